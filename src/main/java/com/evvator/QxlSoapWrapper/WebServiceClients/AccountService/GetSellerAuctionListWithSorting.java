/*
 * Background task that fetches one page of the logged-in seller's auctions, filtered by folder
 * type and sorted as the params ask. It builds the SOAP parameter list, registers the response
 * element classes, calls AccountServiceClient.Call and turns the returned Vector into a list.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Types.Auction;
import com.evvator.QxlSoapWrapper.Types.BidHistory;
import com.evvator.QxlSoapWrapper.Types.Motor;
import com.evvator.QxlSoapWrapper.Types.Text;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public final class GetSellerAuctionListWithSorting extends AsyncWsCall<GetSellerAuctionListWithSortingParams, Void, List<Auction>> {

	public GetSellerAuctionListWithSorting(Context context) {
		super(context);
	}

	@Override
	protected final List<Auction> doInBackground(GetSellerAuctionListWithSortingParams... params) {
		// Only the first params element is read, and it is kept in p.
		p = params[0];

		// Without a logged-in account there is no customer number to send, so the task returns
		// null before any request.
		if (!AccountServiceClient.isLogged()) {
			return null;
		}

		List<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

		PropertyInfo customerNrParam = new PropertyInfo();
		customerNrParam.setName("CustomerNr");
		customerNrParam.setValue(AccountServiceClient.loggedAccount.iD);
		qparams.add(customerNrParam);

		PropertyInfo auctionTypeParam = new PropertyInfo();
		auctionTypeParam.setName("sellerAuctionType");
		// The enum constant's name() is sent as text.
		auctionTypeParam.setValue(p.FolderType.name());
		qparams.add(auctionTypeParam);

		// The lower date is three months before now; Calendar clamps the day, so 31 May gives the
		// last day of February.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -3);

		PropertyInfo lowerDateParam = new PropertyInfo();
		lowerDateParam.setName("lowerDate");
		lowerDateParam.setValue(IsoDate.dateToString(c.getTime(), 1));
		qparams.add(lowerDateParam);

		PropertyInfo numberOfLines = new PropertyInfo();
		numberOfLines.setName("numberOfLines");
		// Page size is fixed at 15 lines and is not taken from the params.
		numberOfLines.setValue(15);
		qparams.add(numberOfLines);

		PropertyInfo pageNrParam = new PropertyInfo();
		pageNrParam.setName("PageNumber");
		pageNrParam.setValue(p.PageNr);
		qparams.add(pageNrParam);
		
		PropertyInfo pSort = new PropertyInfo();
		pSort.setName("Sort");
		pSort.setValue(p.Sort);
		qparams.add(pSort);
		
		PropertyInfo pSortType = new PropertyInfo();
		pSortType.setName("SortType");
		pSortType.setValue(p.SortType);
		qparams.add(pSortType);

		LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
		Mappings.put("Auction", Auction.class);
		Mappings.put("Text", Text.class);
		Mappings.put("BidHistory", BidHistory.class);
		Mappings.put("Motor", Motor.class);

		List<Auction> result = null;
		try {
			Object objResult = AccountServiceClient.Call(context, "GetSellerAuctionListWithSorting", qparams, Mappings, true);
			// Any exception, including a response that is not a Vector, is printed and leaves
			// result null.
			result = SoapObject.VectorToArrayList((Vector) objResult);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
