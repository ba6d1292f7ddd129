/*
 * Base activity for the spinner-driven My Pages screens, holding the spinner, the selected-item
 * text and the menu title for subclasses. The spinner is static, so every instance shares it and
 * the static setSpinnerSelection can reach it. onDestroy clears it only while it still belongs to
 * the closing activity. Tapping a row opens the item view for that auction.
 */
package com.evvator.Client.Activities;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.EndlessAuction;

public abstract class MyPagesActivityTest<AUCTION extends EndlessAuction> extends EndlessListActivity<AUCTION>
{
    public static Context context;
	protected static Spinner spinner;

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		// The views are looked up after super.onCreate, so subclasses can use them only once their
		// call to super.onCreate returns.
		super.onCreate(savedInstanceState);
    	context = getApplicationContext();

		spinner = (Spinner) findViewById(R.id.Availability);
		selectedItemText = (TextView) findViewById(R.id.SelectedItemText);
		titleDashboardMenu = (TextView) findViewById(R.id.menuTitle);
	}

	public static void setSpinnerSelection (int key)
	{
		int count= spinner.getCount();
		for (int j=0;j<count;j++)
		{
			spinner.setSelection(j);
		}
	}
	
	@Override
	public void onDestroy() {
		// A newer instance may already have replaced the shared spinner, so it is cleared only if
		// it is still this activity's view.
		if (spinner == findViewById(R.id.Availability))
		{
			spinner = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {	    
	    super.onRestoreInstanceState(savedInstanceState);	
	}

	protected void setActiveState(int state)
	{

		switch (state)
		{
			case 0:
				setSpinnerSelection(0);
				break;
			case 1:
				setSpinnerSelection(1);
				break;
			case 2:
				setSpinnerSelection(2);
				break;
			default: break;
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		AUCTION a = (AUCTION)l.getItemAtPosition(position);
    	Intent i = new Intent("com.evvator.client.VIEW_ITEM");
    	Bundle b = new Bundle();		    			
    	b.putInt("AuctionNr", a.getAuctionNr());
    	b.putString("FolderType", folderType.toString());
    	i.putExtras(b);
    	// REORDER_TO_FRONT brings an item view that is already running to the front instead of
    	// starting another one.
    	i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	startActivity(i);
    	Log.i("onItemClick", "auction");
	}

	protected TextView selectedItemText;
	protected TextView titleDashboardMenu;
	protected EFolderType folderType;
}
