/*
 * Home screen: a search field that suggests stored terms, plus a campaign banner loaded from a
 * feed. onCreate sets the service identifier, initialises image loading and analytics, and hands
 * the activity to TroubleShooter's exception-handler setup. It then wires the views, starts the
 * banner task and runs the update and version checks. onResume opens the terms database and
 * attaches its adapter, and onPause closes it. The two click listeners turn typed text, or the
 * campaign's action mode, into an intent for another screen.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.ricardo.core.RicardoAnalytics;
import ch.ricardo.core.TroubleShooter;
import ch.ricardo.core.dilog.CheckVersionDilaog;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Sql.DbTerms;
import com.evvator.Client.Sql.TermsCursorAdapter;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.QxlSoapWrapper.Enums.ActionMode;
import com.evvator.QxlSoapWrapper.Enums.InAppLink;
import com.evvator.QxlSoapWrapper.Types.ParsedExampleDataSet;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.XmlPullFeedParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of the bottom bar and the screen the app restarts into.
 */
public class HomeActivity extends MasterActivity {

	/**
	 * Auction numbers the logged-in member watches. Filled after login and by the observer
	 * screens; the item page reads it to show its observer button as selected.
	 */
	public static final List<Integer> observerAuctions = new ArrayList<Integer>();

	private AutoCompleteTextView searchText;
	private Button btnSearch;
	private ImageView banner;
	/**
	 * Open only between onResume and onPause and null otherwise, which is why the search listener
	 * checks it before saving a term.
	 */
	private DbTerms sql;
	/** The campaign the banner shows, null until the feed gave an active one. */
	private ParsedExampleDataSet campaign;

	/** Opens the item of a typed auction number, else the search results for the typed words. */
	private View.OnClickListener listenerSearch = new View.OnClickListener() {
		public void onClick(View v) {
			String keywords = searchText.getText().toString();
			//Add search term in autocomplete
			if (sql != null)
				sql.insertTerm(keywords, 0);
			// Text of nine or more characters is tried as an auction number: "123456789" opens
			// that item. "canon 50mm", or "9999999999" (too large for an int), makes parseInt
			// throw, and that text falls through to a search.
			if (keywords.length() >= 9)
				try {
					Intent intent = new Intent(MainStatics.ACTION_VIEW_ITEM);
					intent.putExtra("AuctionNr", Integer.valueOf(Integer.parseInt(keywords)));
					startActivity(intent);
					return;
				} catch (NumberFormatException ex) {
					// It was not an auction number
				}
			// Shorter text, or text that is not an int, becomes the keywords of a search, and the
			// whole SearchParams travels as the objSearchAdv extra.
			SearchParams objSearch = new SearchParams();
			objSearch.keyWords = keywords;
			Intent intent = new Intent(MainStatics.ACTION_SEARCH_RESULT);
			intent.putExtra("objSearchAdv", objSearch);
			startActivity(intent);
		}
	};

