/*
 * Shows the seller's sold auctions through MySellingsActivity, setting folderType to SellingSold
 * before super.onCreate runs, then tracking the page and setting state 1 active.
 */
package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MySellingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the sold auctions of a seller.
 */
public class Seller_SoldAuctions extends MySellingsActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		folderType = EFolderType.SellingSold;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MySellings/Sold", null);
		setActiveState(1);
	}	
	
}
