/*
 * Robolectric tests of the update screen, driven by the UpdateStatus preference stored before each
 * start. For each status, the tests check the subtitle from update_content, whether the later
 * button is visible, and that back presses are ignored. Statuses that need no update close the
 * screen at once. The update-now button must open the market URI when something can handle it, and
 * otherwise the store's web page.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private UpdateActivity start(String status) {
        // The activity reads the status during setup, so it is written first; a null value removes
        // the key, which covers a screen started with no status stored.
        prefs.edit().putString("UpdateStatus", status).commit();
        return Robolectric.buildActivity(UpdateActivity.class).setup().get();
    }

    private static void click(UpdateActivity screen, int id) {
        TestSupport.click(screen.findViewById(id));
    }

    @Test
    public void wordingFollowsStoredStatus() {
        String[] content = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.update_content);
        String[] statuses = {"better_to_update", "should_update", "force_update"};
        for (int i = 0; i < statuses.length; i++) {
            UpdateActivity screen = start(statuses[i]);
            assertEquals(content[i], ((TextView) screen.findViewById(R.id.tv_update_sub_title)).getText().toString());
            // Only force_update, index 2, hides the later button, and INVISIBLE keeps its space in
            // the layout.
            assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, screen.findViewById(R.id.btn_update_later).getVisibility());
            // Back must be ignored for every status that asks for an update.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        }
        UpdateActivity later = start("should_update");
        click(later, R.id.btn_update_later);
        assertTrue(later.isFinishing());
        assertTrue(start("up_to_date").isFinishing());
        assertTrue(start(null).isFinishing());
    }

    @Test
    public void updateNowOpensStoreAppElseWebPage() {
        // Makes startActivity throw for intents nothing resolves, so only the URIs registered
        // through handle can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=fr.alverel.cleanbeauty");
        Uri market = Uri.parse("market://details?id=fr.alverel.cleanbeauty");
        handle(web);
        UpdateActivity screen = start("force_update");
        // Only the web URI resolves here, so the button must fall back to it; once market is
        // registered below, market is preferred.
        click(screen, R.id.btn_update_now);
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());
        handle(market);
        click(screen, R.id.btn_update_now);
        assertEquals(market, shadowOf(screen).getNextStartedActivity().getData());
    }

    /**
     * Registers a made-up viewer activity for ACTION_VIEW on the URI so the package manager
     * resolves it.
     */
    private static void handle(Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "example.viewer";
        info.activityInfo.name = "example.viewer.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }
}
