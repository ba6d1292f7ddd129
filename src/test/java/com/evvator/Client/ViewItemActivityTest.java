/*
 * Opens the item page through its VIEW_ITEM action for fixed auction numbers and checks what it
 * shows and launches. This covers prices and details, sections that depend on the item's state and
 * the viewer, questions in both directions, the gallery, the seller's profile, favourites,
 * sharing, and vehicle and classified data. Each test starts from a freshly launched home screen.
 * The item helper returns only once the seller's data and pending calls have arrived, so checks do
 * not race the background loads. Logging in is done before an item is opened.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import all.com.qxl.Client.R;

import com.evvator.Client.Utils.SearchParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The item page (VIEW_ITEM) and what it opens: questions, pictures, the seller, favourites, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ViewItemActivityTest {
	/** Running, demo's bid the highest, no questions. */
	private static final int BIKE = 600000102;
	/** Ended, won by demo. */
	private static final int LAMP = 600000104;
	/** Demo's: a question answered for all, one from the seller not yet answered. */
	private static final int PHONE = 600000106;

	private Activity home;

	@Before
	public void launch() {
		home = Screens.launchHome();
	}

	/** Lets the last calls and picture loads of a test reach its screens, not the next test's start. */
	@After
	public void quiet() {
		Screens.answered();
		ImageLoader.getInstance().stop();
		Screens.settle();
	}

	private static ViewItemActivity open(int auctionNr) {
		// The page is reached by its action, so the manifest's routing is used; the item is chosen
		// by the int extra AuctionNr.
		return Screens.start(new Intent("com.evvator.client.VIEW_ITEM").putExtra("AuctionNr", auctionNr));
	}

	/** The page once the seller's data and the calls started with it (conditions, questions) have been answered. */
	private static ViewItemActivity item(int auctionNr) {
		ViewItemActivity item = open(auctionNr);
		// The locality text is the marker polled for; an unknown item never fills it, which is why
		// that case uses open instead.
		Screens.waitFor(() -> text(item, R.id.ViewItemLocalite).length() > 0);
		Screens.answered();
		return item;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The questions and answers as the page lists them (the section opened). */
	private static String questions(ViewItemActivity item) {
		item.findViewById(R.id.ViewItemQuestionsAnswers).performClick();
		// The greedy (?s).* crosses line breaks and removes everything up to the last occurrence
		// of the heading; if the heading is missing, the whole text comes back unchanged.
		return Screens.texts(item).replaceFirst("(?s).*Questions and answers", "");
	}

	/** The seller's rows that offer to answer their question. */
	private static List<View> unanswered(ViewItemActivity item) {
		ViewGroup rows = item.findViewById(R.id.qa_item_holder);
		List<View> open = new ArrayList<>();
		// A row is counted only when its answer button is VISIBLE; INVISIBLE and GONE rows are
		// both left out.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).findViewById(R.id.QALineAnswer).getVisibility() == View.VISIBLE)
				open.add(rows.getChildAt(i));
		return open;
	}

	@Test
	public void itemPageShowsTheAuctionAndRefreshes() {
		ViewItemActivity item = item(BIKE);
		String texts = Screens.texts(item);
		for (String shown : new String[] { "Mountain bike 26 inch", "210.00 CHF", "450.00 CHF", "Used", "Immediately", "Post", "CHF 9.00",
				"seller", "154 ratings, 99", "3011 Bern, CH", "Highest bidder: \ndemo" })
			assertTrue(shown + " in " + texts, texts.contains(shown));
		assertEquals("Cash\nBank transfer\n", text(item, R.id.VI_Details_PaymentMethod));
		assertEquals("Payment in advance", text(item, R.id.VI_Details_PaymentCondition));
		assertEquals("12 months", text(item, R.id.VI_Details_Guarantee));
		// The view count reads 1 after the first load; the refresh below must raise it to 2.
		assertEquals("1", text(item, R.id.ViewItemNbViews));

		shadowOf(item).clickMenuItem(R.id.itemRefresh);
		Screens.waitFor(() -> text(item, R.id.ViewItemNbViews).equals("2"));
		// A second page gets the delivery list from the cache.
		assertEquals("Post", text(item(LAMP), R.id.ViewItemDelivery));
	}

	@Test
	public void questionsAreReadAndAMemberAsksOne() {
		// Read while logged out: the question answered for all is listed, and the unanswered one
		// is not.
		String read = questions(item(PHONE));
		assertTrue(read, read.contains("Is the phone unlocked?") && read.contains("Yes, for every network."));
		assertFalse(read, read.contains("Is the charger included?"));

		Screens.login("demo", "demo123");
		ViewItemActivity item = item(BIKE);
		questions(item);
		// The question button's tag holds the text field to type into; setting its text and then
		// clicking the button sends the question.
		View ask = item.findViewById(R.id.QALineQuestion);
		((TextView) ask.getTag()).setText("What size is the frame?");
		ask.performClick();
		Screens.waitFor(() -> "Your question has been sent.".equals(ShadowToast.getTextOfLatestToast()));
		// The new question then appears in the page's texts without the page being reopened.
		Screens.waitFor(() -> Screens.texts(item).contains("What size is the frame?"));
	}

	@Test
	public void theSellerAnswersAQuestion() {
		Screens.login("demo", "demo123");
		ViewItemActivity item = item(PHONE);
		questions(item);
		// As the seller of this item, the demo account sees the answer button only on the one
		// unanswered question.
		assertEquals(1, unanswered(item).size());
		View open = unanswered(item).get(0);
		assertEquals("Is the charger included?", ((TextView) open.findViewById(R.id.QALineMessage)).getText().toString());
		// The first click opens the answer field; a separate button sends the answer.
		open.findViewById(R.id.QALineAnswer).performClick();
		((TextView) open.findViewById(R.id.QALineText)).setText("Yes, any evening.");
		open.findViewById(R.id.QALineSendAnswer).performClick();
		Screens.waitFor(() -> "Your answer has been sent.".equals(ShadowToast.getTextOfLatestToast()));
		Screens.waitFor(() -> Screens.texts(item).contains("Yes, any evening."));
		assertEquals(0, unanswered(item).size());
	}

	@Test
	public void picturesOpenInTheGalleryAndSwipe() {
		ViewItemActivity item = item(BIKE);
		item.findViewById(R.id.ViewItemImg).performClick();
		GalleryViewActivity gallery = Screens.next(item);
		// The counter follows the pager's position: setCurrentItem(1) makes it read 2 of 2 without
		// waiting.
		assertEquals("1 of 2", text(gallery, R.id.ViewItemImageCount));
		((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("2 of 2", text(gallery, R.id.ViewItemImageCount));
		ViewGroup pages = gallery.findViewById(R.id.pager);
		// The wait ends only when both pager children exist and both pictures hold a
		// BitmapDrawable.
		Screens.waitFor(() -> pages.getChildCount() == 2
				&& ((ImageView) pages.getChildAt(0).findViewById(R.id.picture)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) pages.getChildAt(1).findViewById(R.id.picture)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theSellerProfileShowsRatingsAndOpensARater() {
		ViewItemActivity item = item(BIKE);
		item.findViewById(R.id.ViewItemSellerName).performClick();
		View_User seller = Screens.next(item);
		// The profile loads in the background; the title turning into the seller's name marks that
		// the data has arrived.
		Screens.waitFor(() -> text(seller, R.id.ViewUserTitle).equals("seller"));
		assertEquals("1", text(seller, R.id.ViewUserPos2Month));
		assertEquals("2", text(seller, R.id.ViewUserTotal12Month));
		assertEquals("158", text(seller, R.id.ViewUserTotalAll));
		assertTrue(Screens.texts(seller).contains("Well packed and fast."));

		((ViewGroup) seller.findViewById(R.id.ViewUserComments)).getChildAt(0).performClick();
		View_User rater = Screens.next(seller);
		Screens.waitFor(() -> text(rater, R.id.ViewUserTitle).equals("demo"));

		item.findViewById(R.id.ViewItemLblSellerArticles).performClick();
		Intent results = shadowOf(item).getNextStartedActivity();
		assertEquals("com.evvator.client.SEARCH_RESULT", results.getAction());
		// The seller's other articles open as a search that carries the seller's customer number
		// in its SearchParams.
		assertEquals(1002, ((SearchParams) results.getSerializableExtra("objSearchAdv")).SellerCustomerNr);
	}

	@Test
	public void theStarKeepsAFavouriteThatTheTabListsOpensAndDeletes() {
		ViewItemActivity item = item(BIKE);
		View star = item.findViewById(R.id.ViewItemImgAddFavorite);
		// After three clicks on the star, the favourites tab must list the item exactly once.
		star.performClick();
		star.performClick();
		star.performClick();
		item.findViewById(R.id.item_favorites).performClick();
		FavoritesActivity favorites = Screens.next(item);
		ListView list = favorites.findViewById(R.id.categorylist);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Screens.texts(favorites).contains("Mountain bike 26 inch"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(BIKE, shadowOf(favorites).getNextStartedActivity().getIntExtra("AuctionNr", 0));

		favorites.findViewById(R.id.observer_delete).performClick();
		Screens.settle();
		assertTrue(Screens.texts(favorites).contains("You have no favourites yet."));
	}

	@Test
	public void sharingHandsOnTheShortLink() throws Exception {
		Activity updater = Screens.next(home);
		// The updater started by the home screen is allowed to finish before the item opens.
		Screens.waitFor(updater::isFinishing);
		ViewItemActivity item = item(BIKE);
		item.findViewById(R.id.Email).performClick();
		// The Email button starts a chooser; the send intent is read from its EXTRA_INTENT, and
		// its text ends with the title and the short link.
		Intent send = shadowOf(item).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.endsWith("Mountain bike 26 inch http://127.0.0.1:18080/s/1"));

		HttpURLConnection shortLink = (HttpURLConnection) new URL("http://127.0.0.1:18080/s/1").openConnection();
		// Redirects are turned off so the short link's Location header can be read instead of
		// followed.
		shortLink.setInstanceFollowRedirects(false);
		assertEquals("http://www.auctions-ch.example/buy/bicycles/mountain-bike-26-inch/v/an600000102", shortLink.getHeaderField("Location"));
	}

	@Test
	public void timeLeftCountsDownWhileRunningAndGoesWithBiddingWhenEnded() {
		ViewItemActivity running = item(BIKE);
		// Time left is shown as days followed by h:m:s, with either 4 or 5 days accepted.
		assertTrue(text(running, R.id.ViewItemTempsRestant), text(running, R.id.ViewItemTempsRestant).matches("[45]d \\d+:\\d+:\\d+"));
		assertEquals(View.VISIBLE, running.findViewById(R.id.ViewItemLayoutBid).getVisibility());

		ViewItemActivity ended = item(LAMP);
		// On an ended auction, both the time left and the bid section are hidden.
		assertEquals(View.GONE, ended.findViewById(R.id.ViewItemTempsRestant).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.ViewItemLayoutBid).getVisibility());
	}

	@Test
	public void theBuyersOwnStatusFollowsHisBidsAndTheEnd() {
		Screens.login("demo", "demo123");
		ViewItemActivity leading = item(BIKE);
		// As the highest bidder, the demo account sees its own maximum bid, and no address while
		// the auction still runs.
		assertEquals("210.00", text(leading, R.id.ViewItemMaxBid));
		assertEquals(View.GONE, leading.findViewById(R.id.ViewItemLayoutAddress).getVisibility());
		// On the ended auction it won, the seller's address is shown as a name, a blank line, then
		// the postcode and town.
		assertEquals("Sandra Keller\n\n3011 Bern", text(item(LAMP), R.id.ViewItemSellerAddress));
		ViewItemActivity camera = item(600000114);
		// On this item its max-bid section is hidden, while the bid count still shows 2.
		assertEquals(View.GONE, camera.findViewById(R.id.ViewItemLayoutMaxBid).getVisibility());
		// An auction, not a classified: its bids are counted.
		assertEquals("2", text(camera, R.id.ViewItemBidQuantity));

		Screens.login("seller", "seller123");
		assertEquals(View.GONE, item(BIKE).findViewById(R.id.ViewItemLayoutMaxBid).getVisibility());
	}

	@Test
	public void aLoggedOutQuestionAndAnUnknownItemShowTheirErrors() {
		ViewItemActivity item = item(BIKE);
		View ask = item.findViewById(R.id.QALineQuestion);
		((TextView) ask.getTag()).setText("Is it still there?");
		ask.performClick();
		// A question asked while logged out fails with a toast, and later the seller does not see
		// it either.
		Screens.waitFor(() -> "Your question could not be sent.".equals(ShadowToast.getTextOfLatestToast()));
		Screens.login("seller", "seller123");
		assertFalse(questions(item(BIKE)).contains("Is it still there?"));

		ViewItemActivity unknown = open(999);
		Screens.waitFor(() -> text(unknown, R.id.ViewItemLoadingMessage).equals("Unable to load the items."));
	}

	@Test
	public void aCarShowsItsVehicleDataAndAClassifiedItsSellersContact() {
		// A car item fills the vehicle fields; the kilometres are shown without grouping, while
		// the next offer is grouped with an apostrophe.
		ViewItemActivity car = item(600000204);
		assertEquals("Volvo", text(car, R.id.ViewItemBrand));
		assertEquals("Estate", text(car, R.id.ViewItemBodyType));
		assertEquals("Silver", text(car, R.id.ViewItemExteriorColor));
		assertEquals("120000", text(car, R.id.ViewItemKilometres));
		assertEquals("8'500.00 CHF", text(car, R.id.ViewItemNextOffer));
		assertTrue(Screens.texts(car).contains("40 ratings, 100"));
		car.findViewById(R.id.ViewItemSellerName).performClick();
		View_User dealer = Screens.next(car);
		Screens.waitFor(() -> text(dealer, R.id.ViewUserTitle).equals("dealer"));
		assertEquals("40", text(dealer, R.id.ViewUserTotalAll));

		ViewItemActivity classified = item(600000111);
		// A classified shows the seller's phone and no bids table; the phone, email and address
		// buttons each start an intent built from these details.
		assertEquals("+41 44 555 1007", text(classified, R.id.ViewItemPhone));
		assertEquals(View.GONE, classified.findViewById(R.id.BidsTable).getVisibility());
		classified.findViewById(R.id.ViewItemTelClassified).performClick();
		assertEquals("tel:+41 44 555 1007", shadowOf(classified).getNextStartedActivity().getData().toString());
		classified.findViewById(R.id.ViewItemBtnEmail).performClick();
		Intent mail = shadowOf(classified).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("dealer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		classified.findViewById(R.id.ViewItemSellerAddress).performClick();
		// The address opens a geo query made of the name, then the postcode and town.
		assertEquals("geo:0,0?q=Gina Meier,8400 Winterthur", shadowOf(classified).getNextStartedActivity().getData().toString());
	}
}
