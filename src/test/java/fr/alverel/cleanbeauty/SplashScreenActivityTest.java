/*
 * Robolectric tests of the splash screen: each launch builds SplashScreenActivity, runs two
 * seconds of the paused main looper, and reads the next activity it started plus what it wrote to
 * the default shared preferences. The TestSupport rule starts a fake backend whose version
 * thresholds decide the update status the app stores. One test instead calls the application's
 * onCreate twice to check that the Realm rows written in between survive.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import fr.alverel.cleanbeauty.Tutorial.TutorialHolderActivity;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Installed version 1 is below "should" 3: the backend answers should_update, next 5. */
    @Rule
    public TestSupport servers = new TestSupport(5, 3, 1);

    /**
     * The same default preferences the app reads and writes, so tests can seed state before a
     * launch and inspect it after.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the looper clock by 2 s so that work the splash posted with a delay up to then
        // has run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTutorialAndStoresIdKeyAndUpdateStatus() {
        Intent next = launch();
        assertEquals(TutorialHolderActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(prefs.getString("appGuid", null));
        assertEquals(88, prefs.getString("value1", "").length());
        // The status comes back from the backend asynchronously, so the test polls for the key
        // instead of asserting at once.
        TestSupport.waitFor(() -> prefs.contains("UpdateStatus"));
        assertEquals("should_update", prefs.getString("UpdateStatus", null));
        assertEquals(5, prefs.getInt("next_version", 0));
    }

    @Test
    public void doneTutorialOpensMainScreen() {
        prefs.edit().putBoolean("tutorialDone2", true).commit();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void oldVersionFlagWithoutRealmKeepsTheNewRealm() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // With no realm file on disk, the old-version flag is set while the realm is new; the
        // second onCreate must keep the single row written after the first.
        new File(app.getFilesDir(), "default.realm").delete();
        prefs.edit().putBoolean("tutorialDone", true).commit();
        app.onCreate();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createAllFromJson(Ingredient.class, new ByteArrayInputStream("[{\"code\":\"Aqua\"}]".getBytes(StandardCharsets.UTF_8)));
        realm.commitTransaction();
        realm.close();

        app.onCreate();
        realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(Ingredient.class).findAll().size());
        realm.close();
    }

    @Test
    public void reachingNextVersionResetsStatus() {
        prefs.edit().putInt("next_version", 1).putString("UpdateStatus", "force_update").commit();
        // With the backend stopped, no server answer can write the status, so the expected
        // up_to_date comes from the app's handling of the stored next_version of 1 during setup.
        servers.backend.stop();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("up_to_date", prefs.getString("UpdateStatus", null));
    }
}
