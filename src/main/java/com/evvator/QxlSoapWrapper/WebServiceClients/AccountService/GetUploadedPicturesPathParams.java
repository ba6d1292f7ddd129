/*
 * Holds the customer and partner numbers for GetUploadedPicturesPath; the constructor takes
 * PartnerNr before CustomerNr, the reverse of the field order.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetUploadedPicturesPathParams extends AsyncWsCallParam {
    public int CustomerNr;
    public int PartnerNr;

    public GetUploadedPicturesPathParams(int PartnerNr, int CustomerNr, AsyncTaskResult taskResult) {
        super(taskResult);
        this.CustomerNr = CustomerNr;
        this.PartnerNr = PartnerNr;
    }
}
