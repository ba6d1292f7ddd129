/*
 * Holds the article number and the quantity to buy for BuyNow, together with the callback passed
 * to AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class BuyNowParams extends AsyncWsCallParam
{
  public int ArticleNr;
  public int Bid_Qty;

  public BuyNowParams(int ArticleNr, int Bid_Qty, AsyncTaskResult callback)
  {
    super(callback);
    this.ArticleNr = ArticleNr;
    this.Bid_Qty = Bid_Qty;
  }
}
