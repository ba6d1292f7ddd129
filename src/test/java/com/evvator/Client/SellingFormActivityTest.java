/*
 * Robolectric tests of the selling form: pictures from the camera and gallery, choosing a leaf
 * category, the fees dialog for prices, channel and options, the limits on the end time, refusals
 * of incomplete items, the draft kept between visits, the conditions and payment-method screens,
 * relisting an unsold item, and finding a listed item among the open items and by search. Before
 * each test the first start's update screen runs to its end and the demo member logs in from the
 * home menu. form() builds each visit and keeps its controller in visit, so a test can pause,
 * resume or destroy it. dialogAfter, submit and confirm wait on the latest alert dialog, so each
 * step sees the dialog its own action opened.
 */
package com.evvator.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Views.DateTimePicker;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.EndlessAuction;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The selling form: pictures, category, prices, conditions, fees, the draft; listing through to the open items and the search. */
@RunWith(RobolectricTestRunner.class)
public class SellingFormActivityTest {
	/**
	 * The launcher activity; the login menu and the Sell tab are reached from it.
	 */
	private Activity home;
	/**
	 * Controller of the latest form() visit; each call replaces it, so pausing or destroying
	 * always acts on the newest form.
	 */
	private ActivityController<SellingFormActivity> visit;

	/** A new user: the first start runs the weekly update, then the user logs in from the menu as a seed member. */
	@Before
	public void logIn() {
		home = Screens.launchHome();
		// On a first start the home screen starts the update screen, which must finish before the
		// menu is used.
		Activity update = Screens.next(home);
		Screens.waitFor(update::isFinishing);
		shadowOf(home).clickMenuItem(R.id.itemLogin);
		// Idling the main looper briefly lets the menu click start the login screen before
		// Screens.next reads it.
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		Activity login = Screens.next(home);
		type(login, R.id.login_EditLogin, "demo");
		type(login, R.id.login_EditPassword, "demo123");
		// The login answers with a dialog that is accepted through its positive button.
		confirm(dialogAfter(() -> login.findViewById(R.id.login_ButtonLogin).performClick()));
		Screens.waitFor(login::isFinishing);
		// Drains every intent home has started so far, so the getNextStartedActivity in form()
		// returns the form's intent and no leftover.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
	}

	@Test
	public void aNewItemWithAPictureIsListedThenShownAmongTheOpenOnesAndFoundBySearch() throws IOException {
		Activity form = form();
		// Picture 7 is a 640 by 480 landscape picture from the gallery.
		pickPicture(form, 7);
		// The preview turns the landscape picture a quarter turn: the picture listed is upright.
		Dialog preview = preview(form, 0);
		// A quarter turn counter-clockwise makes the 640 by 480 picture 480 wide and 640 high.
		preview.findViewById(R.id.rotate_counterclockwise).performClick();
		// The preview closes through its SetDateTime button.
		preview.findViewById(R.id.SetDateTime).performClick();
		Screens.settle();
		chooseCameras(form);
		type(form, R.id.Title, "Compact camera 12 MP");
		type(form, R.id.Description, "With charger and case.");
		type(form, R.id.StartPrice, "20");
		((Spinner) form.findViewById(R.id.ArticleCondition)).setSelection(1);
		// submit ticks the terms and waits for the fees dialog.
		AlertDialog fees = submit(form);
		assertEquals("Fees", shadowOf(fees).getTitle().toString());
		// Start price 20 without options: 0.50 selling fee, 0.50 listing fee, options free.
		assertEquals("Selling fee: CHF 0.50\nListing fee: CHF 0.50\nOptions: free\n\nList the item?", shadowOf(fees).getMessage().toString());
		// OK sits in the negative slot.
		AlertDialog listed = dialogAfter(() -> fees.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		assertEquals("Item listed", shadowOf(listed).getTitle().toString());
		// Accepting this dialog opens the seller's open items and finishes the form.
		confirm(listed);
		Activity open = Screens.next(form);
		assertTrue(form.isFinishing());
		Screens.waitFor(() -> Screens.texts(open).contains("Compact camera 12 MP"));

		Search_Adv search = Screens.start(new Intent("com.evvator.client.SEARCH"));
		type(search, R.id.txtKeyWords, "compact camera");
		((Spinner) search.findViewById(R.id.SpinnerConditions)).setSelection(1);
		// The same condition index 1 that the item was listed with, searched by keyword.
		search.findViewById(R.id.AdvSearchBtn).performClick();
		Activity results = Screens.next(search);
		Screens.waitFor(() -> Screens.texts(results).contains("Compact camera 12 MP"));
		// The image of the first row, which shows the new item.
		ImageView picture = ((ListView) results.findViewById(R.id.search_list)).getChildAt(0).findViewById(R.id.auction_line_Image);
		// The row shows the upright picture uploaded (the stand-in's own pictures are landscape, the placeholder square).
		Screens.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && upright(((BitmapDrawable) picture.getDrawable()).getBitmap()));
	}

