/*
 * Places a buy-now purchase of a given quantity on one article for the logged-in account through
 * "BuyNow" and returns the server's UploadResult. The article number, the account id under
 * "UserNr" and the quantity "Bid_Qty" are sent in that order. The mappings cover UploadResult and
 * its UploadResultItem entries.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class BuyNow extends AsyncWsCall<BuyNowParams, Void, UploadResult>
{
  public BuyNow(Context pConn) {
    super(pConn);
  }

  @Override
  protected final UploadResult doInBackground(BuyNowParams... params)
  {
    p = params[0];
    if (!AccountServiceClient.isLogged())
      return null;
    UploadResult o = null;
    ArrayList Params = new ArrayList();

    PropertyInfo prop = new PropertyInfo();
    prop.setName("ArticleNr");
    prop.setValue(Integer.valueOf(p.ArticleNr));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("UserNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("Bid_Qty");
    // The quantity is passed on unchecked, so zero or negative values reach the server as they
    // are.
    prop.setValue(Integer.valueOf(p.Bid_Qty));
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("UploadResult", UploadResult.class);
    Mappings.put("UploadResultItem", UploadResultItem.class);
    // Exceptions are logged, but a failed request and a logged-out user both yield null.
    try
    {
      o = (UploadResult)AccountServiceClient.Call(context, "BuyNow", 
        Params, Mappings, false);
    } catch (Exception e) {
      Log.e("BuyNow", "BuyNow call failed", e);
    }
    return o;
  }
}
