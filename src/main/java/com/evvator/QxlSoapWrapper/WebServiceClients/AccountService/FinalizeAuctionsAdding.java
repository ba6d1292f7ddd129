/*
 * Asks the account service to finalize adding auctions for the logged-in customer, sending only
 * the customer number. The reply is deserialized with mappings for the upload result, its items,
 * and the auction and text types it may carry, and is returned as an UploadResult.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.UploadResultItem;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class FinalizeAuctionsAdding extends
		AsyncWsCall<FinalizeAuctionsAddingParams, Void, UploadResult> {

	public FinalizeAuctionsAdding(Context context) {
		super(context);
	}

	@Override
	protected final UploadResult doInBackground(
			FinalizeAuctionsAddingParams... params) {
		p = params[0];
		// Without a logged account nothing is sent and null is returned, which is the same value a
		// failed call produces, so callers cannot tell the two cases apart.
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> props = new ArrayList<PropertyInfo>();
			PropertyInfo CustomerNr = new PropertyInfo();
			CustomerNr.setName("CustomerNr");
			CustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			props.add(CustomerNr);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("UploadResult", UploadResult.class);
			Mappings.put("UploadResultItem", UploadResultItem.class);
			Mappings.put("Void", Void.class);
			Mappings.put("Auction", Auction.class);
			Mappings.put("Text", Text.class);
			try {
				// false is passed here, as in CheckAccount, where the result is also cast to a
				// single object rather than to a Vector.
				Object result = AccountServiceClient.Call(context,
						"FinalizeAuctionsAdding", props, Mappings, false);
				return (UploadResult) result;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