	private static boolean upright(Bitmap picture) {
		// Taller than wide, as the rotated upload is.
		return picture.getHeight() > picture.getWidth();
	}

	@Test
	public void picturesComeFromTheCameraAndTheGalleryAndThePreviewRemovesOne() throws IOException {
		Activity form = form();
		form.findViewById(R.id.ButtonTakePicture).performClick();
		// peek, unlike get, leaves the camera intent queued, so answer can take it with
		// getNextStartedActivity.
		Intent camera = shadowOf(form).peekNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes the photo where the form asked it to, and returns no data.
		answer(form, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null);
		pickPicture(form, 7);
		ViewGroup strip = form.findViewById(R.id.LayoutPicturesImages);
		// One picture from the camera and one from the gallery.
		assertEquals(2, strip.getChildCount());
		preview(form, 0).findViewById(R.id.delete_picture).performClick();
		assertEquals(1, strip.getChildCount());
		// After deleting the first, the gallery picture remains; its address is the Value of the
		// KeyValueItem tagged on the first child of the strip cell.
		assertEquals("content://media/internal/images/media/7", ((KeyValueItem) ((ViewGroup) strip.getChildAt(0)).getChildAt(0).getTag()).Value);

		form.findViewById(R.id.ButtonTakePicture).performClick();
		// A cancelled camera adds nothing to the strip.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(1, strip.getChildCount());
		// Nine picks, numbers 8 to 16, bring the strip from 1 picture to 10.
		for (int number = 8; number < 17; number++)
			pickPicture(form, number);
		assertEquals(10, strip.getChildCount());
		// At 10 pictures the pick button refuses with a dialog instead of starting a pick.
		form.findViewById(R.id.ButtonPickPicture).performClick();
		assertEquals("You can add at most 10 pictures.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theDraftIsKeptOnDiskBetweenVisitsUntilTheFormIsCleared() throws IOException {
		Activity form = form();
		pickPicture(form, 7);
		chooseCameras(form);
		type(form, R.id.Title, "Compact camera 12 MP");
		// A submit refused for its missing price keeps the draft.
		form.findViewById(R.id.Submit).performClick();
		// Destroying the visit ends the form, so the next form() builds a new activity that has to
		// read the draft back from disk.
		visit.pause().stop().destroy();

		Activity again = form();
		assertEquals("Compact camera 12 MP", text(again, R.id.Title));
		// The category path is kept with the draft as well.
		assertEquals("Electronics > Cameras", text(again, R.id.CategoryAuto));
		// Each visit offers the same availabilities: the first is the in-stock one.
		assertEquals("Immediately", text(again, R.id.onStock));
		// A count of 2 on the second visit shows the list is not appended to once more.
		assertEquals(2, ((Spinner) again.findViewById(R.id.Availability)).getCount());
		ViewGroup strip = again.findViewById(R.id.LayoutPicturesImages);
		// The draft's picture reloads asynchronously, hence the wait.
		Screens.waitFor(() -> strip.getChildCount() == 1);
		shadowOf(again).clickMenuItem(R.id.itemClear);
		Screens.settle();
		// Clear empties the title, the category and the strip; the two texts are joined so that
		// one assertion checks both are empty.
		assertEquals("", text(again, R.id.Title) + text(again, R.id.CategoryAuto));
		assertEquals(0, strip.getChildCount());
	}

	/** The end time opens a week ahead; the dialog takes a time up to two weeks ahead, never one before now. */
	@Test
	public void theEndTimeIsWithinTwoWeeksAndNotBeforeNow() {
		Activity form = form();
		TextView end = form.findViewById(R.id.EndTime);
		String week = end.getText().toString();
		Calendar inAWeek = Calendar.getInstance();
		inAWeek.add(Calendar.DAY_OF_MONTH, 7);
		// The first ten characters hold the date part, dd.MM.yyyy, seven days from today.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(inAWeek.getTime()), week.substring(0, 10));
		// A date one day back is ignored: the text keeps the week's end.
		endIn(form, -1);
		assertEquals(week, end.getText().toString());
		// Fifteen days is beyond the 14-day limit: a toast, and no change.
		endIn(form, 15);
		assertEquals("A listing can run for at most 14 days.", ShadowToast.getTextOfLatestToast());
		assertEquals(week, end.getText().toString());
		// Three days ahead is taken, at the hour and minute the picker held, shown to the minute.
		Calendar chosen = endIn(form, 3);
		assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(chosen.getTime()), end.getText().toString());
	}

