/*
 * Checks that an uncaught exception leads to exactly one crash report, even after the home screen
 * was launched twice. The report activity, Emailreport, starts an intent that wraps an ACTION_SEND
 * mail. That mail carries the subject and the exception text, and Emailreport then finishes.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmailreportTest {

	@Test
	public void aCrashIsMailedAsOneReport() {
		Screens.launchHome();
		Screens.launchHome(); // the launcher installs the crash handler each time it is created
		Application app = RuntimeEnvironment.getApplication();
		// Clears what the launches started, so the report is the next started activity.
		shadowOf(app).clearNextStartedActivities();
		// The default handler is called directly instead of throwing, so the test thread keeps
		// running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		Intent report = shadowOf(app).getNextStartedActivity();
		// No second activity follows, so the two launches still produce a single report.
		assertNull(shadowOf(app).getNextStartedActivity());
		Emailreport screen = Screens.start(report);
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Crash report com.evvator.Client", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
		assertTrue(screen.isFinishing());
	}
}