	/** Does what the campaign's action mode says. */
	private View.OnClickListener listenerBanner = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = null;
			// valueOf throws if the feed's action mode names no ActionMode constant.
			switch (ActionMode.valueOf(campaign.getActionMode())) {
			case search:
				SearchParams objSearch = new SearchParams();
				objSearch.keyWords = campaign.getSearchWord();
				// Category and article type are optional in the feed, but when present they must
				// be integer text or parseInt throws.
				if (campaign.getSearchCatN() != null)
					objSearch.categoryID = Integer.parseInt(campaign.getSearchCatN());
				if (campaign.getArticleType() != null)
					objSearch.articleType = Integer.parseInt(campaign.getArticleType());
				intent = new Intent(MainStatics.ACTION_SEARCH_RESULT);
				intent.putExtra("objSearchAdv", objSearch);
				break;
			case category:
				intent = new Intent(HomeActivity.this, BrowseCategories.class);
				intent.putExtra("currentCategory", Integer.parseInt(campaign.getCatNumber()));
				break;
			// External links leave the app through any viewer for ACTION_VIEW, while extPopup
			// below stays in WebBrowserActivity with the URL as its data.
			case extLink:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getExtLinkUrl()));
				break;
			case extPopup:
				intent = new Intent(HomeActivity.this, WebBrowserActivity.class);
				intent.setData(Uri.parse(campaign.getExtPopupURL()));
				break;
			case inAppLink:
				// The feed names an InAppLink constant, and an unknown name throws in valueOf.
				intent = inAppLink(InAppLink.valueOf(campaign.getInAppLinkURL()));
				break;
			}
			if (intent != null)
				startActivity(intent);
		}
	};

	/** The screen an in-app link names. */
	private Intent inAppLink(InAppLink link) {
		switch (link) {
		case AdvancedSearch:
			return new Intent("com.evvator.client.SEARCH");
		case MyRicardoOverview:
			return new Intent(this, MyRicardoActivity.class);
		case MyRicardoMyBuying:
			return new Intent(MainStatics.ACTION_BUYER_AUCTIONS_OPEN);
		case MyRicardoMySelling:
			return new Intent(MainStatics.ACTION_SELLER_AUCTIONS_OPEN);
		case MyRicardoObserver:
			return new Intent(MainStatics.ACTION_LIST_OBSERVER);
		case MyRicardoSavedSearches:
			return new Intent(this, SavedSearchesActivity.class);
		case MyRicardoQuestions:
			return new Intent(this, QuestionsAnswers.class);
		case MyRicardoRatings:
			return new Intent(MainStatics.ACTION_RATINGS);
		case MyRicardoMailbox:
			return new Intent(this, InboxActivity.class);
		case SellingForm:
			return new Intent(this, SellingFormActivity.class);
		case MoreSettings:
			return new Intent(MainStatics.ACTION_PREFERENCES);
		case MoreContact:
			return new Intent(this, Preferences_Help_CustomerCare.class);
		case MoreLegal:
			return new Intent(this, Preferences_Help_Impressum.class);
		}
		// Reached for any constant without a case above; the banner listener then starts nothing.
		return null;
	}

	/** Reads the campaign feed for this country and shows its banner when the campaign is active. */
	private class BannerTask extends AsyncTask<String, Void, List<ParsedExampleDataSet>> {
		@Override
		protected void onPreExecute() {
			Toast.makeText(getBaseContext(), getString(R.string.AlertFetchingBanner), Toast.LENGTH_SHORT).show();
		}

		@Override
		protected List<ParsedExampleDataSet> doInBackground(String... urls) {
			// Runs off the UI thread and reads only the first URL given to execute, here the
			// banner_url string.
			return new XmlPullFeedParser(urls[0]).parse();
		}

		@Override
		protected void onPostExecute(List<ParsedExampleDataSet> campaigns) {
			// Only the first campaign counts, and only if its action status parses as true in any
			// letter case. Otherwise campaign stays null and the banner is left as it is.
			if (campaigns != null && !campaigns.isEmpty() && Boolean.parseBoolean(campaigns.get(0).getActionStatus())) {
				campaign = campaigns.get(0);
				banner.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(campaign.getImagePath(), banner);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every web service call sends the application's identifier.
		AccountServiceClient.IDENTIFIER = UpdateServiceClient.IDENTIFIER = getPackageName();
		super.onCreate(savedInstanceState);

		// The loader is a process-wide singleton, so it is initialised once and a recreated screen
		// keeps the first configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		QXLAnalytics.getInstance().setContext(getApplicationContext());
		QXLAnalytics.getInstance().initAT(getApplicationContext(), getString(R.string.at_site), getString(R.string.at_server));
		RicardoAnalytics.getInstance().setContext(getApplicationContext());
		RicardoAnalytics.getInstance().initGoogleAnalytics(getApplicationContext(), getString(R.string.analytics_ua), getString(R.string.analytics_ua));
		TroubleShooter.getInstance().defineExceptionHandler(this);

		setContentView(R.layout.main);

		Initialize();

		searchText = (AutoCompleteTextView) findViewById(R.id.main_search_text);
		btnSearch = (Button) findViewById(R.id.main_search);
		btnSearch.setOnClickListener(listenerSearch);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter sends down and up events: only the down one searches, and the
				// up one is still consumed. Soft-keyboard actions come with a null event and
				// search at once.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
					return true;
				btnSearch.performClick();
				return true;
			}
		});
		banner = (ImageView) findViewById(R.id.Banner);
		banner.setOnClickListener(listenerBanner);
		// Started only after banner is assigned, because onPostExecute writes to it.
		new BannerTask().execute(getString(R.string.banner_url));

		checkUpdate();
		Market.popMe(this);
		CheckVersionDilaog.checkUpateVersionDialog(this, getString(R.string.forse_update_url), MainStatics.appVersionName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The terms database is open while the screen is shown; the suggestions query it by prefix.
		sql = new DbTerms(this);
		// Each resume attaches a new adapter built on the newly opened database, replacing the one
		// whose database onPause closed.
		searchText.setAdapter(new TermsCursorAdapter(this, R.layout.autocomplete_line, null, new String[] { "Term" },
				new int[] { R.id.text }, sql));
	}

	@Override
	protected void onPause() {
		// Closing and nulling here keeps the search listener from inserting into a closed database
		// while the screen is paused.
		if (sql != null) {
			sql.close();
			sql = null;
		}
		super.onPause();
	}
}
