/*
 * Carries only the callback for GetAuctionsCount, whose request values come from the logged
 * account and the selected country.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetAuctionsCountParams extends AsyncWsCallParam {
	public GetAuctionsCountParams(AsyncTaskResult callResult) {
		super(callResult);
	}
}
