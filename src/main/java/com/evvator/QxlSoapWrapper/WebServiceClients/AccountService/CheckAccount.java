/*
 * Runs the account check as a background web-service call. The login and password from a
 * CheckAccountParam, plus the shared user IP, the selected country and the client identifier,
 * become five named SOAP properties passed to AccountServiceClient.Call. The reply is mapped to
 * AccountInfo and stored in the static AccountServiceClient.loggedAccount, which the other calls
 * in this package read for the customer number.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class CheckAccount extends
		AsyncWsCall<CheckAccountParam, Void, AccountInfo> {

	public CheckAccount(Context context) {
		super(context);
	}

	@Override
	protected final AccountInfo doInBackground(CheckAccountParam... params) {
		// Only the first parameter is used, and it is kept in p.
		p = params[0];
		List<PropertyInfo> props = new ArrayList<PropertyInfo>();
		PropertyInfo userNick = new PropertyInfo();
		userNick.setName("userNick");
		userNick.setValue(p.Login);
		props.add(userNick);

		PropertyInfo userPassword = new PropertyInfo();
		userPassword.setName("userPassword");
		userPassword.setValue(p.Password);
		props.add(userPassword);

		PropertyInfo userIP = new PropertyInfo();
		userIP.setName("userIP");
		userIP.setValue(MainStatics.userIP);
		props.add(userIP);

		PropertyInfo userCountryNr = new PropertyInfo();
		userCountryNr.setName("userCountryNr");
		// This dereferences UpdateServiceClient.country, so a country must already be chosen
		// before this call runs.
		userCountryNr.setValue(UpdateServiceClient.country.CountryID);
		props.add(userCountryNr);

		PropertyInfo identifier = new PropertyInfo();
		identifier.setName("identifier");
		identifier.setValue(AccountServiceClient.IDENTIFIER);
		props.add(identifier);

		LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
		Mappings.put("AccountInfo", AccountInfo.class);

		try {
			// Cleared first so that a call that throws leaves no earlier account in place;
			// afterwards loggedAccount holds either the new result or null.
			AccountServiceClient.loggedAccount = null;
			AccountServiceClient.loggedAccount = (AccountInfo) AccountServiceClient
					.Call(context, "CheckAccount", props, Mappings, false);
			return AccountServiceClient.loggedAccount;
		} catch (Exception e) {
			Log.e("CheckAccount", "CheckAccount call failed", e);
		}
		return null;
	}
}
