/*
 * Takes bids and buy-now purchases from the item page through ConfirmBid under Robolectric. A
 * confirmed action finishes ConfirmBid and starts the congratulations screen. Passing ConfirmBid's
 * result back to the item page makes it show the new state. A refused action shows a toast or a
 * message in ConfirmBid's loading text. The tests run in order on the same seeded items, so each
 * asserts the values its own steps produce.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import all.com.qxl.Client.R;

/** Bid and buy now from the item page: ConfirmBid, then the congratulations and the item page again. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmBidTest {
	/** The seller's, running: demo's bid of 210 the highest (next bid 220), buy now 450. */
	private static final int BIKE = 600000102;
	/** Demo's, running. */
	private static final int PHONE = 600000106;
	/** The dealer's, fixed price 25: 2 of 3 left. */
	private static final int CHAIRS = 600000112;

	@Before
	public void launch() {
		Screens.launchHome();
	}

	@After
	public void quiet() {
		Screens.answered();
	}

	/**
	 * Opens the item page by its action and AuctionNr extra. A filled location field is taken as
	 * the sign that the item has loaded.
	 */
	private static ViewItemActivity item(int auctionNr) {
		ViewItemActivity item = Screens.start(new Intent("com.evvator.client.VIEW_ITEM").putExtra("AuctionNr", auctionNr));
		Screens.waitFor(() -> text(item, R.id.ViewItemLocalite).length() > 0);
		Screens.answered();
		return item;
	}

	/** Taps the item page's bid or buy-now button; the member is logged in. */
	private static ConfirmBid confirm(ViewItemActivity item, int button) {
		// The member is already logged in, so the click leads straight to ConfirmBid. Without a
		// login, Screens.next would return the login screen, as in the first two tests.
		item.findViewById(button).performClick();
		ConfirmBid confirm = Screens.next(item);
		Screens.answered();
		return confirm;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a quantity in the dialog that the quantity field opens. */
	private static void quantity(ConfirmBid confirm, int quantity) {
		confirm.findViewById(R.id.ConfirmBidTextQty).performClick();
		// clickOnItem takes a zero-based index, so quantity 2 is item 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(quantity - 1);
		Screens.settle();
	}

	@Test
	public void aMemberOutbidsTheHighestBid() {
		ViewItemActivity item = item(BIKE);
		item.findViewById(R.id.ViewItemBtnPlaceBid).performClick();
		// Without a login the bid button opens the login screen first. Handing its result back to
		// the item page then starts ConfirmBid.
		Activity login = Screens.next(item);
		Screens.login(login, "dealer", "dealer123");
		Screens.result(item, login);
		ConfirmBid confirm = Screens.next(item);
		// The amount is prefilled with the next bid of 220.00 given in BIKE's comment.
		Screens.waitFor(() -> text(confirm, R.id.yourQuantity).equals("220.00"));
		confirm.findViewById(R.id.ConfirmBidBtnMakeBid).performClick();
		Screens.waitFor(confirm::isFinishing);
		assertEquals("Congratulations, you are the highest bidder!", text(Screens.next(confirm), R.id.congratulationTitle));

		// ConfirmBid's result makes the item page reload. dealer is now the best bidder, with two
		// bids.
		Screens.result(item, confirm);
		Screens.waitFor(() -> text(item, R.id.ViewItemBestBidder).equals("dealer"));
		assertEquals("220.00 CHF", text(item, R.id.ViewItemNextOffer));
		assertEquals("2", text(item, R.id.ViewItemBidQuantity));
	}

	@Test
	public void aMemberBuysTheUnitsLeft() {
		ViewItemActivity item = item(CHAIRS);
		// Two of the three chairs are left before the purchase.
		assertEquals("2", text(item, R.id.ViewItemQte));
		item.findViewById(R.id.ViewItemBtnBuyNow).performClick();
		Activity login = Screens.next(item);
		Screens.login(login, "demo", "demo123");
		Screens.result(item, login);
		ConfirmBid confirm = Screens.next(item);
		quantity(confirm, 2);
		confirm.findViewById(R.id.ConfirmBidBtnBuyNow).performClick();
		Screens.waitFor(confirm::isFinishing);
		assertEquals("Congratulations, you bought this item!", text(Screens.next(confirm), R.id.congratulationTitle));

		Screens.result(item, confirm);
		// After buying both remaining units the page shows 0, and the buy-now button is no longer
		// shown.
		Screens.waitFor(() -> text(item, R.id.ViewItemQte).equals("0"));
		assertFalse(item.findViewById(R.id.ViewItemBtnBuyNow).isShown());
	}

	/** One's own auction, a bid under the current price and under the next bid, and a bid after the item was bought meanwhile. */
	@Test
	public void refusedBids() {
		Screens.login("demo", "demo123");
		// demo owns PHONE, so ConfirmBid shows the toast and finishes at once.
		ConfirmBid own = confirm(item(PHONE), R.id.ViewItemBtnPlaceBid);
		assertEquals("You cannot bid on your own item.", ShadowToast.getTextOfLatestToast());
		assertTrue(own.isFinishing());

		ConfirmBid confirm = confirm(item(BIKE), R.id.ViewItemBtnPlaceBid);
		TextView amount = confirm.findViewById(R.id.yourQuantity);
		// Losing focus with a lone dot leaves the field as it is.
		amount.setText(".");
		amount.getOnFocusChangeListener().onFocusChange(amount, false);
		assertEquals(".", amount.getText().toString());
		// 200 is under demo's current 210, and the toast names the minimum.
		amount.setText("200");
		confirm.findViewById(R.id.ConfirmBidBtnMakeBid).performClick();
		assertEquals("Your bid must be at least CHF 210.00.", ShadowToast.getTextOfLatestToast());
		// 215 passes that check, but it is under the next bid of 220. ConfirmBid shows the message
		// and resets the amount to 220.00.
		amount.setText("215");
		confirm.findViewById(R.id.ConfirmBidBtnMakeBid).performClick();
		Screens.waitFor(() -> text(confirm, R.id.ConfirmBidTextLoading).equals("Your bid is lower than the current price.")
				&& amount.getText().toString().equals("220.00"));

		// A buy-now on the bike from a second ConfirmBid ends the auction. The first screen's bid,
		// repeated, is then refused as ended.
		ConfirmBid buy = confirm(item(BIKE), R.id.ViewItemBtnBuyNow);
		buy.findViewById(R.id.ConfirmBidBtnBuyNow).performClick();
		Screens.waitFor(buy::isFinishing);
		confirm.findViewById(R.id.ConfirmBidBtnMakeBid).performClick();
		Screens.waitFor(() -> text(confirm, R.id.ConfirmBidTextLoading).equals("This auction has ended."));
	}

	/** Two of the units left chosen while someone buys one: the purchase is refused. */
	@Test
	public void buyingMoreThanIsLeft() {
		Screens.login("demo", "demo123");
		// The first screen chooses two chairs. The second buys one before the first confirms, so
		// the purchase of two is refused and one is left.
		ConfirmBid two = confirm(item(CHAIRS), R.id.ViewItemBtnBuyNow);
		quantity(two, 2);
		ConfirmBid one = confirm(item(CHAIRS), R.id.ViewItemBtnBuyNow);
		one.findViewById(R.id.ConfirmBidBtnBuyNow).performClick();
		Screens.waitFor(one::isFinishing);
		two.findViewById(R.id.ConfirmBidBtnBuyNow).performClick();
		Screens.waitFor(() -> text(two, R.id.ConfirmBidTextLoading).equals("Only 1 left."));
		assertEquals("1", text(item(CHAIRS), R.id.ViewItemQte));
	}
}
