/*
 * Loads the logged-in buyer's auctions for one folder type, limited to those after the params'
 * lower date, and sorts each fetched list by end date. The BuyingOpen folder is not requested
 * directly: doInBackground makes two calls, one for the losing and one for the winning open
 * auctions, and concatenates the results. Any other folder takes a single call through
 * getAuctions. Failures and a missing login give an empty list rather than null.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public final class GetBuyerAuctionList extends
        AsyncWsCall<GetBuyerAuctionListParams, Void, List<BuyerAuction>> {

    /**
     * This comparator holds no state and is shared by every instance; getAuctions applies it to
     * each fetched list separately. For BuyingOpen the two halves are sorted on their own, so
     * losing auctions ending on days 5 and 9 and a winning one ending on day 7 come out as 9, 5,
     * 7, not as one sorted list.
     */
    private static final Comparator<BuyerAuction> byDateComparator = new Comparator<BuyerAuction>() {

        @Override
        public int compare(BuyerAuction lhs, BuyerAuction rhs) {
            // Latest end date first.
            return rhs.getEndDate().compareTo(lhs.getEndDate());
        }
    };

    public GetBuyerAuctionList(Context context) {
        super(context);
    }

    @Override
    protected final List<BuyerAuction> doInBackground(GetBuyerAuctionListParams... params) {
        p = params[0];
        List<BuyerAuction> auctionsList;

        if (!AccountServiceClient.isLogged()) {
            // This empty list is immutable, and so are the ones getAuctions returns on logout or
            // failure, so callers must not add to a result that may be one of them.
            auctionsList = Collections.emptyList();
        } else {
            auctionsList = new ArrayList<BuyerAuction>();

            // Losing auctions are added before winning ones; the isEmpty checks only skip
            // additions that would do nothing.
            if (p.FolderType == EFolderType.BuyingOpen) {
                final List<BuyerAuction> loosing = getAuctions(EFolderType.BuyingOpenLoosing);
                final List<BuyerAuction> winning = getAuctions(EFolderType.BuyingOpenWinning);

                if (!loosing.isEmpty()) {
                    auctionsList.addAll(loosing);
                }
                if (!winning.isEmpty()) {
                    auctionsList.addAll(winning);
                }
            } else {
                auctionsList = getAuctions(p.FolderType);
            }
        }

        return auctionsList;
    }

    private List<BuyerAuction> getAuctions(EFolderType type) {
        List<BuyerAuction> auctionsList;
        // Checked again because the next lines dereference loggedAccount.
        if (!AccountServiceClient.isLogged()) {
            auctionsList = Collections.emptyList();
        } else {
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
            // Only the date part of p.lowerDate is sent, in ISO form, so the time of day is
            // dropped.
            proplowerDate.setValue(IsoDate.dateToString(
                    p.lowerDate, IsoDate.DATE));
            props.add(proplowerDate);

            LinkedHashMap<String, Class> mappings = new LinkedHashMap<String, Class>();
            mappings.put("BuyerAuction", BuyerAuction.class);

            try {
                Object result = AccountServiceClient.Call(context, "GetBuyerAuctionList", props,
                        mappings, true);
                auctionsList = (List<BuyerAuction>) SoapObject.VectorToArrayList((Vector<?>) result);
                Collections.sort(auctionsList, byDateComparator);
            } catch (Exception e) {
                e.printStackTrace();
                auctionsList = Collections.emptyList();
            }

        }
        return auctionsList;
    }
}
