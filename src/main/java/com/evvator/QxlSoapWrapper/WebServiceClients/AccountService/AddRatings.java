/*
 * Submits a batch of ratings for the logged-in account through "AddRatings". The ratings are
 * copied into a new Vector inside a RatingsToAddList and sent after the customer number. The
 * server's reply is discarded: the method returns Boolean true when Call completes without
 * throwing. It returns null when nobody is logged in, or when Call throws, in which case the
 * exception goes to LOG.e.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import ch.ricardo.core.util.LOG;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Rating;
import com.evvator.QxlSoapWrapper.Types.RatingsToAddList;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class AddRatings extends AsyncWsCall<AddRatingsParams, Void, Object>
{
  public AddRatings(Context pConn) {
    super(pConn);
  }

  @Override
  protected final Object doInBackground(AddRatingsParams... params) {
    Object o = null;
    p = params[0];
    ArrayList Params = new ArrayList();

    if (!AccountServiceClient.isLogged()) {
      return null;
    }

    PropertyInfo prop = new PropertyInfo();
    prop.setName("CustomerNr");
    prop.setValue(AccountServiceClient.loggedAccount.iD);
    Params.add(prop);

    RatingsToAddList ratings = new RatingsToAddList();
    // Copying into a new Vector means later additions to p.Ratings do not change what is sent; an
    // empty list is sent as an empty vector.
    ratings.ratings = new Vector(p.Ratings);
    prop = new PropertyInfo();
    prop.setName("RatingsToAddList");
    prop.setValue(ratings);
    Params.add(prop);
    LinkedHashMap Mappings = new LinkedHashMap();
    Mappings.put("Void", Void.class);
    Mappings.put("Rating", Rating.class);
    try
    {
      AccountServiceClient.Call(context, "AddRatings", Params, Mappings, false);
      o = Boolean.valueOf(true);
    } catch (Exception e) {
      LOG.e(e);
    }
    return o;
  }
}
