/*
 * Holds the last-check time and auction number that GetMyPagesStatus sends, with the callback
 * object passed to the base parameter class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

import java.util.Date;

public final class GetMyPagesStatusParams extends AsyncWsCallParam {

    /**
     * Sent formatted by IsoDate as a date-and-time string.
     */
    public Date LastCheck;
    public int AuctionNr;

    public GetMyPagesStatusParams(Date lastCheck, int auctionNr, AsyncTaskResult asyncTaskResultClass) {
        super(asyncTaskResultClass);

        this.LastCheck = lastCheck;
        this.AuctionNr = auctionNr;
    }
}
