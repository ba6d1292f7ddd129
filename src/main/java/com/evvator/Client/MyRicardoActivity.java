/*
 * Shows the logged-in member's personal dashboard. It displays the profile name, the rating as
 * coloured stars, seller and buyer badges, and count bubbles for buying, selling, ratings, watched
 * items, questions, inbox and saved searches. onCreate wires the buttons and bubbles. Each
 * onResume fetches the uploaded picture names, then fetches the per-category auction counts from
 * the account service from a new thread. displayMyPagesCounts pushes those sums into
 * CounterSingleton and reads them back to fill the bubbles. Each button click records the current
 * count as a restart value in the singleton and opens the matching screen, or asks for login
 * first.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.MainMenuItem;
import com.evvator.Client.singletons.CounterSingleton;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.Types.AuctionCount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAuctionsCount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAuctionsCountParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPath;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetUploadedPicturesPathParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;
import java.util.List;

public class MyRicardoActivity extends MasterActivity 
{

	/**
	 * Five minutes in milliseconds: 1000 * 60 * 5 = 300000. onResume compares it with the time
	 * elapsed since myPagesLastCheck.
	 */
	private static final long MYPAGES_CHECKDELAY = 1000 * 60 * 5;
	/**
	 * Static, so the time of the last successful count fetch is shared by all instances and
	 * survives recreation of the activity within the same process. It stays 0 until the first
	 * non-null count result arrives.
	 */
	private static long myPagesLastCheck = 0;

	/**
	 * Count bubbles on the dashboard buttons. Only displayMyPagesCounts writes them, and it fills
	 * them from the CounterSingleton totals.
	 */
	private TextView mBubbleRatings, mBubbleBuyings, mBubbleSellings, mBubbleObservers, 
			mBubbleQuestionsAnswers, mBubbleInbox, mBubbleSavedSearches;
	private ImageView decoration, medal;
	private TextView alias, firstName;
	private ArrayList<MainMenuItem> Menu = new ArrayList<MainMenuItem>();
	/**
	 * Copy of the logged account taken in onResume. When it is null, displayMyPagesCounts blanks
	 * the alias and name instead of drawing the rating and badges.
	 */
	private AccountInfo info;

	/**
	 * Per-category sums from the latest GetAuctionsCount result. They are reset to zero only when
	 * a non-null result arrives, so a null result keeps the previous values.
	 */
	private int myBuyingsOpen;
	private int myBuyingsLost;
	private int myBuyingsWon;

	private int mySellingsOpen;
	private int mySellingsSold;
	private int mySellingsUnsold;
	private int mySellingPlanned;

	private int myQAServer;
	private int myObserverServer;
	private int mySavedServer;
	private int myInboxServer;
	private int myRatingsOutbox;
	private int myRatingOpen;
	private int myRatingsReceived;
	private int myRatingsSended;

	private boolean fromDashboard = false;

	// Upload
	private List<String> imagesname = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_ricardo_layout);
		
		Initialize();

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// click listeners
		ImageButton mBuyings = (ImageButton) findViewById(R.id.my_ricardo_buying);
		mBuyings.setOnClickListener(this);
		ImageButton mSellings = (ImageButton) findViewById(R.id.my_ricardo_selling);
		mSellings.setOnClickListener(this);
		ImageButton mRatings = (ImageButton) findViewById(R.id.my_ricardo_ratings);
		mRatings.setOnClickListener(this);
		ImageButton mObservers = (ImageButton) findViewById(R.id.my_ricardo_pin);
		mObservers.setOnClickListener(this);
		ImageButton mQuestions = (ImageButton) findViewById(R.id.my_ricardo_question);
		mQuestions.setOnClickListener(this);
		ImageButton mInboxes = (ImageButton) findViewById(R.id.my_ricardo_envelope);
		mInboxes.setOnClickListener(this);
		ImageButton mSearch = (ImageButton) findViewById(R.id.my_ricardo_searches);
		mSearch.setOnClickListener(this);
		ImageButton mUpload = (ImageButton) findViewById(R.id.my_ricardo_picture_upload);
		mUpload.setOnClickListener(this);

		// bubbles count
		mBubbleRatings = (TextView) findViewById(R.id.bubble_ratings);
		mBubbleBuyings = (TextView) findViewById(R.id.bubble_buyings);
		mBubbleSellings = (TextView) findViewById(R.id.bubble_sellings);
		mBubbleObservers = (TextView) findViewById(R.id.bubble_observers);
		mBubbleQuestionsAnswers = (TextView) findViewById(R.id.bubble_questions);
		mBubbleInbox = (TextView) findViewById(R.id.bubble_inbox);
		mBubbleSavedSearches = (TextView) findViewById(R.id.bubble_saved_searches);

		// MY RICARDO clickable SINGLE alias
		alias = (TextView) findViewById(R.id.AliasMyRicardo);
		alias.setTextColor(Color.BLUE);
		alias.setOnClickListener(this);

		// MY RICARDO FIRST NAME AND LAST NAME
		firstName = (TextView) findViewById(R.id.FirstNameMyRicardo);

		// MY RICARDO STARS, DECORATION AND MEDAL
		decoration = (ImageView) findViewById(R.id.rating_decoration);
		medal = (ImageView) findViewById(R.id.rating_medal);

		// Menu items
		populateMenu(Menu);
		
		// The notifier service is started only on a fresh creation, not when the activity is
		// rebuilt from saved state. It also requires the ActivateNotification preference, which
		// defaults to off.
		if(savedInstanceState == null)
		{
			if(sharedPrefs.getBoolean("ActivateNotification", false))
			{
				// setPackage limits the implicit action to this app's own package, because newer
				// Android versions require services to be started with an explicit intent.
				startService(new Intent("com.evvator.client.SERVICE_NOTIFIER_START").setPackage(getPackageName()));
			}
		}

		analytics.trackPage("/Home", null);
		requireLogin(this);
	}
	
	/**
	 * Appends menu entries in a fixed order, each built from an intent action name.
	 */
	private final void populateMenu(ArrayList<MainMenuItem> Menu)
	{
		Menu.add(new MainMenuItem("com.evvator.client.PREVIEW"));
		Menu.add(new MainMenuItem("com.evvator.client.PREVIEW"));
		Menu.add(new MainMenuItem("com.evvator.client.RATINGS"));
		Menu.add(new MainMenuItem("com.evvator.client.LIST_OBSERVER"));
	}

	public void onClick(View v)
	{
		// Every button needs a logged account. Without one, a click only triggers the login
		// request and no screen opens.
		if (!AccountServiceClient.isLogged())
		{
			requireLogin(this);
		}
		else
		{
			int id = v.getId();
			if (id == R.id.my_ricardo_buying)
			{
				// Stores the current buying total as the restart value in CounterSingleton before
				// opening the list. The other buttons do the same with their own counter.
				CounterSingleton.getInstance().setMyRestartBuying(CounterSingleton.getInstance().getMyBuying());
				startActivity(new Intent("com.evvator.client.BUYER_AUCTIONS_OPEN"));
			}
			else if (id == R.id.my_ricardo_selling)
			{
				CounterSingleton.getInstance().setMyRestartSelling(CounterSingleton.getInstance().getMySelling());
				startActivity(new Intent("com.evvator.client.SELLER_AUCTIONS_OPEN"));
			}
			else if (id == R.id.my_ricardo_ratings)
			{
				CounterSingleton.getInstance().setMyRestartRatings(CounterSingleton.getInstance().getMyRatings());
				startActivity(new Intent("com.evvator.client.RATINGS"));
			}
			else if (id == R.id.my_ricardo_pin)
			{
				CounterSingleton.getInstance().setMyRestartObservers(CounterSingleton.getInstance().getMyObservers());
				startActivity(new Intent("com.evvator.client.LIST_OBSERVER"));
			}
			else if (id == R.id.my_ricardo_question)
			{
				CounterSingleton.getInstance().setMyRestartQA(CounterSingleton.getInstance().getMyQA());
				startActivity(new Intent(getApplicationContext(), QuestionsAnswers.class));
			}
			else if (id == R.id.my_ricardo_envelope)
			{
				CounterSingleton.getInstance().setMyRestartMail(CounterSingleton.getInstance().getMyMail());
				Intent inboxIntent = new Intent(getBaseContext(), InboxActivity.class);
				startActivity(inboxIntent);
			}
			else if (id == R.id.my_ricardo_searches)
			{
				CounterSingleton.getInstance().setMyRestartSavedSearches(CounterSingleton.getInstance().getMySavedSearches());
				Intent searchintent = new Intent(getBaseContext(), SavedSearchesActivity.class);
				startActivity(searchintent);
			}
			else if (id == R.id.my_ricardo_picture_upload)
			{
				Intent picintent = new Intent(getBaseContext(), Seller_GetPicture.class);
				// Passes the number of picture names stored from the last GetUploadedPicturesPath
				// answer. The count is 0 until that answer arrives, because the list starts empty.
				picintent.putExtra("size", imagesname.size());
				startActivity(picintent);
			}
			else if (id == R.id.AliasMyRicardo)
			{
				Intent intent = new Intent(getApplication(), View_User.class);
				intent.putExtra("CustomerNr", AccountServiceClient.loggedAccount.iD);
				// Opens the profile screen for the logged account's ID under the CustomerNr extra,
				// with request code 0.
				startActivityForResult(intent, 0);
			}
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		super.Initialize();

		final Context context = getApplicationContext();

		// info keeps its previous value while no account is logged.
		if (AccountServiceClient.loggedAccount != null)
		{
			info = AccountServiceClient.loggedAccount;
		}

		if (fromDashboard == true)
		{
			fromDashboard = false;
		}
		else
		{
			// Without a login no counts are fetched. The bubbles show whatever the counter fields
			// already hold, which is zeros on a fresh instance.
			if (AccountServiceClient.isLogged() == false)
			{
				displayMyPagesCounts();
			}
			else
			{
				// The count refresh is chained inside this callback, so it runs only after the
				// picture list has been stored.
				new GetUploadedPicturesPath(this)
				.execute(new GetUploadedPicturesPathParams(MainStatics.currentCountry.PartnerID, AccountServiceClient.loggedAccount.iD, new AsyncResult<List<String>>()
				{
					@Override
					public void onResult(List<String> pictureNames)
					{
						imagesname = pictureNames;
						// Reuses the current counts only when the last fetch is at most five
						// minutes old and nobody is logged in. The outer branch ran only while
						// logged in, so this normally goes on to the refetch below.
						if (System.currentTimeMillis() - myPagesLastCheck <= MYPAGES_CHECKDELAY && !AccountServiceClient.isLogged())
						{
							displayMyPagesCounts();
						}
						else
						{
							// The count request is started from a new thread, so its callback, and
							// the displayMyPagesCounts call inside it, may run off the UI thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Log.v("QxlRicardo", "get mypages status...");
									new GetAuctionsCount(context).execute(new GetAuctionsCountParams(new AsyncResult<List<AuctionCount>>() {
										@Override
										public void onResult(List<AuctionCount> auctionCounts) 
										{
											// A null result changes nothing: the counters, the
											// last-check time and the bubbles all stay as they
											// were.
											if (auctionCounts != null)
											{
												// All sums restart from zero so that each category
												// reflects only this result and not earlier fetches.
												myBuyingsOpen = 0;
												myBuyingsLost = 0;
												myBuyingsWon = 0;
												mySellingsOpen = 0;
												mySellingsSold = 0;
												mySellingsUnsold = 0;
												myRatingOpen = 0;
												myRatingsOutbox = 0;
												myRatingsReceived = 0;
												myRatingsSended = 0;
												myObserverServer = 0;
												myQAServer = 0;
												myInboxServer = 0;
												mySavedServer = 0;

												// Set before summing, and only for non-null results,
												// so the five-minute window starts at each
												// successful fetch.
												myPagesLastCheck = System.currentTimeMillis();
												for (AuctionCount auction : auctionCounts) 
												{
													Log.v("QxlRicardo","      " + auction.Type.name() + ": " + Integer.toString(auction.NbAuctions));
													// Adds each reported type's NbAuctions into one
													// bucket; types without a case are only logged.
													// Example: BuyingOpen 3, BuyingWon 2, SellingArchive
													// 4 and SellingSold 1 give a buying total of 3 + 0 +
													// 2 = 5. The same input gives a selling total of 4 +
													// 1 = 5 once displayed.
													switch (auction.Type)
													{
													// All plain selling, archive and classified types
													// add into mySellingsOpen.
													case Selling:
													case SellingAuctions:
													case SellingOpen:
													case SellingCompleted:
													case SellingBlacklist:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;

													case SellingClassified:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingClassifiedOpen:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingClassifiedClosed:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingArchive:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingArchiveSold:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingArchiveUnsold:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingArchiveCompleted:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;
													case SellingArchiveClassifiedClosed:
														mySellingsOpen = mySellingsOpen + auction.NbAuctions;
														break;

													// SellingPlanned is counted together with sold items
													// in mySellingsSold.
													case SellingPlanned:
													case SellingSold:	
														mySellingsSold = mySellingsSold + auction.NbAuctions;
														break;
													case SellingUnsold:	
														mySellingsUnsold = mySellingsUnsold + auction.NbAuctions;
														break;
													// Plain Buying is counted together with lost items.
													case Buying:
													case BuyingLost:
														myBuyingsLost = myBuyingsLost + auction.NbAuctions;
														break;
													case BuyingOpen:
														myBuyingsOpen = myBuyingsOpen + auction.NbAuctions;
														break;
													case BuyingWon:		
														myBuyingsWon =  myBuyingsWon + auction.NbAuctions;
														break;

													// Plain Ratings is counted together with open
													// ratings.
													case Ratings:
													case RatingsOpen:
														myRatingOpen = myRatingOpen + auction.NbAuctions;
														break;
													case RatingsOutbox:	
														myRatingsOutbox = myRatingsOutbox + auction.NbAuctions;
														break;
													case RatingsReceived:
														myRatingsReceived = myRatingsReceived + auction.NbAuctions;
														break;
													case RatingsSended:
														myRatingsSended = myRatingsSended + auction.NbAuctions;
														break;
													case SearchAgent:
														mySavedServer = mySavedServer + auction.NbAuctions;
														break;
													case Observer:	
														myObserverServer = myObserverServer + auction.NbAuctions;
														break;
													// Unanswered and total question counts are added
													// into one Q&A total.
													case UnansweredQuestionsCount:
													case QuestionsCount:
														myQAServer = myQAServer + auction.NbAuctions;
														break;
													case UnreadMessagesCount:
														myInboxServer = myInboxServer + auction.NbAuctions;
														break;
													}
												}
												displayMyPagesCounts();
											}
										}
									}));
								}
							}).start();
						}
					}
				}));
			}
		}
	}

	/**
	 * Called both from onResume on the UI thread and from the count callback, so every view change
	 * is posted through runOnUiThread. The CounterSingleton updates at the end run on whichever
	 * thread called this method.
	 */
	protected final void displayMyPagesCounts()
	{
		Log.i("displayMyPagesCounts", "onResume");
		
		AccountServiceClient.isLogged();
		if (info == null)
		{
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					alias.setText("");
					firstName.setText("");
				}
			});
		}
		else 
		{
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					// Maps the rating score to a star count and colour; the bands widen fivefold
					// from one colour to the next. Example: rate 60 falls in 50..74 and draws two
					// red stars, and rate 3000 draws four blue stars. A rate below 1 matches no
					// branch and leaves the star layout as it was.
					if (info.rate == 1)
					{
						setStars(1, "yellow");
					}
					else if(info.rate == 2)
					{
						setStars(2, "yellow");
					}
					else if(info.rate == 3)
					{
						setStars(3, "yellow");
					}
					else if (info.rate == 4)
					{
						setStars(4, "yellow");
					}
					else if (info.rate >= 5 && info.rate <= 9)
					{
						setStars(1, "orange");
					}
					else if (info.rate >= 10 && info.rate <= 14)
					{
						setStars(2, "orange");
					}
					else if (info.rate >= 15 && info.rate <= 19)
					{
						setStars(3, "orange");
					}
					else if (info.rate >= 20 && info.rate <= 24)
					{
						setStars(4, "orange");
					}
					else if (info.rate >= 25 && info.rate <= 49)
					{
						setStars(1, "red");
					}
					else if (info.rate >= 50 && info.rate <= 74)
					{
						setStars(2, "red");
					}
					else if (info.rate >= 75 && info.rate <= 99)
					{
						setStars(3, "red");
					}
					else if (info.rate >= 100 && info.rate <= 124)
					{
						setStars(4, "red");
					}
					else if (info.rate >= 125 && info.rate <= 249)
					{
						setStars(1, "violet");
					}
					else if (info.rate >= 250 && info.rate <= 374)
					{
						setStars(2, "violet");
					}
					else if (info.rate >= 375 && info.rate <= 499)
					{
						setStars(3, "violet");
					}
					else if (info.rate >= 500 && info.rate <= 624)
					{
						setStars(4, "violet");
					}
					else if (info.rate >= 625 && info.rate <= 1249)
					{
						setStars(1, "blue");
					}
					else if (info.rate >= 1250 && info.rate <= 1874)
					{
						setStars(2, "blue");
					}
					else if (info.rate >= 1875 && info.rate <= 2499)
					{
						setStars(3, "blue");
					}
					else if (info.rate >= 2500)
					{
						setStars(4, "blue");
					}

					// Partner 12 gets a single superseller badge for at least 100 sold items and a
					// positive rate of 99% or more. All other partners go through the tiered
					// drawables below.
					if(MainStatics.currentCountry.PartnerID==12)
					{
						if (info.soldItemsQuantity >= 100 && (info.positiveRate * 100.0f) >= 99.0f)
						{
							decoration.setBackgroundDrawable(getResources().getDrawable(R.drawable.superseller));
						}
					}
					else
					{
						// Tiers by sold items are 100..499, 500..999, 1000..4999, and 5000 and up,
						// each needing a positiveRate of at least 0.99. Example: 750 sold at 0.995
						// loads rating_decoration_two followed by the partner ID. Below 100 sold
						// items, no badge is set.
						if (info.soldItemsQuantity >= 100 && info.soldItemsQuantity <= 499 && info.positiveRate >= 0.99f)
						{
							setDecoration("rating_decoration_one", decoration);
						}
						else if(info.soldItemsQuantity >= 500 && info.soldItemsQuantity <= 999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_two", decoration);
						}
						else if (info.soldItemsQuantity >= 1000 && info.soldItemsQuantity <= 4999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_three", decoration);
						}
						else if (info.soldItemsQuantity >= 5000 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_four", decoration);
						}

						if (info.soldItemsQuantity >= 100 && info.soldItemsQuantity <= 499 && info.positiveRate >= 0.99f)
						{
							setDecoration("rating_decoration_one", decoration);
						}
						else if(info.soldItemsQuantity >= 500 && info.soldItemsQuantity <= 999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_two", decoration);
						}
						else if (info.soldItemsQuantity >= 1000 && info.soldItemsQuantity <= 4999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_three", decoration);
						}
						else if (info.soldItemsQuantity >= 5000 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_decoration_four", decoration);
						}
					}

					// The buyer medal uses the same thresholds as the seller badge, applied to
					// boughtItemsQuantity.
					if(MainStatics.currentCountry.PartnerID==12)
					{
						if (info.boughtItemsQuantity >= 100 && (info.positiveRate * 100.0f) >= 99.0f) 
						{
							medal.setBackgroundDrawable(getResources().getDrawable(R.drawable.superbuyer));
						}
					}
					else
					{
						if (info.boughtItemsQuantity >= 100 && info.boughtItemsQuantity <= 499 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_medal_one", medal);
						}
						else if(info.boughtItemsQuantity >= 500 && info.boughtItemsQuantity <= 999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_medal_two", medal);
						}
						else if (info.boughtItemsQuantity >= 1000 && info.boughtItemsQuantity <= 4999 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_medal_three", medal);
						}
						else if (info.boughtItemsQuantity >= 5000 && info.positiveRate >= 0.99f) 
						{
							setDecoration("rating_medal_four", medal);
						}
					}


					// The alias is shown underlined together with the numeric rate, for example
					// "alias (60)". The view is clickable and opens the profile screen.
					SpannableString content = new SpannableString(info.alias + " (" + info.rate + ")");
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					alias.setText(content);

					firstName.setText(info.firstName + " " + info.lastName);
				}
			});
		}

		// The totals stored in the singleton are what the bubbles show. Buying is open + lost +
		// won.
		CounterSingleton.getInstance().setMyBuying(myBuyingsOpen + myBuyingsLost + myBuyingsWon);
		// The selling total adds the four selling fields.
		CounterSingleton.getInstance().setMySelling(mySellingPlanned + mySellingsOpen + mySellingsSold + mySellingsUnsold);
		CounterSingleton.getInstance().setMyQA(myQAServer);
		CounterSingleton.getInstance().setMySavedSearches(mySavedServer);
		CounterSingleton.getInstance().setMyMail(myInboxServer);
		CounterSingleton.getInstance().setMyObservers(myObserverServer);
		// The ratings total sums the four rating buckets.
		CounterSingleton.getInstance().setMyRatings(myRatingsOutbox + myRatingOpen + myRatingsReceived + myRatingsSended);
		// The individual buying and selling buckets are also written straight into public
		// singleton fields.
		CounterSingleton.getInstance().myBuyingsOpen = myBuyingsOpen;
		CounterSingleton.getInstance().myBuyingsWon = myBuyingsWon;
		CounterSingleton.getInstance().myBuyingsLost = myBuyingsLost;
		CounterSingleton.getInstance().mySellingsOpen = mySellingsOpen;
		CounterSingleton.getInstance().mySellingsSold = mySellingsSold;
		CounterSingleton.getInstance().mySellingsUnsold = mySellingsUnsold;

		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// A bubble's background turns gray only when the singleton reports nothing new for
				// it. Its text is always the singleton total.
				if (CounterSingleton.getInstance().isNewBuyings())
				{
					// need highlight color
				}
				else 
				{
					mBubbleBuyings.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleBuyings.setText(Integer.toString(CounterSingleton.getInstance().getMyBuying()));

				if (CounterSingleton.getInstance().isNewSellings())
				{
					// need highlight color
				}
				else 
				{
					mBubbleSellings.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleSellings.setText(Integer.toString(CounterSingleton.getInstance().getMySelling()));

				if (CounterSingleton.getInstance().isNewQA())
				{
					// need highlight color
				}
				else 
				{
					mBubbleQuestionsAnswers.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleQuestionsAnswers.setText(Integer.toString(CounterSingleton.getInstance().getMyQA()));

				if (CounterSingleton.getInstance().isNewSavedSearches())
				{
					// need highlight color
				}
				else 
				{
					mBubbleSavedSearches.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleSavedSearches.setText(Integer.toString(CounterSingleton.getInstance().getMySavedSearches()));

				if (CounterSingleton.getInstance().isNewMail())
				{
					// need highlight color
				}
				else 
				{
					mBubbleInbox.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleInbox.setText(Integer.toString(CounterSingleton.getInstance().getMyMail()));

				if (CounterSingleton.getInstance().isNewObservers())
				{
					// need highlight color
				}
				else 
				{
					mBubbleObservers.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleObservers.setText(Integer.toString(CounterSingleton.getInstance().getMyObservers()));

				if (CounterSingleton.getInstance().isNewRatings())
				{
					// need highlight color
				}
				else 
				{
					mBubbleRatings.setBackgroundResource(R.drawable.dashboard_triangle_gray);
				}
				mBubbleRatings.setText(Integer.toString(CounterSingleton.getInstance().getMyRatings()));
			}
		});
	}
	
	/**
	 * Rebuilds the star row: clears the layout, then adds numberStars image views that all show
	 * the same drawable.
	 */
	private void setStars(int numberStars, String status)
	{
		LinearLayout layout = (LinearLayout)findViewById(R.id.RatingImageLayout);

		layout.removeAllViews();
		ImageView[] imageViewArray = new ImageView[numberStars];

		// Partners 200000 and 12 are remapped to 2, so they use the star drawables of partner 2.
		int country = MainStatics.currentCountry.PartnerID;
		// these partners share the star drawables of partner 2
		if(country==200000 || country==12)
			country=2;

		// Example: status orange with PartnerID 200000 looks up rating_star_orange_2.
		String icon = "rating_star_" + status + "_" + country;

		// getIdentifier resolves the name at run time in the com.evvator.Client package and
		// returns 0 when no drawable has that name.
		int resID = getResources().getIdentifier(icon, "drawable", "com.evvator.Client");

		for(int i=0; i<imageViewArray.length; i++)
		{
			imageViewArray[i] = new ImageView(this);
			imageViewArray[i].setImageResource(resID);
			layout.addView(imageViewArray[i]);
		}
	}
	
	private void setDecoration(String numberDecoration, ImageView view)
	{
		// Clears the previous image before the new drawable is looked up and applied.
		view.setImageResource(android.R.color.transparent);

		int country = MainStatics.currentCountry.PartnerID;
		// this partner shares the decoration drawables of partner 2
		if(country==200000)
			country =2;

		// Example: rating_medal_three with PartnerID 200000 becomes rating_medal_three_2. Partner
		// 12 is not remapped here, unlike in setStars.
		String icon = numberDecoration + "_" + country;

		int resID = getResources().getIdentifier(icon, "drawable", "com.evvator.Client");

		view.setImageResource(resID);
	}
}
