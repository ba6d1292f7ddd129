/*
 * Lists the logged-in member's open ratings on a background thread. The only request value is the
 * customer number from AccountServiceClient.loggedAccount. The params object kept in p carries no
 * request data. The reply is fetched as a collection, its RatingOpen elements are built from the
 * mapping, and the Vector is copied into a list. The result is null when not logged in or when
 * anything throws, and failures are logged.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.RatingOpen;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class GetOpenRatings extends AsyncWsCall<GetOpenRatingsParams, Void, List<RatingOpen>> {

    public GetOpenRatings(Context context) {
        super(context);
    }

    @Override
    protected final List<RatingOpen> doInBackground(GetOpenRatingsParams... params) {
        // Stored in the inherited field p, although nothing in this method reads from it.
        p = params[0];
        List<RatingOpen> result = null;
        if (AccountServiceClient.isLogged()) {
            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("CustomerNr");
            Pi.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("RatingOpen", RatingOpen.class);
            try {
                Object Result = AccountServiceClient.Call(context, "GetOpenRatings", Parameters, Mappings, true);
                // A Result that is not a Vector fails the cast, is logged, and leaves result
                // null.
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
            } catch (Exception e) {
                Log.e("GetOpenRatings", "GetOpenRatings call failed", e);
            }
        }
        return result;
    }
}
