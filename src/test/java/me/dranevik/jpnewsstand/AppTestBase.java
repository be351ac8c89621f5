package me.dranevik.jpnewsstand;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.dranevik.jpnewsstand.adapter.ItemViewHolder;
import me.dranevik.jpnewsstand.adapter.NewsDbHelper;
import me.dranevik.jpnewsstand.fragment.FeedFragment;
import newssite.NewsSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in news site (a copy of stubs/site, in {@link #siteRoot}, that a test may
 * change) as the JVM's proxy and gives each test a fresh database.
 */
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected Path siteRoot;
    protected NewsSite site;

    @Before
    public void startSite() throws Exception {
        resetDatabase();
        Path from = new File("stubs/site").toPath();
        siteRoot = temp.getRoot().toPath();
        try (var files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, siteRoot.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        site = new NewsSite(siteRoot.toFile()).useAsProxy();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** NewsDbHelper is a process-wide singleton: drop it so the next use opens this test's file. */
    static void resetDatabase() throws Exception {
        Field instance = NewsDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds; background work runs meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    static FeedFragment feedFragment(Activity activity, int position) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof FeedFragment && fragment.getArguments().getInt("position") == position) {
                return (FeedFragment) fragment;
            }
        }
        return null;
    }

    /** Waits until the page's cards are shown and gives its recycler view. */
    static RecyclerView cards(Activity activity, int position) throws InterruptedException {
        waitFor("cards of page " + position, () -> {
            FeedFragment page = feedFragment(activity, position);
            return page != null && page.feedAdapter != null && page.getView().findViewById(R.id.feedrecyclerView).getVisibility() == View.VISIBLE;
        });
        return (RecyclerView) feedFragment(activity, position).getView().findViewById(R.id.feedrecyclerView);
    }

    /** The title of every card, scrolling through the list; ad rows give "ad". */
    static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ItemViewHolder holder = (ItemViewHolder) list.findViewHolderForAdapterPosition(i);
            titles.add(holder.contentFrame.getVisibility() == View.VISIBLE ? holder.titleView.getText().toString() : "ad");
        }
        return titles;
    }
}
