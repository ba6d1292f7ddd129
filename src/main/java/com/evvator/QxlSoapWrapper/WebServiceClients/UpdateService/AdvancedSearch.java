/*
 * Runs the AdvancedSearch SOAP operation in the background. The request holds only the client
 * identifier and a prebuilt CBSearchParams object under the name searchParams. The response is
 * decoded into a SearchResult with the same type mappings AdvSearch uses. Unlike AdvSearch, no
 * country, partner or language values are added here. Errors are printed and null is returned.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.SearchCategory;
import com.evvator.QxlSoapWrapper.Types.SearchResult;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AdvancedSearch extends AsyncWsCall<AdvancedSearchParams, Void, SearchResult> {

  public AdvancedSearch (final Context context) {
    super(context);
  }

  @Override
  protected final SearchResult doInBackground(AdvancedSearchParams... params) {
    this.p = params[0];
    SearchResult result = null;
    ArrayList<PropertyInfo> pInfo = new ArrayList<PropertyInfo>();
    PropertyInfo pi;

    pi = new PropertyInfo();
    pi.setName("Identifier");
    pi.setValue(UpdateServiceClient.IDENTIFIER);
    pInfo.add(pi);

    pi = new PropertyInfo();
    pi.setName("searchParams");
    pi.setValue(this.p.cbSearch);
    pInfo.add(pi);

    LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
    Mappings.put("SearchResult", SearchResult.class);
    Mappings.put("Auction", Auction.class);
    Mappings.put("SearchCategory", SearchCategory.class);
    Mappings.put("Text", Text.class);

    try {
      // A failed call prints its stack trace and leaves result null.
      result = (SearchResult) UpdateServiceClient.Call(this.context, "AdvancedSearch", pInfo, Mappings, false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return result;
  }

}
