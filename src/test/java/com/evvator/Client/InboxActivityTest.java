/*
 * Drives the inbox screens under Robolectric: each test logs in as demo through openInbox, reads
 * the subjects the list shows, then opens, deletes or bulk-deletes messages and checks what a list
 * shows afterwards. subjects joins each laid-out row's subject with a trailing bar, so three rows
 * give "a|b|c|" and an empty list gives "". confirm checks the delete question and answers it, so
 * deleting by long press, by button and by menu all end the same way. Each delete changes which
 * message later rows hold, so the steps in a test depend on their order.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessageParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

	/** The inbox lists the member's messages newest first; a row opens the message, whose article number opens the item. */
	@Test
	public void listsMessagesNewestFirstAndOpensOne() {
		InboxActivity inbox = openInbox();
		assertEquals("You have been outbid|Your purchase: Brass desk lamp|Welcome|", subjects(inbox));

		ListView list = inbox.findViewById(R.id.mypages_auctions_list);
		// Position 1 is the second row, "Your purchase: Brass desk lamp", which is why the header
		// checks below expect that subject; the same index is passed as both position and id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		InboxMessage message = Screens.next(inbox);
		// The header is polled for because it is only shown once the message has been fetched.
		Screens.waitFor(() -> message.findViewById(R.id.InboxMessageHeader).isShown());
		View header = message.findViewById(R.id.InboxMessageHeader);
		assertEquals("seller", text(header, R.id.InboxMessageFrom));
		assertEquals("Your purchase: Brass desk lamp", text(header, R.id.InboxMessageSubject));
		WebView content = message.findViewById(R.id.InboxMessageContent);
		// The body goes into a WebView through loadDataWithBaseURL, so the shadow's last loaded
		// data is searched for the payment sentence.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Please pay within 7 days."));

		message.findViewById(R.id.InboxMessageArticleNr).performClick();
		Intent item = shadowOf(message).getNextStartedActivity();
		assertEquals(ViewItemActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(600000104, item.getIntExtra("AuctionNr", 0));
	}

	/** A message goes from the list's long press, from the message's button and from its menu, each after a yes. */
	@Test
	public void deletesFromLongPressButtonAndMenu() {
		InboxActivity inbox = openInbox();
		ListView list = inbox.findViewById(R.id.mypages_auctions_list);
		// Row 0 is the newest message, "You have been outbid"; its long press opens a choice
		// dialog whose item 1 leads to the delete question that confirm answers.
		list.getChildAt(0).performLongClick();
		Screens.settle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm();
		// The list reloads after the delete returns, so its two remaining subjects are polled for.
		Screens.waitFor(() -> subjects(inbox).equals("Your purchase: Brass desk lamp|Welcome|"));

		// Row 0 is now the purchase message; deleting it from the message's own button must finish
		// that screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		InboxMessage message = Screens.next(inbox);
		message.findViewById(R.id.InboxMessageDelete).performClick();
		confirm();
		assertTrue(message.isFinishing());

		list.performItemClick(list.getChildAt(1), 1, 1);
		InboxMessage last = Screens.next(inbox);
		shadowOf(last).clickMenuItem(R.id.itemDelete);
		confirm();
		assertTrue(last.isFinishing());
		// A new InboxActivity is started so that the server's list is read afresh rather than the
		// old screen's rows; "" means no row is left.
		assertEquals("", subjects(Screens.start(new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class))));
	}

	/** One call deletes several messages, and only the member's own. */
	@Test
	public void deletesSeveralMessagesAtOnce() {
		InboxActivity inbox = openInbox();
		InboxDeleteMessageParams params = new InboxDeleteMessageParams(null);
		params.MessageNrList.add(7001);
		params.MessageNrList.add(7003);
		params.MessageNrList.add(7004);
		// The three numbers go out in one call, and the next inbox is read straight after, with no
		// wait.
		new InboxDeleteMessage(inbox).executeSync(params);
		// Demo keeps only the purchase message; switching to seller and still finding "New bid"
		// shows the call left another member's message alone.
		assertEquals("Your purchase: Brass desk lamp|", subjects(Screens.start(new Intent(inbox, InboxActivity.class))));

		Screens.login("seller", "seller123");
		assertEquals("New bid|", subjects(Screens.start(new Intent(inbox, InboxActivity.class))));
	}

	/** Logged in as demo, the inbox as My account opens it, once its list has come. */
	private static InboxActivity openInbox() {
		// Every test starts from a launched home screen and a demo login, then opens the inbox by
		// an explicit intent rather than through the My account tab.
		Screens.launchHome();
		Screens.login("demo", "demo123");
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class));
	}

	private static String subjects(InboxActivity inbox) {
		ListView list = inbox.findViewById(R.id.mypages_auctions_list);
		// Only the adapter is waited for; getChildCount then counts the rows laid out on screen,
		// not all adapter items.
		Screens.waitFor(() -> list.getAdapter() != null);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			out.append(text(list.getChildAt(i), R.id.InboxLineSubject)).append('|');
		return out.toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Answers yes (the dialogs put it on the negative button) to the latest "Delete this message?". */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this message?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Settling runs the pending work so the effect of the delete is visible to the step that
		// follows.
		Screens.settle();
	}
}
