/*
 * Tests screens that nothing in the app opens. Before each test, two preferences are seeded and
 * MainActivity is started. Each test then puts a fragment into fl_container itself and clicks its
 * views through TestSupport.click. The results are read from the intents MainActivity records,
 * from the option menu popup, or from what a target fragment receives.
 */
package fr.alverel.cleanbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.alverel.cleanbeauty.CameraSubFragments.NoCameraDialogFragment;
import fr.alverel.cleanbeauty.NavigationFragments.PicturesFragment;
import fr.alverel.cleanbeauty.NavigationFragments.SocialNetworksFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens nothing in the app opens, shown in MainActivity's container by the test. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    /**
     * Rebuilt before each test by startMain.
     */
    private MainActivity main;

    /** Target of the no-camera dialog: records the result it is given. */
    public static class Target extends Fragment {
        /**
         * Stays 0 until onActivityResult is called.
         */
        int request;
        /**
         * 99 matches no Activity result constant, so reading RESULT_CANCELED (0) shows the
         * callback really ran rather than never being called.
         */
        int result = 99;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            request = requestCode;
            result = resultCode;
        }
    }

    @Before
    public void startMain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("has_displayed_first_email_collect", true).putInt("ingredient_version", 1000).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View show(Fragment fragment) {
        // commitNow runs the transaction at once, so the fragment's view exists when it is
        // returned; a plain commit would leave getView null until the looper ran.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
        return fragment.getView();
    }

    private static void click(View root, int id) {
        // Goes through the shared helper so the main looper runs after every click.
        TestSupport.click(root.findViewById(id));
    }

    /** The option menu is showing: its first item opens the camera tutorial through MainActivity. */
    private void assertOptionMenuShown() {
        // Takes the most recent popup the app showed, so it must be the one opened by the click
        // just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView();
        assertEquals(5, items.getAdapter().getCount());
        // Position 0 selects the first item; a null view and an id of 0 are enough for the list to
        // report the click.
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuCameraTutorialActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialNetworkButtonsOpenTheirPagesAndMenuShows() {
        View root = show(new SocialNetworksFragment());
        // The two arrays pair by index: button i must open the URL in string i.
        int[] buttons = {R.id.btn_facebook, R.id.btn_twitter, R.id.btn_instagram, R.id.btn_google_plus, R.id.btn_youtube};
        int[] pages = {R.string.facebook_page_url, R.string.twitter_page_url, R.string.instagram_page_url,
                R.string.google_plus_page_url, R.string.youtube_page_url};
        for (int i = 0; i < buttons.length; i++) {
            click(root, buttons[i]);
            // Taking the intent off the queue makes each pass read only the activity its own click
            // started.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(main.getString(pages[i]), page.getDataString());
        }
        click(root, R.id.btn_menu);
        assertOptionMenuShown();
    }

    @Test
    public void picturesMenuShows() {
        View root = show(new PicturesFragment());
        assertEquals(main.getString(R.string.app_settings),
                ((TextView) root.findViewById(R.id.btn_app_settings)).getText().toString());
        click(root, R.id.btn_menu);
        assertOptionMenuShown();
    }

    @Test
    public void noCameraRetakeReportsCanceledToTargetAndDismisses() {
        Target target = new Target();
        show(target);
        NoCameraDialogFragment dialog = new NoCameraDialogFragment();
        // Request code 7 is what the target must get back.
        dialog.setTargetFragment(target, 7);
        dialog.show(main.getSupportFragmentManager(), "noCamera");
        // show commits the dialog fragment asynchronously; idling attaches it before its dialog
        // and view are used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(main.getString(R.string.no_camera),
                ((TextView) dialog.getView().findViewById(R.id.tv_dialog_text)).getText().toString());
        click(dialog.getView(), R.id.btn_cancel);
        assertEquals(7, target.request);
        assertEquals(Activity.RESULT_CANCELED, target.result);
        // No fragment under the tag means the dialog removed itself after the click.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("noCamera"));
    }
}
