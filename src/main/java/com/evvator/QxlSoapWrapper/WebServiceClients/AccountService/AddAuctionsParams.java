/*
 * Carries the single auction for AddAuctions; the callback goes straight to the AsyncWsCallParam
 * constructor.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.Auction;

public class AddAuctionsParams extends AsyncWsCallParam
{
  public Auction auction;

  public AddAuctionsParams(Auction auction, AsyncTaskResult callback)
  {
    super(callback);
    this.auction = auction;
  }
}
