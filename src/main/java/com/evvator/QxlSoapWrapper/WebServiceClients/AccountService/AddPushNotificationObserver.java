/*
 * Registers the logged-in account for push notifications on one article through
 * "AddPushNotificationObserver" and returns the server's answer cast to Boolean. The request
 * carries the customer number from the logged account and the article number from the parameters.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public final class AddPushNotificationObserver extends AsyncWsCall<AddPushNotificationObserverParams, Void, Boolean>
{
  public AddPushNotificationObserver(Context pConn) {
    super(pConn);
  }

  @Override
  protected final Boolean doInBackground(AddPushNotificationObserverParams... params) {
    Boolean b = null;
    p = params[0];
    ArrayList Params = new ArrayList();

    // There are three outcomes: false when nobody is logged in, null when the call throws, and
    // otherwise the server's value.
    if (!AccountServiceClient.isLogged()) {
      return false;
    }

    PropertyInfo prop = new PropertyInfo();
    prop.setName("CustomerNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("ArticleNr");
    prop.setValue(p.ArticleNr);
    Params.add(prop);
    try
    {
      // No type mappings are needed for a Boolean result, so null is passed in their place.
      b = (Boolean)AccountServiceClient.Call(context, "AddPushNotificationObserver", 
        Params, null, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return b;
  }
}
