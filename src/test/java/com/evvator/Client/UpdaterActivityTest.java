/*
 * Runs the update the app starts from its first home screen and checks what it stores: browse
 * categories, every settings list, fees, motor features and search words. The update helper waits
 * for the updater to finish and then polls the database for the two promotion fees. The second
 * test deletes those fees and runs the updater again, so the end of a second run can be detected
 * and the lists checked for doubled entries.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.evvator.Client.Sql.DbSettings;
import com.evvator.Client.Sql.TermsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdaterActivityTest {

	/** Starts the update the way the app does and waits until it has written its last list, the promotion fees. */
	private static DbSettings update(Activity updater) {
		Screens.waitFor(updater::isFinishing);
		DbSettings settings = new DbSettings(updater);
		Screens.waitFor(() -> settings.getPromoFees().size() == 2);
		return settings;
	}

	@Test
	public void firstStartFillsTheBrowseTabTheSettingsListsAndTheSearchWords() {
		Activity home = Screens.launchHome();
		DbSettings settings = update(Screens.next(home));

		// The browse tab lists the categories the update stored; each expected name is looked for
		// in the screen's texts.
		home.findViewById(R.id.item_browse).performClick();
		String browse = Screens.texts(Screens.next(home));
		for (String category : new String[] { "Electronics", "Sports", "Music", "Home & Garden", "Vehicles" })
			assertTrue(browse, browse.contains(category));

		assertEquals("[Immediately, Within 3 days, Within 2 weeks]", settings.getAvailabilities().toString());
		assertEquals("[Pick-up, Post, Courier]", settings.getDeliveries().toString());
		assertEquals("[Payment in advance, Cash on delivery, Cash on pick-up]", settings.getPayments().toString());
		assertEquals("[Cash, Bank transfer, Credit card]", settings.getPaymentMethods().toString());
		assertEquals("[New, Used, Defective]", settings.getStates().toString());
		assertEquals("[No warranty, 6 months, 12 months]", settings.getWarranties().toString());
		assertEquals(3, settings.getIncrements().size());
		assertEquals(2, settings.getListingFees().size());
		// Only the first promotion fee has image prices; the second has an empty list.
		assertEquals("[[0.5, 1.0], []]", List.of(settings.getPromoFees().get(0).Images, settings.getPromoFees().get(1).Images).toString());
		assertEquals("2024-12-24T00:00:00+0000", settings.getPromoScheduledFees().get(0).PromoEndDate);
		assertEquals("[Scooter, Touring]", settings.getMotorFeature("VehiculeType", 60).toString());

		// The suggestion query is run directly on the test thread; column 1 of the cursor holds
		// the word, and the prefix c matches both stored words.
		Cursor words = new TermsListAdapter(home, null).runQueryOnBackgroundThread("c");
		List<String> suggested = new ArrayList<>();
		while (words.moveToNext())
			suggested.add(words.getString(1));
		assertEquals("[camera, chaise café]", suggested.toString());
	}

	@Test
	public void aRepeatedUpdateLeavesNoDuplicates() {
		Activity home = Screens.launchHome();
		update(Screens.next(home)).getWritableDatabase().delete("PromoFees", null, null);
		// The "Updater" preference starts it again; it ends when the promotion fees are back.
		DbSettings settings = update(Screens.start(new Intent(home, UpdaterActivity.class)));
		// After the second run each key still gives one copy of each value; for example, Fuel for
		// 60 is just [Petrol].
		assertEquals("[Volvo, Fiat]", settings.getMotorFeature("Brand", 10).toString());
		assertEquals("[Petrol]", settings.getMotorFeature("Fuel", 60).toString());
		assertEquals("[Saloon, Estate]", settings.getMotorFeature("VehiculeType", 10).toString());
	}
}
