/*
 * Background task that sends a device's member preferences to the account service's SetPreferences
 * operation and returns its boolean reply. It reads a SetPreferencesParams, checks the shared
 * login state in AccountServiceClient and sends three named properties through
 * AccountServiceClient.Call.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public final class SetPreferences extends AsyncWsCall<SetPreferencesParams, Void, Boolean>
{
	public SetPreferences(Context context) {
		super(context);
	}

	@Override
	protected final Boolean doInBackground(SetPreferencesParams... arg0) 
	{	
		Boolean result;
		
		// Only the first params object is used, and it is kept in the inherited field p; any extra
		// arguments are ignored.
		p = arg0[0];

		ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
		
		// Without a logged-in account the service is never called and the result is false.
		if (!AccountServiceClient.isLogged())
		{
			result = false;
		} else
		{
			PropertyInfo customerNr = new PropertyInfo();
			customerNr.setName("CustomerNr");
			// The customer number comes from the logged-in account, so the CustomerNr stored in
			// the params object is not sent.
			customerNr.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(customerNr);
			
			PropertyInfo deviceId = new PropertyInfo();
			deviceId.setName("DeviceId");
			deviceId.setValue(p.DeviceId);
			params.add(deviceId);
	
			PropertyInfo preferences = new PropertyInfo();
			preferences.setName("Preferences");
			preferences.setValue(p.Preferences);
			params.add(preferences);
	
			try {
				// No type mappings are passed, because the reply is cast straight to Boolean. Any
				// exception gives null, which differs from the false of the not-logged-in branch.
				result = (Boolean) AccountServiceClient.Call(context, "SetPreferences", params, null, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		
		return result;
	}
}
