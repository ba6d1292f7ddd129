package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import com.evvator.Client.Push.MessageReceivedActivity;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferences;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMemberPreferencesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push: registration after login, unregistering at logout, messages turned into notifications that open their screen. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void phone() {
		prefs.edit().putLong("LastSettingsUpdate", System.currentTimeMillis()).commit();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-18");
	}

	/** A member logs in from the menu and accepts push; the device and its push preferences reach the server; logging out of an item page unregisters. */
	@Test
	public void loginRegistersForPushAndLogoutUnregisters() {
		Activity home = Screens.launchHome();
		Login login = openLogin(home);
		((EditText) login.findViewById(R.id.login_EditLogin)).setText("demo");
		((EditText) login.findViewById(R.id.login_EditPassword)).setText("demo123");
		login.findViewById(R.id.login_ButtonLogin).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.result(home, login);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.DoYouWantPush), shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "OK"

		shadowOf(Looper.getMainLooper()).idle();
		hand(shadowOf(home).getNextStartedService());
		assertTrue(prefs.getBoolean("demo_pushOn", false));
		assertTrue(new GetMemberPreferences(app).executeSync(new GetMemberPreferencesParams(
				AccountServiceClient.loggedAccount.iD, "phone-18", null)).PushNotificationPrefs.KeepLogged);

		// An item the server does not have: its page stays open without it, menu and all.
		Activity item = Screens.start(new Intent("com.evvator.client.VIEW_ITEM").putExtra("AuctionNr", 1));
		shadowOf(item).clickMenuItem(R.id.itemLogout);
		// The unregistration needs no session: its answer comes after the logout.
		Screens.answered();
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertTrue(shadowOf(item).getNextStartedService().hasExtra("unregistered"));
	}

	/** Cancel on the push question closes only the question: the screen that asked stays open and nothing registers. */
	@Test
	public void cancellingThePushQuestionKeepsTheScreen() {
		Activity home = Screens.launchHome();
		Activity login = openLogin(home);
		Screens.login(login, "demo", "demo123");
		Screens.result(home, login);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.DoYouWantPush), shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Cancel"
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());
		assertFalse(prefs.getBoolean("demo_pushOn", false));
	}

	/** Opens the login screen from the home screen's menu. */
	private static <T extends Activity> T openLogin(Activity home) {
		shadowOf(home).clickMenuItem(R.id.itemLogin);
		Screens.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return shadowOf(home).peekNextStartedActivity() != null;
		});
		return Screens.next(home);
	}

	/** A registration that comes while nobody is logged in sends nothing, and the service ends normally. */
	@Test
	public void registrationWithoutLoginSendsNothing() {
		Screens.launchHome();
		GCMRegistrar.register(app, "sender");
		hand(shadowOf(app).getNextStartedService());
		assertFalse(prefs.getAll().keySet().stream().anyMatch(key -> key.endsWith("_pushOn")));
	}

	/** An item event's tap opens that item; a question event the questions; a search match shows its results at once; others the text. */
	@Test
	public void messageOfEachKindOpensItsScreen() {
		Screens.launchHome();
		Screens.login("demo", "demo123");
		Notification notification = deliver("275", "600000102", null);
		assertEquals("Auctions", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent item = tapped(notification);
		assertEquals(ViewItemActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(600000102, item.getIntExtra("AuctionNr", 0));

		Activity questions = Screens.start(tapped(deliver("498", null, null)));
		Screens.waitFor(() -> Screens.texts(questions).contains("Is the charger included?"));

		GCMIntentService service = hand(message("410", null, "guitar"));
		Activity results = Screens.start(shadowOf(service).getNextStartedActivity());
		Screens.waitFor(() -> Screens.texts(results).contains("Acoustic guitar"));

		Activity text = Screens.start(tapped(deliver("7", null, "Your parcel is on its way")));
		assertTrue(Screens.texts(text).contains("Your parcel is on its way"));
	}

	/** Every event number of each kind, a later item message opening its own item, a search match without words, no event number. */
	@Test
	public void eventNumbersPickTheScreen() {
		Screens.launchHome();
		int auction = 600000100;
		for (String event : new String[] { "24", "41", "42", "211", "224", "275" }) {
			Intent item = tapped(deliver(event, String.valueOf(++auction), null));
			assertEquals(ViewItemActivity.class.getName(), item.getComponent().getClassName());
			assertEquals(auction, item.getIntExtra("AuctionNr", 0));
		}
		for (String event : new String[] { "25", "33", "407", "498" })
			assertEquals(QuestionsAnswers.class.getName(), tapped(deliver(event, null, null)).getComponent().getClassName());
		for (String event : new String[] { "410", null }) {
			Intent other = tapped(deliver(event, null, event == null ? "Hello" : null));
			assertEquals(MessageReceivedActivity.class.getName(), other.getComponent().getClassName());
			assertEquals(event == null ? "Hello" : null, other.getStringExtra("Payload"));
		}
	}

	private Intent message(String evtNr, String artNr, String payload) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class).putExtra("evtNr", evtNr)
				.putExtra("artNr", artNr).putExtra("Payload", payload).putExtra("Body", "News");
	}

	/** Delivers a push message as the push library does; the one notification it shows. */
	private Notification deliver(String evtNr, String artNr, String payload) {
		notifications.cancelAll();
		hand(message(evtNr, artNr, payload));
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	/** Hands the intent to a new push service, as the host does, and waits until the service has done with it. */
	private static GCMIntentService hand(Intent intent) {
		GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
		Screens.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	/** What a tap on the notification starts. */
	private static Intent tapped(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}
}
