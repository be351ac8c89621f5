/*
 * Follows the launcher intent to the main screen, prints the toolbar title, every tab and every
 * card title, and saves a drawn bitmap of the window. start(Intent) turns each intent into a
 * running activity by loading the class named in its component, so the launcher activity's own
 * next intent is followed without naming ActivityMain until the cast. Native graphics mode and the
 * fixed 360×640 dp xhdpi configuration give real drawing and a set window size for the bitmap.
 */
package me.dranevik.jpnewsstand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import me.dranevik.jpnewsstand.adapter.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: its name matches no Surefire pattern): runs the launcher activity against
 * the stand-in news site, follows it to the main screen, waits for the first channel's cards,
 * prints what the screen shows and writes target/screenshots/launch.png.
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity top = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        // One second of looper time must be enough for the launcher activity to start its next
        // activity, because only that single hop is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(top).getNextStartedActivity();
        System.out.println(top.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
        ActivityMain main = (ActivityMain) start(next);
        RecyclerView list = cards(main, 0);

        System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = ((MaterialViewPager) main.findViewById(R.id.materialViewPager)).getPagerTitleStrip();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (String title : cardTitles(list)) {
            System.out.println("Card: " + title);
        }
        // Scrolling back to the top puts the first card on screen for the picture.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The image loader starts a view's image when the view is first drawn.
        View root = main.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view and is reused for each draw; only
        // the last draw is saved.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ImageView thumb = ((ItemViewHolder) list.findViewHolderForAdapterPosition(0)).thumb;
        // The placeholder's intrinsic width is noted so that a change of width shows the real
        // thumbnail has replaced it.
        int placeholderWidth = thumb.getDrawable().getIntrinsicWidth();
        waitFor("images", () -> thumb.getDrawable().getIntrinsicWidth() != placeholderWidth);
        // Loaded images fade in from their first draw.
        root.draw(new Canvas(bitmap));
        // Half a second of looper time lets the fade run before the final draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launch.png");
        // mkdirs creates the screenshot folder if it is missing and does nothing if it exists.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The unchecked cast holds only when the component names an Activity subclass; the intent
        // is passed on so the activity sees its extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
