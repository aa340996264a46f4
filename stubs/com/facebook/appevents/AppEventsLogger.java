// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-android-sdk): logs the activation.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
