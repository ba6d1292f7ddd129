/*
 * Re-arms stored auction alarms after a broadcast: it reloads the observers, silently plans each
 * one whose alarm time has not passed, and writes the list back.
 */
package com.evvator.Client.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class AlarmBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ObserversManager observersManager = new ObserversManager(context, PreferenceManager.getDefaultSharedPreferences(context));
		observersManager.load();

		for (Observer observer : observersManager.items) {
			// Observers whose alarm time has already passed stay in the list but are not planned
			// again.
			if (observer.alarmDateTime>=System.currentTimeMillis()) {
				observersManager.plan(observer, true);
			}
		}
		observersManager.save();
	}
}
