package fr.alverel.cleanbeauty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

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
}
