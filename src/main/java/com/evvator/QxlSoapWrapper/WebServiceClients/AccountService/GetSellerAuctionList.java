/*
 * Fetches one page of the logged-in seller's auctions on a background thread. The request carries
 * the customer number, the folder type's enum name, a lower date three months before now, a fixed
 * page size of 15 and the page number from the params. Auction, Text, BidHistory and Motor are
 * registered so that nested elements in the reply become typed objects. The collection reply is
 * copied from its Vector into a list. Not being logged in, or any exception inside the try, yields
 * null.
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

public final class GetSellerAuctionList extends AsyncWsCall<GetSellerAuctionListParams, Void, List<Auction>> {

    public GetSellerAuctionList(Context context) {
        super(context);
    }

    @Override
    protected final List<Auction> doInBackground(GetSellerAuctionListParams... params) {
        // Only params[0] is used, and this line is outside the try.
        p = params[0];
        List<Auction> result = null;
        if (AccountServiceClient.isLogged()) {
            List<PropertyInfo> Parameters = new ArrayList<>();

            PropertyInfo propCustomerNr = new PropertyInfo();
            propCustomerNr.setName("CustomerNr");
            propCustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
            Parameters.add(propCustomerNr);

            PropertyInfo sellerAuctionType = new PropertyInfo();
            sellerAuctionType.setName("sellerAuctionType");
            // name() sends the enum constant's declared name. A null FolderType throws
            // NullPointerException here, outside the try, so the handler below does not catch it.
            sellerAuctionType.setValue(p.FolderType.name());
            Parameters.add(sellerAuctionType);

            Calendar c = Calendar.getInstance();
            // Example: run on 15 May, the lower date is 15 February. Calendar clamps the day, so a
            // run on 31 May gives 28 or 29 February.
            c.add(Calendar.MONTH, -3);

            PropertyInfo proplowerDate = new PropertyInfo();
            proplowerDate.setName("lowerDate");
            // IsoDate.DATE formats only the date part, so the time of day is dropped from the
            // lower bound.
            proplowerDate.setValue(IsoDate.dateToString(c.getTime(), IsoDate.DATE));
            Parameters.add(proplowerDate);

            PropertyInfo numberOfLines = new PropertyInfo();
            numberOfLines.setName("numberOfLines");
            // The page size is fixed at 15 and cannot be set through the params.
            numberOfLines.setValue(15);
            Parameters.add(numberOfLines);

            PropertyInfo PageNumber = new PropertyInfo();
            PageNumber.setName("PageNumber");
            PageNumber.setValue(p.PageNr);
            Parameters.add(PageNumber);

            LinkedHashMap<String, Class> Mappings = new LinkedHashMap<>();
            Mappings.put("Auction", Auction.class);
            Mappings.put("Text", Text.class);
            Mappings.put("BidHistory", BidHistory.class);
            // Every nested type the reply may hold must be listed here to be built as that class.
            Mappings.put("Motor", Motor.class);
            try {
                Object Result = AccountServiceClient.Call(context, "GetSellerAuctionList", Parameters, Mappings, true);
                result = SoapObject.VectorToArrayList((Vector<?>) Result);
            } catch (Exception e) {
                // The failure is only printed, so result stays null.
                e.printStackTrace();
            }
        }
        return result;
    }
}
