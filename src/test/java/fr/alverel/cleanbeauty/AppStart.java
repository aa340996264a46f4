/*
 * Each step hands over through Robolectric's record of started activities. follow takes the next
 * intent the previous screen started, checks its class and builds that activity from the same
 * intent through setup. Screens are drawn to bitmaps right after they come up. The main looper is
 * advanced by hand so delayed work runs.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import fr.alverel.cleanbeauty.CameraSubFragments.EmailActivity;
import fr.alverel.cleanbeauty.Tutorial.TutorialHolderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, as the README says: the launcher activity under MainApplication,
 * the splash delay, the tutorial skipped, the main screen. Each screen reached is written as a PNG
 * under target/screens/. Not part of the test suite (run with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public TestSupport servers = new TestSupport();

    private static void save(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void start() throws IOException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        save(splash, "1-splash");
        // Runs main-looper tasks due within 2000 ms, which must cover the splash delay for the
        // tutorial to have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        TutorialHolderActivity tutorial = follow(splash, TutorialHolderActivity.class);
        save(tutorial, "2-tutorial");
        tutorial.findViewById(R.id.btn_skip_tutorial).performClick();
        // peek leaves the intent in place for follow to take.
        TestSupport.waitFor(() -> shadowOf(tutorial).peekNextStartedActivity() != null);

        MainActivity main = follow(tutorial, MainActivity.class);
        save(main, "3-main");
        // The main screen starts EmailActivity by itself, with no click.
        save(follow(main, EmailActivity.class), "4-email");
    }
}
