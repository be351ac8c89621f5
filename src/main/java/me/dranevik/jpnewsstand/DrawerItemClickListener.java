/*
 * Routes taps in ActivityMain's navigation drawer by item id rather than list position. Three
 * fixed ids open bookmarks, the store listing or settings; any other id is taken as a news
 * provider to switch to. Afterwards the drawer is closed when the layout has one.
 */
package me.dranevik.jpnewsstand;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityMain main;

    DrawerItemClickListener(ActivityMain main)
    {
        this.main = main;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes drawerItems, so that list must be in the same order as the rows in the
        // drawer list.
        int itemId = main.drawerItems.get(position).getId();
        switch (itemId)
        {
        case 1001:
            Intent bookmarkIntent = new Intent(main.activity, ActivityBookmark.class);
            main.startActivity(bookmarkIntent);
            break;

        case 1003:
            main.drawerList.setItemChecked(1, true);
            // The market: scheme targets an installed store app. When no app handles it, the web
            // listing for the same package id is opened instead.
            Uri uri = Uri.parse("market://details?id=" + main.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                main.startActivity(goToMarket);
            } catch (ActivityNotFoundException e)
            {
                main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName())));
            }
            break;

        case 1004:
            Intent settingsIntent = new Intent(main.activity, ActivitySettings.class);
            // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            main.startActivity(settingsIntent);
            break;

        default:
            // Example: tapping an item with id 3 sets selectedIndex to 3 and stores providerID=3,
            // then setupPager rebuilds the pages.
            main.selectedIndex = itemId;
            SharedPreferences.Editor editor = main.prefs.edit();
            editor.putInt("providerID", main.selectedIndex);
            // commit writes synchronously, so the preference is saved before setupPager runs.
            editor.commit();
            main.setupPager();
            break;

        }
        if (main.drawerLayout != null)
        {
            main.drawerLayout.closeDrawers();
        }

    }
}
