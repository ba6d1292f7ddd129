/*
 * Fetches the logged-in member's ratings on a background thread. It sends only the customer number
 * from AccountServiceClient.loggedAccount and maps each Rating element in the reply to the Rating
 * class. The collection reply is cast to a Vector and copied into a list.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Rating;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Lists the logged-in member's ratings. The result is null when not logged in or when the call
 * throws; the exception is logged.
 */
public final class GetRatings extends AsyncWsCall<GetRatingsParams, Void, List<Rating>> {

    public GetRatings(Context context) {
        super(context);
    }

    @Override
    protected final List<Rating> doInBackground(GetRatingsParams... params) {
        // Only the first params entry is read. The params carry nothing but the callback.
        p = params[0];
        List<Rating> result = null;
        if (AccountServiceClient.isLogged()) {

            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("CustomerNr");
            Pi.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("Rating", Rating.class);
            try {
                // True asks Call for a collection, which the next line expects to be a Vector. Any
                // other type throws ClassCastException, which is logged.
                Object Result = AccountServiceClient.Call(context, "GetRatings", Parameters, Mappings, true);
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
            } catch (Exception e) {
                Log.e("GetRatings", "GetRatings call failed", e);
            }
        }
        return result;
    }
}
