/*
 * Shows the user's watched auctions as an endless list under a spinner header. Page 1 fetches the
 * buyer auctions of the Observer folder through an async web service call. getItems merges the
 * result into the observers kept in shared preferences, saves them and returns them sorted. The
 * auction numbers are also copied into the static HomeActivity.observerAuctions list, which is
 * emptied at the start of each page 1 request. Deleting a row asks for confirmation, sends a
 * delete to the server, then updates local storage and reloads.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Alarm.Observer;
import com.evvator.Client.Alarm.ObserversManager;
import com.evvator.Client.Views.EndlessObserversAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionList;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObservers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObserversParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListObserverAuction extends EndlessListActivity<Observer> {
	protected TextView titleDashboardMenu;
	protected Spinner spinner;
	protected TextView selectedItemText;
	/**
	 * Replaced on every page 1 request; onCreate cancels it when requireLogin returns true.
	 */
	protected GetBuyerAuctionList asyncTask;
		
	/**
	 * Filled from the ObserverPreview string array in onCreate, which must happen before
	 * setActiveState reads it.
	 */
	private String[] menuTitle;
	
	/**
	 * Builds a new adapter over menuTitle on each call and mirrors the chosen entry into
	 * selectedItemText, so setActiveState(0) shows menuTitle[0]; the index must lie within
	 * menuTitle.
	 */
	protected void setActiveState(int button){
		ArrayAdapter<String> adapter =
		        new ArrayAdapter<String>(this,
		                android.R.layout.simple_dropdown_item_1line, menuTitle);

		adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(adapter);
		spinner.setSelection(button);
		selectedItemText.setText(spinner.getSelectedItem().toString());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android only accepts window features before content is added, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The adapter starts empty, and each row gets listenerDelete as its delete handler; all of
		// this is handed to the base class ahead of super.onCreate.
		setLayoutInfos(R.layout.mypages_auctions_list_test, R.id.mypages_auctions_list, R.id.mypages_auctions_list_message, R.id.mypages_auctions_loading, 0, R.string.AlertFetchingObservers, R.string.Observer_lbl_NoAlarm, 
				new EndlessObserversAdapter(this, R.layout.list_auction_row, R.id.observer_title, new ArrayList<Observer>(), listenerDelete));
		super.onCreate(savedInstanceState);
		
		menuTitle=getResources().getStringArray(R.array.ObserverPreview);
		
		
		titleDashboardMenu=(TextView)findViewById(R.id.menuTitle);
		titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardObserver));
		
		selectedItemText=(TextView)findViewById(R.id.SelectedItemText);
		spinner = (Spinner)findViewById(R.id.Availability);
		
		// Tapping the selected text opens the preview screen with keyValue 4.
		selectedItemText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent startNewActivityOpen = new Intent("com.evvator.client.PREVIEW");   
				startNewActivityOpen.putExtra("keyValue", 4);
				startActivityForResult(startNewActivityOpen, 0);
			}});  
				
		
		if(this.requireLogin(this))
			this.asyncTask.cancel(true);
		
		setActiveState(0);
		
		Initialize();
		this.analytics.trackPage("/MyRicardo/Observers", null);
		// The flag is reset first, so the preview opens automatically only once per time it is
		// set; the timer fires after 10 ms, sends the same intent as a tap on the text, then stops
		// itself.
		if(MainStatics.START_OBSERVER_DASHBOARD){
			MainStatics.START_OBSERVER_DASHBOARD = false;
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					Intent startNewActivityOpen = new Intent("com.evvator.client.PREVIEW");   
					startNewActivityOpen.putExtra("keyValue", 4);
					startActivityForResult(startNewActivityOpen, 0);
					t.cancel();
				}
			}, 10);
		}
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	
		// Clearing and then loading again shows changes made on screens opened from here.
		this.clear();
		this.loadItems();
	}
	
	@Override
	protected void query(int currentPage) {
		// The whole list comes in the page 1 request; later pages start no request and only stop
		// the adapter's loading.
		if(currentPage == 1) {
			// Cleared when page 1 is requested, and filled again in getItems.
			HomeActivity.observerAuctions.clear();
			this.asyncTask = new GetBuyerAuctionList(this);
					
			GetBuyerAuctionListParams params = new GetBuyerAuctionListParams(EFolderType.Observer, this);
			// The server is asked only for auctions from the current time onward.
			params.lowerDate =  new Date(System.currentTimeMillis());
			
			this.asyncTask.execute(params);
		} else if (this.endlessAdapter != null) {
			this.endlessAdapter.stopLoading(true);
		}
	}
	
	@Override
	protected List<Observer> getItems(Object data) {
		// Null data gives an empty immutable list, and shared storage is left untouched.
		if (data != null) {
			ArrayList<BuyerAuction> newAuction = (ArrayList<BuyerAuction>) data; 
			for(BuyerAuction auctionOpen : newAuction){				
				HomeActivity.observerAuctions.add(auctionOpen.getAuctionNr());
			}	
			// Stored observers are loaded, merged with the server auctions and saved back, then
			// sorted in place; the list returned is the manager's own items list.
			ObserversManager m = new ObserversManager(this, sharedPrefs);
			m.load();
			m.setFromAuctions(newAuction);
			m.save();
			Collections.sort(m.items);
			return m.items;
		} else {
			return Collections.emptyList();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Observer observer = (Observer) parent.getItemAtPosition(position);
		
		Intent startNewActivityShow = new Intent("com.evvator.client.VIEW_ITEM"); 	
		// The auction number picks which item the view screen opens.
		startNewActivityShow.putExtra("AuctionNr", observer.auctionNr);			
		startActivityForResult(startNewActivityShow, 0);
	}
	
	
	/**
	 * The row's view tag carries its Observer; the dialog cannot be dismissed with back, and only
	 * the button labelled yes starts the delete.
	 */
	View.OnClickListener listenerDelete = new View.OnClickListener() {
		public void onClick(final View view) {
			final Observer observer = (Observer) view.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(ListObserverAuction.this);
			builder.setMessage(ListObserverAuction.this.getString(R.string.ObserversDeleteDesc))
			.setCancelable(false)
			.setNegativeButton(ListObserverAuction.this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					analytics.trackEvent("ObserverDelete", "articleNr=" + observer.auctionNr, 0);
					
					// On a server result the observer is cancelled and removed locally and then
					// saved. On cancellation only the list reloads, so local storage keeps the
					// observer.
					new UpdateObservers(ListObserverAuction.this).execute(new UpdateObserversParams(ESyncStatus.Delete, observer.auctionNr, 0, false, false, new AsyncTaskResult() {
						@Override
						public void onWsResult(Object data) {
							ObserversManager m = new ObserversManager(ListObserverAuction.this, sharedPrefs);
							m.load();
							m.cancel(observer, false);
							m.remove(observer);
							m.save();
													
							ListObserverAuction.this.clear();
							ListObserverAuction.this.loadItems();
						}
	
						@Override
						public void onWsCancelled() {
							ListObserverAuction.this.clear();
							ListObserverAuction.this.loadItems();
						}
					}));
				}
			})
			.setPositiveButton(ListObserverAuction.this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};
}
