/*
 * Keeps the user's auction notifications current by polling the auction service when run() is
 * called. run() stops at once when the phone is offline. Otherwise it starts an asynchronous
 * refresh of the observed-items list into ObserversManager. It then asks MyPageStatus what changed
 * since lastCheck, stores new and updated auctions in DbMyPagesAuctions, and passes each one to
 * CompareAuction. CompareAuction picks a notification by folder type and, for open buying auctions
 * near their end, starts an AuctionRefresh that polls that single auction on auctionHandler and
 * compares again. The sql object is the lock shared by run() and those refresh callbacks.
 */
package com.evvator.Client.Service;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evvator.Client.Alarm.ObserversManager;
import com.evvator.Client.MainStatics;
import com.evvator.Client.Sql.DbMyPagesAuctions;
import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Utils.MyPageStatus;
import com.evvator.Client.Utils.MyPageStatusResult;
import com.evvator.Client.Utils.Notifications;
import com.evvator.QxlSoapWrapper.AsyncResult;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.Types.MyPagesAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionList;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMyPagesStatus;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetMyPagesStatusParams;

import java.util.Calendar;
import java.util.List;

/*
 * Gets new items from the MyPages auction list, compares them to old items,
 * and posts an appropriate notification.
 */
public class AuctionNotifier implements Runnable {

	/**
	 * Last-known MyPages auctions; every insert, update, clean and compare on it runs inside
	 * synchronized (sql), so run() and refresh callbacks never interleave.
	 */
	private DbMyPagesAuctions sql;
	private Context context;
	/**
	 * Created without a Looper, so it posts to the looper of the thread that constructs this
	 * notifier; fast refreshes and the 10-second retry of run() both land there.
	 */
	private Handler auctionHandler=new Handler();
	/**
	 * Lower bound handed to MyPageStatus.check; it moves forward only after a non-null result, so
	 * a failed or offline pass leaves the same window to be checked next time.
	 */
	private Date lastCheck;
	
	public AuctionNotifier(Context context) {
		this.context = context;
		// Starts at construction time.
		lastCheck = new Date(Calendar.getInstance().getTime().getTime());
    	sql = new DbMyPagesAuctions(context);
	}
	
	public void run(){
		Log.v("AuctionClient","AuctionNotifier: run()");
		// Returning early leaves lastCheck untouched, so changes made while offline are still
		// covered by the next online run.
		if(!Notifications.isOnline(context)){
			Log.v("AuctionClient","Phone is offline...");
			return;
		}
    	
		// Refresh the stored watch list
		{		
			// The result arrives later through onResult, independently of the status check below,
			// so the two steps may finish in either order.
			GetBuyerAuctionList task = new GetBuyerAuctionList(context);
			GetBuyerAuctionListParams params = new GetBuyerAuctionListParams(EFolderType.Observer,
					new AsyncResult<List<BuyerAuction>>() {
						public void onResult(List<BuyerAuction> observers) {
							// A null list means the request failed; the stored observer list is
							// then left unchanged.
							if(observers!=null){
								final ObserversManager manager = new ObserversManager(context, 
																	PreferenceManager.getDefaultSharedPreferences(context));
								// Existing state is loaded before setFromAuctions and saved
								// afterwards; skipping load() would lose whatever the manager
								// keeps apart from the new list.
								manager.load();
								manager.setFromAuctions(observers);
								manager.save();
							}
						}
			});
			params.lowerDate = new Date(System.currentTimeMillis());
			task.execute(params);
		}
		
		MyPageStatus myPageStatus = new MyPageStatus(context);
    	MyPageStatusResult result = myPageStatus.check(lastCheck);
    	if (result != null) {
    		// The stamp is renewed before any row is written, so every row inserted or updated in
    		// this pass carries the same value that cleanMyPagesAuctions receives.
    		lastCheck = new Date(Calendar.getInstance().getTimeInMillis());
	    	synchronized (sql) {
	        	// new items need to go into the DB, too. (Else, these would be reported
	    		//      as new the next time they show here.)
	        	for (MyPagesAuction a : result.newAuctions) {
	        		sql.insertMyPagesAuction(a, lastCheck);
	        		CompareAuction(a, null);
	        	}
	    		// updatedAuctions and updatedAuctionsPrevious are read as parallel lists: entry i
	    		// of one is the earlier state of entry i of the other.
	    		for (int i=0; i<result.updatedAuctions.size(); i++) {
	    			MyPagesAuction newA=result.updatedAuctions.get(i);
	    			MyPagesAuction oldA=result.updatedAuctionsPrevious.get(i);
	    			sql.updateMyPagesAuctions(newA, lastCheck);
	    			CompareAuction(newA, oldA);
	    		}
	    		sql.cleanMyPagesAuctions(lastCheck);
	    	}
		}
	}

