/*
 * Downloads the category tree for a partner and writes it straight into the local database instead
 * of returning it, so doInBackground returns null in every case. Call is made with a trailing 2,
 * and its result is cast to an InputStream. DbCategories.insertTree reads that stream together
 * with UpdateServiceClient.getLastResultLength() and the params' StatusCallback. The HTTP time is
 * logged at verbose level.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;
import android.util.Log;

import com.evvator.Client.Sql.DbCategories;
import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.CategoryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetCategoryList extends AsyncWsCall<GetCategoryListParams, Void, CategoryList> {

  private StringBuilder raw;
  private int pStart;

  public GetCategoryList(Context context) {
    super(context);
  }

  @Override
  protected final CategoryList doInBackground(GetCategoryListParams... params) {
    this.p = params[0];
    ArrayList<PropertyInfo> pInfo = new ArrayList<PropertyInfo>();
    PropertyInfo pi;

    pi = new PropertyInfo();
    pi.setName("partnerId");
    pi.setValue(this.p.partnerNr);
    pInfo.add(pi);

    pi = new PropertyInfo();
    pi.setName("identifier");
    pi.setValue(UpdateServiceClient.IDENTIFIER);
    pInfo.add(pi);

    LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();

    try {
      long time1 = System.currentTimeMillis();
      InputStream inputStream = (InputStream) UpdateServiceClient.Call(this.context, "GetCategoryList", pInfo, Mappings, false, 2);
      // A null stream skips the database step without any log, and exceptions from either step are
      // only printed.
      if (inputStream != null) {
        long time2 = System.currentTimeMillis();
        Log.v("QxlRicardo", "GetCategoryList: http: " + (time2 - time1) + "ms");
        // the categories are written straight into the database
        DbCategories db = new DbCategories(this.context);
        // The finally closes the database even when insertTree throws, before the outer catch
        // prints the error.
        try {
          db.insertTree(inputStream, UpdateServiceClient.getLastResultLength(), this.p.callback);
        } finally {
          db.close();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }


    return null;
  }

}
