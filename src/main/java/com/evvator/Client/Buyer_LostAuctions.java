package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MyBuyingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the lost auctions of a buyer.
 */
public class Buyer_LostAuctions extends MyBuyingsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the folder is in place during the parent's setup.
		folderType = EFolderType.BuyingLost;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MyBuyings/Lost", null);
		// Index 2 is lost; open uses 0 and won uses 1.
		setActiveState(2);
	}
}
