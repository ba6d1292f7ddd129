/*
 * Runs the GetCountryList service call on a background task and returns the list of countries, or
 * null. The request carries only the client identifier. The mapping table tells the response
 * deserializer which class to build for each element name, which lets the result be cast to
 * CountryList. Any exception from the call is logged and becomes a null result, the same as a null
 * response.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.ChannelConfig;
import com.evvator.QxlSoapWrapper.Types.Country;
import com.evvator.QxlSoapWrapper.Types.CountryList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GetCountryList extends AsyncWsCall<GetCountryListParams, Void, List<Country>> {

    public GetCountryList(Context context) {
        super(context);
    }

    @Override
    protected final List<Country> doInBackground(GetCountryListParams... params) {
        // Only the first argument is read, so at least one must be passed.
        p = params[0];
        List<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        CountryList countries = null;
        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        //Need to define all Properties of CountryList !!
        Mappings.put("List", CountryList.class);
        Mappings.put("Country", Country.class);
        Mappings.put("ChannelConfig", ChannelConfig.class);
        try {
            countries = (CountryList) UpdateServiceClient.Call(context, "GetCountryList", properties, Mappings, false);
        } catch (Exception e) {
            Log.e("GetCountryList", "GetCountryList call failed", e);
        }
        // A null here means either the call threw or the service returned nothing, and callers
        // receive null in both cases.
        if(countries != null)
            return countries.countries;
        else return null;
    }
}
