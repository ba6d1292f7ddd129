/*
 * Registers the device for push messages and turns incoming push messages into notifications. In
 * onRegistered, the logged account's device is registered with the account service and the outcome
 * is stored as a boolean in the default shared preferences. Only when that registration succeeds
 * are the member's preferences fetched, their push settings overwritten from MainStatics, saved,
 * and read back. onMessage copies the message extras into the EvtNr and artNr fields, which
 * createNotification then reads to choose the screen a tap opens, so onMessage must set them
 * before createNotification runs.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.evvator.Client.Push.MessageReceivedActivity;
import com.evvator.Client.Push.RegistrationResultActivity;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.QxlSoapWrapper.Types.MemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_RegisterDevice;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_RegisterDeviceParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.SetPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.SetPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Tag passed to the Log calls in the GCM callbacks.
	 */
	private static final String TAG = "===GCMIntentService===";
	/**
	 * Written only by onMessage, and only when the intent has extras, so a message without extras
	 * leaves the previous message's values in place for createNotification.
	 */
	String EvtNr,artNr;
	/**
	 * Holds the member preferences from the last GetMemberPreferences call in onRegistered; null
	 * when that call returned null.
	 */
	private MemberPreferences result;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Nobody logged in: there is no member to register the device for.
		if (!AccountServiceClient.isLogged())
			return;

		PushNotif_RegisterDevice devRegisterService = new PushNotif_RegisterDevice(
				context);
		// executeSync blocks until the call returns. The device is identified by the logged
		// account's iD plus ANDROID_ID.
		Boolean rezult = devRegisterService
				.executeSync(new PushNotif_RegisterDeviceParams[] { new PushNotif_RegisterDeviceParams(
						AccountServiceClient.loggedAccount.iD, registrationId,
						android.provider.Settings.Secure.getString(
								context.getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID),
						null) });

		// The flag key is the logged alias plus "_pushOn", e.g. alias "seller1" gives
		// "seller1_pushOn", holding true or false from the registration call; commit writes it
		// synchronously.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean(AccountServiceClient.loggedAccount.alias + "_pushOn",
				rezult);
		edit.commit();
		
		// for each succeded registration we should set the push preferences
		if(rezult){
			
		// get first preferences
		GetMemberPreferences srvWS = new GetMemberPreferences(
				this);
		result = srvWS
				.executeSync(new GetMemberPreferencesParams[] { new GetMemberPreferencesParams(
						AccountServiceClient.loggedAccount.iD,
						Settings.Secure.getString(getBaseContext()
								.getContentResolver(),
								Settings.Secure.ANDROID_ID), null) });
		Log.d("123123", String.valueOf(result));
		// The push settings are overwritten only when the fetch returned an object. Each flag
		// comes from MainStatics, Language comes from the current country's CountryID, and
		// KeepLogged is always set to true.
		if(result!=null){
			result.PushNotificationPrefs.AllBids = MainStatics.PUSH_BID;
			result.PushNotificationPrefs.FirstBid = MainStatics.PUSH_FIRST_BID;
			result.PushNotificationPrefs.Language = MainStatics.currentCountry.CountryID;
			
			result.PushNotificationPrefs.KeepLogged = true;
			result.PushNotificationPrefs.Observer = MainStatics.PUSH_OBSERVER;
			result.PushNotificationPrefs.Overbid = MainStatics.PUSH_OVERBID;
			result.PushNotificationPrefs.ReceiveReply = MainStatics.PUSH_RECEIVE_REPLY;
			result.PushNotificationPrefs.ReceiveQuestion = MainStatics.PUSH_RECEIVED_QUESTION;
			result.PushNotificationPrefs.SoldArticle = MainStatics.PUSH_SOLD;
			result.PushNotificationPrefs.WonArticle = MainStatics.PUSH_WON;
			result.PushNotificationPrefs.SearchAgentMatch = MainStatics.PUSH_SEARCH;
			
			// Sends the whole modified preferences object back for the same account iD and
			// ANDROID_ID; the boolean result is only logged.
			SetPreferences srvGetSetPref = new SetPreferences(this);
			Boolean rezltSet = srvGetSetPref
					.executeSync(new SetPreferencesParams[] { new SetPreferencesParams(
							AccountServiceClient.loggedAccount.iD,
							Settings.Secure.getString(getBaseContext()
									.getContentResolver(),
									Settings.Secure.ANDROID_ID), result, null) });
			Log.d("123123", rezltSet?"changes":"no chaneged");
			
			// Reads the preferences again after saving, so the result field ends up holding what
			// the service returns after the update; here that value is only logged.
			srvWS = new GetMemberPreferences(
					this);
			result = srvWS
					.executeSync(new GetMemberPreferencesParams[] { new GetMemberPreferencesParams(
							AccountServiceClient.loggedAccount.iD,
							Settings.Secure.getString(getBaseContext()
									.getContentResolver(),
									Settings.Secure.ANDROID_ID), null) });
			Log.d("123123", String.valueOf(result));
		}
		}
	}

	/**
	 * Shows an auto-cancelling notification that opens RegistrationResultActivity with the id
	 * under "registration_id". It uses notification id 0, the same id as createNotification, so
	 * each replaces the other in the tray.
	 */
	public void createRegisteredNotification(Context context,
			String registrationId) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.iconhome,
				"Registration successful", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(context, RegistrationResultActivity.class);
		intent.putExtra("registration_id", registrationId);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		notification.setLatestEventInfo(context, "Registration",
				"Successfully registered", pendingIntent);

		notificationManager.notify(0, notification);
	}

	/**
	 * Performs the same device registration and "_pushOn" flag storage as onRegistered, without
	 * the login check or the preference sync. It reads AccountServiceClient.loggedAccount
	 * directly, so an account must be logged in before calling it.
	 */
	public void sendRegistrationIdToServer(Context ctx, String deviceId,
			String registrationId) {
		Log.d("C2DM",
				"Sending registration ID to my application server : "
						+ registrationId);

		PushNotif_RegisterDevice devRegisterService = new PushNotif_RegisterDevice(
				ctx);
		Boolean rezult = devRegisterService
				.executeSync(new PushNotif_RegisterDeviceParams[] { new PushNotif_RegisterDeviceParams(
						AccountServiceClient.loggedAccount.iD, registrationId,
						android.provider.Settings.Secure.getString(
								ctx.getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID),
						null) });

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean(AccountServiceClient.loggedAccount.alias + "_pushOn",
				rezult);
		edit.commit();

	}

	/**
	 * Only logs; the stored "_pushOn" flag is left unchanged.
	 */
	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i(TAG, "unregistered = " + regId);
	}

	/**
	 * Reads the "Payload", "Body", "artNr" and "evtNr" extras; with no extras, Payload and Body
	 * stay null and a notification is still posted.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "new message= ");
		String Payload = null;
		String Body = null;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Payload = extras.getString("Payload");
			Body = extras.getString("Body");
			artNr = extras.getString("artNr");
			EvtNr = extras.getString("evtNr");
			Log.i(TAG, "dmControl: Payload = " + Payload);
			Log.i(TAG, "dmControl: Body = " + Body);
			Log.i(TAG, "dmControl: EvtNr = " + EvtNr);
		}
		createNotification(context, Payload, Body);
	}

	/**
	 * The tap target starts as MessageReceivedActivity carrying Payload and is replaced only when
	 * EvtNr is set. For example, evtNr "24" with artNr "123" opens ViewItemActivity with AuctionNr
	 * 123.
	 */
	public void createNotification(Context context, String Payload, String Body) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.iconhome,
				"Message received", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(context, MessageReceivedActivity.class);
		intent.putExtra("Payload", Payload);

		Log.d("123123", "EVT NUM " + EvtNr);
		if (EvtNr != null) {
			// Integer.parseInt throws NumberFormatException when EvtNr is not numeric. artNr is
			// parsed only in the branches that open ViewItemActivity, so only those need a numeric
			// artNr.
			switch (Integer.parseInt(EvtNr)) {
			case 24://new bid
				intent = new Intent(context, ViewItemActivity.class);
				intent.putExtra("AuctionNr", Integer.parseInt(artNr));
				break;
			case 33://question
				// The QuestionsAnswers branches put no extras on the intent.
				intent = new Intent(context, QuestionsAnswers.class);
				break;
			case 211://feedback received
				intent = new Intent(context, ViewItemActivity.class);
				intent.putExtra("AuctionNr", Integer.parseInt(artNr));
				break;
			case 224://add to observer
				intent = new Intent(context, ViewItemActivity.class);
				intent.putExtra("AuctionNr", Integer.parseInt(artNr));
				break;
			case 407://answer received
				intent = new Intent(context, QuestionsAnswers.class);
				break;
			case 275://item sold
				intent = new Intent(context, ViewItemActivity.class);
				intent.putExtra("AuctionNr", Integer.parseInt(artNr));
				break;
			case 41://first bid
			case 42:
				intent = new Intent(context, ViewItemActivity.class);
				intent.putExtra("AuctionNr", Integer.parseInt(artNr));
				break;
			case 25:
			case 498://question to you
				intent = new Intent(context, QuestionsAnswers.class);
				break;
			// With a Payload, its text becomes the search keywords, Search_Results is started at
			// once, and the same intent also becomes the notification's tap target.
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service.
			// With a null Payload, the initial MessageReceivedActivity intent is kept.
			case 410://match with alert
				SearchParams objSearch = new SearchParams();
				if (Payload != null) {
					objSearch.keyWords = Payload;
					intent = new Intent(context, Search_Results.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("objSearchAdv", objSearch);
					startActivity(intent);
				}
				break;
			// Any event number not listed above falls back to MessageReceivedActivity with the
			// Payload.
			default:
				intent = new Intent(context, MessageReceivedActivity.class);
				intent.putExtra("Payload", Payload);
				break;
			}
		}
		
		// FLAG_UPDATE_CURRENT makes the pending intent carry this message's extras rather than
		// those of an earlier pending intent with the same request code 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification title is the app name and its text is the message Body, which may be
		// null.
		notification.setLatestEventInfo(context, getResources().getString(R.string.app_name),
				Body, pendingIntent);

		// Fixed id 0: each new message replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0, notification);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * Keeps the base class's decision on whether to retry after a recoverable error.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

}
