/*
 * Carries the make id that GetModelList sends as makeId to choose whose models are listed.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetModelListParams extends AsyncWsCallParam {
    public int makeId;

    public GetModelListParams(int makeId, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.makeId = makeId;
    }
}
