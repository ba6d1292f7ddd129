/*
 * Sends a list of images for one auction of the logged-in account through the "AddPictures"
 * operation and returns the server's UploadResult. The request holds three named values in order:
 * the customer number, the auction's position number and the image vector, whose elements are
 * named "Img". Null is returned when no account is logged in, or when the call throws, since the
 * exception is only printed.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Img;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AddPictures extends AsyncWsCall<AddPicturesParams, Void, UploadResult>
{
  public AddPictures(Context pConn) {
    super(pConn);
  }

  @Override
  protected final UploadResult doInBackground(AddPicturesParams... params) {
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
    prop = new PropertyInfo();
    prop.setName("AuctionNrInList");
    // The int is boxed with Integer.valueOf because PropertyInfo.setValue takes an object.
    prop.setValue(Integer.valueOf(p.AuctionNrInList));
    Params.add(prop);

    prop = new PropertyInfo();
    prop.setName("imageList");
    prop.setValue(p.images);
    // Names the vector's elements "Img", matching the "Img" entry in the mappings below.
    prop.elementType = new PropertyInfo();
    prop.elementType.name = "Img";
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("UploadResult", UploadResult.class);
    Mappings.put("UploadResultItem", UploadResultItem.class);
    Mappings.put("Void", Void.class);
    Mappings.put("Img", Img.class);
    try
    {
      o = (UploadResult)AccountServiceClient.Call(context, "AddPictures", 
        Params, Mappings, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return o;
  }
}
