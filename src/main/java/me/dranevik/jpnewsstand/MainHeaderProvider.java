/*
 * Supplies ActivityMain's pager header for each page, and records that page as the current
 * channel. It swaps the header logo and saves the channel id per provider in preferences. For the
 * header image it uses the URL in main.categories, or a default drawable when that entry is null.
 */
package me.dranevik.jpnewsstand;

import android.content.SharedPreferences;
import android.os.Build;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

class MainHeaderProvider implements MaterialViewPager.Listener
{
    final ActivityMain main;

    MainHeaderProvider(ActivityMain main)
    {
        this.main = main;
    }

    @Override
    public HeaderDesign getHeaderDesign(int position)
    {
        HeaderDesign ret = null;
        // currentPage is set even for negative positions; currentPosition and the channel only change
        // for valid ones.
        main.currentPage = position;
        if (position < 0)
        {
            return ret;
        }
        main.currentPosition = position;

        ImageView iLogo = (ImageView) main.materialViewPager.findViewById(R.id.hLogo);
        main.selectedPosition = main.channels.get(position).getChannelId();

        // The channel's image name is resolved at runtime as a drawable resource name in this
        // package.
        iLogo.setImageResource(main.getResources().getIdentifier(main.channels.get(position).getImageUrl(), "drawable", main.getPackageName()));

        SharedPreferences.Editor editor = main.prefs.edit();
        // The key is per provider. Example: provider 2 showing channel 7 stores channelID_2 = 7.
        editor.putInt("channelID_" + main.selectedIndex, main.selectedPosition);
        editor.commit();

        // categories must have at least as many entries as there are channels, or this throws.
        if (main.categories[position] != null)
        {
            ret = HeaderDesign.fromColorResAndUrl(R.color.colorPrimary, main.categories[position]);
        } else
        {
            // Context.getDrawable(int) exists only from Lollipop on, so older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                ret = HeaderDesign.fromColorResAndDrawable(R.color.colorPrimary, main.getDrawable(R.drawable.default_header));
            } else
            {
                ret = HeaderDesign.fromColorResAndDrawable(R.color.colorPrimary, main.getResources().getDrawable(R.drawable.default_header));
            }
        }
        return ret;
    }

}
