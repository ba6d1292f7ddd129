/*
 * Builds a user-agent string from fixed labels, app name, version, build type, device brand, model
 * and a device identifier, joined with " - ". The identifier is the system's secure ANDROID_ID; if
 * reading it throws, a random UUID is generated once, stored in the private "ID" preferences and
 * reused on later calls.
 */
package ch.ricardo.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class PrefsText {

    private static final String ANDROID_ID = "ANDROID_ID";

    /**
     * @return eg. Mobile - android - appname - 1.0 - RELEASE - brand - model - device id
     */
    public static String generateUserAgent(Context context, String appversion, String appname, boolean isDebugMode) {
        // Fallback returned if anything while building throws, since every Throwable is caught
        // below.
        String userAgent = "Simple Mobile Client";
        try {
            StringBuilder result = new StringBuilder();
            result.append("Mobile");
            result.append(" - ");
            result.append("android");
            result.append(" - ");
            result.append(appname);
            result.append(" - ");
            result.append(appversion);
            result.append(" - ");
            result.append(isDebugMode ? "DEBUG" : "RELEASE");
            result.append(" - ");
            result.append(Build.BRAND);
            result.append(" - ");
            result.append(Build.MODEL);
            result.append(" - ");
            try {
                result.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Exception e) {
                SharedPreferences prefs = context.getSharedPreferences("ID", Context.MODE_PRIVATE);
                String id = prefs.getString(ANDROID_ID, null);
                if (id == null) {
                    UUID uuid = UUID.randomUUID();
                    id = uuid.toString();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(ANDROID_ID, id);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later calls in this process see the stored id.
                    edit.apply();
                }
                result.append(id);
            }
            userAgent = result.toString();
        } catch (Throwable t) {
            // keep UA
        }
        return userAgent;
    }
}
