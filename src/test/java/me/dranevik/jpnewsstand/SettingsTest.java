/*
 * Opens ActivitySettings, often beside a running main screen, and checks what each preference
 * does: the low-bandwidth switch, clearing caches, sharing the app, the bug report and the about
 * screen. preference finds a setting by key in the fragment at R.id.container, and click calls its
 * click listener directly instead of going through the list view.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    static ActivitySettings openSettings() {
        return Robolectric.buildActivity(ActivitySettings.class).setup().get();
    }

    static Preference preference(ActivitySettings settings, String key) {
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container)).findPreference(key);
    }

    static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void lowBandwidthModeHidesTheThumbnails() throws Exception {
        ActivityMain main = FeedsTest.openMain();
        // BookmarksTest.row gives the holder for a row; thumbnails show by default.
        assertEquals(View.VISIBLE, BookmarksTest.row(cards(main, 0), 0).thumb.getVisibility());

        ((CheckBoxPreference) preference(openSettings(), "lowbandwidthmode")).setChecked(true);
        assertTrue(main.prefs.getBoolean("lowbandwidthmode", false));
        assertEquals(View.GONE, BookmarksTest.row(cards(main, 0), 0).thumb.getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheStoredFeedsPagesAndImages() throws Exception {
        ActivityMain main = FeedsTest.openMain();
        cards(main, 0);
        // An image under a known key goes into the loader's memory cache and a page into the
        // database cache, so each store has something to clear.
        Ion.getDefault(main).getBitmapCache().put(new BitmapInfo("thumb", "image/png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new Point(4, 4)));
        main.dbHelper.saveCache("http://www.asahi.com/sp/ajw/articles/AJ202612180001.html", "<p>page</p>");

        // Clear cache empties the stored feed rows, cached pages and the image cache, then shows a
        // toast.
        click(preference(openSettings(), "clearcache"));
        assertEquals("cache cleared", ShadowToast.getTextOfLatestToast());
        assertNull(main.dbHelper.getRssItems(5, 1));
        assertNull(main.dbHelper.getCache("http://www.asahi.com/sp/ajw/articles/AJ202612180001.html"));
        assertNull(Ion.getDefault(main).getBitmapCache().get("thumb"));
    }

    @Test
    public void shareAppBugReportAndAbout() {
        ActivitySettings settings = openSettings();
        click(preference(settings, "shareapp"));
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's wrapped intent carries the app's store link as text.
        assertEquals("http://play.google.com/store/apps/details?id=me.dranevik.jpnewsstand", share.getStringExtra(Intent.EXTRA_TEXT));

        click(preference(settings, "bugreport"));
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_APP_ERROR, report.getAction());
        // The bug report intent carries an ApplicationErrorReport for this package whose crash
        // info names ArithmeticException.
        ApplicationErrorReport crash = report.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
        assertEquals("me.dranevik.jpnewsstand", crash.packageName);
        assertEquals("ArithmeticException", crash.crashInfo.exceptionClassName);

        click(preference(settings, "about"));
        Intent about = shadowOf(settings).getNextStartedActivity();
        ActivityAbout activity = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
        assertFalse(activity.isFinishing());
        // The home button finishes the about screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
