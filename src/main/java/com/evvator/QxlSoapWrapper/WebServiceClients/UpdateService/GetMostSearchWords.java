/*
 * Fetches the most searched phrases for the selected country and partner, both read from
 * UpdateServiceClient.country, and returns them as a string array. The response arrives as one
 * string. Sentence elements are cut out by plain text search, not by an XML parser, and each one
 * is URL-decoded where possible. The method returns null when no country is set or the call fails.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

public class GetMostSearchWords extends AsyncWsCall<GetMostSearchWordsParams, Void, String[]> {

    public GetMostSearchWords(Context context) {
        super(context);
    }

    @Override
    protected final String[] doInBackground(GetMostSearchWordsParams... params) {
        p = params[0];

        // Without a selected country there is no CountryNr or PartnerNr to send.
        if (UpdateServiceClient.country == null)
            return null;

        ArrayList<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("nbResults");
        pi.setValue(p.nbResults);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("CountryNr");
        pi.setValue(UpdateServiceClient.country.CountryID);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("PartnerNr");
        pi.setValue(UpdateServiceClient.country.PartnerID);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("Identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        try {
            // 1 = response returned as a String
            String s = (String) UpdateServiceClient.Call(context, "GetMostSearchWords", properties, null, false, 1);
            // Construct a simple XML parser to return only Sentences (raw parsing)
            int pos1 = 0;
            ArrayList<String> tmp_res = new ArrayList<>(1000);
            int count = 0;
            final String startToken = "<Sentence>";
            final String endToken = "</Sentence>";
            while (true) {
                // For example, for "<Sentence>a%20b</Sentence><Sentence>c</Sentence>" the first
                // pass takes "a%20b", decodes it to "a b" and resumes searching at the end token,
                // so the second pass finds "c".
                pos1 = s.indexOf(startToken, pos1);
                if (pos1 == -1) break;
                pos1 += startToken.length();
                int pos2 = s.indexOf(endToken, pos1);
                if (pos2 == -1) break;
                String t = s.substring(pos1, pos2);
                // Text that fails to decode is kept as it is, so one malformed entry does not drop
                // the rest.
                try {
                    String val = URLDecoder.decode(t);
                    tmp_res.add(val);
                } catch (Exception e) {
                    tmp_res.add(t);
                }
                pos1 = pos2;
                count += 1;
                // Hard cap of 1000 entries, independent of the nbResults value sent to the
                // service.
                if (count >= 1000) break;
            }
            String[] res = new String[tmp_res.size()];
            tmp_res.toArray(res);
            return res;
        } catch (Exception ex) {
            return null;
        }
    }
}
