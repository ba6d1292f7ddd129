/*
 * Fetches the delivery options for one partner as key/value pairs. The raw XML response is
 * streamed through FastXmlParser instead of the mapping-based deserializer, so the mapping table
 * stays empty. Results go into a static cache shared by all instances, together with the partner
 * number they belong to. A request for another partner clears the cache and fetches again, and a
 * failure returns null and leaves the cache empty.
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
import java.util.List;

public class GetDeliveryList extends AsyncWsCall<GetDeliveryListParams, Void, List<KeyValueItem>> {

    /**
     * Public and static, so any code can read or reset it; null means nothing is cached.
     */
    public static List<KeyValueItem> cache;
    private static int cachePartnerNr;

    public GetDeliveryList(Context context) {
        super(context);
    }

    @Override
    protected final List<KeyValueItem> doInBackground(GetDeliveryListParams... params) {
        p = params[0];
        // A filled cache is returned only for the partnerNr it was fetched for.
        if(cache != null && cachePartnerNr == p.partnerNr)
            return cache;
        // Cleared before the fetch so that, if the call fails, a list for a previous partner
        // cannot be served later.
        cache = null;
        List<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("partnerId");
        pi.setValue(p.partnerNr);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        // Need to define all Properties of KeyValueItem !!
        List<KeyValueItem> ret = new ArrayList<>();
        try {
            // 2 = response returned as an InputStream
            InputStream instream = (InputStream) UpdateServiceClient.Call(context, "GetDeliveryList", properties, Mappings, false, 2);
            if (instream != null) {

                FastXmlParser parser = new FastXmlParser();

                final List<KeyValueItem> list = ret;
                // The callback runs once per KeyValueItem element. Key must parse as an integer;
                // otherwise the NumberFormatException reaches the catch below and the whole result
                // becomes null.
                parser.parseXml(instream, "KeyValueItem", new FastXmlParser.OnParseLine() {
                    @Override
                    public void parseLine(FastXmlParser p, StringBuilder sb) {
                        KeyValueItem one = new KeyValueItem();
                        one.Key = Integer.parseInt(p.getAttributValue("Key"));
                        one.Value = p.getAttributValue("Value");
                        list.add(one);
                    }
                });
                // The cache is updated only after parsing finishes without an exception, so it
                // never holds a partial list.
                cachePartnerNr = p.partnerNr;
                cache = ret;
            } else {
                ret=null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret=null;
        }
        return ret;
    }
}
