package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Open ratings, rating a member and one's own ratings, logged in through the app's login screen. */
@RunWith(RobolectricTestRunner.class)
public class RatingsTest {

	@Before
	public void loggedOut() {
		AccountServiceClient.Reset(Screens.launchHome());
	}

	/** The seller's list to rate as seller shows the lamp that demo won and the ring; a row opens RateUser on that transaction. */
	@Test
	public void openRatingsOpenRateUser() {
		ListView list = openRatings("com.evvator.client.RATINGS", "seller", "seller123");
		assertEquals(2, list.getCount());
		assertTrue(Screens.texts((Activity) list.getContext()).contains("demo\n"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity rate = Screens.next((Activity) list.getContext());
		assertEquals("Brass desk lamp", ((TextView) rate.findViewById(R.id.RateTitle)).getText().toString());
	}

	/** Demo rates the seller of the lamp: the row leaves the list, and the seller's profile counts the rating. */
	@Test
	public void rateMember() {
		ListView list = openRatings("com.evvator.client.RATINGS_CLOSED", "demo", "demo123");
		Activity screen = (Activity) list.getContext();
		assertTrue(Screens.texts(screen).contains("seller\n"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity rate = Screens.next(screen);
		((RadioButton) rate.findViewById(R.id.RatePositive)).setChecked(true);
		((EditText) rate.findViewById(R.id.RateText)).setText("Lamp as described.");
		rate.findViewById(R.id.RateSend).performClick();
		Screens.waitFor(rate::isFinishing);
		assertEquals(rate.getString(R.string.AlertRatingSent), ShadowToast.getTextOfLatestToast());

		// The same transaction again: the server refuses it, and the screen stays with the rating.
		Activity again = Screens.start(rate.getIntent());
		((RadioButton) again.findViewById(R.id.RatePositive)).setChecked(true);
		((EditText) again.findViewById(R.id.RateText)).setText("Lamp as described.");
		again.findViewById(R.id.RateSend).performClick();
		Screens.answered();
		assertEquals(again.getString(R.string.ServiceError), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());

		new Instrumentation().callActivityOnRestart(screen);
		Screens.waitFor(() -> Screens.texts(screen).contains(screen.getString(R.string.AlertNoRatings)));
		Activity profile = Screens.start(new Intent("com.evvator.client.VIEW_USER").putExtra("CustomerNr", 1002));
		Screens.waitFor(() -> text(profile, R.id.ViewUserTitle).equals("seller"));
		assertEquals("155 2 2 3 156", text(profile, R.id.ViewUserEvalCount) + " " + text(profile, R.id.ViewUserPos2Month) + " "
				+ text(profile, R.id.ViewUserPos6Month) + " " + text(profile, R.id.ViewUserPos12Month) + " " + text(profile, R.id.ViewUserPosAll));
	}

	/** Demo's summary and comments, the newest first, listed once however often the screen comes back; a comment opens its author's profile. */
	@Test
	public void ownRatingsOpenCommentAuthor() {
		logIn(null, "demo", "demo123");
		ActivityController<RatingsOwn> visit = Robolectric.buildActivity(RatingsOwn.class, new Intent("com.evvator.client.RATINGS_OWN")).setup();
		Activity own = visit.get();
		Screens.waitFor(() -> text(own, R.id.ViewUserTitle).equals("demo"));
		visit.pause().resume();
		Screens.answered();
		assertEquals("12 " + Format.percent(1f) + " 1 2 2 12 0 12", text(own, R.id.ViewUserEvalCount) + " " + text(own, R.id.ViewUserEvalPos)
				+ " " + text(own, R.id.ViewUserPos2Month) + " " + text(own, R.id.ViewUserPos6Month) + " " + text(own, R.id.ViewUserPos12Month)
				+ " " + text(own, R.id.ViewUserPosAll) + " " + text(own, R.id.ViewUserNegAll) + " " + text(own, R.id.ViewUserTotalAll));
		LinearLayout comments = own.findViewById(R.id.ViewUserComments);
		assertEquals(2, comments.getChildCount());
		assertEquals("seller as buyer Quick payment, recommended.", text(comments.getChildAt(0), R.id.ViewUserCommentNick) + " "
				+ text(comments.getChildAt(0), R.id.ViewUserCommentType) + " " + text(comments.getChildAt(0), R.id.ViewUserComment));

		comments.getChildAt(0).performClick();
		Activity author = Screens.next(own);
		Screens.waitFor(() -> text(author, R.id.ViewUserTitle).equals("seller"));
	}

	/** Each list keeps the transactions whose other side has its type: demo sold the table and bought the lamp. */
	@Test
	public void listsFilterOnTheOtherSidesType() {
		ListView asSeller = openRatings("com.evvator.client.RATINGS", "demo", "demo123");
		assertEquals(1, asSeller.getCount());
		assertTrue(Screens.texts((Activity) asSeller.getContext()).contains("Oak side table"));
		Activity buying = Screens.start(new Intent("com.evvator.client.RATINGS_CLOSED"));
		ListView asBuyer = buying.findViewById(R.id.mypages_auctions_list);
		Screens.waitFor(() -> asBuyer.getCount() == 1);
		assertTrue(Screens.texts(buying).contains("Brass desk lamp"));
	}

	/** A score needs a comment and a comment needs a score; neither sends, and the transaction stays open. */
	@Test
	public void ratingNeedsScoreAndComment() {
		ListView list = openRatings("com.evvator.client.RATINGS", "seller", "seller123");
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity rate = Screens.next((Activity) list.getContext());
		((EditText) rate.findViewById(R.id.RateText)).setText("Good buyer.");
		rate.findViewById(R.id.RateSend).performClick();
		assertEquals(rate.getString(R.string.AlertErrorRateEvaluation), ShadowToast.getTextOfLatestToast());
		((EditText) rate.findViewById(R.id.RateText)).setText("");
		((RadioButton) rate.findViewById(R.id.RateNegative)).setChecked(true);
		rate.findViewById(R.id.RateSend).performClick();
		assertEquals(rate.getString(R.string.AlertErrorRateText), ShadowToast.getTextOfLatestToast());
		Screens.settle();
		assertFalse(rate.isFinishing());
		assertEquals(2, openRatings("com.evvator.client.RATINGS", "seller", "seller123").getCount());
	}

	/** Starts a list of open ratings; logged out, it asks for the login first, then loads. */
	private static ListView openRatings(String action, String nick, String password) {
		Activity screen = Screens.start(new Intent(action));
		if (!AccountServiceClient.isLogged())
			logIn(screen, nick, password);
		ListView list = screen.findViewById(R.id.mypages_auctions_list);
		Screens.waitFor(() -> !Screens.texts(screen).contains(screen.getString(R.string.AlertFetchingRatings)));
		return list;
	}

	/** Logs in on the login screen that {@code screen} asked for (or on AUTOLOGIN) and hands the result back. */
	private static void logIn(Activity screen, String nick, String password) {
		Intent asked = screen == null ? new Intent("com.evvator.client.AUTOLOGIN") : shadowOf(screen).getNextStartedActivity();
		Activity login = Screens.start(asked);
		((EditText) login.findViewById(R.id.login_EditLogin)).setText(nick);
		((EditText) login.findViewById(R.id.login_EditPassword)).setText(password);
		login.findViewById(R.id.login_ButtonLogin).performClick();
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		if (screen != null)
			shadowOf(screen).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
