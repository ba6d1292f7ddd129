package com.evvator.Client;

import all.com.qxl.Client.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import ch.ricardo.core.util.LOG;

import com.at.ATParams;
import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ServiceErrorKey;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.BidHistory;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.BuyNow;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.BuyNowParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetNextBid;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetNextBidParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PlaceBid;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PlaceBidParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;

/**
 * ConfirmBid
 * This activity lets the user confirm a Buy Now or a Bid on an auction,
 * with the chosen quantity and amount.
 *
 */
@SuppressLint({"UseValueOf"})
public class ConfirmBid extends MasterActivity implements AsyncTaskResult {	

	// Current Auction
	protected Auction auction;

	// Bid Type 
	protected int BidType;

	// Bid Quantity
	protected int BidQty;

	// Bid Amount
	protected float BidAmount;

	// Bid Winner
	protected BidHistory winner;

	// Asynctask of Place Bid
	protected PlaceBid PlaceBid;

	// Asynctask of Buy Now
	protected BuyNow BuyNow;

	/** Define if it's a bid or a buyNow not like the name of the method */
	private int buyingType;

	//Layout
	private TextView lblCurrentPrice;
	private TableRow currencyLayout;
	private TextView infoQuantity;
	private EditText userQuantity;
	private Button btnConfirmBid;
	private Button btnBuyNow;
	private Button btnCancel;

	private Spinner spinner;
	private TextView ConfirmBidTextQty;
	private TextView ConfirmBidAuctionTitle;
	private TextView ConfirmBidAuctionSubTitle;
	private TextView ConfirmBidDelivery;
	private TextView ConfirmBidsLblBidHelp;
	private TextView ConfirmBidAutoBid;
	private TextView ConfirmBidLblLaw;
	private View ConfirmBidLayoutLoading;
	private TextView ConfirmBidTextLoading;
	private ImageView ConfirmBidImgLoading;

