/*
 * Carries a partner number and the result callback; GetPromotionFeeList takes the partnerId it
 * sends from UpdateServiceClient.country.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetPromotionFeeListParams extends AsyncWsCallParam {
	
	public int partnerNr;
	
	public GetPromotionFeeListParams(int partnerNr, AsyncTaskResult result) {
		super(result);
		
		this.partnerNr = partnerNr;
	}

}
