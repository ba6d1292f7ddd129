/*
 * Exercises the background service from each place that starts or stops it: login, the My account
 * screen, the boot receiver, the Quit menu item and a direct UPLOAD_PICTURE intent. Service
 * intents are read from Robolectric shadows, where each getNext call removes the oldest queued
 * one, so the checks follow the order in which the code sends them. The hand helper first confirms
 * that the manifest routes an intent to QxlService. It then runs the intent in a real instance, so
 * the service's own stop, notification and upload can be observed.
 */
package com.evvator.Client.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evvator.Client.Screens;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPath;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPathParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background service: the legacy notifier (below API 8 only) and the picture-upload message. */
@RunWith(RobolectricTestRunner.class)
public class QxlServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** With notifications on, logging in, My account and the boot start the notifier, which on this API level stops itself; quitting with them off stops it. */
	@Test
	public void notifierStopsItselfOnThisApiLevel() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Saved with commit, which writes synchronously, so the values are in place before the
		// home screen is launched.
		prefs.edit().putBoolean("ActivateNotification", true).putBoolean("StartOnStartup", true)
				.putLong("LastSettingsUpdate", System.currentTimeMillis()).commit();
		Activity home = Screens.launchHome();
		Screens.login("demo", "demo123");
		assertEquals("com.evvator.client.SERVICE_NOTIFIER_START", shadowOf(app).getNextStartedService().getAction());
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity account = Screens.next(home);
		// The intent the account screen started is run in a real service, since only then can the
		// service's own stop be seen.
		QxlService service = hand(shadowOf(account).getNextStartedService());
		assertTrue(shadowOf(service).isStoppedBySelf());

		// The boot receiver is called directly with the boot action; the null that follows means
		// nothing was left queued after it ran.
		new QxlServiceAutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());

		// Notifications are turned off before quitting; the stop intent that follows carries the
		// same action as the start.
		prefs.edit().putBoolean("ActivateNotification", false).commit();
		shadowOf(home).clickMenuItem(R.id.itemQuit);
		assertTrue(home.isFinishing());
		assertEquals("com.evvator.client.SERVICE_NOTIFIER_START", shadowOf(home).getNextStoppedService().getAction());
	}

	/** A picture handed over with UPLOAD_PICTURE is uploaded for the logged member, and the notification says so. */
	@Test
	public void uploadPictureMessageUploadsThePicture() throws Exception {
		Screens.launchHome();
		Screens.login("dealer", "dealer123");
		// The picture is fetched over HTTP and copied into the cache directory, so the service can
		// be handed a file URI.
		File photo = new File(app.getCacheDir(), "photo.png");
		try (InputStream in = new URL("http://127.0.0.1:18080/images/photo.png").openStream()) {
			Files.write(photo.toPath(), in.readAllBytes());
		}
		QxlService service = hand(new Intent("com.evvator.client.UPLOAD_PICTURE", Uri.fromFile(photo)));
		// The upload runs in the background; the service stopping itself is the point at which the
		// notification and the server record are checked.
		Screens.waitFor(() -> shadowOf(service).isStoppedBySelf());

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(app.getString(R.string.AlertUploaded), shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("com.evvator.client.SELLER_GET_PICTURE", shadowOf(shown.get(0).contentIntent).getSavedIntent().getAction());
		// The server's list of uploaded pictures for the logged account must hold exactly the one
		// path from this upload.
		assertEquals(List.of("1007_1"), new GetUploadedPicturesPath(app).executeSync(new GetUploadedPicturesPathParams(2,
				AccountServiceClient.loggedAccount.iD, null)));
	}

	/** Hands the intent to the service the manifest names for it, as the host does. */
	private QxlService hand(Intent intent) {
		assertEquals(QxlService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		// startCommand passes flags 0 and start ID 1, as for a first start request.
		return Robolectric.buildService(QxlService.class, intent).create().startCommand(0, 1).get();
	}
}
