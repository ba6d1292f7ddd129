/*
 * Holds the folder type, page number and the two integer sort settings that
 * GetSellerAuctionListWithSorting sends as Sort and SortType, plus the AsyncTaskResult handed to
 * the superclass.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

public final class GetSellerAuctionListWithSortingParams extends AsyncWsCallParam {
    public EFolderType FolderType;
    public int PageNr;
    public int Sort;
    public int SortType;

    public GetSellerAuctionListWithSortingParams(EFolderType FolderType, int PageNr, int Sort, int SortType, AsyncTaskResult taskResult) {
        super(taskResult);
        this.FolderType = FolderType;
        this.PageNr = PageNr;
        this.Sort = Sort;
        this.SortType = SortType;
    }
}
