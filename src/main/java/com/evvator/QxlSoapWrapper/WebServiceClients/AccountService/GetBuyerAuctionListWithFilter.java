/*
 * Fetches the logged-in buyer's auctions of one folder type, narrowed by an auction number filter,
 * in a single background call. CustomerNr, the folder type's enum name and the integer filter are
 * sent as SOAP properties. The reply's BuyerAuction elements are copied from a Vector into a list,
 * with no sorting and no splitting of the BuyingOpen folder.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;
import android.util.Log;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class GetBuyerAuctionListWithFilter
		extends
		AsyncWsCall<GetBuyerAuctionListWithFilterParams, Void, List<BuyerAuction>> {

	public GetBuyerAuctionListWithFilter(Context context) {
		super(context);
	}

	@Override
	protected final List<BuyerAuction> doInBackground(
			GetBuyerAuctionListWithFilterParams... params) {
		p = params[0];
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> props = new ArrayList<PropertyInfo>();
			PropertyInfo propCustomerNr = new PropertyInfo();
			propCustomerNr.setName("CustomerNr");
			propCustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			props.add(propCustomerNr);

			PropertyInfo propbuyerAuctionType = new PropertyInfo();
			propbuyerAuctionType.setName("buyerAuctionType");
			// The enum constant's name is what gets sent, so renaming a constant in EFolderType
			// changes the value the service receives.
			propbuyerAuctionType
					.setValue(p.FolderType
							.name());
			props.add(propbuyerAuctionType);

			PropertyInfo AuctionNrFilter = new PropertyInfo();
			AuctionNrFilter.setName("AuctionNrFilter");
			AuctionNrFilter
					.setValue(p.AuctionNrFilter);
			props.add(AuctionNrFilter);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("BuyerAuction", BuyerAuction.class);
			try {
				Object result = AccountServiceClient.Call(context,
						"GetBuyerAuctionListWithFilter", props, Mappings, true);
				return SoapObject
						.VectorToArrayList((Vector<?>) result);
			} catch (Exception e) {
				// After logging, control falls to the final null, which is also the result when no
				// account is logged.
				Log.e("GetBuyerAuctionListWithFilter", "GetBuyerAuctionListWithFilter call failed", e);
			}
		}

		return null;
	}
}
