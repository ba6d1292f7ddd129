/*
 * Changes an account's password through "ChangePassword" and, when the server returns an
 * AccountInfo, makes it the logged-in account. This call does not check for a logged-in account.
 * The nick and the passwords come from the parameters. The country number, client identifier and
 * user IP are read from static fields of UpdateServiceClient, AccountServiceClient and MainStatics
 * while the request is built, so these must already be set when the task runs.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ChangePassword extends AsyncWsCall<ChangePasswordParams, Void, AccountInfo>
{
  public ChangePassword(Context pConn) {
    super(pConn);
  }

  @Override
  protected final AccountInfo doInBackground(ChangePasswordParams... params) {
    p = params[0];
    AccountInfo o = null;
    ArrayList Params = new ArrayList();

    PropertyInfo prop = new PropertyInfo();
    prop.setName("CustomerNick");
    prop.setValue(p.CustomerNick);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("OldPassword");
    prop.setValue(p.OldPassword);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("NewPassword");
    prop.setValue(p.NewPassword);
    Params.add(prop);

    prop = new PropertyInfo();
    // Both the new password and its confirmation are sent, and no comparison between them is made
    // on the client.
    prop.setName("NewPasswordConf");
    prop.setValue(p.NewPasswordConf);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("CountryNr");
    // Reading CountryID dereferences UpdateServiceClient.country outside the try block. A null
    // country therefore throws NullPointerException before any request is sent, instead of being
    // logged.
    prop.setValue(UpdateServiceClient.country.CountryID);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("Identifier");
    prop.setValue(AccountServiceClient.IDENTIFIER);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("CustomerIP");
    prop.setValue(MainStatics.userIP);
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("AccountInfo", AccountInfo.class);
    // The logged-in account is replaced only when the server returns an account. If the call
    // throws or returns nothing, the current account is kept and the method returns null.
    try {
      o = (AccountInfo)AccountServiceClient.Call(context, "ChangePassword", 
        Params, Mappings, false);
      if (o != null) {
        AccountServiceClient.loggedAccount = o;
      }
    } catch (Exception e) {
      Log.e("ChangePassword", "ChangePassword call failed", e);
    }
    return o;
  }
}
