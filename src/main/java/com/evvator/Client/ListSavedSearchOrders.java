/*
 * Lists the user's saved search orders in an endless list, filled by one web service call on page
 * 1 and sorted by the orders' natural order. Tapping an order turns its fields into SearchParams
 * and opens the search-order screen with both the params and the order. Deleting asks for
 * confirmation, sends a delete update, and reloads the list whether the call returns or is
 * cancelled. The static context holds the application context, set in onCreate.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Utils.SearchParams;
import com.evvator.Client.Views.EndlessSavedSearchesAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSearchOrdersParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrders;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateSearchOrdersParams;

import java.util.ArrayList;
import java.util.Collections;

public class ListSavedSearchOrders extends EndlessListActivity<SearchOrder>{

	protected Button  Btn1, Btn2;
	protected GetSearchOrders asyncTask;
	/**
	 * Null until onCreate first runs; it holds the application context rather than the activity.
	 */
	public static Context context;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{			
		// Layout ids, the loading and empty messages and the adapter reach the base class before
		// super.onCreate.
		setLayoutInfos(R.layout.list_saved_searches, R.id.list_saved_searches, R.id.LoadingMessage, R.id.LoadingImage,
				0, R.string.SavedSearchFetching, R.string.SavedSearchNoAvailable, 
				new EndlessSavedSearchesAdapter(this, R.layout.list_saved_searhces_row, R.id.observer_title, new ArrayList<SearchOrder>(), listenerDelete));
		this.window = this.getWindow();
		// Window features must be requested before content is added, so this precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		ListSavedSearchOrders.context = getApplicationContext();

		Initialize();	
		this.analytics.trackPage("/MyRicardo/Observers", null);
		
		TextView titleDashboardMenu=(TextView)findViewById(R.id.menuTitle);
		titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardSavedSearches));
		
		
		// A login prompt cancels the request held in asyncTask.
		if(this.requireLogin(this)) {
			this.asyncTask.cancel(true);
		}
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	
		this.clear();
		this.loadItems();
	}
	
	@Override
	public void query(int currentPage) {
		// The whole list arrives with page 1; later pages start no request and only stop the
		// adapter's loading.
		if (currentPage == 1) {
			this.asyncTask = new GetSearchOrders(this);
			this.asyncTask.execute(new GetSearchOrdersParams(this));
		} else if (this.endlessAdapter != null) {
			this.endlessAdapter.stopLoading(true);
		}
	}

	@Override
	public ArrayList<SearchOrder> getItems(Object data) {
		// Sorts the received list in place and returns that same instance.
		Collections.sort((ArrayList<SearchOrder>)data);
		return ((ArrayList<SearchOrder>) data);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SearchOrder result = (SearchOrder) parent.getItemAtPosition(position);
		Intent intent = new Intent("com.evvator.client.SEARCH_ORDER");
		// Keywords, category, language, price range and state are copied across, and the full
		// order also goes along under "searchOrder".
		SearchParams searchAdvanced = new SearchParams();
		
		searchAdvanced.keyWords = result.AllOfWords;
		searchAdvanced.categoryID = result.CategoryID;
		searchAdvanced.LanguageNr = result.LngID;
		searchAdvanced.maxPrice = result.MaxPrice;
		searchAdvanced.minPrice = result.MinPrice;
		searchAdvanced.stateID = result.StateID;
				
		intent.putExtra("objSearchAdv", searchAdvanced);
		intent.putExtra("searchOrder", result);
		
		this.startActivityForResult(intent, 0);
	}
	
	/**
	 * Returns RESULT_OK with an empty intent to the caller and closes this screen.
	 */
	protected View.OnClickListener listenerBack = new View.OnClickListener(){	
		public void onClick(View v) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
	}};
	
	/**
	 * Opens the watched auctions list and finishes this screen, so back does not return here.
	 */
	protected View.OnClickListener listenerOpen = new View.OnClickListener(){	
		public void onClick(View v) {
			Intent backIntent = new Intent(getApplication(),ListObserverAuction.class);					
			startActivity(backIntent);		
			finish();												
	}};
		
		/**
		 * Starts a fresh instance of this same screen and finishes the current one.
		 */
		protected View.OnClickListener listenerWon = new View.OnClickListener(){	
			public void onClick(View v) {
				Intent wonAucIntent = new Intent(getApplication(),ListSavedSearchOrders.class);					
				startActivity(wonAucIntent);
				finish();
	}};

	View.OnClickListener listenerDelete = new View.OnClickListener() {
		public void onClick(final View view) {
			// The row's view tag carries its SearchOrder; only the button labelled yes deletes.
			final SearchOrder searchOrder = (SearchOrder) view.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(ListSavedSearchOrders.this);
			builder.setMessage(ListSavedSearchOrders.this.getString(R.string.SavedSearchDeleteQuestion))
			.setCancelable(false)
			.setNegativeButton(ListSavedSearchOrders.this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					analytics.trackEvent("SavedSearchesDelete", "articleNr=" + searchOrder.OrderID, 0);
											
					// Unlike watched auctions, nothing is kept locally, so both outcomes only
					// clear and reload from the server.
					new UpdateSearchOrders(ListSavedSearchOrders.this).execute(new UpdateSearchOrdersParams(ESyncStatus.Delete, searchOrder, new AsyncTaskResult() {					
						@Override
						public void onWsResult(Object data) {
							ListSavedSearchOrders.this.clear();
							ListSavedSearchOrders.this.loadItems();
						}

						@Override
						public void onWsCancelled() {
							ListSavedSearchOrders.this.clear();
							ListSavedSearchOrders.this.loadItems();
						}
					}));
					
				}
			})
			.setPositiveButton(ListSavedSearchOrders.this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};

		
}
