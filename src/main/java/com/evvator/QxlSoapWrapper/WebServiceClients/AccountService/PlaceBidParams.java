/*
 * Holds the article number, bid quantity and bid price text that PlaceBid sends; the price is a
 * String, so any number formatting is up to the caller.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class PlaceBidParams extends AsyncWsCallParam {
    public int ArticleNr;
    public int Bid_Qty;
    public String Bid_Price;

    public PlaceBidParams(int ArticleNr, int Bid_Qty, String Bid_Price, AsyncTaskResult taskResult) {
        super(taskResult);
        this.ArticleNr = ArticleNr;
        this.Bid_Qty = Bid_Qty;
        this.Bid_Price = Bid_Price;
    }
}
