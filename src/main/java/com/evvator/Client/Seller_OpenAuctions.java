/*
 * Shows the seller's open auctions through MySellingsActivity: folderType is set before
 * super.onCreate runs, then the page is tracked, state 0 is set active and checkUpdate runs.
 */
package com.evvator.Client;

import android.os.Bundle;

import com.evvator.Client.Activities.MySellingsActivity;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

/**
 * @brief Activity for the open auctions of a seller.
 */

public class Seller_OpenAuctions  extends MySellingsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		folderType = EFolderType.SellingOpen;
		super.onCreate(savedInstanceState);
		analytics.trackPage("/MyRicardo/MySellings/Open", null);
		setActiveState(0);
		
		checkUpdate();
	}
}
