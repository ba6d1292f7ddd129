/*
 * Carries a folder type and page number for a seller auction list request, plus the
 * AsyncTaskResult given to the superclass; both fields stay public and mutable.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

public final class GetSellerAuctionListParams extends AsyncWsCallParam {
    public EFolderType FolderType;
    public int PageNr;

    public GetSellerAuctionListParams(EFolderType FolderType, int PageNr, AsyncTaskResult taskResult) {
        super(taskResult);
        this.FolderType = FolderType;
        this.PageNr = PageNr;

    }
}
