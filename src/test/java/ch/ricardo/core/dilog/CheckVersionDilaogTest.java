/*
 * Checks the version prompt that the home screen shows. An installed version below the required
 * one gets an update dialog whose negative button opens the store page and leaves the check
 * undone. A current version shows no dialog and sets CheckVersionDilaog.isChecked.
 */
package ch.ricardo.core.dilog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionDilaogTest {

	/**
	 * appVersionName is static and the test lowers it, so it is put back to 1.0 after each test
	 * for the tests that follow.
	 */
	@After
	public void installedVersion() {
		MainStatics.appVersionName = "1.0";
	}

	@Test
	public void anOlderAppIsAskedToUpdateAndTheCurrentOneIsNot() {
		// isChecked is static. Clearing it lets this launch run the check, whatever an earlier
		// test left.
		CheckVersionDilaog.isChecked = false;
		MainStatics.init(RuntimeEnvironment.getApplication());
		MainStatics.appVersionName = "0.9"; // the stand-in's version file asks for 1.0
		Screens.launchHome();
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update available", shadowOf(dialog).getTitle().toString());
		assertEquals("Version 1.0 or later is needed. Please update the app.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.evvator.Client", store.getDataString());
		assertFalse(CheckVersionDilaog.isChecked);

		// Drops the first dialog, so the null check below sees only what the second launch shows.
		ShadowAlertDialog.reset();
		MainStatics.appVersionName = "1.0";
		Screens.launchHome();
		// The test waits on the flag, since with a current version no dialog appears to wait for.
		Screens.waitFor(() -> CheckVersionDilaog.isChecked);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
