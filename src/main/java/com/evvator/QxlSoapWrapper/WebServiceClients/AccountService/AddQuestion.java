/*
 * Posts a question on an article as the logged-in user through "AddQuestion" and returns the
 * server's BoolWithMessageResult. The request lists the article number, then the account id, then
 * the question text. Null comes back when nobody is logged in or when the call fails.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.BoolWithMessageResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AddQuestion extends AsyncWsCall<AddQuestionParams, Void, BoolWithMessageResult>
{
  public AddQuestion(Context pConn) {
    super(pConn);
  }

  @Override
  protected final BoolWithMessageResult doInBackground(AddQuestionParams... params)
  {
    p = params[0];
    if (!AccountServiceClient.isLogged())
      return null;
    BoolWithMessageResult o = null;
    ArrayList Params = new ArrayList();

    PropertyInfo prop = new PropertyInfo();
    prop.setName("ArticleNr");
    prop.setValue(Integer.valueOf(p.ArticleNr));
    Params.add(prop);

    prop = new PropertyInfo();
    // The account id goes under "UserNr" here, not under the "CustomerNr" name that most calls in
    // this package use.
    prop.setName("UserNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("Question");
    prop.setValue(p.Question);
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("BoolWithMessageResult", BoolWithMessageResult.class);
    // Exceptions are logged, leaving o null.
    try
    {
      o = (BoolWithMessageResult)AccountServiceClient.Call(context, "AddQuestion", 
        Params, Mappings, false);
    } catch (Exception e) {
      Log.e("AddQuestion", "AddQuestion call failed", e);
    }
    return o;
  }
}
