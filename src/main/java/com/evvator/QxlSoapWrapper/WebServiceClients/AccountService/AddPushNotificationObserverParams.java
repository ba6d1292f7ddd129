/*
 * Holds a customer number and an article number for AddPushNotificationObserver. Both fields are
 * package-private, so only classes in this package can read them.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class AddPushNotificationObserverParams extends AsyncWsCallParam
{
  int CustomerNr;
  int ArticleNr;

  public AddPushNotificationObserverParams(int CustomerNr, int ArticleNr, AsyncTaskResult callback)
  {
    super(callback);
    this.CustomerNr = CustomerNr;
    this.ArticleNr = ArticleNr;
  }
}
