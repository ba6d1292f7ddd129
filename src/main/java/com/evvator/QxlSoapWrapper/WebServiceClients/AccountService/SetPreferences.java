package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

/**
 * Sends the device id and preferences for the logged-in account with the "SetPreferences" call.
 */
public final class SetPreferences extends AsyncWsCall<SetPreferencesParams, Void, Boolean>
{
	public SetPreferences(Context context) {
		super(context);
	}

	@Override
	protected final Boolean doInBackground(SetPreferencesParams... arg0) 
	{	
		Boolean result;
		
		// Only the first argument is used; an empty argument list throws here.
		p = arg0[0];

		ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
		
		if (!AccountServiceClient.isLogged())
		{
			result = false;
		} else
		{
			PropertyInfo userNick = new PropertyInfo();
			userNick.setName("CustomerNr");
			// The customer number comes from the logged account, not from the CustomerNr in the
			// params.
			userNick.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(userNick);
			
			PropertyInfo userPassword = new PropertyInfo();
			userPassword.setName("DeviceId");
			userPassword.setValue(p.DeviceId);
			params.add(userPassword);
	
			PropertyInfo userIP = new PropertyInfo();
			userIP.setName("Preferences");
			userIP.setValue(p.Preferences);
			params.add(userIP);
	
			try {
				result = (Boolean) AccountServiceClient.Call(context, "SetPreferences", params, null, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		
		return result;
	}
}