	/**
	 * Initialisation du composant
	 * 
	 * @param savedInstanceState
	 *            Log of the last state of the activity. This allows to restore
	 *            status of the application
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set no title to the activity ans initialize it
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);                 
		// requestWindowFeature has to run before setContentView, so this order must stay.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_bid);

		// Set the size of the Activity, get the intent and set the background
		// of the activity
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.TOP);

		//Initialize the activity
		this.Initialize();

		// Transparent background
		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);								
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);				

		Intent activityEntry = getIntent();

		// Get all extra parameters to know what's happening and for which auction
		if (savedInstanceState != null) {
			auction = (Auction) savedInstanceState.getSerializable("auction");
			BidType = savedInstanceState.getInt("BidType");
			BidQty = savedInstanceState.getInt("BidQty");
		} else {
			auction = (Auction) activityEntry.getSerializableExtra("auction");
			// A missing BidType defaults to -1, which takes the default branch of the switch below
			// and closes the activity.
			BidType = activityEntry.getIntExtra("BidType", -1);
			BidQty = activityEntry.getIntExtra("BidQty", 1);
		}

		// Tracking Analytics page
		analytics.trackPage("/ViewItem/ConfirmBid", "articleNr=" + auction.LiveAuctionID, "bidType=" + BidType, "bidQty=" + BidQty);

		// Initialisation du Layout
		ConfirmBidTextQty = (TextView) findViewById(R.id.ConfirmBidTextQty);
		ConfirmBidAuctionTitle = (TextView) findViewById(R.id.ConfirmBidAuctionTitle);
		ConfirmBidAuctionSubTitle = (TextView) findViewById(R.id.ConfirmBidAuctionSubTitle);
		ConfirmBidDelivery = (TextView) findViewById(R.id.ConfirmBidDelivery);
		ConfirmBidsLblBidHelp = (TextView) findViewById(R.id.ConfirmBidsLblBidHelp);
		ConfirmBidAutoBid = (TextView) findViewById(R.id.ConfirmBidAutoBid);
		ConfirmBidLblLaw = (TextView) findViewById(R.id.ConfirmBidLblLaw);

		infoQuantity = (TextView) findViewById(R.id.text);
		userQuantity = (EditText) findViewById(R.id.yourQuantity);
		spinner = (Spinner) findViewById(R.id.ConfirmBidSpinnerQty);
		lblCurrentPrice = (TextView) findViewById(R.id.ConfirmBidLblCurrentPrice);

		btnConfirmBid = (Button) findViewById(R.id.ConfirmBidBtnMakeBid);
		btnBuyNow = (Button) findViewById(R.id.ConfirmBidBtnBuyNow);
		btnCancel = (Button) findViewById(R.id.ConfirmBidBtnCancel);
		
		ConfirmBidLayoutLoading = findViewById(R.id.ConfirmBidLayoutLoading);
		ConfirmBidTextLoading = (TextView) findViewById(R.id.ConfirmBidTextLoading);
		ConfirmBidImgLoading = (ImageView) findViewById(R.id.ConfirmBidImgLoading);
		ConfirmBidImgLoading.setBackgroundResource(R.anim.loading);
		// The image stays hidden until startLoading shows it.
		ConfirmBidImgLoading.setVisibility(View.GONE);
		

		currencyLayout = (TableRow) findViewById(R.id.currencyLayout);
		
		// Makes the link "law" clickable
		ConfirmBidLblLaw.setText(Html.fromHtml(getResources().getString(R.string.ConfirmBidLblLaw)));
		ConfirmBidLblLaw.setMovementMethod(LinkMovementMethod.getInstance());

		// If possible to have more than one, enable the spinnerQty
		if (auction.Quantity > 1) {
			ArrayList<Integer> tty = new ArrayList<Integer>();
			// The choices run from 1 to CurrentQuantity, not to Quantity. With a CurrentQuantity
			// of 0 the spinner stays empty.
			for (int i = 1; i <= auction.CurrentQuantity; i++) {
				tty.add(new Integer(i));
			}

			ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, tty);
			spinner.setAdapter(adapter);

			
			spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					ConfirmBidTextQty.setText(spinner.getSelectedItem().toString());

					// The selection replaces the BidQty taken from the intent or the saved state.
					// The cast holds because the adapter contains only Integer values.
					BidQty = (Integer) spinner.getSelectedItem();
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			ConfirmBidTextQty.setClickable(true);
		} else {
			ConfirmBidTextQty.setBackgroundResource(R.drawable.textfield_default);
			ConfirmBidTextQty.setText(String.valueOf(auction.Quantity));
			BidQty = auction.Quantity;
		}
		infoQuantity.setText(
				getString(R.string.ConfirmBidsVon, auction.Quantity)
				);
		
		ConfirmBidTextQty.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The quantity text opens the spinner only when more than one unit exists.
				if (auction.Quantity != 1) {
					spinner.performClick();
				}
			}
		});

		// Fill the fields
		ConfirmBidAuctionTitle.setText(auction.getTitle());
		ConfirmBidAuctionSubTitle.setText(auction.getSubTitle());
		
		// For partner 14, show "Free" when the delivery costs nothing
		if (MainStatics.currentCountry.PartnerID == 14 && auction.DeliveryCost == 0) {
			ConfirmBidDelivery.setText("Free");
		} else {
			ConfirmBidDelivery.setText(Format.price(auction.DeliveryCost,false));			
		}		

		// If it's a Bid or a Buy Now
		switch (BidType) {

		// Buy Now
		case 0:
			btnConfirmBid.setVisibility(View.GONE);
			ConfirmBidsLblBidHelp.setVisibility(View.INVISIBLE);

			currencyLayout.setVisibility(View.GONE);
			lblCurrentPrice.setText(R.string.ConfirmBidBtnBuyNow);

			final String buyNowDisplayPrice = Format.price(auction.BuyNowPrice, false);
			ConfirmBidAutoBid.setText(buyNowDisplayPrice);
			ConfirmBidAutoBid.setTextColor(getResources().getColor(R.color.fix_price));

			btnBuyNow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					QXLAnalytics.getInstance().trackATPage(R.string.at_level2_buy_now,R.string.at_page_buy_now, null);
					QXLAnalytics.getInstance().trackATClick(R.string.at_level2_buy_now, R.string.at_click_confirm_buy_now, ATParams.clicType.action);
					TerminateBuyNow();
				}
			});
			break;

			// Bid
		case 1:
			btnBuyNow.setVisibility(View.GONE);
			userQuantity.setText(Format.price(auction.BidPrice,false));
			userQuantity.setOnFocusChangeListener(new OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					// Empty text is skipped because parseFloat("") would throw.
					if (!hasFocus && !userQuantity.getText().toString().equals("")) {
						try {
							userQuantity.setText(Format.price(
									Float.parseFloat(
											userQuantity.getText()
											.toString()
											.replace(",", ".")
									)
									, false));
						} catch (java.lang.NumberFormatException e) {
							// Non-numeric text stays as typed; the bid button reports it.
						}
					}
				}
			});

			if (savedInstanceState != null) {
				BidAmount = savedInstanceState.getFloat("BidAmount");

				// Retrieve bid winner
				winner = (BidHistory) savedInstanceState.getSerializable("BidWinner");
			} else {

				// The item page hands over no amount (it has no amount field): the next
				// minimum bid comes from GetNextBid.
				setNextBid();
				winner = (BidHistory) activityEntry.getSerializableExtra("BidWinner");
			}

			ConfirmBidAutoBid.setText(Format.price(auction.BidPrice, false));;
			ConfirmBidAutoBid.setTextColor(getResources().getColor(
					R.color.auction_price));
			ConfirmBidsLblBidHelp.setText(
					getString(R.string.ConfirmBidHelp)
					.replace("{Price}", Format.price(auction.BidPrice))
					.replace("{Bid}", Format.price(auction.PriceIncrement))
			);

			btnConfirmBid.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					QXLAnalytics.getInstance().trackATPage(R.string.at_level2_bid,R.string.at_page_bid, null);
					QXLAnalytics.getInstance().trackATClick(R.string.at_level2_bid, R.string.at_click_confirm_bid, ATParams.clicType.action);

					try {
						// The comma is replaced so that "12,50" parses as 12.5. Empty or
						// non-numeric text throws and only shows the toast.
						Float myFloat= Float.parseFloat(userQuantity.getText().toString().replace(',','.'));
						if (CheckValidBidAmount(myFloat)) {
							myFloat = adjustAmount(myFloat);
							// Float.toString always uses a dot, so the server receives for example
							// "12.5" whatever the locale.
							TerminateBid(myFloat.toString());
						}
					}
					catch(java.lang.NumberFormatException e) {
						Toast.makeText(
								ConfirmBid.this, 
								getString(R.string.AlertWrongNumber), 
								Toast.LENGTH_SHORT
						).show();
					}
				}
			});
			break;

			// Otherwise close
		default:
			// finish() does not return, so the cancel listener, the user check and stopLoading
			// below still run.
			this.finish();
			break;
		}

		// Cancel choices
		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// Check the status of the user 
		if (!requireLogin(this)) {
			checkUserStatus();
		}
		
		// An empty message hides the loading layout, so the form starts without the overlay.
		stopLoading("", false);

	}

	/**
	 * Function who keep the state of the activity if you go out of the app.
	 * This allows to come regain this state by keeping information waited.
	 * 
	 * @param outState
	 *            Bundle who contains activity state
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.v("QxlRicardo", "onSaveInstanceState " + this.getLocalClassName());
		super.onSaveInstanceState(outState);               

		// Put all data in activity
		outState.putSerializable("auction", auction);
		outState.putSerializable("BidWinner", winner);
		outState.putInt("BidType", BidType);
		outState.putFloat("BidAmount", BidAmount);
	}

	/**
	 * Launch the loading message on the bid page
	 */
	protected final void startLoading() {
		ConfirmBidLayoutLoading.setVisibility(View.VISIBLE);
		ConfirmBidImgLoading.setVisibility(View.VISIBLE);

		// Starts the loading animation
		ConfirmBidImgLoading.post(new ImageViewStarter(ConfirmBidImgLoading));

		// set the text color to default
		ConfirmBidTextLoading.setTextAppearance(this, R.style.myTheme_TextAppearance);
		ConfirmBidTextLoading.setText(getString(R.string.ConfirmBidAlertConfirmBidWaitingMessage));

	}

