/*
 * Carries only the result callback, since GetServerDate sends no request parameters.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetServerDateParams extends AsyncWsCallParam {	
	public GetServerDateParams(AsyncTaskResult result) {
		super(result);
	}
}
