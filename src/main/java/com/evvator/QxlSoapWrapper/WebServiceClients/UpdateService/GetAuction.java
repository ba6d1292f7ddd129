/*
 * Fetches one auction with GetAuction in the background and returns the decoded AuctionInfos, or
 * null if the call throws. The request carries the client identifier and the country, language and
 * partner numbers, taken as they stand from the shared UpdateServiceClient.country. It then adds
 * the auction number and the NbBids value from GetAuctionParams. The mapping table lists the
 * element types the response may hold, so Call can build the matching objects.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.AuctionInfos;
import com.evvator.QxlSoapWrapper.Types.BidHistory;
import com.evvator.QxlSoapWrapper.Types.Motor;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GetAuction extends AsyncWsCall<GetAuctionParams, Void, AuctionInfos> {

	public GetAuction(Context context) {
		super(context);
	}

	@Override
	protected final AuctionInfos doInBackground(GetAuctionParams... params) {
    this.p = params[0];
    AuctionInfos result = null;
		ArrayList<PropertyInfo> pInfo = new ArrayList<PropertyInfo>();

		PropertyInfo pi = new PropertyInfo();
		pi.setName("Identifier");
		pi.setValue(UpdateServiceClient.IDENTIFIER);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("CountryNr");
		pi.setValue(UpdateServiceClient.country.CountryID);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("LanguageNr");
		// Unlike AdvSearch, the language here is always the country's own LanguageNr, with no
		// locale check and no per-request override.
		pi.setValue(UpdateServiceClient.country.LanguageNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("PartnerNr");
		pi.setValue(UpdateServiceClient.country.PartnerID);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("AuctionNr");
		pi.setValue(this.p.AuctionNr);
		pInfo.add(pi);

		pi = new PropertyInfo();
		pi.setName("NbBids");
		pi.setValue(this.p.NbBids);
		pInfo.add(pi);

		LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
		Mappings.put("AuctionInfos", AuctionInfos.class);
		Mappings.put("Auction", Auction.class);
		Mappings.put("Text", Text.class);
		Mappings.put("BidHistory", BidHistory.class);
		Mappings.put("Motor", Motor.class);

    try {
      result = (AuctionInfos) UpdateServiceClient.Call(this.context, "GetAuction", pInfo, Mappings, false);
    } catch (Exception ex) {
      ex.printStackTrace();
		}

		return result;
	}
}
