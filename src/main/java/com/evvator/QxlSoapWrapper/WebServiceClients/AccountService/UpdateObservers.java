package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.Enums.ENotificationFlags;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.Types.UploadResult;
import com.evvator.QxlSoapWrapper.Types.listBuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Background task that registers or updates the notification settings the logged-in buyer has on
 * one auction, through the account service's UpdateObservers operation. It copies the params into
 * a single BuyerAuction, wraps that in a one-element listBuyerAuction and sends it with the
 * customer number. The reply is returned as an UploadResult, or null when no one is logged in or
 * the call fails.
 */
public class UpdateObservers extends AsyncWsCall<UpdateObserversParams, Void, UploadResult>
{

	public UpdateObservers(Context context) {
		super(context);
	}

	@Override
	protected final UploadResult doInBackground(UpdateObserversParams... arg0) {
		
		UploadResult result = null;
		
		p = arg0[0];
		
		if (AccountServiceClient.isLogged())
		{
			BuyerAuction a = new BuyerAuction();
			
			// The article number from the params becomes the auction id of the observed entry.
			a.AuctionID = p.articleNr;
			a.NotificationThreshold = p.threshold;
			
			// A flag set is built only when at least one channel is chosen. Otherwise
			// NotificationFlags is not assigned here. For example, notifEmail true and notifSms
			// false gives the set {Email}.
			if (p.notifEmail ||
				p.notifSms) 
			{
				a.NotificationFlags = EnumSet.noneOf(ENotificationFlags.class);
				if (p.notifEmail)
					a.NotificationFlags.add(ENotificationFlags.Email);
				if (p.notifSms)
					a.NotificationFlags.add(ENotificationFlags.SMS);
			}
			// The sync status tells the service which kind of change this entry carries.
			a.SyncStatus = p.status;
			
			// All four dates are filled with the current time instead of being left empty. Each
			// one reads the clock separately, so the values can differ by a few milliseconds.
			a.BidDate = new Date(System.currentTimeMillis());
			a.SentDate = new Date(System.currentTimeMillis());
			a.StartDate = new Date(System.currentTimeMillis());
			a.EndDate = new Date(System.currentTimeMillis());

			// The entry's user id and the CustomerNr property both come from the same logged-in
			// account.
			a.UserID = AccountServiceClient.loggedAccount.iD;
			
			listBuyerAuction auctions = new listBuyerAuction();
			auctions.auctions = new Vector<BuyerAuction>();
			auctions.auctions.add(a);
			
			final ArrayList<PropertyInfo> params = new ArrayList<PropertyInfo>();
			PropertyInfo CustomerNr = new PropertyInfo();
			CustomerNr.setName("CustomerNr");
			CustomerNr.setValue(AccountServiceClient.loggedAccount.iD);
			params.add(CustomerNr);
			
			PropertyInfo listBuyerAuction = new PropertyInfo();
			listBuyerAuction.setName("listBuyerAuction");
			listBuyerAuction.setValue(auctions);
			params.add(listBuyerAuction);
			
			// Registers the reply types and the BuyerAuction element type by their SOAP names for
			// AccountServiceClient.Call.
			LinkedHashMap<String, Class> Mappings = new LinkedHashMap<String, Class>();
			Mappings.put("UploadResult", UploadResult.class);
			Mappings.put("Void", Void.class);
			Mappings.put("BuyerAuction", BuyerAuction.class);
			
			try {
				result = (UploadResult) AccountServiceClient.Call(context, "UpdateObservers", params, Mappings, false);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}

		return result;
	}
}
