/*
 * Background task that sends one saved search order to the account service's UpdateSearchOrders
 * operation and returns the UploadResult it gets back. The status from the params is first written
 * onto the SearchOrder. The order is then wrapped in a one-element listSearchOrder and sent with
 * the logged-in customer number. The result is null when no account is logged in or the call
 * throws.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.listSearchOrder;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public class UpdateSearchOrders extends AsyncWsCall<UpdateSearchOrdersParams, Void, UploadResult> {

	public UpdateSearchOrders(Context context) {
		super(context);
	}

	@Override
	protected final UploadResult doInBackground(UpdateSearchOrdersParams... arg0) 
	{
		UploadResult result = null;
		p = arg0[0];
		
		if(AccountServiceClient.isLogged())
		{
			listSearchOrder searchOrders = new listSearchOrder();
			searchOrders.searchOrders = new Vector<SearchOrder>();
			// This changes the caller's SearchOrder object itself, so the new status stays on that
			// object after the call. A null searchOrder in the params throws here, before the try
			// block.
			p.searchOrder.Status = p.Status;

			// The service takes a list, so the single order is its only element.
			searchOrders.searchOrders.add(p.searchOrder);
	
			ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
			
			PropertyInfo CustomerNr = new PropertyInfo();
			CustomerNr.setName("CustomerNr");
			CustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(CustomerNr);
			
			PropertyInfo listSearch = new PropertyInfo();
			listSearch.setName("listSearchOrder");
			listSearch.setValue(searchOrders);
			params.add(listSearch);
	
			// The reply types and the SearchOrder element class are mapped by their SOAP names for
			// reading and writing.
			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("UploadResult", UploadResult.class);
			Mappings.put("Void", Void.class);
			Mappings.put("SearchOrder", SearchOrder.class);
			
			try {
				result = (UploadResult) AccountServiceClient.Call(context, "UpdateSearchOrders", params, Mappings, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

		}
		
		return result;
	}
}
