/*
 * Carries a partner number and passes the AsyncTaskResult to the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetPaymentListParams extends AsyncWsCallParam {
    public int partnerNr;

    public GetPaymentListParams(int partnerNr, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.partnerNr = partnerNr;
    }
}
