/*
 * Robolectric tests of finding items: the keyword form and its stored terms, the category picker,
 * condition, postcode and search-type filters, browsing to a leaf category, paging results, a
 * typed item number, refining, and the car make and model search. Each test starts from
 * launchHome, which resets the server to its seed items and clears the login, so no test sees
 * another's searches or terms. Screens are reached from home (menu item, browse tab) or by intents
 * the manifest resolves. Each step waits with Screens.waitFor for the text that proves a web
 * answer has reached the screen, and click taps a category row by the Name of its Category item.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Sql.TermsListAdapter;
import com.evvator.QxlSoapWrapper.Types.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * The launcher activity; the menu and the browse tab are reached from it.
	 */
	private Activity home;

	/** A first start: the category tree is the one the app ships (Categories.db), before any weekly update. */
	@Before
	public void start() {
		// Nobody is logged in here, since these searches need no account.
		home = Screens.launchHome();
	}

	@Test
	public void theFormFindsAWordStoresItAndARowOpensTheItem() {
		// The menu's search item starts Search_Adv, which Screens.next builds from the intent it
		// started.
		shadowOf(home).clickMenuItem(R.id.itemSearch);
		Search_Adv form = Screens.next(home);
		((EditText) form.findViewById(R.id.txtKeyWords)).setText("Camera");
		form.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(form);
		Screens.waitFor(() -> Screens.texts(results).contains("Vintage camera 35mm"));
		ListView list = (ListView) results.findViewById(R.id.search_list);
		// Exactly one seeded item matches Camera.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The item view's intent is read instead of started; it carries the view action and the
		// item number as the AuctionNr extra.
		Intent item = shadowOf(results).getNextStartedActivity();
		assertEquals("com.evvator.client.VIEW_ITEM", item.getAction());
		assertEquals(600000114, item.getIntExtra("AuctionNr", 0));

		// A second form is built only to reach the keyword box's suggestion adapter; the search
		// above must have stored Camera as a term.
		Search_Adv again = Screens.start(new Intent("com.evvator.client.SEARCH"));
		TermsListAdapter suggestions = (TermsListAdapter) ((AutoCompleteTextView) again.findViewById(R.id.txtKeyWords)).getAdapter();
		// The query runs on the test thread, and the prefix cam must match the stored Camera.
		Cursor words = suggestions.runQueryOnBackgroundThread("cam");
		assertTrue(words.moveToFirst());
		assertEquals("Camera", suggestions.convertToString(words));
	}

	@Test
	public void theCategoryPickerShowsCountsAndReturnsTheCategoryForAPriceSearch() {
		Search_Adv form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		form.findViewById(R.id.Category).performClick();
		// The top level of the category picker, opened by the form's category field.
		Activity top = Screens.next(form);
		click(top, "Electronics");
		Activity electronics = Screens.next(top);
		// Each sub-category shows its count as a separate text beneath its name; Cameras holds one
		// item.
		Screens.waitFor(() -> Screens.texts(electronics).contains("Cameras\n(1)"));
		// This row chooses the parent, Electronics, rather than one of its leaves.
		click(electronics, "All in this category");
		// The choice travels up in two steps: from the sub-list to the top list, then from the top
		// list to the form.
		Screens.back(electronics, top);
		Screens.back(top, form);
		assertEquals("Electronics", ((TextView) form.findViewById(R.id.Category)).getText().toString());

		((EditText) form.findViewById(R.id.priceMax)).setText("40");
		// Electronics at 40 or less keeps the camera and leaves out the smartphone.
		form.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(form);
		Screens.waitFor(() -> Screens.texts(results).contains("Vintage camera 35mm"));
		assertFalse(Screens.texts(results).contains("Smartphone"));
	}

	@Test
	public void theFormSendsConditionAndPostcodeRange() {
		Search_Adv form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		Spinner condition = (Spinner) form.findViewById(R.id.SpinnerConditions);
		// Index 0 is not a condition; index 1 is New, the index the other tests also use.
		assertEquals("New", condition.getItemAtPosition(1).toString());
		condition.setSelection(1);
		((EditText) form.findViewById(R.id.AdvSearchZipCode)).setText("3011");
		form.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(form);
		Screens.waitFor(() -> Screens.texts(results).contains("Acoustic guitar"));
		// Only the guitar is both New and found for postcode 3011.
		assertEquals(1, ((ListView) results.findViewById(R.id.search_list)).getAdapter().getCount());

		// Classifieds find the bench, shown at its price; Auctions find the watch ("serviced last year") but not the bench.
		Activity found = typed(3, "bench");
		// Search-type index 3 is expected to show the bench's price with two decimals and the
		// currency.
		Screens.waitFor(() -> Screens.texts(found).contains("Teak garden bench"));
		assertTrue(Screens.texts(found).contains("120.00 CHF"));
		// The word last is in no seeded title, so finding the watch shows that the description is
		// searched as well.
		Activity auctions = typed(1, "last");
		Screens.waitFor(() -> Screens.texts(auctions).contains("Automatic wrist watch"));
		assertFalse(Screens.texts(auctions).contains("Teak garden bench"));
	}

	/** The results of the search form for the words with the search type at {@code type} in its list. */
	private static Activity typed(int type, String words) {
		// Returns the results screen before it loads, so each caller waits for its own text; type
		// is the search type's position in its spinner.
		Search_Adv form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		((Spinner) form.findViewById(R.id.SpinnerAuctionType)).setSelection(type);
		((EditText) form.findViewById(R.id.txtKeyWords)).setText(words);
		form.findViewById(R.id.AdvSearchBtn).performClick();
		return Screens.next(form);
	}

	@Test
	public void theBrowseTabGoesDownToALeafAndShowsItsItems() {
		home.findViewById(R.id.item_browse).performClick();
		Activity top = Screens.next(home);
		assertTrue(Screens.texts(top).contains("Electronics"));
		click(top, "Sports");
		Activity sports = Screens.next(top);
		click(sports, "Bicycles");
		Activity results = Screens.next(sports);
		Screens.waitFor(() -> Screens.texts(results).contains("Mountain bike 26 inch"));
		assertFalse(Screens.texts(results).contains("Camping"));
	}

	@Test
	public void resultsPageToTheEnd() {
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "record");
		// ACTION_SEARCH with the QUERY extra is the platform's search intent, which Screens.start
		// resolves to the results screen.
		Activity results = Screens.start(search);
		ListView list = (ListView) results.findViewById(R.id.search_list);
		// The first page holds 20 rows.
		Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		// Asking the adapter for row 9 is expected to load the next page, after which 25 rows are
		// listed.
		list.getAdapter().getView(9, null, list);
		Screens.waitFor(() -> list.getAdapter().getCount() == 25);
		// Asking twice for row 14 after the last page, with time to run between, must neither load
		// again nor repeat rows: the count stays 25.
		list.getAdapter().getView(14, null, list);
		Screens.settle();
		list.getAdapter().getView(14, null, list);
		Screens.settle();
		assertEquals(25, list.getAdapter().getCount());
	}

	@Test
	public void aNumberOfNineDigitsOpensTheItemOtherwiseTheWordsAreSearched() {
		// A nine-digit query is taken as an item number: the item view is started with that number
		// and the search screen finishes.
		Activity number = Screens.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "600000116"));
		Intent item = shadowOf(number).getNextStartedActivity();
		assertEquals("com.evvator.client.VIEW_ITEM", item.getAction());
		assertEquals(600000116, item.getIntExtra("AuctionNr", 0));
		assertTrue(number.isFinishing());

		// Eight and thirteen digits are searched as words instead; they find nothing, and the
		// results screen stays open.
		for (String words : new String[] { "60000010", "6000001030000" }) {
			Activity results = Screens.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, words));
			Screens.waitFor(() -> Screens.texts(results).contains("No items found."));
			assertFalse(results.isFinishing());
		}
	}

	@Test
	public void refineGoesBackToTheFormAndReloads() {
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "camera");
		Activity results = Screens.start(search);
		Screens.waitFor(() -> Screens.texts(results).contains("Vintage camera 35mm"));
		results.findViewById(R.id.SearchBtnAffiner).performClick();
		Search_Adv form = Screens.next(results);
		EditText words = (EditText) form.findViewById(R.id.txtKeyWords);
		assertEquals("camera", words.getText().toString());
		words.setText("guitar");
		form.findViewById(R.id.AdvSearchBtn).performClick();
		// Screens.back hands the form's result to the still-open results screen, which must load
		// the guitar search in place of the camera one.
		Screens.back(form, results);
		Screens.waitFor(() -> Screens.texts(results).contains("Acoustic guitar"));
		// The old camera row must be gone, so the reload replaced the list instead of appending to
		// it.
		assertFalse(Screens.texts(results).contains("camera"));
	}

	@Test
	public void theCarSearchFiltersByMakeAndModel() {
		Search_Adv form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		// Switches the form to the car search, which has the brand and model spinners.
		form.findViewById(R.id.AdvSearchCars).performClick();
		Spinner brand = (Spinner) form.findViewById(R.id.SpinnerBrand);
		brand.setSelection(1);
		// Choosing brand index 1 fills that brand's models; settle gives the model list time to
		// fill.
		Screens.settle();
		Spinner model = (Spinner) form.findViewById(R.id.SpinnerModel);
		// Index 0 of the model list is not a model; index 1 is the one expected.
		assertEquals("V70", model.getAdapter().getItem(1).toString());
		model.setSelection(1);
		form.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(form);
		Screens.waitFor(() -> Screens.texts(results).contains("Volvo V70 2.4 estate"));
		// Only the chosen make and model are shown, and no car of another make.
		assertFalse(Screens.texts(results).contains("Fiat"));
		// The next page asked for is the second: it is empty, and the car stays listed once.
		((Search_Results) results).loadItems();
		// answered queues an empty task behind every web call on the serial executor and waits for
		// it, so the page load just asked for has answered.
		Screens.answered();
		// Still one row: the empty second page added nothing.
		assertEquals(1, ((ListView) results.findViewById(R.id.search_list)).getAdapter().getCount());

		// Refined to a plain search, the results stay a plain search when the screen is made again.
		results.findViewById(R.id.SearchBtnAffiner).performClick();
		Search_Adv filter = Screens.next(results);
		// The refine form opens on the car search; AdvSearchSimple turns it back into the plain
		// keyword form.
		filter.findViewById(R.id.AdvSearchSimple).performClick();
		((EditText) filter.findViewById(R.id.txtKeyWords)).setText("guitar");
		filter.findViewById(R.id.AdvSearchBtn).performClick();
		Screens.back(filter, results);
		Bundle state = new Bundle();
		// The state is saved through Instrumentation, as the platform does before it recreates a
		// screen.
		new Instrumentation().callActivityOnSaveInstanceState(results, state);
		// The new screen gets the original car-search intent but is restored from the saved state,
		// so finding the guitar shows that the state, not the intent, decides the search.
		Activity again = Robolectric.buildActivity(Search_Results.class, results.getIntent()).setup(state).get();
		Screens.waitFor(() -> Screens.texts(again).contains("Acoustic guitar"));
	}

	/** Taps the row of the category list that shows this name. */
	private static void click(Activity categories, String name) {
		ListView list = (ListView) categories.findViewById(R.id.categorylist);
		// Rows are found through the adapter's Category items rather than laid-out children, so
		// rows off-screen can be reached too.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Category) list.getAdapter().getItem(i)).Name.equals(name)) {
				// The view passed is a fresh one from getView, as no laid-out row is needed.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		// Reached only when no category has the name.
		throw new AssertionError(name + " not listed");
	}
}
