package com.evvator.Client.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Used to start the service on startup
 * 
 */
public class QxlServiceAutoStart extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Only start the service if activated
		boolean prefStartupActive = prefs.getBoolean("StartOnStartup", false);

		// From API level 8 on, the service is not started here
		boolean push = false;
		// At API 8 and above nothing is started here. Below it, the StartOnStartup preference
		// decides.
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			push = true;
		}

		if (prefStartupActive && !push) {
			// This action sends QxlService down the notifier path.
			Intent serviceIntent = new Intent("com.evvator.client.SERVICE_NOTIFIER_START");
			context.startService(serviceIntent);
		}
	}

}
