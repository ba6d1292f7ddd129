/*
 * Shows a rate-this-app screen and decides when to show it, using one timestamp stored under
 * MainStatics.PREFS_MARKET_RATING. Other activities call popMe, which stores the current time on
 * first use and opens Market once that time is more than MARKET_RATING_INTERVAL old. Each button
 * rewrites the timestamp and finishes: Rate Us and Never Remind push it far into the future, while
 * Remind Later resets it to now. Leaving the screen without pressing a button counts as Remind
 * Later.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evvator.Client.Activities.MasterActivity;

import java.util.Date;

public final class Market extends MasterActivity
{
	
	/**
	 * Set by every button before finish, so onStop does not overwrite the stored choice with the
	 * current time.
	 */
	private boolean handled = false;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.market);

	        findViewById(R.id.RateUs).setOnClickListener(listenerRateUs);
	        findViewById(R.id.RemindLater).setOnClickListener(listenerRemindLater);
	        findViewById(R.id.NeverRemind).setOnClickListener(listenerNeverRemind);
	}
	
	//============================================= RateUs Button
	private View.OnClickListener listenerRateUs = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// rated: push the next reminder far into the future
	         SharedPreferences.Editor edit = sharedPrefs.edit();
	         // A value far beyond any current time keeps popMe's interval check false, so the
	         // prompt is not shown again.
	         edit.putLong(MainStatics.PREFS_MARKET_RATING, new Date(2050, 1, 1).getTime());
	         edit.commit();
	         
			// Opens the store page from the market_uri string resource with a generic view intent.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.market_uri)));
			startActivity(intent);
			handled = true;
			finish();
		}
	};
	//============================================= RemindLater Button
    private View.OnClickListener listenerRemindLater = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//store
	         SharedPreferences.Editor edit = sharedPrefs.edit();
	         // Resetting to now restarts the three-day interval, so the prompt returns only after
	         // it has passed again.
	         edit.putLong(MainStatics.PREFS_MARKET_RATING, System.currentTimeMillis());
	         edit.commit();
			
			handled = true;
			finish();
		}
	};
	    
	//============================================= NeverRemind Button
    private View.OnClickListener listenerNeverRemind = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//never remind
	         SharedPreferences.Editor edit = sharedPrefs.edit();
	         edit.putLong(MainStatics.PREFS_MARKET_RATING, new Date(2050, 1, 1).getTime());
	         edit.commit();
			
			handled = true;
			finish();
		}
	};

	@Override
	protected void onStop() {
		
		// onClick ignores its View argument, so a null is passed; this stores the current time and
		// also calls finish.
		if (!handled)
			listenerRemindLater.onClick(null);
		
		super.onStop();
	}

	public static final void popMe(MasterActivity activity) {
		// Stops the prompt from launching itself when popMe is called from the Market screen.
		if (activity instanceof Market) return;
		
		long value;
		// 0 is the default when nothing is stored yet; the first call only records the current
		// time and shows nothing.
		value = activity.sharedPrefs.getLong(MainStatics.PREFS_MARKET_RATING, 0);
		// store a default date time
		if (value != 0) {
			// E.g. a time stored at T shows the prompt on the first call after T + 259,200,000 ms;
			// each call after that shows it again until a button rewrites the value.
			if ((System.currentTimeMillis() - MainStatics.MARKET_RATING_INTERVAL) > value) {
				
				Intent restart = new Intent(activity,Market.class);
				activity.startActivityForResult(restart,0);
				
			}
		} else {
			//store
		    SharedPreferences.Editor edit = activity.sharedPrefs.edit();
		    edit.putLong(MainStatics.PREFS_MARKET_RATING, System.currentTimeMillis());
		    edit.commit();
		}
	}
}
