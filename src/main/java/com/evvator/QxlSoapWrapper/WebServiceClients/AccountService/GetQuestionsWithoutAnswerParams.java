/*
 * Holds an EChannel filter together with the callback object. GetQuestionsWithoutAnswer does not
 * put this filter in its request.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EChannel;

public final class GetQuestionsWithoutAnswerParams extends AsyncWsCallParam {

  public EChannel filterType;

  public GetQuestionsWithoutAnswerParams(EChannel filterType, AsyncTaskResult asyncTaskResultClass) {
    super(asyncTaskResultClass);
    this.filterType = filterType;
  }

}