	/** The options show their fees for the category, and a fee opens the option's explanation; the fee check adds up listing and options. */
	@Test
	public void theFeesFollowThePriceBandTheChannelAndTheOptions() {
		Activity form = form();
		chooseCameras(form);
		// The options' costs are shown once Cameras is chosen.
		assertEquals("CHF 1.00", text(form, R.id.BoldTitleCost));
		assertEquals("CHF 20.00", text(form, R.id.PremiumHomepageCost));
		form.findViewById(R.id.BoldTitleCost).performClick();
		Activity explanation = Screens.next(form);
		// The explanation screen's texts run the option's name, its description and the fee it
		// adds.
		assertTrue(Screens.texts(explanation).contains("Bold title\nThe title in bold letters in the lists. + CHF 1.00\n"));

		type(form, R.id.Title, "Compact camera 12 MP");
		type(form, R.id.StartPrice, "49.95");
		// 49.95 is in the lowest band: 0.50 selling fee and 0.50 listing fee.
		assertFees(form, "Selling fee: CHF 0.50\nListing fee: CHF 0.50\nOptions: free");
		type(form, R.id.StartPrice, "50");
		((CheckBox) form.findViewById(R.id.BoldTitleCheckBox)).setChecked(true);
		// From 50 the band steps up to a 2.50 selling fee and a 1.50 listing fee, and bold title
		// adds 1.00.
		assertFees(form, "Selling fee: CHF 2.50\nListing fee: CHF 1.50\nOptions: CHF 1.00");
		type(form, R.id.BuyNowPrice, "120");
		// A buy-now price of 120 adds 2.00 to the options beside bold title's 1.00, and the
		// selling fee rises to 4.50.
		assertFees(form, "Selling fee: CHF 4.50\nListing fee: CHF 1.50\nOptions: CHF 3.00");
		((RadioButton) form.findViewById(R.id.SellingFormFixPrice)).setChecked(true);
		type(form, R.id.BuyNowPrice, "30");
		// As a fixed price of 30, the selling fee is 1.50 and the listing fee drops back to 0.50,
		// and only bold title's 1.00 is charged.
		assertFees(form, "Selling fee: CHF 1.50\nListing fee: CHF 0.50\nOptions: CHF 1.00");
	}

	@Test
	public void aMissingCategoryTitleOrPriceOrAFixedPriceWithoutQuantityIsRefused() {
		Activity form = form();
		type(form, R.id.Title, "Compact camera 12 MP");
		type(form, R.id.StartPrice, "20");
		((CheckBox) form.findViewById(R.id.Terms)).setChecked(true);
		form.findViewById(R.id.Submit).performClick();
		// Without a category the submit is refused by a toast before any dialog opens.
		assertEquals("Please choose a category.", ShadowToast.getTextOfLatestToast());

		chooseCameras(form);
		type(form, R.id.Title, "");
		// With the category set, an empty title makes the error dialog list that one missing
		// field.
		assertEquals("The item could not be listed:\n- Please enter a title.\n", shadowOf(submit(form)).getMessage().toString());
		type(form, R.id.Title, "Compact camera 12 MP");
		type(form, R.id.StartPrice, "");
		assertEquals("The item could not be listed:\n- Please enter a price.\n", shadowOf(submit(form)).getMessage().toString());
		((RadioButton) form.findViewById(R.id.SellingFormFixPrice)).setChecked(true);
		type(form, R.id.BuyNowPrice, "30");
		type(form, R.id.Quantity, "");
		// A fixed price with an empty quantity lists the quantity error first; startsWith allows
		// further lines after it.
		assertTrue(shadowOf(submit(form)).getMessage().toString().startsWith("The item could not be listed:\n- Please enter a quantity of at least 1.\n"));
	}

