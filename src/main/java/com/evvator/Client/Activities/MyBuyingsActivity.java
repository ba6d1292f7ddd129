/*
 * Shows the user's bought auctions in an endless list, fed by a buyer auction web-service task and
 * topped by a spinner of menu titles. onCreate supplies layout and adapter settings before the
 * base setup runs, makes the title text open the preview screen with keyValue 1, and opens that
 * screen once on its own when a shared start flag is set. query fetches only the first page, and
 * getItems hands the task's result back to the list.
 */
package com.evvator.Client.Activities;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Views.EndlessAuctionAdapter;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithSorting;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithSortingParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.kobjects.isodate.IsoDate;

public abstract class MyBuyingsActivity extends MyPagesActivityTest<BuyerAuction>
{
	private String[] menuTitle;
	protected GetBuyerAuctionListWithSorting asyncTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content view is set, so this comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLayoutInfos(R.layout.mypages_auctions_list_test, R.id.mypages_auctions_list, R.id.mypages_auctions_list_message, R.id.mypages_auctions_loading, 0, R.string.AlertFetchingAuctions, R.string.AlertNoAuctions, new EndlessAuctionAdapter<BuyerAuction>(this, R.layout.auction_line, R.id.auction_line_Title, new ArrayList<BuyerAuction>(), 1, true));
		super.onCreate(savedInstanceState);

		// setActiveState builds the spinner adapter from this array.
		menuTitle=getResources().getStringArray(R.array.MyBuyingMenuTitle);
		titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardMyBuying));

		selectedItemText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent("com.evvator.client.PREVIEW");
				i.putExtra("keyValue", 1);
				startActivityForResult(i, 0);
			}
		});

		//Ensure the user is logged in
		if (requireLogin(this))
			asyncTask.cancel(true);
		
		if (MainStatics.START_BUYING_DASHBOARD)
		{
			// The flag is cleared before scheduling so the automatic preview opens only once until
			// the flag is set again.
			MainStatics.START_BUYING_DASHBOARD = false;
			
			// The one-shot timer fires after 10 ms on its own thread and cancels itself once the
			// preview is started.
			final Timer timer = new Timer();
			timer.schedule(
				new TimerTask()
				{
					@Override
					public void run()
					{
						Intent i = new Intent("com.evvator.client.PREVIEW");
						i.putExtra("keyValue", 1);
						startActivityForResult(i, 0);
						timer.cancel();
					}
				}, 10);	
		}
	}

	@Override
	protected void setActiveState(int state)
	{
	    super.setActiveState(state);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, menuTitle );
		adapter.setDropDownViewResource(R.layout.spinner_layout);

		spinner.setAdapter(adapter);
		// The selection is reapplied after the adapter is swapped and the text mirrors that entry,
		// so a state of 2 shows the third menu title.
		spinner.setSelection(state);

		selectedItemText.setText(spinner.getSelectedItem().toString());
	}

	@Override
	public void query(int currentPage)
	{
		if (currentPage == 1)
		{
			// Only page 1 sends a request, covering auctions from three months before now as an
			// IsoDate string; any later page just stops the adapter loading, so the list holds one
			// fetch.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -3);
			asyncTask = new GetBuyerAuctionListWithSorting(this);
			asyncTask.execute(new GetBuyerAuctionListWithSortingParams(folderType, IsoDate.dateToString(c.getTime(), 1), 1, 256, this));
		}
		else
			if (endlessAdapter != null) endlessAdapter.stopLoading(true);		
	}
	
	@Override
	public ArrayList<BuyerAuction> getItems(Object data)
	{
		return (ArrayList<BuyerAuction>)data;
	}
}
