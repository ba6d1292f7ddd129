/*
 * Drives the preferences screen. click() presses list rows by preference key, and dialogs are
 * answered through ShadowAlertDialog. Two tests end with the app's restart, replayed in two steps:
 * newProcess() clears statics and session, and restarted() fires the restart alarm and returns the
 * home intent it started. Before each test, home is launched, the session is reset and ANDROID_ID
 * is fixed; after each, Countries is cleared.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.evvator.QxlSoapWrapper.Types.PushNotificationPrefs;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Preferences_MenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newUser() {
		Screens.launchHome();
		AccountServiceClient.Reset(app);
		// device-17 is the device id that the push preferences are read back with below.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
	}

	/** The next test starts in the system's language. */
	@After
	public void systemLanguage() {
		MainStatics.Countries = null;
	}

	@Test
	public void aPreferenceAndAPushTypeAreKeptAfterARestart() {
		Preferences_Menu prefs = loggedIn(Screens.start(new Intent("com.evvator.client.PREFERENCES")));
		click(prefs, "ParamsVibrator");
		click(prefs, "Push");
		AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
		// Unchecks the entry at position 3; the server copy below shows Overbid false, with the
		// other types still true.
		push.getListView().performItemClick(null, 3, 3); // "Outbid"
		push.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();

		// Reads the preferences straight from the account service with the logged account's id and
		// the same device id, so the choice is checked on the server and not only locally.
		PushNotificationPrefs kept = new GetMemberPreferences(app).executeSync(new GetMemberPreferencesParams(
				AccountServiceClient.loggedAccount.iD, "device-17", null)).PushNotificationPrefs;
		assertFalse(kept.Overbid);
		assertTrue(kept.AllBids && kept.SearchAgentMatch && kept.WonArticle);

		// The restart schedules an alarm; newProcess clears what a new process would lack before
		// restarted() fires it.
		click(prefs, "restart");
		newProcess();
		Screens.start(restarted());
		prefs = Screens.start(new Intent("com.evvator.client.PREFERENCES"));
		assertTrue(((CheckBoxPreference) prefs.findPreference("ParamsVibrator")).isChecked());
		// After the restart, the kept value joins the selected push types with ';'.
		assertEquals("Sold;ReceivedQuestion;ReceivedReply;Won;Observer;FirstBid;Bids;SearchAgent",
				((ListPreference) prefs.findPreference("Push")).getValue());
		click(prefs, "Updater");
		assertEquals(UpdaterActivity.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearingTheSavedLoginKeepsNotificationsFromBeingSwitchedOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Login", "demo").putString("Password", "demo123")
				.putBoolean("SaveCredentials", true).commit();
		Preferences_Menu prefs = Screens.start(new Intent("com.evvator.client.PREFERENCES"));
		// The saved credentials log in by themselves; nothing is typed, and only isLogged is
		// awaited.
		Screens.next(prefs);
		Screens.waitFor(AccountServiceClient::isLogged);

		click(prefs, "ClearCredentials");
		assertFalse(AccountServiceClient.isLogged());
		// The password is emptied to "" rather than removed, and the session ends.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("Password", null));
		assertEquals(app.getString(R.string.PrefLoginCleared), ShadowToast.getTextOfLatestToast());
		click(prefs, "ActivateNotification");
		// Without a saved login, ticking the box leaves it unchecked and shows
		// NotifYouHaveToSaveID.
		assertFalse(((CheckBoxPreference) prefs.findPreference("ActivateNotification")).isChecked());
		assertEquals(app.getString(R.string.NotifYouHaveToSaveID), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewLanguageRestartsTheAppInItAndLoadsTheListsAgain() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("LastSettingsUpdate", System.currentTimeMillis()).commit();
		Preferences_Menu prefs = Screens.start(new Intent("com.evvator.client.PREFERENCES"));
		ListPreference language = (ListPreference) prefs.findPreference("LangChange");
		chooseFrench(prefs);
		// Refusing keeps LangChange at default and schedules no restart alarm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // No
		Screens.settle();
		assertEquals("default", language.getValue());
		assertNull(alarms().peekNextScheduledAlarm());

		chooseFrench(prefs);
		// Accepting stores fr and schedules the restart alarm that restarted() fires.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Yes
		Screens.settle();
		assertEquals("fr", language.getValue());
		newProcess();
		HomeActivity home = Screens.start(restarted());
		// After the restart, home runs with the French partner and starts UpdaterActivity.
		assertEquals(MainStatics.PARTNER_CHFR, MainStatics.currentCountry.PartnerID);
		assertEquals(UpdaterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private void chooseFrench(Preferences_Menu prefs) {
		click(prefs, "LangChange");
		// Position 2 is French, as the fr value asserted after accepting shows.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		Screens.settle();
	}

	/** Logs in on the screen that the preferences open for a logged-out user. */
	private static <T extends PreferenceActivity> T loggedIn(T prefs) {
		// Logged out, the preferences screen starts Login; Screens.next returns it.
		Login login = Screens.next(prefs);
		((EditText) login.findViewById(R.id.login_EditLogin)).setText("demo");
		((EditText) login.findViewById(R.id.login_EditPassword)).setText("demo123");
		login.findViewById(R.id.login_ButtonLogin).performClick();
		Screens.waitFor(AccountServiceClient::isLogged);
		return prefs;
	}

	/** The restart kills the process: the new one starts without the app's statics and its session. */
	private void newProcess() {
		// Without Countries and the session, the home that restarted() gives starts from scratch.
		MainStatics.Countries = null;
		AccountServiceClient.Reset(app);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
	}

	/** Fires the restart alarm and gives the intent that it starts. */
	private Intent restarted() {
		// Fires the alarm at once and reads the activity it started from the application's shadow,
		// which must be HomeActivity.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Finds the row whose item is the very Preference that findPreference returns (compared with
	 * ==) and clicks it; an unknown key clicks nothing, and settle runs either way.
	 */
	static void click(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == screen.findPreference(key))
				list.performItemClick(null, i, i);
		Screens.settle();
	}
}
