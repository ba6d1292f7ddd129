/*
 * Stand-in for the GCM client library: the registrar, and in place of the push service itself.
 * register grants a registration id at once, keeps it, and hands it to the app's service
 * <package>.GCMIntentService as a registration intent; unregister forgets it and tells the service.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String TAG = "GCMRegistrar";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String KEY_REGISTRATION_ID = "regId";

    private GCMRegistrar() {
    }

    /** Every device has the stand-in push service. */
    public static void checkDevice(Context context) {
    }

    /** Only warns when the app's push service is not declared, as its intents would go nowhere. */
    public static void checkManifest(Context context) {
        try {
            context.getPackageManager().getServiceInfo(serviceComponent(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Service not declared in the manifest: " + serviceComponent(context).getClassName());
        }
    }

    /** The kept registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = UUID.randomUUID().toString();
        preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
        context.startService(registrationIntent(context)
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId));
    }

    public static void unregister(Context context) {
        String registrationId = getRegistrationId(context);
        preferences(context).edit().remove(KEY_REGISTRATION_ID).commit();
        context.startService(registrationIntent(context)
                .putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, registrationId));
    }

    /** The stand-in holds nothing that outlives a screen. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static ComponentName serviceComponent(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static Intent registrationIntent(Context context) {
        return new Intent(GCMBaseIntentService.ACTION_REGISTRATION).setComponent(serviceComponent(context));
    }
}
