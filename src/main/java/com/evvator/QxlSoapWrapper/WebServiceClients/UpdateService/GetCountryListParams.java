/*
 * Parameter holder for GetCountryList that adds no fields and only passes the AsyncTaskResult to
 * the base constructor.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetCountryListParams extends AsyncWsCallParam {

    public GetCountryListParams(AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
    }
}
