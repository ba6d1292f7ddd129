/*
 * Drives the main settings screen. It inflates the preference XML, sends a logged-out user to
 * login, fills the calendar list from the system calendar provider, and attaches listeners. A
 * language change or the restart entry schedules HomeActivity one second ahead with AlarmManager,
 * then kills the process. Changing the push selection sets the MainStatics push flags, fetches the
 * member's server preferences, copies the flags in and writes them back, with the two asynchronous
 * calls in that order. Other entries clear stored credentials, require saved login data before
 * notifications can be enabled, and open the updater.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import ch.ricardo.core.util.ArrayUtils;

import com.evvator.Client.Views.ListPreferenceMultiSelect;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.Enums.PushValues;
import com.evvator.QxlSoapWrapper.Types.MemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.SetPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.SetPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

/**
 * Its one field, intent, is set in onCreate and shared by the language dialog and the restart
 * entry as the alarm target.
 */
public class Preferences_Menu extends PreferenceActivity
{

	/**
	 * Relaunches HomeActivity in a new task; it is assigned in onCreate before any handler that
	 * reads it can fire.
	 */
	PendingIntent intent;

	/**
	 * Shows a titled message dialog; the OK listener is empty, so the button only dismisses it.
	 */
	private void showInformationDialog(String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Information");
		alert.setMessage(message);
		alert.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
			}
		});
		alert.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences_screen);

		// The login launch is posted with a 1 ms delay, so it runs after onCreate returns; the
		// setup below still runs for a logged-out user.
		if (!AccountServiceClient.isLogged())
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					Intent intent = new Intent(Preferences_Menu.this, Login.class);
					// The AUTOLOGIN action and REQUESTCODE_LOGIN are passed to Login; this class
					// defines no onActivityResult.
					intent.setAction("com.evvator.client.AUTOLOGIN");
					startActivityForResult(intent, MainStatics.REQUESTCODE_LOGIN);
				}
			}, 1);
		}

		ListPreference preflist = (ListPreference) findPreference("UserCalendar");
		Cursor cur = null;
		try
		{
			// Build.VERSION.SDK is a string, so it is parsed. The branches differ in provider URI
			// and name column: calendar_displayName from API 14, displayname on the
			// com.android.calendar authority from 8, and the older calendar authority below 8.
			if (Integer.parseInt(Build.VERSION.SDK) >= 14)
			{
				// For >= ICECREAMSANDWICH
				ContentResolver cr = getContentResolver();
				String[] CALENDAR_PROJECTION = new String[] { "_id", "calendar_displayName" };
				cur = cr.query(Uri.parse("content://com.android.calendar/calendars"), CALENDAR_PROJECTION, null, null, null);
			}
			else if (Integer.parseInt(Build.VERSION.SDK) >= 8)
			{
				// for >= FROYO
				cur = getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), new String[] { "_id", "displayname" },
						null, null, null);
				
			}
			else
			{
				// for older then FROYO
				cur = getContentResolver().query(Uri.parse("content://calendar/calendars"), new String[] { "_id", "displayname" }, null, null, null);
			}
			// The arrays are sized from the row count. If query returned null, this throws and the
			// catch disables the list.
			String[] calNames = new String[cur.getCount()];
			String[] calIds = new String[cur.getCount()];
			int i = 0;
			while (cur.moveToNext())
			{
				// Column 0 is _id and column 1 the display name, following the projection order;
				// ids become strings because ListPreference entry values are strings.
				calIds[i] = Integer.toString(cur.getInt(0));
				calNames[i] = cur.getString(1);
				i++;
				// The same two arrays are set on each pass, so after the loop the list holds every
				// row; with zero rows the entries are never set.
				preflist.setEntries(calNames);
				preflist.setEntryValues(calIds);
			}
		}
		catch (Exception ex)
		{
			// Any exception from the query or the read disables the calendar choice and does not
			// end onCreate.
			ex.printStackTrace();
			preflist.setEnabled(false);
		}
		finally
		{
			// cur stays null if no query ran or the query returned null, so close is guarded.
			if (cur != null)
			{
				cur.close();
			}
		}

		// FLAG_CANCEL_CURRENT creates the PendingIntent afresh, replacing any earlier one.
		intent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(this, HomeActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT);

		final ListPreference langs = (ListPreference) findPreference("LangChange");

		// Captured once at creation: the comparison and the No reset both use this value, not the
		// last language chosen.
		final String language = langs.getValue();
		langs.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// Picking the language already set on entry shows no dialog. Either way true is
				// returned, so the new value is saved before the user answers.
				if (!language.equals(newValue))
				{

					AlertDialog.Builder alert = new AlertDialog.Builder(Preferences_Menu.this);
					alert.setMessage(getString(R.string.PreferenceRestartApp));
					// The negative button carries the Yes label and restarts the app. The RTC
					// alarm fires one second later, not the wakeup variant, and then the process
					// is killed, so the app returns through HomeActivity.
					alert.setNegativeButton(getString(R.string.Yes), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
							mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					alert.setPositiveButton(getString(R.string.No), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// No puts back the language captured at creation, undoing the value
							// already saved when true was returned.
							langs.setValue(language);
							dialog.cancel();
						}
					});
					alert.show();

				}
				return true;
			}
		});

		final ListPreferenceMultiSelect pushChoice = (ListPreferenceMultiSelect) findPreference("Push");
		
		pushChoice.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// append ";" before splitting the selected values
				String array[] = (newValue + ";").split(";");
				
				// Each flag records whether the selection holds that PushValues string. The async
				// callback below reads these statics, not the local array.
				MainStatics.PUSH_BID = ArrayUtils.contains(array, PushValues.Bids.toString());
				MainStatics.PUSH_FIRST_BID = ArrayUtils.contains(array, PushValues.FirstBid.toString());
				MainStatics.PUSH_OBSERVER = ArrayUtils.contains(array, PushValues.Observer.toString());
				MainStatics.PUSH_OVERBID = ArrayUtils.contains(array, PushValues.Overbid.toString());
				MainStatics.PUSH_RECEIVE_REPLY = ArrayUtils.contains(array,PushValues.ReceivedReply.toString());
				MainStatics.PUSH_RECEIVED_QUESTION = ArrayUtils.contains(array,PushValues.ReceivedQuestion.toString());
				MainStatics.PUSH_SEARCH = ArrayUtils.contains(array,PushValues.SearchAgent.toString());
				MainStatics.PUSH_SOLD = ArrayUtils.contains(array,PushValues.Sold.toString());
				MainStatics.PUSH_WON = ArrayUtils.contains(array,PushValues.Won.toString());
				
				// The server copy is fetched first, so SetPreferences gets the whole fetched
				// object with only the push fields changed.
				GetMemberPreferences get = new GetMemberPreferences(Preferences_Menu.this.getApplicationContext());
				// AccountServiceClient.loggedAccount must be non-null when the selection changes;
				// the device's ANDROID_ID goes with the account id.
				GetMemberPreferencesParams params = new GetMemberPreferencesParams(
						AccountServiceClient.loggedAccount.iD, 
						Settings.Secure.getString(Preferences_Menu.this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID), 
						new AsyncResult<MemberPreferences>() {
							
							@Override
							public void onResult(MemberPreferences result) {
								// A null result skips the write: the local flags and the saved
								// selection change, but the server keeps its old settings.
								if(result != null) {
									result.PushNotificationPrefs.AllBids = MainStatics.PUSH_BID;
									result.PushNotificationPrefs.FirstBid = MainStatics.PUSH_FIRST_BID;
									// Language is set from the current country ID, and KeepLogged
									// is forced to true on every save.
									result.PushNotificationPrefs.Language = MainStatics.currentCountry.CountryID;
									result.PushNotificationPrefs.KeepLogged = true;
									result.PushNotificationPrefs.Observer = MainStatics.PUSH_OBSERVER;
									result.PushNotificationPrefs.Overbid = MainStatics.PUSH_OVERBID;
									result.PushNotificationPrefs.ReceiveReply = MainStatics.PUSH_RECEIVE_REPLY;
									result.PushNotificationPrefs.ReceiveQuestion = MainStatics.PUSH_RECEIVED_QUESTION;
									result.PushNotificationPrefs.SoldArticle = MainStatics.PUSH_SOLD;
									result.PushNotificationPrefs.WonArticle = MainStatics.PUSH_WON;
									result.PushNotificationPrefs.SearchAgentMatch = MainStatics.PUSH_SEARCH;
									
									SetPreferences set = new SetPreferences(Preferences_Menu.this.getApplicationContext());
									SetPreferencesParams setParams = new SetPreferencesParams(
											AccountServiceClient.loggedAccount.iD, 
											Settings.Secure.getString(Preferences_Menu.this.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID),
											result,null);
									// The write is started from inside the fetch callback, so it
									// always comes after the fetch has returned a result.
									set.execute(setParams);
								}
							}
						}); 
				get.execute(params);
				

				// Returns true at once, so the selection is saved locally whatever the server
				// calls later do.
				return true;
			}
		});
		
		Preference btn = findPreference("ClearCredentials");
		btn.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// Resets the account client, then blanks the stored login and password and turns
				// SaveCredentials off, which also stops notifications from being enabled below
				// until credentials are saved again.
				AccountServiceClient.Reset(getBaseContext());

				// Get preferences
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Preferences_Menu.this);
				SharedPreferences.Editor settingsEditor = settings.edit();
				// Put preferences
				settingsEditor.putString("Login", "");
				settingsEditor.putString("Password", "");
				settingsEditor.putBoolean("SaveCredentials", false);
				// commit writes synchronously, so the values are stored before the toast appears.
				settingsEditor.commit();

				// Notify user

				Toast.makeText(Preferences_Menu.this, getString(R.string.PrefLoginCleared), Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		btn = findPreference("restart");
		btn.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// Same alarm-then-kill sequence as the language dialog, using the shared
				// PendingIntent.
				AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
				android.os.Process.killProcess(android.os.Process.myPid());
				return false;
			}
		});

		// From API 8 on, StartOnStartup and NotifDelay show the PrefForOldOS summary and cannot be
		// selected; both keys must exist in the XML.
		if (Build.VERSION.SDK_INT >= 8)
		{
			Preference preftmp = findPreference("StartOnStartup");
			preftmp.setSummary(R.string.PrefForOldOS);
			preftmp.setEnabled(false);
			preftmp.setSelectable(false);
			preftmp = findPreference("NotifDelay");
			preftmp.setSummary(R.string.PrefForOldOS);
			preftmp.setEnabled(false);
			preftmp.setSelectable(false);
		}

		final CheckBoxPreference prefNotif = (CheckBoxPreference) findPreference("ActivateNotification");
		prefNotif.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			// The new value is passed in newValue; returning false rejects the change
			public boolean onPreferenceChange(Preference arg0, Object newValue)
			{
				// A CheckBoxPreference passes its new state as a Boolean, so the cast holds.
				final boolean active = (Boolean) newValue;

				final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				final boolean prefSaveInfos = sharedPrefs.getBoolean("SaveCredentials", false);
				final String prefLogin = sharedPrefs.getString("Login", "");
				final String prefPassword = sharedPrefs.getString("Password", "");

				// Enabling needs SaveCredentials on and a non-empty login and password; otherwise
				// a toast explains and false keeps the box unchecked. Disabling is always
				// accepted.
				if (active && (!prefSaveInfos || prefLogin.equals("") || prefPassword.equals("")))
				{
					Toast.makeText(getBaseContext(), getString(R.string.NotifYouHaveToSaveID), Toast.LENGTH_SHORT).show();
					return false;
				}
				else
				{
					// test for version below 2.2, which uses the background
					// notifier service
					boolean newAPI = false;
					// Only below API 8 is the background notifier service started or stopped; from
					// API 8 on, the change is only saved.
					if (Build.VERSION.SDK_INT >= 8)
					{
						newAPI = true;
					}
					if (!newAPI)
					{
						if (active)
						{
							startService(new Intent("com.evvator.client.SERVICE_NOTIFIER_START"));
						}
						else
						{
							stopService(new Intent("com.evvator.client.SERVICE_NOTIFIER_START"));
						}
					}

				}
				return true;
			}
		});

		Preference prefUpdate = findPreference("Updater");
		prefUpdate.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// Opens UpdaterActivity with no request code, so nothing is returned to this
				// screen.
				startActivity(new Intent(Preferences_Menu.this, UpdaterActivity.class));
				return true;
			}
		});

	}

}
