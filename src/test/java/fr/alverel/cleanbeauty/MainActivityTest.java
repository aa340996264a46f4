/*
 * Exercises MainActivity under Robolectric: its three tabs, the camera tutorial, update prompts,
 * images shared to it, the home cards and the option menu. Every test starts with preferences
 * marking the ingredient data as current, and most also store an address so startup skips the
 * email screen. Launched activities are read from Robolectric's record of started intents.
 * Fragments are looked up in fl_container, which holds the tab content, or in R.id.parent, which
 * holds screens opened on top. The Images provider answers the media lookup for shared content
 * uris, and the rule's backend records the pending email sent from the analyze card.
 */
package fr.alverel.cleanbeauty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.alverel.cleanbeauty.CameraSubFragments.EmailActivity;
import fr.alverel.cleanbeauty.InformationSubFragments.CosmeticFormulationFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.GlossaryFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.PollutingIngredientsFragment;
import fr.alverel.cleanbeauty.NavigationFragments.CameraFragment;
import fr.alverel.cleanbeauty.NavigationFragments.CameraTutorialFragment;
import fr.alverel.cleanbeauty.NavigationFragments.HomeFragment;
import fr.alverel.cleanbeauty.Tutorial.TutorialHolderActivity;
import fr.alverel.cleanbeauty.model.Ingredient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestSupport servers = new TestSupport();

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Answers the DATA column with the path the content uri carries, and no row for "/missing". */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            if (!uri.getPath().equals("/missing")) {
                cursor.addRow(new Object[] {uri.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void dataLoaded() {
        // Stored before each test at the current Ingredient.ingredientVersion, so the ingredient
        // data counts as up to date when MainActivity starts.
        prefs.edit().putInt("ingredient_version", Ingredient.ingredientVersion).commit();
    }

    private MainActivity start(Intent intent) {
        // A null intent builds the activity as a plain launch. Idling afterwards runs the work
        // posted during setup before the test inspects fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private void storeEmail() {
        // With an address stored, startup does not open EmailActivity; the first test, which skips
        // this, sees EmailActivity started.
        prefs.edit().putString("user_email", "ana@brand.example").putString("email_type", "standard").commit();
    }

    private static Fragment shown(MainActivity main, int container) {
        return main.getSupportFragmentManager().findFragmentById(container);
    }

    private static void select(MainActivity main, int position) {
        main.tabLayout.getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Fragment fragment, int id) {
        TestSupport.click(fragment.getView().findViewById(id));
    }

    /**
     * Pops one recorded start, so repeated calls walk through the starts in order; returns null
     * once none remain.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsShowIconsAndAnalyzeTabShowsTutorialUntilSkipped() {
        MainActivity main = start(null);
        assertEquals(EmailActivity.class.getName(), started(main));
        String[] titles = {"HOME", main.getString(R.string.analyze), main.getString(R.string.history)};
        assertEquals(3, main.tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = main.tabLayout.getTabAt(i).getCustomView();
            assertNotNull(((ImageView) tab.findViewById(R.id.iv_icon)).getDrawable());
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        }
        assertTrue(shown(main, R.id.fl_container) instanceof HomeFragment);

        // The first visit to the analyze tab shows the tutorial. Skipping it records
        // should_skip_camera_tutorial and puts CameraFragment in R.id.parent.
        select(main, 1);
        click(shown(main, R.id.fl_container), R.id.btn_skip_tutorial);
        assertTrue(prefs.getBoolean("should_skip_camera_tutorial", false));
        assertTrue(shown(main, R.id.parent) instanceof CameraFragment);

        // Selecting the tab again clears R.id.parent and shows the tutorial in the container.
        // After leaving for home and coming back, the camera itself is in the container.
        select(main, 1);
        assertNull(shown(main, R.id.parent));
        assertTrue(shown(main, R.id.fl_container) instanceof CameraTutorialFragment);
        select(main, 0);
        select(main, 1);
        assertTrue(shown(main, R.id.fl_container) instanceof CameraFragment);
    }

    @Test
    public void pendingUpdateBlocksCameraTab() {
        storeEmail();
        for (String status : new String[] {"should_update", "force_update"}) {
            prefs.edit().putString("UpdateStatus", status).commit();
            MainActivity main = start(null);
            // Starts made at launch are cleared so only those from selecting the tab remain; the
            // loop keeps the last one flagged fromTabBar.
            shadowOf(main).clearNextStartedActivities();
            select(main, 1);
            Intent update = null;
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                update = next.getBooleanExtra("fromTabBar", false) ? next : update;
            }
            assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
            // The selection is refused: the home tab and the home fragment remain.
            assertEquals(0, main.tabLayout.getSelectedTabPosition());
            assertTrue(shown(main, R.id.fl_container) instanceof HomeFragment);
        }
    }

    @Test
    public void homeShowsBetterUpdateOnceAndForcedUpdateOnEveryResume() {
        storeEmail();
        for (String status : new String[] {"better_to_update", "force_update"}) {
            prefs.edit().putString("UpdateStatus", status).commit();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            assertEquals(UpdateActivity.class.getName(), started(main));
            // After a pause and resume, only force_update starts UpdateActivity again;
            // better_to_update is shown just the first time.
            controller.pause().resume();
            shadowOf(getMainLooper()).idle();
            assertEquals(status.equals("force_update") ? UpdateActivity.class.getName() : null, started(main));
        }
    }

    @Test
    public void sharedImageGoesToCamera() {
        storeEmail();
        // Registers Images under the authority of the shared uri, so MainActivity's image lookup
        // reaches it.
        Robolectric.setupContentProvider(Images.class, "brand.example.images");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brand.example.images/pictures/label.jpg"));
        MainActivity main = start(send);
        Fragment camera = shown(main, R.id.fl_container);
        assertTrue(camera instanceof CameraFragment);
        // The camera receives the uri's path as filePath. When the lookup finds no row, home is
        // shown instead.
        assertEquals("/pictures/label.jpg", camera.getArguments().getString("filePath"));

        send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brand.example.images/missing"));
        assertTrue(shown(start(send), R.id.fl_container) instanceof HomeFragment);
    }

    @Test
    public void homeCardsOpenTheirScreensAndAnalyzeSendsPendingEmail() {
        storeEmail();
        MainActivity main = start(null);
        Fragment home = shown(main, R.id.fl_container);
        int[] cards = {R.id.rl_glossary, R.id.rl_cosmetic_formulation, R.id.rl_black_list};
        Class<?>[] screens = {GlossaryFragment.class, CosmeticFormulationFragment.class, PollutingIngredientsFragment.class};
        for (int i = 0; i < cards.length; i++) {
            click(home, cards[i]);
            // Each card shows its screen in R.id.parent, and onBackPressed pops it before the next
            // card is clicked.
            assertEquals(screens[i], shown(main, R.id.parent).getClass());
            main.onBackPressed();
            shadowOf(getMainLooper()).idle();
        }

        // Analyze switches to tab 1 and shows the tutorial, since it was not skipped in this test.
        // It also sends the stored address, which the backend records once email_sent turns true.
        click(home, R.id.rl_analyze);
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        assertTrue(shown(main, R.id.fl_container) instanceof CameraTutorialFragment);
        TestSupport.waitFor(() -> prefs.getBoolean("email_sent", false));
        assertEquals(1, servers.backend.emails().size());
        assertArrayEquals(new String[] {"ana@brand.example", "standard"}, servers.backend.emails().get(0));
    }

    @Test
    public void optionMenuItemsOpenTheirScreens() {
        storeEmail();
        MainActivity main = start(null);
        Fragment home = shown(main, R.id.fl_container);
        int[] items = {R.id.how_to_start, R.id.our_method, R.id.about, R.id.contact_us, R.id.replay_tutorial};
        Class<?>[] screens = {MenuCameraTutorialActivity.class, OurApproachActivity.class, AboutActivity.class,
                ContactUsActivity.class, TutorialHolderActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertFalse(main.isFinishing());
            // The menu button opens a popup. Its ListView is found under the latest popup's
            // content view, and the row whose item id matches is clicked.
            click(home, R.id.btn_menu);
            ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (((MenuItem) list.getAdapter().getItem(p)).getItemId() == items[i]) {
                    list.performItemClick(null, p, p);
                }
            }
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), started(main));
        }
        // Only the last item, replaying the tutorial, leaves MainActivity finishing; the earlier
        // items are checked not to.
        assertTrue(main.isFinishing());
    }

    private static ListView listIn(View view) {
        // Depth-first search for the first ListView, returning null when there is none. The root
        // must be a ListView or a ViewGroup; children that are not groups are skipped.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = group.getChildAt(i) instanceof ViewGroup ? listIn(group.getChildAt(i)) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
