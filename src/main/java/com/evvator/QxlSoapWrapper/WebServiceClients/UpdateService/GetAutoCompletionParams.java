/*
 * Wraps the getAutoCompletionParameter object that GetAutoCompletion sends whole as one request
 * property, along with the callback passed to AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.getAutoCompletionParameter;

public class GetAutoCompletionParams extends AsyncWsCallParam {
  public getAutoCompletionParameter getAutoCompletionParameter;

  public GetAutoCompletionParams(getAutoCompletionParameter getAutoCompletionParameter, AsyncTaskResult callback) {
    super(callback);
    this.getAutoCompletionParameter = getAutoCompletionParameter;
  }
}