	/** A French-speaking seller edits the conditions and the payment methods on their own screens, from Settings.db. */
	@Test
	@Config(qualifiers = "fr")
	public void theConditionsScreenAndItsPaymentMethodsReturnToTheForm() {
		Activity form = form();
		form.findViewById(R.id.LayoutAdvanced).performClick();
		// The form is paused while the conditions screen is in front and resumed once that
		// screen's result is handed back.
		visit.pause();
		Activity advanced = Screens.next(form);
		Spinner state = advanced.findViewById(R.id.ArticleCondition);
		// Index 2 reads Used under the French qualifier.
		assertEquals("Used", state.getItemAtPosition(2).toString());
		state.setSelection(2);
		((Spinner) advanced.findViewById(R.id.PaymentCondition)).setSelection(2);
		((Spinner) advanced.findViewById(R.id.DeliveryCondition)).setSelection(1);
		((Spinner) advanced.findViewById(R.id.Availability)).setSelection(1);
		type(advanced, R.id.DeliveryFee, "7.50");

		advanced.findViewById(R.id.PaymentTerms).performClick();
		Activity methods = Screens.next(advanced);
		ListView rows = methods.findViewById(R.id.ListView01);
		// Rows 0 and 2 are ticked before saving.
		rows.getAdapter().getView(0, null, rows).performClick();
		rows.getAdapter().getView(2, null, rows).performClick();
		methods.findViewById(R.id.SellingFormSave).performClick();
		// Rows 0 and 2 give flags 1 and 8, which sum to 9.
		assertEquals(1 + 8, ((Auction) shadowOf(methods).getResultIntent().getSerializableExtra("auction")).PaymentMethodsFlags);
		Screens.back(methods, advanced);
		// Opened again, the screen starts from the methods chosen before.
		advanced.findViewById(R.id.PaymentTerms).performClick();
		Activity again = Screens.next(advanced);
		again.findViewById(R.id.SellingFormSave).performClick();
		// Saved again without any tick, the flags are still 9.
		assertEquals(1 + 8, ((Auction) shadowOf(again).getResultIntent().getSerializableExtra("auction")).PaymentMethodsFlags);
		Screens.back(again, advanced);

		advanced.findViewById(R.id.Submit).performClick();
		// Submit finishes the conditions screen; its result then goes back to the form before the
		// form resumes.
		assertTrue(advanced.isFinishing());
		Screens.back(advanced, form);
		visit.resume();
		assertEquals("Used", selected(form, R.id.ArticleCondition));
		// Payment index 2 shows Cash on delivery, and delivery index 1 shows Post.
		assertEquals("Cash on delivery", selected(form, R.id.PaymentCondition));
		assertEquals("Post", selected(form, R.id.DeliveryCondition));
		assertEquals("7.50", text(form, R.id.DeliveryFee));
		// Details typed for the own payment terms are still there when the screen opens again.
		form.findViewById(R.id.LayoutAdvanced).performClick();
		// The conditions screen is opened again from the form, without pausing the form this time.
		Activity terms = Screens.next(form);
		((Spinner) terms.findViewById(R.id.PaymentCondition)).setSelection(1);
		// Choosing payment index 1 and letting it settle comes before typing the details.
		Screens.settle();
		type(terms, R.id.PaymentConditionDetails, "Pay at pickup");
		terms.findViewById(R.id.Submit).performClick();
		Screens.back(terms, form);
		form.findViewById(R.id.LayoutAdvanced).performClick();
		Activity reopened = Screens.next(form);
		Screens.settle();
		// The details typed are restored when the screen opens again.
		assertEquals("Pay at pickup", text(reopened, R.id.PaymentConditionDetails));

		// Listed, the item has the availability and the payment methods chosen there.
		chooseCameras(form);
		// The conditions and payment methods chosen earlier are carried into this listing.
		type(form, R.id.Title, "Compact camera 12 MP");
		type(form, R.id.StartPrice, "20");
		AlertDialog fees = submit(form);
		confirm(dialogAfter(() -> fees.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
		ViewItemActivity item = item(Screens.next(form), "Compact camera 12 MP");
		assertEquals("Within 3 days", text(item, R.id.ViewItemAvailability));
		// Availability index 1 shows as Within 3 days, and the two methods are listed one a line.
		assertEquals("Cash\nCredit card\n", text(item, R.id.VI_Details_PaymentMethod));
	}

	@Test
	public void anUnsoldItemOpensInTheFormToBeEditedAndListedAgain() throws ParseException {
		// The seller's unsold items, reached by action while the demo member is logged in.
		Activity unsold = Screens.start(new Intent("com.evvator.client.SELLER_AUCTIONS_UNSOLD"));
		// The resell control exists only once the list has loaded its rows.
		Screens.waitFor(() -> unsold.findViewById(R.id.resell) != null);
		unsold.findViewById(R.id.resell).performClick();
		// Resell asks for confirmation, accepted with the positive button, and then opens the
		// form.
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		Activity form = Screens.next(unsold);
		Screens.settle();
		assertEquals("Leather backpack", text(form, R.id.Title));
		assertEquals("Brown leather, 25 litres.", text(form, R.id.Description));
		assertEquals("Sports > Camping", text(form, R.id.CategoryAuto));
		// The form is filled from the unsold item: title, description, category path, and start
		// price with two decimals.
		assertEquals("35.00", text(form, R.id.StartPrice));
		type(form, R.id.Title, "Leather backpack, brown");
		((RadioButton) form.findViewById(R.id.SellingFormFixPrice)).setChecked(true);
		type(form, R.id.BuyNowPrice, "40");
		type(form, R.id.Quantity, "4");
		((CheckBox) form.findViewById(R.id.SubtitleCheckBox)).setChecked(true);
		type(form, R.id.SubtitleEdit, "with rain cover");
		// The static helper of SellingFormAdvanced sets index 0 of the form's own warranty
		// spinner.
		SellingFormAdvanced.setSpinnerSelection(form.findViewById(R.id.WarrantyCondition), 0);
		type(form, R.id.WarrantyConditionDetails, "Two years from the maker");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 2);
		String end = new SimpleDateFormat("dd.MM.yyyy").format(day.getTime());
		((TextView) form.findViewById(R.id.EndTime)).setText(end + " 12:20");
		AlertDialog fees = submit(form);
		confirm(dialogAfter(() -> fees.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
		Activity open = Screens.next(form);
		Screens.waitFor(() -> Screens.texts(open).contains("Leather backpack, brown"));

		ViewItemActivity item = item(open, "Leather backpack, brown");
		// The item page shows the quantity and subtitle that the form sent.
		assertEquals("4", text(item, R.id.ViewItemQte));
		assertEquals("with rain cover", text(item, R.id.ViewItemSubTitle));
		// The page's clock follows the server's (UpdateServiceClient.diffSynchro): the end chosen, to a few seconds.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(end + " 12:20").getTime(), item.auction.EndDate.getTime(), 5000);
		// Availability was not chosen for this listing, so the in-stock one is shown.
		assertEquals("Immediately", text(item, R.id.ViewItemAvailability));
		assertEquals("Two years from the maker", text(item, R.id.VI_Details_GuaranteeCondition));
	}

	/** The item page of the row with this title in a seller's list, once loaded. */
	private static ViewItemActivity item(Activity list, String title) {
		ListView rows = list.findViewById(R.id.mypages_auctions_list);
		// Rows are read through the list's EndlessAuction items, so rows off-screen are found too.
		for (int i = 0; i < rows.getCount(); i++)
			if (((EndlessAuction) rows.getItemAtPosition(i)).getTitle().equals(title)) {
				rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
				ViewItemActivity item = Screens.next(list);
				// Waits for the place text, then for every queued web call, so the page is fully
				// loaded before it is read.
				Screens.waitFor(() -> text(item, R.id.ViewItemLocalite).length() > 0);
				Screens.answered();
				return item;
			}
		// Reached only when no row has the title.
		throw new AssertionError(title + " not listed");
	}

	/** The Sell tab's form, once its condition lists are in; {@link #visit} drives its lifecycle. */
	private Activity form() {
		home.findViewById(R.id.item_selling).performClick();
		visit = Robolectric.buildActivity(SellingFormActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		Activity form = visit.get();
		// The spinner fills only once the condition lists have arrived.
		Screens.waitFor(() -> ((Spinner) form.findViewById(R.id.ArticleCondition)).getCount() > 0);
		return form;
	}

	/** Picks a picture from the gallery: the form's request 5 answered with a picture's content address. */
	private static void pickPicture(Activity form, int number) throws IOException {
		form.findViewById(R.id.ButtonPickPicture).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(form).peekNextStartedActivity().getAction());
		// Each number gives its own content address, so every pick is a separate picture.
		Uri photo = Uri.parse("content://media/internal/images/media/" + number);
		answer(form, photo, new Intent().setData(photo));
	}

	/** Answers the picture request just started with a 640 x 480 picture readable at {@code photo}. */
	private static void answer(Activity form, Uri photo, Intent data) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A black 640 by 480 PNG, written in memory.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", png);
		// Each read of the address gets a new stream over the same bytes.
		shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
		// Takes the form's pending request off the queue and answers it OK.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, data);
		Screens.settle();
	}

	/** Taps the picture at this place of the form's strip: its preview dialog. */
	private static Dialog preview(Activity form, int place) {
		((ViewGroup) ((ViewGroup) form.findViewById(R.id.LayoutPicturesImages)).getChildAt(place)).getChildAt(0).performClick();
		// The latest dialog is the preview that the tap opened.
		return ShadowDialog.getLatestDialog();
	}

	/** Chooses Electronics > Cameras in the category picker, which offers leaves only and leaves out the vehicles. */
	private static void chooseCameras(Activity form) {
		form.findViewById(R.id.CategoryAuto).performClick();
		Activity top = Screens.next(form);
		// Vehicles must be absent from the top list.
		assertFalse(Screens.texts(top).contains("Vehicles"));
		click(top, "Electronics");
		Activity electronics = Screens.next(top);
		click(electronics, "Cameras");
		// The choice goes back up: sub-list to top list, then top list to form, where it shows as
		// a path joined by >.
		Screens.back(electronics, top);
		Screens.back(top, form);
		assertEquals("Electronics > Cameras", ((TextView) form.findViewById(R.id.CategoryAuto)).getText().toString());
	}

	/** Taps the row of the category list that shows this name. */
	private static void click(Activity categories, String name) {
		ListView list = categories.findViewById(R.id.categorylist);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Category) list.getAdapter().getItem(i)).Name.equals(name)) {
				// A fresh row view from getView is tapped, so no row has to be laid out.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		// Reached only when no category has the name.
		throw new AssertionError(name + " not listed");
	}

