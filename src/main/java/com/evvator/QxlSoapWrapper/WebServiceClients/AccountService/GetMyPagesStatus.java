/*
 * Requests the logged-in member's MyPagesAuction entries on a background thread and returns them
 * as a list. The country and customer numbers come from the shared
 * AccountServiceClient.loggedAccount. The last-check time and the auction number come from the
 * params kept in p. The reply is requested as a collection, cast to a Vector and copied into a
 * list. The result is null when not logged in or when anything in the try throws.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.MyPagesAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public final class GetMyPagesStatus extends AsyncWsCall<GetMyPagesStatusParams, Void, List<MyPagesAuction>> {

    public GetMyPagesStatus(Context context) {
        super(context);
    }

    @Override
    protected final List<MyPagesAuction> doInBackground(GetMyPagesStatusParams... params) {
        // Only params[0] is used, and this line is outside the try, so an empty array throws here.
        p = params[0];
        List<MyPagesAuction> result = null;
        if (AccountServiceClient.isLogged()) {
            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("CountryNr");
            // Both numbers come from shared login state rather than from the params, which is why
            // they are read only after the isLogged() check.
            Pi.setValue(AccountServiceClient.loggedAccount.countryID);
            Parameters.add(Pi);

            Pi = new PropertyInfo();
            Pi.setName("CustomerNr");
            Pi.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(Pi);

            Pi = new PropertyInfo();
            Pi.setName("LastCheck");
            // LastCheck goes out as an ISO 8601 date-and-time string rather than as a Date. This
            // line runs before the try, so a failure here is not caught by it.
            Pi.setValue(IsoDate.dateToString(p.LastCheck, IsoDate.DATE_TIME));
            Parameters.add(Pi);

            Pi = new PropertyInfo();
            Pi.setName("AuctionNr");
            Pi.setValue(p.AuctionNr);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            // The instance's getClass() is MyPagesAuction.class, so elements named MyPagesAuction
            // are read into that class.
            Mappings.put("MyPagesAuction", new MyPagesAuction().getClass());
            try {
                // True goes with the Vector cast below. Exceptions are logged and leave result
                // null.
                Object Result = AccountServiceClient.Call(context, "GetMyPagesStatus", Parameters, Mappings, true);
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
            } catch (Exception e) {
                Log.e("GetMyPagesStatus", "GetMyPagesStatus call failed", e);
            }
        }
        return result;
    }
}
