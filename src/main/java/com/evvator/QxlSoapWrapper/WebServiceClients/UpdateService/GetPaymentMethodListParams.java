/*
 * Holds the partner number that GetPaymentMethodList sends as partnerId and compares against its
 * cached partner number, plus the result callback.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetPaymentMethodListParams extends AsyncWsCallParam {
	
	public int partnerNr;
	
	public GetPaymentMethodListParams(int partnerNr, AsyncTaskResult result) {
		super(result);
		
		this.partnerNr = partnerNr;
	}

}
