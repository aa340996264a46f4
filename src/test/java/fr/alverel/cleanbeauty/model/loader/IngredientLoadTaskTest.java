/*
 * Robolectric tests of the ingredient data MainActivity loads into the default Realm. When the
 * stored ingredient_version is below Ingredient.ingredientVersion, the realm's rows must end up
 * exactly as the codes in the ingredients.json asset, in the same order. When the version matches,
 * nothing is loaded. A third test inserts rows directly to check how getDisplayName falls back
 * between translations.
 */
package fr.alverel.cleanbeauty.model.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.TestSupport;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IngredientLoadTaskTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Codes in the order the unsorted query returns them, which the first test compares with the
     * asset's order.
     */
    private static List<String> realmCodes() {
        Realm realm = Realm.getDefaultInstance();
        try {
            List<String> codes = new ArrayList<>();
            for (Ingredient i : realm.where(Ingredient.class).findAll()) {
                codes.add(i.getCode());
            }
            return codes;
        } finally {
            realm.close();
        }
    }

    @Test
    public void mainScreenReplacesOutdatedIngredients() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createAllFromJson(Ingredient.class, new ByteArrayInputStream(
                "[{\"code\":\"Outdated\"}]".getBytes(StandardCharsets.UTF_8)));
        realm.commitTransaction();
        realm.close();
        // One below the current version makes the data outdated; matching the asset's list
        // afterwards shows the Outdated row was not kept beside it.
        prefs.edit().putInt("ingredient_version", Ingredient.ingredientVersion - 1).commit();

        // Returns only once the stored version equals the current one.
        TestSupport.startMain();

        List<String> expected = new ArrayList<>();
        try (Reader r = new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("ingredients.json"), StandardCharsets.UTF_8)) {
            // Expected codes come from the asset itself, so the test keeps passing when the data
            // file changes.
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) {
                expected.add(e.getAsJsonObject().get("code").getAsString());
            }
        }
        assertEquals(expected, realmCodes());
    }

    @Test
    public void displayNameFallsBackToAnotherTranslation() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Neither in the device's English: one with no default, one whose default has no name.
        realm.createAllFromJson(Ingredient.class, new ByteArrayInputStream(("["
                + "{\"code\":\"Eau\",\"translations\":[{\"lang\":\"fr\",\"name\":\"Eau\"}]},"
                + "{\"code\":\"Huile\",\"translations\":[{\"lang\":\"fr\",\"title\":\"Huile\",\"name\":\"\","
                + "\"isDefault\":true}]}]").getBytes(StandardCharsets.UTF_8)));
        realm.commitTransaction();
        List<Ingredient> loaded = realm.where(Ingredient.class).findAll();
        // Eau has only a French translation and no default, yet its French name must be shown.
        assertEquals("Eau", loaded.get(0).getDisplayName().toString());
        // The expected text is the default translation's title, a space, then its empty name.
        assertEquals("Huile ", loaded.get(1).getDisplayName().toString());
        realm.close();
    }

    @Test
    public void mainScreenKeepsCurrentIngredients() {
        prefs.edit().putInt("ingredient_version", Ingredient.ingredientVersion).commit();
        // A load would now run at once, inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With tasks running on the calling thread, an empty realm after setup shows that no load
        // was started.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(realmCodes().isEmpty());
    }
}
