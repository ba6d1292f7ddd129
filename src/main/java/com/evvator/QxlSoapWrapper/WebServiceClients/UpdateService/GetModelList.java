/*
 * Lists the models of one make as key/value pairs. The request sends the client identifier and the
 * make id, and the streamed XML response is parsed with FastXmlParser. Nothing is cached, so each
 * run makes a new service request. A null stream or any exception, including a Key that is not an
 * integer, yields null instead of an empty or partial list.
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

public class GetModelList extends AsyncWsCall<GetModelListParams, Void, ArrayList<KeyValueItem>> {

    public GetModelList(Context context) {
        super(context);
    }

    @Override
    protected final ArrayList<KeyValueItem> doInBackground(GetModelListParams... params) {
        p = params[0];

        ArrayList<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("makeId");
        pi.setValue(p.makeId);
        properties.add(pi);

        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        // Need to define all Properties of KeyValueItem !!
        ArrayList<KeyValueItem> ret = new ArrayList<>();
        try {

            // 2 = response returned as an InputStream
            InputStream ris = (InputStream) UpdateServiceClient.Call(context, "GetModelList", properties, Mappings, false, 2);
            if (ris != null) {
                FastXmlParser parser = new FastXmlParser();
                // This effectively final alias lets the anonymous callback add to the same list
                // that is returned at the end.
                final ArrayList<KeyValueItem> list = ret;
                parser.parseXml(ris, "KeyValueItem", new FastXmlParser.OnParseLine() {
                    @Override
                    public void parseLine(FastXmlParser p, StringBuilder sb) {
                        KeyValueItem one = new KeyValueItem();
                        // Each KeyValueItem element becomes one entry in document order; Value is
                        // stored as the parser returns it.
                        one.Key = Integer.parseInt(p.getAttributValue("Key"));
                        one.Value = p.getAttributValue("Value");
                        list.add(one);
                    }
                });
            } else ret = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = null;
        }
        return ret;
    }

}
