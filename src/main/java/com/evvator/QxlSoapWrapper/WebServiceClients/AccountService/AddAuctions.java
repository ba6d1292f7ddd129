/*
 * Uploads one auction for the logged-in account through the account service's "AddAuctions"
 * operation and returns the server's UploadResult. doInBackground reads only the first parameter
 * object and returns null at once if no account is logged in. It then builds an ordered list of
 * named PropertyInfo values: the customer number, then the auction wrapped in an AuctionsArray.
 * That list and a map from type names to classes go to AccountServiceClient.Call. Null is also
 * returned when the call throws, since the exception is only printed.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionsArray;
import com.evvator.QxlSoapWrapper.Types.Img;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class AddAuctions extends AsyncWsCall<AddAuctionsParams, Void, UploadResult>
{
  public AddAuctions(Context pConn) {
    super(pConn);
  }

  @Override
  protected final UploadResult doInBackground(AddAuctionsParams... params) {
    // Only the first argument is read; calling with no arguments throws
    // ArrayIndexOutOfBoundsException before the login check is reached.
    p = params[0];
    if (!AccountServiceClient.isLogged()) {
      return null;
    }
    UploadResult o = null;
    ArrayList Params = new ArrayList();

    PropertyInfo prop = new PropertyInfo();
    prop.setName("CustomerNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    AuctionsArray auctions = new AuctionsArray();
    // The auction is sent as a one-element vector inside AuctionsArray, so each call uploads
    // exactly one auction.
    auctions.auctions = new Vector();
    auctions.auctions.add(p.auction);
    prop = new PropertyInfo();
    prop.setName("AuctionsArray");
    prop.setValue(auctions);
    Params.add(prop);
    // Type names are paired with classes for Call, covering the result types and the auction's
    // parts (Auction, Img, Text).
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("UploadResult", UploadResult.class);
    Mappings.put("UploadResultItem", UploadResultItem.class);
    Mappings.put("Void", Void.class);
    Mappings.put("Auction", Auction.class);
    Mappings.put("Img", Img.class);
    Mappings.put("Text", Text.class);
    try
    {
      o = (UploadResult)AccountServiceClient.Call(context, "AddAuctions", 
        Params, Mappings, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return o;
  }
}
