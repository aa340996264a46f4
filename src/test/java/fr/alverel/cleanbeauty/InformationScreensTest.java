/*
 * Opens each information screen under Robolectric and checks its texts and how it closes. The
 * cosmetic-formulation and polluting-ingredient fragments are reached from MainActivity's home
 * cards and shown in R.id.parent; the approach, tutorial, about and contact screens are activities
 * built directly. The helpers look up the fragment currently in R.id.parent on every call, because
 * each click that navigates replaces it. Back on a fragment clicks that fragment's own btn_back,
 * and back on an activity must finish it. Links and mail are checked through the intents
 * Robolectric records rather than by opening them.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.alverel.cleanbeauty.InformationSubFragments.CosmeticFormulationFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.PollutingIngredientsDetailsFragment;
import fr.alverel.cleanbeauty.InformationSubFragments.PollutingIngredientsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The information screens reached from the home cards and the option menu. */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    /**
     * Set by openFromHome. back(), shown() and text() read through it, so they can only run after
     * openFromHome.
     */
    private MainActivity main;

    private static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /**
     * Uses the back button inside the fragment now shown, which pops that fragment off
     * R.id.parent.
     */
    private void back() {
        TestSupport.click(shown().getView().findViewById(R.id.btn_back));
    }

    /**
     * Returns null when R.id.parent holds nothing, as after the last fragment has been popped.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.parent);
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    /**
     * The preferences are committed before the activity is built, so MainActivity starts with the
     * first email prompt marked as shown and the ingredient version at 1000. The card is then
     * clicked on the started activity.
     */
    private void openFromHome(int card) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("has_displayed_first_email_collect", true).putInt("ingredient_version", 1000).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, card);
    }

    /**
     * The clicked view comes from the adapter, as in a real tap. Idling the main looper lets the
     * fragment transaction it starts finish before the caller inspects shown().
     */
    private void tapRow(int position) {
        ListView rows = shown().getView().findViewById(R.id.lv_polluting_ingredients);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cosmeticFormulationShowsItsTextsAndBackPops() {
        openFromHome(R.id.rl_cosmetic_formulation);
        assertTrue(shown() instanceof CosmeticFormulationFragment);
        assertEquals(main.getString(R.string.cosmetic_formulation_title_1), text(R.id.tv_title1));
        assertEquals(main.getString(R.string.cosmetic_formulation_content_3), text(R.id.tv_content3));
        back();
        assertNull(shown());
    }

    @Test
    public void pollutingIngredientRowOpensItsDetailsAndBackPops() {
        openFromHome(R.id.rl_black_list);
        // Row i of the list shows titles[i]. The list's own heading shows points[0], while the
        // details of row 0 show points[7] in tv_content_4.
        String[] titles = main.getResources().getStringArray(R.array.polluting_ingredients);
        String[] points = main.getResources().getStringArray(R.array.point_on_the_situation);
        assertTrue(shown() instanceof PollutingIngredientsFragment);
        assertEquals(points[0], text(R.id.tv_title_1));
        ListView rows = shown().getView().findViewById(R.id.lv_polluting_ingredients);
        assertEquals(titles.length, rows.getAdapter().getCount());
        assertEquals(titles[1], ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_text)).getText());

        tapRow(1);
        assertTrue(shown() instanceof PollutingIngredientsDetailsFragment);
        assertEquals(titles[1], text(R.id.tv_title));
        back();
        assertTrue(shown() instanceof PollutingIngredientsFragment);

        tapRow(0);
        assertEquals(titles[0], text(R.id.tv_title));
        assertEquals(points[7], text(R.id.tv_content_4));
        // From the details, two backs are needed: the first returns to the list, and the second
        // leaves R.id.parent empty.
        back();
        back();
        assertNull(shown());
    }

    @Test
    public void ourApproachAndCameraTutorialShowTextsAndBackCloses() {
        Activity approach = Robolectric.buildActivity(OurApproachActivity.class).setup().get();
        assertEquals(approach.getString(R.string.our_approach_content_10),
                ((TextView) approach.findViewById(R.id.tv_content_10)).getText().toString());
        click(approach, R.id.btn_back);
        assertTrue(approach.isFinishing());

        Activity tutorial = Robolectric.buildActivity(MenuCameraTutorialActivity.class).setup().get();
        assertEquals(tutorial.getString(R.string.camera_tutorial_content_3),
                ((TextView) tutorial.findViewById(R.id.tv_tutorial_content_3)).getText().toString());
        click(tutorial, R.id.btn_back);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void aboutShowsContentAndVersionAndOpensLinks() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String content = ((TextView) about.findViewById(R.id.tv_content_1)).getText().toString();
        // Only the two ends of the combined text are checked: the introduction followed by
        // subtitle 1, a space and content 1, and at the end subtitle 5, a space and content 5.
        assertTrue(content.startsWith(about.getString(R.string.about_introduction)
                + about.getString(R.string.about_subtitle_1) + " " + about.getString(R.string.about_content_1)));
        assertTrue(content.endsWith(about.getString(R.string.about_subtitle_5) + " " + about.getString(R.string.about_content_5)));
        assertEquals("v.1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        // Each link starts an ACTION_VIEW intent for its page. getNextStartedActivity pops the
        // recorded intent, so the policy check reads the next one.
        click(about, R.id.license);
        Intent license = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals("https://www.brand.example/app/mobile/license", license.getDataString());
        click(about, R.id.policy);
        assertEquals("https://www.brand.example/app/mobile/policy", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.btn_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactUsOpensMailChooser() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("contact@brand.example", ((TextView) contact.findViewById(R.id.tv_email)).getText().toString());
        click(contact, R.id.tv_email);
        // Tapping the address opens a chooser titled with the contact-us menu label. The chooser
        // wraps an ACTION_SENDTO mailto intent that carries the subject.
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(contact.getString(R.string.option_menu_contact_us), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@brand.example", mail.getDataString());
        assertEquals("Brand App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click(contact, R.id.btn_back);
        assertTrue(contact.isFinishing());
    }
}
