/*
 * Requests next-bid data for an article on a background thread. The request carries the article
 * number from the params and the logged-in account's id as UserNr. UploadResult and
 * UploadResultItem are registered for the reply elements, and the single returned object is cast
 * to UploadResult. Not being logged in, a null reply, or any exception gives null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetNextBid extends AsyncWsCall<GetNextBidParams, Void, UploadResult> {

    public GetNextBid(Context context) {
        super(context);
    }

    @Override
    protected final UploadResult doInBackground(GetNextBidParams... params) {

        // Only the first params entry is read, and this line is outside the try.
        p = params[0];
        UploadResult result = null;

        if (AccountServiceClient.isLogged()) {

            ArrayList<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("ArticleNr");
            Pi.setValue(p.ArticleNr);
            Parameters.add(Pi);

            Pi = new PropertyInfo();
            Pi.setName("UserNr");
            // The user number comes from shared login state, not from the params, so it depends on
            // the isLogged() check above.
            Pi.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("UploadResult", UploadResult.class);
            // Registers the item type as well, so nested items in the reply are built as
            // UploadResultItem objects.
            Mappings.put("UploadResultItem", UploadResultItem.class);
            try {
                // False returns one object. Any exception is logged and null is
                // returned.
                Object Result = AccountServiceClient.Call(context, "GetNextBid", Parameters, Mappings, false);
                if (Result != null)
                    result = (UploadResult) Result;
            } catch (Exception e) {
                Log.e("GetNextBid", "GetNextBid call failed", e);
            }
        }

        return result;
    }

}