	/**
	 * A null oldA means the auction is seen for the first time. n stays 0 when nothing should be
	 * posted, and only its being nonzero is used.
	 */
	private final void CompareAuction(MyPagesAuction newA, MyPagesAuction oldA){
		Intent intent = new Intent();
    	int n=0;
    	CharSequence ticker = "", title="", text="";
		switch (newA.FolderType) {
		case SellingOpen:
			// something changed so let's send a notification...
    		if (oldA != null && !oldA.equals(newA) && newA.Channel != EChannel.Fixed) {
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
		    	n=4;
		    	ticker= context.getString(R.string.NotifTickerSellingOpen);
		    	title = context.getString(R.string.NotifTitleSellingOpen);
		    	text = context.getString(R.string.NotifTextSellingOpen);
    		}
		    break;
		case SellingSold:
    		// Sold and unsold notices fire only on first appearance in the folder, so they are
    		// posted once per auction.
    		if (oldA == null) {	// it is new!
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
		    	n=5;
		    	ticker= context.getString(R.string.NotifTickerSellingSold);
		    	title = context.getString(R.string.NotifTitleSellingSold);
		    	text = context.getString(R.string.NotifTextSellingSold);
    		}
    		break;
		case SellingUnsold:
    		if (oldA == null) {	// it is new!
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
		    	n=6;
		    	ticker= context.getString(R.string.NotifTickerSellingUnsold);
		    	title = context.getString(R.string.NotifTitleSellingUnsold);
		    	text = context.getString(R.string.NotifTextSellingUnsold);}
    		break;
		case BuyingOpen:
    		// something changed so let's send a notification...
    		if (oldA == null && !newA.IsWinner || oldA != null && !oldA.equals(newA) && !newA.IsWinner) {
    			Log.v("AuctionClient", "winner change");
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
    			n = 1;
    			ticker = context.getString(R.string.NotifTickerAuctionOpen);
    			title = context.getString(R.string.NotifTitleAuctionOpen);
    			text = context.getString(R.string.NotifTextAuctionOpen);
    		}
    		
    		// Items ending within the next five minutes get a fast refresh of their status.
    		long msToEnd = Calendar.getInstance().getTimeInMillis();
    		msToEnd = newA.EndDate.getTime() - msToEnd;
    		// The window runs from one second after the end to five minutes before it. For
    		// example, 90,000 ms left starts a refresh, while 400,000 ms or -2,000 ms does not.
    		if (msToEnd<5*60*1000 && msToEnd>-1000) {
    			(new AuctionRefresh(newA, lastCheck)).start();
    		}
    		break;
    	case BuyingWon:
    		if (oldA == null) {
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
    			n = 2;
    			ticker = context.getString(R.string.NotifTickerAuctionWon);
    			title = context.getString(R.string.NotifTitleAuctionWon);
    			text = context.getString(R.string.NotifTextAuctionWon);
    		}
    		break;
    	case BuyingLost:
    		if (oldA == null) {
    			intent.setAction("com.evvator.client.VIEW_ITEM");
    			intent.putExtra("AuctionNr", new Integer(newA.AuctionNr));
    			intent.putExtra("FolderType", newA.FolderType.toString());
    			n=3;
    			ticker = context.getString(R.string.NotifTickerAuctionLost);
    			title = context.getString(R.string.NotifTitleAuctionLost);
    			text = context.getString(R.string.NotifTextAuctionLost);
    		}
    		break;
    	}
    	if(n!=0) {
    		Log.v("AuctionClient","   notif: "+
    			intent.getStringExtra("FolderType")+"("+intent.getIntExtra("AuctionNr",00)+")"+
    			" -> "+intent.getAction());
    		Notifications.SendNotification(Notifications.newToken(), context, context.getApplicationContext(), 
    					replaceInNotif(ticker, newA), intent, replaceInNotif(title, newA), 
    					replaceInNotif(text, newA), null, false);
    	}
	}

