/*
 * Background task that deletes the logged-in user's inbox messages listed in the params by sending
 * their numbers as one comma-separated string. Customer and country numbers come from the
 * logged-in account, and the task returns null without a request when nobody is logged in.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.InboxMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public final class InboxDeleteMessage extends AsyncWsCall<InboxDeleteMessageParams, Void, InboxMessage> {

	public InboxDeleteMessage(Context context) {
		super(context);
	}

    @Override
    protected final InboxMessage doInBackground(InboxDeleteMessageParams... params) {
        p = params[0];
        if (!AccountServiceClient.isLogged()) {
            return null;
        }

        ArrayList<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

        PropertyInfo customerNrParam = new PropertyInfo();
        customerNrParam.setName("CustomerNr");
        customerNrParam.setValue(AccountServiceClient.loggedAccount.iD);
        qparams.add(customerNrParam);

        PropertyInfo countryNrParam = new PropertyInfo();
        countryNrParam.setName("CountryNr");
        countryNrParam.setValue(AccountServiceClient.loggedAccount.countryID);
        qparams.add(countryNrParam);

        StringBuilder MessagesToDelete = new StringBuilder();
        // A comma goes before every number except the first, so [12, 7, 30] becomes "12,7,30" with
        // no leading or trailing comma.
        for (Integer m : p.MessageNrList) {
            if (MessagesToDelete.length() != 0)
                MessagesToDelete.append(',');
            MessagesToDelete.append(m);
        }

        PropertyInfo MessageNrList = new PropertyInfo();
        MessageNrList.setName("MessageNrList");
        MessageNrList.setValue(MessagesToDelete.toString());
        qparams.add(MessageNrList);

        InboxMessage result = null;
        try {
            // The response is not read and exceptions are swallowed, so the returned value is null
            // on every path.
            AccountServiceClient.Call(context, "InboxDeleteMessage", qparams, null, false);
        } catch (Exception e) {

        }

        return result;
    }

}
