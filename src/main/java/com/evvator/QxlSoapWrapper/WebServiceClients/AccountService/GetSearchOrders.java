/*
 * Fetches the logged-in member's SearchOrder entries on a background thread and returns them as a
 * list. doInBackground keeps the params in p and calls getSearchOrders only when logged in.
 * getSearchOrders checks isLogged() again, sends the customer number, maps SearchOrder elements
 * and copies the reply Vector into a list. FolderType and lowerDate on the params are not sent.
 * Null means not logged in or a failed call.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class GetSearchOrders extends AsyncWsCall<GetSearchOrdersParams, Void, List<SearchOrder>> {

    public GetSearchOrders(Context context) {
        super(context);
    }

    @Override
    protected final List<SearchOrder> doInBackground(GetSearchOrdersParams... params) {
        p = params[0];
        // Returns null directly when not logged in, so getSearchOrders is never reached in that
        // case.
        return AccountServiceClient.isLogged() ? getSearchOrders() : null;
    }

    private List<SearchOrder> getSearchOrders() {
        List<SearchOrder> result = null;
        // Repeats the login check made in doInBackground. If it fails here, null is returned as
        // well.
        if (AccountServiceClient.isLogged()) {
            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo propCustomerNr = new PropertyInfo();
            propCustomerNr.setName("CustomerNr");
            propCustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(propCustomerNr);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("SearchOrder", SearchOrder.class);

            try {
                Object Result = AccountServiceClient.Call(context, "GetSearchOrders", Parameters, Mappings, true);
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
            } catch (Exception e) {
                // The failure is only printed, so result stays null.
                e.printStackTrace();
            }
        }
        return result;
    }
}
