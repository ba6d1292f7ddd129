/*
 * Background task that replaces the picture list of one auction through the account service's
 * UpdatePictures operation. It sends the logged-in customer number, the auction number and the
 * params' Img vector, and registers the Img and UploadResult types with AccountServiceClient.Call.
 * It returns the service's UploadResult, or null when no account is logged in or any exception is
 * thrown.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Img;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class UpdatePictures extends AsyncWsCall<UpdatePicturesParams, Void, UploadResult>
{

	public UpdatePictures(Context context) {
		super(context);
	}

	@Override
	protected final UploadResult doInBackground(UpdatePicturesParams... arg0) 
	{	
		UploadResult result = null;
		
		p = arg0[0];
		
		if(AccountServiceClient.isLogged())
		{
			// Properties are added in a fixed order: CustomerNr, AuctionNr, then imageList.
			final ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
			
			PropertyInfo CustomerNr = new PropertyInfo();
			CustomerNr.setName("CustomerNr");
			CustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(CustomerNr);
			
			PropertyInfo AuctionNr = new PropertyInfo();
			AuctionNr.setName("AuctionNr");
			AuctionNr.setValue(p.AuctionNr);
			params.add(AuctionNr);
	
			PropertyInfo imageList = new PropertyInfo();
			imageList.setName("imageList");
			// The vector is sent exactly as the caller filled it. If the caller added no images,
			// an empty list is sent.
			imageList.setValue(p.images);
			// The element type names each vector entry "Img" in the request, matching the Img
			// mapping registered below.
			imageList.elementType = new PropertyInfo();
			imageList.elementType.name = "Img";
			params.add(imageList);
			
			// UploadResultItem is registered together with UploadResult so the items inside the
			// reply can be read into their class.
			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("UploadResult", UploadResult.class);
			Mappings.put("UploadResultItem", UploadResultItem.class);
			Mappings.put("Void", Void.class);
			Mappings.put("Img", Img.class);
			
			try {
				result = (UploadResult) AccountServiceClient.Call(context, "UpdatePictures", params, Mappings, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}

		return result;
	}
	
}
