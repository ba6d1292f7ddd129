/*
 * Shows auction search results in an endless list and lets a logged-in user save the current
 * search under a name. onCreate fills action, searchParams, cbp, typeNr and isCarSearch from the
 * saved state or the launching intent. A keyword that parses as an integer of nine or more
 * characters opens that item instead of the list. query and getItems are the paging hooks of
 * EndlessListActivity: they run a general search (AdvSearch) or a car search (AdvancedSearch) and
 * unwrap each SearchResult. The filter screen sends back new parameters through onActivityResult,
 * which reloads the list. onResume builds or refreshes searchOrder, which the save, overwrite and
 * rename dialogs read and change.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.Client.Views.EndlessAuctionAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Enums.EType;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.CBSearchParameters;
import com.evvator.QxlSoapWrapper.Types.CBSearchParams;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.Types.SearchResult;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvSearch;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvSearchParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvancedSearch;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.AdvancedSearchParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * Une ListView dynamique
 * 
 */
public class Search_Results extends EndlessListActivity<Auction> {
	/**
	 * Intent action or restored value; Intent.ACTION_SEARCH selects plain keyword mode, any other
	 * value reads serialized filter objects.
	 */
	private String action;
	/**
	 * Chooses AdvancedSearch with cbp (true) or AdvSearch with searchParams (false) in query.
	 */
	private boolean isCarSearch;
	private String searchKeywords;
	private SearchParams searchParams;
	/**
	 * Falls back to 10 when missing from the bundle or result intent. When a non-car search is
	 * started from an intent it stays at the int default 0.
	 */
	private int typeNr;
	/**
	 * Car-search parameters. Set to null whenever the filter screen returns a non-car search.
	 */
	private CBSearchParams cbp;
	/**
	 * Created only in onResume while logged in. Every save dialog reads and writes it, so it must
	 * be set before the favourite button is used.
	 */
	private SearchOrder searchOrder;
	private AdvancedSearch searchCar;
	private AdvSearch search;
	private CBSearchParameters searchCarsParams;
	private Button btnAdvancedSearch;
	private ToggleButton btnFavouriteSearch;
	private EndlessAuctionAdapter<Auction> adapter;
	
	/**
	 * Sends the current filters to the filter screen; its answer arrives in onActivityResult under
	 * REQUESTCODE_SEARCH_FILTER.
	 */
	private View.OnClickListener listenerAdvSearch = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(
					"com.evvator.client.SEARCH_FILTER");
			intent.putExtra("objSearchAdv",
					searchParams);
			intent.putExtra("typeNr", typeNr);
			if (cbp != null)
				intent.putExtra("objCarSearchAdv", cbp);

