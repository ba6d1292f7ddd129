/*
 * Background task that uploads a single auction to the account service's TestAddAuctions operation
 * and returns the service's UploadResult. The auction is taken from an AddAuctionsParams and
 * wrapped in a one-element AuctionsArray. That array is sent with the logged-in customer number
 * through AccountServiceClient.Call, along with name-to-class mappings for the types that appear
 * in the request and reply.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionsArray;
import com.evvator.QxlSoapWrapper.Types.Img;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class TestAddAuctions extends AsyncWsCall<AddAuctionsParams, Void, UploadResult>
{
	public TestAddAuctions(Context context) {
		super(context);
	}

	@Override
	protected final UploadResult doInBackground(AddAuctionsParams... arg0) 
	{	
		// Stays null when no account is logged in or when the call fails, so callers must handle a
		// null result.
		UploadResult result = null;
		
		p = arg0[0];

		if(AccountServiceClient.isLogged())
		{
			
			ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
			
			PropertyInfo CustomerNr = new PropertyInfo();
			CustomerNr.setName("CustomerNr");
			CustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(CustomerNr);
	
			// The service takes an array, so the single auction from the params becomes the only
			// element of a new vector.
			AuctionsArray auctions = new AuctionsArray();
			auctions.auctions = new Vector<Auction>();
	
			auctions.auctions.add(p.auction);
	
			PropertyInfo listAuction = new PropertyInfo();
			listAuction.setName("AuctionsArray");
			listAuction.setValue(auctions);
	
			params.add(listAuction);
	
			// Maps each SOAP type name to the class used to read or write it, including Auction
			// and its nested Img and Text. A type left out here would not be mapped to its class.
			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("UploadResult", UploadResult.class);
			Mappings.put("UploadResultItem", UploadResultItem.class);
			Mappings.put("Void", Void.class);
			Mappings.put("Auction", Auction.class);
			Mappings.put("Img", Img.class);
			Mappings.put("Text", Text.class);
			
			try {
				result = (UploadResult) AccountServiceClient.Call(context, "TestAddAuctions", params, Mappings, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		
		return result;
	}
}
