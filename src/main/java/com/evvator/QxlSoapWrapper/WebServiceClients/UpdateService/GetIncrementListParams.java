/*
 * Holds the partner number that GetIncrementList sends as partnerId; it is not used to key that
 * class's cache.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetIncrementListParams extends AsyncWsCallParam {
    public int partnerNr;

    public GetIncrementListParams(int partnerNr, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.partnerNr = partnerNr;
    }
}
