/*
 * Fetches profile information for one seller (customer) from the update service. Country and
 * language numbers come from the shared UpdateServiceClient.country setting, while the customer
 * number and the ratings flag come from the params. The reply is deserialized into a SellerInfo
 * through three registered element mappings. Nothing is cached, and a failure yields null.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.RatingInfo;
import com.evvator.QxlSoapWrapper.Types.SellerInfo;
import com.evvator.QxlSoapWrapper.Types.UserComment;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class GetSellerInfos extends AsyncWsCall<GetSellerInfosParams, Void, SellerInfo> {
	
	public GetSellerInfos(Context c) {
		super(c);
	}

	@Override
	protected final SellerInfo doInBackground(GetSellerInfosParams... params) {
		p = params[0];
		
		List<PropertyInfo> params2 = new ArrayList<PropertyInfo>();

		// CountryNr and LanguageNr are read from the shared country setting at call time, so
		// changing that setting changes what later calls send.
		PropertyInfo countryID = new PropertyInfo();
		countryID.setName("CountryNr");
		countryID.setValue(UpdateServiceClient.country.CountryID);
		params2.add(countryID);

		PropertyInfo languageNr = new PropertyInfo();
		languageNr.setName("LanguageNr");
		languageNr.setValue(UpdateServiceClient.country.LanguageNr);
		params2.add(languageNr);
		
		PropertyInfo CustomerNr = new PropertyInfo();
		CustomerNr.setName("CustomerNr");
		CustomerNr.setValue(this.p.CustomerNr);
		params2.add(CustomerNr);

		// Sent as a boolean, so the caller decides whether the reply should include rating data.
		PropertyInfo IncludeRatings = new PropertyInfo();
		IncludeRatings.setName("IncludeRatings");
		IncludeRatings.setValue(this.p.IncludeRatings);
		params2.add(IncludeRatings);


		// Maps element names in the reply to the classes it is deserialized into; an element type
		// missing here would not be built as one of these classes.
		LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();
		mappings.put("SellerInfo", SellerInfo.class);
		mappings.put("UserComment", UserComment.class);
		mappings.put("RatingInfo", RatingInfo.class);

		SellerInfo result = null;
		try 
		{
			// Any exception is logged and leaves result null.
			result = (SellerInfo)  UpdateServiceClient.Call(context, "GetSellerInfos", params2, mappings, false);
		} catch (Exception e) {
			Log.e("GetSellerInfos", "GetSellerInfos call failed", e);
		}
		
		// Null when Call threw or itself returned null; callers must check for it.
		return result;
	}
}