	/**
	 * This function will stop the animation and will write the message to 
	 * the message line, just under the animation loading image. If the
	 * message is empty, the loading layout is hidden instead.
	 * 
	 * @param message The message to display.
	 * @param isError True if the message must be colored as error.
	 */
	protected final void stopLoading( final String message, boolean isError ) {

		// message must not be null. An empty message hides the whole layout, while any other text
		// stays visible in place of the animation.
		if (message.length() == 0) {
			ConfirmBidLayoutLoading.setVisibility(View.GONE);
			((AnimationDrawable)ConfirmBidImgLoading.getBackground()).stop();
		} else {
			((AnimationDrawable)ConfirmBidImgLoading.getBackground()).stop();
			ConfirmBidImgLoading.setVisibility(View.GONE);
			ConfirmBidTextLoading.setText(message);

			// On error use the error style and reset the amount, otherwise use the title style
			if (isError) {
				ConfirmBidTextLoading.setTextAppearance(this, R.style.myTheme_TextAppearance_Error);
				// After an error the amount field is reset to a formatted zero. A pending
				// setNextBid may overwrite it later.
				userQuantity.setText(Format.price(0,false));
			} else
				ConfirmBidTextLoading.setTextAppearance(this, R.style.myTheme_TextAppearance_AuctionTitle);
		}
	}

