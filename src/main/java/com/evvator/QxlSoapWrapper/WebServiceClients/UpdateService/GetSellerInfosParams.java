/*
 * Carries the customer number and the ratings flag that GetSellerInfos sends as CustomerNr and
 * IncludeRatings, alongside the result callback passed to the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class GetSellerInfosParams extends AsyncWsCallParam {
	
	public int CustomerNr;
	public boolean IncludeRatings;
	
	public GetSellerInfosParams(int CustomerNr, boolean IncludeRatings, AsyncTaskResult result) {
		super(result);
		
		this.CustomerNr = CustomerNr;
		this.IncludeRatings = IncludeRatings;
	}

}
