/*
 * Handles a fired auction alarm. It rebuilds the observer from the extras written by
 * ObserversManager.plan, wakes the screen and posts a notification, then drops that auction from
 * the stored observer list. Any exception on this path ends in a short error toast.
 */
package com.evvator.Client.Alarm;

import all.com.qxl.Client.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.evvator.Client.Utils.Notifications;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
            		
		try
		{
			// Prices are not carried in the extras, so both are 0. Missing extras default to 0 or
			// null.
			Observer observer = new Observer(
					intent.getLongExtra ("alarmDateTime", 0), intent.getIntExtra("auctionNr", 0), intent.getStringExtra("AuctionTitle"), 
					intent.getLongExtra ("auctionEndDate", 0), intent.getIntExtra("currentImagesVersion", 0), 0, 0);

			startAlarm(context, observer);
            				
			ObserversManager observersManager = new ObserversManager(context, PreferenceManager.getDefaultSharedPreferences(context));
			observersManager.load();
            // Removal matches on auctionNr alone, so the partial observer built above is enough to
            // find the entry.
            observersManager.remove(observer);
            observersManager.save();
           
		} catch (Exception e) {
			Toast.makeText(context, "Erreur.", Toast.LENGTH_SHORT).show();
		}
	}
	      
	
	public void startAlarm(Context context, Observer obs) {
        
    	 PowerManager.WakeLock wl = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                 PowerManager.SCREEN_DIM_WAKE_LOCK
                 | PowerManager.ACQUIRE_CAUSES_WAKEUP,
             "My Tag");

         // The timeout lets the wake lock release itself after 10 seconds, since nothing here
         // releases it.
         wl.acquire(10000);
    	
    	Intent i = new Intent ("com.evvator.client.VIEW_ITEM");
		// A receiver context has no task of its own, so an activity launched from it needs the
		// new-task flag.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	i.putExtra("AuctionNr", obs.auctionNr);
   
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	String ringtone =  preferences.getString("ParamsChooseRingtone", "_default_");
        Uri uri = null;
        // The stored value "_default_" stands for the system default ringtone. Any other value is
        // parsed as a ringtone URI.
        if (ringtone.equals("_default_"))
        	uri = Settings.System.DEFAULT_RINGTONE_URI;
        else
        	uri = Uri.parse(ringtone);
		   
        Notifications.SendNotification(
				Notifications.newToken(), context, context.getApplicationContext(), context.getString(R.string.AlertAuctionPopUpAlarmRinging) + obs.AuctionTitle,
				i, context.getString(R.string.AlertAuctionPopUpAlarmRinging) + obs.AuctionTitle, context.getString(R.string.AlertAuctionPopUpAlarmRinging) + obs.AuctionTitle, 
				uri, preferences.getBoolean("ParamsVibrator", false)
				);
    }
}
