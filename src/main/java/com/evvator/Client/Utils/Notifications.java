package com.evvator.Client.Utils;

import all.com.qxl.Client.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Posts status-bar notifications that open a given intent, hands out increasing notification ids
 * and reports whether a network connection is up.
 */
public class Notifications {
	
	private static int m_token = 0;
	
	/**
	 * Ids start at 1 and grow by one per call; the static counter starts again when the process
	 * restarts.
	 */
	public static final int newToken() {
		m_token++;
		return m_token;
	}
	
	public static final void SendNotification(int tokenNotification, Context c_context, Context i_context, String tickerText, Intent intent, String contentTitle, String contentText, Uri noticeSound, boolean vibreur) {
	
	    int icon = R.drawable.icon;
	    long when = System.currentTimeMillis();
	    
	    
	    String ns = Context.NOTIFICATION_SERVICE;
	    NotificationManager mNotificationManager = (NotificationManager) c_context.getSystemService(ns);
	    
	    Notification notification = new Notification(icon, tickerText, when);

	    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 that matches
	    // this intent, so the notification carries the latest extras.
	    PendingIntent contentIntent = PendingIntent.getActivity(i_context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT );
	
	    
	    notification.setLatestEventInfo(c_context, contentTitle, contentText, contentIntent);
	    
	    // Lights and auto-cancel are applied only when a sound is given; flags is assigned, not
	    // combined.
	    if (noticeSound != null) {
	        notification.sound = noticeSound;
	        notification.defaults |= Notification.DEFAULT_LIGHTS;
	        notification.flags = Notification.FLAG_AUTO_CANCEL;
	    }
	    if (vibreur) {
 	        // Vibration pattern: wait 500 ms, then vibrate for 1000 ms.
 	        notification.vibrate = new long[]{500, 1000};
	    }
	    	    	    
	    // Posting with an id that is already shown replaces that notification.
	    mNotificationManager.notify(tokenNotification, notification);
	}
	
	public static final boolean isOnline(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // No active network counts as offline.
	    if (netInfo == null)
	    	return false;
	    
	    return netInfo.isConnected();
	}

}
