/*
 * Runs a background service with two paths, chosen by the start intent's action. For the notifier
 * action, it needs notifications enabled and a device below API level 8. It then schedules a Timer
 * that posts an AuctionNotifier to a Handler on the thread that called startNotifier; otherwise
 * the service stops itself. Any other action is handed, with its start id, to a MessageHandler on
 * a shared background HandlerThread. onDestroy cancels the timer and quits that looper.
 */
package com.evvator.Client.Service;

import all.com.qxl.Client.R;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.Timer;
import java.util.TimerTask;

public class QxlService extends Service {

	/**
	 * Created once in the constructor and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * Stays null until startNotifier succeeds, so it also marks whether the periodic task is
	 * already scheduled.
	 */
	private AuctionNotifier auctionNotifier;
	public SharedPreferences sharedPrefs;

	public QxlService() {
		auctionNotifier = null;
		timer = new Timer();
	}

	@Override
	public void onCreate() {
		Log.v("QxlRicardo", "onCreate QxlService");

		MainStatics.init(this);

		// Init SharedPrefs
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	private void startNotifier() {
		// Repeated notifier starts do nothing once a notifier exists, so the task is never
		// scheduled twice.
		if (auctionNotifier == null) {

			// Load Settings
			int prefNotif = Integer.parseInt(sharedPrefs.getString("NotifDelay", "10"));
			boolean prefSaveInfos = sharedPrefs.getBoolean("SaveCredentials", false);
			String prefLogin = sharedPrefs.getString("Login", "");
			String prefPassword = sharedPrefs.getString("Password", "");

			// The notifier only runs with saved, non-empty login and password; without them a
			// toast asks for saved credentials and nothing is scheduled.
			if (prefSaveInfos && !prefLogin.equals("") && !prefPassword.equals("")) {
				MainStatics.init(this);

				// Init WebServices
				AccountServiceClient.Initialize(this.getBaseContext());
				UpdateServiceClient.Initialize(this);
				UpdateServiceClient.country = MainStatics.currentCountry;

				auctionNotifier = new AuctionNotifier(this);

				// fixed short interval on the beta server
				if (MainStatics.currentServer == MainStatics.Server.BETA) {
					// On the beta server the notifier runs every 30 s after a 10 s first delay,
					// ignoring the preference.
					timer.scheduleAtFixedRate(new TimerTask() {
						// new Handler() binds to the looper of the thread building this task, so
						// the notifier runs there and not on the Timer thread.
						private Handler mHandler = new Handler();

						@Override
						public void run() {
							mHandler.post(auctionNotifier);
						}
					}, 10000, 30 * 1000);
				} else {
					// The interval is NotifDelay in minutes: the default "10" gives 10 * 1000 * 60
					// = 600000 ms, after a 10 s first delay.
					timer.scheduleAtFixedRate(new TimerTask() {
						private Handler mHandler = new Handler();

						@Override
						public void run() {
							mHandler.post(auctionNotifier);
						}
					}, 10000, prefNotif * 1000 * 60);
				}
			} else
				// Secure Credentials needed
				Toast.makeText(this, getString(R.string.NotifYouHaveToSaveID), Toast.LENGTH_SHORT).show();
		}
	}

	private Looper mLooper;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("QxlRicardo", "onStart QxlService " + Integer.toString(startId));

		String action;
		// A null intent is treated as a notifier start request.
		if (intent == null) {
			action = "com.evvator.client.SERVICE_NOTIFIER_START";
		} else {
			action = intent.getAction();
		}

		Log.v("QxlRicardo", "onStart action: " + action);

		if (action.equals("com.evvator.client.SERVICE_NOTIFIER_START")) {

			// If not activated, stop service
			boolean prefNotifActive = sharedPrefs.getBoolean("ActivateNotification", false);

			// From API level 8 on, this notifier is not started
			boolean push = false;
			// From API level 8 on push is assumed, so the notifier path always ends in stopSelf
			// there.
			if (android.os.Build.VERSION.SDK_INT >= 8) {
				push = true;
			}

			if (prefNotifActive && !push) {
				// start the service
				startNotifier();
			} else {
				stopSelf();
			}
		} else {
			// Start up the thread running the service. Note that we create a
			// separate thread because the service normally runs in the process's
			// main thread, which we don't want to block.

			if (mLooper == null) {
				// The looper is created once and reused, so every later non-notifier start queues
				// onto the same thread.
				HandlerThread thread = new HandlerThread("PictureService");
				thread.start();
				mLooper = thread.getLooper();
			}
			MessageHandler mHandler = new MessageHandler(mLooper, this);
			Message msg = mHandler.obtainMessage();
			msg.arg1 = startId;
			// The handler gets the start id in arg1 and the full intent in obj.
			msg.obj = intent; // forward the whole intent
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		Log.v("QxlRicardo", "onDestroy QxlService");
		if (timer != null)
			timer.cancel();
		// Quitting the looper lets the HandlerThread end; messages still queued are not delivered.
		if (mLooper != null)
			mLooper.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("QxlRicardo", "onBind QxlService");
		// Binding is not supported; clients can only start the service.
		return null;
	}

}
