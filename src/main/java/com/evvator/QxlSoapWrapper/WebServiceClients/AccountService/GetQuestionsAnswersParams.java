/*
 * Holds the article number whose questions and answers GetQuestionsAnswers requests, plus the
 * callback object for the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetQuestionsAnswersParams extends AsyncWsCallParam {

  public int ArticleNr;

  public GetQuestionsAnswersParams(int articleNr, AsyncTaskResult asyncTaskResultClass) {
    super(asyncTaskResultClass);
    this.ArticleNr = articleNr;
  }
}
