/*
 * Exercises watching an auction from end to end. The item page's observer button opens the
 * reminder form, and the form's result comes back to the page. The app then adds a calendar event
 * and schedules an alarm, both read from Robolectric shadows. The tests play the system's part
 * themselves: deliver() runs the manifest's receivers for an alarm or boot intent, and a
 * notification's content intent is started as an activity. Before each test, launch() stores
 * LastSettingsUpdate and opens home; most tests then log in before opening any item.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import all.com.qxl.Client.R;

/** Watching an item with a reminder (ObserverAuction), its alarm and notification, the reboot, the watch lists. */
@RunWith(RobolectricTestRunner.class)
public class ObserverAuctionTest {
	/** Running for two more days, nobody watches it. */
	private static final int WATCH = 600000118;
	/** Spinner positions of ObserverDelays: one hour, one day before the end. */
	private static final int HOUR = 3, DAY = 5;

	/**
	 * The Robolectric application: the alarm, notification and content-resolver shadows below are
	 * all taken from its system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity home;

	@Before
	public void launch() {
		// commit() writes synchronously, so the timestamp is stored before the home screen starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("LastSettingsUpdate", System.currentTimeMillis()).commit();
		home = Screens.launchHome();
	}

	/**
	 * Starts the item page through its VIEW_ITEM action and returns it only once the location
	 * field has text, so callers see a loaded item.
	 */
	private static ViewItemActivity item(int auctionNr) {
		ViewItemActivity item = Screens.start(new Intent("com.evvator.client.VIEW_ITEM").putExtra("AuctionNr", auctionNr));
		Screens.waitFor(() -> ((TextView) item.findViewById(R.id.ViewItemLocalite)).getText().length() > 0);
		Screens.answered();
		return item;
	}

	/** The observer button of the item page, the reminder set on ObserverAuction, the result back to the page. */
	private static void watch(ViewItemActivity item, int delay, boolean email) {
		// Screens.next(item) gives the activity this click started from the item page.
		item.findViewById(R.id.ViewItemImgAddObserver).performClick();
		ObserverAuction form = Screens.next(item);
		((Spinner) form.findViewById(R.id.ObserverSpinnerTimeBefore)).setSelection(delay);
		((CheckBox) form.findViewById(R.id.ObserverEmail)).setChecked(email);
		// After OK, Screens.result hands the form's result back to the item page; the checks that
		// follow, such as the selected observer button, read the page after this.
		form.findViewById(R.id.ObserverBtnOk).performClick();
		Screens.answered();
		Screens.result(item, form);
	}

	/**
	 * The shadow lets tests list, peek or fire scheduled alarms without waiting for their time.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Hands the intent to the receivers that the manifest declares for it, as the system does. */
	private void deliver(Intent intent) throws Exception {
		// Each receiver matched in the manifest is built through its no-argument constructor by
		// reflection, and its onReceive runs at once on this thread with the application as
		// context; if nothing matches, nothing happens.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
	}

	/**
	 * Every insert made through the application's content resolver, in order; the calendar event
	 * is read from index 0.
	 */
	private List<ShadowContentResolver.InsertStatement> calendarEvents() {
		return shadowOf(app.getContentResolver()).getInsertStatements();
	}

