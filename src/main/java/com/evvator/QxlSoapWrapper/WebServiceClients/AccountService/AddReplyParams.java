/*
 * Holds the values AddReply sends: the article number, the id of the question being answered, the
 * reply text, whether the reply is visible and whether a copy must be sent. The callback goes to
 * AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class AddReplyParams extends AsyncWsCallParam
{
  public int ArticleNr;
  public int IdQuestion;
  public String Reply;
  public boolean IsVisible;
  public boolean mustSendCopy;

  public AddReplyParams(int ArticleNr, int IdQuestion, String Reply, boolean IsVisible, boolean mustSendCopy, AsyncTaskResult callback)
  {
    super(callback);
    this.ArticleNr = ArticleNr;
    this.IdQuestion = IdQuestion;
    this.Reply = Reply;
    this.IsVisible = IsVisible;
    this.mustSendCopy = mustSendCopy;
  }
}
