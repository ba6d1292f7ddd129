/*
 * Fetches search-word suggestions with GetAutoCompletion in the background. doInBackground stores
 * the first argument in p. getSearchWords then builds the request from the client identifier and
 * the caller's getAutoCompletionParameter object, sent whole as one property. The response is cast
 * to a Vector and converted with SoapObject.VectorToArrayList into a list of SearchWord. Any
 * exception, including a response that is not a Vector, is printed and yields null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.SearchWord;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class GetAutoCompletion extends AsyncWsCall<GetAutoCompletionParams, Void, List<SearchWord>> {

  public GetAutoCompletion(Context context) {
    super(context);
  }

  @Override
  protected final List<SearchWord> doInBackground(GetAutoCompletionParams... params) {
    this.p = params[0];
    List<SearchWord> result = this.getSearchWords();
    return result;
  }

  private List<SearchWord> getSearchWords() {
    List<PropertyInfo> pInfo = new ArrayList<PropertyInfo>();
    PropertyInfo pi1 = new PropertyInfo();
    pi1.setName("identifier");
    pi1.setValue(UpdateServiceClient.IDENTIFIER);
    pInfo.add(pi1);

    PropertyInfo pi = new PropertyInfo();
    pi.setName("getAutoCompletionParameter");
    pi.setValue(this.p.getAutoCompletionParameter);
    pInfo.add(pi);

    List<SearchWord> result = null;
    LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
    Mappings.put("SearchWord", SearchWord.class);

    try {
      // The final true differs from the single-object calls here, and the cast below requires the
      // response to be a Vector.
      Object response = UpdateServiceClient.Call(this.context, "GetAutoCompletion", pInfo, Mappings, true);
      result = SoapObject.VectorToArrayList((Vector)response);

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return result;
  }

}
