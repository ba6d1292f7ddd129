/*
 * Shows the seller's unsold auctions through MySellingsActivity, setting folderType to
 * SellingUnsold before super.onCreate runs, then tracking the page and setting state 2 active.
 */
package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MySellingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the unsold auctions of a seller.
 */
public class Seller_UnsoldAuctions extends MySellingsActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		folderType = EFolderType.SellingUnsold;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MySellings/Unsold", null);
		setActiveState(2);				
	}	

}