	@Test
	public void anItemIsWatchedWithAReminderThatTheListKeeps() {
		Screens.login("dealer", "dealer123");
		ViewItemActivity item = item(WATCH);
		watch(item, HOUR, true);
		// The toast text is the assertion message, so a failure shows the text actually shown.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Reminder set for"));
		assertTrue(item.findViewById(R.id.ViewItemImgAddObserver).isSelected());

		// Times are in milliseconds: dtstart lies 300 000 (five minutes) before dtend, and the
		// HOUR alarm 3 600 000 before it; with dtend 10 000 000, dtstart is 9 700 000 and the
		// alarm 6 400 000.
		ContentValues event = calendarEvents().get(0).getContentValues();
		assertEquals("content://com.android.calendar/events", calendarEvents().get(0).getUri().toString());
		assertEquals("Automatic wrist watch", event.getAsString("title"));
		assertEquals(WATCH, (int) event.getAsInteger("description"));
		long end = event.getAsLong("dtend");
		assertEquals(end - 300_000, (long) event.getAsLong("dtstart"));
		assertEquals(end - 3_600_000, alarms().peekNextScheduledAlarm().triggerAtTime);

		// The list plans its items again from the server's copy, with the reminder's hour.
		Activity list = Screens.start(new Intent("com.evvator.client.LIST_OBSERVER"));
		Screens.waitFor(() -> Screens.texts(list).contains("Automatic wrist watch"));
		// Still exactly one alarm, at the same time, so planning again from the list adds no
		// second one.
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals(end - 3_600_000, alarms().peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void theAlarmNotifiesAndItsTapOpensTheItem() throws Exception {
		Screens.login("dealer", "dealer123");
		watch(item(WATCH), HOUR, false);
		// getNextScheduledAlarm removes the alarm from the shadow's queue, unlike peek; its saved
		// intent is delivered as the system would when it fires.
		deliver(shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent());

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Ending soon: Automatic wrist watch", shadowOf(notification).getContentTitle().toString());
		// Only the FLAG_INSISTENT bit is checked: it must be clear.
		assertEquals(0, notification.flags & Notification.FLAG_INSISTENT);
		// The notification's PendingIntent is started as an activity and must show the same item.
		Activity opened = Screens.start(shadowOf(notification.contentIntent).getSavedIntent());
		Screens.waitFor(() -> Screens.texts(opened).contains("Automatic wrist watch"));

		// The reminder has rung: a reboot has nothing left to plan.
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The alarm left the queue at the delivery above, so null shows the boot receiver
		// scheduled nothing.
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void aRebootPlansTheStoredReminderAgain() throws Exception {
		Screens.login("dealer", "dealer123");
		watch(item(WATCH), DAY, false);
		// get removes the DAY alarm, so whatever peek finds after the boot intent was scheduled by
		// the boot receiver and must keep the same trigger time.
		long planned = alarms().getNextScheduledAlarm().triggerAtTime;
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(planned, alarms().peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void theWatchListsShowRunningAndEndedItemsAndOpenThem() {
		Screens.login("demo", "demo123");
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity my = Screens.next(home);
		my.findViewById(R.id.my_ricardo_pin).performClick();
		ListObserverAuction running = Screens.next(my);
		Screens.waitFor(() -> Screens.texts(running).contains("Acoustic guitar"));
		// The lantern ended a moment ago: it has moved to the ended list, without a reminder.
		assertFalse(Screens.texts(running).contains("Camping lantern"));
		assertFalse(Screens.texts(running).contains("Brass desk lamp"));
		// After the running list loads, exactly one alarm is scheduled.
		assertEquals(1, alarms().getScheduledAlarms().size());
		ListView rows = running.findViewById(R.id.mypages_auctions_list);
		// The first row must start an activity for auction 600000116; getNextStartedActivity only
		// reads the intent, nothing is launched.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(600000116, shadowOf(running).getNextStartedActivity().getIntExtra("AuctionNr", 0));

		running.findViewById(R.id.SelectedItemText).performClick();
		Activity preview = Screens.next(running);
		ListView menu = preview.findViewById(R.id.mypreview_list);
		// Position 1 of the menu screen leads to the ended list.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		ListClosedObserverAuction ended = Screens.next(preview);
		Screens.waitFor(() -> Screens.texts(ended).contains("Brass desk lamp"));
		assertTrue(Screens.texts(ended).contains("Camping lantern"));
		assertFalse(Screens.texts(ended).contains("Acoustic guitar"));
	}

	@Test
	public void theItemPageAndTheListStopWatchingWithTheReminder() {
		Screens.login("dealer", "dealer123");
		// Another item is watched first, so after WATCH stops one alarm remains and the list still
		// has a row to delete.
		watch(item(600000114), HOUR, false);
		ViewItemActivity item = item(WATCH);
		watch(item, HOUR, false);
		// A second click on the selected button stops watching WATCH and cancels only its alarm.
		item.findViewById(R.id.ViewItemImgAddObserver).performClick();
		Screens.answered();
		assertFalse(item.findViewById(R.id.ViewItemImgAddObserver).isSelected());
		assertEquals(1, alarms().getScheduledAlarms().size());

		Activity list = Screens.start(new Intent("com.evvator.client.LIST_OBSERVER"));
		Screens.waitFor(() -> Screens.texts(list).contains("Vintage camera 35mm"));
		assertFalse(Screens.texts(list).contains("Automatic wrist watch"));
		list.findViewById(R.id.observer_delete).performClick();
		// In this dialog the negative button confirms; afterwards the list is empty and no alarm
		// is left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.waitFor(() -> Screens.texts(list).contains("You are not watching any item."));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	/** A reminder time less than 30 s ahead is refused (the server still watches the item), an ended item is refused by the server; the calendar preference off adds no event. */
	@Test
	public void aTooLateReminderIsRefusedAndTheCalendarFollowsItsPreference() {
		// With the calendar preference off, no watch in this test may insert an event.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("UserCalendarActivated", false).commit();
		Screens.login("dealer", "dealer123");
		ViewItemActivity ended = item(600000110);
		watch(ended, HOUR, false);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to watch this item."));
		assertFalse(ended.findViewById(R.id.ViewItemImgAddObserver).isSelected());

		// For this item a reminder one day before the end is refused, and nothing is scheduled.
		watch(item(600000310), DAY, false);
		assertEquals("Too late for this reminder: the item ends sooner.", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		watch(item(WATCH), HOUR, false);
		assertEquals(1, alarms().getScheduledAlarms().size());
		// WATCH gets its alarm but no calendar insert, because of the preference.
		assertTrue(calendarEvents().isEmpty());
		Activity list = Screens.start(new Intent("com.evvator.client.LIST_OBSERVER"));
		Screens.waitFor(() -> Screens.texts(list).contains("Vinyl record no. 5"));
	}
}
