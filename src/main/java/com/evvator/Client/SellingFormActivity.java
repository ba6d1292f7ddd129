/*
 * Lets a seller fill in, save and submit a listing. onCreate picks the auction to edit: a fetched
 * one for relisting, the saved-state bundle, or the stored draft, with clearAuction as the
 * fallback. populateSpinners then fills the condition lists in the background, and onResume runs
 * setupForm and fill to copy that auction into the widgets. saveAuction copies the widgets back
 * into the single auction field that every later step reads. Submitting chains web calls through
 * result callbacks: a test add that returns the total fee, the fee split and a confirm dialog, the
 * real add, the picture upload and a finalize call. Pictures are angle/URI pairs in pictures, kept
 * in thumbnail order by addImage and rebuildImagesList, and onDestroy writes the form back as a
 * draft unless it came from relisting.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ch.ricardo.core.util.LOG;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Views.ConditionSelectedListener;
import com.evvator.Client.Views.ConditionsSelectedListener;
import com.evvator.Client.Views.CustomScrollView;
import com.evvator.Client.Views.DateTimePicker;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.FileUtils;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFlags;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionInfos;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.Img;
import com.evvator.QxlSoapWrapper.Types.Increment;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.ListingFee;
import com.evvator.QxlSoapWrapper.Types.ListingFeeList;
import com.evvator.QxlSoapWrapper.Types.ListingScheduledFee;
import com.evvator.QxlSoapWrapper.Types.PromoFee;
import com.evvator.QxlSoapWrapper.Types.PromoFeeList;
import com.evvator.QxlSoapWrapper.Types.PromoScheduledFee;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddAuctions;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddAuctionsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPictures;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPicturesParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.FinalizeAuctionsAdding;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.FinalizeAuctionsAddingParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.TestAddAuctions;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuctionParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetIncrementListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetListingFeeListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPromotionFeeList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPromotionFeeListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyListParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.kobjects.base64.Base64;

public class SellingFormActivity extends MasterActivity {
    protected ArrayList<CharSequence> selectedColours = new ArrayList<CharSequence>();
    /**
     * Keys ticked in the payment-method dialog. The same list object is handed to
     * InteractiveArrayAdapter as its checked list, so every tick edits it in place. getSavedItems
     * sums it into the flag mask, and onSaveInstanceState stores it.
     */
    private ArrayList paymentMethods = new ArrayList();
    /**
     * Stays null until CustomizeDialog is first built. saveAuction and the payment label click
     * treat a non-null value as proof that the dialog has been used.
     */
    private ListView modeList = null;
    private static String TAG = "MyRicardo";
    private TextView category;
    private EditText reference;
    private TextView endTime;
    private EditText title;
    private EditText description;
    private EditText quantity;
    private EditText startPrice;
    private EditText buyNowPrice;
    private EditText increment;
    /**
     * Bitmaps and loader parameters for a relisted auction's existing pictures, one slot per
     * image. Only the relisting branch of onCreate sizes them, and asyncResultLoadingPictures
     * walks params with the shared counter i.
     */
    private Bitmap[] images;
    private AsyncImageLoaderParams[] params;
    private EditText deliveryfee;
    private EditText deliveryconditionDetails;
    private EditText paymentconditionDetails;
    private EditText warrantyconditionDetails;
    private CheckBox terms;
    private CheckBox subtitle;
    private CheckBox boldTitle;
    private CheckBox thumbnail;
    private CheckBox highlights;
    private CheckBox premiumCategory;
    private CheckBox premiumHomepage;
    private CheckBox headlisting;
    private CheckBox reactivation;
    private Button submit;
    private Button pickPicture;
    private Button takePicture;
    private EditText eSubtitle;
    /**
     * Output URI handed to the camera. It survives recreation through onSaveInstanceState and is
     * used when the camera returns no URI of its own.
     */
    private Uri imageUri = null;
    private RadioGroup radioGroup;
    private RadioGroup radioGroupStock;
    /**
     * False means the next onResume runs setupForm and fill. clearAuction and the conditions
     * screen's result reset it so the form refills from the auction.
     */
    private boolean formSetted = false;
    private RadioButton onStock;
    private RadioButton sellFix;
    private RadioButton sellAuction;
    private TextView lblBuyNowFee;
    private ImageView loading;
    /**
     * Set when the form edits an existing auction from the AuctionNr extra. onDestroy then skips
     * writing the draft, and saveAuction marks the image list as changed.
     */
    private boolean isReactivated = false;
    /**
     * Set by finishSelling once the listing went through, so onDestroy stores an emptied auction
     * instead of the submitted one.
     */
    private boolean bSubmit = false;
    private CustomScrollView scroll;
    private TextView mOnStockTextView;
    private TextView mHeadlisting;
    private TextView LblBuyNowFee;
    static final int REQUIRED_SIZE = 78;
    private LinearLayout layoutPicturesImages;
    private RelativeLayout layoutHeadlisting;
    private ArrayAdapter<String> adapter1;
    /**
     * Holds the first nine entries of the Reactivation array plus the till-unsold entry at index
     * 9. mReactivationTimes below holds only the nine; the ten-entry list is offered for
     * fixed-price sales.
     */
    private ArrayList<String> mReactivation;
    private ArrayList<String> mReactivationTimes;
    private String[] times;
    /**
     * Reactivation count sent as auction.ReactTimes: 0 for none, spinner index plus one for counts
     * 1 to 9, and 255 for till unsold.
     */
    private int mReactivationCount = 0;
    private Spinner reactivationSpinner;
    private TextView mThumbnailCost;
    private TextView mSubtitleCost;
    private TextView mHighlightsCost;
    private TextView mPremiumCategoryCost;
    private TextView mPremiumHomepageCost;
    private TextView mBoldCost;
    private ProgressDialog dialog;
    private Spinner articleconditionSpinner;
    private Spinner paymentconditionSpinner;
    private Spinner deliveryconditionSpinner;
    private Spinner warrantyconditionSpinner;
    private Spinner availabilitySpinner;
    private RelativeLayout LayoutBuyNowPrice;
    private RelativeLayout LayoutStartPrice;
    private RelativeLayout LayoutIncrement;
    /**
     * Article condition entries with Please choose at index 0 and key -1, rebuilt each time the
     * state list arrives.
     */
    private ArrayList<KeyValueItem> articleList;
    private TextView paymentMethodText;
    private RelativeLayout layoutPaymentMethod;
    /**
     * Picture entries in thumbnail order: Key is the rotation in degrees and Value the image URI
     * string. addImage appends an entry only after its thumbnail has been built, so an entry that
     * fails to decode drops out on the next rebuild.
     */
    private ArrayList<KeyValueItem> pictures;
    /**
     * Channels passed to the category picker. The category click removes Classified from this set,
     * and it stays removed for the life of the activity.
     */
    EnumSet<EChannel> channelFilter = EnumSet.allOf(EChannel.class);

    /**
     * Fetches the payment, warranty, availability, delivery and state lists off the main thread,
     * then, on the main thread, passes each client's static cache to the matching result callback.
     * The state callback runs last, so when it calls selectConditions the other four spinners
     * already have their adapters. Without connectivity it returns before the progress dialog
     * shows, and the spinners stay empty.
     */
    private void populateSpinners() {
        if (!CheckConnectivity()) {
            return;
        }

        // The progress dialog stays up until onPostExecute unless the user cancels it.
        startSpinnersLoading();
        AsyncTask<Void, Void, Void> t = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                new GetPaymentList(SellingFormActivity.this).executeSync(
                        new GetPaymentListParams(getDetectedPartner(), null));

                new GetPaymentList(SellingFormActivity.this).executeSync(
                        new GetPaymentListParams(getDetectedPartner(), null));

                new GetWarrantyList(SellingFormActivity.this).executeSync(
                        new GetWarrantyListParams(getDetectedPartner(), null));

                new GetAvailabilityList(SellingFormActivity.this)
                        .executeSync(new GetAvailabilityListParams(getDetectedPartner(), null));

                new GetDeliveryList(SellingFormActivity.this).executeSync(
                        new GetDeliveryListParams(getDetectedPartner(), null));

                new GetStateList(SellingFormActivity.this).executeSync(
                        new GetStateListParams(getDetectedPartner(), null));

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread, so the callbacks below may set adapters on the
                // spinners.
                stopSpinnersLoading();

                asyncResultGetPaymentConditions.onWsResult(GetPaymentList.cache);

                asyncResultGetWarrantyList.onWsResult(GetWarrantyList.cache);

                asyncResultGetAvailabilitiesList.onWsResult(GetAvailabilityList.cache);

                asyncResultGetDeliveryList.onWsResult(GetDeliveryList.cache);

                asyncResultGetStateList.onWsResult(GetStateList.cache);
            }
        };
        t.execute();
    }

    private AlertDialog alert;
    protected AuctionInfos auctionInfos;
    protected GetAuction getAuction;

    /**
     * Stores what onCreate reads back when the activity is recreated: the ticked payment keys, the
     * pending camera URI as a string, the auction and the picture list. The auction is saved as it
     * stands, without passing through saveAuction first.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putIntegerArrayList("paymentMethods", paymentMethods);

        if (imageUri != null)
            outState.putSerializable("imageUri", imageUri.toString());

        outState.putSerializable("auction", auction);
        outState.putSerializable("pictures", pictures);
    }

    /**
     * Replaces the draft with a fresh auction on the Auction channel with no promotion flags and
     * one empty text entry, and drops every picture. Clearing formSetted makes the next onResume
     * refill the widgets, and selectConditions moves the spinners to the new auction's keys.
     * pictures must already be assigned, which onCreate does before calling this.
     */
    private void clearAuction() {
        auction = new Auction();
        auction.Channel = EChannel.Auction;
        // An empty set instead of null lets the subtitle focus listener add to it directly.
        auction.PromotionFlags = EnumSet.noneOf(EPromotionFlags.class);

        Log.i("SellingForn", "clearAuction");

        // fill and saveAuction read TextList.get(0) without a check, so the list must exist and
        // hold at least one Text.
        if (auction.TextList == null) {
            auction.TextList = new Vector<Text>();
        }
        if (auction.TextList.size() == 0) {
            auction.TextList.add(new Text());
        }

        pictures.clear();
        formSetted = false;

        selectConditions();
    }

    /** The condition spinners select the auction's payment, warranty, article, delivery and availability. */
    private void selectConditions() {
        // A key with no matching entry, or a spinner whose list has not arrived, keeps its current
        // selection.
        setSpinnerSelection(paymentconditionSpinner, auction.PaymentID);
        setSpinnerSelection(warrantyconditionSpinner, auction.WarrantyID);
        setSpinnerSelection(articleconditionSpinner, auction.StateID);
        setSpinnerSelection(deliveryconditionSpinner, auction.DeliveryID);
        setSpinnerSelection(availabilitySpinner, auction.AvailabilityID);
    }

    /**
     * Builds the form. It binds every widget, applies the partner-specific visibility and terms
     * text, wires the listeners, and then chooses where the auction comes from. With an AuctionNr
     * extra it fetches that auction through executeSync and starts loading its pictures; otherwise
     * it restores the saved-state bundle or the stored draft, falling back to clearAuction.
     * populateSpinners runs last, once auction is set, because its callbacks read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.selling_form);

        Initialize();

        // initialize controllers
        category = (TextView) findViewById(R.id.CategoryAuto);
        endTime = (TextView) findViewById(R.id.EndTime);
        lblBuyNowFee = (TextView) findViewById(R.id.BuyNowFee);
        mThumbnailCost = (TextView) findViewById(R.id.ThumbnailCost);
        mSubtitleCost = (TextView) findViewById(R.id.SubtitleCost);
        mBoldCost = (TextView) findViewById(R.id.BoldTitleCost);
        mHighlightsCost = (TextView) findViewById(R.id.HighlightsCost);
        mPremiumCategoryCost = (TextView) findViewById(R.id.PremiumCategoryCost);
        mPremiumHomepageCost = (TextView) findViewById(R.id.PremiumHomepageCost);
        mHeadlisting = (TextView) findViewById(R.id.HeadlistingCost);
        LblBuyNowFee = (TextView) findViewById(R.id.LblBuyNowFee);
        paymentMethodText = (TextView) findViewById(R.id.PaymentMethodText);

        title = (EditText) findViewById(R.id.Title);
        description = (EditText) findViewById(R.id.Description);
        quantity = (EditText) findViewById(R.id.Quantity);
        startPrice = (EditText) findViewById(R.id.StartPrice);
        increment = (EditText) findViewById(R.id.Increment);
        buyNowPrice = (EditText) findViewById(R.id.BuyNowPrice);
        eSubtitle = (EditText) findViewById(R.id.SubtitleEdit);

        paymentconditionDetails = (EditText) findViewById(R.id.PaymentConditionDetails);
        deliveryconditionDetails = (EditText) findViewById(R.id.DeliveryConditionDetails);
        deliveryfee = (EditText) findViewById(R.id.DeliveryFee);
        warrantyconditionDetails = (EditText) findViewById(R.id.WarrantyConditionDetails);
        reference = (EditText) findViewById(R.id.Reference);

        terms = (CheckBox) findViewById(R.id.Terms);
        reactivation = (CheckBox) findViewById(R.id.ReactivationCheckBox);
        thumbnail = (CheckBox) findViewById(R.id.ThumbnailCheckBox);
        boldTitle = (CheckBox) findViewById(R.id.BoldTitleCheckBox);
        subtitle = (CheckBox) findViewById(R.id.SubtitleCheckBox);
        highlights = (CheckBox) findViewById(R.id.HighlightsCheckBox);
        premiumCategory = (CheckBox) findViewById(R.id.PremiumCategoryCheckBox);
        premiumHomepage = (CheckBox) findViewById(R.id.PremiumHomepageCheckBox);
        headlisting = (CheckBox) findViewById(R.id.HeadlistingCheckBox);

        submit = (Button) findViewById(R.id.Submit);
        pickPicture = (Button) findViewById(R.id.ButtonPickPicture);
        takePicture = (Button) findViewById(R.id.ButtonTakePicture);

        layoutPicturesImages = (LinearLayout) findViewById(R.id.LayoutPicturesImages);
        layoutHeadlisting = (RelativeLayout) findViewById(R.id.LayoutHeadlisting);
        layoutPaymentMethod = (RelativeLayout) findViewById(R.id.LayoutPaymentMethod);
        LayoutBuyNowPrice = (RelativeLayout) findViewById(R.id.LayoutBuyNowPrice);
        LayoutStartPrice = (RelativeLayout) findViewById(R.id.LayoutStartPrice);
        LayoutIncrement = (RelativeLayout) findViewById(R.id.LayoutIncrement);

        mOnStockTextView = (TextView) findViewById(R.id.onStock);
        reactivationSpinner = (Spinner) findViewById(R.id.ReactivationSpinner);
        paymentconditionSpinner = (Spinner) findViewById(R.id.PaymentCondition);
        deliveryconditionSpinner = (Spinner) findViewById(R.id.DeliveryCondition);
        availabilitySpinner = (Spinner) findViewById(R.id.Availability);
        articleconditionSpinner = (Spinner) findViewById(R.id.ArticleCondition);
        warrantyconditionSpinner = (Spinner) findViewById(R.id.WarrantyCondition);

        radioGroup = (RadioGroup) findViewById(R.id.rdbGp1);
        radioGroupStock = (RadioGroup) findViewById(R.id.rdbGp2);

        onStock = (RadioButton) findViewById(R.id.SellingFormOnStock);
        sellFix = (RadioButton) findViewById(R.id.SellingFormFixPrice);
        sellAuction = (RadioButton) findViewById(R.id.SellingFormAuction);

        scroll = (CustomScrollView) findViewById(R.id.MasterView);

        loading = (ImageView) findViewById(R.id.Loading);

        // Disable the thumbnail icons for partner country greece

        if (MainStatics.currentCountry.PartnerID == 14) {
            RelativeLayout thumbNail = (RelativeLayout) findViewById(R.id.LayoutThumbnail);
            thumbNail.setVisibility(View.GONE);
        } else {
            RelativeLayout thumbNail = (RelativeLayout) findViewById(R.id.LayoutThumbnail);
            thumbNail.setVisibility(View.VISIBLE);
        }

        // Disable the payment method selection for all partner except Denmark

        if (MainStatics.currentCountry.PartnerID == 12) {
            layoutPaymentMethod.setVisibility(View.VISIBLE);
        } else {
            layoutPaymentMethod.setVisibility(View.GONE);
        }

        // Disable the headlisting icons for all partner except Denmark

        if (MainStatics.currentCountry.PartnerID == 12) {
            layoutHeadlisting.setVisibility(View.VISIBLE);
        } else {
            layoutHeadlisting.setVisibility(View.GONE);
        }

        WebView wv1 = (WebView) findViewById(R.id.SellingFormWebTerms);
        // set the text language for terms and condition link
        if (MainStatics.currentCountry.PartnerID == 12) {
            // direct links for denmark partner
            wv1.loadDataWithBaseURL(
                    null,
                    "<html><body><font size=1>"
                            + getString(R.string.SellingFormIHaveRead)
                            + " <a href = \""
                            + MainStatics.currentCountry.termsLink
                            + "\">"
                            + getString(R.string.SellingFormTermsCondition)
                            + "</a> " + getResources().getString(R.string.SellingFormAndThe)
                            + " <a href = \""
                            + MainStatics.currentCountry.privacyPolicyLink
                            + "\">"
                            + getString(R.string.SellingFormDataProtection) + "</a> "
                            + getString(R.string.SellingFormAcceptThem)
                            + "</font></body></html>",
                    "text/html", "UTF-8", null
                    );
        } else
            // open in google viewer for rest of the partner
        {
            wv1.loadDataWithBaseURL(
                    null,
                    "<html><body><font size=1>" + getString(R.string.SellingFormIHaveRead)
                            + " <a href = \" https://docs.google.com/viewer?url="
                            + MainStatics.currentCountry.termsLink + "\">"
                            + getString(R.string.SellingFormTermsCondition)
                            + "</a> " + getResources().getString(R.string.SellingFormAndThe)
                            + " <a href = \""
                            + " https://docs.google.com/viewer?url="
                            + MainStatics.currentCountry.privacyPolicyLink
                            + "\">"
                            + getString(R.string.SellingFormDataProtection) + "</a> "
                            + getString(R.string.SellingFormAcceptThem)
                            + "</font></body></html>",
                    "text/html", "UTF-8", null
                    );
        }

        wv1.setBackgroundColor(0x00000000);// transparent

        paymentconditionSpinner
                .setOnItemSelectedListener(new ConditionsSelectedListener(paymentconditionDetails));
        deliveryconditionSpinner
                .setOnItemSelectedListener(new ConditionSelectedListener(deliveryconditionDetails));
        warrantyconditionSpinner
                .setOnItemSelectedListener(new ConditionSelectedListener(warrantyconditionDetails));

        // The loop below reads indexes 0 to 8, so the Reactivation array needs at least nine
        // entries.
        times = getResources().getStringArray(R.array.Reactivation);

        mReactivationTimes = new ArrayList<String>();
        mReactivation = new ArrayList<String>();

        for (int i = 0; i < 9; i++) {
            mReactivationTimes.add(times[i]);
            mReactivation.add(times[i]);
        }

        // The till-unsold entry lands at index 9, which the reactivation listener in setupForm
        // maps to count 255.
        mReactivation.add(getString(R.string.TillUnsold));

        // Switches the form between fixed price and auction. Fixed hides the start price,
        // increment and buy-now fee rows, sets the Fixed channel, and offers the ten-entry
        // reactivation list unless the partner is 14. Auction picks AuctionFixed when the stored
        // BuyNowPrice is non-zero (not the field's current text), shows the rows again and offers
        // the nine-entry list. saveAuction sets the channel from the radio buttons again in any
        // case.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (sellFix.isChecked()) {
                            LayoutBuyNowPrice
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.transparent));
                            LblBuyNowFee.setVisibility(View.GONE);
                            lblBuyNowFee.setVisibility(View.GONE);

                            LayoutStartPrice.setVisibility(View.GONE);
                            LayoutIncrement.setVisibility(View.GONE);

                            auction.Channel = EChannel.Fixed;

                            if (MainStatics.currentCountry.PartnerID != 14) {
                                adapter1 = new ArrayAdapter<String>(SellingFormActivity.this,
                                        android.R.layout.simple_spinner_item, mReactivation);
                            } else {
                                adapter1 = new ArrayAdapter<String>(SellingFormActivity.this,
                                        android.R.layout.simple_spinner_item, mReactivationTimes);
                            }

                            reactivationSpinner.setAdapter(adapter1);
                            ((ArrayAdapter<KeyValueItem>) reactivationSpinner.getAdapter())
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        } else {
                            if (auction.BuyNowPrice != 0) {
                                auction.Channel = EChannel.AuctionFixed;
                            } else {
                                auction.Channel = EChannel.Auction;
                            }

                            LayoutStartPrice.setVisibility(View.VISIBLE);
                            LayoutIncrement.setVisibility(View.VISIBLE);

                            adapter1 = new ArrayAdapter<String>(SellingFormActivity.this,
                                    android.R.layout.simple_spinner_item, mReactivationTimes);

                            reactivationSpinner.setAdapter(adapter1);
                            ((ArrayAdapter<KeyValueItem>) reactivationSpinner.getAdapter())
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // Partner 14 keeps the buy-now fee background and labels hidden even
                            // for auctions.
                            if (MainStatics.currentCountry.PartnerID != 14) {
                                LayoutBuyNowPrice
                                        .setBackgroundDrawable(getResources().getDrawable(
                                                R.drawable.selling_form_fee_background));
                                LblBuyNowFee.setVisibility(View.VISIBLE);
                                lblBuyNowFee.setVisibility(View.VISIBLE);
                                startPrice.requestFocus();
                            }
                        }
                    }
                });

        // The availability spinner takes taps only while the second, not-on-stock button is
        // ticked. saveAuction ignores the spinner when on stock is ticked and sends AvailabilityID
        // 0.
        radioGroupStock
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (onStock.isChecked()) {
                            availabilitySpinner.setClickable(false);
                        } else {
                            availabilitySpinner.setClickable(true);
                        }
                    }
                });

        // Gaining focus ticks the paid subtitle option, adds its flag and copies the text present
        // at that moment; saveAuction copies the final text again. Leaving the field empty unticks
        // the option.
        eSubtitle.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    subtitle.setChecked(true);
                    auction.PromotionFlags.add(EPromotionFlags.SubTitle);

                    auction.TextList.get(0).Subtitle = eSubtitle.getText().toString();
                } else if (!hasFocus) {
                    if (eSubtitle.getText().toString().length() == 0)
                        subtitle.setChecked(false);

                }
            }
        });

        startPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (!hasFocus) {
                        if (startPrice.getText().toString().length() != 0)
                            ;
                        else
                            ;
                    }
                }
            }
        });

        // Unticking clears the subtitle text, which keeps the option and its text in step. The
        // setChecked calls repeat the current state, so the listener does not fire again.
        subtitle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    eSubtitle.setText("");
                    subtitle.setChecked(false);
                } else {
                    subtitle.setChecked(true);
                }
            }
        });
        // bind event handlers
        pickPicture.setOnClickListener(this);
        takePicture.setOnClickListener(this);

        // stopLoading casts this background to AnimationDrawable, so it must stay an animation
        // resource.
        loading.setBackgroundResource(R.anim.loading);

        ((ImageButton) findViewById(R.id.Cancel)).setOnClickListener(this);

        paymentMethodText.setOnClickListener(this);

        // The conditions also have their own screen, and each promotion option's fee opens its
        // explanation.
        findViewById(R.id.LayoutAdvanced).setOnClickListener(this);
        mThumbnailCost.setOnClickListener(this);
        mSubtitleCost.setOnClickListener(this);
        mBoldCost.setOnClickListener(this);
        mHighlightsCost.setOnClickListener(this);
        mPremiumCategoryCost.setOnClickListener(this);
        mPremiumHomepageCost.setOnClickListener(this);
        mHeadlisting.setOnClickListener(this);

        // A non-zero AuctionNr extra means an existing auction is relisted. Its data comes from
        // GetAuction.executeSync before the widgets are filled.
        if (getIntent().getIntExtra("AuctionNr", 0) != 0) {
            AuctionInfos result = new GetAuction(this).executeSync(new GetAuctionParams(
                    getIntent().getIntExtra("AuctionNr", 0), -1, null));

            // isReactivated is set before finish, so onDestroy does not overwrite the stored
            // draft.
            if (result == null) {
                isReactivated = true;
                Toast.makeText(this, R.string.ServiceError, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            auction = result.auction;

            isReactivated = true;

            // On recreation, the bundled pictures list already holds the loaded images, so they
            // are not requested again.
            if (savedInstanceState != null) {
                pictures = (ArrayList<KeyValueItem>) savedInstanceState
                        .getSerializable("pictures");
            } else {
                pictures = new ArrayList<KeyValueItem>();

                // One loader entry per existing image, with 1-based image indexes: for 3 images,
                // the indexes are 1, 2 and 3 and the list positions 0 to 2.
                params = new AsyncImageLoaderParams[auction.ImagesCount];
                images = new Bitmap[auction.ImagesCount];

                if (auction.ImagesCount > 0) {
                    for (int i = 0; i < auction.ImagesCount; i++) {
                        AsyncImageLoaderParams p = new AsyncImageLoaderParams();
                        p.auctionNr = auction.LiveAuctionID;
                        p.imageIndex = i + 1;
                        p.CurrentImagesVersion = auction.CurrentImagesVersion;
                        p.size = 1;
                        p.listPosition = i;
                        p.hasImage = true;
                        params[i] = p;

                        images[i] = p.image;

                        ImageHelper.displayImage(SellingFormActivity.this, params[i],
                                params[i].img);
                    }
                }
            }
        } else {
            // A new listing prefers the saved-state bundle and otherwise the stored draft and
            // pictures. A missing auction from either source falls back to clearAuction.
            if (savedInstanceState != null) {
                auction = (Auction) savedInstanceState.getSerializable("auction");

                String uri = savedInstanceState.getString("imageUri");
                if (uri != null) {
                    imageUri = Uri.parse(uri);
                }
                pictures = (ArrayList<KeyValueItem>) savedInstanceState
                        .getSerializable("pictures");
                paymentMethods = savedInstanceState.getStringArrayList("paymentMethods");
            } else {
                pictures = FileUtils.readSellingFormPictures(this);
                auction = FileUtils.readSellingForm(this);
                paymentMethods = new ArrayList<Integer>();
            }

            if (auction == null) {
                clearAuction();
            }
        }
        populateSpinners();
    }

    /**
     * Fills the widgets from the auction the first time after creation or a reset. It then
     * refreshes the promotion fee labels whenever a category is shown, and finally rebuilds the
     * thumbnail row. A fee of 0 shows the Free string instead of a price.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!formSetted) {
            setupForm();
            fill();
            
            if (auction.TextList != null && auction.TextList.size() != 0) {
                // The free-text condition details come from the first text entry; saveAuction
                // writes them back only for condition key 0.
                paymentconditionDetails.setText(auction.TextList.get(0).Payment);
                deliveryconditionDetails.setText(auction.TextList.get(0).Delivery);
                warrantyconditionDetails.setText(auction.TextList.get(0).Warranty);
            }

            // A zero cost shows as a hint, so the field stays empty and ParseFloat turns the empty
            // text back into 0.
            if (auction.DeliveryCost == 0) {
                deliveryfee.setText("");
                deliveryfee.setHint(Format.price(auction.DeliveryCost, false));
            } else {
                deliveryfee.setText(Format.price(auction.DeliveryCost, false));
            }
            // Reformats a typed fee when the field loses focus and accepts a comma as the decimal
            // point: "4,5" becomes Format.price(4.5f, false).
            deliveryfee.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && !deliveryfee.getText().toString().equals(""))
                        try {
                            deliveryfee
                                    .setText(Format.price(
                                            Float.parseFloat(deliveryfee
                                                    .getText()
                                                    .toString()
                                                    .replace(",",
                                                            ".")), false));
                        } catch (NumberFormatException e) {
                            // Non-numeric text stays as typed; submit reports it.
                        }

                }
            });
        }

        // Runs only once a category is shown, because detectPromoScheduledFees reads the category
        // tag and its parents. Each run fetches the promotion fee list through executeSync.
        if (category.getText().toString().length() > 0) {
            PromoScheduledFee feeSchedule = detectPromoScheduledFees();
            if (feeSchedule != null) {

                mSubtitleCost
                        .setText(feeSchedule.Subtitle != 0 ? Format.price(feeSchedule.Subtitle)
                                : getString(R.string.Free));
                mBoldCost
                        .setText(feeSchedule.Bold != 0 ? Format.price(feeSchedule.Bold)
                                : getString(R.string.Free));
                mHighlightsCost.setText(feeSchedule.Highlight != 0 ? Format
                        .price(feeSchedule.Highlight) : getString(R.string.Free));
                mPremiumCategoryCost.setText(feeSchedule.TopCat != 0 ? Format
                        .price(feeSchedule.TopCat) : getString(R.string.Free));
                mPremiumHomepageCost.setText(feeSchedule.HomePage != 0 ? Format
                        .price(feeSchedule.HomePage) : getString(R.string.Free));
                mThumbnailCost.setText(feeSchedule.Gallery != 0 ? Format.price(feeSchedule.Gallery)
                        : getString(R.string.Free));
                mHeadlisting.setText(feeSchedule.FeaturedListing != 0 ? Format
                        .price(feeSchedule.FeaturedListing) : getString(R.string.Free));
                lblBuyNowFee
                        .setText(feeSchedule.BuyNow != 0 ? Format.price(feeSchedule.BuyNow)
                                : getString(R.string.Free));
            }
        }
        // Posted so the rebuild runs after the current layout pass; it decodes every picture in
        // pictures again.
        layoutPicturesImages.post(new Runnable() {
            @Override
            public void run() {
                rebuildImagesList();
            }
        });
    }

    /**
     * Selects the first entry whose KeyValueItem key equals key, using a linear search. An empty
     * spinner or a key with no match leaves the selection as it was, and every entry must be a
     * KeyValueItem or the cast fails.
     */
    public static void setSpinnerSelection(Spinner spinner, int key) {
        int spinnerCount;
        spinnerCount = spinner.getCount();
        if (spinnerCount != 0) {
            for (int i = 0; i < spinnerCount; i++) {
                if (((KeyValueItem) spinner.getItemAtPosition(i)).Key == key) {
                    spinner.setSelection(i);
                    break;
                }
            }

        }
    }

    /**
     * Persists the form as a draft when the activity goes away. An unsubmitted form goes through
     * saveAuction(false), which never shows errors, so half-filled values are kept. After a
     * successful listing, an empty auction is stored instead, and a relisted auction is never
     * written to the draft.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isReactivated)
            return;

        if (!bSubmit) {
            saveAuction(false);
            FileUtils.saveSellingForm(this, auction, pictures);
            Log.i("onDestroy", "!bSubmit");
        } else {
            clearAuction();
            FileUtils.saveSellingForm(this, auction, pictures);
            Log.i("onDestroy", "bSubmit");
        }

    }

    /**
     * Builds the payment spinner from the fetched list with a Please choose entry of key -1 in
     * front. Copying into a new list leaves the shared cache unchanged, and a null result leaves
     * the spinner as it was.
     */
    private AsyncTaskResult asyncResultGetPaymentConditions = new AsyncTaskResult() {

        @SuppressWarnings("unchecked")
        public void onWsResult(Object data) {
            if (data != null) {
                ArrayList<KeyValueItem> payments = (ArrayList<KeyValueItem>) data;

                ArrayList<KeyValueItem> paymentList = new ArrayList<KeyValueItem>();

                KeyValueItem paymentItem = new KeyValueItem();

                paymentItem.Key = -1;
                paymentItem.Value = getResources().getString(R.string.PleaseChoose);
                paymentList.add(0, paymentItem);
                paymentList.addAll(payments);

                paymentconditionSpinner
                        .setAdapter(new ArrayAdapter<KeyValueItem>(SellingFormActivity.this,
                                android.R.layout.simple_spinner_item, paymentList));

                ((ArrayAdapter<KeyValueItem>) paymentconditionSpinner.getAdapter())
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * Shows the warranty list as returned, with no Please choose entry and with multi-line
     * drop-down rows. If setting the adapter throws, the error is logged and the drop-down layout
     * step is skipped.
     */
    private AsyncTaskResult asyncResultGetWarrantyList = new AsyncTaskResult() {

        @SuppressWarnings("unchecked")
        public void onWsResult(Object data) {
            if (data != null) {
                ArrayList<KeyValueItem> warrantyList = (ArrayList<KeyValueItem>) data;

                try {
                    warrantyconditionSpinner.setAdapter(new ArrayAdapter<KeyValueItem>(
                            SellingFormActivity.this,
                            android.R.layout.simple_spinner_item, warrantyList));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                ((ArrayAdapter<KeyValueItem>) warrantyconditionSpinner.getAdapter())
                        .setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);

            }
        }

        public void onWsCancelled() {
        }
    };

    private AsyncTaskResult asyncResultGetAvailabilitiesList = new AsyncTaskResult() {
        @SuppressWarnings("unchecked")
        public void onWsResult(Object data) {

            if (data != null) {

                ArrayList<KeyValueItem> availabilities = (ArrayList<KeyValueItem>) data;

                ArrayList<KeyValueItem> availabilityList = new ArrayList<KeyValueItem>(availabilities);

                // The first availability entry is taken out of the list and used as the on-stock
                // label, with its key kept in the tag; the spinner offers only the remaining
                // entries. This edits a copy: the list handed in is the client's shared cache.
                if (availabilityList.size() > 0) {
                    mOnStockTextView.setText(availabilityList.get(0).Value);
                    mOnStockTextView.setTag(availabilityList.get(0).Key);
                    availabilityList.remove(0);
                    availabilityList.trimToSize();
                }

                try {
                    availabilitySpinner.setAdapter(new ArrayAdapter<KeyValueItem>(
                            SellingFormActivity.this,
                            android.R.layout.simple_spinner_item, availabilityList));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                ((ArrayAdapter<KeyValueItem>) availabilitySpinner.getAdapter())
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * Shows the delivery list as returned, with no Please choose entry and with multi-line
     * drop-down rows. Failures are logged through LOG and end the callback.
     */
    private AsyncTaskResult asyncResultGetDeliveryList = new AsyncTaskResult() {

        @SuppressWarnings("unchecked")
        public void onWsResult(Object data) {
            if (data != null) {
                ArrayList<KeyValueItem> deliveryList = (ArrayList<KeyValueItem>) data;

                try {
                    deliveryconditionSpinner.setAdapter(new ArrayAdapter<KeyValueItem>(
                            SellingFormActivity.this, android.R.layout.simple_spinner_item,
                            deliveryList));
                } catch (Exception e) {
                    LOG.e(e);
                    return;
                }

                ((ArrayAdapter<KeyValueItem>) deliveryconditionSpinner.getAdapter())
                        .setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);

            }

        }

        public void onWsCancelled() {
        }
    };

    /**
     * Last of the callbacks populateSpinners runs, so it also applies the auction's condition keys
     * to all five spinners. It ticks the stock button for AvailabilityID 0 and the other button
     * otherwise, and opens the auto-login screen for a user who is not logged in. That screen is
     * posted one millisecond later, so it starts after this callback returns.
     */
    private AsyncTaskResult asyncResultGetStateList = new AsyncTaskResult() {

        @SuppressWarnings("unchecked")
        public void onWsResult(Object data) {
            if (data != null) {
                ArrayList<KeyValueItem> states = (ArrayList<KeyValueItem>) data;

                // A fresh list each time, with Please choose at index 0 and key -1. The submit
                // click compares the selected text with that same string.
                articleList = new ArrayList<KeyValueItem>();

                KeyValueItem articleItem = new KeyValueItem();
                articleItem.Key = -1;
                articleItem.Value = getResources().getString(R.string.PleaseChoose);
                articleList.add(0, articleItem);

                articleList.addAll(states);

                articleconditionSpinner.setAdapter(new ArrayAdapter<KeyValueItem>(
                        SellingFormActivity.this, android.R.layout.simple_spinner_item, articleList));

                ((ArrayAdapter<KeyValueItem>) articleconditionSpinner.getAdapter())
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                selectConditions();

                if (auction.AvailabilityID == 0) {
                    ((RadioButton) radioGroupStock.getChildAt(0)).setChecked(true);
                    availabilitySpinner.setClickable(false);
                } else {
                    ((RadioButton) radioGroupStock.getChildAt(1)).setChecked(true);
                    availabilitySpinner.setClickable(true);
                }

                if (!AccountServiceClient.isLogged()) {

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            startActivityForResult(new Intent("com.evvator.client.AUTOLOGIN"), MainStatics.REQUESTCODE_LOGIN);
                        }
                    }, 1);

                }
            }

        }

        public void onWsCancelled() {
        }
    };

    /**
     * Final step of the submit chain. It hides the loading state and shows the confirmation; when
     * that is acknowledged, it opens the seller's open auctions and closes the form.
     */
    private void finishSelling() {
        // Once listed, onDestroy stores an empty draft.
        bSubmit = true;

        stopLoading();
        showAlert(getString(R.string.SellingConfirmTitle),
                getString(R.string.SellingConfirmText), this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(SellingFormActivity.this,
                                Seller_OpenAuctions.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Result of the finalize call, the last web step of the submit chain. A null result is treated
     * as the ServiceError key, so a lost response still shows an error and re-enables the form.
     */
    private AsyncTaskResult asyncResultFinalizeAuctionsAdding = new AsyncTaskResult() {

        public void onWsResult(Object data) {
            UploadResult result = (UploadResult) data;
            if (result == null) {
                result = new UploadResult();
                result.HasError = true;
                result.MessageKey = "ServiceError";
            }

            if (result.HasError) {
                displayUploadError(result);
            } else {
                finishSelling();
            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * Result of the picture upload. On success it starts the finalize call, whose result goes to
     * asyncResultFinalizeAuctionsAdding; a null result counts as ServiceError, as in the other
     * steps.
     */
    private AsyncTaskResult asyncResultAddPictures = new AsyncTaskResult() {

        public void onWsResult(Object data) {
            UploadResult result = (UploadResult) data;
            if (result == null) {
                result = new UploadResult();
                result.HasError = true;
                result.MessageKey = "ServiceError";
            }

            if (result.HasError) {
                displayUploadError(result);
            } else {
                new FinalizeAuctionsAdding(SellingFormActivity.this)
                        .execute(new FinalizeAuctionsAddingParams(asyncResultFinalizeAuctionsAdding));
            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * First step after submit: TestAddAuctions returns the total fee in Cost. On success, this
     * fetches the listing fee table and finds the listing fee for the category, channel and price.
     * It then splits the total into listing and options fees and shows the confirm dialog.
     */
    private AsyncTaskResult asyncResultTestAddAuctions = new AsyncTaskResult() {

        public void onWsResult(Object data) {
            UploadResult result = (UploadResult) data;
            if (result == null) {
                result = new UploadResult();
                result.HasError = true;
                result.MessageKey = "ServiceError";
            }

            if (result.HasError) {
                displayUploadError(result);
            } else {

                // Submit only reaches this step with a category chosen, so the tag holds a
                // Category here.
                final Category currentCategory = (Category) category.getTag();

                final float totalFee = result.Cost;

                new GetListingFeeList(SellingFormActivity.this)
                        .execute(new GetListingFeeListParams(getDetectedPartner(),
                                new AsyncTaskResult() {

                                    @Override
                                    public void onWsResult(Object data) {

                                        ListingFeeList listingFees = (ListingFeeList) data;
                                        if (listingFees == null) {
                                            UploadResult error = new UploadResult();
                                            error.HasError = true;
                                            error.MessageKey = "ServiceError";
                                            displayUploadError(error);
                                            return;
                                        }

                                        // -1 marks "not found yet"; each tier below runs only
                                        // while the fee is still -1.
                                        listingFee = -1;
                                        Vector<ListingFee> fees = listingFees.ListingFee;
                                        Vector<ListingScheduledFee> scheduleList = listingFees.ListingScheduledFee;

                                        // Tier one: scheduled fees for this exact category whose
                                        // type matches and whose promotion window includes now.
                                        // The loop does not stop at a match, so the last matching
                                        // entry wins.
                                        for (ListingScheduledFee scheduleFee : scheduleList) {
                                            if (currentCategory.ID == scheduleFee.CategoryNr
                                                    && currentCategory.Type
                                                            .contains(scheduleFee.CategoryType)) {

                                                if (currentTimeIsWithinStartAndEnd(
                                                        scheduleFee.PromotionStartDate,
                                                        scheduleFee.PromotionEndDate)) {

                                                    switch (auction.Channel) {

                                                        case Auction:
                                                        case AuctionFixed: {
                                                            // Price bands are closed below and open above: with
                                                            // PriceLow 10 and PriceHigh 50, a start price of 10
                                                            // matches and 50 does not. Auctions use the start
                                                            // price and NormalFee; fixed-price sales use
                                                            // BuyNowPrice and FixedPriceFee.
                                                            if (scheduleFee.PriceLow <= auction.StartPrice
                                                                    && scheduleFee.PriceHigh > auction.StartPrice) {
                                                                listingFee = scheduleFee.NormalFee;
                                                            }
                                                            break;
                                                        }

                                                        case Fixed: {

                                                            if (scheduleFee.PriceLow <= auction.BuyNowPrice
                                                                    && scheduleFee.PriceHigh > auction.BuyNowPrice) {
                                                                listingFee = scheduleFee.FixedPriceFee;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Tier two: any scheduled fee for the category's type that
                                        // is active now, whatever its category number; again the
                                        // last match wins.
                                        if (listingFee == -1) {
                                            for (ListingScheduledFee scheduleFee : scheduleList) {
                                                if (currentCategory.Type
                                                        .contains(scheduleFee.CategoryType)) {
                                                    if (currentTimeIsWithinStartAndEnd(
                                                            scheduleFee.PromotionStartDate,
                                                            scheduleFee.PromotionEndDate)) {

                                                        switch (auction.Channel) {

                                                            case Auction:
                                                            case AuctionFixed: {
                                                                if (scheduleFee.PriceLow <= auction.StartPrice
                                                                        && scheduleFee.PriceHigh > auction.StartPrice) {
                                                                    listingFee = scheduleFee.NormalFee;
                                                                }
                                                                break;
                                                            }

                                                            case Fixed: {

                                                                if (scheduleFee.PriceLow <= auction.BuyNowPrice
                                                                        && scheduleFee.PriceHigh > auction.BuyNowPrice) {
                                                                    listingFee = scheduleFee.FixedPriceFee;
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Tier three: the base fee table, matched by category type
                                        // and price band, with no time window.
                                        if (listingFee == -1) {
                                            for (ListingFee fee : fees) {

                                                if (currentCategory.Type
                                                        .contains(fee.CategoryType)) {
                                                    switch (auction.Channel) {

                                                        case Auction:
                                                        case AuctionFixed: {
                                                            if (fee.PriceLow <= auction.StartPrice
                                                                    && fee.PriceHigh > auction.StartPrice) {
                                                                listingFee = fee.NormalFee;
                                                            }
                                                            break;
                                                        }

                                                        case Fixed: {

                                                            if (fee.PriceLow <= auction.BuyNowPrice
                                                                    && fee.PriceHigh > auction.BuyNowPrice) {
                                                                listingFee = fee.FixedPriceFee;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // No match in any tier counts as a free listing.
                                        if (listingFee == -1) {
                                            listingFee = 0;
                                        }

                                        // Example: a total of 3.50 with a listing fee of 2.00
                                        // gives options of 1.50. A total of 0 forces options to 0,
                                        // whatever the listing fee was.
                                        optionsFee = totalFee == 0 ? 0 : totalFee - listingFee;
                                        showFeeAlert(totalFee);
                                    }

                                    @Override
                                    public void onWsCancelled() {
                                    }
                                }));
            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * Turns server message keys into localized texts by looking up the string resource named
     * SellingFormError_ plus the key. Keys without such a resource are dropped silently. Item keys
     * come first, in item order, then the result's own key, so ServiceError reads the
     * SellingFormError_ServiceError string. Null lists and an empty key add nothing.
     */
    public ArrayList<String> getMessagesFromUploadResult(UploadResult result) {
        ArrayList<String> messages = new ArrayList<String>();
        Resources res = getResources();

        if (result.ItemsList != null) {
            for (UploadResultItem item : result.ItemsList) {
                if (item.MessageKeys != null) {
                    for (String messageKey : item.MessageKeys) {
                        final String stringId = "SellingFormError_" + messageKey;
                        Log.v("QxlRicardo", "UploadResultItem.MessageKey: " + messageKey);
                        int msgID = res.getIdentifier(stringId, "string", getPackageName());
                        if (msgID != 0) {
                            messages.add(res.getString(msgID));
                        }
                    }
                }
            }
        }

        if (result.MessageKey != null
                && result.MessageKey.length() != 0) {
            final String stringId = "SellingFormError_" + result.MessageKey;
            Log.v("QxlRicardo", "UploadResult.MessageKey: " + result.MessageKey);
            int msgID = res.getIdentifier(stringId, "string", getPackageName());
            if (msgID != 0) {
                messages.add(res.getString(msgID));
            }
        }

        return messages;
    }

    /**
     * Shows each resolved message as a "- text" line after the SellingFormError heading. It then
     * leaves the loading state so the user can edit and submit again. With no resolved messages,
     * only the heading appears.
     */
    private void displayUploadError(UploadResult result) {
        StringBuilder sb = new StringBuilder();

        ArrayList<String> errors = getMessagesFromUploadResult(result);

        if (errors.size() != 0) {
            for (String error : errors) {
                sb.append("- " + error + "\n");
            }
        }

        showAlert("", getString(R.string.SellingFormError) + sb.toString(), this, null);
        stopLoading();
    }

    // Loop through all views in your layout
    private void enableDisableView(View view, boolean enabled) {
        // Sets the enabled state on the view and, depth first, on every descendant of a ViewGroup,
        // so one call on the scroll view locks or frees the whole form.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Swaps the submit button for the animated loading image and disables the whole form while the
     * web calls run; stopLoading undoes each step. The animation starts in a posted runnable.
     */
    protected final void startLoading() {
        submit.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        loading.post(new ImageViewStarter(loading));
        enableDisableView(findViewById(R.id.MasterView), false);
    }

    /**
     * The cast relies on the animation background set in onCreate.
     */
    protected final void stopLoading() {
        loading.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loading.getBackground()).stop();
        enableDisableView(findViewById(R.id.MasterView), true);
    }

    /**
     * Fills the form fields from the auction
     */
    public void fill() {
        // Fill in the Seller duration time
        Calendar calendar = Calendar.getInstance();
        // The default end is seven days from now; a relisted auction with a stored Duration uses
        // that many whole days instead. Duration is in minutes, so 10080 gives 10080 / 60 / 24 = 7
        // days through integer division.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // default add 7 days to current time
        int day = (int) (calendar.get(Calendar.DAY_OF_MONTH) + (isReactivated && auction.Duration != 0 ? Math
                .floor(auction.Duration / 60 / 24) : 7));
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);

        // A day past the month's length moves into the next month number: on the 28th of a 30-day
        // month, 28 + 7 = 35 becomes day 5.
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            day -= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }

        Time time = new Time();
        // Time.set takes second, minute, hour, day, month and year in that order, so the end keeps
        // the current clock time.
        time.set(second, minute, hour, day, month, year);
        long sTime = time.toMillis(true);

        StringBuilder myHour = new StringBuilder().append(pad(hour)).append(":").append(pad(minute));

        // Shown as dd.MM.yyyy HH:mm. saveAuction and showDateTimeDialog parse this text back, so
        // it must stay readable by their pattern.
        endTime.setText(DateFormat.format("dd.MM.yyyy " + myHour, sTime));
        endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateTimeDialog();

            }
        });

        if (auction.TextList == null) {
            auction.TextList = new Vector<Text>();
        }
        if (auction.TextList.size() == 0) {
            auction.TextList.add(new Text());
        }

        // A zero quantity becomes 1 so the field never starts at 0, which saveAuction would
        // reject.
        if (auction.Quantity == 0) {
            auction.Quantity = 1;
        }
        // Each promotion checkbox mirrors one flag, and a null flag set unticks them all. The
        // subtitle text is shown either way, so an unticked option keeps its typed text.
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.Gallery)) {
            thumbnail.setChecked(true);
        } else {
            thumbnail.setChecked(false);
        }
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.SubTitle)) {
            subtitle.setChecked(true);
            eSubtitle.setText(auction.TextList.get(0).Subtitle);
        } else {
            subtitle.setChecked(false);
            eSubtitle.setText(auction.TextList.get(0).Subtitle);
        }
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.Bold)) {
            boldTitle.setChecked(true);
        } else {
            boldTitle.setChecked(false);
        }
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.Highlight)) {
            highlights.setChecked(true);
        } else {
            highlights.setChecked(false);
        }
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.TopCat)) {
            premiumCategory.setChecked(true);
        } else {
            premiumCategory.setChecked(false);
        }
        if (auction.PromotionFlags != null && auction.PromotionFlags.contains(EPromotionFlags.HomePage)) {
            premiumHomepage.setChecked(true);
        } else {
            premiumHomepage.setChecked(false);
        }
        if (auction.PromotionFlags != null
                && auction.PromotionFlags.contains(EPromotionFlags.FeatListing)) {
            headlisting.setChecked(true);
        } else {
            headlisting.setChecked(false);
        }

        // Title and description come from the first text entry, which the checks above guarantee
        // exists.
        title.setText(auction.TextList.get(0).Title);

        String desc = auction.TextList.get(0).Desc;

        // The stored description may hold HTML; html2text strips it so the field shows plain text,
        // and saveAuction sends back whatever is typed.
        description.setText(html2text(desc));

        // Rebuilds the category path and fee labels; an id with no category, such as 0, clears the
        // category.
        setSelectedCategory(auction.CategoryID);

        if (auction.Reference != null) {
            reference.setText(auction.Reference);
        } else {
            reference.setText("");
        }

        quantity.setText(Integer.toString(auction.Quantity));

        // Only a buy-now price with no start price counts as fixed price; any start price selects
        // auction.
        if (auction.BuyNowPrice != 0 && auction.StartPrice == 0) {
            sellFix.setChecked(true);
            sellAuction.setChecked(false);
        } else {
            sellAuction.setChecked(true);
            sellFix.setChecked(false);
        }

        if (auction.StartPrice == 0) {
            startPrice.setText("");
            startPrice.setHint(Format.price(auction.StartPrice, false));
            Log.i("_SellingForm", "auction.StartPrice == 0");
        } else {
            startPrice.setText(Format.price(auction.StartPrice, false));
            Log.i("SellingForm", "auction.StartPrice != 0");
        }
        // Partner 14 gets a fixed increment of 0.05. Other partners leave the field empty with the
        // zero price as a hint, so the increment check in saveAuction can propose one.
        if (auction.PriceIncrement == 0) {
            if (MainStatics.currentCountry.PartnerID == 14)// hard coded
            // increment value
            // for greek
            // country
            {
                increment.setText(String.valueOf(0.05F));
            } else {
                increment.setText("");
                increment.setHint(Format.price(auction.PriceIncrement, false));
            }
        } else {
            increment.setText(Format.price(auction.PriceIncrement, false));
        }
        // Zero prices show as hints in the same way, so empty fields come back as 0 through
        // ParseFloat.
        if (auction.BuyNowPrice == 0) {
            buyNowPrice.setText("");
            buyNowPrice.setHint(Format.price(auction.BuyNowPrice, false));
        } else {
            buyNowPrice.setText(Format.price(auction.BuyNowPrice, false));
        }

        // Replaces the focus listener set in onCreate and reformats the start price when focus
        // leaves, accepting a comma as the decimal point.
        startPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !startPrice.getText().toString().equals(""))
                    try {
                        startPrice
                                .setText(Format.price(
                                        Float.parseFloat(startPrice.getText().toString()
                                                .replace(",",
                                                        ".")), false));
                    } catch (NumberFormatException e) {
                        // Non-numeric text stays as typed; submit reports it.
                    }
            }
        });

        // The increment and buy-now price fields get the same reformatting when focus leaves.
        increment.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !increment.getText().toString().equals(""))
                    try {
                        increment.setText(Format.price(Float.parseFloat(increment.getText().toString()
                                .replace(",", ".")), false));
                    } catch (NumberFormatException e) {
                        // Non-numeric text stays as typed; submit reports it.
                    }

            }
        });

        buyNowPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !buyNowPrice.getText().toString().equals(""))
                    try {
                        buyNowPrice
                                .setText(Format.price(
                                        Float.parseFloat(buyNowPrice.getText().toString()
                                                .replace(",", ".")), false));
                    } catch (NumberFormatException e) {
                        // Non-numeric text stays as typed; submit reports it.
                    }

            }
        });

        mReactivationCount = auction.ReactTimes;

        // Counts 1 to 9 select index count − 1. 255 selects the till-unsold entry when the
        // spinner offers it; other counts of 10 and above select index 8.
        if (mReactivationCount > 0) {
            if (mReactivationCount < 10) {
                reactivationSpinner.setSelection(auction.ReactTimes - 1);
            } else {
                reactivationSpinner.setSelection(mReactivationCount == 255
                        && reactivationSpinner.getCount() > 9 ? 9 : 8);
            }
            reactivation.setChecked(true);
        } else {
            reactivation.setChecked(false);
            reactivationSpinner.setFocusable(false);
            reactivationSpinner.setClickable(false);
        }
    }

    /**
     * Strips tags with a regular expression, lets Jsoup decode entities, strips tags again and
     * removes the [personalauctionspage] marker. Example: "<p>Tom &amp; Jerry</p>" gives "Tom &
     * Jerry". Any exception, a null input included, returns the text as far as it got.
     */
    public static String html2text(String html) {
        try {
            html = html.replaceAll("\\<[^>]*>", "");
            html = Jsoup.parse(html).text().replaceAll("\\<[^>]*>", "")
                    .replace("[personalauctionspage]", "").trim();
        } catch (Exception e) {
        }
        return html;
    }

    /**
     * Parses a short value; on failure adds errorMessage to messages and returns 0.
     */
    public static short ParseShort(String value, ArrayList<String> messages, String errorMessage) {
        short output = 0;
        try {
            // Any exception counts as failure, so an empty string, "1.5" or a value over 32767 all
            // add the message and return 0.
            output = Short.parseShort(value);
        } catch (Exception e) {
            messages.add(errorMessage);
        }
        return output;
    }

    /**
     * Parses a float value; an empty value counts as 0, on failure adds
     * errorMessage to messages and returns 0.
     */
    public static float ParseFloat(String value, ArrayList<String> messages, String errorMessage) {
        float output = 0;
        try {
            // Only the empty string becomes 0; whitespace or letters fail. "12,50" parses as 12.5.
            if (value.length() == 0) {
                value = "0";
            }

            output = Float.parseFloat(value.replace(',', '.'));
        } catch (Exception e) {
            messages.add(errorMessage);
        }
        return output;
    }

    /**
     * Registers the event handlers and fills the spinners
     */
    public void setupForm() {
        // Set first, so later onResume calls skip setup until clearAuction or the conditions
        // screen reset the flag.
        formSetted = true;

        // The fixed-price channel gets the ten-entry list with till unsold; the other channels get
        // the nine entries.
        if (auction.Channel == EChannel.Fixed) {
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    mReactivation);
        } else {
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    mReactivationTimes);
        }
        reactivationSpinner.setAdapter(adapter1);
        ((ArrayAdapter<KeyValueItem>) reactivationSpinner.getAdapter())
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mReactivationCount = auction.ReactTimes;

        // Counts of 10 and above, including 255, leave the box unchecked here. fill(), called at
        // the end, then selects their entry and checks the box.
        if (mReactivationCount > 0 && mReactivationCount < 10) {
            if (mReactivationCount < 10) {
                reactivationSpinner.setSelection(auction.ReactTimes - 1);
            } else
                reactivationSpinner.setSelection(8);
            reactivation.setChecked(true);
            reactivationSpinner.setVisibility(View.VISIBLE);
        } else {
            reactivation.setChecked(false);
            reactivationSpinner.setFocusable(false);
            reactivationSpinner.setClickable(false);
        }

        category.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The selection listener is attached only once the box is ticked, so selections made
        // before that leave mReactivationCount at the stored ReactTimes. Index 9 maps to 255, and
        // any other index n maps to n + 1, so index 4 sends 5.
        reactivation.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reactivation.isChecked()) {
                    reactivationSpinner.setClickable(true);

                    reactivationSpinner
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                           int arg2, long arg3) {

                                    int index = reactivationSpinner.getSelectedItemPosition();

                                    if (index == 9)// reactivate till unsold
                                    {
                                        mReactivationCount = 255;
                                        Log.d(TAG, String.valueOf(mReactivationCount));
                                    } else {
                                        mReactivationCount = index + 1;
                                        Log.d(TAG, String.valueOf(mReactivationCount));
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                } else {
                    reactivationSpinner.setClickable(false);
                }
            }
        });

        // fill runs after the adapter is set, so its reactivation selection applies to the list
        // chosen above.
        fill();

    }

    /**
     * Validates the form and saves the auction. If there was a problem with
     * the fields and displayErrors is set, the user is notified
     */
    private boolean saveAuction(boolean displayErrors) {
        // Copies every widget into auction in place, so the values are kept even when validation
        // fails. A null category tag means no category and becomes CategoryID 0.
        Category currentCategory = (Category) category.getTag();

        ArrayList<String> messages = new ArrayList<String>();

        // An unticked box sends 0 reactivations, whatever the spinner shows.
        if (!reactivation.isChecked()) {
            mReactivationCount = 0;
        }

        if (reference.getText().toString().length() != 0) {
            auction.Reference = reference.getText().toString();
        }

        auction.ReactTimes = mReactivationCount;

        // These ids are zeroed on every save, relisted auctions included. ImagesCount is counted
        // again from the thumbnails further down.
        auction.ItemID = 0;

        auction.PlannedListID = 0;

        auction.PlannedID = 0;

        // UserID is refreshed only while logged in; otherwise the stored value stays.
        if (AccountServiceClient.isLogged())
            auction.UserID = AccountServiceClient.loggedAccount.iD;

        auction.ImagesCount = 0;

        auction.CurrentImagesVersion = 1;

        // Relisting raises the image version to 2 and flags the image list as changed, since the
        // submit chain uploads every picture again.
        if (isReactivated) {
            auction.IsImagesListChanged = true;
            auction.CurrentImagesVersion += 1;
        }

        auction.PartnerID = MainStatics.currentCountry.PartnerID;

        // The flags start from None on each save; partners 2 and 200000 add ManualPriceIncrement
        // below.
        auction.Flags = EnumSet.noneOf(EFlags.class);

        auction.Flags.add(EFlags.None);

        // If getPromotionFlags returns a set, ShowCase is added to the existing flags; otherwise a
        // new set holding only None is created.
        if (auction.getPromotionFlags() != null) {
            if (auction.PromotionFlags == null)
                auction.PromotionFlags = EnumSet.noneOf(EPromotionFlags.class);

            auction.PromotionFlags.add(EPromotionFlags.ShowCase);
        } else {
            auction.PromotionFlags = EnumSet.noneOf(EPromotionFlags.class);
            auction.PromotionFlags.add(EPromotionFlags.None);
        }

        auction.ThemeID = -1;
        Log.d(TAG, "Promo Flags" + auction.getPromotionFlags().toString());

        if (currentCategory == null) {
            auction.CategoryID = 0;
        } else {
            auction.CategoryID = currentCategory.ID;
        }
        // Duration is the whole number of minutes from now to the end shown in endTime: an end
        // three days away gives about 3 × 1440 = 4320. If the text does not parse, Duration and
        // EndDate keep their previous values.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyyy HH:mm");
        try {
            Date date = dateFormat.parse(endTime.getText()
                    .toString());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            long time1 = c.getTimeInMillis();
            long time3 = System.currentTimeMillis();
            long dur1 = (time1 - time3) / (60 * 1000);
            auction.Duration = (int) dur1;
            auction.EndDate = new com.evvator.Client.Utils.Date(date);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The quantity must parse as a short and be at least 1.
        auction.Quantity = ParseShort(this.quantity.getText().toString(), messages,
                getString(R.string.SellingFormError_Quantity));

        // Catches parsed values of zero or below, such as "0" or "-2".
        if (auction.Quantity < 1) {
            messages.add(getString(R.string.SellingFormError_Quantity));
        }

        // Each price goes through ParseFloat, so an empty field is 0 and only non-numeric text
        // adds its error.
        auction.StartPrice = ParseFloat(
                startPrice.getText().toString()
                        .replace(",", "."),
                messages, getString(R.string.SellingFormError_UpperStartPrice));

        auction.BuyNowPrice = ParseFloat(buyNowPrice.getText().toString()
                .replace(",", "."), messages, getString(R.string.SellingFormError_BuyNow));

        auction.PriceIncrement = ParseFloat(increment.getText().toString()
                .replace(",", "."), messages,
                getString(R.string.SellingFormError_LowerIncrement));

        // Adjusts the increment from the partner's increment bands once the list arrives. It uses
        // the first band with PriceLow < start price ≤ PriceHigh. A zero increment takes
        // IncPropose, and the field shows it only if it is empty; a non-zero increment outside
        // IncLow to IncHigh is replaced only while the field is empty. These changes go into
        // auction and the field through the callback, not through this method's return value.
        new GetIncrementList(this).execute(new GetIncrementListParams(getDetectedPartner(),
                new AsyncTaskResult() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onWsResult(Object data) {

                        ArrayList<Increment> increments = (ArrayList<Increment>) data;

                        // A start price of 0, as in fixed-price sales, skips the increment check.
                        if (auction.StartPrice != 0) {
                            for (Increment incrementAr : increments) {

                                Log.i("incrementAr.PriceHigh", String.valueOf(incrementAr.PriceHigh));
                                Log.i("auction.StartPrice", String.valueOf(auction.StartPrice));
                                Log.i("incrementAr.PriceLow", String.valueOf(incrementAr.PriceLow));
                                if (incrementAr.PriceHigh >= auction.StartPrice
                                        && incrementAr.PriceLow < auction.StartPrice) {

                                    if (auction.PriceIncrement != 0) {
                                        if (auction.PriceIncrement < incrementAr.IncLow
                                                || auction.PriceIncrement > incrementAr.IncHigh) {
                                            if (increment.getText().toString().length() == 0) {

                                                auction.PriceIncrement = incrementAr.IncPropose;

                                                increment.setText(String
                                                        .valueOf(auction.PriceIncrement));
                                            }
                                        }
                                    } else {
                                        auction.PriceIncrement = incrementAr.IncPropose;
                                        if (increment.getText().toString().length() == 0) {
                                            auction.PriceIncrement = incrementAr.IncPropose;

                                            increment.setText(String
                                                    .valueOf(auction.PriceIncrement));

                                        }
                                    }

                                    // Only the first matching band is applied.
                                    return;
                                }

                            }

                        }
                    }

                    @Override
                    public void onWsCancelled() {
                    }
                }));

        // The channel comes from the radio buttons. An auction with a buy-now price becomes
        // AuctionFixed and gets the BuyNow flag, an auction without one loses that flag, and fixed
        // price becomes Fixed.
        if (sellAuction.isChecked()) {
            if (auction.BuyNowPrice != 0) {
                auction.Channel = EChannel.AuctionFixed;
                auction.PromotionFlags.add(EPromotionFlags.BuyNow);
            } else {
                if (auction.PromotionFlags.contains(EPromotionFlags.BuyNow)) {
                    auction.PromotionFlags.remove(EPromotionFlags.BuyNow);
                }
                auction.Channel = EChannel.Auction;
            }
        } else {
            auction.Channel = EChannel.Fixed;
        }

        auction.TextList.get(0).Title = title.getText().toString();

        auction.TextList.get(0).Desc = description
                .getText().toString();

        // Sets the text language and currency from the partner. Partners 2 and 200000 also request
        // manual price increments, and unknown partners fall back to English and currency 1.
        switch (MainStatics.currentCountry.PartnerID) {
            case 2: {
                auction.TextList.get(0).Lng = "de";
                auction.CurrencyID = 2;
                auction.Flags.add(EFlags.ManualPriceIncrement);
                break;
            }
            case 12: {
                auction.TextList.get(0).Lng = "da";
                auction.CurrencyID = 12;
                break;
            }
            case 200000: {
                auction.TextList.get(0).Lng = "fr";
                auction.CurrencyID = 2;
                auction.Flags.add(EFlags.ManualPriceIncrement);
                break;
            }
            case 14: {
                auction.TextList.get(0).Lng = "el";
                auction.CurrencyID = 1;
                break;
            }
            case 20: {
                auction.TextList.get(0).Lng = "nn";
                auction.CurrencyID = 20;
                break;
            }
            default: {
                auction.TextList.get(0).Lng = "en";
                auction.CurrencyID = 1;
                break;
            }
        }

        // The picture count is the number of thumbnails shown; with none, the gallery flag is
        // removed here.
        auction.ImagesCount = layoutPicturesImages.getChildCount();
        if (auction.ImagesCount == 0) {
            auction.PromotionFlags.remove(EPromotionFlags.Gallery);
        }

        // The condition keys are read only once the delivery spinner has a selection, that is
        // after the lists have loaded. The payment, warranty and article spinners are read without
        // their own null checks, so they must be filled by then too.
        if ((KeyValueItem) deliveryconditionSpinner.getSelectedItem() != null) {
            auction.DeliveryID = ((KeyValueItem) deliveryconditionSpinner
                    .getSelectedItem()).Key;
            auction.PaymentID = ((KeyValueItem) paymentconditionSpinner
                    .getSelectedItem()).Key;
            auction.WarrantyID = ((KeyValueItem) warrantyconditionSpinner
                    .getSelectedItem()).Key;
            auction.StateID = ((KeyValueItem) articleconditionSpinner
                    .getSelectedItem()).Key;

            // On stock always sends availability 0, the same key that ticks the stock button when
            // the lists load.
            if (onStock.isChecked()) {
                auction.AvailabilityID = 0;
            } else {
                auction.AvailabilityID = ((KeyValueItem) availabilitySpinner.getSelectedItem()).Key;
            }
        }
        // The delivery fee's error text is the literal "deliveryfee", not a resource string.
        auction.DeliveryCost = ParseFloat(deliveryfee.getText().toString(), messages, "deliveryfee");

        if (auction.TextList == null) {
            auction.TextList = new Vector<Text>();
        }
        if (auction.TextList.size() == 0) {
            auction.TextList.add(new Text());
        }

        // Key 0 selects free text, so the details field is stored only then. A Please choose entry
        // has key -1 and stores no text.
        if (auction.PaymentID == 0) {
            auction.TextList.get(0).Payment = paymentconditionDetails
                    .getText().toString();
        }

        if (auction.DeliveryID == 0) {
            auction.TextList.get(0).Delivery = deliveryconditionDetails
                    .getText().toString();

        }

        if (auction.WarrantyID == 0) {
            auction.TextList.get(0).Warranty = warrantyconditionDetails
                    .getText().toString();

        }

        // The form's own payment dialog decides once it has been used; until then the payment
        // methods returned by the conditions screen stay.
        if (modeList != null)
            auction.PaymentMethodsFlags = getSavedItems();
        auction.PromotionFlags.add(EPromotionFlags.None);

        auction.PromotionFlags.remove(EPromotionFlags.FeatListing);

        if (eSubtitle.getText().toString().length() == 0)
            subtitle.setChecked(false);

        // Every promotion flag is rebuilt from its checkbox, so a flag set elsewhere, such as by
        // the subtitle focus listener, survives only while its box is ticked.
        if (subtitle.isChecked()) {

            auction.PromotionFlags.add(EPromotionFlags.SubTitle);
            auction.TextList.get(0).Subtitle = eSubtitle
                    .getText().toString();
        } else

            auction.PromotionFlags.remove(EPromotionFlags.SubTitle);

        if (boldTitle.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.Bold);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.Bold);
        }

        if (thumbnail.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.Gallery);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.Gallery);
        }

        if (highlights.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.Highlight);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.Highlight);
        }

        if (premiumCategory.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.TopCat);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.TopCat);
        }

        if (premiumHomepage.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.HomePage);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.HomePage);
        }

        if (headlisting.isChecked()) {
            auction.PromotionFlags.add(EPromotionFlags.FeatListing);
        } else {
            auction.PromotionFlags.remove(EPromotionFlags.FeatListing);
        }

        // Errors are shown only on request. With displayErrors false, as from onDestroy, the
        // method returns true even when there are messages, so the draft is always written.
        if (messages.size() != 0 && displayErrors) {
            StringBuilder sb = new StringBuilder();
            for (String msg : messages) {
                sb.append("- " + msg + "\n");
            }
            showAlert("", getString(R.string.SellingFormError) + sb.toString(), this, null);
            return false;
        }

        return true;
    }

    /**
     * Inserts an empty image row into the external media store first and has the camera write
     * there, keeping the URI in imageUri. onActivityResult falls back to that URI when the camera
     * returns none.
     */
    private final void startTakePicture() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "test");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "test Image taken");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, MainStatics.REQUESTCODE_CAMERA);
    }

    /**
     * Picks from the external image store. The result arrives with request code 5.
     */
    private final void startChoosePicture() {

        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );

        startActivityForResult(i, MainStatics.REQUESTCODE_GALLERY);
    }

    /**
     * Shows the selected category with its full path and updates the promotion fees
     */
    protected void setSelectedCategory(int categoryNr) {

        // Looks the category up in the local category database; the handle is closed on both
        // branches.
        DbCategories sqlCategories = new DbCategories(this);

        // find the category
        Category cat = sqlCategories.getCategory(categoryNr);

        // prepare the category name for the edit text
        StringBuilder fullPath = new StringBuilder();
        if (cat != null) {
            fullPath.append(cat.Name);
            int parentID = cat.ParentID;

            // find the parent category names and add them to the path

            while (parentID != 1)// All Categories - Hauptkategorie
            {

                // Walks up until the parent is 1, putting each name in front. A leaf under 40
                // "Books", whose parent is 1, shows "Books > Leaf". Each ancestor must exist in
                // the database.
                Category parent = sqlCategories.getCategory(parentID);
                fullPath.insert(0, parent.Name + " > ");
                parentID = parent.ParentID;
            }

            sqlCategories.close();

            category.setText(fullPath.toString());
            // The tag carries the Category object; saveAuction, the submit click and the fee
            // lookups read it from here.
            category.setTag(cat);

            // With no matching fee, the labels keep their previous text.
            PromoFee fee = detectPromoScheduledFees();

            if (fee != null) {

                mSubtitleCost.setText(fee.Subtitle != 0 && fee != null ? Format
                        .price(fee.Subtitle) : getString(R.string.Free));
                mBoldCost.setText(fee.Bold != 0 && fee != null ? Format.price(fee.Bold)
                        : getString(R.string.Free));
                mHighlightsCost.setText(fee.Highlight != 0 && fee != null ? Format
                        .price(fee.Highlight) : getString(R.string.Free));
                mPremiumCategoryCost.setText(fee.TopCat != 0 && fee != null ? Format
                        .price(fee.TopCat) : getString(R.string.Free));
                mPremiumHomepageCost.setText(fee.HomePage != 0 && fee != null ? Format
                        .price(fee.HomePage) : getString(R.string.Free));
                mThumbnailCost.setText(fee.Gallery != 0 && fee != null ? Format.price(fee.Gallery)
                        : getString(R.string.Free));
                mHeadlisting.setText(fee.FeaturedListing != 0 && fee != null ? Format
                        .price(fee.FeaturedListing) : getString(R.string.Free));
                lblBuyNowFee.setText(fee.BuyNow != 0 && fee != null ? Format
                        .price(fee.BuyNow) : getString(R.string.Free));
            }

        } else {
            // An unknown id clears the text and the tag, which also stops onResume from looking up
            // fees.
            sqlCategories.close();
            category.setText("");
            category.setTag(null);
        }
    }

    /**
     * Running rotation angle of the preview dialog. asyncResultLoadingPictures also uses it as its
     * loader index.
     */
    private int i;

    /**
     * Rebuilds the thumbnail row from pictures. It copies the list, empties both the row and the
     * list, and lets addImage add each entry back in order. Entries that fail to decode, or that
     * come after the tenth, drop out of pictures. It holds the activity's lock, the same lock the
     * picture result and preview handlers take.
     */
    private void rebuildImagesList() {
        Log.v("QxlRicardo", "rebuildImagesList");
        synchronized (this) {
            layoutPicturesImages.removeAllViews();
            ArrayList<KeyValueItem> uris = (ArrayList<KeyValueItem>) pictures
                    .clone();
            pictures.clear();
            for (KeyValueItem uri : uris) {
                addImage(uri);
            }
        }
    }

    /**
     * Decodes the image behind a content URI with the given options and always closes the stream.
     * With inJustDecodeBounds set, it returns null and only fills outWidth and outHeight.
     */
    private Bitmap decodeUri(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Builds one thumbnail cell for an angle/URI entry and appends the entry to pictures only
     * after the cell is in the row, which keeps both in the same order. An eleventh picture is
     * refused with an alert. Any exception, such as an unreadable URI, is logged and the picture
     * is skipped.
     */
    private void addImage(final KeyValueItem angleAndUri) {
        if (layoutPicturesImages.getChildCount() >= 10) {
            showAlert("", getString(R.string.SellingFormTooMuchImages), this, null);
            return;
        }
        Log.v("QxlRicardo", "adding picture: " + angleAndUri.toString());
        try {
            final int childCount = layoutPicturesImages.getChildCount();
            // The ids come from the cell position. The image view's id is the layout's id plus
            // 0x100 (256), and the delete icon's id is the image view's plus 256; the delete
            // handler and asyncResultAddAuctions rely on these offsets. For the third cell,
            // childCount is 2, so each id is its base plus 3.
            final int idLayout = 0x7F800000 + childCount + 1;
            final int idImageView = 0x7F800100 + childCount + 1;
            final int idDelete = 0x7F800200 + childCount + 1;
            float scale = getResources().getDisplayMetrics().density;

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    (int) (70 * scale),
                    (int) (100 * scale)
            );
            p.leftMargin = (int) (5 * scale);

            RelativeLayout pictureLayout = new RelativeLayout(this);
            pictureLayout.setLayoutParams(p);
            pictureLayout.setId(idLayout);

            ImageView pictureView = new ImageView(this);
            pictureView.setId(idImageView);
            pictureView.setTag(angleAndUri);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    (int) (70 * scale),
                    (int) (70 * scale)
            );
            rl.leftMargin = (int) (5 * scale);
            rl.bottomMargin = (int) (15 * scale);
            rl.topMargin = (int) (15 * scale);
            pictureView.setLayoutParams(rl);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decodeUri(Uri.parse(angleAndUri.Value), o);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // scale now becomes the sample factor: both sides are halved while both exceed 500. A
            // 2000 × 1500 photo goes to 1000 × 750, then 500 × 375, giving inSampleSize 4.
            scale = 1;

            while (true) {
                if (width_tmp > 500 && height_tmp > 500) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                } else {
                    break;
                }
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = (int) scale;

            final Bitmap bitmapInitial;
            bitmapInitial = decodeUri(Uri.parse(angleAndUri.Value), o2);
            Matrix matrix = new Matrix();
            // Key holds the rotation in degrees; the rotated copy is then squeezed to a square
            // thumbnail.
            matrix.setRotate(angleAndUri.Key);
            Bitmap bitmap2;

            bitmap2 = Bitmap.createBitmap(
                    bitmapInitial,
                    0,
                    0, width_tmp,
                    height_tmp,
                    matrix,
                    true
            );

            // 70 here is in pixels, while the view around it is 70 density-independent units.
            Bitmap bm = Bitmap.createScaledBitmap(bitmap2, 70, 70, false);

            bitmapInitial.recycle();
            pictureView.setImageBitmap(bm);
            pictureLayout.addView(pictureView);

            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // childCount is this picture's index in pictures; the preview uses it to put
                    // an edited entry back in the same place.
                    showPicturePreviewDialog(angleAndUri, childCount);
                }
            });

            ImageView pictureDelete = new ImageView(this);
            pictureDelete.setId(idDelete);

            RelativeLayout.LayoutParams pictureDeleteParams = new RelativeLayout.LayoutParams(
                    (int) (30 * scale), (int) (30 * scale)
            );
            pictureDeleteParams.addRule(RelativeLayout.ALIGN_RIGHT, pictureView.getId());
            pictureDeleteParams.addRule(RelativeLayout.ALIGN_TOP, pictureView.getId());

            pictureDelete.setLayoutParams(pictureDeleteParams);
            pictureDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            // The delete icon starts hidden; pictures are normally deleted from the preview
            // dialog.
            pictureDelete.setVisibility(View.GONE);

            pictureDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The icon's id minus 256 is its image view, whose tag is the entry to drop.
                    pictures.remove(((KeyValueItem) ((View) arg0.getParent()).findViewById(arg0.getId() - 256).getTag()));
                    rebuildImagesList();
                }
            });

            pictureLayout.addView(pictureDelete);

            layoutPicturesImages.addView(pictureLayout);
            pictures.add(angleAndUri);

        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    /**
     * Compares BRAND/PRODUCT/DEVICE with six fixed triples, exactly and case-sensitively.
     */
    public boolean hasImageCaptureBug() {
        // Devices for which the pre-inserted output Uri is used instead of
        // the data returned by the camera.

        ArrayList<String> devices = new ArrayList<String>();
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");

        return devices.contains(Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE);
    }

    /**
     * Dispatches on the result code first and only then on the request code, so a category,
     * conditions, 8 or 9 result is handled whatever request produced it. Camera and gallery
     * results add a picture with angle 0, and anything else goes to the parent class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The picker returns the chosen id under selectedCategory; it is 0 when absent, which
        // clears the category.
        if (resultCode == MainStatics.RESULTCODE_CATEGORIES) {
            setSelectedCategory(data.getIntExtra("selectedCategory", 0));
        } else if (resultCode == MainStatics.RESULTCODE_SELLINGFORM_ADVANCED) {
            auction = (Auction) data.getSerializableExtra("auction");
            // The form shows the returned conditions: onResume fills it again, and the spinners
            // select them as in clearAuction.
            formSetted = false;
            selectConditions();
            // Availability 0 ticks on stock, any other the other button, as when the lists arrive.
            ((RadioButton) radioGroupStock.getChildAt(auction.AvailabilityID == 0 ? 0 : 1)).setChecked(true);
        } else if (resultCode == 8) {
            // Codes 8 and 9 only replace the auction; the widgets are not refreshed here.
            auction = (Auction) data.getSerializableExtra("auction");
        } else if (resultCode == 9) {
            auction = (Auction) data.getSerializableExtra("auction");
        } else if (requestCode == MainStatics.REQUESTCODE_CAMERA) {
            switch (resultCode) {
                case RESULT_OK:

                    try {
                        Uri u = null;
                        if (data != null) {
                            u = data.getData();
                        }

                        // Listed devices, and any camera that returns no URI, use the row inserted
                        // by startTakePicture.
                        if (hasImageCaptureBug() || u == null) {
                            Log.v("QxlRicardo", "has image bug");
                            u = imageUri;

                        }

                        Log.v("QxlRicardo", "picture: " + u.toString());
                        synchronized (this) {
                            KeyValueItem kv = new KeyValueItem();
                            kv.Key = 0;
                            kv.Value = u.toString();
                            addImage(kv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;

                default:
                    // A cancelled capture forgets the pending URI, so it is not saved with the
                    // instance state.
                    imageUri = null;
                    break;
            }
        } else if (requestCode == MainStatics.REQUESTCODE_GALLERY) {
            switch (resultCode) {
                case RESULT_OK:
                    try {
                        // The picked item's content URI goes straight into pictures; no copy of
                        // the image is made.
                        Uri uri = data.getData();
                        Log.d(TAG, "UriGallery " + uri.toString());
                        synchronized (this) {
                            KeyValueItem kv = new KeyValueItem();
                            kv.Key = 0;
                            kv.Value = uri.toString();
                            addImage(kv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;

                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets the user pick the end date and time. The picker starts on the date shown in endTime and
     * follows the system 12/24-hour setting. Set accepts only a time from now up to 14 days ahead,
     * writes it back to endTime in the same format, and closes the dialog in every case.
     */
    private void showDateTimeDialog() {

        Dialog mDateTimeDialog;
        RelativeLayout mDateTimeDialogView;
        mDateTimeDialog = new Dialog(SellingFormActivity.this);
        mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.date_time_dialog, null);

        final DateTimePicker mDateTimePicker = (DateTimePicker) mDateTimeDialogView
                .findViewById(R.id.DateTimePicker);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyyy HH:mm");
        try {
            Date date = dateFormat.parse(endTime.getText()
                    .toString());

            // Date's month is 0-based and its year counts from 1900, so 1900 is added back for the
            // picker.
            int day = date.getDate();
            int month = date.getMonth();
            int year = date.getYear() + 1900;

            mDateTimePicker.updateDate(year, month, day);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String timeS = Settings.System.getString(getContentResolver(),
                Settings.System.TIME_12_24);
        // A missing setting counts as 12-hour.
        boolean is24Hour = timeS != null && !timeS.equals("12");

        // set on click listener on the the Set Date and Time button

        Button SetDateTime = (Button) mDateTimeDialogView
                .findViewById(R.id.SetDateTime);

        SetDateTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                Time time = new Time();

                Calendar c = Calendar.getInstance();
                int second = c.get(Calendar.SECOND);

                int minute = mDateTimePicker.get(Calendar.MINUTE);
                final int hour = mDateTimePicker.get(Calendar.HOUR_OF_DAY);

                int dayOfMonth = mDateTimePicker.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = mDateTimePicker.get(Calendar.MONTH);
                int year = mDateTimePicker.get(Calendar.YEAR);

                // The current second is used because the picker sets only minutes and coarser
                // fields.
                time.set(second, minute, hour, dayOfMonth, monthOfYear, year);

                long sTime = time.toMillis(true);

                Time nowTime = new Time();

                int nowYear = c.get(Calendar.YEAR);
                int nowMonth = c.get(Calendar.MONTH);
                int nowDay = c.get(Calendar.DAY_OF_MONTH);
                int nowSecond = c.get(Calendar.SECOND);
                int nowMinute = c.get(Calendar.MINUTE);
                int nowHour = c.get(Calendar.HOUR_OF_DAY);

                nowTime.set(nowSecond, nowMinute, nowHour, nowDay, nowMonth, nowYear);

                long nowMillis = nowTime.toMillis(true);

                // 14 days in milliseconds is 1,209,600,000, which still fits in an int.
                long days = 14 * 24 * 60 * 60 * 1000;

                // A time beyond 14 days shows the duration message and resets the picker; a past
                // time only resets it. In both cases endTime is unchanged.
                if (sTime - nowMillis > (days)) {
                    Toast duration = Toast.makeText(getApplicationContext(),
                            R.string.SellingFormDurationMessage, 2000);

                    duration.setDuration(2000);
                    duration.show();
                    mDateTimePicker.reset();
                } else if (sTime - nowMillis < 0) {
                    mDateTimePicker.reset();
                } else {
                    StringBuilder myHour = new StringBuilder().append(pad(hour)).append(":")
                            .append(pad(minute));
                    endTime.setText(DateFormat.format("dd.MM.yyyy " + myHour, sTime));
                }
                mDateTimeDialog.dismiss();
            }

        });
        // Cancel the date time dialog

        Button CancelDialog = (Button) mDateTimeDialogView.findViewById(R.id.CancelDialog);
        CancelDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDateTimeDialog.cancel();

            }
        });

        // Reset date time
        Button ResetDateTime = (Button) mDateTimeDialogView.findViewById(R.id.ResetDateTime);
        ResetDateTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDateTimePicker.reset();
            }
        });

        mDateTimePicker.setIs24HourView(is24Hour);
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }

    /**
     * Opens a larger preview of one picture with rotate, confirm, cancel and delete buttons. The
     * field i holds the running angle. Each rotate tap decodes the picture again and redraws it at
     * the new angle, and only confirm writes that angle back into pictures at pos. pos must still
     * be the entry's index in pictures.
     */
    @SuppressWarnings("deprecation")
    private void showPicturePreviewDialog(final KeyValueItem kv, final int pos) {
        Dialog mPicturePreviewDialog;
        RelativeLayout mPicturePreviewDialogView;
        mPicturePreviewDialog = new Dialog(SellingFormActivity.this);
        mPicturePreviewDialogView = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.dialog_layout, null);

        final ImageView mImageRotating = (ImageView) mPicturePreviewDialogView
                .findViewById(R.id.image_rotating);

        // The running angle starts from the picture's stored rotation.
        i = kv.Key;

        // The same halving as in addImage: both sides are halved while both exceed 500.
        int scale = 1;
        int width_tmp = 0, height_tmp = 0;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            decodeUri(Uri.parse(kv.Value), o);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        width_tmp = o.outWidth;
        height_tmp = o.outHeight;

        while (true) {
            if (width_tmp > 500 && height_tmp > 500) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            } else {
                break;
            }
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        Bitmap bitmapInitial;
        try {
            bitmapInitial = decodeUri(Uri.parse(kv.Value), o2);

            Matrix matrix = new Matrix();
            matrix.setRotate(kv.Key);

            Bitmap bitmap1 = Bitmap.createBitmap(
                    bitmapInitial,
                    0,
                    0,
                    width_tmp,
                    height_tmp,
                    matrix,
                    true
            );

            Bitmap bm = Bitmap.createScaledBitmap(bitmap1, 70, 70, false);

            BitmapDrawable bmd = new BitmapDrawable(bm);
            mImageRotating.setImageDrawable(bmd);
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        // confirm the rotation and rebuild the picture list

        Button SetDateTime = (Button) mPicturePreviewDialogView
                .findViewById(R.id.SetDateTime);

        SetDateTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm swaps the entry for one with the new angle at the same index, rebuilds
                // the row and resets the running angle.
                pictures.remove(kv);
                synchronized (SellingFormActivity.this) {
                    KeyValueItem kvItem = new KeyValueItem();
                    kvItem.Key = i;
                    kvItem.Value = kv.Value;
                    pictures.add(pos, kvItem);
                    rebuildImagesList();
                    i = 0;
                }
                mPicturePreviewDialog.dismiss();
            }

        });
        // Cancel the preview dialog, keeping the original angle

        Button CancelDialog = (Button) mPicturePreviewDialogView
                .findViewById(R.id.CancelDialog);
        // Cancel puts back an entry with the original angle at the same index.
        CancelDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPicturePreviewDialog.cancel();
                pictures.remove(kv);
                rebuildImagesList();
                synchronized (SellingFormActivity.this) {
                    KeyValueItem kvItem = new KeyValueItem();
                    kvItem.Key = kv.Key;
                    kvItem.Value = kv.Value;
                    pictures.add(pos, kvItem);
                    rebuildImagesList();

                }
            }
        });

        ImageButton rotate_counterclockwise = (ImageButton) mPicturePreviewDialogView
                .findViewById(R.id.rotate_counterclockwise);

        rotate_counterclockwise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {

                    // o2 was filled by the first decode, so outWidth and outHeight below are the
                    // sampled bitmap's own size.
                    Bitmap bitmapInitial = decodeUri(Uri.parse(kv.Value), o2);

                    Matrix matrix = new Matrix();
                    // Adds 90 degrees to the running angle on each tap: 0, 90, 180, 270, 360 and
                    // on without wrapping, since Matrix accepts any angle.
                    i += 90;
                    matrix.postRotate(i);

                    Bitmap bitmap1 = Bitmap.createBitmap(
                            bitmapInitial,
                            0,
                            0,
                            o2.outWidth,
                            o2.outHeight,
                            matrix,
                            true
                    );

                    Bitmap bm = Bitmap.createScaledBitmap(bitmap1, 70, 70, false);

                    BitmapDrawable bmd = new BitmapDrawable(bm);
                    mImageRotating.setImageDrawable(bmd);
                    bmd.invalidateSelf();

                } catch (IOException e) {

                    e.printStackTrace();
                }

            }

        });

        ImageButton rotate_clockwise = (ImageButton) mPicturePreviewDialogView
                .findViewById(R.id.rotate_clockwise);

        rotate_clockwise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Bitmap bitmapInitial = decodeUri(Uri.parse(kv.Value), o2);

                    Matrix matrix = new Matrix();
                    // Subtracts 90 on each tap; negative angles such as -90 are stored as they
                    // are.
                    i -= 90;
                    matrix.postRotate(
                            i
                    );

                    Bitmap bitmap1 = Bitmap.createBitmap(
                            bitmapInitial,
                            0,
                            0,
                            o2.outWidth,
                            o2.outHeight,
                            matrix,
                            true
                    );

                    Bitmap bm = Bitmap.createScaledBitmap(bitmap1, 70, 70, false);

                    BitmapDrawable bmd = new BitmapDrawable(bm);
                    mImageRotating.setImageDrawable(bmd);
                    bmd.invalidateSelf();

                } catch (IOException e) {

                    e.printStackTrace();
                }

            }

        });

        ImageButton delete_picture = (ImageButton) mPicturePreviewDialogView
                .findViewById(R.id.delete_picture);

        // Deleting removes the entry and rebuilds the row, so the remaining pictures shift down
        // one place.
        delete_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPicturePreviewDialog.dismiss();
                pictures.remove(kv);
                rebuildImagesList();
            }
        });
        mPicturePreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPicturePreviewDialog.setContentView(mPicturePreviewDialogView);
        mPicturePreviewDialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.itemClear).setVisible(true);
        return true;
    }

    /**
     * Pads a number to two digits for showing the time
     */
    public static String pad(int c) {
        // Example: 7 gives "07" and 12 gives "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Clearing resets the auction and calls onResume directly, which refills the form because
        // clearAuction cleared formSetted.
        if (itemId == R.id.itemClear) {
            clearAuction();
            onResume();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Single click handler for the form, keyed by view id. Cancel resets the form; the picture
     * buttons start the gallery or camera while fewer than ten pictures are shown; and the payment
     * label opens the method dialog. Submit starts the upload chain, the category and advanced
     * areas save first and then open their screens, and each fee label explains its promotion.
     */
    @Override
    public void onClick(View v) {
        int id1 = v.getId();

        if (id1 == R.id.Cancel)// cancel the selling and clean up the form
        {
            clearAuction();
            onResume();
        } else if (id1 == R.id.ButtonPickPicture) {
            if (layoutPicturesImages.getChildCount() >= 10) {
                showAlert("", getString(R.string.SellingFormTooMuchImages), this, null);
            } else {
                startChoosePicture();
            }
        } else if (id1 == R.id.ButtonTakePicture) {
            if (layoutPicturesImages.getChildCount() >= 10) {
                showAlert("", getString(R.string.SellingFormTooMuchImages), this, null);
            } else {
                startTakePicture();
            }
        } else if (id1 == R.id.PaymentMethodText)// show the payment method list
        {
            // The method list is fetched again on each tap.
            new GetPaymentMethodList(this).execute(new GetPaymentMethodListParams(
                    getDetectedPartner(), new AsyncResult<List<KeyValueItem>>() {
                @Override
                public void onResult(List<KeyValueItem> paymentMethods) {
                    // Until the dialog has been used, the shared ticks start from the auction's
                    // flags, so OK keeps the methods already set.
                    if (modeList == null && SellingFormActivity.this.paymentMethods.isEmpty()) {
                        // Example: with PaymentMethodsFlags 6 and methods keyed 2, 4 and 8, keys 2
                        // and 4 start ticked.
                        for (KeyValueItem item : paymentMethods) {
                            if ((auction.PaymentMethodsFlags & item.Key) != 0) {
                                SellingFormActivity.this.paymentMethods.add(item.Key);
                            }
                        }
                    }
                    CustomizeDialog customizeDialog = new CustomizeDialog(
                            SellingFormActivity.this, paymentMethods);
                    customizeDialog.show();
                }
            }));

        } else if (id1 == R.id.Submit) {// submit the auction
            // Submit needs a connection and a logged-in account; without login, requireLogin takes
            // over and nothing is sent.
            if (!CheckConnectivity()) {
                return;
            }

            if (!AccountServiceClient.isLogged()) {
                requireLogin(this);
            } else {
                Log.i("lSubmit", "bSubmit = true");

                // The Please choose entries are recognised by their text, and these checks show a
                // hint toast.
                if (articleconditionSpinner.getSelectedItem() != null
                        && articleconditionSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.PleaseChoose))) {
                    Toast.makeText(SellingFormActivity.this, R.string.PleaseChooseCondition, Toast.LENGTH_SHORT).show();
                } else if (paymentconditionSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.PleaseChoose))) {
                    Toast.makeText(SellingFormActivity.this, R.string.PleaseChoosePayment, Toast.LENGTH_SHORT).show();
                }

                final Category cat = (Category) category.getTag();

                // saveAuction, with errors shown, must pass first, then the terms box, then a
                // category. Only then does the loading state start and the test add run.
                if (saveAuction(true)) {
                    if (!terms.isChecked()) {
                        showAlert("", getString(R.string.SellingFormAcceptTerms), this, null);
                    } else if (cat == null) {

                        Toast categoryToast = Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(R.string.PleaseChooseCategory),
                                Toast.LENGTH_LONG
                        );
                        categoryToast.show();
                    } else {
                        startLoading();
                        new TestAddAuctions(this).execute(new AddAuctionsParams(auction,
                                asyncResultTestAddAuctions));
                    }
                }
            }
        } else if (id1 == R.id.CategoryAuto) {// save the auction then start the
            // category intent
            if (!saveAuction(true))
                return;

            // Classified listings are excluded from the picker; the chosen category comes back
            // through onActivityResult.
            channelFilter.remove(EChannel.Classified);

            Category current = (Category) category.getTag();

            Intent intentCategory = new Intent(this, Categories.class);
            // The current category id is passed, or 0 when none is chosen.
            intentCategory.putExtra("currentCategory", current != null ? current.ID : 0);
            intentCategory.putExtra("excludeCategory", 69956);
            intentCategory.putExtra("returnResult", true);
            intentCategory.putExtra("endCategoryOnly", true);
            intentCategory.putExtra("channelFilter", channelFilter);

            startActivityForResult(intentCategory, MainStatics.REQUESTCODE_CATEGORIES);
        } else if (id1 == R.id.LayoutAdvanced) {// save the auction then edit its conditions
            // Saving first puts the form's current values into the auction handed to the
            // conditions screen.
            if (!saveAuction(true))
                return;

            // The edited auction returns with result code 7.
            Intent intentAdvanced = new Intent(this, SellingFormAdvanced.class);
            intentAdvanced.putExtra("auction", auction);

            startActivityForResult(intentAdvanced, MainStatics.REQUESTCODE_SELLINGFORM_ADVANCED);
        } else if (id1 == R.id.ThumbnailCost) {
            // Each fee label opens the explanation for its checkbox with the current fee text and
            // the matching image name.
            showPromoOption(thumbnail, R.string.thumbnail, mThumbnailCost, MainStatics.PROMO_OPTION_THUMBNAIL);
        } else if (id1 == R.id.SubtitleCost) {
            showPromoOption(subtitle, R.string.subtitle, mSubtitleCost, MainStatics.PROMO_OPTION_SUBTITLE);
        } else if (id1 == R.id.BoldTitleCost) {
            showPromoOption(boldTitle, R.string.boldtitles, mBoldCost, MainStatics.PROMO_OPTION_BOLDTITLE);
        } else if (id1 == R.id.HighlightsCost) {
            showPromoOption(highlights, R.string.highlights, mHighlightsCost, MainStatics.PROMO_OPTION_HIGHLIGHTS);
        } else if (id1 == R.id.PremiumCategoryCost) {
            showPromoOption(premiumCategory, R.string.premiumoncategorypage, mPremiumCategoryCost,
                    MainStatics.PROMO_OPTION_PREMIUM_CATEGORY);
        } else if (id1 == R.id.PremiumHomepageCost) {
            showPromoOption(premiumHomepage, R.string.premiumonhomepage, mPremiumHomepageCost,
                    MainStatics.PROMO_OPTION_PREMIUM_HOMEPAGE);
        } else if (id1 == R.id.HeadlistingCost) {
            showPromoOption(headlisting, R.string.headlisting, mHeadlisting, MainStatics.PROMO_OPTION_FEATURED_LISTING);
        }
    }

    /**
     * Explains a promotion option: its name, what it does, its fee in bold and its picture.
     */
    private void showPromoOption(CheckBox option, int description, TextView fee, String image) {
        Intent intentDescription = new Intent(this, SellingCategoryDescription.class);
        intentDescription.putExtra("title", option.getText().toString());
        intentDescription.putExtra("description", getString(description));
        // The fee label's text, a price or Free, is sent as the second description.
        intentDescription.putExtra("description2", fee.getText().toString());
        intentDescription.putExtra("image", image);

        startActivity(intentDescription);
    }

    /**
     * Ancestor ids filled by getParentCategory and read by detectPromoScheduledFees; cleared
     * before each lookup.
     */
    ArrayList<Integer> newArray = new ArrayList<Integer>();

    /**
     * Adds the id of each ancestor of category, from its parent upward, stopping after the first
     * one whose parent is 1, and returns that top ancestor. The category's own id is not added.
     * Example: a category under 40, which sits under 1, yields [40] and returns category 40. A
     * database handle is opened and closed for each level.
     */
    private Category getParentCategory(Category category) {
        DbCategories sqlCategory = new DbCategories(this);

        Category current = sqlCategory.getCategory(category.ParentID);
        newArray.add(current.ID);

        sqlCategory.close();

        if (current.ParentID != 1)
            current = getParentCategory(current);

        return current;

    }

    /**
     * Finds the promotion fee set for the shown category and channel, fetched through executeSync.
     * The first choice is a scheduled fee active now for the category type, the channel and one of
     * the ancestors. Next comes an active scheduled fee for category 1, then the first base fee
     * for the type and channel, wrapped as a scheduled fee. Returns null when nothing matches or
     * the list cannot be fetched; the category tag must be set.
     */
    private PromoScheduledFee detectPromoScheduledFees() {

        Category cat = (Category) category.getTag();

        PromoFeeList promoFeeList = new GetPromotionFeeList(this)
                .executeSync(new GetPromotionFeeListParams(getDetectedPartner(), null));
        if (promoFeeList != null) {

            Vector<PromoScheduledFee> fees = promoFeeList.PromoScheduledFees;

            // AuctionFixed is looked up as Auction. The change is written to the auction itself,
            // and saveAuction sets the channel again from the radio buttons.
            if (auction.Channel == EChannel.AuctionFixed)
                auction.Channel = EChannel.Auction;

            newArray.clear();
            getParentCategory(cat);

            for (PromoScheduledFee fee : fees) {
                if (cat.Type.contains(fee.CategoryType)) {
                    if (fee.Channel == auction.Channel) {
                        if (currentTimeIsWithinStartAndEnd(fee.PromoStartDate, fee.PromoEndDate)) {

                            for (int i = 0; i < newArray.size(); i++) {
                                // newArray holds Integer objects; comparing one with the int
                                // CategoryNr unboxes it, so the values are compared.
                                if (newArray.get(i) == fee.CategoryNr) {
                                    return fee;
                                }
                            }

                        }
                    }
                }
            }

            for (PromoScheduledFee fee : fees) {
                if (cat.Type.contains(fee.CategoryType)) {
                    if (fee.Channel == auction.Channel) {
                        if (fee.CategoryNr == 1) {
                            if (currentTimeIsWithinStartAndEnd(fee.PromoStartDate, fee.PromoEndDate)) {
                                return fee;
                            }
                        }
                    }
                }
            }

            Vector<PromoFee> promoFee = promoFeeList.PromoFees;

            if (promoFee != null) {
                for (PromoFee fee : promoFee) {
                    if (cat.Type.contains(fee.CategoryType)) {
                        if (fee.Channel == auction.Channel) {
                            return new PromoScheduledFee(fee);
                        }
                    }
                }
            }
        }
        return null;
    }

    // Method for comparing current time with scheduler start and end time

    public static boolean currentTimeIsWithinStartAndEnd(String startDateInISOForm,
                                                         String endDateInISOForm) {
        // True when now lies inside the window, both ends included. The dates must look like
        // yyyy-MM-dd'T'HH:mm:ss followed by a numeric zone such as +0100; a value that fails to
        // parse is logged and gives false.
        boolean booleanValueToReturn = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            Date startTimeToCompare = sdf.parse(startDateInISOForm);
            Date endTimeToCompare = sdf.parse(endDateInISOForm);

            Date currentTime = new Date(System.currentTimeMillis());
            Log.w("Kim", "Current Time: " + currentTime + "   Start Time is: "
                    + startTimeToCompare + "   End Time is : " + endTimeToCompare);
            // Date.compareTo returns -1, 0 or 1, so these tests read as now ≥ start and now ≤ end.
            if ((currentTime).compareTo(startTimeToCompare) == 0
                    || (currentTime).compareTo(startTimeToCompare) == 1) {
                if ((currentTime).compareTo(endTimeToCompare) == 0
                        || (currentTime).compareTo(endTimeToCompare) == -1) {
                    //currentTime is between startTimeToCompare and endTimeToCompare.
                    booleanValueToReturn = true;
                } else {
                    //currentTime is after endTimeToCompare.
                    booleanValueToReturn = false;
                }
            } else {
                //currentTime is before startTimeToCompare.
                booleanValueToReturn = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return booleanValueToReturn;
    }
    // Method for displaying fee alert on submit the auction

    private void showFeeAlert(float total) {

        // Fills the three placeholders of the confirm text with the total, listing and options
        // fees; a zero fee shows FREE_FOR_GR for partner 14 and the Free string elsewhere. OK, the
        // dialog's negative button, sends the real add. Cancel, the positive button, and
        // dismissing with back leave the loading state without sending.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                getString(
                        R.string.SellingFormConfirmText
                ).replace(
                        "{SellingFee}",
                        total == 0 ? MainStatics.currentCountry.PartnerID == 14 ? FREE_FOR_GR : getString(R.string.Free)
                                : Format.price(
                                total
                        )
                ).replace(
                        "{ListingFee}",
                        listingFee == 0 ? MainStatics.currentCountry.PartnerID == 14 ? FREE_FOR_GR : getString(R.string.Free)
                                : Format.price(
                                listingFee
                        )
                ).replace(
                        "{OptionsFee}",
                        optionsFee == 0 ? MainStatics.currentCountry.PartnerID == 14 ? FREE_FOR_GR : getString(R.string.Free)
                                : Format.price(
                                optionsFee
                        )
                )
        )
                .setTitle(getString(R.string.SellingFormConfirmTitle))
                .setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading state stays on while the add, upload and finalize steps run.
                        new AddAuctions(SellingFormActivity.this).execute(new AddAuctionsParams(auction,
                                asyncResultAddAuctions));
                    }
                });

        builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                stopLoading();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                stopLoading();
            }
        });

        alert = builder.create();

        alert.show();
    }

    /**
     * After the auction is added, encodes every shown picture and uploads them. Each thumbnail
     * cell's image view is found at the cell id plus 256 and carries the angle/URI entry. Pictures
     * are sampled as in addImage and rotated when the angle is non-zero. They are then scaled so
     * the longer side is 500 pixels and sent as base64 JPEG at quality 100, numbered from 1.
     */
    private AsyncTaskResult asyncResultAddAuctions = new AsyncTaskResult() {

        public void onWsResult(Object data) {
            UploadResult result = (UploadResult) data;
            if (result == null) {
                result = new UploadResult();
                result.HasError = true;
                result.MessageKey = "ServiceError";
            }

            if (result.HasError) {
                displayUploadError(result);
            } else {

                AddPicturesParams params = new AddPicturesParams(auction.ItemID,
                        asyncResultAddPictures);

                try {
                    if (layoutPicturesImages.getChildCount() != 0) {
                        final int imagesCount = layoutPicturesImages.getChildCount();

                        for (int i = 0; i < imagesCount; i++) {
                            final RelativeLayout layout = (RelativeLayout) layoutPicturesImages
                                    .getChildAt(i);

                            final ImageView rawimg = (ImageView) layout.findViewById(layout.getId()
                                    + 256);
                            Img img = new Img();
                            final KeyValueItem uriAndAngle = (KeyValueItem) rawimg.getTag();
                            final Uri uri = Uri.parse(
                                    uriAndAngle.Value
                            );

                            Log.d(TAG, "Sending pic from Uri " + uri.toString());

                            int scale = 1;
                            BitmapFactory.Options o = new BitmapFactory.Options();
                            o.inJustDecodeBounds = true;
                            decodeUri(uri, o);
                            int width_tmp = o.outWidth, height_tmp = o.outHeight;

                            while (true) {
                                if (width_tmp > 500 && height_tmp > 500) {
                                    width_tmp /= 2;
                                    height_tmp /= 2;
                                    scale *= 2;
                                } else {
                                    break;
                                }
                            }
                            BitmapFactory.Options o2 = new BitmapFactory.Options();
                            o2.inSampleSize = scale;
                            Bitmap bitmapI = decodeUri(uri, o2);

                            Matrix matrix = new Matrix();

                            Log.d("123123",
                                    "key angle for server" + String.valueOf(uriAndAngle.Key));

                            matrix.setRotate(uriAndAngle.Key);

                            Bitmap bitmap1;

                            // An angle of 0 decodes the picture again instead of reusing bitmapI,
                            // so bitmapI can be recycled below either way.
                            if (uriAndAngle.Key == 0) {

                                bitmap1 = decodeUri(uri, o2);

                            } else {

                                bitmap1 = Bitmap.createBitmap(bitmapI, 0, 0, width_tmp, height_tmp,
                                        matrix, true);

                            }

                            bitmapI.recycle();

                            float maxSize = 500.0f;

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int h = bitmap1.getHeight();
                            int w = bitmap1.getWidth();
                            // The ratio maps the longer side to exactly 500: 1000 × 750 gives a
                            // ratio of 2 and 500 × 375, while 400 × 300 gives 0.8 and is enlarged
                            // to 500 × 375.
                            float ratio;
                            if (h > w) {
                                ratio = h / maxSize;
                            } else {
                                ratio = w / maxSize;
                            }
                            h = (int) (h / ratio);
                            w = (int) (w / ratio);

                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap1, w, h, false);
                            bitmap1.recycle();
                            scaled.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            scaled.recycle();
                            img.ImageBuffer = Base64.encode(baos
                                    .toByteArray()
                            );
                            // Numbers run from 1 and file names from 0: the first picture is
                            // number 1, image0.jpg.
                            img.Number = i + 1;
                            img.BufferLength = baos.size();
                            img.FileName = "image" + Integer.toString(i) + ".jpg";
                            params.images.add(img);
                            baos.close();
                        }

                        // The list is padded with empty Img entries up to ten; with no pictures it
                        // stays empty.
                        for (int i = imagesCount; i < 10; i++) {
                            params.images.add(new Img());
                        }

                    }
                } catch (Exception e) {
                    // A failure while reading or encoding a picture stops the chain and shows the
                    // error.
                    e.printStackTrace();
                    UploadResult error = new UploadResult();
                    error.HasError = true;
                    error.MessageKey = "ServiceError";
                    displayUploadError(error);
                    return;
                }

                // params.images is complete at this point; trimming only frees spare capacity.
                params.images.trimToSize();
                new AddPictures(SellingFormActivity.this).execute(params);
            }

        }

        public void onWsCancelled() {
        }
    };

    /**
     * Receives one downloaded picture of a relisted auction and writes it as a JPEG into app_cache
     * on external storage. It registers the file in the media store, appends its URI with angle 0
     * to pictures and rebuilds the row. It then moves the shared index i on and requests the next
     * picture from params, so the pictures load one at a time.
     */
    private AsyncTaskResult asyncResultLoadingPictures = new AsyncTaskResult() {

        public void onWsResult(Object data) {
            AsyncImageLoaderParams p = (AsyncImageLoaderParams) data;
            if (p != null) {

                if (p.image != null) {
                    long currentTime = System.currentTimeMillis();
                    // The file name carries the current time in milliseconds, the same value that
                    // fills DATE_ADDED.
                    String fileName = "ricardo_app_" + currentTime + ".jpg";
                    File ext_base_dir = Environment.getExternalStorageDirectory();
                    File dir = new File(ext_base_dir.getAbsoluteFile() + "/app_cache");

                    // A directory that cannot be created is only logged; the write below then
                    // fails and is logged too.
                    if (!dir.exists() && !dir.mkdirs()) {
                        try {
                            throw new Exception("Could not create directories, "
                                    + dir.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String file_path = dir.getAbsolutePath() + "/" + fileName;

                    try {
                        final FileOutputStream fos = new FileOutputStream(file_path);
                        try {
                            final Bitmap bitmap = p.image;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // The bitmap is recycled once written, so the file is the only copy
                            // kept.
                            bitmap.recycle();
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                    File file = new File(file_path);
                    final long size = file.length();

                    final ContentValues newValues = new ContentValues(6);
                    newValues.put(Images.ImageColumns.TITLE, fileName);
                    newValues.put(Images.ImageColumns.DISPLAY_NAME, fileName);
                    newValues.put(Images.ImageColumns.DATE_ADDED, currentTime);
                    newValues.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    newValues.put(Images.ImageColumns.ORIENTATION, 0);
                    newValues.put(Images.ImageColumns.DATA, file_path);
                    newValues.put(Images.ImageColumns.SIZE, Long.valueOf(size));
                    // The media store row points at the written file through DATA, and its URI is
                    // what pictures keeps.
                    Uri uir = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            newValues);
                    Log.d(TAG, "URI FOR CACHED" + uir.toString());
                    KeyValueItem kv = new KeyValueItem();
                    kv.Key = 0;
                    kv.Value = uir.toString();
                    pictures.add(kv);

                    rebuildImagesList();
                }

                // i counts every result received, whether or not its bitmap was null.
                i++;
                // load the next picture
                if (i < params.length) {
                    ImageHelper.displayImage(SellingFormActivity.this, params[i], params[i].img);
                }
            }
        }

        public void onWsCancelled() {
        }
    };

    /**
     * Listing share of the total fee. The fee lookup after the test add sets it, and the confirm
     * dialog shows it, with 0 shown as free.
     */
    private float listingFee = 0F;

    /**
     * Total fee minus the listing fee, or 0 when the total is 0.
     */
    private float optionsFee = 0F;

    /**
     * Shown instead of the Free string for partner 14 when a fee is 0.
     */
    private static final String FREE_FOR_GR = "0 Euro";

    /**
     * The auction being edited. Every step reads and writes this one object: fill shows it,
     * saveAuction fills it, the submit callbacks send it and onDestroy stores it.
     */
    private Auction auction = null;

    /**
     * Lists the names of the methods whose key bits are set in PaymentMethodsFlags, each followed
     * by ", ". With flags 5 and methods keyed 1, 2 and 4, it shows the names for keys 1 and 4 with
     * a trailing comma. If nothing matches, the label keeps its text.
     */
    protected void onChangeSelectedMethod(List<KeyValueItem> paymentMethods) {
        StringBuilder methods = new StringBuilder();
        for (int i = 0; i < paymentMethods.size(); i++) {
            int checkedItems = auction.PaymentMethodsFlags;

            if ((paymentMethods.get(i).Key & checkedItems) != 0) {
                methods.append(paymentMethods.get(i).Value);
                methods.append(", ");
            }
        }

        if (methods.length() != 0) {
            TextView paymentMethodText = (TextView) findViewById(R.id.PaymentMethodText);
            paymentMethodText.setText(methods.toString());
        }

    }

    /**
     * Cancellable progress dialog shown while the condition lists load; populateSpinners dismisses
     * it through stopSpinnersLoading.
     */
    public final void startSpinnersLoading() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.Loading));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void stopSpinnersLoading() {
        // A failure to dismiss, such as for a dialog never created, is only logged.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiple-choice dialog of payment methods. Building it sets the activity's modeList, which
     * from then on marks the dialog as used. Ticks edit the activity's paymentMethods list
     * directly, so they count in getSavedItems even when the dialog closes without OK. OK also
     * writes the flags into the auction and updates the label.
     */
    class CustomizeDialog extends Dialog implements View.OnClickListener {
        List<KeyValueItem> payMethods;
        Button okButton;

        public CustomizeDialog(Context context, List<KeyValueItem> paymentMethods) {

            super(context);
            this.payMethods = paymentMethods;

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_layout);

            modeList = (ListView) findViewById(R.id.PaymentMethod);

            modeList.setBackgroundColor(Color.WHITE);
            modeList.setCacheColorHint(0);

            ArrayList<KeyValueItem> list = new ArrayList<KeyValueItem>();
            list.addAll(paymentMethods);

            // The adapter gets a copy of the method list but the activity's own checked list.
            ArrayAdapter<KeyValueItem> adapter = new InteractiveArrayAdapter(
                    SellingFormActivity.this, list, SellingFormActivity.this.paymentMethods);

            modeList.setAdapter(adapter);
            modeList.setItemsCanFocus(false);
            modeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            okButton = (Button) findViewById(R.id.OkButton);
            okButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v == okButton) {

                // OK stores the summed ticks and refreshes the label from the list the dialog was
                // built with.
                auction.PaymentMethodsFlags = getSavedItems();

                onChangeSelectedMethod(payMethods);

                dismiss();
            }
        }

    }

    /**
     * List rows of method name and checkbox, backed by the shared list of checked keys. Tapping a
     * row toggles its box and adds or removes the key in that list, and recycled rows read their
     * checked state from it again. The checkboxes themselves ignore taps, so the row handles them.
     */
    public class InteractiveArrayAdapter extends ArrayAdapter<KeyValueItem> {

        private final ArrayList<KeyValueItem> list;
        private final Activity context;
        private LayoutInflater mInflater;
        private final ArrayList<Integer> chlist;

        public InteractiveArrayAdapter(Activity context, ArrayList<KeyValueItem> list,
                                       ArrayList<Integer> checkedList) {
            super(context, R.layout.selling_form_custom_payment, list);
            this.context = context;
            this.list = list;
            this.chlist = checkedList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public KeyValueItem getItem(int position) {
            return list.get(position);
        }

        int getKey(int position) {
            return getItem(position).Key;
        }

        ArrayList<Integer> getCheckedItems() {
            return chlist;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                mInflater = context.getLayoutInflater();
                convertView = mInflater.inflate(R.layout.selling_form_custom_payment, null);
                final SellingFormPaymentMethods.ViewHolder viewHolder = new SellingFormPaymentMethods.ViewHolder();

                viewHolder.text = (TextView) convertView.findViewById(R.id.name);
                viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                viewHolder.checkbox.setClickable(false);
                viewHolder.checkbox.setFocusable(false);

                viewHolder.text.setText(list.get(position).Value);

                viewHolder.checkbox.setTag(
                        list.get(position).Key
                );

                // A new row starts ticked when its key is in the checked list; equals compares the
                // Integer values.
                for (Integer msg : chlist) {

                    if (viewHolder.checkbox.getTag().equals(msg)) {
                        viewHolder.checkbox.setChecked(true);
                    }
                }

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewHolder.checkbox.setChecked(!viewHolder.checkbox.isChecked());

                        if (viewHolder.checkbox.isChecked()) {
                            chlist.add((Integer) viewHolder.checkbox.getTag());

                        } else {
                            // getTag returns Object, so this calls remove(Object) and drops the
                            // key value rather than the element at that index.
                            chlist.remove(viewHolder.checkbox.getTag());
                        }
                    }
                });

                convertView.setTag(viewHolder);
            } else {
                // A recycled row gets the new key and text, and its box is set from the checked
                // list. Updating the holder's tag also retargets the click listener installed when
                // the row was inflated, since both share this holder.
                SellingFormPaymentMethods.ViewHolder holder = (SellingFormPaymentMethods.ViewHolder) convertView.getTag();
                holder.checkbox.setTag(list.get(position).Key);
                holder.text.setText(list.get(position).Value);
                holder.checkbox.setChecked(chlist.contains(list.get(position).Key));
            }

            return convertView;
        }

    }

    /**
     * Adds the ticked keys into one mask; the keys are read elsewhere as separate bits, so ticks 1
     * and 8 give 9. Returns 0 before the dialog has ever been built.
     */
    private int getSavedItems() {
        int checkedItems = 0;
        if (modeList != null) {
            modeList.getAdapter().getCount();

            InteractiveArrayAdapter ad = (InteractiveArrayAdapter) modeList.getAdapter();
            for (int i = 0; i < ad.getCheckedItems().size(); i++) {

                checkedItems += ad.getCheckedItems().get(i);

            }
            return checkedItems;

        }

        return checkedItems;
    }

}
