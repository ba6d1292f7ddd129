/*
 * Background task that asks the account service for the uploaded picture paths of a partner and
 * customer and returns them as strings. Unlike most calls here it does not check for a logged-in
 * account; both numbers come from the params.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetUploadedPicturesPath extends AsyncWsCall<GetUploadedPicturesPathParams, Void, ArrayList<String>> {

    public GetUploadedPicturesPath(Context context) {
        super(context);
    }

    @Override
    protected final ArrayList<String> doInBackground(GetUploadedPicturesPathParams... params) {
        p = params[0];

        ArrayList<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

        PropertyInfo pPartnerNr = new PropertyInfo();
        pPartnerNr.setName("PartnerNr");
        pPartnerNr.setValue(p.PartnerNr);
        qparams.add(pPartnerNr);

        PropertyInfo pCustomerNr = new PropertyInfo();
        pCustomerNr.setName("CustomerNr");
        pCustomerNr.setValue(p.CustomerNr);
        qparams.add(pCustomerNr);

        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
        Mappings.put("String", PropertyInfo.STRING_CLASS);
        Mappings.put("string", PropertyInfo.STRING_CLASS);

        ArrayList<String> images = new ArrayList<String>();

        try {
            // The response is cast to SoapObject, and each property is added with toString, in
            // property order.
            SoapObject result = (SoapObject) AccountServiceClient.Call(context, "GetUploadedPicturesPath", qparams, null, true);

            for (int i = 0; i < result.getPropertyCount(); i++) {
                images.add(result.getProperty(i).toString());
            }
        } catch (Exception e) {
            // Any failure, including a response that is not a SoapObject, returns null, so null
            // means failure while an empty list means the response had no properties.
            return null;
        }

        return images;
    }
}
