/*
 * Fetches a member's preferences over SOAP on a background thread. doInBackground keeps the single
 * params object in the inherited field p and sends its CustomerNr and DeviceId. It asks
 * AccountServiceClient.Call for one object (last argument false), passing a mapping from element
 * names to classes so that the reply and its nested preference groups come back as typed objects.
 * The result is null when no one is logged in, when the call returns null, or when it throws.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.GeneralPrefs;
import com.evvator.QxlSoapWrapper.Types.MemberPreferences;
import com.evvator.QxlSoapWrapper.Types.PushNotificationPrefs;
import com.evvator.QxlSoapWrapper.Types.QuickSellingPrefs;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GetMemberPreferences extends AsyncWsCall<GetMemberPreferencesParams, Void, MemberPreferences> {

    public GetMemberPreferences(Context context) {
        super(context);
    }

    @Override
    protected final MemberPreferences doInBackground(GetMemberPreferencesParams... params) {

        // Only the first params entry is read, and this line is outside the try, so an empty array
        // throws here.
        p = params[0];
        MemberPreferences result = null;

        if (AccountServiceClient.isLogged()) {
            ArrayList<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("CustomerNr");
            Pi.setValue(p.CustomerNr);
            Parameters.add(Pi);

            Pi = new PropertyInfo();
            Pi.setName("DeviceId");
            Pi.setValue(p.DeviceId);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            // The result element maps to MemberPreferences, which is the type the returned object
            // is cast to below.
            Mappings.put("GetMemberPreferencesResult", MemberPreferences.class);
            Mappings.put("GeneralPrefs", GeneralPrefs.class);
            Mappings.put("QuickSellingPrefs", QuickSellingPrefs.class);
            Mappings.put("PushNotificationPrefs", PushNotificationPrefs.class);
            try {
                Object Result = AccountServiceClient.Call(context, "GetMemberPreferences", Parameters, Mappings, false);

                if (Result != null)
                    result = (MemberPreferences) Result;

            } catch (Exception e) {
                // A failure is only printed and result stays null, the same value returned when
                // not logged in.
                e.printStackTrace();
            }
        }

        return result;
    }

}
