/*
 * Exercises each way into and out of a login: the menu's Login screen, the AUTOLOGIN screen that a
 * screen needing a member opens, silent relogin from saved preferences, renewal after
 * Server.reset, the RELOGIN path, the forced password change and logout. The helpers chain:
 * loginFromMenu clicks itemLogin and, through asked, steps the main looper until a screen has been
 * started; submit types, presses the button and waits for a new dialog or the button shown again;
 * accept confirms the disclaimer. shows builds a fresh options menu to read whether an item is
 * visible. The default preferences carry Login, Password and LastSettingsUpdate across the screens
 * of a test.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** Log in (menu, AUTOLOGIN, silent relogin, session renewal, RELOGIN), change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * These are the app's default preferences, so what a test writes here is what the screens read
	 * at start, such as the saved Login and Password.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** The weekly update has run, so no screen opens the updater over the ones under test. */
	@Before
	public void updated() {
		// commit writes synchronously, so the stamp is in place before the first screen is
		// launched.
		prefs.edit().putLong("LastSettingsUpdate", System.currentTimeMillis()).commit();
	}

	@Test
	public void logInFromTheMenu() {
		Activity home = Screens.launchHome();
		// Logged out, the menu offers itemLogin; after the login it must offer itemLogout instead
		// and hide itemLogin.
		assertTrue(shows(home, R.id.itemLogin));
		Login login = logIn(home, "demo", "demo123", true);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shows(home, R.id.itemLogout));
		assertFalse(shows(home, R.id.itemLogin));
		// save is true here, so the form keeps the password in the preferences.
		assertEquals("demo123", prefs.getString("Password", ""));
		// The watched items are fetched after the login, so the static observerAuctions collection
		// is polled until it holds 600000116.
		Screens.waitFor(() -> HomeActivity.observerAuctions.contains(600000116));
	}

	/** A stale saved password: the silent relogin fails, AUTOLOGIN submits it and shows why; the user corrects it. */
	@Test
	public void screenNeedingLoginAsksForIt() {
		// "old-one" does not match demo's password, so the silent relogin fails and the AUTOLOGIN
		// screen opens with it filled in and the invalid alias or password error shown.
		prefs.edit().putString("Login", "demo").putString("Password", "old-one").commit();
		Activity home = Screens.launchHome();
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity account = Screens.next(home);
		Login login = asked(account);
		assertEquals("com.evvator.client.AUTOLOGIN", login.getIntent().getAction());
		Screens.waitFor(() -> error(login).isShown());
		assertEquals(login.getString(R.string.AccountStatus_NotValidAliasPwd), error(login).getText().toString());
		// With the right password, the disclaimer is accepted and Login's result is handed to the
		// account screen, whose menu then offers logout.
		submit(login, "demo", "demo123");
		accept(login);
		Screens.result(account, login);
		assertTrue(shows(account, R.id.itemLogout));
	}

	@Test
	public void savedLoginLogsInSilently() {
		prefs.edit().putString("Login", "demo").putString("Password", "demo123").commit();
		Activity home = Screens.launchHome();
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity account = Screens.next(home);
		// With a valid saved pair the first screen logs in by itself and finishes; the screen it
		// starts next is MyRicardoActivity, already logged in.
		Screens.waitFor(account::isFinishing);
		Activity again = Screens.next(account);
		assertEquals(MyRicardoActivity.class, again.getClass());
		assertTrue(shows(again, R.id.itemLogout));
	}

	/** The server lost the session: the list's call logs in again from the saved login and is replayed. */
	@Test
	public void lostSessionIsRenewed() {
		Activity home = Screens.launchHome();
		logIn(home, "demo", "demo123", true);
		// Resetting the server drops the session while the client still counts as logged in, so
		// the list's first call fails and must be renewed from the saved login.
		Server.reset();
		Activity list = Screens.start(new Intent("com.evvator.client.BUYER_AUCTIONS_OPEN"));
		// Both bidding items being listed shows the replayed call returned demo's whole open list.
		Screens.waitFor(() -> Screens.texts(list).contains("Mountain bike 26 inch"));
		assertTrue(Screens.texts(list).contains("Vintage camera 35mm"));
	}

	/** Nothing saved to log in again with: RELOGIN tells so, and its login opens the main screen. */
	@Test
	public void lostSessionWithoutSavedLoginAsksAgain() {
		Activity home = Screens.launchHome();
		// save is false, so no password is stored to log in again with.
		logIn(home, "demo", "demo123", false);
		Server.reset();
		Screens.start(new Intent("com.evvator.client.BUYER_AUCTIONS_OPEN"));
		// Without a saved login the home screen finishes; the Login it started for RELOGIN is
		// taken from home's recorded starts and run.
		Screens.waitFor(home::isFinishing);
		Login login = Screens.start(shadowOf(home).getNextStartedActivity());
		assertEquals(login.getString(R.string.AlertSessionLost), ShadowToast.getTextOfLatestToast());
		submit(login, "demo", "demo123");
		accept(login);
		// The old home screen has finished, so after this login Login starts a new HomeActivity.
		assertEquals(HomeActivity.class, Screens.next(login).getClass());
	}

	@Test
	public void forcedPasswordChangeThenLogInWithTheNewOne() {
		Activity home = Screens.launchHome();
		Login login = loginFromMenu(home);
		// newbie must change the password at login, so submit leads to the Password screen,
		// passing the nick as the Login extra, instead of to the disclaimer.
		submit(login, "newbie", "newbie123");
		Password password = Screens.next(login);
		assertEquals("newbie", password.getIntent().getStringExtra("Login"));
		change(password, "newbie123", "fresh456", "fresh456");
		Screens.waitFor(password::isFinishing);
		// Password's result goes back to Login, which finishes; Login's result then goes back to
		// home, whose menu now offers logout.
		Screens.result(login, password);
		assertTrue(login.isFinishing());
		Screens.result(home, login);
		assertTrue(shows(home, R.id.itemLogout));

		shadowOf(home).clickMenuItem(R.id.itemLogout);
		Login again = loginFromMenu(home);
		// The old password must now fail with the invalid alias or password message, while the new
		// one logs in.
		submit(again, "newbie", "newbie123");
		assertEquals(login.getString(R.string.AccountStatus_NotValidAliasPwd), error(again).getText().toString());
		logIn(again, "newbie", "fresh456");
		assertTrue(AccountServiceClient.isLogged());
	}

	@Test
	public void loginMessages() {
		Activity home = Screens.launchHome();
		Login login = loginFromMenu(home);
		// An empty password is refused by the form itself with a toast, so the check follows the
		// click with no wait.
		type(login, "demo", "");
		login.findViewById(R.id.login_ButtonLogin).performClick();
		assertEquals(login.getString(R.string.fill_login_form), ShadowToast.getTextOfLatestToast());

		// Each nick answers with its own account status: closed fills the error line, nosac shows
		// a dialog, noaddress a dialog titled with AlertUnableLogin; none of them leaves the
		// client logged in.
		submit(login, "closed", "closed123");
		assertEquals(login.getString(R.string.AccountStatus_Closed), error(login).getText().toString());
		submit(login, "nosac", "nosac123");
		assertEquals(login.getString(R.string.AccountStatus_NotSetSAC), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		submit(login, "noaddress", "noaddress123");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.AlertUnableLogin), shadowOf(dialog).getTitle());
		assertEquals(login.getString(R.string.AccountStatus_NotSetAddressPhone), shadowOf(dialog).getMessage());
		assertFalse(AccountServiceClient.isLogged());
	}

	@Test
	public void passwordChangeMessages() {
		Activity home = Screens.launchHome();
		Login login = loginFromMenu(home);
		submit(login, "newbie", "newbie123");
		Password password = Screens.next(login);
		TextView error = password.findViewById(R.id.PasswordError);
		// Three failures in turn: new passwords that differ, a wrong old password, and an empty
		// new one; each keeps the screen open.
		change(password, "newbie123", "fresh456", "fresh457");
		Screens.waitFor(error::isShown);
		assertEquals(password.getString(R.string.PwdNotIdentical), error.getText().toString());
		change(password, "wrong", "fresh456", "fresh456");
		// After the first failure the error view is already shown, so later answers are told apart
		// by their text rather than by isShown.
		Screens.waitFor(() -> error.getText().toString().equals(password.getString(R.string.NotValidNickPwd)));
		change(password, "newbie123", "", "");
		Screens.waitFor(() -> error.getText().toString().equals(password.getString(R.string.PwdTooShort)));
		assertFalse(password.isFinishing());
	}

	@Test
	public void logOutFromTheMenu() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
		Activity home = Screens.launchHome();
		logIn(home, "demo", "demo123", true);
		GCMRegistrar.register(home, "sender");
		prefs.edit().putBoolean("demo_pushOn", true).commit();
		// Before logging out a registration and demo_pushOn are set, so the logout must clear both
		// the saved password, to "", and the GCM registration id.
		shadowOf(home).clickMenuItem(R.id.itemLogout);
		assertTrue(shows(home, R.id.itemLogin));
		assertEquals("", prefs.getString("Password", null));
		assertEquals("", GCMRegistrar.getRegistrationId(home));

		Login login = loginFromMenu(home);
		Screens.settle();
		// The nick stays saved after logout, so the form opens with demo filled in and its login
		// button visible.
		assertEquals("demo", ((EditText) login.findViewById(R.id.login_EditLogin)).getText().toString());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_ButtonLogin).getVisibility());
	}

	/** Menu "Log in" on {@code screen}, through to the login form, then the login and its disclaimer; the result goes back. */
	private static Login logIn(Activity screen, String nick, String password, boolean save) {
		Login login = loginFromMenu(screen);
		((CheckBox) login.findViewById(R.id.login_CheckBoxSaveLogin)).setChecked(save);
		logIn(login, nick, password);
		Screens.result(screen, login);
		return login;
	}

	private static void logIn(Login login, String nick, String password) {
		submit(login, nick, password);
		accept(login);
	}

	private static Login loginFromMenu(Activity screen) {
		shadowOf(screen).clickMenuItem(R.id.itemLogin);
		return asked(screen);
	}

	/** The screen that {@code screen} opens after its short delay. */
	private static <T extends Activity> T asked(Activity screen) {
		Screens.waitFor(() -> {
			// Each poll advances the main looper by 10 ms so a start posted after a delay is
			// reached; peekNextStartedActivity leaves the intent for Screens.next to take.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		return Screens.next(screen);
	}

	private static void type(Login login, String nick, String password) {
		((EditText) login.findViewById(R.id.login_EditLogin)).setText(nick);
		((EditText) login.findViewById(R.id.login_EditPassword)).setText(password);
	}

	/** Types and sends; waits for the answer: a dialog, the error line or another screen. */
	private static void submit(Login login, String nick, String password) {
		type(login, nick, password);
		// The dialog shown before the click is kept so a new disclaimer or error dialog can be
		// told apart from an old one; the button shown again means the form came back without one.
		Dialog before = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.login_ButtonLogin).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before || login.findViewById(R.id.login_ButtonLogin).isShown());
	}

	/** Confirms the disclaimer shown after a login. */
	private static void accept(Login login) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.LoginDisclaimer), shadowOf(dialog).getMessage());
		// The positive button accepts the disclaimer; settling runs what follows, such as Login
		// finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	private static void change(Password password, String old, String new1, String new2) {
		((EditText) password.findViewById(R.id.PasswordOld)).setText(old);
		((EditText) password.findViewById(R.id.PasswordNew1)).setText(new1);
		((EditText) password.findViewById(R.id.PasswordNew2)).setText(new2);
		password.findViewById(R.id.PasswordChange).performClick();
	}

	private static TextView error(Login login) {
		return login.findViewById(R.id.login_error);
	}

	/** Whether the options menu of {@code screen} shows the item now. */
	private static boolean shows(Activity screen, int item) {
		Menu menu = new RoboMenu(screen);
		// A fresh RoboMenu goes through both callbacks, so visibility reflects the login state at
		// the moment of the call.
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		return menu.findItem(item).isVisible();
	}
}
