package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Utils.SearchParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** The launcher shows the five tabs and the search box, then the campaign banner, whose tap searches its word. */
	@Test
	public void startShowsTabsSearchBoxAndBanner() {
		Activity home = Screens.launchHome();
		assertEquals("Home\nBrowse\nMy account\nFavourites\nSell\n[Search]\nSearch\n", Screens.texts(home));
		ImageView banner = home.findViewById(R.id.Banner);
		Screens.waitFor(() -> banner.isShown() && banner.getDrawable() != null);

		banner.performClick();
		assertEquals("camera", searchWords(started(home, Search_Results.class)));
	}

	/** A submitted word opens its search results and is suggested on the next start; an auction number opens the item. */
	@Test
	public void submittedWordOpensSearchResults() {
		Activity home = Screens.launchHome();
		AutoCompleteTextView search = home.findViewById(R.id.main_search_text);
		search.setText("guitar");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("guitar", searchWords(started(home, Search_Results.class)));

		home = Screens.launchHome();
		AutoCompleteTextView again = home.findViewById(R.id.main_search_text);
		again.setText("gui");
		Screens.waitFor(() -> again.getAdapter().getCount() == 1);
		assertEquals("guitar", ((TextView) again.getAdapter().getView(0, null, (ViewGroup) again.getParent())).getText().toString());

		again.setText("600000114");
		home.findViewById(R.id.main_search).performClick();
		assertEquals(600000114, started(home, ViewItemActivity.class).getIntExtra("AuctionNr", 0));
	}

	/** The last screen that {@code home} started, checked to be {@code screen}. */
	private static Intent started(Activity home, Class<?> screen) {
		Intent intent;
		do {
			intent = shadowOf(home).getNextStartedActivity();
			assertNotNull(screen.getSimpleName() + " not started", intent);
		} while (!intent.getComponent().getClassName().equals(screen.getName()));
		return intent;
	}

	private static String searchWords(Intent intent) {
		return ((SearchParams) intent.getSerializableExtra("objSearchAdv")).keyWords;
	}
}
