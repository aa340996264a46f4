package fr.alverel.cleanbeauty.model.loader;

/**
 * Told on the main thread once the ingredient data stands in the realm.
 */
public interface LoadListener {
    void onLoaded();
}
