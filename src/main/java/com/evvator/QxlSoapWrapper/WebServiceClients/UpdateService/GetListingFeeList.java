/*
 * Retrieves a partner's listing fee table through the mapping-based deserializer. The deserializer
 * builds a ListingFeeList with nested ListingFee and ListingScheduledFee objects. The result is
 * held in a static cache shared by all instances and tagged with the partner number, so a repeated
 * request for the same partner makes no service call.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.ListingFee;
import com.evvator.QxlSoapWrapper.Types.ListingFeeList;
import com.evvator.QxlSoapWrapper.Types.ListingScheduledFee;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetListingFeeList extends AsyncWsCall<GetListingFeeListParams, Void, ListingFeeList> {

    private static ListingFeeList cache = null;
    private static int cachePartnerNr;

    public GetListingFeeList(Context context) {
        super(context);
    }

    @Override
    protected final ListingFeeList doInBackground(GetListingFeeListParams... params) {
        p = params[0];
        // The cached table is returned only for the partnerNr it was fetched for.
        if (cache != null && cachePartnerNr == p.partnerNr)
            return cache;
        ArrayList<PropertyInfo> properties = new ArrayList<>();

        PropertyInfo pi = new PropertyInfo();
        pi.setName("partnerId");
        pi.setValue(p.partnerNr);
        properties.add(pi);

        pi = new PropertyInfo();
        pi.setName("identifier");
        pi.setValue(UpdateServiceClient.IDENTIFIER);
        properties.add(pi);

        ListingFeeList ret;
        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        // Need to define all Properties of ListingFeeList!!
        Mappings.put("ListingFeeList", ListingFeeList.class);
        Mappings.put("ListingFee", ListingFee.class);
        Mappings.put("ListingScheduledFee", ListingScheduledFee.class);
        ret = null;
        try {
            ret = (ListingFeeList) UpdateServiceClient.Call(context, "GetListingFeeList", properties, Mappings, false);
            // A null response is cached too; the check above requires a non-null cache, so the
            // next call fetches again.
            cache = ret;
            cachePartnerNr = p.partnerNr;
        } catch (Exception e) {
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }
}