	/**
	 * Check the status of the user
	 */
	private void checkUserStatus() {
		// Check if the user is not the seller
		if (AccountServiceClient.loggedAccount.iD == auction.UserID) {
			// The seller can't bid on his own auction
			Toast.makeText(
					this, 
					getString(R.string.CantBidOwnAuction), 
					Toast.LENGTH_LONG
			).show();

			finish();
		}
	}


	/**
	 * Sends the bid to the server.
	 * 
	 * @param yourBid
	 *            The bid amount
	*/
	public void TerminateBid(String yourBid) {
		// Show loading
		startLoading();

		// Tracking Analytics
		buyingType = CongratulationActivity.TYPE_BID;
		
		analytics.trackEvent("PlaceBid", "articleNr=" + auction.LiveAuctionID + "&bidType=" + BidType + "&bidQty=" + BidQty, 0);
		// Each call creates a new task and replaces the field, so a double tap sends two requests.
		PlaceBid = new PlaceBid(this);
		PlaceBid.execute(new PlaceBidParams(auction.LiveAuctionID, BidQty, yourBid, this));
	}

	/**
	 * Termination of the performance of the purchase of an item
	 */
	public void TerminateBuyNow( ) {
		// Show loading
		startLoading();

		// Tracking Analytics
		buyingType = CongratulationActivity.TYPE_BUY;
		
		analytics.trackEvent("PlaceBuyNow", "articleNr=" + auction.LiveAuctionID + "&bidType=" + BidType + "&bidQty=" + BidQty, 0);
		// Each call creates a new task and replaces the field, so a double tap sends two requests.
		BuyNow = new BuyNow(this);
		BuyNow.execute(new BuyNowParams(auction.LiveAuctionID, BidQty, this));
	}

	/**
	 * On return with request code 2, initializes again and checks
	 * the user if he is logged in.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case MainStatics.REQUESTCODE_LOGIN:
			// The layout is initialised again after returning from request code 2, before the
			// seller check.
			this.Initialize();

			if (AccountServiceClient.isLogged()) {
				checkUserStatus();
			}
			break;
		}
	}

	/**
	 * If the asynctask was cancelled, it will send a message bid failed.
	 */
	public void onWsCancelled() {
		// A cancelled request is reported as a failed bid, in the error style, even for a buy now.
		stopLoading(getString(R.string.ConfirmBidAlertBidFail), true);
	}

