/*
 * Shows the user's selling auctions in an endless list, in the same way as the buying screen but
 * with the selling menu titles and keyValue 2 for the preview screen. onCreate sets layout and
 * adapter details before the base setup, and opens the preview once when the shared selling start
 * flag is set. query starts a seller auction task for every page the list asks for.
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
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSellerAuctionListWithSorting;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetSellerAuctionListWithSortingParams;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MySellingsActivity extends MyPagesActivityTest<Auction>
{
	private String[] menuTitle;
	protected GetSellerAuctionListWithSorting asyncTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Requested ahead of super.onCreate, because window features must be set before the
		// content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLayoutInfos(R.layout.mypages_auctions_list_test, R.id.mypages_auctions_list, R.id.mypages_auctions_list_message, R.id.mypages_auctions_loading, 0, R.string.AlertFetchingAuctions, R.string.AlertNoAuctions, new EndlessAuctionAdapter<Auction>(this, R.layout.auction_line, R.id.auction_line_Title, new ArrayList<Auction>(), 1, true));
		super.onCreate(savedInstanceState);
		
		menuTitle=getResources().getStringArray(R.array.MySellingMenuTitle);
		titleDashboardMenu.setText(getResources().getString(R.string.MyRicardoDashboardMySelling));

		selectedItemText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent("com.evvator.client.PREVIEW");
				i.putExtra("keyValue", 2);
				startActivityForResult(i, 0);
			}
		});

		//Ensure the user is logged in
		if (requireLogin(this))
			asyncTask.cancel(true);
		
		if (MainStatics.START_SELLING_DASHBOARD)
		{
			// Clearing the flag first stops the delayed preview from opening again on the next
			// create.
			MainStatics.START_SELLING_DASHBOARD = false;
			
			final Timer timer = new Timer();
			timer.schedule(
				new TimerTask()
				{
					@Override
					public void run()
					{
						Intent i = new Intent("com.evvator.client.PREVIEW");
						i.putExtra("keyValue", 2);
						startActivityForResult(i, 0);
						// Cancelling inside run ends the timer's thread once the single 10 ms task
						// has fired.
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
		// The selection is reapplied after the new adapter is set, and the text copies the chosen
		// title, for example the second entry when state is 1.
		spinner.setSelection(state);

		selectedItemText.setText(spinner.getSelectedItem().toString());
	}

	@Override
	public void query(int currentPage)
	{
		// Unlike the buying list, each requested page gets its own new task with no date limit,
		// and currentPage is passed straight through.
		asyncTask = new GetSellerAuctionListWithSorting(this);
		asyncTask.execute(new GetSellerAuctionListWithSortingParams(folderType, currentPage, 1, 256, this));
	}
	
	@Override
	public ArrayList<Auction> getItems(Object data)
	{
		return (ArrayList<Auction>)data;
	}
}
