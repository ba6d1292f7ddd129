/*
 * Background task that sends one base64-encoded image for a customer to the account service's
 * UploadPicture operation and returns the service's boolean reply.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public class UploadPicture extends AsyncWsCall<UploadPictureParams, Void, Boolean>
{
	public UploadPicture(Context context) {
		super(context);
	}

	@Override
	protected final Boolean doInBackground(UploadPictureParams... arg0) 
	{	
		
		// Unlike the other account calls here, there is no login check, and the customer number is
		// read from the params.
		p = arg0[0];

		ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
		
		PropertyInfo customerNr = new PropertyInfo();
		customerNr.setName("CustomerNr");
		customerNr.setValue(p.CustomerNr);
		params.add(customerNr);
		
		PropertyInfo base64Image = new PropertyInfo();
		base64Image.setName("Base64Image");
		base64Image.setValue(p.Base64Image);
		params.add(base64Image);
		
		Boolean result;
		try {
			// A null mappings argument is passed because the reply is a plain boolean.
			result = (Boolean) AccountServiceClient.Call(context, "UploadPicture", params, null, false);
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
}
