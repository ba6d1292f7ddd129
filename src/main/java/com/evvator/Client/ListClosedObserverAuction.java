/*
 * Lists the user's closed observed auctions on top of EndlessListActivity. onCreate passes layout
 * ids, messages and an EndlessClosedObserversAdapter to setLayoutInfos, then sets the title and a
 * dropdown label whose click opens the preview chooser. query fetches the whole ObserverClosed
 * folder for page 1 and stops the endless loader for any later page. getItems records each
 * returned auction number in HomeActivity.observerAuctions. Deleting from a row asks for
 * confirmation, sends an UpdateObservers delete, then clears and reloads the list whether the call
 * answers or is cancelled; onRestart also clears and reloads.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Views.EndlessClosedObserversAdapter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionList;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObservers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObserversParams;

import java.util.ArrayList;

public class ListClosedObserverAuction extends EndlessListActivity<BuyerAuction>{

	protected TextView selectedItemText;
	/**
	 * Labels from the ObserverPreview array; setActiveState shows one of them as the current
	 * choice.
	 */
	private String[] menuTitle;
	protected TextView titleDashboardMenu;
    protected GetBuyerAuctionList asyncTask;
    protected Spinner spinner;

    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	// The adapter starts empty and receives listenerDelete, which reads the clicked row's
    	// BuyerAuction from the view's tag.
    	setLayoutInfos(R.layout.mypages_auctions_list_test,
				R.id.mypages_auctions_list, R.id.mypages_auctions_list_message,
				R.id.mypages_auctions_loading, 0, R.string.AlertFetchingObservers,
				R.string.Observer_lbl_NoAlarm,
				new EndlessClosedObserversAdapter(this, R.layout.list_auction_row,
						R.id.observer_title, new ArrayList<BuyerAuction>(), listenerDelete));
		
        //Title Menu
		super.onCreate(savedInstanceState);
		menuTitle = getResources().getStringArray(R.array.ObserverPreview);
        Initialize();
        titleDashboardMenu = (TextView)findViewById(R.id.menuTitle); 
        titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardObserver));
        
        //DropDown Menu
		selectedItemText = (TextView)findViewById(R.id.SelectedItemText);
		spinner = (Spinner) findViewById(R.id.Availability);
		
		//OnclickListener for dropdownmenu
		selectedItemText.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View v) {
					Intent intent = new Intent("com.evvator.client.PREVIEW");
					intent.putExtra("keyValue", 4);
					startActivityForResult(intent, 0);
				}
			});
		
		if(requireLogin(this))
		{
			// Cancels the request held in asyncTask, which query(1) creates.
			this.asyncTask.cancel(true);
		}
		
		// Marks entry 1 of menuTitle as the current choice.
		setActiveState(1);
		
		analytics.trackPage("/MyRicardo/Observers", null);
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
		// The list is emptied and loaded again from the service each time the activity comes back
		// into view.
		clear();
    	loadItems();
    }
    
    protected void setActiveState(int Button){
   		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, menuTitle);
   		adapter.setDropDownViewResource(R.layout.spinner_layout);
   		spinner.setAdapter(adapter);
   		spinner.setSelection(Button);
   		// The visible label copies the spinner's selected text; the spinner only holds the adapter
   		// and the selection.
   		selectedItemText.setText(spinner.getSelectedItem().toString());
   	}
    
	public void query(int pPage) {
		// One call returns the whole folder, so page 1 is the only real fetch; any later page just
		// ends the loading row.
		if (pPage == 1) {
        	asyncTask = new GetBuyerAuctionList(this);
    		asyncTask.execute(new GetBuyerAuctionListParams(EFolderType.ObserverClosed, this));
		} else {
	    	if(endlessAdapter != null)
	    		endlessAdapter.stopLoading(true);
		}
	}
	
	@Override
	public ArrayList<BuyerAuction> getItems(Object result) {
		// Unchecked cast of the service result. Each auction number is also added to the shared
		// HomeActivity.observerAuctions collection.
		ArrayList<BuyerAuction> _auctions = (ArrayList<BuyerAuction>) result;
		for (BuyerAuction auctionOpen : _auctions)
			HomeActivity.observerAuctions.add(auctionOpen.getAuctionNr());
		return _auctions;
	}
	
	View.OnClickListener listenerDelete = new View.OnClickListener() {
		public void onClick(View v) {
			final BuyerAuction auction = (BuyerAuction)v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(ListClosedObserverAuction.this);
	    	builder.setMessage(ListClosedObserverAuction.this.getString(R.string.ObserversDeleteDesc))
	    	.setCancelable(false)
	    	.setNegativeButton(ListClosedObserverAuction.this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			analytics.trackEvent("ObserverDelete", "articleNr=" + auction.getAuctionNr(), 0);
    				UpdateObservers updateObservers = new UpdateObservers(ListClosedObserverAuction.this);
   					// Both callbacks clear and reload, so the list is refreshed even when the
   					// update is cancelled.
   					updateObservers.execute(new UpdateObserversParams(ESyncStatus.Delete, auction.getAuctionNr(), 0, false, false, new AsyncTaskResult() {
   						public void onWsResult(Object pResult) {
   							clear();
   							loadItems();
   						}
   						
   						public void onWsCancelled() {
   							clear();
   							loadItems();
   						}
   					}));
	    		}
	    	})
	    	.setPositiveButton(ListClosedObserverAuction.this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			dialog.cancel();
	    		}
	    	});
	    	AlertDialog alert = builder.create();
	    	alert.show();
		}
	};
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item's auction number is passed as an int extra to the VIEW_ITEM action; the
		// view's tag is logged first.
		BuyerAuction auction = (BuyerAuction)parent.getItemAtPosition(position);
		Log.d("123123","TAG!!!!"+view.getTag().toString());
		Intent intent = new Intent("com.evvator.client.VIEW_ITEM");
		Bundle bundle = new Bundle();
		bundle.putInt("AuctionNr", auction.getAuctionNr());
		intent.putExtras(bundle);
		ListClosedObserverAuction.this.startActivityForResult(intent, 0);
		Log.i("onItemClick","auction");
	}
	
}
