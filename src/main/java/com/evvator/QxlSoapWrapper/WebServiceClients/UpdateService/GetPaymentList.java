/*
 * Loads the payment options as key/value pairs for the partner of the selected country. That
 * partner is read from UpdateServiceClient.country, not from the params object. The list is cached
 * statically along with its partner id and reused while that partner stays selected or when no
 * country is selected. The mapping-based deserializer builds a KeyValueList, and its List field is
 * what gets cached and returned.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.KeyValueItem;
import com.evvator.QxlSoapWrapper.Types.KeyValueList;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GetPaymentList extends AsyncWsCall<GetPaymentListParams, Void, List<KeyValueItem>> {

    /**
     * Public and static; null means nothing is loaded.
     */
    public static List<KeyValueItem> cache;
    private static int cachePartnerId;

    public GetPaymentList(Context context) {
        super(context);
    }

    @Override
    protected final List<KeyValueItem> doInBackground(GetPaymentListParams... params) {
        p = params[0];
        // A filled cache is returned while the partner it was loaded for is still selected.
        if(cache != null && (UpdateServiceClient.country == null
                || UpdateServiceClient.country.PartnerID == cachePartnerId))
            return cache;
        // Cleared first, so after a failed fetch the method returns null rather than a list for
        // another partner.
        cache = null;
        List<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("partnerId");
        pi.setValue(UpdateServiceClient.country.PartnerID);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        KeyValueList ret;
        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        // Need to define all Properties of KeyValueList!!
        Mappings.put("KeyValueList", KeyValueList.class);
        Mappings.put("KeyValueItem", KeyValueItem.class);
        ret = null;
        try {
            ret = (KeyValueList) UpdateServiceClient.Call(context, "GetPaymentList", properties, Mappings, false);
            cache = ret.List;
            // Set only after the cache, so both come from the same successful response.
            cachePartnerId = UpdateServiceClient.country.PartnerID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the cache, not ret, so a failed call yields null.
        return cache;
    }
}
