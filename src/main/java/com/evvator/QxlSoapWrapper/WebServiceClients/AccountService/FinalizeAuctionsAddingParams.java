/*
 * Carries only the callback for FinalizeAuctionsAdding, which takes everything else from the
 * logged account.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class FinalizeAuctionsAddingParams extends AsyncWsCallParam {
	public FinalizeAuctionsAddingParams(AsyncTaskResult callResult) {
		super(callResult);
	}
}
