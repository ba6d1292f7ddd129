/*
 * Carries the partner number for GetDeliveryList, which sends it as partnerId and also uses it as
 * the cache key.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetDeliveryListParams extends AsyncWsCallParam {
    public int partnerNr;

    public GetDeliveryListParams(int partnerNr, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.partnerNr = partnerNr;
    }
}
