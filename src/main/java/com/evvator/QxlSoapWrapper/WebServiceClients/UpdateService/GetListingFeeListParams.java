/*
 * Holds the partner number that GetListingFeeList sends as partnerId and compares with its cached
 * partner.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetListingFeeListParams extends AsyncWsCallParam {

    public int partnerNr;

    public GetListingFeeListParams(int partnerNr, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);

        this.partnerNr = partnerNr;
    }
}
