/*
 * Checks when the home screen starts the rating prompt, going by the PREFS_MARKET_RATING time in
 * the default preferences. The first launch starts no prompt and only stores a time; moving it
 * back by MARKET_RATING_INTERVAL and one second more makes the next launch start Market. Choosing
 * never-remind finishes the prompt, and a launch a year later starts none. started reads home's
 * recorded starts until it finds the wanted screen.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void theRatingPromptComesThreeDaysAfterTheFirstStartAndNeverAgainAfterNever() {
		assertNull(started(Screens.launchHome(), Market.class));
		assertTrue(prefs.getLong(MainStatics.PREFS_MARKET_RATING, 0) > 0);

		// One second past the interval puts the stored time just beyond the due point, so this
		// launch must start Market.
		prefs.edit().putLong(MainStatics.PREFS_MARKET_RATING, System.currentTimeMillis() - MainStatics.MARKET_RATING_INTERVAL - 1000).commit();
		Market market = Screens.start(started(Screens.launchHome(), Market.class));
		assertTrue(Screens.texts(market).contains("Rate it now"));
		market.findViewById(R.id.NeverRemind).performClick();
		assertTrue(market.isFinishing());
		Market rate = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Market.class));
		rate.findViewById(R.id.RateUs).performClick();
		assertEquals("market://details?id=com.evvator.Client", shadowOf(rate).getNextStartedActivity().getDataString());

		// a year on
		prefs.edit().putLong(MainStatics.PREFS_MARKET_RATING, prefs.getLong(MainStatics.PREFS_MARKET_RATING, 0) - 365L * 24 * 3600 * 1000).commit();
		// A year back is long overdue, so a launch that still starts no Market shows never-remind
		// stops the prompt for good, not for one interval.
		assertNull(started(Screens.launchHome(), Market.class));
	}

	/** The intent for {@code screen} among those that {@code from} started, or null. */
	static Intent started(Activity from, Class<?> screen) {
		// Each call consumes a recorded start, and intents without a component are skipped, so the
		// loop returns the first start of the screen or null once none are left.
		for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity())
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
				return intent;
		return null;
	}
}
