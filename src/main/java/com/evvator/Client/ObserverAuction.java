/*
 * Dialog-style form for adding an auction to the user's observed list, with a reminder set a
 * chosen number of minutes before the auction ends. The auction comes from the saved state or from
 * the "auction" intent extra, and onSaveInstanceState stores it again so a recreated activity
 * keeps it. On OK the reminder time is computed from the spinner, the calendar preference is
 * checked, and a local Observer is planned and saved through ObserversManager. Two web calls then
 * run in parallel. The UpdateObservers result decides between redirect and a failure result, while
 * the AddPushNotificationObserver result is only logged. Cancel returns RESULTCODE_CANCEL with
 * "isSetted" false.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Alarm.Observer;
import com.evvator.Client.Alarm.ObserversManager;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPushNotificationObserver;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddPushNotificationObserverParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObservers;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.UpdateObserversParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;

/**
 * Form to add an auction to observer
 *
 */
public class ObserverAuction extends MasterActivity  {

	public Button btnValid;
	public Button cancel;
	public Spinner SpTime;
	public Auction auction;
	protected ArrayList<Observer> items;
	
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Keeps the auction across recreation; onCreate reads it back under the same key.
		out.putSerializable("auction", auction);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.observer_auction);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.TOP);
		Initialize();
		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Intent i = this.getIntent();
		
		// Saved state takes priority over the intent, so a recreated activity uses the instance it
		// saved.
		if (savedInstanceState != null) {
			auction = (Auction)savedInstanceState.getSerializable("auction");
		}
		else {
			auction = (Auction)i.getSerializableExtra("auction"); //Intent bundle
		}

		// The auction must not be null here: without the extra or saved state, this dereference
		// throws.
		analytics.trackPage("/MyRicardo/Observers/Add", "articleNr="+auction.LiveAuctionID);
		
		if (MainStatics.currentCountry.CountryID == 14 || MainStatics.currentCountry.CountryID == 12) {
			// The checkbox is only hidden, not removed, so the lookup when sending still finds it.
			findViewById(R.id.ObserverSms).setVisibility(View.GONE);
		}
		
	    btnValid=(Button)findViewById(R.id.ObserverBtnOk);
		cancel=(Button)findViewById(R.id.ObserverBtnCancel);
		SpTime=(Spinner)findViewById(R.id.ObserverSpinnerTimeBefore);
		
	    // The activity itself is the listener, and clicks are routed to onClick below.
	    btnValid.setOnClickListener(this);
	    cancel.setOnClickListener(this);

	    // Login is requested up front, and the OK handler checks again before sending.
	    requireLogin(this);
	}
    
    /**
     * Reached only on a successful UpdateObservers result. It records the auction ID in
     * HomeActivity.observerAuctions and returns RESULT_OK.
     */
    public void redirect() {
    	HomeActivity.observerAuctions.add(auction.LiveAuctionID);
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    
	public void onClick(View view) {
		super.onClick(view);
		int keyClickID = view.getId();
	    if (keyClickID == R.id.ObserverBtnOk) {
	    	if (!AccountServiceClient.isLogged()) {
				requireLogin(this);
	    	}
	    	else {
		    	analytics.trackEvent("ObserverAdd", "articleNr="+auction.LiveAuctionID, 0);
		    	// The spinner position indexes ObserverDelaysValues, so the spinner entries must
		    	// line up with that array.
		    	int pos = SpTime.getSelectedItemPosition();
		    	int minutes = getResources().getIntArray(R.array.ObserverDelaysValues)[pos];
		    	long date = auction.EndDate.getTime();

		    	// The long cast stops int overflow, which would start above about 35,791 minutes.
		    	// For example, 30 minutes before a 12:00 end gives a reminder at 11:30.
		    	long reminderDate = date - ((long)minutes*60*1000);
		    	// This local shadows the auction field. Inside the callbacks, "auction" means the
		    	// activity and is used as the Toast context, so the Auction is reached through
		    	// this.auction.
		    	final ObserverAuction auction = this;
		    	
		    	ObserversManager manager = new ObserversManager(this, sharedPrefs);
				// The calendar counts as enabled when the preference has never been set.
				boolean isCalendarEnable = sharedPrefs.getBoolean("UserCalendarActivated", true);
				
				
				// With the calendar enabled but not configured, an alert offers to open
				// Preferences_Menu and the method returns before anything is saved or sent.
				if (isCalendarEnable && !manager.isCalendarSet()) {
					DialogInterface.OnClickListener prefListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent prefIntent = new Intent(getApplication(), Preferences_Menu.class);
							startActivityForResult(prefIntent, 0);
						}
					};					
					showAlert(getString(R.string.AlertNoCalendarTitle), getString(R.string.AlertNoCalendarExplanations), this, prefListener);
					return;
				}
				else {
			    	Observer observer = new Observer(reminderDate, this.auction.LiveAuctionID, this.auction.getTitle(), this.auction.EndDate.getTime(), this.auction.CurrentImagesVersion, 0, 0);
			    	// Existing observers are loaded first, so the save below keeps them along with
			    	// the new one.
			    	manager.load();
	
					// Only an observer that plan accepts is added locally, but the web
					// registration below runs either way.
					if (manager.plan(observer, false)) {
	    				manager.add(observer);
	    				manager.save();
		    		}
					
				
					final boolean sms = ((CheckBox)findViewById(R.id.ObserverSms)).isChecked();
					final boolean email = ((CheckBox)findViewById(R.id.ObserverEmail)).isChecked();
					
					// This runs asynchronously. Success redirects; a failure toasts, saves, and sets
					// result 3 with isSetted false.
					new UpdateObservers(this).execute( new UpdateObserversParams(
																ESyncStatus.New, 
																this.auction.LiveAuctionID,
																minutes,
																sms,
																email, 
																new AsyncTaskResult() {
																	@Override
																	public void onWsResult(Object data) 
																	{
																		// A null result is handled as an error. The null
																		// fields are filled with empty strings so the toast
																		// and the length checks can use them.
																		UploadResult result = (UploadResult)data;
																		if (result != null) {
																			Log.v("QxlRicardo", "result: "+result.HasError+", msg:"+result.MessageKey);
																		}
																		if (result == null || result.HasError) {
																			if (result == null) {
																				result = new UploadResult();
																			}
																			if (result.MessageKey == null) {
																				result.MessageKey = "";
																			}
																			if (result.InfoText == null) {
																				result.InfoText = "";
																			}
																			Toast.makeText(auction, auction.getString(R.string.AlertUnableToAddObserver)+"\n\n"+result.MessageKey, Toast.LENGTH_LONG).show();
																			if (result.MessageKey.length() != 0 || result.InfoText.length() != 0) {
																				new Exception("unable to set observer, "+result.MessageKey+", "+result.InfoText); //$NON-NLS-1$ //$NON-NLS-2$
																			}
																			// The manager is saved again on failure, so the
																			// locally planned observer stays stored.
																			manager.save();
																			Intent i = new Intent();
																			i.putExtra("isSetted", false);
																			// Failure returns the literal result code 3 with
																			// "isSetted" false.
																			setResult(3, i);
																			finish();
																		}
																		else
																			redirect();
																	}
																	@Override
																	public void onWsCancelled() {
																	}
									}));
					
					// Runs alongside UpdateObservers and does not wait for its outcome. It uses
					// the logged account's ID, so it depends on the login check above.
					new AddPushNotificationObserver(this).execute(
							new AddPushNotificationObserverParams(AccountServiceClient.loggedAccount.iD,
																		this.auction.LiveAuctionID,																		
																		new AsyncTaskResult() {
																			@Override
																			public void onWsResult(Object pushAdded) {
																				// The push result is only logged.
																				if (pushAdded != null)
																					Log.v("QxlRicardo", "pushAdded: "+pushAdded);
																			}
																			@Override
																			public void onWsCancelled() {
																			}
																		}));
				}
				
	    	}
	    } else if (keyClickID == R.id.ObserverBtnCancel) {
	    	// Cancel returns without saving or sending anything.
	    	Intent i = new Intent();
	    	i.putExtra("isSetted", false);
	    	setResult(MainStatics.RESULTCODE_CANCEL, i);
	    	finish();
	    } 
	}
}
