package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MyBuyingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the won auctions of a buyer.
 */
public class Buyer_WonAuctions extends MyBuyingsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the folder is in place during the parent's setup.
		folderType = EFolderType.BuyingWon;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MyBuyings/Won", null);
		// Index 1 is won; open uses 0 and lost uses 2.
		setActiveState(1);
	}
}
