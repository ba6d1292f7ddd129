/*
 * Translates exceptions from web service calls into a HandledException that sets handled, replay
 * and returnValue, and keeps a readable message in _lastMessage. SOAP faults are sorted by text. A
 * session fault tries a login from the stored preferences and asks for a replay if it works, or
 * opens the relogin screen if the app is in front. Timeouts, parse and IO errors show a connection
 * message only when the app is in the foreground.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.QxlSoapWrapper.Enums.ServiceErrorKey;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.HandledException;
import com.evvator.QxlSoapWrapper.WebServiceClients.WebserviceExceptionManager;
import com.evvator.ksoap2.SoapFault;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public class WsExceptionManager implements WebserviceExceptionManager {

	/**
	 * Set on each handled exception and read through getLastMessage.
	 */
	private String _lastMessage;

	private MasterActivity activity;

	public WsExceptionManager(MasterActivity activity) {
		this.activity = activity;
	}

	public String getLastMessage() {
		return _lastMessage;
	}

	/**
	 * Returns true only when a running process named like this package has foreground importance.
	 */
	private boolean isForeground() {

		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runnings = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo r : runnings) {
			if (r.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& r.processName.equals(activity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public HandledException handleWebserviceException(Exception e) {
		HandledException handled = new HandledException();

		if (e instanceof SoapFault) {
			_lastMessage = ((SoapFault) e).faultstring;
			if (_lastMessage.contains(ServiceErrorKey.SessionNotInitialized
					.name())) {
				handled.handled = true;
				// The manager is detached while logging in again and reattached afterwards, so
				// faults from that login are not handled by this branch again. Any exception from
				// the login counts as a failed login.
				AccountServiceClient.setExceptionManager(null);
				boolean relogged = false;
				try {
					relogged = Login.LogUserFromPrefs(activity,
							activity.analytics);
				} catch (Exception e1) {
				}
				AccountServiceClient.setExceptionManager(this);

				if (relogged) {
					handled.replay = true;
				}
				else if (isForeground()) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// This runs on the UI thread, and only when the app is in the
							// foreground, so no screen is started from the background.
							activity.startActivity(new Intent("com.evvator.client.RELOGIN"));
							activity.finish();
						}
					});
				} 
			} else if (_lastMessage
					.contains(ServiceErrorKey.IsForcedToChangePwd.name())) {
				// The message becomes just the key name. handled is not set on this path.
				_lastMessage = ServiceErrorKey.IsForcedToChangePwd.name();
			} else if (_lastMessage.contains(ServiceErrorKey.ServiceError
					.name())
					&& _lastMessage.contains("AuctionNr")) {
				handled.handled = true;
				handled.replay = false;
				handled.returnValue = null;
			} else {

				// analyse for qxl message evaluation

				Pattern p = Pattern.compile("ServiceErrorKey\\.[A-Za-z0-9_]+");
				Matcher m = p.matcher(_lastMessage);

				if (m.find()) {
					Resources r = this.activity.getResources();
					int rid = r.getIdentifier(m.group().replace(
							"ServiceErrorKey.", ""), "string",
							this.activity.getPackageName());
					if (rid != 0) {
						_lastMessage = this.activity.getString(rid);
					}
				}
			}
		} else if (e instanceof SocketTimeoutException
				|| e instanceof XmlPullParserException) {
			_lastMessage = e.getMessage();
			if (isForeground()) {
				this.activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								WsExceptionManager.this.activity,
								WsExceptionManager.this.activity
										.getString(R.string.AlertUnableToConnect),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			handled.handled = true;
			handled.replay = false;
			handled.returnValue = null;
		} else if (e instanceof IOException) {
			_lastMessage = e.getMessage();
			if (isForeground()) {
				this.activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								WsExceptionManager.this.activity,
								WsExceptionManager.this.activity
										.getString(R.string.AlertUnableToConnect),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			handled.handled = true;
			handled.replay = false;
			handled.returnValue = null;
		} else {
			// Any other exception only records its message, and no flags are set.
			_lastMessage = e.getMessage();
		}
		return handled;
	}
}
