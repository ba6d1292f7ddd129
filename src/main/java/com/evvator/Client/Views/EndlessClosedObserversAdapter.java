/*
 * Fills rows for closed watched auctions: title, countdown or end date, the user's highest bid,
 * the buy-now price and a thumbnail. The delete control carries the BuyerAuction in its tag for
 * the shared listener. Any exception while filling a row is swallowed, and that row keeps whatever
 * a recycled view showed before.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.view.View;

import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.Format;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;

import java.util.List;

public final class EndlessClosedObserversAdapter extends EndlessAdapter<BuyerAuction>
{
	/**
	 * Receives clicks on a row's cancel control; the auction comes from the view's tag.
	 */
	public View.OnClickListener listenerDelete;
	public EndlessClosedObserversAdapter(Context context, int resource,
			int textViewResourceId, List<BuyerAuction> objects,
			View.OnClickListener listenerDelete
			) {
		super(context, resource, textViewResourceId, objects, ObserverViewHolder.class);
		this.listenerDelete = listenerDelete;
	}


	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) {
		ObserverViewHolder holder = (ObserverViewHolder)eholder;
		try
		{
			BuyerAuction a = getItem(holder.getPosition());
			holder.auctionTitle.setText(a.Title);
			holder.cancel.setTag(a);
			holder.cancel.setOnClickListener(listenerDelete);
			// Set before setDate because setDate renders immediately using the current dateType.
			holder.date.dateType = DynamicDateView.DATE_SHORT;
			holder.date.setDate(new Date(a.EndDate));
			// A bid or price of 0 is treated as absent and shown as blank text.
			if (a.YourMaxBid != 0)
			holder.bidprice.setText(Format.price(a.YourMaxBid));
			else
			 holder.bidprice.setText("");
			if (a.BuyNow != 0)
			holder.buynow.setText(Format.price(a.BuyNow));
			else
			holder.buynow.setText("");
			// The image request carries the holder and row position along with the auction number
			// and image version.
			AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
			asyncLoaderParams.auctionNr = a.getAuctionNr();
			asyncLoaderParams.CurrentImagesVersion = a.getCurrentImagesVersion();
			asyncLoaderParams.hasImage = true;
			asyncLoaderParams.tag = holder;
			asyncLoaderParams.listPosition = holder.getPosition();
			ImageHelper.displayImage(context, asyncLoaderParams, holder.image);
		}
		catch (Exception ex)
		{
			//failed to load list entry
		}
	}
	
}
