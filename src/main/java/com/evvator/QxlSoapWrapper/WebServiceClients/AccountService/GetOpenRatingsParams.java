/*
 * Carries only the callback object for GetOpenRatings, since the request uses the logged-in
 * account's id.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class GetOpenRatingsParams extends AsyncWsCallParam {
    public GetOpenRatingsParams(AsyncTaskResult asyncTaskResultClass) {
        super(asyncTaskResultClass);
    }
}