	/** Opens the end time's dialog, sets the date that many days from today, and sets it; the date and time set. */
	private static Calendar endIn(Activity form, int days) {
		form.findViewById(R.id.EndTime).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		DateTimePicker picker = dialog.findViewById(R.id.DateTimePicker);
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, days);
		// updateDate changes only the date, so the hour and minute are copied from the picker and
		// the returned calendar matches the time set.
		picker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		when.set(Calendar.HOUR_OF_DAY, picker.get(Calendar.HOUR_OF_DAY));
		when.set(Calendar.MINUTE, picker.get(Calendar.MINUTE));
		// The form decides whether to take the date; callers check the end text and the toast.
		dialog.findViewById(R.id.SetDateTime).performClick();
		return when;
	}

	/** Submits, checks the fees asked for and cancels, which leaves the form as it was. */
	private static void assertFees(Activity form, String fees) {
		AlertDialog dialog = submit(form);
		assertEquals(fees + "\n\nList the item?", shadowOf(dialog).getMessage().toString());
		// In the fees dialog the positive button cancels, because listing sits in the negative
		// slot.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	private static String selected(Activity screen, int spinner) {
		return ((Spinner) screen.findViewById(spinner)).getSelectedItem().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Accepts the terms and submits; the dialog that answers (the fees or an error). */
	private static AlertDialog submit(Activity form) {
		((CheckBox) form.findViewById(R.id.Terms)).setChecked(true);
		// Ticking the terms first keeps submit from being refused for them.
		return dialogAfter(() -> form.findViewById(R.id.Submit).performClick());
	}

	/** Runs the action, then waits for a new dialog. */
	private static AlertDialog dialogAfter(Runnable action) {
		// Identity with the dialog seen before the action keeps a dialog that was already showing
		// from being taken as the answer.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		// Times out after 10 s when no new dialog opens.
		Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// settle lets the action behind the button run before the caller goes on.
		Screens.settle();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
