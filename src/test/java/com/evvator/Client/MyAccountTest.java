/*
 * Drives the My account dashboard, its preview menu, and the buying and selling folders for demo
 * and seller. dashboard logs in through logIn, opens the tab and waits until the selling bubble
 * has text; list starts a folder by its action, and loaded waits until the fetching message is
 * gone. started and getNextStartedActivity consume recorded starts, and logIn drains the ones it
 * leaves, so later lookups only see starts made by the step under test. A fresh
 * AccountServiceClient state before each test keeps a login from carrying over.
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.Types.EndlessAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** My account: the dashboard, its preview menu, the buying and selling lists and relisting an unsold item. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	@Before
	public void newUser() {
		// isLogged is static, so login state outlives a single test; Reset clears it before each
		// one.
		AccountServiceClient.Reset(RuntimeEnvironment.getApplication());
	}

	@Test
	public void dashboardShowsTheMemberAndTheCountsAndOpensEachScreen() {
		Activity my = dashboard("demo", "demo123");
		assertEquals("demo (12)", text(my, R.id.AliasMyRicardo));
		assertEquals("Daniel Demo", text(my, R.id.FirstNameMyRicardo));
		assertEquals(2, ((LinearLayout) my.findViewById(R.id.RatingImageLayout)).getChildCount());
		// Bidding 2, won 1, lost 1; open 1, sold 1, unsold 1.
		assertEquals("4", text(my, R.id.bubble_buyings));
		// 3 is demo's open, sold and unsold items, one each.
		assertEquals("3", text(my, R.id.bubble_sellings));
		// Open ratings, running watched items, unanswered questions, unread messages, saved searches.
		assertEquals("2 1 1 3 1", text(my, R.id.bubble_ratings) + " " + text(my, R.id.bubble_observers) + " " + text(my, R.id.bubble_questions) + " "
				+ text(my, R.id.bubble_inbox) + " " + text(my, R.id.bubble_saved_searches));

		// buttons and screens are parallel arrays: the button at each index must start the class
		// at the same index.
		int[] buttons = { R.id.my_ricardo_buying, R.id.my_ricardo_selling, R.id.my_ricardo_ratings, R.id.my_ricardo_pin,
				R.id.my_ricardo_question, R.id.my_ricardo_envelope, R.id.my_ricardo_searches, R.id.my_ricardo_picture_upload,
				R.id.AliasMyRicardo };
		Class<?>[] screens = { Buyer_OpenAuctions.class, Seller_OpenAuctions.class, RatingSeller.class, ListObserverAuction.class,
				QuestionsAnswers.class, InboxActivity.class, SavedSearchesActivity.class, Seller_GetPicture.class, View_User.class };
		for (int i = 0; i < buttons.length; i++) {
			my.findViewById(buttons[i]).performClick();
			// Each click's start is taken at once, so each button is matched with its own intent.
			Intent started = shadowOf(my).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The picture upload screen gets size 2, and the alias line opens the member's page
			// with CustomerNr 1001.
			if (screens[i] == Seller_GetPicture.class) {
				assertEquals(2, started.getIntExtra("size", 0));
			}
			if (screens[i] == View_User.class) {
				assertEquals(1001, started.getIntExtra("CustomerNr", 0));
			}
		}
	}

	@Test
	public void loggedOutTheDashboardAsksForTheLoginFirst() {
		Activity home = Screens.launchHome();
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity my = Screens.next(home);
		// Logged out, opening the tab and then any of its buttons asks for a login, and the alias
		// line stays empty because no member was loaded.
		started(my, Login.class);
		my.findViewById(R.id.my_ricardo_buying).performClick();
		started(my, Login.class);
		assertEquals("", text(my, R.id.AliasMyRicardo));
	}

	@Test
	public void previewMenuShowsTheFolderCountsAndOpensARow() {
		Activity my = dashboard("demo", "demo123");
		my.findViewById(R.id.my_ricardo_buying).performClick();
		Activity bidding = Screens.next(my);
		bidding.findViewById(R.id.SelectedItemText).performClick();
		Activity preview = Screens.next(bidding);
		// replaceFirst cuts from the first "Home" line to the end, leaving only the folder title
		// and its rows with their counts.
		assertEquals("Buying\nBidding\n2\nWon\n1\nLost\n1\n", Screens.texts(preview).replaceFirst("Home\n(.|\n)*", ""));

		ListView rows = preview.findViewById(R.id.mypreview_list);
		// Position 1 is Won; the preview finishes and opens that folder.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertTrue(preview.isFinishing());
		Activity won = Screens.next(preview);
		assertEquals("Won", text(won, R.id.SelectedItemText));
		// Opening a row takes its count as seen: its bubble is gone the next time.
		won.findViewById(R.id.SelectedItemText).performClick();
		assertEquals("Buying\nBidding\n2\nWon\nLost\n1\n", Screens.texts(Screens.next(won)).replaceFirst("Home\n(.|\n)*", ""));
	}

	@Test
	public void buyingListsShowTheBidsWonAndLostItems() {
		dashboard("demo", "demo123");
		assertEquals("[Vintage camera 35mm, Mountain bike 26 inch]", titles(list("BUYER_AUCTIONS_OPEN")));
		assertEquals("[Brass desk lamp]", titles(list("BUYER_AUCTIONS_WON")));
		Activity lost = list("BUYER_AUCTIONS_LOST");
		assertEquals("[Silver ring]", titles(lost));
		// The lost row opens the item with FolderType BuyingLost.
		assertItemOpens(lost, 600000120, "BuyingLost");
	}

	@Test
	public void sellingListsShowTheOpenSoldAndUnsoldItems() {
		dashboard("demo", "demo123");
		assertEquals("[Smartphone 64 GB]", titles(list("SELLER_AUCTIONS_OPEN")));
		assertEquals("[Oak side table]", titles(list("SELLER_AUCTIONS_SOLD")));
		Activity unsold = list("SELLER_AUCTIONS_UNSOLD");
		assertEquals("[Leather backpack]", titles(unsold));
		assertItemOpens(unsold, 600000122, "SellingUnsold");
	}

	@Test
	public void countsEqualTheListsAndAnEndedItemWithABidIsSold() {
		Activity my = dashboard("seller", "seller123");
		// 6 is four open and two sold; with no unsold ones, an ended item that had a bid is
		// counted as sold.
		assertEquals("6", text(my, R.id.bubble_sellings));
		assertEquals("[Automatic wrist watch, Vintage camera 35mm, Mountain bike 26 inch, Acoustic guitar]", titles(list("SELLER_AUCTIONS_OPEN")));
		assertEquals("[Silver ring, Brass desk lamp]", titles(list("SELLER_AUCTIONS_SOLD")));
		Activity unsold = list("SELLER_AUCTIONS_UNSOLD");
		assertEquals("[]", titles(unsold));
		// An empty folder shows its message line instead of rows.
		assertEquals("No items found.", text(unsold, R.id.mypages_auctions_list_message));
	}

	@Test
	public void anUnsoldItemIsRelistedAndThenShowsAmongTheOpenOnes() {
		Activity home = Screens.launchHome();
		// The first start's update fills the categories that the fee check reads.
		Activity update = Screens.next(home);
		// The update screen must have finished before logging in, since the relisting below reads
		// what it stored.
		Screens.waitFor(update::isFinishing);
		logIn(home, "demo", "demo123");
		Activity unsold = list("SELLER_AUCTIONS_UNSOLD");
		// The resell question's positive button opens SellingFormActivity to edit item 600000122;
		// asked again, its negative button relists the item as it stands.
		unsold.findViewById(R.id.resell).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		Intent edit = shadowOf(unsold).getNextStartedActivity();
		assertEquals(SellingFormActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(600000122, edit.getIntExtra("AuctionNr", 0));
		unsold.findViewById(R.id.resell).performClick();
		AlertDialog relist = ShadowAlertDialog.getLatestAlertDialog();
		relist.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Polled until a new dialog replaces the relist question, because the fees are checked
		// before they are shown.
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != relist);
		AlertDialog fees = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fees", shadowOf(fees).getTitle().toString());
		// A start price of 35 is in the first band of the listing fees.
		assertTrue(shadowOf(fees).getMessage().toString().contains("Listing fee: CHF 0.50"));
		// The negative button on the fees dialog goes on with the listing, as the "Item listed"
		// dialog that follows shows.
		fees.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != fees);
		AlertDialog listed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Item listed", shadowOf(listed).getTitle().toString());
		listed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// Accepting starts the open selling folder, where the backpack now follows the smartphone,
		// and the unsold folder finishes.
		Activity open = loaded(Screens.next(unsold));
		assertEquals("[Smartphone 64 GB, Leather backpack]", titles(open));
		assertTrue(unsold.isFinishing());
		// Numbered as an auction, not as a classified.
		assertFalse(((EndlessAuction) ((ListView) open.findViewById(R.id.mypages_auctions_list)).getItemAtPosition(1)).isClassified());
	}

	/** Logs in from the home screen's menu (itemLogin, then the Login screen), then opens the My account tab. */
	private static Activity dashboard(String nick, String password) {
		Activity home = Screens.launchHome();
		logIn(home, nick, password);
		home.findViewById(R.id.item_my_ricardo).performClick();
		Activity my = Screens.next(home);
		// The selling bubble has no text until the counts arrive, so any text means the dashboard
		// is filled.
		Screens.waitFor(() -> !text(my, R.id.bubble_sellings).isEmpty());
		return my;
	}

	private static void logIn(Activity home, String nick, String password) {
		shadowOf(home).clickMenuItem(R.id.itemLogin);
		Activity login = Screens.start(started(home, Login.class));
		((EditText) login.findViewById(R.id.login_EditLogin)).setText(nick);
		((EditText) login.findViewById(R.id.login_EditPassword)).setText(password);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.findViewById(R.id.login_ButtonLogin).performClick();
		// The first dialog newer than the one before the click is the disclaimer, and its positive
		// button accepts it.
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(login::isFinishing);
		// Started alone, Login is its task's root and also opens the main screen: not part of these jobs.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
	}

	/** The screen's start among those asked for since the last look; the login prompt is started 1 ms after it is asked for. */
	private static Intent started(Activity activity, Class<?> screen) {
		// Running the looper for 10 ms covers that delay; each intent read is consumed, so a
		// different screen found first is dropped and the search goes on.
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
			if (intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		throw new AssertionError(screen.getSimpleName() + " not started");
	}

	private static Activity list(String action) {
		// The intent names only an action, so the folder screen is chosen by the app's intent
		// filters.
		return loaded(Screens.start(new Intent("com.evvator.client." + action)));
	}

	/** A buying or selling list, once its first page has come. */
	private static Activity loaded(Activity list) {
		TextView message = list.findViewById(R.id.mypages_auctions_list_message);
		// Done when the message is hidden or shows anything but the fetching text, such as "No
		// items found.".
		Screens.waitFor(() -> !message.isShown() || !message.getText().toString().equals(list.getString(R.string.AlertFetchingAuctions)));
		return list;
	}

	private static String titles(Activity list) {
		StringBuilder titles = new StringBuilder();
		ListView rows = list.findViewById(R.id.mypages_auctions_list);
		// getCount and getItemAtPosition read the adapter, so rows off screen are counted too.
		for (int i = 0; i < rows.getCount(); i++) {
			titles.append(titles.length() == 0 ? "" : ", ").append(((EndlessAuction) rows.getItemAtPosition(i)).getTitle());
		}
		return "[" + titles + "]";
	}

	private static void assertItemOpens(Activity list, int auctionNr, String folderType) {
		ListView rows = list.findViewById(R.id.mypages_auctions_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent item = shadowOf(list).getNextStartedActivity();
		assertEquals(ViewItemActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(auctionNr, item.getIntExtra("AuctionNr", 0));
		assertEquals(folderType, item.getStringExtra("FolderType"));
	}

	private static String text(Activity activity, int id) {
		// Searching from the decor view reaches any view in the activity's window.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
