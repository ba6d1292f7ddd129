/*
 * Loads the availability key/value list for a partner, caching it in static fields shared by all
 * instances. On a cache miss it calls GetAvailabilityList with a trailing 2 and casts the result
 * to an InputStream. FastXmlParser then turns each KeyValueItem element into a KeyValueItem with
 * an integer Key and a string Value. A null stream or any exception returns null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.FastXmlParser;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetAvailabilityList extends AsyncWsCall<GetAvailabilityListParams, Void, ArrayList<KeyValueItem>> {

  /**
   * Shared by every instance for the life of the process. It is set only after a complete parse,
   * so a failed call is retried next time. Once it is set, the cached list is returned only for
   * the partnerNr it was fetched for.
   */
  public static ArrayList<KeyValueItem> cache = null;
  /**
   * The partner number the cache was filled for, compared with each request before the cache is
   * reused.
   */
  private static int cachePartnerNr;

  public GetAvailabilityList (final Context context) {
    super(context);
  }

  @Override
  protected final ArrayList<KeyValueItem> doInBackground(final GetAvailabilityListParams... params) {
    this.p = params[0];
    ArrayList<KeyValueItem> result;

    // The cache is reused only when a list exists for the same partner; a cache for partner 5 and
    // a request for 7 fetches again.
    if (GetAvailabilityList.cache != null
        && GetAvailabilityList.cachePartnerNr == this.p.partnerNr) {
      result = GetAvailabilityList.cache;
    } else {
      // Cleared before fetching, so a failed fetch for a new partner cannot leave the old
      // partner's list in place.
      GetAvailabilityList.cache = null;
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
      result = new ArrayList<KeyValueItem>();
      // A final alias, so the anonymous parser callback can append to the same list that result
      // points to.
      final ArrayList<KeyValueItem> list = result;

      try {
        InputStream inputStream = (InputStream) UpdateServiceClient.Call(this.context, "GetAvailabilityList", pInfo, Mappings, false, 2);

        if (inputStream == null) {
          result = null;
        } else {
          FastXmlParser parser = new FastXmlParser();
          parser.parseXml(inputStream, "KeyValueItem", new FastXmlParser.OnParseLine() {
            @Override
            public void parseLine(final FastXmlParser parser, StringBuilder raw) {
              KeyValueItem i = new KeyValueItem();
              // Integer.parseInt throws on a non-numeric Key. The catch below then drops the
              // partly filled list and returns null.
              i.Key = Integer.parseInt(parser.getAttributValue("Key"));
              i.Value = parser.getAttributValue("Value");
              list.add(i);
            }
          });

          GetAvailabilityList.cachePartnerNr = this.p.partnerNr;
          GetAvailabilityList.cache = result;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        result = null;
      }
    }

    return result;
  }
}
