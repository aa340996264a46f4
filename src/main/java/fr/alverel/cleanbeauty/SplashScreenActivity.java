/*
 * Splash screen that prepares stored settings on each start and then, after two seconds, runs the
 * update check and opens either the main screen or the tutorial.
 */
package fr.alverel.cleanbeauty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import fr.alverel.cleanbeauty.Tutorial.TutorialHolderActivity;
import fr.alverel.cleanbeauty.crypto.CleanBeautyClient;
import fr.alverel.cleanbeauty.crypto.UpdateInfo;

public class SplashScreenActivity extends BaseActivity {

    /** Runs the delayed start; what it still holds is dropped in onStop. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences myPreferences
                = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String guid = myPreferences.getString("appGuid", null);

        try {
            // When the version stored as next_version equals the installed version code, the
            // stored update status is reset to up to date. A missing key reads as 0.
            int updateVers = myPreferences.getInt("next_version",0);
            int currentVers = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (currentVers == updateVers) {
                myPreferences.edit().putString("UpdateStatus", UpdateInfo.UpdateStatus.UP_TO_DATE.value).apply();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The app GUID is generated once and kept in preferences for later launches.
        if (guid == null) {
            guid = AppUtils.generateGuid();
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putString("appGuid", guid);
            editor.apply();
        }

        // Read before the delay, so the screen chosen reflects the flag as it stood at onStart.
        final boolean tutorialDone = myPreferences.getBoolean("tutorialDone2", false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The update check is started just before leaving. The activity then finishes, so
                // it is not left behind the next screen.
                new CleanBeautyClient().checkUpdate(getBaseContext());

                Intent i = (tutorialDone ) ? new Intent(SplashScreenActivity.this, MainActivity.class) : new Intent(SplashScreenActivity.this, TutorialHolderActivity.class);
                startActivity(i);
                finish();

            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The next onStart posts the delayed start again.
        handler.removeCallbacksAndMessages(null);
    }
}
