/*
 * Requests auction counts for the logged-in customer in the currently selected country, sending
 * CustomerNr and CountryNr. The reply's AuctionCount elements arrive as a Vector that is copied
 * into a list. When no account is logged or the call fails, null is returned instead.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.AuctionCount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class GetAuctionsCount extends
		AsyncWsCall<GetAuctionsCountParams, Void, List<AuctionCount>> {

	public GetAuctionsCount(Context context) {
		super(context);
	}

	@Override
	protected final List<AuctionCount> doInBackground(
			GetAuctionsCountParams... params) {
		
		p = params[0];
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> props = new ArrayList<PropertyInfo>();
			PropertyInfo pCustomerNr = new PropertyInfo();
			pCustomerNr.setName("CustomerNr");
			pCustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			props.add(pCustomerNr);

			PropertyInfo pCountryNr = new PropertyInfo();
			pCountryNr.setName("CountryNr");
			// As in CheckAccount, this needs UpdateServiceClient.country to be set; otherwise the
			// dereference throws here, before the try block is reached.
			pCountryNr.setValue(UpdateServiceClient.country.CountryID);
			props.add(pCountryNr);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("AuctionCount", new AuctionCount().getClass());
			try {
				Object result = AccountServiceClient.Call(context,
						"GetAuctionsCount", props, Mappings, true);
				// A reply that is not a Vector fails the cast and lands in the catch, which falls
				// through to the final null.
				return SoapObject
						.VectorToArrayList((Vector<?>) result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
