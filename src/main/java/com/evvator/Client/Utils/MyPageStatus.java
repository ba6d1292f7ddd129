/*
 * Fetches the user's my-pages auctions changed since a given time and matches them against the
 * locally stored ones. Each fetched entry goes into a MyPageStatusResult as new or as updated.
 * check needs a logged-in account and otherwise tries a login from saved preferences. It returns
 * null when both fail, when the call throws or when the server returns null.
 */
package com.evvator.Client.Utils;

import android.content.Context;
import android.util.Log;

import com.evvator.Client.Login;
import com.evvator.Client.Sql.DbMyPagesAuctions;
import com.evvator.QxlSoapWrapper.Types.MyPagesAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMyPagesStatus;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMyPagesStatusParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.List;

public class MyPageStatus {

	private Context context;
	
	public MyPageStatus(Context context) {
		this.context = context;
	}
	
	public MyPageStatusResult check(Date lastCheck) {
		
		
		if (AccountServiceClient.isLogged() || Login.LogUserFromPrefs(context, null)) {// ici on a tjs une utilisateur logué
			
			GetMyPagesStatus getMyPagesStatus = new GetMyPagesStatus(context);
			
			List<MyPagesAuction> Auctions = null;
			try {
				Auctions = getMyPagesStatus.executeSync(new GetMyPagesStatusParams(lastCheck,
																										0,
																										null));
				if (Auctions ==  null)
					return null;
			} catch (Exception e) {
				Log.v("QxlRicardo", "Error: "+e.getMessage());
				return null;
			}
			
			MyPageStatusResult result = new MyPageStatusResult();
			
			DbMyPagesAuctions sql = new DbMyPagesAuctions(context);
			
			List<MyPagesAuction> PreviousAuctions = sql.getMyPagesAuctions();
			
			
			MyPagesAuction o = null;
			boolean handled;
			for (MyPagesAuction a : Auctions) {
				handled = false;
				
				o = null;
				Log.v("QxlRicardo", "      "+a.FolderType.name()+": "+Integer.toString(a.AuctionNr)+", "+Integer.toString(a.BidID));
				// A stored entry matches when auction number, bid ID and folder type are all
				// equal. It is removed from the working list, so each stored entry pairs with at
				// most one fetched entry.
				for (int i = 0; i < PreviousAuctions.size(); i++) {
					o = PreviousAuctions.get(i);
					if (o.AuctionNr == a.AuctionNr &&
							o.BidID == a.BidID &&
							o.FolderType == a.FolderType) {
						Log.v("QxlRicardo", "          found !");
						PreviousAuctions.remove(i);
						handled = true;
						break;
					}
				} // for le old
				
				// Example: fetched A and B with only A stored gives A as updated, paired with its
				// stored copy, and B as new.
				if (!handled) {
					result.newAuctions.add(a);
				} else {
					result.updatedAuctions.add(a);
					// o is the matched stored entry here, which keeps both updated lists aligned
					// by index.
					result.updatedAuctionsPrevious.add(o);
				}
			} // for le snew
			
			sql.close();
			
			return result;
		} // if
		
		return null;
		
	}

	
}
