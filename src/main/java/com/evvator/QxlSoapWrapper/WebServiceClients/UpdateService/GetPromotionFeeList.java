/*
 * Fetches the promotion fee list from the update service and keeps the result in a per-instance
 * cache. The partnerId it sends comes from the shared UpdateServiceClient.country setting, not
 * from the params. It also registers three element-to-class mappings, so the reply is built as a
 * PromoFeeList holding PromoFee and PromoScheduledFee objects.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.PromoFee;
import com.evvator.QxlSoapWrapper.Types.PromoFeeList;
import com.evvator.QxlSoapWrapper.Types.PromoScheduledFee;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GetPromotionFeeList extends AsyncWsCall<GetPromotionFeeListParams, Void, PromoFeeList> {
	
	/**
	 * Instance field, so only later runs of this same object can reuse it. A null result stored
	 * here leaves it empty, and the next run calls the service again.
	 */
	private PromoFeeList cache = null;

	public GetPromotionFeeList(Context c) {
		super(c);
	}
	
	
	@Override
	protected final PromoFeeList doInBackground(GetPromotionFeeListParams... params) {
		p = params[0];
		
		PromoFeeList result = null;
		
		// A cached list is returned as is, with no check of any partner number.
		if(this.cache != null) {
			result = this.cache;
		} else {
			List<PropertyInfo> params2 = new ArrayList<PropertyInfo>();

			PropertyInfo partnerID = new PropertyInfo();
			partnerID.setName("partnerId");
			partnerID.setValue(UpdateServiceClient.country.PartnerID);
			params2.add(partnerID);

			PropertyInfo identifier = new PropertyInfo();
			identifier.setName("identifier");
			identifier.setValue(UpdateServiceClient.IDENTIFIER);
			params2.add(identifier);

			LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();
			mappings.put("PromoFeeList", PromoFeeList.class);
			mappings.put("PromoFee", PromoFee.class);
			mappings.put("PromoScheduledFee", PromoScheduledFee.class);

			try 
			{
				result = (PromoFeeList) UpdateServiceClient.Call(context, "GetPromotionFeeList", params2, mappings, false);
				// Stored only when Call returns without throwing; a failed call leaves any earlier
				// cache untouched.
				this.cache = result;
			} catch (Exception e) {
				// Every exception is printed and turned into a null result.
				e.printStackTrace();
				result = null;
			}
		}
		
		return result;
	}

}
