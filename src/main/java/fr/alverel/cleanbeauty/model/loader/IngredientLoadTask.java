package fr.alverel.cleanbeauty.model.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replaces the realm's ingredients with those of the data file, then calls onLoaded on the main
 * thread. A failed load calls nothing, so the callers retry on their next start.
 */
public class IngredientLoadTask extends AsyncTask<Context, Void, Boolean> {

    private final LoadListener listener;

    public IngredientLoadTask(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        Realm realm = Realm.getDefaultInstance();
        try (InputStream data = contexts[0].getAssets().open("ingredients.json")) {
            realm.beginTransaction();
            realm.delete(Ingredient.class);
            realm.createAllFromJson(Ingredient.class, data);
            realm.commitTransaction();
            return true;
        } catch (IOException e) {
            Log.e("IngredientLoadTask", "ingredient data not loaded", e);
            return false;
        } finally {
            realm.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loaded) {
            listener.onLoaded();
        }
    }
}
