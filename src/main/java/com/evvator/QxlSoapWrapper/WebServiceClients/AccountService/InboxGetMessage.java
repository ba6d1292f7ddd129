/*
 * Background task that loads one inbox message by number for the logged-in account, sending the
 * account's customer and country numbers with the message number. The response element named
 * InboxMessage is registered against the InboxMessage class, and the call's result is cast to it.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.InboxMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class InboxGetMessage extends AsyncWsCall<InboxGetMessageParams, Void, InboxMessage> {

	public InboxGetMessage(Context context) {
		super(context);
	}

	@Override
	protected final InboxMessage doInBackground(InboxGetMessageParams... params) {
		// Only params[0] is used.
		p = params[0];
		// With no logged-in account the task returns null before building a request, the same
		// value a failed call yields.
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

		PropertyInfo messageNrParam = new PropertyInfo();
		messageNrParam.setName("MessageNr");
		messageNrParam.setValue(p.MessageNr);
		qparams.add(messageNrParam);

		LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
		// Only this one mapping is given; in these files the single-object calls pass false as
		// Call's last argument and the list calls pass true.
		Mappings.put("InboxMessage", InboxMessage.class);

		InboxMessage result = null;
        try {
        	// A failed call, or a response of another type, leaves the result null and logs the
        	// exception.
        	result = (InboxMessage) AccountServiceClient.Call(context, "InboxGetMessage", qparams, Mappings, false);
        } catch (Exception e) {
        	Log.e("InboxGetMessage", "InboxGetMessage call failed", e);
        }

		return result;
	}

}
