/*
 * Shows one auction listing, loaded by its number from the web service, and keeps it current while
 * it runs. onCreate binds the views and reads the auction number and folder type from saved state
 * or the intent. getAuction then starts a GetAuction task whose result reaches onWsResult, which
 * fills the shared auction, auctionInfos and bids fields and calls displayAuction. displayAuction
 * shows or hides sections by channel and starts lookup tasks for labels and seller details; the
 * seller callback goes on to load payment, warranty, bids and questions-answers. For running
 * auctions the bgRefresh runnable polls on a Handler and reloads the listing; onPause stops it and
 * onResume restarts it. Bid, buy-now, login and observer flows go out through
 * startActivityForResult and come back in onActivityResult.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ch.ricardo.core.util.StringUtils;
import ch.ricardo.core.util.TinyUrl;

import com.addthis.core.AddThis;
import com.addthis.error.ATDatabaseException;
import com.addthis.error.ATSharerException;
import com.at.ATParams;
import com.google.android.gcm.GCMRegistrar;
import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Alarm.Observer;
import com.evvator.Client.Alarm.ObserversManager;
import com.evvator.Client.Sql.DbCategories;
import com.evvator.Client.Sql.DbFavorites;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.Client.Utils.SensorDetector;
import com.evvator.Client.Utils.SensorListener;
import com.evvator.Client.Views.BidsAdapter;
import com.evvator.Client.Views.CustomScrollView;
import com.evvator.Client.Views.DynamicDateView;
import com.evvator.Client.Views.GalleryLoadableLayout;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.Client.Views.QA_Area;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Enums.ServiceErrorKey;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionInfos;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.Types.BidHistory;
import com.evvator.QxlSoapWrapper.Types.BoolWithMessageResult;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.Types.Category;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.MotorList;
import com.evvator.QxlSoapWrapper.Types.SellerInfo;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddQuestion;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddQuestionParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReply;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReplyParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithFilter;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithFilterParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetQuestionsAnswers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetQuestionsAnswersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_UnRegisterDevice;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_UnRegisterDeviceParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObservers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObserversParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAuctionParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetAvailabilityListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetDeliveryListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorLists;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetMotorListsParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetPaymentMethodListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfos;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfosParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetStateListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetWarrantyListParams;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewItemActivity extends MasterActivity implements AsyncTaskResult,
        GalleryLoadableLayout.OnGalleryItemClickListener {
    /**
     * Auction number being shown. It is read from saved state or the "AuctionNr" intent extra, and
     * becomes 0 when the intent lacks that extra. onSaveInstanceState writes it back so a
     * recreated activity reloads the same listing.
     */
    protected int AuctionNr;

    protected ToggleButton ViewItemAddFavorite;

    protected Button ViewItemAddObserver;

    protected View ViewItemLayoutBid;

    protected View ViewItemLayoutSellerArticles;

    protected View ViewItemLayoutInfos, ViewItemLayoutMotorInfos, ViewItemLayoutEquipment;

    protected View ViewItemLayoutObserver;

    protected ImageButton Twitter;

    protected ImageButton Email;

    protected ImageButton Facebook;

    protected ImageButton Google;

    protected DynamicDateView endDate;

    protected TextView ViewItemAuctionNumber;

    protected TextView ViewItemSubTitle;

    protected TextView ViewItemTitle;

    protected TextView ViewItemPriceNextOffer;

    protected TextView ViewItemBuyNowAmount;

    protected EditText BidAmount;

    protected Spinner BidQty;

    protected TextView ViewItemShipping;

    protected TextView ViewItemQte;

    protected TextView ViewItemState;

    protected TextView ViewItemDelivery;

    protected TextView ViewItemLocalite;

    protected TextView ViewItemBestBidder;

    protected TextView ViewItemMaxBid;

    protected TextView ViewItemMaxBidQty;

    protected TextView ViewItemNbViews;

    protected TextView ViewItemAvailability;

    protected TextView ViewItemEndDate;

    protected TextView ViewItemSellerName;

    protected TextView ViewItemPriceBuyNow;

    protected View ViewItemLayoutMain;

    protected TextView ViewItemImgZoom;

    protected TextView ViewItemRating;

    protected TextView ViewItemTelClassified;

    protected TextView ViewItemLblTelClassified;

    protected TextView ViewItemLblBidHelp;

    protected TextView ViewItemLblChfBid;

    protected TextView ViewItemLblChfBuyNow;

    protected TextView ViewItemLblTempsRestant;

    protected TextView ViewItemLblSellerArticles;

    protected View ViewItemLayoutDetails;

    protected View ViewItemLayoutShowDescription, ViewItemLayoutShowQAs, ViewItemLayoutShowDetails,
            ViewItemLayoutShowBids, ViewItemLayoutShowInfos;

    protected TextView ViewItemLblShowDescription, ViewItemLblShowQAs, ViewItemLblShowDetails,
            ViewItemLblShowInfos;

    protected ImageView img;

    protected ImageView loading;

    protected Button ViewItemLblShowBids;

    protected View ViewItemLayoutLoading;

    protected TextView ViewItemLblPhone;

    /**
     * How the logged-in user relates to this listing. It starts from the "FolderType" extra, from
     * saved state or as Custom, and the seller-info callback refines it. Its value decides whether
     * buyer-specific details are downloaded and which of them are shown.
     */
    protected EFolderType folderType;

    protected Button btnMakeOffer;

    protected Button btnBuyNow;

    /**
     * Values for the "BidType" extra sent to ConfirmBid. Buy-now flows send BIDTYPE_FIXPRICE and
     * bid flows send BIDTYPE_AUCTION.
     */
    public static final int BIDTYPE_UNKNOWN = -1;

    public static final int BIDTYPE_FIXPRICE = 0;

    public static final int BIDTYPE_AUCTION = 1;

    String titleAd = null;

    /**
     * Gallery loader parameters with one entry per image. The seller-info callback rebuilds the
     * array on every display pass, and each entry becomes one thumbnail.
     */
    private AsyncImageLoaderParams[] params;

    private GalleryLoadableLayout mCategoriesGallery;

    private TableRow.LayoutParams mLayoutParams;

    private RelativeLayout.LayoutParams mRowLayoutParams;

    public String MyCategoryUrl;

    public String name;

    private WebView viewDescription;

    private int sellerId = 0;

    private ArrayList<Auction_QA> qas;

    private QA_Area mQuestionsAnswers;

    /**
     * Analytics level-2 id looked up by resource name from the top category of the listing. It
     * stays -1 until the first category chain with at least one entry is seen, and both buy and
     * bid click tracking pass it on.
     */
    private int mLevel2Id = -1;

    /**
     * auction, bids and auctionInfos are always replaced together, by onWsResult on a foreground
     * load and by the background refresh callback. Every view is rendered from these three fields,
     * so their values must match one another.
     */
    protected Auction auction;

    protected List<BidHistory> bids;

    protected AuctionInfos auctionInfos;

    byte[] byteArrayImage;

    /**
     * Base site address built by shareIt from the partner id and the OS language. It is rebuilt on
     * every share.
     */
    public static String URL;

    /**
     * Language code of the device locale, stored in onCreate. shareIt compares it with "fr" to
     * choose the host and with "de" to add a word to the shared title.
     */
    public static String osLanguage;

    /**
     * Set in onPause and cleared in onResume. While it is true, bgRefresh runs a final refresh but
     * does not post itself again.
     */
    private boolean paused = false;

    /**
     * Created while the activity is being built, so it posts to the main thread's looper. This
     * lets bgRefresh and the refresh animation touch views directly.
     */
    private Handler handler = new Handler();

    private ToggleButton toggleAutodaten;

    private ToggleButton toggleDescription;

    private ToggleButton toggleConditions;

    private ToggleButton toggleQA;

    private ToggleButton toggleEquipment;

    protected Button btnFollowAuction;

    private ToggleButton toggleBidList;

    protected ImageView refresh;

    protected View ViewItemQALayout;

    /**
     * Last foreground load task started by getAuction. Background refreshes use their own local
     * task, so onCancel and onResume only ever check the status of this one.
     */
    protected GetAuction getAuction;

    private TableLayout ViewItemBidsTable;

    /**
     * Bid whose Actif flag is 1, found while displaying the bids. ConfirmBid receives it as
     * "BidWinner", and the folder-type logic compares its IDU with the logged account.
     */
    protected BidHistory winner;

    /**
     * Text shown when a lookup id is -1, read once in onCreate from resources.
     */
    private String notDefined;

    public static SharedPreferences prefs;

    /*
     * Applies autodata
     */
    private TextView ViewItemBodyType;

    private TextView ViewItemBrand;

    private TextView ViewItemVehicleType;

    private TextView ViewItemModel;

    private TextView ViewItemVersion;

    private TextView ViewItemInitialRegistration;

    private TextView ViewItemDoor;

    private TextView ViewItemDrivingWheels;

    private TextView ViewItemPowerHP;

    private TextView ViewItemNewPrice;

    private TextView ViewItemGuarantee;

    private TextView ViewItemLastMFKCheck;

    private TextView ViewItemCylinders;

    private TextView ViewItemCCM;

    private TextView ViewItemInternalId;

    private TextView ViewItemFuel;

    private TextView ViewItemInteriorColor;

    private TextView ViewItemExteriorColor;

    private TextView ViewItemSeats;

    private TextView ViewItemWeight;

    private TextView ViewItemCO2Emission;

    private TextView ViewItemDate;

    private TextView ViewItemVehicleID;

    /**
     * Partner id from MasterActivity. Every label lookup task (motor lists, states, availability,
     * delivery, payment, warranty) is called with it.
     */
    private int detectedPartner;

    private TextView ViewItemGears;

    private TextView ViewItemTransmission;

    private TextView ViewItemFuelEfficiency;

    private TextView ViewItemFuelConsumption;

    private TextView ViewItemKilometres;

    private TextView ViewItemOptionalEquipment;

    private TextView ViewItemStandardEquipment;

    private BuyerAuction buyerAuction;

    /**
     * Intent URI string for a custom action. It is set only when the activity was launched with
     * ACTION_MAIN and stays null otherwise.
     */
    public String AndroidUrl;

    /**
     * Polling loop that ticks every 500 ms. elapse counts down the milliseconds to the next
     * reload. For example, a delay of 10000 gives twenty ticks that decrement elapse to 0, and the
     * next tick then triggers refreshAuctionInBackground. The first post from onWsResult is
     * already delayed by getRefreshDelay, and elapse starts at 0, so that first run reloads at
     * once.
     */
    private Runnable bgRefresh = new Runnable() {
        private int elapse;

        public void run() {
            // While the countdown is running, or before any auction data exists, the loop only
            // subtracts one tick and posts itself again. It does no network work in that state.
            if (elapse != 0 || auctionInfos == null) {
                elapse -= 500;
                handler.postDelayed(this, 500);
            } else {
                // Returns 0 when the listing is closed or missing. In that case the condition
                // below is false, nothing is reposted, and the loop ends until onResume or a new
                // load posts it again.
                int delay = refreshAuctionInBackground();

                // The loop is rescheduled only for an open listing with a non-zero delay while the
                // screen is not paused. Pausing therefore ends the chain after the current run.
                if (!auctionInfos.Closed && delay != 0 && !paused) {
                    elapse = delay;
                    // Builds the refresh icon animation from the delay so that the icon spins
                    // during the wait before the next reload.
                    final AnimationDrawable d = createRefreshImage(delay);
                    refresh.setVisibility(View.VISIBLE);
                    refresh.setBackgroundDrawable(d);
                    ((AnimationDrawable) refresh.getBackground()).start();
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    private SensorDetector sensors;

    /**
     * Posts a reply to one question. The tapped view's tag must hold the Auction_QA being
     * answered, and its editing fields supply the text, the visibility flag and the send-mail
     * flag.
     */
    private View.OnClickListener listenerAnswer = new View.OnClickListener() {

        public void onClick(View v) {
            Auction_QA qa = (Auction_QA) v.getTag();

            // The question id is passed as the event value, with the listing id as its label.
            analytics.trackEvent("Reply", Integer.toString(auction.LiveAuctionID), qa.IdQA);

            new AddReply(getBaseContext()).execute(new AddReplyParams(auction.LiveAuctionID, qa.IdQA,
                    qa.editingText.toString(), qa.editingIsVisible, qa.editingSendMail, new AsyncTaskResult() {

                        @Override
                        public void onWsResult(Object data) {
                            BoolWithMessageResult result = (BoolWithMessageResult) data;
                            if (result == null) {
                                Toast.makeText(getBaseContext(), getString(R.string.AlertErrorReplyPosted),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // An EmptyDescription error gets its own message. Other errors
                                // get the general error message, and success reloads the list.
                                if (result.HasError
                                        && result.MessageKey.equalsIgnoreCase(ServiceErrorKey.EmptyDescription
                                                .toString())) {
                                    String errorMessage = getString(R.string.add_reply_empty_desc);
                                    Toast.makeText(getBaseContext(),
                                            getString(R.string.AlertErrorReplyPosted) + "\n" + errorMessage,
                                            Toast.LENGTH_SHORT).show();
                                } else if (result.HasError) {
                                    Toast.makeText(getBaseContext(), getString(R.string.AlertErrorReplyPosted),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getBaseContext(), getString(R.string.AlertReplyPosted),
                                            Toast.LENGTH_SHORT).show();
                                    reloadQuestionsAnswers();
                                }
                            }
                        }

                        @Override
                        public void onWsCancelled() {
                        }
                    }));
        }
    };

    /**
     * Shows only a long warning toast. No bid or buy flow starts from here.
     */
    private View.OnClickListener bidYoursAuction = new View.OnClickListener() {

        public void onClick(View v) {
            // Show a warning message
            Toast
                    .makeText(getApplicationContext(),
                            getResources().getString(R.string.ViewItemBidYourArticle), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The send view's tag must hold the EditText with the question text. An empty text never
     * reaches the service.
     */
    private View.OnClickListener listenerQuestion = new View.OnClickListener() {

        public void onClick(View v) {
            // Disabled before sending so repeated taps cannot post the same question again.
            // It is turned back on when nothing was posted, and otherwise by reloadQuestionsAnswers.
            mQuestionsAnswers.getAnswerSendBtn().setEnabled(false);
            // Only text that is not empty is sent; otherwise a prompt toast appears and the button
            // is turned back on.
            EditText txt = (EditText) v.getTag();
            if (StringUtils.isNotEmpty(txt.getText().toString())) {
                analytics.trackEvent("Question", Integer.toString(auction.LiveAuctionID), 0);
                new AddQuestion(getBaseContext()).execute(new AddQuestionParams(auction.LiveAuctionID, txt.getText()
                        .toString(), new AsyncTaskResult() {

                    @Override
                    public void onWsResult(Object data) {
                        BoolWithMessageResult result = (BoolWithMessageResult) data;

                        if (result == null) {
                            Toast.makeText(getBaseContext(), getString(R.string.AlertErrorQuestionPosted),
                                    Toast.LENGTH_SHORT).show();
                            mQuestionsAnswers.getAnswerSendBtn().setEnabled(true);
                        } else {
                            if (result.HasError) {
                                // On a service error the raw MessageKey is added to the toast, and
                                // the send button is turned back on so the user can retry.
                                Toast.makeText(getBaseContext(),
                                        getString(R.string.AlertErrorQuestionPosted) + "\n" + result.MessageKey,
                                        Toast.LENGTH_SHORT).show();
                                mQuestionsAnswers.getAnswerSendBtn().setEnabled(true);
                            } else {
                                Toast.makeText(getBaseContext(), getString(R.string.AlertQuestionPosted),
                                        Toast.LENGTH_SHORT).show();
                                reloadQuestionsAnswers();
                            }
                        }
                    }

                    @Override
                    public void onWsCancelled() {
                    }
                }));
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.write_message), Toast.LENGTH_SHORT).show();
                mQuestionsAnswers.getAnswerSendBtn().setEnabled(true);
            }
        }
    };

    /**
     * Opens the search results screen with a SearchParams whose only filter is the seller's
     * customer number, so it lists the other articles of this seller.
     */
    private View.OnClickListener listenerSellerArticles = new View.OnClickListener() {

        public void onClick(View v) {
            SearchParams objSearch = new SearchParams();
            objSearch.SellerCustomerNr = auction.UserID;

            Intent intent = new Intent("com.evvator.client.SEARCH_RESULT");
            intent.putExtra("objSearchAdv", objSearch);
            startActivityForResult(intent, 0);
        }
    };

    /**
     * Each section toggle sets its button's checked state to whether the section was shown before
     * the click, and then flips visibility. After a click that hides the section the button is
     * checked, and after one that shows it the button is unchecked. isShown is also false when an
     * ancestor is hidden, so a section under a hidden parent is made visible.
     */
    private View.OnClickListener listenerShowQA = new View.OnClickListener() {

        public void onClick(View v) {
            toggleQA.setChecked(ViewItemQALayout.isShown());
            if (!ViewItemQALayout.isShown()) {
                ViewItemQALayout.setVisibility(View.VISIBLE);
            } else {
                ViewItemQALayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same show-hide pattern for the bid history table, tied to toggleBidList.
     */
    private View.OnClickListener listenerShowBids = new View.OnClickListener() {

        public void onClick(View v) {
            toggleBidList.setChecked(ViewItemBidsTable.isShown());
            if (!ViewItemBidsTable.isShown()) {
                ViewItemBidsTable.setVisibility(View.VISIBLE);
            } else {
                ViewItemBidsTable.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same pattern for the details block with conditions, payment and warranty, tied to
     * toggleConditions.
     */
    private View.OnClickListener listenerShowConditions = new View.OnClickListener() {

        public void onClick(View v) {
            toggleConditions.setChecked(ViewItemLayoutDetails.isShown());
            if (!ViewItemLayoutDetails.isShown()) {
                ViewItemLayoutDetails.setVisibility(View.VISIBLE);
            } else {

                ViewItemLayoutDetails.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same pattern for the vehicle data block. Its header is made clickable only for listings with
     * Motor data.
     */
    private View.OnClickListener listenerShowAutodaten = new View.OnClickListener() {

        public void onClick(View v) {
            toggleAutodaten.setChecked(ViewItemLayoutMotorInfos.isShown());
            if (!ViewItemLayoutMotorInfos.isShown()) {
                ViewItemLayoutMotorInfos.setVisibility(View.VISIBLE);
            } else {

                ViewItemLayoutMotorInfos.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same pattern for the equipment block, also wired only for vehicle listings.
     */
    private View.OnClickListener listenerShowEquipment = new View.OnClickListener() {

        public void onClick(View v) {
            toggleEquipment.setChecked(ViewItemLayoutEquipment.isShown());
            if (!ViewItemLayoutEquipment.isShown()) {
                ViewItemLayoutEquipment.setVisibility(View.VISIBLE);
            } else {

                ViewItemLayoutEquipment.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same pattern for the description WebView. onCreate starts its toggle as checked, unlike the
     * other sections.
     */
    private View.OnClickListener listenerShowDescription = new View.OnClickListener() {

        public void onClick(View v) {
            toggleDescription.setChecked(viewDescription.isShown());
            if (!viewDescription.isShown()) {
                viewDescription.setVisibility(View.VISIBLE);
            } else {
                viewDescription.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A ToggleButton has already flipped its checked state when this listener runs. Checked
     * therefore means the user has just added the listing, and unchecked means they have just
     * removed it from the local favorites database.
     */
    private OnClickListener addFavoriteListener = new OnClickListener() {

        public void onClick(View v) {
            if (ViewItemAddFavorite.isChecked()) {
                Log.d("123123", "check");
                saveFavoriteItem(getBaseContext());
            } else {
                deleteFavoriteItem(auction.LiveAuctionID);
                Log.d("123123", "nocheck");
            }
        }
    };

    /**
     * The tag of the tapped button names the share type (set in onCreate). Sharing goes ahead only
     * when CheckConnectivity from MasterActivity reports a connection.
     */
    private OnClickListener listenerShareIt = new OnClickListener() {
        public void onClick(View v) {

            if (CheckConnectivity()) {

                shareIt((String) v.getTag());
            }

        }
    };

    /**
     * Builds a short link and a title for the listing and hands them to the AddThis sharer. The
     * host depends on the partner id and, for partner 2, on whether the language is French; any
     * other partner gets the default host. The link path is "buy/<category>/<title>/v/an<id>",
     * with both slugs from titleToLink. For example, category "Home & Garden", title "Oak Table
     * 2m" and id 12345 give "buy/home-garden/oak-table-2m/v/an12345", which TinyUrl.create then
     * shortens.
     */
    public void shareIt(String type) {

        if (type != null) {
            String titleAd;
            if (MainStatics.currentCountry.PartnerID == 12)
                titleAd = "auctions-dk.example";
            else if (MainStatics.currentCountry.PartnerID == 14)
                titleAd = "auctions-gr.example";
            else if (MainStatics.currentCountry.PartnerID == 20)
                titleAd = "auctions-no.example";
            else if (MainStatics.currentCountry.PartnerID == 2) {
                if (osLanguage.equals("fr")) {
                    titleAd = "fr.auctions-ch.example";
                } else
                    titleAd = "auctions-ch.example";
            } else
                titleAd = "auctions-ch.example";

            // Stored in the static URL field, so the last share leaves the base address there.
            URL = "http://www." + titleAd + "/";

            // Only for German does the host text shared as the title get an extra word. Other
            // languages share the bare host.
            if (osLanguage.equals("de")) {
                titleAd = titleAd + " gefunden";
            }
            // The category name comes from the local categories database by the category id of the
            // listing. The database is closed before the name is used.
            DbCategories sqlCategories = new DbCategories(getApplicationContext());
            Category cat = sqlCategories.getCategory(auction.CategoryID);
            sqlCategories.close();
            name = cat.Name.toString();

            String url = TinyUrl.create(URL + "buy/" + titleToLink(name) + "/"
                    + titleToLink(ViewItemTitle.getText().toString()) + "/v/an" + auction.LiveAuctionID);

            String description = getString(R.string.EmailTitle) + " " + titleAd + ": "
                    + ViewItemTitle.getText().toString();

            try {
                // The description goes in the last argument for the twitter share type and in the
                // fourth argument for every other type.
                if (type.equals("twitter"))
                    AddThis.shareItem(ViewItemActivity.this, type, url, "", description);
                else
                    AddThis.shareItem(ViewItemActivity.this, type, url, description, "");
            } catch (ATDatabaseException e) {
                e.printStackTrace();
            } catch (ATSharerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Joins the multi-line seller address into a single comma-separated query for the map. For
     * example, "Main St 1\n\n1000 Town" first becomes "Main St 1,,1000 Town" and then "Main St
     * 1,1000 Town".
     */
    private OnClickListener listenerAddress = new OnClickListener() {
        public void onClick(View v) {
            String address = ((TextView) findViewById(R.id.ViewItemSellerAddress)).getText().toString();
            address = address.replace("\n", ",");
            address = address.replace(",,", ",");
            startGoogleMap(address);
        }
    };

    private OnClickListener listenerLocalite = new OnClickListener() {
        public void onClick(View v) {
            // Uses the displayed locality text, "zip city, country", as the map query.
            startGoogleMap(((TextView) v).getText().toString());
        }
    };

    /**
     * ACTION_CALL places the call directly, with no dialer step. displayDetails attaches this
     * listener to the phone button only when its permission check finds CALL_PHONE.
     */
    private OnClickListener listenerCall = new OnClickListener() {
        public void onClick(View v) {
            String uri = "tel:" + auction.BuyerTel1.trim();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            startActivity(intent);
        }
    };

    /**
     * Opens a chooser for a plain-text mail addressed to the contact email of the listing, with
     * the listing title as the subject.
     */
    private OnClickListener listenerEmail = new OnClickListener() {
        public void onClick(View v) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { auction.BuyerEmail });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, auction.getTitle());
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
    };

    /**
     * A sensor gesture acts as a shortcut for the main action. It fires when the second value of
     * the event is above 12, the listing is loaded, open and not a classified, and the user is not
     * its seller (or is not logged in). Auction channels click the bid button and other channels
     * click buy-now. The gesture goes through the same listeners as a tap, so their login redirect
     * applies too.
     */
    private SensorListener sensorListenerBid = new SensorListener() {
        public void onValueChange(SensorEvent evt) {
            if (evt.values[1] > 12) {

                if (auctionInfos != null && auction != null && !auctionInfos.Closed && !auction.isClassified()
                        && (!AccountServiceClient.isLogged() || auction.UserID != AccountServiceClient.loggedAccount.iD)) {

                    if (auction.Channel == EChannel.Auction || auction.Channel == EChannel.AuctionFixed) {
                        analytics.trackEvent("SensorBid", Integer.toString(auction.LiveAuctionID), 0);
                        btnMakeOffer.performClick();
                    } else {
                        analytics.trackEvent("SensorBid", Integer.toString(auction.LiveAuctionID), 0);
                        btnBuyNow.performClick();
                    }
                }
            }
        }
    };

    /**
     * The selected state, not a toggle, marks whether the listing is in HomeActivity's observer
     * list. When it is not observed, the observer setup screen opens, and onActivityResult later
     * re-reads the list to update the button. When it is observed, the observer is deleted on the
     * server and then locally.
     */
    private OnClickListener addObserverListener = new OnClickListener() {

        public void onClick(View v) {

            if (!ViewItemAddObserver.isSelected()) {
                Intent intent = new Intent(getApplication(), ObserverAuction.class);
                intent.putExtra("auction", auction);
                startActivityForResult(intent, MainStatics.REQUESTCODE_OBSERVER);
            } else {
                deleteObserverItem(auction.LiveAuctionID);
                Log.d("123123", "nocheck");
            }

        }
    };

    /**
     * When logged in, opens ConfirmBid as a fixed-price purchase of the full Quantity. Otherwise
     * it starts auto-login, and onActivityResult repeats this same launch when login was not
     * cancelled.
     */
    private OnClickListener listenerBuyNow = new OnClickListener() {

        public void onClick(View v) {
            QXLAnalytics.getInstance().trackATClick(mLevel2Id, R.string.at_click_buy_now, ATParams.clicType.action);

            if (AccountServiceClient.loggedAccount != null) {

                Intent intent = new Intent(getApplication(), ConfirmBid.class);
                intent.putExtra("auction", auction);
                intent.putExtra("BidType", ViewItemActivity.BIDTYPE_FIXPRICE);
                intent.putExtra("BidQty", auction.Quantity);
                startActivityForResult(intent, MainStatics.REQUESTCODE_CONFIRMBID);

            } else {

                Intent intent = new Intent("com.evvator.client.AUTOLOGIN");
                startActivityForResult(intent, MainStatics.REQUESTCODE_LOGIN_BUY_NOW);

            }
        }
    };

    /**
     * Same login gate as buy-now, but for an auction bid. The current winning bid is passed along
     * with it.
     */
    private OnClickListener listenerBid = new OnClickListener() {

        public void onClick(View v) {
            QXLAnalytics.getInstance().trackATClick(mLevel2Id, R.string.at_click_place_bid, ATParams.clicType.action);

            if (AccountServiceClient.loggedAccount != null) {

                Intent intent = new Intent(getApplication(), ConfirmBid.class);
                intent.putExtra("auction", auction);
                intent.putExtra("BidType", ViewItemActivity.BIDTYPE_AUCTION);
                intent.putExtra("BidWinner", winner);
                startActivityForResult(intent, MainStatics.REQUESTCODE_CONFIRMBID);

            } else {

                Intent intent = new Intent("com.evvator.client.AUTOLOGIN");
                startActivityForResult(intent, MainStatics.REQUESTCODE_LOGIN_BID);

            }
        }
    };

    /**
     * Opens the full-screen gallery at the first image. It is attached only when the listing has
     * images.
     */
    private OnClickListener listenerZoom = new OnClickListener() {

        public void onClick(View v) {
            Intent bundle = new Intent(getApplication(), GalleryViewActivity.class);
            bundle.putExtra("auctionNr", auction.LiveAuctionID);
            bundle.putExtra("imagesCount", auction.ImagesCount);
            bundle.putExtra("index", 0);
            bundle.putExtra("CurrentImagesVersion", auction.CurrentImagesVersion);
            startActivity(bundle);
        }
    };

    /**
     * Opens the seller's profile by customer number.
     */
    private OnClickListener listenerSeller = new OnClickListener() {

        public void onClick(View v) {
            Intent viewArticleIntent = new Intent(getApplication(), View_User.class);
            viewArticleIntent.putExtra("CustomerNr", auction.UserID);
            startActivityForResult(viewArticleIntent, 0);
        }
    };

    /**
     * Entry point. No auction data exists yet, so all content-dependent work waits for onWsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        reqTitle();
        window = getWindow();
        // Window features must be requested before setContentView. Android throws if a feature is
        // requested after content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_item);
        Initialize();
        Resources resources = getApplication().getResources();
        detectedPartner = getDetectedPartner();

        // Keeps the soft keyboard hidden on entry even though the question fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Only a launch through ACTION_MAIN fills AndroidUrl; any other launch leaves it null.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            AndroidUrl = new Intent("com.commonsware.android.MY_ACTION").toUri(Intent.URI_INTENT_SCHEME).toString();

        }
        // Used to pick the share link language

        osLanguage = getResources().getConfiguration().locale.getLanguage();
        // Read once so every label lookup can reuse it when its id is -1.
        notDefined = getString(R.string.ViewItemNotDefined);

        loading = (ImageView) findViewById(R.id.ViewItemLoadingImage);
        toggleAutodaten = (ToggleButton) findViewById(R.id.ViewItemAutodatenImage);
        // Starting toggle states: only the description toggle starts checked; the vehicle data,
        // conditions, Q&A, bid list and equipment toggles start unchecked.
        toggleAutodaten.setChecked(false);
        toggleDescription = (ToggleButton) findViewById(R.id.ViewItemDescriptionImage);
        toggleDescription.setChecked(true);
        viewDescription = (WebView) findViewById(R.id.webView);
        toggleConditions = (ToggleButton) findViewById(R.id.ViewItemConditionsImage);
        toggleConditions.setChecked(false);
        ViewItemQALayout = findViewById(R.id.VI_QALayout);
        toggleQA = (ToggleButton) findViewById(R.id.ViewItemQuestionsAnswersImage);
        toggleQA.setChecked(false);
        toggleBidList = (ToggleButton) findViewById(R.id.ViewItemBidListImage);
        toggleBidList.setChecked(false);
        toggleEquipment = (ToggleButton) findViewById(R.id.ViewItemEquipmentImage);
        toggleEquipment.setChecked(false);

        img = (ImageView) findViewById(R.id.ViewItemImg);
        ViewItemLayoutBid = findViewById(R.id.ViewItemLayoutBid);
        ViewItemDate = (TextView) findViewById(R.id.ViewItemDate);
        ViewItemTitle = (TextView) findViewById(R.id.ViewItemTitle);
        ViewItemBidsTable = (TableLayout) findViewById(R.id.BidsTable);
        ViewItemSubTitle = (TextView) findViewById(R.id.ViewItemSubTitle);
        ViewItemAuctionNumber = ((TextView) findViewById(R.id.ViewItemArticleNumber));
        ViewItemQte = (TextView) findViewById(R.id.ViewItemQte);
        ViewItemState = (TextView) findViewById(R.id.ViewItemEtat);
        ViewItemBrand = (TextView) findViewById(R.id.ViewItemBrand);
        endDate = ((DynamicDateView) findViewById(R.id.ViewItemTempsRestant));
        ViewItemPriceNextOffer = (TextView) findViewById(R.id.ViewItemNextOffer);
        ViewItemPriceBuyNow = (TextView) findViewById(R.id.ViewItemBuyNow);
        ViewItemEndDate = (TextView) findViewById(R.id.ViewItemEndDate);
        ViewItemNbViews = (TextView) findViewById(R.id.ViewItemNbViews);
        ViewItemSellerName = (TextView) findViewById(R.id.ViewItemSellerName);
        ViewItemLocalite = (TextView) findViewById(R.id.ViewItemLocalite);
        ViewItemTelClassified = (TextView) findViewById(R.id.ViewItemTelClassified);
        ViewItemLblTelClassified = (TextView) findViewById(R.id.ViewItemLblTelClassified);
        ViewItemRating = (TextView) findViewById(R.id.ViewItemRating);
        ViewItemAvailability = (TextView) findViewById(R.id.ViewItemAvailability);
        ViewItemDelivery = (TextView) findViewById(R.id.ViewItemDelivery);
        ViewItemShipping = (TextView) findViewById(R.id.ViewItemShipping);
        ViewItemLblPhone = (TextView) findViewById(R.id.ViewItemLblPhone);
        ViewItemBestBidder = (TextView) findViewById(R.id.ViewItemBestBidder);

        ViewItemMaxBid = (TextView) findViewById(R.id.ViewItemMaxBid);
        ViewItemMaxBidQty = (TextView) findViewById(R.id.ViewItemMaxBidQty);

        btnBuyNow = (Button) findViewById(R.id.ViewItemBtnBuyNow);
        btnMakeOffer = (Button) findViewById(R.id.ViewItemBtnPlaceBid);
        mCategoriesGallery = (GalleryLoadableLayout) findViewById(R.id.select_template_gallery);
        ViewItemAddObserver = (Button) findViewById(R.id.ViewItemImgAddObserver);
        ViewItemAddFavorite = ((ToggleButton) findViewById(R.id.ViewItemImgAddFavorite));
        ViewItemLblSellerArticles = (TextView) findViewById(R.id.ViewItemLblSellerArticles);
        refresh = (ImageView) findViewById(R.id.ViewItemImgRefresh);
        // Hidden until the first background refresh cycle attaches the countdown animation.
        refresh.setVisibility(View.INVISIBLE);

        ViewItemLayoutLoading = findViewById(R.id.ViewItemLayoutLoading);
        ViewItemLayoutMain = findViewById(R.id.ViewItemLayoutMain);

        ViewItemLayoutSellerArticles = findViewById(R.id.ViewItemLayoutSellerArticles);
        ViewItemLayoutInfos = findViewById(R.id.ViewItemLayoutInfos);
        ViewItemLayoutMotorInfos = findViewById(R.id.ViewItemLayoutMotorInfos);
        ViewItemLayoutEquipment = findViewById(R.id.ViewItemLayoutEquipment);
        ViewItemLayoutDetails = findViewById(R.id.ViewItemLayoutDetails);

        Facebook = (ImageButton) findViewById(R.id.Facebook);
        Twitter = (ImageButton) findViewById(R.id.Twitter);
        Email = (ImageButton) findViewById(R.id.Email);
        Google = (ImageButton) findViewById(R.id.Google);

        // The tags are the share type strings that listenerShareIt reads back and passes to
        // shareIt.
        Twitter.setTag("twitter");
        Email.setTag("mailto");
        Facebook.setTag("facebook");
        Google.setTag("google_plusone_share");

        Twitter.setOnClickListener(listenerShareIt);
        Email.setOnClickListener(listenerShareIt);
        Facebook.setOnClickListener(listenerShareIt);
        Google.setOnClickListener(listenerShareIt);

        btnBuyNow.setOnClickListener(listenerBuyNow);
        btnMakeOffer.setOnClickListener(listenerBid);

        ViewItemAddObserver.setOnClickListener(addObserverListener);
        ViewItemAddFavorite.setOnClickListener(addFavoriteListener);

        ViewItemLblSellerArticles.setOnClickListener(listenerSellerArticles);

        ((TextView) findViewById(R.id.ViewItemSellerAddress)).setOnClickListener(listenerAddress);
        ((TextView) findViewById(R.id.ViewItemLocalite)).setOnClickListener(listenerLocalite);

        // Saved state takes priority over the intent. folderType is stored as the enum name, and
        // valueOf throws IllegalArgumentException for any text that is not an exact constant name.
        if (savedInstanceState != null) {
            AuctionNr = savedInstanceState.getInt("AuctionNr");
            folderType = EFolderType.valueOf(savedInstanceState.getString("folderType"));
        } else {
            Intent intent = getIntent();
            AuctionNr = intent.getIntExtra("AuctionNr", 0);

            // Without a "FolderType" extra the screen starts as Custom, and the seller-info
            // callback may refine it later.
            String extraFolderType = intent.getStringExtra("FolderType");
            if (extraFolderType != null) {
                folderType = EFolderType.valueOf(extraFolderType);
            } else {
                folderType = EFolderType.Custom;
            }
        }

        analytics.trackPage("/ViewItem", "articleNr=" + AuctionNr);

        // The sensor gesture is on unless the preference turns it off. The detector is registered
        // in onResume and unregistered in onPause.
        boolean sensorActivated = sharedPrefs.getBoolean("ActivateViewItemSensor", true);

        if (sensorActivated) {
            sensors = new SensorDetector(this);
            sensors.bidListener = sensorListenerBid;
        }

        // Starts the first load. Its result arrives in onWsResult, since this activity is the
        // callback.
        getAuction(AuctionNr);

    }

    /**
     * Builds the twelve-frame refresh animation. Each frame lasts a nominal duration of the total
     * divided by 11, truncated. For example, 11000 ms gives 1000 ms per frame, so one pass through
     * all twelve frames takes 12000 ms.
     */
    private final AnimationDrawable createRefreshImage(int duration) {
        duration = (int) (duration / 11.0);
        Resources res = getResources();
        AnimationDrawable d = new AnimationDrawable();
        d.addFrame(res.getDrawable(R.drawable.loading001), duration);
        d.addFrame(res.getDrawable(R.drawable.loading002), duration);
        d.addFrame(res.getDrawable(R.drawable.loading003), duration);
        d.addFrame(res.getDrawable(R.drawable.loading004), duration);
        d.addFrame(res.getDrawable(R.drawable.loading005), duration);
        d.addFrame(res.getDrawable(R.drawable.loading006), duration);
        d.addFrame(res.getDrawable(R.drawable.loading007), duration);
        d.addFrame(res.getDrawable(R.drawable.loading008), duration);
        d.addFrame(res.getDrawable(R.drawable.loading009), duration);
        d.addFrame(res.getDrawable(R.drawable.loading010), duration);
        d.addFrame(res.getDrawable(R.drawable.loading011), duration);
        d.addFrame(res.getDrawable(R.drawable.loading000), duration);

        return d;
    }

    /**
     * Saves only the auction number and the folder type name. The listing itself is loaded again
     * after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v("QxlRicardo", "onSaveInstanceState " + getLocalClassName());
        outState.putInt("AuctionNr", AuctionNr);
        outState.putString("folderType", folderType.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Shows the refresh menu item on this screen, which reloads the listing through
        // getAuction.
        menu.findItem(R.id.itemRefresh).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A manual refresh goes through the full foreground load, with the loading overlay hiding
        // the content until the result arrives.
        if (item.getItemId() == R.id.itemRefresh) {
            getAuction(AuctionNr);
        } else if (item.getItemId() == R.id.itemLogout) {
            // The alias is read before AccountServiceClient.Reset, so the later preference write
            // can still be keyed by it.
            final String aliasUnregistered = AccountServiceClient.loggedAccount.alias;
            HomeActivity.observerAuctions.clear();

            // Unregisters this device from push notifications on the server, using the account id
            // and the ANDROID_ID secure setting. The result is only logged.
            new PushNotif_UnRegisterDevice(getBaseContext()).execute(new PushNotif_UnRegisterDeviceParams(
                    AccountServiceClient.loggedAccount.iD, Settings.Secure.getString(getBaseContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID), new AsyncResult<Boolean>() {

                        @Override
                        public void onResult(Boolean unRegistered) {
                            if (unRegistered) {
                                Log.d("123123", "Device unregistered from auctions-ch.example");
                            }
                        }
                    }));

            // GCMIntentService stores under "<alias>_pushOn" whether the device is registered for push.
            if (sharedPrefs.getBoolean(AccountServiceClient.loggedAccount.alias + "_pushOn", false)) {
                // GCM is unregistered only when the per-alias "_pushOn" preference says the device
                // was registered.
                GCMRegistrar.unregister(this);
                GCMRegistrar.onDestroy(this);
            }
            AccountServiceClient.Reset(getBaseContext());

            // Logout stores false under the alias key and clears the saved password. sharedPrefs
            // is then reloaded before requireLogin runs.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(aliasUnregistered, false);
            editor.putString("Password", "");
            editor.commit();

            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            requireLogin(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows the loading overlay and starts the foreground fetch. The task object is kept in
     * getAuction so that onCancel and onResume can check its status.
     */
    private void getAuction(int auctionNr) {
        startLoading(getString(R.string.AlertFetchingAuction));

        getAuction = new GetAuction(this);
        Log.d("123123", "Auction retrieving:" + String.valueOf(auctionNr));

        getAuction.execute(new GetAuctionParams(auctionNr, -1, this));
    }

    /**
     * A cancelled foreground load closes the screen, because there is nothing to show without a
     * listing.
     */
    public void onWsCancelled() {
        stopProgress();
        finish();
    }

    /**
     * Handles the foreground load result. A null result, or one without an auction, leaves the
     * error text in the loading overlay. Otherwise the three shared fields are replaced, category
     * analytics are sent, the title is URL-decoded, and the listing is displayed. The background
     * refresh is then armed for auction channels only.
     */
    public void onWsResult(Object data) {
        if (data == null) {
            Log.d("123123", "data null");
            loadingError();
        } else if (data instanceof AuctionInfos) {
            auctionInfos = (AuctionInfos) data;
            auction = auctionInfos.auction;
            bids = auctionInfos.Bids;
            if (auction == null) {
                Log.d("123123", "auction null");
                loadingError();
            } else {

                List<QXLAnalytics.ATVariable> vars = new ArrayList<QXLAnalytics.ATVariable>();
                int parentCategoryId = -1;
                // Up to five levels of the category chain become analytics variables. The first
                // level also gives the id used to find the level-2 analytics string.
                List<Category> categoryChain = QXLAnalytics.getInstance().getCategoryChain(auction);

                if (categoryChain.size() > 0) {
                    vars.add(new QXLAnalytics.ATVariable(R.string.at_var_category1_x, categoryChain.get(0).Name));
                    parentCategoryId = categoryChain.get(0).ID;
                }
                if (categoryChain.size() > 1) {
                    vars.add(new QXLAnalytics.ATVariable(R.string.at_var_category2_x, categoryChain.get(1).Name));
                }
                if (categoryChain.size() > 2) {
                    vars.add(new QXLAnalytics.ATVariable(R.string.at_var_category3_x, categoryChain.get(2).Name));
                }
                if (categoryChain.size() > 3) {
                    vars.add(new QXLAnalytics.ATVariable(R.string.at_var_category4_x, categoryChain.get(3).Name));
                }
                if (categoryChain.size() > 4) {
                    vars.add(new QXLAnalytics.ATVariable(R.string.at_var_category5_x, categoryChain.get(4).Name));
                }

                if (parentCategoryId != -1) {
                    // Looks up a string resource named after the top category id, so id 7 gives
                    // "at_level2_category_7". getIdentifier returns 0 when no such resource
                    // exists. The page is tracked only when the chain had at least one entry.
                    mLevel2Id = getResources().getIdentifier("at_level2_category_" + parentCategoryId, "string",
                            "com.evvator.Client");
                    QXLAnalytics.getInstance().trackATPage(mLevel2Id, R.string.at_page_category_detail, vars);
                }

                String title = auction.TextList.get(0).Title;
                // The first text entry's title is URL-decoded in place. When decoding throws, the
                // raw title is kept.
                try {
                    title = URLDecoder.decode(title);
                    auction.TextList.get(0).Title = title;
                } catch (Exception e) {
                }
                Log.v("QxlRicardo", auction.EndDate.toLocaleString());
                displayAuction();
                stopLoading();

                if (auction.Channel == EChannel.Auction || auction.Channel == EChannel.AuctionFixed) {
                    // Removing pending callbacks first keeps a manual refresh from starting a
                    // second polling chain beside the one already running.
                    handler.removeCallbacks(bgRefresh);
                    handler.postDelayed(bgRefresh, getRefreshDelay());
                }

            }
        }
    }

    /**
     * Renders the shared auction data into the views. It runs on the first load and again after
     * every background refresh, so it first hides the optional blocks and then shows them again by
     * channel. Each call also starts the lookup tasks again.
     */
    private void displayAuction() {

        final Text auctionText = auction.TextList.get(0);

        View ViewItemLayoutBuyNowButton = findViewById(R.id.ViewItemLayoutBuyNowButton);
        View ViewItemLayoutPhone = findViewById(R.id.ViewItemLayoutPhone);
        View ViewItemLayoutEmail = findViewById(R.id.ViewItemLayoutEmail);
        View ViewItemLayoutAddress = findViewById(R.id.ViewItemLayoutAddress);
        View ViewItemLayoutBidButton = findViewById(R.id.ViewItemLayoutBidButton);
        View ViewItemLayoutMaxBid = findViewById(R.id.ViewItemLayoutMaxBid);

        findViewById(R.id.ViewItemQuestionsAnswers).setOnClickListener(listenerShowQA);
        findViewById(R.id.ViewItemBidList).setOnClickListener(listenerShowBids);
        findViewById(R.id.ViewItemConditions).setOnClickListener(listenerShowConditions);
        findViewById(R.id.ViewItemDescription).setOnClickListener(listenerShowDescription);

        // Check if auction is favourite or not
        final DbFavorites db = new DbFavorites(getBaseContext());
        // Read from the local favorites database each time, so the toggle follows changes made on
        // other screens.
        ViewItemAddFavorite.setChecked(db.isFavorite(auction.LiveAuctionID));
        db.close();

        // Check if auction is in observers list
        ViewItemAddObserver.setSelected(HomeActivity.observerAuctions.contains(auction.LiveAuctionID));

        // Remove everything specific(categories)
        ViewItemLayoutBuyNowButton.setVisibility(View.GONE);
        // Hides the buy-now, phone, email, address, bid button, max-bid and seller-articles
        // blocks. The channel logic below turns on only the ones that apply.
        btnBuyNow.setVisibility(View.GONE);
        ViewItemLayoutPhone.setVisibility(View.GONE);
        ViewItemLayoutEmail.setVisibility(View.GONE);
        ViewItemLayoutAddress.setVisibility(View.GONE);
        ViewItemLayoutBidButton.setVisibility(View.GONE);
        ViewItemLayoutMaxBid.setVisibility(View.GONE);
        ViewItemLayoutSellerArticles.setVisibility(View.GONE);

        // Load main image
        if (auction.ImagesCount > 0) {
            // The main picture is requested at size 2. The gallery thumbnails built later use size
            // 1.
            AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
            asyncLoaderParams.auctionNr = auction.LiveAuctionID;
            asyncLoaderParams.CurrentImagesVersion = auction.CurrentImagesVersion;
            asyncLoaderParams.hasImage = true;
            asyncLoaderParams.size = 2;
            asyncLoaderParams.img = img;

            ImageHelper.displayImage(this, asyncLoaderParams, img);
        } else {
            img.setImageDrawable(getResources().getDrawable(R.drawable.noimg_min));
            // Without images the placeholder is shown, taps on the image are disabled and the
            // gallery is removed.
            img.setClickable(false);
            mCategoriesGallery.setVisibility(View.GONE);
        }

        // Load common data
        ViewItemTitle.setText(Html.fromHtml(auctionText.Title).toString());
        // A null or empty subtitle hides the subtitle view instead of showing an empty line.
        if (auctionText.Subtitle != null && auctionText.Subtitle.length() != 0)
            ViewItemSubTitle.setText(Html.fromHtml(auctionText.Subtitle).toString());
        else {
            ViewItemSubTitle.setVisibility(View.GONE);
        }
        ViewItemAuctionNumber.setText(Integer.toString(auction.LiveAuctionID));
        ViewItemQte.setText(Integer.toString(auction.CurrentQuantity));
        ViewItemEndDate.setText(Format.date(auction.EndDate));
        ViewItemDate.setText(Format.date(auction.EndDate));
        ViewItemNbViews.setText(Integer.toString(auction.Visits));

        // The flags are AtomicBoolean because the delivery-list callback captures them, and
        // captured locals must be final. Each flag records whether a field still needs its text
        // from the delivery list.
        final AtomicBoolean viewItemDeliveryUpdate = new AtomicBoolean(false);
        // Delivery id -1 means there is nothing to look up, so the placeholder text is shown at
        // once.
        if (auction.DeliveryID == -1) {
            ViewItemDelivery.setText(notDefined);

        } else {
            viewItemDeliveryUpdate.set(true);
            Log.d("NASKO", "ViewItemDelivery needs update");
        }

        // Listings with Motor data get the vehicle layout: blue section bars, vehicle data and
        // equipment tabs, and no state or quantity rows. Classified vehicles also lose the
        // conditions section.
        if (auction.Motor != null) { // If it is a vehicle

            if (auction.Channel == EChannel.Classified) {
                findViewById(R.id.ViewItemConditions).setVisibility(View.GONE);
                findViewById(R.id.ViewItemLayoutDetails).setVisibility(View.GONE);

            }
            findViewById(R.id.ViewItemSummary).setBackgroundResource(R.drawable.bg_blue_bar);
            findViewById(R.id.ViewItemDescription).setBackgroundResource(R.drawable.bg_blue_bar);
            findViewById(R.id.ViewItemQuestionsAnswers).setBackgroundResource(R.drawable.bg_blue_bar);
            findViewById(R.id.ViewItemBidList).setBackgroundResource(R.drawable.bg_blue_bar);

            ViewItemBodyType = (TextView) findViewById(R.id.ViewItemBodyType);
            ViewItemModel = (TextView) findViewById(R.id.ViewItemModel);
            ViewItemOptionalEquipment = (TextView) findViewById(R.id.ViewItemOptionalEquipment);
            ViewItemStandardEquipment = (TextView) findViewById(R.id.ViewItemStandardEquipment);
            ViewItemFuelEfficiency = (TextView) findViewById(R.id.ViewItemFuelEfficiency);
            ViewItemCO2Emission = (TextView) findViewById(R.id.ViewItemCO2Emission);
            ViewItemVersion = (TextView) findViewById(R.id.ViewItemVersion);
            ViewItemInitialRegistration = (TextView) findViewById(R.id.ViewItemInitialRegistration);
            ViewItemFuelConsumption = (TextView) findViewById(R.id.ViewItemFuelConsumption);
            ViewItemInitialRegistration = (TextView) findViewById(R.id.ViewItemInitialRegistration);
            ViewItemKilometres = (TextView) findViewById(R.id.ViewItemKilometres);
            ViewItemVehicleType = (TextView) findViewById(R.id.ViewItemVehicleType);
            ViewItemFuel = (TextView) findViewById(R.id.ViewItemFuel);
            ViewItemDoor = (TextView) findViewById(R.id.ViewItemDoor);
            ViewItemTransmission = (TextView) findViewById(R.id.ViewItemTransmission);
            ViewItemDrivingWheels = (TextView) findViewById(R.id.ViewItemDrivingWheels);
            ViewItemPowerHP = (TextView) findViewById(R.id.ViewItemPowerHP);
            ViewItemNewPrice = (TextView) findViewById(R.id.ViewItemNewPrice);
            ViewItemGuarantee = (TextView) findViewById(R.id.ViewItemGuarantee);
            ViewItemLastMFKCheck = (TextView) findViewById(R.id.ViewItemLastMFKCheck);
            ViewItemVehicleID = (TextView) findViewById(R.id.ViewItemVehicleID);
            ViewItemCylinders = (TextView) findViewById(R.id.ViewItemCylinders);
            ViewItemCCM = (TextView) findViewById(R.id.ViewItemCCM);
            ViewItemInternalId = (TextView) findViewById(R.id.ViewItemInternalId);
            ViewItemExteriorColor = (TextView) findViewById(R.id.ViewItemExteriorColor);

            ViewItemInteriorColor = (TextView) findViewById(R.id.ViewItemInteriorColor);
            ViewItemSeats = (TextView) findViewById(R.id.ViewItemSeats);
            ViewItemWeight = (TextView) findViewById(R.id.ViewItemWeight);
            ViewItemGears = (TextView) findViewById(R.id.ViewItemGears);

            // Both vehicle blocks start visible; their toggles started unchecked in onCreate.
            ViewItemLayoutMotorInfos.setVisibility(View.VISIBLE);
            ViewItemLayoutEquipment.setVisibility(View.VISIBLE);

            // Remove state and quantity
            findViewById(R.id.ViewItemLblEtat).setVisibility(View.GONE);
            ViewItemState.setVisibility(View.GONE);
            findViewById(R.id.ViewItemLblQte).setVisibility(View.GONE);
            ViewItemQte.setVisibility(View.GONE);

            // add autodata and equipment tabs
            findViewById(R.id.ViewItemAutodaten).setVisibility(View.VISIBLE);
            findViewById(R.id.ViewItemAutodaten).setOnClickListener(listenerShowAutodaten);
            findViewById(R.id.ViewItemEquipment).setVisibility(View.VISIBLE);
            findViewById(R.id.ViewItemEquipment).setOnClickListener(listenerShowEquipment);

            // Fetches the motor lookup lists for the partner and vehicle type, then maps each id
            // of the vehicle to a label by scanning its list. When an id appears more than once
            // the last match wins, and when it is missing the view keeps its previous text.
            new GetMotorLists(this).execute(new GetMotorListsParams(detectedPartner, auction.Motor.TypeID,
                    new AsyncResult<MotorList>() {

                        @Override
                        public void onResult(MotorList listingMotor) {

                            for (KeyValueItem item : listingMotor.VehiculeType.List) {
                                if (item.Key == auction.Motor.VehiculeTypeID) {
                                    ViewItemVehicleType.setText(item.Value);
                                }
                            }

                            ViewItemBrand.setText(auction.Motor.Make);

                            for (KeyValueItem item : listingMotor.BodyTypes.List) {
                                if (item.Key == auction.Motor.BodyTypeID) {
                                    ViewItemBodyType.setText(item.Value);
                                }
                            }
                            // For this vehicle type id, the body type, interior colour, doors and
                            // driving wheels rows are hidden.
                            if (auction.Motor.TypeID == 60) {

                                findViewById(R.id.ViewItemLblBodyType).setVisibility(View.GONE);
                                ViewItemBodyType.setVisibility(View.GONE);
                                findViewById(R.id.ViewItemLblInteriorColor).setVisibility(View.GONE);
                                ViewItemInteriorColor.setVisibility(View.GONE);
                                findViewById(R.id.ViewItemLblDoor).setVisibility(View.GONE);
                                ViewItemDoor.setVisibility(View.GONE);
                                findViewById(R.id.ViewItemLblDrivingWheels).setVisibility(View.GONE);
                                ViewItemDrivingWheels.setVisibility(View.GONE);

                            }
                            ViewItemSeats.setText(String.valueOf(auction.Motor.Seats));
                            ViewItemWeight.setText(String.valueOf(auction.Motor.Wght));
                            ViewItemModel.setText(auction.Motor.Model);
                            ViewItemOptionalEquipment.setText(auction.Motor.OptEq);
                            ViewItemStandardEquipment.setText(auction.Motor.StdEq);
                            ViewItemFuelEfficiency.setText(auction.Motor.EnergyEfficiencyCategory);
                            ViewItemFuelConsumption.setText(String.valueOf(auction.Motor.FuelConsumption));
                            ViewItemCO2Emission.setText(String.valueOf(auction.Motor.Co2));
                            ViewItemVersion.setText(auction.Motor.Version);
                            ViewItemInitialRegistration.setText(DateFormat.format("MM.yyyy ", auction.Motor.RegDate));

                            Log.d("123123", "YAES" + String.valueOf(auction.Motor.InspectionDate.getYear()));
                            String powerHP;
                            // Whole-number power values lose their ".0" or ",0" suffix. For
                            // example, 150.0 horsepower and 110.5 kW are shown as "150/110.5".
                            if ((auction.Motor.PowerHP - Math.floor(auction.Motor.PowerHP)) == 0.0)
                                powerHP = String.valueOf(auction.Motor.PowerHP).replace(".0", "").replace(",0", "");
                            else
                                powerHP = String.valueOf(auction.Motor.PowerHP);

                            String powerKW;
                            if ((auction.Motor.PowerKW - Math.floor(auction.Motor.PowerKW)) == 0.0)
                                powerKW = String.valueOf(auction.Motor.PowerKW).replace(".0", "").replace(",0", "");
                            else
                                powerKW = String.valueOf(auction.Motor.PowerKW);

                            // Empty when the inspection year is -1899 or -1900
                            ViewItemLastMFKCheck.setText(String.valueOf(auction.Motor.InspectionDate.getYear())
                                    .equals("-1899")
                                    || String.valueOf(auction.Motor.InspectionDate.getYear()).equals("-1900") ? ""
                                    : DateFormat.format("MM.yyyy ", auction.Motor.InspectionDate));

                            ViewItemKilometres.setText(String.valueOf(auction.Motor.Km));
                            ViewItemDoor.setText(String.valueOf(auction.Motor.Doors));
                            ViewItemPowerHP.setText(new StringBuilder(String.valueOf(powerHP)).append("/")
                                    .append(powerKW).toString());
                            // Values of -1 for new price and warranty months mean unknown, and
                            // they are shown as blank rather than -1.
                            ViewItemNewPrice.setText(auction.Motor.PriceNew == -1 ? "" : String
                                    .valueOf(auction.Motor.PriceNew));

                            ViewItemCCM.setText(String.valueOf(auction.Motor.CubicCapacity));
                            ViewItemVehicleID.setText(auction.Motor.CertNum);
                            ViewItemInternalId.setText(auction.Motor.InternalID);
                            ViewItemCylinders.setText(String.valueOf(auction.Motor.Cylinders));

                            ViewItemGuarantee.setText(auction.Motor.WarrantyMonths == -1 ? "" : String
                                    .valueOf(auction.Motor.WarrantyMonths));

                            for (KeyValueItem item : listingMotor.Transmission.List) {
                                if (item.Key == auction.Motor.TransmissionID) {
                                    ViewItemTransmission.setText(item.Value);
                                }
                            }
                            for (KeyValueItem item : listingMotor.Fuel.List) {
                                if (item.Key == auction.Motor.FuelID) {
                                    ViewItemFuel.setText(item.Value);
                                }
                            }
                            for (KeyValueItem item : listingMotor.Color.List) {
                                if (item.Key == auction.Motor.IntColID) {
                                    ViewItemInteriorColor.setText(item.Value);
                                }
                                if (item.Key == auction.Motor.ExtColID) {
                                    ViewItemExteriorColor.setText(item.Value);
                                }
                            }
                            for (KeyValueItem item : listingMotor.Gears.List) {
                                if (item.Key == auction.Motor.Gears) {
                                    ViewItemGears.setText(item.Value);
                                }
                            }
                            for (KeyValueItem item : listingMotor.DrivingWheels.List) {
                                if (item.Key == auction.Motor.DrivingWheelsID) {
                                    ViewItemDrivingWheels.setText(item.Value);
                                }
                            }

                        }
                    })

            );

        } else {
            if (auction.StateID == -1) {
                ViewItemState.setText(notDefined);
            } else if (auction.StateID != -1) {

                // The state label is looked up from the partner's state list by StateID, and only
                // for listings without Motor data.
                new GetStateList(this).execute(new GetStateListParams(detectedPartner,
                        new AsyncResult<List<KeyValueItem>>() {

                            @Override
                            public void onResult(List<KeyValueItem> states) {

                                for (KeyValueItem item : states) {
                                    if (item.Key == auction.StateID) {
                                        ViewItemState.setText(item.Value);
                                    }
                                }
                            }
                        }));

            } else {
                ViewItemState.setText(notDefined);
            }
        }

        // Availability id -1 shows the placeholder text; any other id is looked up asynchronously.
        if (auction.AvailabilityID == -1) {
            ViewItemAvailability.setText(notDefined);
        } else {

            new GetAvailabilityList(this).execute(new GetAvailabilityListParams(detectedPartner,
                    new AsyncResult<ArrayList<KeyValueItem>>() {

                        @Override
                        public void onResult(ArrayList<KeyValueItem> availabilities) {

                            for (KeyValueItem item : availabilities) {
                                if (item.Key == auction.AvailabilityID) {
                                    ViewItemAvailability.setText(item.Value);
                                }
                            }
                        }
                    }));
        }

        // If it is not yet closed, show the timer
        if (!auctionInfos.Closed && (auction.EndDate.getTime() >= Calendar.getInstance().getTimeInMillis())) {
            // relative date display
            endDate.dateType = 1;

            // dateType 1 makes the date view count down relative to now. It only applies when the
            // listing is open and its end time has not passed.
            endDate.setDate(auction.EndDate);

        } else {
            endDate.setVisibility(View.GONE);
            ViewItemLayoutBid.setVisibility(View.GONE);
        }

        // A listing whose end time has passed is marked Closed locally, even when the server did
        // not say so. getRefreshDelay and refreshAuctionInBackground check that flag, so polling
        // stops.
        if (auctionInfos.Closed == false) { // If the EndDate has passed we
            // generate the
            // closed = true to not refresh the window
            if (auction.EndDate.getTime() < System.currentTimeMillis()) {
                auctionInfos.Closed = true;
                endDate.setVisibility(View.GONE);
                ViewItemLayoutBid.setVisibility(View.GONE);
            }
        } else {
            // A listing the server reports as closed shows the ended message instead of a
            // countdown.
            endDate.setText(R.string.offer_has_ended);
        }

        // Display elements based on channel
        if (auction.Channel == EChannel.Classified) {

            // Classified listings drop every bid-related field and the observer button. They show
            // a single price, which is the buy-now price when it is not zero and the bid price
            // otherwise, together with whichever phone, email and address details are present.
            findViewById(R.id.ViewItemLblBidQuantity).setVisibility(View.GONE);
            findViewById(R.id.ViewItemBidQuantity).setVisibility(View.GONE);

            ViewItemPriceNextOffer.setVisibility(View.GONE);
            findViewById(R.id.ViewItemLblShipping).setVisibility(View.GONE);
            ViewItemShipping.setVisibility(View.GONE);
            findViewById(R.id.ViewItemLblBestBidder).setVisibility(View.GONE);
            ViewItemBestBidder.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.ViewItemLblAvailability)).setVisibility(View.GONE);
            ViewItemAvailability.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.ViewItemLblDelivery)).setVisibility(View.GONE);
            ViewItemDelivery.setVisibility(View.GONE);
            findViewById(R.id.ViewItemBidList).setVisibility(View.GONE);
            findViewById(R.id.BidsTable).setVisibility(View.GONE);
            ViewItemAddObserver.setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.ViewItemLayoutClassifiedButton)).setVisibility(View.VISIBLE);

            if (auction.BuyNowPrice != 0)
                ((TextView) findViewById(R.id.ViewItemClassified)).setText(Format.price(auction.BuyNowPrice, true, true));
            else {
                ((TextView) findViewById(R.id.ViewItemClassified)).setText(Format.price(auction.BidPrice, true, true));
            }

            if (auction.BuyerTel1.length() != 0) {
                ViewItemLayoutPhone.setVisibility(View.VISIBLE);
                ViewItemLblPhone.setText(getString(R.string.ViewItemLblPhone));
                ((TextView) findViewById(R.id.ViewItemPhone)).setText(auction.BuyerTel1);

                // The call button is shown only when the package manager returns permission info
                // for CALL_PHONE. Any exception leaves it hidden.
                boolean hasPerm = false;
                try {
                    PermissionInfo pi = getPackageManager().getPermissionInfo(Manifest.permission.CALL_PHONE,
                            PackageManager.GET_META_DATA);
                    if (pi != null) {
                        hasPerm = true;
                    }
                } catch (Exception e) {
                }

                if (!hasPerm) {
                    findViewById(R.id.ViewItemBtnPhone).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ViewItemBtnPhone).setOnClickListener(listenerCall);
                }

            }

            if (auction.BuyerEmail.length() != 0) {
                ViewItemLayoutEmail.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.ViewItemEmail)).setText(auction.BuyerEmail);
                findViewById(R.id.ViewItemBtnEmail).setOnClickListener(listenerEmail);
            }

            if (auction.BuyerCity.length() != 0) {
                ViewItemLayoutAddress.setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.ViewItemSellerAddress)).setText(StringUtils.nullToEmpty(auction.BuyerAdr1) + "\n"
                        + StringUtils.nullToEmpty(auction.BuyerAdr2) + "\n" + StringUtils.nullToEmpty(auction.BuyerZIP) + " " + auction.BuyerCity);
            }
        } else {
            // Auction channels show the bid list and current bid, plus the bid button while open.
            // Other non-classified channels show the bid list without the next-offer and
            // best-bidder rows.
            ViewItemLayoutSellerArticles.setVisibility(View.VISIBLE);
            if (auction.Channel == EChannel.Auction || auction.Channel == EChannel.AuctionFixed) {
                findViewById(R.id.ViewItemBidList).setVisibility(View.VISIBLE);
                findViewById(R.id.BidsTable).setVisibility(View.VISIBLE);

                if (!auctionInfos.Closed)
                    ViewItemLayoutBidButton.setVisibility(View.VISIBLE);
                ViewItemPriceNextOffer.setText(Format.price(auction.BidPrice, true, true));

                // Each bid with Actif equal to 1 replaces the previous one, so with several active
                // bids the last one in list order becomes the winner. With none, winner stays null
                // and the best-bidder text is empty.
                int winnerCount = 0;
                winner = null;
                for (BidHistory bid : bids) {
                    if (bid.Actif == 1) {
                        winner = bid;
                        winnerCount++;
                    }

                }

                if (winner != null) {
                    ViewItemBestBidder.setText(winner.Nick);
                } else {
                    ViewItemBestBidder.setText("");
                }
            } else {
                findViewById(R.id.ViewItemBidList).setVisibility(View.VISIBLE);
                findViewById(R.id.BidsTable).setVisibility(View.VISIBLE);
                ViewItemPriceNextOffer.setVisibility(View.GONE);
                findViewById(R.id.ViewItemLblBestBidder).setVisibility(View.GONE);
                ViewItemBestBidder.setVisibility(View.GONE);

            }

            /*
             * Prices --------------------
             */
            if ((auction.Channel == EChannel.AuctionFixed) || (auction.Channel == EChannel.Fixed)
                    || (auction.Channel == EChannel.LongFixed)) {
                // Channels with a fixed price show the buy-now price, and while open the buy-now
                // button too. Other channels hide the buy-now price.
                if (!auctionInfos.Closed) {
                    ViewItemLayoutBuyNowButton.setVisibility(View.VISIBLE);
                    btnBuyNow.setVisibility(View.VISIBLE);
                }
                ViewItemPriceBuyNow.setText(Format.price(auction.BuyNowPrice, true, true));
            } else {
                ViewItemPriceBuyNow.setVisibility(View.GONE);
            }
        }

        // Price
        final AtomicBoolean viewItemShippingUpdate = new AtomicBoolean(false);
        // A delivery cost of zero or more is shown as a price. A negative cost with a delivery id
        // waits for the delivery list, and a negative cost with no id leaves the field's previous
        // text.
        if (auction.DeliveryCost >= 0) {
            ViewItemShipping.setText(Format.price(auction.DeliveryCost));
        } else if (auction.DeliveryID != -1) {
            viewItemShippingUpdate.set(true);
            Log.d("NASKO", "ViewItemShipping needs update");
        }

        // End price

        if (auction.ImagesCount != 0)
            img.setOnClickListener(listenerZoom);

        // Shipping conditions use the delivery text of the listing first. If it is empty, the
        // label comes from the delivery list by id, and without an id the whole row is hidden.
        final TextView ShippingCondition = (TextView) findViewById(R.id.VI_Details_ShippingCondition);
        final AtomicBoolean shippingConditionUpdate = new AtomicBoolean(false);

        if (auction.TextList.get(0).Delivery.length() != 0) {
            ShippingCondition.setText(Html.fromHtml(auction.TextList.get(0).Delivery).toString());

        } else if (auction.DeliveryID != -1) {
            shippingConditionUpdate.set(true);
            Log.d("NASKO", "ShippingCondition needs update");
        } else {
            findViewById(R.id.VI_Details_LayoutShippingCondition).setVisibility(View.GONE);
        }
        // a request to extract the delivery name using the ID if
        // delivery text is missing/ or/and
        if (viewItemDeliveryUpdate.get() || viewItemShippingUpdate.get() || shippingConditionUpdate.get()) {
            // One delivery-list request serves up to three fields. Only the fields whose flags
            // were set receive the label of the matching delivery id.
            new GetDeliveryList(this).execute(new GetDeliveryListParams(detectedPartner,
                    new AsyncResult<List<KeyValueItem>>() {

                        @Override
                        public void onResult(List<KeyValueItem> deliveries) {
                            Log.d("NASKO", "now updating delivery");
                            for (KeyValueItem item : deliveries) {
                                if (item.Key == auction.DeliveryID) {
                                    if (viewItemDeliveryUpdate.get()) {
                                        ViewItemDelivery.setText(item.Value);
                                    }
                                    if (viewItemShippingUpdate.get()) {
                                        ViewItemShipping.setText(item.Value);
                                    }
                                    if (shippingConditionUpdate.get()) {
                                        ShippingCondition.setText(item.Value);
                                    }
                                }

                            }

                        }
                    }));

        }

        // Load seller infos
        GetSellerInfos getSellerInfos = new GetSellerInfos(this);
        // Most of the page waits for the seller info: gallery, location, rating, folder type,
        // description, payment, warranty, bids and questions. A null seller shows the error text
        // in the loading overlay.
        getSellerInfos.execute(new GetSellerInfosParams(auction.UserID, false,
                new AsyncResult<SellerInfo>() {

                    @Override
                    public void onResult(SellerInfo seller) {
                        if (seller != null) {
                            // One thumbnail entry per image. imageIndex counts from 1 and
                            // listPosition from 0, so three images give indexes 1 to 3 at
                            // positions 0 to 2.
                            params = new AsyncImageLoaderParams[auction.ImagesCount];
                            for (int i = 0; i < auction.ImagesCount; i++) {
                                AsyncImageLoaderParams p = new AsyncImageLoaderParams();
                                p.auctionNr = auction.LiveAuctionID;
                                p.imageIndex = i + 1;
                                p.CurrentImagesVersion = auction.CurrentImagesVersion;
                                p.size = 1;
                                p.listPosition = i;
                                p.hasImage = true;
                                params[i] = p;

                            }

                            if (auction.ImagesCount > 0) {
                                setupCategoriesGallery(params);
                            }

                            if (auction.Channel == EChannel.Classified) {
                                ViewItemLocalite.setText(seller.zip + " " + seller.city + ", " + seller.country);
                                if (auction.SellerTel1 != null) {

                                    ViewItemTelClassified.setVisibility(View.VISIBLE);
                                    ViewItemLblTelClassified.setVisibility(View.VISIBLE);
                                }
                                // Phone number of classified
                                ViewItemTelClassified.setText(auction.SellerTel1);
                                // The classified phone line dials the seller's first phone number
                                // directly with ACTION_CALL when tapped.
                                ViewItemTelClassified.setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        String uri = "tel:" + auction.SellerTel1.trim();
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                                        startActivity(intent);

                                    }
                                });
                                ViewItemLocalite.setOnClickListener(listenerLocalite);

                            } else {
                                ViewItemLocalite.setText(seller.zip + " " + seller.city + ", " + seller.country);
                                ViewItemTelClassified.setVisibility(View.GONE);
                                ViewItemLblTelClassified.setVisibility(View.GONE);
                            }
                            ViewItemSellerName.setText(seller.alias);
                            ViewItemSellerName.setOnClickListener(listenerSeller);
                            // The rating line is the numeric rate, a space, and the rating string
                            // with its {Percent} placeholder replaced by the formatted positive
                            // rate.
                            ViewItemRating.setText(new StringBuilder(String.valueOf(Integer.toString(seller.rate)))
                                    .append(" ").append(getString(R.string.ViewItemSellerRating).replace("{Percent}",
                                            Format.percent(seller.positiveRate))).toString());

                            // folderType starts from the intent or saved state and is only refined
                            // here. The seller of the listing gets SellingSold, SellingUnsold or
                            // SellingOpen. Otherwise, if the type is Custom or BuyingOpen and there
                            // is a winning bid, the winning bidder gets BuyingWon or BuyingOpen and
                            // anyone else gets Custom once it has closed.
                            // BuyingLost is never assigned here; it only comes from the incoming
                            // extra.
                            if (AccountServiceClient.isLogged()) {
                                if (AccountServiceClient.loggedAccount.iD == seller.iD) {
                                    if (auctionInfos.Closed) {
                                        if (winner != null) {
                                            folderType = EFolderType.SellingSold;
                                        } else {
                                            folderType = EFolderType.SellingUnsold;
                                        }
                                    } else {
                                        folderType = EFolderType.SellingOpen;
                                    }
                                }

                                // Check if logged user is buyer
                                if (winner != null
                                        && (folderType == EFolderType.Custom || folderType == EFolderType.BuyingOpen)) {
                                    if (AccountServiceClient.loggedAccount.iD == winner.IDU) {
                                        if (auctionInfos.Closed) {
                                            folderType = EFolderType.BuyingWon;
                                        } else {
                                            folderType = EFolderType.BuyingOpen;
                                        }
                                    } else if (auctionInfos.Closed) {
                                        folderType = EFolderType.Custom;
                                    }
                                }
                            }

                            // Buyer details are fetched only for the three buying folder types.
                            // Seller types and Custom skip this request.
                            if (folderType != EFolderType.Custom) {
                                if (folderType == EFolderType.BuyingOpen || folderType == EFolderType.BuyingWon
                                        || folderType == EFolderType.BuyingLost) {

                                    // Download buyer specific information
                                    GetBuyerAuctionListWithFilter getBuyerAuctionList = new GetBuyerAuctionListWithFilter(
                                            ViewItemActivity.this);

                                    getBuyerAuctionList.execute(new GetBuyerAuctionListWithFilterParams(
                                            folderType, AuctionNr, new AsyncResult<List<BuyerAuction>>() {

                                                @Override
                                                public void onResult(List<BuyerAuction> mass) {
                                                    // Only the first returned BuyerAuction is used. An
                                                    // empty or null list replaces the screen with the
                                                    // loading error.
                                                    if (mass != null && mass.size() != 0) {
                                                        // Show max price and
                                                        // qty
                                                        buyerAuction = mass.get(0);

                                                        switch (folderType) {
                                                        // While buying is open, the user's max bid and
                                                        // quantity are shown only when the listing is not a
                                                        // classified and already has a non-zero bid price.
                                                        // The bid button is then shown so the user can bid
                                                        // again.
                                                        case BuyingOpen:
                                                            // If it is not a
                                                            // classified and,
                                                            // in an auction
                                                            if (auction.Channel != EChannel.Classified
                                                                    && auction.BidPrice != 0) {
                                                                ViewItemMaxBid.setText(Format.price(
                                                                        buyerAuction.YourMaxBid, false));
                                                                ViewItemMaxBidQty.setText(getString(
                                                                        R.string.ViewItemLblQty).replace(
                                                                        "{Qty}",
                                                                        Integer.toString(buyerAuction.BougthQuantity)));
                                                                ViewItemLayoutMaxBid.setVisibility(View.VISIBLE);
                                                                ViewItemLayoutBidButton.setVisibility(View.VISIBLE);
                                                            }
                                                            break;
                                                        // A won listing shows the max bid for auction
                                                        // channels and, for every channel, the seller's
                                                        // postal address from the buyer record.
                                                        case BuyingWon:
                                                            if (auction.Channel == EChannel.Auction
                                                                    || auction.Channel == EChannel.AuctionFixed)

                                                            {
                                                                ViewItemMaxBid.setText(Format.price(
                                                                        buyerAuction.YourMaxBid, false));
                                                                ViewItemMaxBidQty.setText(getString(
                                                                        R.string.ViewItemLblQty).replace(
                                                                        "{Qty}",
                                                                        Integer.toString(buyerAuction.BougthQuantity)));
                                                                ViewItemLayoutMaxBid.setVisibility(View.VISIBLE);
                                                            }
                                                            ViewItemLayoutAddress.setVisibility(View.VISIBLE);

                                                            ((TextView) findViewById(R.id.ViewItemSellerAddress))
                                                                    .setText(StringUtils.nullToEmpty(buyerAuction.SellerAdr1)
                                                                            + "\n"
                                                                            + StringUtils.nullToEmpty(buyerAuction.SellerAdr2)
                                                                            + "\n"
                                                                            + StringUtils.nullToEmpty(buyerAuction.SellerZIP)
                                                                            + " "
                                                                            + StringUtils.nullToEmpty(buyerAuction.SellerCity));
                                                            break;
                                                        case BuyingLost:
                                                            if (auction.Channel == EChannel.Auction
                                                                    || auction.Channel == EChannel.AuctionFixed) {
                                                                ViewItemMaxBid.setText(Format.price(
                                                                        buyerAuction.YourMaxBid, false));
                                                                ViewItemMaxBidQty.setText(getString(
                                                                        R.string.ViewItemLblQty).replace(
                                                                        "{Qty}",
                                                                        Integer.toString(buyerAuction.BougthQuantity)));
                                                                ViewItemLayoutMaxBid.setVisibility(View.VISIBLE);
                                                            }
                                                            break;
                                                        }
                                                    } else {
                                                        Log.d("123123", "buyer auction null");
                                                        ViewItemLayoutLoading.setVisibility(View.VISIBLE);
                                                        loadingError();
                                                    }
                                                }
                                            }));
                                }
                            }

                            // The description is loaded as text/html. The [personalauctionspage]
                            // marker is removed from it.
                            viewDescription.loadDataWithBaseURL(null, auction.TextList.get(0).Desc
                                    .replace("[personalauctionspage]", ""), "text/html",
                                    "UTF-8", "about:blank");
                            // Zoom controls and a far default zoom let wide HTML descriptions fit
                            // the screen.
                            viewDescription.getSettings().setBuiltInZoomControls(true);
                            viewDescription.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                            final TextView PaymentMethod = (TextView) findViewById(R.id.VI_Details_PaymentMethod);
                            final TextView PaymentCondition = (TextView) findViewById(R.id.VI_Details_PaymentCondition);
                            final TextView Guarantee = (TextView) findViewById(R.id.VI_Details_Guarantee);
                            final TextView GuaranteeCondition = (TextView) findViewById(R.id.VI_Details_GuaranteeCondition);

                            // to extract the payment method string using the IDs
                            new GetPaymentMethodList(ViewItemActivity.this)
                                    .execute(new GetPaymentMethodListParams(detectedPartner,
                                            new AsyncResult<List<KeyValueItem>>() {

                                                @Override
                                                public void onResult(List<KeyValueItem> paymentMethods) {
                                                    // Payment method keys are bit masks that are tested
                                                    // against PaymentMethodsFlags. For example, flags 5
                                                    // match keys 1 and 4 but not 2, giving two lines.
                                                    // With no match the payment method row is hidden.
                                                    StringBuilder methods = new StringBuilder();
                                                    for (int i = 0; i < paymentMethods.size(); i++) {

                                                        final int flags = auction.PaymentMethodsFlags;
                                                        if ((paymentMethods.get(i).Key & flags) != 0) {
                                                            methods.append(paymentMethods.get(i).Value);
                                                            methods.append("\n");
                                                        }
                                                    }
                                                    if (methods.length() != 0)
                                                        PaymentMethod.setText(methods.toString());
                                                    else {
                                                        findViewById(R.id.VI_Details_LayoutPaymentMethod).setVisibility(
                                                                View.GONE);
                                                    }
                                                }
                                            }));

                            // Payment id -1 hides the payment condition row. Otherwise the
                            // matching label is shown. For payment id 0, the Payment text of the
                            // listing, as plain text, is written on every pass through the list,
                            // so it replaces any label whenever the list is not empty.
                            if (auction.PaymentID != -1) {
                                new GetPaymentList(ViewItemActivity.this).execute(new GetPaymentListParams(
                                        detectedPartner, new AsyncResult<List<KeyValueItem>>() {

                                            @Override
                                            public void onResult(List<KeyValueItem> payments) {

                                                for (KeyValueItem item : payments) {

                                                    if (item.Key == auction.PaymentID) {
                                                        PaymentCondition.setText(item.Value);
                                                    }

                                                    if (auction.PaymentID == 0) {
                                                        PaymentCondition.setText(Html.fromHtml(
                                                                auction.TextList.get(0).Payment).toString());

                                                    }
                                                }

                                            }
                                        }));

                            } else {
                                findViewById(R.id.VI_Details_LayoutPaymentCondition).setVisibility(View.GONE);
                            }
                            // The warranty label is looked up by WarrantyID only when the id is
                            // not -1. The free-text warranty condition below is independent of it.
                            if (auction.WarrantyID != -1) {

                                new GetWarrantyList(ViewItemActivity.this)
                                        .execute(new GetWarrantyListParams(detectedPartner,
                                                new AsyncResult<List<KeyValueItem>>() {

                                                    @Override
                                                    public void onResult(List<KeyValueItem> warranties) {
                                                        for (KeyValueItem item : warranties) {
                                                            if (item.Key == auction.WarrantyID) {
                                                                Guarantee.setText(item.Value);
                                                            }

                                                        }

                                                    }

                                                }));

                            } else {
                                findViewById(R.id.VI_Details_LayoutGuarantee).setVisibility(View.GONE);
                            }

                            if (auction.TextList.get(0).Warranty.length() != 0) {
                                GuaranteeCondition.setText(Html.fromHtml(auction.TextList.get(0).Warranty).toString());
                            } else {
                                findViewById(R.id.VI_Details_LayoutGuaranteeCondition).setVisibility(View.GONE);
                            }

                            // Non-classified listings fill both the bids ListView adapter and the
                            // bids table from the same list, and the bid quantity label shows how
                            // many entries it has.
                            if (!auction.isClassified()) {
                                ListView lv = (ListView) findViewById(R.id.BidsList);
                                BidsAdapter adap = new BidsAdapter(getBaseContext(), 0, 0, bids);
                                lv.setAdapter(adap);

                                ((TextView) findViewById(R.id.ViewItemBidQuantity)).setText(Integer.toString(bids
                                        .size()));
                                populateBidsTable(bids);
                            }

                            reloadQuestionsAnswers();

                            // The separator under the action blocks is hidden when none of the six
                            // optional blocks ended up visible.
                            if (!(ViewItemLayoutBuyNowButton.getVisibility() == View.VISIBLE
                                    || ViewItemLayoutPhone.getVisibility() == View.VISIBLE
                                    || ViewItemLayoutEmail.getVisibility() == View.VISIBLE
                                    || ViewItemLayoutAddress.getVisibility() == View.VISIBLE
                                    || ViewItemLayoutBidButton.getVisibility() == View.VISIBLE || ViewItemLayoutMaxBid
                                    .getVisibility() == View.VISIBLE)) {
                                findViewById(R.id.ViewItemSep1).setVisibility(View.GONE);
                            }

                            final CustomScrollView scroll = ((CustomScrollView) findViewById(R.id.ViewItemScroll));
                            // Posted so that it runs after layout; scrolling to the top right away
                            // would be lost while the content is still being measured.
                            scroll.post(new Runnable() {
                                public void run() {
                                    scroll.scrollTo(0, 0);
                                }
                            });
                        } else {
                            loadingError();
                        }

                    }

                }));

    }

    /**
     * Fetches questions and answers with the account service when logged in and the update service
     * otherwise. Both deliver to questionsAnswersResult.
     */
    private void reloadQuestionsAnswers() {
        // mQuestionsAnswers is null until the first questions result has been handled. The seller's
        // list has no question line, so there is no send button to enable.
        if (mQuestionsAnswers != null && mQuestionsAnswers.getAnswerSendBtn() != null)
            mQuestionsAnswers.getAnswerSendBtn().setEnabled(true);

        if (AccountServiceClient.isLogged()) {
            new GetQuestionsAnswers(this).execute(new GetQuestionsAnswersParams(auction.LiveAuctionID,
                    questionsAnswersResult));
        } else {
            new com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetQuestionsAnswers(this)
                    .execute(new com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetQuestionsAnswersParams(
                            auction.LiveAuctionID, questionsAnswersResult));
        }
    }

    private void setupCategoriesGallery(AsyncImageLoaderParams[] params) {
        mCategoriesGallery.populateGallery(params, this);
    }

    /**
     * Builds the Q&A area from the fetched list. It also re-binds mQuestionsAnswers, which
     * reloadQuestionsAnswers uses to turn the send button back on.
     */
    AsyncTaskResult questionsAnswersResult = new AsyncTaskResult() {

        @Override
        public void onWsResult(Object data) {

            if (data != null) {
                qas = (ArrayList<Auction_QA>) data;

                ArrayList<Auction_QA> mass1 = new ArrayList<Auction_QA>();
                ArrayList<Auction_QA> mass2 = new ArrayList<Auction_QA>();
                for (Auction_QA qa : qas) {
                    if (AccountServiceClient.isLogged() && AccountServiceClient.loggedAccount.iD != 0) {
                        if (qa.IdQA == qa.IdQA_Ref) {
                            if (sellerId > 0 && AccountServiceClient.loggedAccount.iD == sellerId) {
                                mass1.add(qa);
                            } else if (qa.ControlStat != 0
                                    || AccountServiceClient.loggedAccount.iD == qa.Idu) {
                                mass2.add(qa);
                            }
                        }
                    } else {
                        if (qa.IdQA == qa.IdQA_Ref) {
                            if (qa.ControlStat != 0) {
                                mass1.add(qa);
                            }
                        }
                    }
                }

                // Anyone who is not logged in, or is not the seller, gets an extra Auction_QA with
                // IdQA -1 appended to the fetched list before it is passed to QA_Area.
                if (AccountServiceClient.loggedAccount == null
                        || AccountServiceClient.loggedAccount.iD != auction.UserID) {
                    Auction_QA empty = new Auction_QA();
                    empty.IdQA = -1;
                    qas.add(empty);
                }

                mQuestionsAnswers = (QA_Area) findViewById(R.id.qa_area);

                // Classified listings hide the Q&A header and never populate the area.
                if (auction.getChannel() == EChannel.Classified) {
                    findViewById(R.id.ViewItemQuestionsAnswers).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ViewItemQuestionsAnswers).setVisibility(View.VISIBLE);
                    mQuestionsAnswers.populateQA_Area(qas, auction.UserID, listenerQuestion, listenerAnswer);
                }
            }

        }

        @Override
        public void onWsCancelled() {
        }
    };

    /**
     * Hides the content and starts the loading animation. The post defers starting it until the
     * view is attached, when an AnimationDrawable can run.
     */
    private void startLoading(String message) {
        ViewItemLayoutLoading.setVisibility(View.VISIBLE);

        loading.setVisibility(View.VISIBLE);
        loading.setBackgroundResource(R.anim.loading);
        loading.post(new ImageViewStarter(loading));

        ((TextView) findViewById(R.id.ViewItemLoadingMessage)).setText(message);

        ViewItemLayoutMain.setVisibility(View.INVISIBLE);
    }

    /**
     * Casts the loading background to AnimationDrawable, which needs startLoading to have run
     * first; every load path calls it before any result arrives. The overlay stays visible with
     * the error text and the content stays hidden.
     */
    private void loadingError() {
        final AnimationDrawable d = (AnimationDrawable) loading.getBackground();
        d.stop();
        loading.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.ViewItemLoadingMessage))
                .setText(getString(R.string.AlertUnableToGetAuctions));
        ViewItemLayoutMain.setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps the loading overlay for the content.
     */
    private void stopLoading() {
        ViewItemLayoutLoading.setVisibility(View.GONE);
        ViewItemLayoutMain.setVisibility(View.VISIBLE);
    }

    /**
     * Dialog cancel aborts a foreground load that is still running and closes the screen.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
            getAuction.cancel(true);
        }
        finish();
    }

    /**
     * Opens a map with a geo query for the address, and does nothing for an empty string. Spaces
     * and commas stay unencoded and other characters are escaped, so "A & B" becomes "A %26 B". A
     * failure to start any app shows an alert instead.
     */
    private void startGoogleMap(String address) {
        if (address.length() != 0) {

            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address, " ,")));
                startActivityForResult(myIntent, 0);
            } catch (Exception e) {
                showAlert(getString(R.string.AlertTitleError), getString(R.string.AlertNoGoogleMap), this, null);
            }
        }
    }

    /**
     * Chooses the next refresh interval from the time left: under 30 s, under 1 minute, under 5
     * minutes, or the default. For example, 45 s left picks the under-1-minute delay. A past end
     * time marks the listing Closed and returns 0, and the beta server always uses 2000 ms.
     */
    private int getRefreshDelay() {
        long now = System.currentTimeMillis();
        int delay;

        if (auction == null) {
            delay = MainStatics.DELAY_DEFAULT;
        } else {
            long remaining = auction.EndDate.getTime() - now;

            if (remaining < 0) {
                auctionInfos.Closed = true;
                delay = 0;
                Log.v("QxlRicardo", "no refresh");
            } else {
                if (remaining < 30000) {
                    delay = MainStatics.DELAY_UNDER_30SECS;
                } else if (remaining < 60000) { /* Less than 1 minute */
                    delay = MainStatics.DELAY_UNDER_1MINS;
                } else if (remaining < 300000) { /* Less than 5 minutes */
                    delay = MainStatics.DELAY_UNDER_5MINS;
                } else {
                    delay = MainStatics.DELAY_DEFAULT;
                }

                if (MainStatics.currentServer == MainStatics.Server.BETA)
                    delay = 2000;
            }
        }

        return delay;
    }

    /**
     * Starts a reload into a local task and returns the next delay right away, without waiting for
     * the result. A good result replaces the shared fields, sorts the bids in reverse natural
     * order and redraws. A failed one keeps the old data on screen.
     */
    private int refreshAuctionInBackground() {
        int delay = 0;

        if (auctionInfos != null && auctionInfos.Closed == false) {
            Log.v("QxlRicardo", "auto-refresh");
            GetAuction getAuction = new GetAuction(this);
            getAuction.execute(new GetAuctionParams(auction.LiveAuctionID, auction.Bids,
                    new AsyncResult<AuctionInfos>() {

                        @Override
                        public void onResult(AuctionInfos infos) {
                            if (infos != null && infos.auction != null) {
                                auctionInfos = infos;
                                auction = infos.auction;
                                bids = infos.Bids;
                                if (bids != null) {
                                    Collections.sort(bids, Collections.reverseOrder());
                                }
                                Log.v("QxlRicardo", "auto-refresh ok, displaying...");
                                displayAuction();
                            } else {
                                Log.v("QxlRicardo", "auto-refresh ko");
                            }
                        }
                    }));

            delay = getRefreshDelay();
        }

        return delay;
    }

    /**
     * Handles results from the flows this screen starts. A confirmed bid or purchase reloads the
     * listing. An observer result re-reads the selection whatever the result code. A login that
     * was not cancelled continues straight into the matching ConfirmBid launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case MainStatics.REQUESTCODE_CONFIRMBID: {
            if (auction != null) {
                if (resultCode != RESULT_CANCELED) {
                    getAuction(auction.LiveAuctionID);
                }
            }
            break;
        }

        case MainStatics.REQUESTCODE_OBSERVER: {
            ViewItemAddObserver.setSelected(HomeActivity.observerAuctions.contains(auction.LiveAuctionID));
            break;
        }
        case MainStatics.REQUESTCODE_LOGIN_BUY_NOW: {
            if (resultCode != RESULT_CANCELED) {
                Intent intentBuy = new Intent(getApplication(), ConfirmBid.class);
                intentBuy.putExtra("auction", auction);
                intentBuy.putExtra("BidType", ViewItemActivity.BIDTYPE_FIXPRICE);
                intentBuy.putExtra("BidQty", auction.Quantity);
                startActivityForResult(intentBuy, MainStatics.REQUESTCODE_CONFIRMBID);
            }
            break;
        }
        case MainStatics.REQUESTCODE_LOGIN_BID: {
            if (resultCode != RESULT_CANCELED) {
                Intent intent = new Intent(getApplication(), ConfirmBid.class);
                intent.putExtra("auction", auction);
                intent.putExtra("BidType", ViewItemActivity.BIDTYPE_AUCTION);
                intent.putExtra("BidWinner", winner);
                startActivityForResult(intent, MainStatics.REQUESTCODE_CONFIRMBID);
            }
            break;
        }
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No dialog is created by id on this screen; every id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        return null;
    }

    /**
     * Polling is restarted only after a real pause, and only when the foreground load has
     * finished. Otherwise onWsResult arms it once the listing arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (getAuction != null && getAuction.getStatus() == AsyncTask.Status.FINISHED) {
                handler.postDelayed(bgRefresh, getRefreshDelay());
            }
        }
        if (sensors != null) {
            sensors.register();
        }
    }

    /**
     * Stops the polling chain and the sensor so that no network or sensor work runs in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        handler.removeCallbacks(bgRefresh);
        if (sensors != null) {
            sensors.unregister();
        }
    }

    /**
     * Rebuilds the bids table from scratch. Each cell has weight 1 and width 0, so the three
     * columns share the width equally. An empty list, or a classified listing, gets one row with a
     * centred no-bids text. Each bid row shows the nick with a success or failure icon by its
     * Actif flag, the price and the date.
     */
    public void populateBidsTable(List<BidHistory> data) {
        // populating bids table
        ViewItemBidsTable.removeAllViews();

        mRowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams = new TableRow.LayoutParams();
        mLayoutParams.weight = 1;
        mLayoutParams.width = 0;
        if (data.size() == 0 || auction.isClassified()) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(mRowLayoutParams);
            TextView textOne = new TextView(this);
            textOne.setText("");
            textOne.setLayoutParams(mLayoutParams);
            tableRow.addView(textOne);
            TextView textTwo = new TextView(this);
            textTwo.setText(getResources().getString(R.string.ViewItemNoBids));
            textTwo.setGravity(Gravity.CENTER);
            textTwo.setLayoutParams(mLayoutParams);
            tableRow.addView(textTwo);
            TextView textThree = new TextView(this);
            textThree.setText("");
            textThree.setLayoutParams(mLayoutParams);
            tableRow.addView(textThree);
            ViewItemBidsTable.addView(tableRow);
        }
        for (int position = 0; position < data.size(); position++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(mRowLayoutParams);
            BidHistory row = data.get(position);
            TextView textOne = new TextView(this);
            textOne.setText(row.Nick);
            textOne.setLayoutParams(mLayoutParams);
            if (row.Actif == 1) {
                textOne.setCompoundDrawablePadding(5);
                textOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.success), null,
                        null, null);
            } else {
                textOne.setCompoundDrawablePadding(5);
                textOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unsuccess), null,
                        null, null);
            }
            tableRow.addView(textOne);
            TextView textTwo = new TextView(this);
            textTwo.setText(Format.price(row.Prix));
            textTwo.setLayoutParams(mLayoutParams);
            tableRow.addView(textTwo);
            TextView textThree = new TextView(this);
            textThree.setText(Format.date(row.DateE));
            textThree.setLayoutParams(mLayoutParams);
            tableRow.addView(textThree);
            ViewItemBidsTable.addView(tableRow);
        }
    }

    /**
     * Stores the listing in the local favorites database. Date and EndDate both hold the end time
     * in milliseconds.
     */
    private void saveFavoriteItem(Context context) {
        DbFavorites db = new DbFavorites(context);
        Log.d("123123", String.valueOf(auction.EndDate.getTime()));
        ContentValues cv = new ContentValues();
        cv.put("ArticleNr", auction.LiveAuctionID);
        cv.put("Date", auction.EndDate.getTime());
        cv.put("Title", auction.TextList.get(0).Title);
        cv.put("EndDate", auction.EndDate.getTime());
        cv.put("CurrentImagesVersion", auction.CurrentImagesVersion);
        db.insertFavoriteItem(cv);
        db.close();
        ViewItemAddFavorite.setChecked(true);
    }

    private void deleteFavoriteItem(int articleNr) {
        DbFavorites sqlFavorites = new DbFavorites(getBaseContext());
        sqlFavorites.deleteFavoriteItem(articleNr);
        sqlFavorites.close();
    }

    /**
     * Asks the server to delete the observer. When the callback runs, whatever the result data, it
     * removes the local observer, cancels it and saves, drops the listing from the shared observer
     * list and clears the selection.
     */
    private void deleteObserverItem(final int articleNr) {
        // Update observer

        new UpdateObservers(this).execute(new UpdateObserversParams(ESyncStatus.Delete, articleNr, 0, false, false,
                new AsyncTaskResult() {

                    @Override
                    public void onWsResult(Object data) {
                        ObserversManager m = new ObserversManager(ViewItemActivity.this, sharedPrefs);
                        m.load();
                        Observer obs = m.get(articleNr);
                        if (obs != null) {
                            m.cancel(obs, false);
                            m.remove(obs);
                            m.save();
                        }
                        // The entry is removed by the position that indexOf returns, so the
                        // article number is never taken as a list position itself.
                        int index = HomeActivity.observerAuctions.indexOf(articleNr);
                        if (index >= 0)
                            HomeActivity.observerAuctions.remove(index);

                        ViewItemAddObserver.setSelected(false);
                    }

                    @Override
                    public void onWsCancelled() {

                    }
                }));
    }

    /**
     * Turns text into a lowercase slug by replacing each run of characters outside a to z and 0 to
     * 9 with one hyphen. For example, "Oak Table (2m)!" becomes "oak-table-2m-". Accented letters
     * are replaced too, so "Café" becomes "caf-".
     */
    public String titleToLink(String argString) {
        final String REGEX = "[^a-z0-9]+";
        final String INPUT = argString;
        final String REPLACE = "-";
        String input = INPUT.toLowerCase();
        Log.d("123123", input);

        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(input);

        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, REPLACE);
        }
        m.appendTail(sb);

        Log.d("123123", sb.toString());

        return sb.toString();
    }

    /**
     * Shows the tapped gallery image in the main view using that thumbnail's parameters, which
     * carry size 1 rather than the size 2 used for the first image.
     */
    @Override
    public void onGalleryItemClick(AsyncImageLoaderParams asyncLoaderParams) {
        ImageHelper.displayImage(this, asyncLoaderParams, img);
    }

}
