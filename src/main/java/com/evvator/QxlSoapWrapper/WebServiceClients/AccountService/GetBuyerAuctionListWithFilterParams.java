/*
 * Holds the folder type and auction number filter that GetBuyerAuctionListWithFilter sends, plus
 * the callback passed to the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

public final class GetBuyerAuctionListWithFilterParams extends AsyncWsCallParam {
	public EFolderType FolderType;
	/**
	 * Passed through as a plain int, with no range check here.
	 */
	public int AuctionNrFilter;

	public GetBuyerAuctionListWithFilterParams(EFolderType FolderType,
			int AuctionNrFilter, AsyncTaskResult callResult) {
		super(callResult);
		this.FolderType = FolderType;
		this.AuctionNrFilter = AuctionNrFilter;
	}
}
