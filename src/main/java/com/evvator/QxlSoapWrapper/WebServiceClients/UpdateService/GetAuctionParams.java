/*
 * Holds the auction number and NbBids value that GetAuction sends, plus the callback handed to
 * AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class GetAuctionParams extends AsyncWsCallParam {
	public int	AuctionNr;
	public int	NbBids;

	public GetAuctionParams(int AuctionNr, int NbBids, AsyncTaskResult callback) {
    super(callback);
    this.AuctionNr = AuctionNr;
		this.NbBids = NbBids;
	}
}
