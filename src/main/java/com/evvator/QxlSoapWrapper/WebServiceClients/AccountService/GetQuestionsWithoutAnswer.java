/*
 * Lists the logged-in member's Auction_QA entries from the GetQuestionsWithoutAnswer operation on
 * a background thread. Only the customer number from AccountServiceClient.loggedAccount is sent,
 * and the params' filterType is not read here. The reply Vector is copied into a list and each
 * entry's DateQA is logged. Any exception, including one thrown in the logging loop, discards the
 * list and returns null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class GetQuestionsWithoutAnswer extends AsyncWsCall<GetQuestionsWithoutAnswerParams, Void, List<Auction_QA>> {

    public GetQuestionsWithoutAnswer(Context context) {
        super(context);
    }

    @Override
    protected final List<Auction_QA> doInBackground(GetQuestionsWithoutAnswerParams... params) {
        // Only params[0] is used, and this line is outside the try.
        p = params[0];
        List<Auction_QA> result = null;
        if (AccountServiceClient.isLogged()) {
            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo Pi = new PropertyInfo();
            Pi.setName("CustomerNr");
            Pi.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(Pi);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("Auction_QA", Auction_QA.class);
            try {
                Object Result = AccountServiceClient.Call(context, "GetQuestionsWithoutAnswer", Parameters, Mappings, true);
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
                // Each item's DateQA is logged; a missing DateQA is logged as "null".
                for (Auction_QA r : result)
                    Log.i("GetQuestionsWithoutAnswer", String.valueOf(r.DateQA));
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the result so that a list assigned before a failure in the logging loop
                // is not returned.
                result = null;
            }
        }
        return result;
    }
}
