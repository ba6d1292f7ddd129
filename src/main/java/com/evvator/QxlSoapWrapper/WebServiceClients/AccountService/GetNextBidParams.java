/*
 * Holds the article number for GetNextBid. The member's id is taken from the logged-in account
 * instead of from here.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetNextBidParams extends AsyncWsCallParam {

    public int ArticleNr;

  public GetNextBidParams(int articleNr, AsyncTaskResult asyncTaskResultClass) {
    super(asyncTaskResultClass);
    this.ArticleNr = articleNr;
  }
}
