/*
 * Lists the logged-in buyer's auctions for one folder type, forwarding the Sort and SortType
 * numbers from the params to the service. getAuctions builds one request and reads Sort and
 * SortType from the field p, so p must be assigned before it runs. BuyingOpen is expanded into a
 * losing request and a winning request, and their results are appended in that order.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public final class GetBuyerAuctionListWithSorting
		extends
		AsyncWsCall<GetBuyerAuctionListWithSortingParams, Void, List<BuyerAuction>> {

	public GetBuyerAuctionListWithSorting(Context context) {
		super(context);
	}

	@Override
	protected final List<BuyerAuction> doInBackground(
			GetBuyerAuctionListWithSortingParams... params) {
		p = params[0];

		// Login is checked inside getAuctions, which returns null when logged out or when the call
		// fails.
		if (p.FolderType == EFolderType.BuyingOpen) {
			final List<BuyerAuction> l1 = getAuctions(
					EFolderType.BuyingOpenLoosing,
					p.lowerDate
							.toString());
			// A null first result becomes a new empty list so the winning auctions can still be
			// appended. This branch therefore never returns null, while the other branch can.
			List<BuyerAuction> buyer = null;
			if (l1 != null)
				buyer = l1;
			else
				buyer = new ArrayList<BuyerAuction>();

			final List<BuyerAuction> l2 = getAuctions(
					EFolderType.BuyingOpenWinning,
					p.lowerDate
							.toString());
			// Winning auctions are appended after the losing ones with no sorting on this side, so
			// whatever order the service returns applies within each half only.
			if (l2 != null) {
				for (BuyerAuction buyerAuc : l2) {
					buyer.add(buyerAuc);
				}
			}

			return buyer;
		} else {
			return getAuctions(
					p.FolderType,
					p.lowerDate
							.toString());
		}
	}

	/**
	 * lowerDate is sent exactly as the caller wrote it, because toString on a String returns the
	 * same text; this differs from GetBuyerAuctionList, which formats a Date.
	 */
	private List<BuyerAuction> getAuctions(EFolderType type, String lowerDate) {
		if (AccountServiceClient.isLogged()) {
			List<PropertyInfo> props = new ArrayList<PropertyInfo>();
			PropertyInfo propCustomerNr = new PropertyInfo();
			propCustomerNr.setName("CustomerNr");
			propCustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			props.add(propCustomerNr);

			PropertyInfo propbuyerAuctionType = new PropertyInfo();
			propbuyerAuctionType.setName("buyerAuctionType");
			propbuyerAuctionType.setValue(type.name());
			props.add(propbuyerAuctionType);

			PropertyInfo proplowerDate = new PropertyInfo();
			proplowerDate.setName("lowerDate");
			proplowerDate.setValue(lowerDate);
			props.add(proplowerDate);

			PropertyInfo pSort = new PropertyInfo();
			pSort.setName("Sort");
			pSort.setValue(p.Sort);
			props.add(pSort);

			PropertyInfo pSortType = new PropertyInfo();
			pSortType.setName("SortType");
			pSortType.setValue(p.SortType);
			props.add(pSortType);

			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("BuyerAuction", BuyerAuction.class);
			try {
				Object result = AccountServiceClient.Call(context,
						"GetBuyerAuctionListWithSorting", props, Mappings, true);
				return (List<BuyerAuction>) SoapObject
						.VectorToArrayList((Vector<?>) result);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
