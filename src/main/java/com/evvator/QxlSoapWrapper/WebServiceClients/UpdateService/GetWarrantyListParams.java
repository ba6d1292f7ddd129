package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

/**
 * Carries the partner number that GetWarrantyList sends as partnerId and compares with its cached
 * partner number, plus the result callback.
 */
public class GetWarrantyListParams extends AsyncWsCallParam {
	
	public int partnerNr;
	
	public GetWarrantyListParams(int partnerNr, AsyncTaskResult result) {
		super(result);
		
		this.partnerNr = partnerNr;
	}

}
