/*
 * Holds the partner number and type number for GetMotorLists; the constructor takes partnerNr
 * first, and only typeNr keys that class's cache.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetMotorListsParams extends AsyncWsCallParam {

    public int typeNr;
    public int partnerNr;

    public GetMotorListsParams(int partnerNr, int typeNr, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.typeNr = typeNr;
        this.partnerNr = partnerNr;
    }
}