	/**
	 * Shows the error message of the result, or opens the congratulations page
	 * when the result carries no known message key.
	 * @param result
	 *            the web service result
	 */
	public void onWsResult(Object result) {
		UploadResult dataUpload = (UploadResult)result;

		if ( dataUpload != null && !dataUpload.HasError  ) {
			try{
				// valueOf throws when MessageKey names no ServiceErrorKey constant. Any exception
				// in this block is caught below and opens the congratulations page, so a result
				// counts as a success only when its key is not a known constant.
				ServiceErrorKey error = ServiceErrorKey.valueOf(dataUpload.MessageKey);

				String errorMessage;
				// A non-empty InfoText wins over the key mapping, and in that case setNextBid is
				// not called.
				if (dataUpload.InfoText.length() != 0)
					errorMessage = dataUpload.InfoText;
				else {
					switch (error) {
					case BidBeatedByAutoBid:
						errorMessage = getString(R.string.BidBeatedByAutoBid);
						// GetNextBid runs asynchronously, so its answer arrives after stopLoading
						// below has reset the amount field to zero, and it replaces that zero with
						// the next valid bid.
						setNextBid();
						break;
					case BidIsWinningButLowerThanReservePrice:
						errorMessage = getString(R.string.BidIsWinningButLowerThanReservePrice);
						setNextBid();
						break;
					default:
						errorMessage = error.name();
						break;
					}
				}

				stopLoading(errorMessage, true);
			} catch (Exception e ) {
				stopLoading("", false);
				// The item page reloads on any result but RESULT_CANCELED.
				setResult(RESULT_OK);
				Intent i = new Intent(ConfirmBid.this,CongratulationActivity.class);
				i.putExtra(CongratulationActivity.CONGRATULATION_TYPE, buyingType);
				startActivity(i);
				finish();
			}

		} else if (dataUpload != null && dataUpload.ItemsList != null && dataUpload.HasError){

			// Every message key calls stopLoading, so only the last key stays visible, and
			// setNextBid is requested once per key. Without any key the generic failure stays.
			stopLoading(getString(R.string.ConfirmBidAlertBidFail), true);
			for (UploadResultItem item : dataUpload.ItemsList) {
				if (item.MessageKeys != null) {
					for (String error : item.MessageKeys) {                                
						if (error.equalsIgnoreCase(ServiceErrorKey.BidPriceLowerThanOfferPrice.toString())) {
							error = getResources().getString(R.string.BidPriceLowerThanOfferPrice);
						}
						
						stopLoading(dataUpload == null 
								? "Network error" 
										: error, true);
						setNextBid();
					}
				}
			}
		} else
			stopLoading(dataUpload == null 
					? "Network error" 
							: dataUpload.InfoText, true);


	}

	/** 
	 * Raises the amount to the bid price plus the increment when it is
	 * below the bid price
	 * 
	 * @param bidAmount
	 *            The bid amount to be increase
	 */
	private float adjustAmount(float bidAmount) {
		float priceIncrement = auction.PriceIncrement;
		float bidPrice = auction.BidPrice;
		LOG.d("ajust", "PriceIncrement", priceIncrement, "BidPrice", bidPrice);

		float newAmount;
		// From the bid button the amount has already passed CheckValidBidAmount, so it is never
		// below BidPrice there and is returned unchanged. Called directly with BidPrice 10,
		// increment 0.5 and amount 9, it returns 10.5.
		if (bidAmount >= bidPrice) {
			newAmount = bidAmount;
			LOG.d("ajust", "bidAmount >= calculatedAmount");
		} else {
			bidPrice += priceIncrement;
			LOG.d("ajust",
					"calculatedAmount + inc", bidPrice);
			newAmount = bidPrice;
		}

		return newAmount;

	}

/**
 * Check if the amount is a valid amount, and doesn't go under the 
 * bid price
 */
private boolean CheckValidBidAmount(float bidAmount) {
	boolean result = false;

	float actualPrice = auction.BidPrice;
	float nextBidMinimum = actualPrice;
	float BuyNowPrice = auction.BuyNowPrice;

	// An amount equal to BidPrice is accepted.
	if (bidAmount < nextBidMinimum) {
		Toast
		.makeText(this, getString(R.string.AlertBidMustBeBigger).replace("{BidAmount}", Format.price(nextBidMinimum)), Toast.LENGTH_SHORT)
		.show();
	} else if (BuyNowPrice != 0 && bidAmount > BuyNowPrice) {
		// The buy now price is exceeded
		Toast
		.makeText(this, getString(R.string.BidPriceHigherThanBuyNow), Toast.LENGTH_SHORT)
		.show();
	} else {
		result = true;
	}
	return result;
}

/**
 * Retrieves the next bid and puts it in the amount field
 */
public void setNextBid() {
	GetNextBid getNextBid = new GetNextBid(getApplicationContext());
	getNextBid.execute(new GetNextBidParams(auction.LiveAuctionID, new AsyncTaskResult() {

		public void onWsResult(Object data) {
			UploadResult dataUpload = (UploadResult)data;
			// Errors and cancellations leave the amount field as it was. The callback writes into
			// this activity's field even though the task gets the application context.
			if (dataUpload != null && !dataUpload.HasError) {

				userQuantity.setText(Format.price(dataUpload.Cost,false));

			}
		}

		public void onWsCancelled() {

		}
	}));
}

}
