/*
 * Background task that places a bid for the logged-in user on one article and returns the
 * service's UploadResult. Article number, quantity and price come from the params; the user number
 * comes from the logged-in account. Nothing is sent when no account is logged in, and the task
 * then returns null as it does on failure.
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

public class PlaceBid extends AsyncWsCall<PlaceBidParams, Void, UploadResult> {
    public PlaceBid(Context context) {
        super(context);
    }

    @Override
    protected final UploadResult doInBackground(PlaceBidParams... params) {
        // Only params[0] is read.
        p = params[0];

        UploadResult result = null;

        if (AccountServiceClient.isLogged()) {
            ArrayList<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

            PropertyInfo articleNumberParam = new PropertyInfo();
            articleNumberParam.setName("ArticleNr");
            articleNumberParam.setValue(p.ArticleNr);
            qparams.add(articleNumberParam);

            PropertyInfo userNrParam = new PropertyInfo();
            userNrParam.setName("UserNr");
            userNrParam.setValue(AccountServiceClient.loggedAccount.iD);
            qparams.add(userNrParam);

            PropertyInfo quantityParam = new PropertyInfo();
            quantityParam.setName("Bid_Qty");
            quantityParam.setValue(p.Bid_Qty);
            qparams.add(quantityParam);

            PropertyInfo priceParam = new PropertyInfo();
            priceParam.setName("Bid_Price");
            // The price is sent as the string the caller supplied, unconverted, while the quantity
            // stays an int.
            priceParam.setValue(p.Bid_Price);
            qparams.add(priceParam);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
            // Both result classes are registered: UploadResult for the response itself and
            // UploadResultItem for elements of that name.
            Mappings.put("UploadResult", UploadResult.class);
            Mappings.put("UploadResultItem", UploadResultItem.class);

            try {
                // A failure, or a response of another type, is logged and leaves null, so null
                // means no result was obtained.
                result = (UploadResult) AccountServiceClient.Call(context, "PlaceBid", qparams, Mappings, false);
            } catch (Exception e) {
                Log.e("PlaceBid", "PlaceBid call failed", e);
            }
        }

        return result;
    }
}
