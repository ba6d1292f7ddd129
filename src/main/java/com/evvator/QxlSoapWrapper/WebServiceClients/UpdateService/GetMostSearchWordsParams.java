/*
 * Carries how many phrases GetMostSearchWords asks the service for; the constructor always
 * replaces the 1000 initializer with its argument.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class
GetMostSearchWordsParams extends AsyncWsCallParam {
    public int nbResults = 1000;

    public GetMostSearchWordsParams(int nbResults, AsyncTaskResult asyncTaskResult) {
        super(asyncTaskResult);
        this.nbResults = nbResults;
    }
}
