package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MyBuyingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the open auctions of a buyer.
 */
public class Buyer_OpenAuctions extends MyBuyingsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the folder is in place during the parent's setup.
		folderType = EFolderType.BuyingOpen;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MyBuyings/Open", null);
		// Index 0 is open; the won and lost screens use 1 and 2.
		setActiveState(0);
	}
}
