/*
 * Holds the request values for GetBuyerAuctionListWithSorting: the folder, the lower date as
 * preformatted text, and the two integer sort codes.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

public final class GetBuyerAuctionListWithSortingParams extends
		AsyncWsCallParam {
	public EFolderType FolderType;
	/**
	 * Kept as a String and sent unchanged, so the caller chooses its format.
	 */
	public String lowerDate;
	public int Sort;
	public int SortType;

	public GetBuyerAuctionListWithSortingParams(EFolderType FolderType,
			String date, int Sort, int SortType, AsyncTaskResult callResult) {
		super(callResult);
		this.FolderType = FolderType;
		this.lowerDate = date;
		this.Sort = Sort;
		this.SortType = SortType;
	}
}
