/*
 * Robolectric tests of the tutorial. One test walks all six pages through the view pager, then
 * presses the button that ends it. It expects a progress dialog while ingredient data loads, then
 * MainActivity. The other tests check that a leftover realm file does not stop the load, and that
 * a finished tutorial starts MainActivity with no loading at all. Loading does not finish within
 * the click, so the tests poll with TestSupport.waitFor until an activity is started, then check
 * shared preferences and the default Realm.
 */
package fr.alverel.cleanbeauty.Tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TutorialHolderActivityTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Finds a page by its "index" argument rather than by pager position, since not every page's
     * fragment has to be attached; throws when none matches.
     */
    private static View page(TutorialHolderActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TutorialPageFragment && f.getArguments().getInt("index") == index) {
                return f.getView();
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    /** Clicks skip and waits until the next screen is started. */
    private static Intent skip(TutorialHolderActivity activity) {
        activity.findViewById(R.id.btn_skip_tutorial).performClick();
        // peek leaves the intent queued, so the following get can still return it; calling get
        // inside the loop would consume it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int ingredientCount() {
        // Each call opens and closes its own Realm instance, so no open instance is left for later
        // tests.
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(Ingredient.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void pagesThenSkipLoadsDataAndOpensMainScreen() {
        TutorialHolderActivity activity = Robolectric.buildActivity(TutorialHolderActivity.class).setup().get();
        String[] titles = activity.getResources().getStringArray(R.array.tutorial_titles);
        String[] contents = activity.getResources().getStringArray(R.array.tutorial_contents);
        TextView skip = activity.findViewById(R.id.btn_skip_tutorial);
        assertEquals(6, activity.tabLayout.getTabCount());
        for (int i = 0; i < 6; i++) {
            assertEquals("Skip", skip.getText().toString());
            // false turns off the scroll animation, so one idle is enough for the page to be
            // created and its tab selected.
            activity.container.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(activity, i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(contents[i], ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
            // Only the first page shows the logo.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.iv_logo).getVisibility());
            ImageView image = page.findViewById(R.id.iv_image);
            // The image may be set after the page appears, so the test polls for it.
            TestSupport.waitFor(() -> image.getDrawable() != null);
            assertTrue(activity.tabLayout.getTabAt(i).isSelected());
        }
        // After the last page the same button reads Start instead of Skip.
        assertEquals("Start", skip.getText().toString());

        activity.findViewById(R.id.btn_skip_tutorial).performClick();
        // Read right after the click: the dialog must already show, and must be dismissed again by
        // the time MainActivity is started.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.init_dialog_title), shadowOf(dialog).getMessage().toString());
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Ending the tutorial must mark it done, record the current data version and leave rows in
        // the realm.
        assertTrue(prefs.getBoolean("tutorialDone2", false));
        assertEquals(Ingredient.ingredientVersion, prefs.getInt("ingredient_version", 0));
        assertTrue(ingredientCount() > 0);
    }

    @Test
    public void skipRemovesRealmOfOldVersionBeforeLoading() throws Exception {
        // The old version's realm was not encrypted: kept, it would be refused with the app's key.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm");
        // Any content that is not a readable encrypted realm will do; the test passes only if
        // loading still fills the database.
        Files.write(old.toPath(), "{\"schemaVersion\":5,\"schema\":{}}".getBytes(StandardCharsets.UTF_8));
        prefs.edit().putBoolean("tutorialDone", true).commit();
        TutorialHolderActivity activity = Robolectric.buildActivity(TutorialHolderActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), skip(activity).getComponent().getClassName());
        assertTrue(ingredientCount() > 0);
    }

    @Test
    public void skipAfterDataLoadedOpensMainScreenAtOnce() {
        // With tutorialDone2 already set, the click must start MainActivity without a dialog and
        // without loading, so the realm stays empty.
        prefs.edit().putBoolean("tutorialDone2", true).commit();
        TutorialHolderActivity activity = Robolectric.buildActivity(TutorialHolderActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), skip(activity).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ingredientCount());
    }
}
