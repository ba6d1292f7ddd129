/*
 * Holds the article number and the question text for AddQuestion, along with the callback passed
 * to AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class AddQuestionParams extends AsyncWsCallParam
{
  public int ArticleNr;
  public String Question;

  public AddQuestionParams(int ArticleNr, String Question, AsyncTaskResult callback)
  {
    super(callback);
    this.ArticleNr = ArticleNr;
    this.Question = Question;
  }
}
