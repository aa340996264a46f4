/*
 * Drives the result screen inside a started MainActivity. showResult looks up each code in the
 * default realm and shows the fragment with the optional warning. It then clears earlier started
 * intents, so later checks see only what the test triggers. One test follows the warning dialog,
 * the grouped list, the share text, a details page and a recreation. The other saves the analysis
 * into the "analyze_history" JSON array in preferences.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.InformationSubFragments.IngredientDetailsFragment;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.TestSupport;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyseResultFragmentTest {

    @Rule
    public TestSupport servers = new TestSupport();
    /**
     * The app's default preferences, where the screen keeps "analyze_count" and "analyze_history".
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Shows the result screen the way CameraFragment does after a scan. */
    private static MainActivity showResult(String warning, String... codes) {
        MainActivity main = TestSupport.startMain();
        RealmList<Ingredient> ingredients = new RealmList<>();
        for (String code : codes) {
            // Each code has to be present in the default realm before this runs.
            ingredients.add(Realm.getDefaultInstance().where(Ingredient.class).equalTo("code", code).findFirst());
        }
        AnalyseResultFragment result = new AnalyseResultFragment();
        result.setIngredients(ingredients);
        result.setWarningMessage(warning);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.parent, result)
                .addToBackStack(AnalyseResultFragment.class.getName()).commit();
        // Runs the commit, so the fragment is created and shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents from start-up, such as the main screen's own start of EmailActivity, so
        // the next one read is the share chooser.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void listsSectionsWarnsSharesAndOpensDetails() {
        MainActivity main = showResult("Only part of the text was read.", "Linalool", "Methylparaben", "Limonene", "Propylparaben", "Cyclopentasiloxane");
        assertEquals("Only part of the text was read.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ListView list = main.findViewById(R.id.lv_bad_ingredients);
        // Rows read "header|name": Controversial ingredients come before Allergens, each section
        // keeps scan order, and only a section's first row carries the header.
        assertArrayEquals(new String[] {"Controversial ingredients|Methylparaben", "|Propylparaben",
                "|Cyclopentasiloxane", "Allergens|Linalool", "|Limonene"}, TestSupport.resultRows(list));

        TestSupport.click(main.findViewById(R.id.rl_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text keeps scan order, Linalool first, unlike the grouped list.
        assertTrue(text, text.startsWith("Ingredients found by Brand App:\n\nLinalool\nPlant origin, Allergen\n"
                + "Fragrance component, a listed allergen.\n\nMethylparaben\nSynthetic, Controversial\n"));
        assertTrue(text, text.contains("\n\nPropylparaben\nSynthetic, Controversial, Partially prohibited\n"));
        assertTrue(text, text.contains("\n\nCyclopentasiloxane\nSynthetic, Pollutant, Controversial\n"));
        assertTrue(text, text.endsWith("\n\nGet Brand App:\nhttps://apps.brand.example/ios\nhttps://apps.brand.example/android"));

        // Position 3 is the Linalool row under Allergens; a fresh row view stands in for the
        // clicked one.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        IngredientDetailsFragment details = (IngredientDetailsFragment) TestSupport.shown(main);
        assertEquals("Linalool", details.getView().<TextView>findViewById(R.id.tv_ingredient_name).getText().toString());

        // rebuilt by the system, as on a rotation: the details, then the result again, counted once
        main = TestSupport.mainController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Linalool", TestSupport.shown(main).getView().<TextView>findViewById(R.id.tv_ingredient_name).getText().toString());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {"Controversial ingredients|Methylparaben", "|Propylparaben",
                "|Cyclopentasiloxane", "Allergens|Linalool", "|Limonene"}, TestSupport.resultRows(main.findViewById(R.id.lv_bad_ingredients)));
        assertEquals(1, prefs.getInt("analyze_count", 0));
    }

    /**
     * The save dialog's view is expected to be the EditText itself; the positive button then saves
     * under that name, and idling lets the save finish.
     */
    private static void saveAs(MainActivity main, String name) {
        TestSupport.click(main.findViewById(R.id.rl_save));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesNamedAnalysisNewestFirstRefusingEmptyNameAndKeepingHundred() {
        // A full history of 100 entries, old0 first, so the save must drop one.
        JsonArray old = new JsonArray();
        for (int i = 0; i < 100; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", "old" + i);
            old.add(entry);
        }
        // commit writes at once, so the history is in place before the activity starts.
        prefs.edit().putString("analyze_history", old.toString()).commit();
        MainActivity main = showResult(null, "Methylparaben", "Propylparaben", "Linalool");

        saveAs(main, "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_name_empty), ShadowToast.getTextOfLatestToast());
        // An empty name leaves the stored history exactly as it was.
        assertEquals(old.toString(), prefs.getString("analyze_history", null));

        saveAs(main, "Night cream");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        JsonArray history = new JsonParser().parse(prefs.getString("analyze_history", null)).getAsJsonArray();
        // Still 100: the new entry goes first, old0 moves to index 1, old98 ends at 99 and old99
        // is dropped.
        assertEquals(100, history.size());
        JsonObject saved = history.get(0).getAsJsonObject();
        assertEquals("Night cream", saved.get("name").getAsString());
        // Ingredient names are stored in scan order, not grouped.
        assertEquals("[\"Methylparaben\",\"Propylparaben\",\"Linalool\"]", saved.get("ingredients").toString());
        // Counts from the three codes: two controversial parabens, one allergen, no fully
        // prohibited one and one partly prohibited, Propylparaben as the share text lists it.
        assertEquals("2 1 0 1", saved.get("is_controversial") + " " + saved.get("is_allergen") + " "
                + saved.get("is_prohib") + " " + saved.get("is_prohibpart"));
        // created_at is in milliseconds and within a minute of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() - saved.get("created_at").getAsLong()) < 60000);
        assertEquals("old0", history.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("old98", history.get(99).getAsJsonObject().get("name").getAsString());
    }
}
