/*
 * Robolectric tests of saved searches: saving a refined search from its results under a name,
 * running, editing and deleting a saved one, and replacing one saved under a name already taken.
 * Before each test the home screen starts fresh and the demo member is logged in from saved
 * preferences; after each test the account client is reset, so login and server state do not carry
 * from one test to the next. Screens are driven through the Screens helpers: start or next builds
 * the activity an intent asks for, waitFor idles the main looper until a condition holds, and
 * settle lets background calls run briefly. The savedSearches and open helpers reach the saved
 * list and the form that a row opens.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedSearchesTest {
	/**
	 * The launcher activity of the current test; savedSearches uses it as the context of its
	 * explicit intent, and logout passes it to the reset.
	 */
	private Activity home;

	/** The demo member, logged in the way the app logs in again from its saved credentials. */
	@Before
	public void login() {
		// launchHome resets the server to its seed data and clears the client's login state, so
		// every test begins with the same saved searches.
		home = Screens.launchHome();
		// commit, not apply, writes the credentials synchronously, so LogUserFromPrefs can read
		// them straight away.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("Login", "demo").putString("Password", "demo123").commit();
		// Every test below needs a logged-in account, so a false answer from the preference login
		// fails the test here.
		assertTrue(Login.LogUserFromPrefs(home, null));
	}

	@After
	public void logout() {
		// Resets the account client after each test so the login cannot leak into the next test's
		// launch.
		AccountServiceClient.Reset(home);
	}

	/** A search refined from its results is saved with the refined criteria. */
	@Test
	public void theStarSavesTheSearchUnderAName() {
		// The search form is resolved by its custom action, as Screens.start looks it up in the
		// manifest.
		Activity form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		((EditText) form.findViewById(R.id.txtKeyWords)).setText("case");
		form.findViewById(R.id.AdvSearchBtn).performClick();
		// The results screen is built by hand rather than through Screens.next so the test keeps
		// its controller and can pause and resume it around the refine round trip.
		ActivityController<Search_Results> visit = Robolectric.buildActivity(Search_Results.class, shadowOf(form).getNextStartedActivity()).setup();
		Activity results = visit.get();
		// The camera row proves that the first keyword search has loaded before refining.
		Screens.waitFor(() -> Screens.texts(results).contains("Vintage camera 35mm"));
		results.findViewById(R.id.SearchBtnAffiner).performClick();
		// Pausing models the results going behind the refine form; the matching resume follows
		// once the form's result has been handed back.
		visit.pause();
		// Screens.next starts the form that the refine button asked for and marks it as not the
		// root of its task.
		Activity refine = Screens.next(results);
		((Spinner) refine.findViewById(R.id.SpinnerConditions)).setSelection(1);
		((EditText) refine.findViewById(R.id.priceMin)).setText("50");
		// Submitting with condition index 1 and minimum price 50 sets the result that Screens.back
		// then hands to the results screen.
		refine.findViewById(R.id.AdvSearchBtn).performClick();
		Screens.back(refine, results);
		visit.resume();
		// The guitar must appear and the camera must go, which shows that the refined criteria
		// replaced the keyword search instead of adding to it.
		Screens.waitFor(() -> Screens.texts(results).contains("Acoustic guitar") && !Screens.texts(results).contains("Vintage camera 35mm"));
		// The star asks for a name in a dialog whose view is the name's EditText.
		results.findViewById(R.id.SearchBtnFav).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Cases");
		// The name is saved through the dialog's negative button.
		name.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();

		Activity saved = savedSearches();
		// The visible texts run title, Delete, title: the new Cases search is listed directly
		// above the seeded Guitars search.
		assertTrue(Screens.texts(saved).contains("Cases\nDelete\nGuitars"));
		// Opening Cases must restore the refined condition, index 1, shown as New.
		assertEquals("New", ((Spinner) open(saved, "Cases").findViewById(R.id.SpinnerArticleCondition)).getSelectedItem().toString());
	}

	@Test
	public void aSavedSearchRunsIsEditedAndDeleted() {
		Activity saved = savedSearches();
		// The seeded Guitars search opens its form with its keyword already filled in.
		Activity filter = open(saved, "Guitars");
		assertEquals("guitar", ((EditText) filter.findViewById(R.id.txtKeyWords)).getText().toString());
		((EditText) filter.findViewById(R.id.priceMax)).setText("100");
		((Spinner) filter.findViewById(R.id.SpinnerArticleCondition)).setSelection(2);
		// Running the edited form is expected to store the edit: the reopen below checks maximum
		// price 100 and condition index 2, Used.
		filter.findViewById(R.id.AdvSearchBtn).performClick();
		Screens.settle();
		Activity results = Screens.next(filter);
		// No seeded item matches guitar in Used condition at 100 or less, so the empty message is
		// expected.
		Screens.waitFor(() -> Screens.texts(results).contains("No items found."));

		// A fresh savedSearches call reloads the list, so the edit is read back from the account
		// rather than from the open form.
		Activity edited = open(savedSearches(), "Guitars");
		assertEquals("100", ((EditText) edited.findViewById(R.id.priceMax)).getText().toString());
		assertEquals("Used", ((Spinner) edited.findViewById(R.id.SpinnerArticleCondition)).getSelectedItem().toString());

		Activity list = savedSearches();
		ListView rows = (ListView) list.findViewById(R.id.list_saved_searches);
		// The delete control of the first and only row; the confirmation that follows is accepted
		// through its negative button.
		rows.getChildAt(0).findViewById(R.id.observer_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The delete answers asynchronously, so the test waits until the adapter holds no rows.
		Screens.waitFor(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void savingUnderANameThatExistsReplacesThatSearch() {
		// A camera search whose results will be saved under Guitars, a name that already exists.
		Activity results = results("camera");
		results.findViewById(R.id.SearchBtnFav).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Guitars");
		name.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		// A second dialog asks whether to replace the existing search, and its negative button
		// accepts.
		AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
		replace.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.settle();

		Activity saved = savedSearches();
		// Still one entry: the existing search was replaced, not duplicated.
		assertEquals(1, ((ListView) saved.findViewById(R.id.list_saved_searches)).getAdapter().getCount());
		Activity filter = open(saved, "Guitars");
		// The Guitars entry now holds the camera keyword.
		assertEquals("camera", ((EditText) filter.findViewById(R.id.txtKeyWords)).getText().toString());

		// The results screen still refines with its own keyword, so saving left the search on show
		// unchanged.
		results.findViewById(R.id.SearchBtnAffiner).performClick();
		assertEquals("camera", ((EditText) Screens.next(results).findViewById(R.id.txtKeyWords)).getText().toString());
	}

	/** The results of a search from the form. */
	private static Activity results(String words) {
		Activity form = Screens.start(new Intent("com.evvator.client.SEARCH"));
		((EditText) form.findViewById(R.id.txtKeyWords)).setText(words);
		form.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(form);
		// Waiting for the adapter rather than for a particular row lets this helper serve searches
		// with any number of results, including none.
		Screens.waitFor(() -> ((ListView) results.findViewById(R.id.search_list)).getAdapter() != null);
		return results;
	}

	/** My account's saved searches, once loaded. */
	private Activity savedSearches() {
		Activity saved = Screens.start(new Intent(home, SavedSearchesActivity.class));
		// A non-null adapter means the list has answered; settle then gives the rows time to lay
		// out, because open reads the row views.
		Screens.waitFor(() -> ((ListView) saved.findViewById(R.id.list_saved_searches)).getAdapter() != null);
		Screens.settle();
		return saved;
	}

	/** Taps the saved search of that name: its form opens. */
	private static Activity open(Activity saved, String name) {
		ListView rows = (ListView) saved.findViewById(R.id.list_saved_searches);
		// Only rows laid out as children are searched, so a name below the visible rows is
		// reported as not listed.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i).findViewById(R.id.observer_title)).getText().toString().equals(name)) {
				// The row view, its position and its id (equal to the position) are passed, as a
				// tap on that row would pass them.
				rows.performItemClick(rows.getChildAt(i), i, i);
				Activity filter = Screens.next(saved);
				Screens.settle();
				return filter;
			}
		// Reached only when no laid-out row carries the name.
		throw new AssertionError(name + " not listed");
	}
}
