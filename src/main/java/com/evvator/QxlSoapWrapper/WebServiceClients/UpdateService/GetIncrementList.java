/*
 * Loads the increment table for a partner by streaming the service's XML response through
 * FastXmlParser. Each Increment element becomes one Increment built from four float attributes.
 * The result is kept in an instance field that is not keyed by partner, so a later run on the same
 * object returns the stored list. A null stream or any exception gives null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Increment;
import com.evvator.QxlSoapWrapper.WebServiceClients.FastXmlParser;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetIncrementList extends AsyncWsCall<GetIncrementListParams, Void, ArrayList<Increment>> {

    /**
     * Per instance, not static, and not keyed by partner number; null counts as empty in the check
     * below.
     */
    private ArrayList<Increment> cache;

    public GetIncrementList(Context context) {
        super(context);
    }

    @Override
    protected final ArrayList<Increment> doInBackground(GetIncrementListParams... params) {
        p = params[0];
        if(cache != null)
            return cache;
        ArrayList<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("partnerId");
        pi2.setValue(p.partnerNr);
        properties.add(pi2);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        //Need to define all Properties of Increment!!
        ArrayList<Increment> ret = new ArrayList<>();
        try {
            // 2 = response returned as an InputStream
            InputStream ris = (InputStream) UpdateServiceClient.Call(context, "GetIncrementList", properties, Mappings, false, 2);
            if (ris != null) {

                FastXmlParser parser = new FastXmlParser();

                final ArrayList<Increment> list = ret;
                parser.parseXml(ris, "Increment", new FastXmlParser.OnParseLine() {
                    @Override
                    public void parseLine(FastXmlParser p, StringBuilder sb) {
                        Increment one = new Increment();
                        // All four attributes must be present and parse as floats; a single bad
                        // value aborts the parse and the method returns null.
                        one.PriceHigh = Float.parseFloat(p.getAttributValue("PriceHigh"));
                        one.IncHigh = Float.parseFloat(p.getAttributValue("IncHigh"));
                        one.IncLow = Float.parseFloat(p.getAttributValue("IncLow"));
                        one.IncPropose = Float.parseFloat(p.getAttributValue("IncPropose"));
                        list.add(one);
                    }
                });
            } else ret=null;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret=null;
        }
        // Stored even when null, so a failed fetch is tried again on the next run on this
        // instance.
        cache = ret;
        return ret;
    }
}