	/**
	 * Fills the {Title} and {Price} placeholders of a notification string from the auction, with
	 * the price run through Format.price.
	 */
	private static final String replaceInNotif(CharSequence s, MyPagesAuction a) {
		return s.toString()
				.replace("{Title}", a.Title)
				.replace("{Price}", Format.price(a.Price));
	}

	/**
	 * A one-shot delayed poll of a single auction. The chain continues because the callback calls
	 * CompareAuction again, which starts a new refresh while the auction is still inside the
	 * five-minute window.
	 */
	private class AuctionRefresh implements Runnable {
		private MyPagesAuction auction;
		private Date lastCheck;
		
		public AuctionRefresh(MyPagesAuction auction, Date lastCheck){
			this.auction=auction;
			this.lastCheck=lastCheck;
		}
		
		public void start() {
			// DELAY_DEFAULT applies only when five minutes or more remain. For example, 45,000 ms
			// left selects DELAY_UNDER_1MINS, and a past end date selects 0 for an immediate poll.
			int milis=MainStatics.DELAY_DEFAULT;
    		long msToEnd = Calendar.getInstance().getTimeInMillis();
    		msToEnd = auction.EndDate.getTime() - msToEnd;
			if(msToEnd<0)
				milis = 0;
			else if(msToEnd<30*1000)
				milis = MainStatics.DELAY_UNDER_30SECS;
			else if(msToEnd<60*1000)
				milis = MainStatics.DELAY_UNDER_1MINS;
			else if(msToEnd<5*60*1000)
				milis = MainStatics.DELAY_UNDER_5MINS;
			// On the BETA server, a fixed 2000 ms replaces every tier.
			if(MainStatics.currentServer == MainStatics.Server.BETA)
				milis = 2000;

			Log.v("AuctionClient","fast refresh in "+Integer.toString(milis)+" for "+auction.AuctionNr);
			auctionHandler.postDelayed(this, milis);
		}
		
		public void run(){
			Log.v("AuctionClient","auto-refresh");
			GetMyPagesStatus task = new GetMyPagesStatus(context);
			task.execute(new GetMyPagesStatusParams(lastCheck, auction.AuctionNr, new AsyncResult<List<MyPagesAuction>>() {
				public void onResult(List<MyPagesAuction> auctions) {
					// A null list means the request failed; the whole notifier run, not this
					// single poll, is rescheduled ten seconds later.
					if(auctions==null){
						auctionHandler.postDelayed(AuctionNotifier.this, 10000);
						return;
					}
					// An empty result ends the refresh chain for this auction.
					if(auctions.size()==0)
						return;
					MyPagesAuction auctionRec = auctions.get(0);
					synchronized(sql) {
						sql.updateMyPagesAuctions(auctionRec, new Date(Calendar.getInstance().getTimeInMillis()));
						// The comparison is against the snapshot this refresh was created with,
						// not against the row just written.
						CompareAuction(auctionRec, auction);
					}
				}
			}));
		}
	}
}
