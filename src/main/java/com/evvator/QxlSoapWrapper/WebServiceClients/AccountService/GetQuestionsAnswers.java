/*
 * Fetches the Auction_QA entries for one article on a background thread and returns them as a
 * list. ArticleNr comes from the params and UserNr from AccountServiceClient.loggedAccount. There
 * is no isLogged() check, so loggedAccount must already be set when this runs. The collection
 * reply is cast to a Vector and copied into a list, and any exception inside the try leaves the
 * result null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class GetQuestionsAnswers extends AsyncWsCall<GetQuestionsAnswersParams, Void, List<Auction_QA>> {

    public GetQuestionsAnswers(Context context) {
        super(context);
    }

    @Override
    protected final List<Auction_QA> doInBackground(GetQuestionsAnswersParams... params) {
        p = params[0];
        ArrayList<Auction_QA> result = null;

        List<PropertyInfo> Parameters = new ArrayList<>();

        PropertyInfo Pi = new PropertyInfo();
        Pi.setName("ArticleNr");
        Pi.setValue(p.ArticleNr);
        Parameters.add(Pi);

        Pi = new PropertyInfo();
        Pi.setName("UserNr");
        // This line is read before the try, so the null-on-failure handling below covers only the
        // call and the list copy.
        Pi.setValue(AccountServiceClient.loggedAccount.iD);
        Parameters.add(Pi);

        LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
        Mappings.put("Auction_QA", Auction_QA.class);
        try {
            Object Result = AccountServiceClient.Call(context, "GetQuestionsAnswers", Parameters, Mappings, true);

            result = SoapObject.VectorToArrayList((Vector<?>) Result);

        } catch (Exception e) {
            // The failure is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }
}
