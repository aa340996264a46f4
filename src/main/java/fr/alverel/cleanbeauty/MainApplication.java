package fr.alverel.cleanbeauty;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class MainApplication extends Application {

    /**
     * Deletes default.realm only when "tutorialDone" is true. The key is removed once no such file
     * is left, so a failed delete is retried on the next start, and the realm created after it is
     * never taken for the old one.
     */
    private void removeLegacyRealm(SharedPreferences pref) {
        boolean tutorialDone = pref.getBoolean("tutorialDone", false);
        if (tutorialDone) {
            File realmFile = new File(getFilesDir(), "default.realm");
            if (!realmFile.exists() || realmFile.delete()) {
                pref.edit().remove("tutorialDone").apply();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(getApplicationContext());

        AppEventsLogger.activateApp(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (prefs.contains("tutorialDone")) {
            removeLegacyRealm(prefs);
        }

        try {
            if (!prefs.contains("value1")) {
                // The key must exist before getEncryptionKey reads it below.
                AppUtils.createEncryptionKey(getBaseContext());
            }


            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            // Raising this number needs IngredientMigration to handle the new schema, or opening
            // the realm fails.
            builder.schemaVersion(5);
            builder.migration(new IngredientMigration());
            builder.encryptionKey(AppUtils.getEncryptionKey(getBaseContext()));
            RealmConfiguration realmConfig = builder.build();
            Realm.setDefaultConfiguration(realmConfig);

            // Opening once at startup runs any migration and checks the key now rather than on
            // first use.
            Realm instance = Realm.getDefaultInstance();
            instance.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
