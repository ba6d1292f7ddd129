/*
 * Answers a question on an article as the logged-in account through "AddReply" and returns the
 * server's BoolWithMessageResult. Seven named values are sent in a fixed order: customer number,
 * article number, question id, reply text, visibility flag, copy flag and an image list. Null
 * comes back when nobody is logged in or when the call throws.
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
import java.util.Vector;

public final class AddReply extends AsyncWsCall<AddReplyParams, Void, BoolWithMessageResult>
{
  public AddReply(Context pConn) {
    super(pConn);
  }

  @Override
  protected final BoolWithMessageResult doInBackground(AddReplyParams... params) {
    p = params[0];
    if (!AccountServiceClient.isLogged()) {
      return null;
    }
    BoolWithMessageResult o = null;
    ArrayList Params = new ArrayList();

    PropertyInfo prop = new PropertyInfo();
    prop.setName("CustomerNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("ArticleNr");
    prop.setValue(Integer.valueOf(p.ArticleNr));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("IdQuestion");
    prop.setValue(Integer.valueOf(p.IdQuestion));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("Reply");
    prop.setValue(p.Reply);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("IsVisible");
    // The booleans are boxed so that setValue receives objects, just as the ints above are.
    prop.setValue(Boolean.valueOf(p.IsVisible));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("mustSendCopy");
    prop.setValue(Boolean.valueOf(p.mustSendCopy));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("imageList");
    // The image list is always a new, empty vector, because AddReplyParams has no field for
    // images.
    prop.setValue(new Vector());
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("BoolWithMessageResult", BoolWithMessageResult.class);
    // Exceptions are logged, leaving o null.
    try
    {
      o = (BoolWithMessageResult)AccountServiceClient.Call(context, "AddReply", 
        Params, Mappings, false);
    } catch (Exception e) {
      Log.e("AddReply", "AddReply call failed", e);
    }
    return o;
  }
}