			startActivityForResult(intent, MainStatics.REQUESTCODE_SEARCH_FILTER);

		}
	};
	
	private View.OnClickListener listenerFavSearch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When logged out, the login screen's result uses a different request code, so
			// onActivityResult hands it to the base class.
			if (!AccountServiceClient.isLogged())
				startActivityForResult(new Intent(
						"com.evvator.client.AUTOLOGIN"), MainStatics.REQUESTCODE_LOGIN);
			else
				showEditSavedSearchNameDialog();
			
		}
	};
	
	
	/**
	 * Only action, keywords, searchParams, cbp, typeNr and isCarSearch survive recreation, so a
	 * search kind chosen on the filter screen is kept.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("action", action);
		outState.putString("searchKeywords", searchKeywords);
		outState.putSerializable("searchParams", searchParams);
		outState.putSerializable("cbp", cbp);
		outState.putInt("typeNr", typeNr);
		outState.putBoolean("isCarSearch", isCarSearch);
	}
	
	
	/**
	 * Adapter, layout ids and all fields that query needs are set before super.onCreate and
	 * checkUpdate run.
	 */
	public void onCreate(Bundle savedInstanceState) {
		QXLAnalytics.getInstance().trackATPage(R.string.at_level2_search, R.string.at_page_search_result, null);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adapter = new EndlessAuctionAdapter<Auction>(this, R.layout.auction_line, R.id.auction_line_Title, new ArrayList<Auction>(), 1, true);
		setLayoutInfos(R.layout.search_result, R.id.search_list, R.id.search_result_message, R.id.search_result_loading, R.id.search_result_loading_lines, R.string.AlertFetchingAuctions, R.string.AlertNoAuctions, adapter);
		
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		isCarSearch = intent.getExtras().getBoolean("isCarSearch");

		// Saved state wins over the intent for both action and isCarSearch.
		if (savedInstanceState != null) {
			action = savedInstanceState.getString("action");
			isCarSearch = savedInstanceState.getBoolean("isCarSearch");
		}else
			action = intent.getAction();
		
		
		if (Intent.ACTION_SEARCH.equals(action)) {
			if (savedInstanceState != null)
				searchKeywords = savedInstanceState.getString("searchKeywords");
			else
				searchKeywords = intent.getStringExtra(SearchManager.QUERY);
			
			// A fresh SearchParams holding only the keywords; its other fields keep their
			// defaults.
			searchParams = new SearchParams();
			searchParams.keyWords = searchKeywords;
		}
		else {
			if (savedInstanceState != null) {
				searchParams = (SearchParams) savedInstanceState.getSerializable("searchParams");
				cbp = (CBSearchParams) savedInstanceState.getSerializable("cbp");
				typeNr = savedInstanceState.getInt("typeNr", 10);
			}
			else {
				searchParams = (SearchParams) intent.getSerializableExtra("objSearchAdv");
				// cbp and typeNr are read from the intent only for car searches; otherwise cbp
				// stays null.
				if (isCarSearch) {
					cbp = (CBSearchParams) intent.getSerializableExtra("objCarSearchAdv");
					typeNr = intent.getIntExtra("typeNr", 10);
				}
			}
		}

		super.onCreate(savedInstanceState);
		
		Initialize();
		btnAdvancedSearch = (Button) findViewById(R.id.SearchBtnAffiner);
		btnAdvancedSearch.setOnClickListener(listenerAdvSearch);
		btnFavouriteSearch = (ToggleButton) findViewById(R.id.SearchBtnFav);
		btnFavouriteSearch.setOnClickListener(listenerFavSearch);

		//Track searchResult
		if (searchParams.keyWords != null && searchParams.keyWords.length() >= 9)
		try {
			// The page is tracked before parsing, so it is logged even when parsing fails.
			// "123456789" opens the item view with AuctionNr 123456789. "123456789abc", or
			// "9999999999" (above Integer.MAX_VALUE), throws NumberFormatException and falls
			// through to the list.
			analytics.trackPage("/Search/Result", "text=" + searchParams.keyWords);
			int AuctionNr = Integer.parseInt(searchParams.keyWords);

			// Ok it will just view an item...
			Intent VIintent = new Intent("com.evvator.client.VIEW_ITEM");
			VIintent.putExtra("AuctionNr", Integer.valueOf(AuctionNr));
			startActivity(VIintent);
			// finish and return skip the second tracking call and checkUpdate for the direct item
			// jump.
			finish();
			return;
		} catch (Exception ex) {
			// It was not an integer
		}
		// Every filter field is sent as a key=value string, including nulls and defaults.
		analytics.trackPage("SearchResult", "text=" + searchParams.keyWords, "languageNr=" + searchParams.LanguageNr, "categoryID=" + searchParams.categoryID, "articleType=" + searchParams.articleType, "sortType=" + searchParams.sortType, "zipCode=" + searchParams.zipCode, "zipCodeRange=" + searchParams.zipCodeRange, "minPrice=" + searchParams.minPrice, "maxPrice=" + searchParams.maxPrice, "stateID=" + searchParams.stateID, "sellerNr=" + searchParams.SellerCustomerNr);
		
		
		checkUpdate();
	}

	@Override
	public void query(int currentPage) {
		// Both searches pass the current page number; car searches send it in cbp.
		if (!isCarSearch) {
			search = new AdvSearch(this);
			// Arguments follow the AdvSearchParams constructor order; this activity is passed as
			// the callback that receives the result.
			search.execute(new AdvSearchParams(searchParams.LanguageNr, searchParams.keyWords, currentPage, searchParams.categoryID, searchParams.articleType,
					searchParams.sortType, searchParams.zipCode, searchParams.zipCodeRange, searchParams.minPrice, searchParams.maxPrice, searchParams.stateID, searchParams.SellerCustomerNr, this));
		} else {
			searchCar = new AdvancedSearch(this);
			// The page number is written into the shared cbp object itself before the request is
			// built.
			cbp.PageNum = currentPage;
			searchCar.execute(new AdvancedSearchParams(cbp, this));
		}
	}
	
	@Override
	public List<Auction> getItems(Object data) {
		// A null result, such as a failed call, gives an empty list instead of null.
		SearchResult result = (SearchResult) data;

		return result == null ? Collections.<Auction>emptyList() : result.Auctions;
	}

	@Override
	public void onWsResult(Object data) {
		// The base class handles the data first; this override only logs the item count.
		super.onWsResult(data);
		
		SearchResult result = (SearchResult) data;
		if(result == null)
			Log.d("123123", "data null");
		else
			Log.d("123123", String.valueOf(result.ItemsCount));
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// affiche l'article dont l'AuctionNr est saisie
		Auction auction = (Auction) parent.getItemAtPosition(position);

		// Opens the tapped auction by its LiveAuctionID. Request code 0 is passed on to the base
		// class in onActivityResult.
		Intent intent = new Intent("com.evvator.client.VIEW_ITEM");
		intent.putExtra("AuctionNr", Integer.valueOf(auction.LiveAuctionID));
		startActivityForResult(intent, 0);
	}

	
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Only filter results are handled here. Any result code other than RESULTCODE_FILTER, such
		// as backing out of the filter screen, leaves the list unchanged.
		if (requestCode == MainStatics.REQUESTCODE_SEARCH_FILTER) {
			switch (resultCode) {
			case (MainStatics.RESULTCODE_FILTER): {
				typeNr = data.getIntExtra("typeNr", 10);
				searchParams = (SearchParams) data.getSerializableExtra("objSearchAdv");
				// A missing flag means a general search, and cbp is cleared so query and
				// onSaveInstanceState carry no stale car parameters.
				isCarSearch = data.getBooleanExtra("isCarSearch", false);
				if (isCarSearch)
					cbp = (CBSearchParams) data
							.getSerializableExtra("objCarSearchAdv");
				else
					cbp = null;
				// The list is emptied before reloading with the new parameters. Android calls
				// onResume after this method, so searchOrder picks up the new filters there.
				clear();
				loadItems();
				adapter.notifyDataSetChanged();
			}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * Pre-fills the name with the keywords. On Ok, the saved orders are fetched synchronously and
	 * compared by exact, case-sensitive name. A match copies its OrderID and asks to overwrite; no
	 * match uploads the order as New. If the fetch returns null, nothing further happens.
	 */
	private void showEditSavedSearchNameDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.MyRicardoDashboardSavedSearches));
		alert.setMessage(getString(R.string.SavedSearchDefineName));

		final EditText input = new EditText(this);
		alert.setView(input);

		input.setText(searchParams.keyWords);

		alert.setNegativeButton(getString(R.string.Ok),
				new DialogInterface.OnClickListener() {
					private boolean isExists;

					public void onClick(DialogInterface dialog,
							int whichButton) {
						// The typed name replaces searchOrder.Name before the lookup, so the
						// overwrite and rename dialogs work with it.
						searchOrder.Name = input.getText().toString();

						List<SearchOrder> resultArray = new GetSearchOrders(Search_Results.this).executeSync(new GetSearchOrdersParams(
								null));
						if (resultArray != null) {
							for (SearchOrder Order : resultArray) {
								if (Order.Name.equals(searchOrder.Name)) {
									searchOrder.OrderID = Order.OrderID;
									isExists = true;
									break;
								}
							}

							if (isExists) {
								showEditSavedSearchDialog();
							} else {
								// Synchronous upload of the whole searchOrder with status New.
								UploadResult result = new UpdateSearchOrders(Search_Results.this).executeSync(new UpdateSearchOrdersParams(ESyncStatus.New, searchOrder, null));
							
								if (result != null)
									Log.v("QxlRicardo", "result: " + result.HasError + ", msg:" + result.MessageKey);

								// A null result counts as an error. Empty strings replace null
								// fields so the toast text and the length checks below work.
								if (result == null || result.HasError) {
									if (result == null)
										result = new UploadResult();
									if (result.MessageKey == null)
										result.MessageKey = "";
									if (result.InfoText == null)
										result.InfoText = "";
									Toast.makeText(getBaseContext(), getString(R.string.AlertUnableToAddObserver) +"\n\n"+  result.MessageKey, Toast.LENGTH_LONG).show();
									if (result.MessageKey.length() == 0
											&& result.InfoText.length() == 0)
										return;

									new Exception("unable to set observer, "
											+ result.MessageKey + ", "
											+ result.InfoText);
								} else {
									// The {Query} placeholder becomes the saved name; for the name
									// "bike" the message shows "bike".
									showInformationDialog(getString(
											R.string.SavedSearchSearchQuerySuccessfully).replace("{Query}", searchOrder.Name));
									return;
								}
							}
						}
					}
				});

		alert.setPositiveButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancelling the first save unchecks the favourite toggle.
						btnFavouriteSearch.setChecked(false);
					}
				});

		alert.show();
	}


	/**
	 * Ok only shows the deletion message, with no service call in this code; cancelling re-checks
	 * the toggle.
	 */
	private void showDeleteSavedSearchNameDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.MyRicardoDashboardSavedSearches));
		alert.setMessage(getString(R.string.SavedSearchDeleteQuestion));

		alert.setNegativeButton(getString(R.string.Ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {
						showInformationDialog(getString(R.string.SavedSearchDelete));
					}
				});

		alert.setPositiveButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						btnFavouriteSearch.setChecked(true);
					}
				});

		alert.show();
	}
	
	
	/**
	 * Asks whether to overwrite an order of the same name, whose OrderID was copied into
	 * searchOrder.
	 */
	private void showEditSavedSearchDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.MyRicardoDashboardSavedSearches));
		alert.setMessage(getString(R.string.SavedSearchesEditQuestion));

		alert.setNegativeButton(getString(R.string.Ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Delete, then re-add: the New upload starts only inside the delete
						// callback, so it runs after the delete has answered.
						new UpdateSearchOrders(Search_Results.this).execute(new UpdateSearchOrdersParams(ESyncStatus.Delete, searchOrder, new AsyncTaskResult() {
							@Override
							public void onWsResult(Object data) {
								new UpdateSearchOrders(Search_Results.this).execute(new UpdateSearchOrdersParams(ESyncStatus.New, searchOrder, new AsyncTaskResult() {
									@Override
									public void onWsResult(Object data) {
										showInformationDialog(getString(R.string.SavedSearchSearchQuerySuccessfully).replace("{Query}", searchOrder.Name));
									}
									@Override
									public void onWsCancelled() {}
								}));
							}
							@Override
							public void onWsCancelled() {}
						}));

						// The rename dialog opens at once, without waiting for the delete and
						// re-add calls above.
						showEditExistingSavedSearchNameDialog();
					}
				});

		alert.setPositiveButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancelling keeps the toggle checked, since a search with this name
						// already exists.
						btnFavouriteSearch.setChecked(true);
					}
				});

		alert.show();
	}
	
	
	/**
	 * Plain message box; its button only dismisses it.
	 */
	private void showInformationDialog(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.MyRicardoDashboardSavedSearches));
		alert.setMessage(message);

		alert.setPositiveButton(getString(R.string.Ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
					}
				});

		alert.show();
	}


	@Override
	public final void onResume() {
		// The refresh runs only while logged in, so logged-out users have no searchOrder.
		super.onResume();

		if (AccountServiceClient.isLogged()) {
			// The order is filled once per instance with the current filter. Later resumes only
			// refresh words, category, language, prices and condition; Name and the account fields
			// keep their first values.
			if (searchOrder == null) {
				searchOrder = new SearchOrder();
				searchOrder.OrderID = 111;
				searchOrder.ModifiedDate = new Date(System.currentTimeMillis());
				searchOrder.Name = searchParams.keyWords;
				searchOrder.AllOfWords = searchParams.keyWords;
				searchOrder.Type = EType.Auction;
				searchOrder.ProductType = ECategoryType.Normal;
				searchOrder.Channel = EChannel.All;
				searchOrder.ExactPhrase = "";
				searchOrder.ExcludeWords = "";
				searchOrder.OneOfWords = "";
				searchOrder.SellerAlias = AccountServiceClient.loggedAccount.alias;
				searchOrder.UserID = AccountServiceClient.loggedAccount.iD;
				searchOrder.StateID = searchParams.stateID;
				// Requires UpdateServiceClient.country to be set when the order is first built.
				searchOrder.CountryID = UpdateServiceClient.country.CountryID;
				searchOrder.CategoryID = searchParams.categoryID;
				searchOrder.MinPrice = searchParams.minPrice;
				searchOrder.MaxPrice = searchParams.maxPrice;
				searchOrder.StateID = searchParams.stateID;
				searchOrder.LngID = searchParams.LanguageNr;
			} else {
				searchOrder.AllOfWords = searchParams.keyWords;
				searchOrder.CategoryID = searchParams.categoryID;
				searchOrder.LngID = searchParams.LanguageNr;
				searchOrder.MinPrice = searchParams.minPrice;
				searchOrder.MaxPrice = searchParams.maxPrice;
				searchOrder.StateID = searchParams.stateID;
			}
		}
	}

	
	/**
	 * Renames the saved search. Pre-fills the current name; Ok finds the saved order with that old
	 * name and deletes it asynchronously, and the callback then re-adds searchOrder under the
	 * typed name. Cancel only closes the dialog and leaves the toggle as it is.
	 */
	private void showEditExistingSavedSearchNameDialog() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.MyRicardoDashboardSavedSearches));
		alert.setMessage(getString(R.string.SavedSearchDefineName));

		final EditText input = new EditText(this);
		alert.setView(input);

		input.setText(searchOrder.Name);
		
		alert.setNegativeButton(getString(R.string.Ok),
				new DialogInterface.OnClickListener() {
					private AsyncTaskResult asyncTaskResult = new AsyncTaskResult() {
						@Override
						public void onWsResult(Object data) {
							// A null upload result is turned into a ServiceError result, so
							// nothing is re-added.
							UploadResult result = (UploadResult) data;
							if (result == null) {
								result = new UploadResult();
								result.HasError = true;
								result.MessageKey = "ServiceError";
							}
							if (!result.HasError) {
								// The new name is read only after the delete succeeded, so the
								// lookup below still uses the old one. Renaming "bike" to
								// "bicycle" deletes "bike" and adds "bicycle".
								searchOrder.Name = input.getText().toString();
								
								UploadResult resultAdd = new UpdateSearchOrders(Search_Results.this).executeSync(new UpdateSearchOrdersParams(ESyncStatus.New, searchOrder, null));
								
								if (resultAdd != null)
									Log.v("QxlRicardo", "result: " + resultAdd.HasError + ", msg:" + resultAdd.MessageKey);
								// Success is reported only for a non-null result without an error;
								// failures show nothing.
								if (resultAdd != null && !resultAdd.HasError)
									showInformationDialog("Your search has been edited");
								
								return;
							}
						}
						@Override
						public void onWsCancelled() {}
					};
					
					public void onClick(DialogInterface dialog,
							int whichButton) {
						List<SearchOrder> resultArray = new GetSearchOrders(Search_Results.this).executeSync(new GetSearchOrdersParams(
								null));
						// When no saved order has the current name, nothing is deleted, the
						// callback never runs and no order is saved.
						if (resultArray != null)
						for (SearchOrder Order : resultArray) {
							if (Order.Name.equals(searchOrder.Name)) {
								new UpdateSearchOrders(Search_Results.this).execute(new UpdateSearchOrdersParams(ESyncStatus.Delete, Order, asyncTaskResult));
								break;
							}
						}
					}
				});

		alert.setPositiveButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancel closes the dialog and leaves searchOrder unchanged.
						dialog.cancel();
					}
				});
		alert.show();
	}
}
