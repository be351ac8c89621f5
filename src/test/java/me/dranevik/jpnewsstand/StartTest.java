/*
 * Checks the first two screens: the splash screen's version label and its timed hand-off to
 * ActivityMain, then the main screen's default provider title, its channel tabs and the first
 * channel's cards with their ad rows.
 */
package me.dranevik.jpnewsstand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashShowsVersionThenOpensMainAfterOneSecond() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals("version 1.0", ((TextView) splash.findViewById(R.id.versionNumber)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // At 900 ms nothing has started; the next 100 ms reaches the one-second delay, so
        // ActivityMain is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsDefaultProviderTabsAndFirstChannelCards() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView list = cards(main, 0);

        assertEquals("Asahi Shimbun", main.getSupportActionBar().getTitle().toString());
        TabLayout tabs = ((MaterialViewPager) main.findViewById(R.id.materialViewPager)).getPagerTitleStrip();
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(tabs.getTabAt(i).getText().toString());
        }
        // Nine tabs, one per channel of the default provider, in pager order.
        assertEquals(Arrays.asList("Japan News", "Politics", "Business", "Sport", "Culture", "Travel", "Asia", "Opinion", "Special"), tabTitles);
        // Ad rows are titled "ad"; among seven articles they sit at positions 5 and 8, after the
        // fifth and seventh article.
        assertEquals(Arrays.asList("Snow closes mountain roads in Niigata", "Tokyo opens winter night market by the river",
                "Rail line in Tohoku reopens after repairs", "Kyoto temples limit visitor numbers for the new year",
                "Osaka students build a solar boat", "ad", "Fishermen in Hokkaido report record crab catch",
                "Nagoya museum shows Edo period maps", "ad"), cardTitles(list));
    }
}
