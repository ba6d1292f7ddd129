/*
 * Stand-in for the Facebook SDK (Settings.publishInstallAsync): records once per app id that the
 * install was published, writing it to the log instead of sending it.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class Settings {

    private Settings() {
    }

    public static void publishInstallAsync(Context context, String applicationId) {
        SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk", Context.MODE_PRIVATE);
        String key = "installPublished." + applicationId;
        if (!preferences.getBoolean(key, false)) {
            preferences.edit().putBoolean(key, true).apply();
            Log.i("FacebookSettings", "install published for app " + applicationId);
        }
    }
}
