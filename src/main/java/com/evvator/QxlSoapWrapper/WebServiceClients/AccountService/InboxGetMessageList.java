/*
 * Background task that loads one page of the logged-in user's inbox, sized, sorted and limited by
 * period as the params ask. The account supplies customer and country numbers; the params supply
 * paging and the sort and period enums, which are sent as text. The response is expected as a
 * Vector and converted into a list of InboxMessage.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.InboxMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class InboxGetMessageList extends AsyncWsCall<InboxGetMessageListParams, Void, List<InboxMessage>> {

	public InboxGetMessageList(Context context) {
		super(context);
	}

	@Override
	protected final List<InboxMessage> doInBackground(InboxGetMessageListParams... params) {
		p = params[0];

		// Result stays null both when nobody is logged in and when the call fails.
		List<InboxMessage> result = null;
		
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> qparams = new ArrayList<PropertyInfo>();
			PropertyInfo customerNrParam = new PropertyInfo();
			customerNrParam.setName("CustomerNr");
			customerNrParam.setValue(AccountServiceClient.loggedAccount.iD);
			qparams.add(customerNrParam);

			PropertyInfo countryNrParam = new PropertyInfo();
			countryNrParam.setName("CountryNr");
			countryNrParam.setValue(AccountServiceClient.loggedAccount.countryID);
			qparams.add(countryNrParam);

			PropertyInfo pageNrParam = new PropertyInfo();
			pageNrParam.setName("PageNr");
			pageNrParam.setValue(p.PageNr);
			qparams.add(pageNrParam);

			PropertyInfo pageSizeParam = new PropertyInfo();
			pageSizeParam.setName("PageSize");
			pageSizeParam.setValue(p.PageSize);
			qparams.add(pageSizeParam);

			PropertyInfo sortTypeParam = new PropertyInfo();
			sortTypeParam.setName("sortType");
			// sortType and period must be non-null: these toString calls sit outside the try
			// block, so a null would throw out of the task rather than be logged.
			sortTypeParam.setValue(p.sortType.toString());
			qparams.add(sortTypeParam);

			PropertyInfo periodParam = new PropertyInfo();
			periodParam.setName("Period");
			periodParam.setValue(p.period.toString());
			qparams.add(periodParam);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("InboxMessage", InboxMessage.class);
	
			try {
				Object objResult = AccountServiceClient.Call(context, "InboxGetMessageList", qparams, Mappings, true);
				// A response that is not a Vector throws ClassCastException here and is logged
				// like any other failure.
				result = SoapObject.VectorToArrayList((Vector) objResult);
			} catch (Exception e) {
				Log.e("InboxGetMessageList", "InboxGetMessageList call failed", e);
			}
		}

		return result;
	}

}
