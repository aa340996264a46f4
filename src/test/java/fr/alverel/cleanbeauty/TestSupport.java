package fr.alverel.cleanbeauty;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.alverel.cleanbeauty.model.Ingredient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import servers.BackendServer;
import servers.VisionServer;

/**
 * Starts the backend and text-recognition replacements on free loopback ports and stores their
 * URLs in the settings the app reads.
 */
public class TestSupport extends ExternalResource {
    public BackendServer backend;
    public VisionServer vision;
    public File scans;
    private final int latest;
    private final int should;
    private final int force;

    public TestSupport(int latest, int should, int force) {
        this.latest = latest;
        this.should = should;
        this.force = force;
    }

    public TestSupport() {
        this(1, 1, 1);
    }

    @Override
    protected void before() throws Throwable {
        scans = Files.createTempDirectory("scans").toFile();
        backend = new BackendServer(0, latest, should, force, scans);
        backend.start();
        vision = new VisionServer(0);
        vision.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", backend.url()).putString("vision_url", vision.url()).commit();
    }

    @Override
    protected void after() {
        backend.stop();
        vision.stop();
    }

    /** Runs the main looper and waits, up to 20 s, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last MainActivity started by startMain, to rebuild it as the system does. */
    public static ActivityController<MainActivity> mainController;

    /** Starts MainActivity and waits until its IngredientLoadTask has loaded the data file. */
    public static MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        waitFor(() -> prefs.getInt("ingredient_version", 0) == Ingredient.ingredientVersion);
        return main;
    }

    /** The screen on top in MainActivity: a sub-screen in "parent", else the tab's screen. */
    public static Fragment shown(MainActivity main) {
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment sub = fm.findFragmentById(R.id.parent);
        return sub != null ? sub : fm.findFragmentById(R.id.fl_container);
    }

    /**
     * Clicks the view and runs the main looper, which also re-enables ButterKnife's debounced
     * clicks (left disabled for every later test if the looper is not run after a click).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Header (when shown) and code of each row of the analysis result list. */
    public static String[] resultRows(ListView list) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.tv_header_title);
            rows[i] = (row.findViewById(R.id.ll_header).getVisibility() == View.VISIBLE ? header.getText() : "")
                    + "|" + ((TextView) row.findViewById(R.id.tv_ingredient_name)).getText();
        }
        return rows;
    }
}
