/*
 * Fills rows of the user's watched auctions from Observer records: title, countdown, current
 * price, buy-now price and an image loaded in the background. The cancel control carries the
 * Observer in its tag for the shared delete listener. If filling a row throws, the row is left
 * partly filled and no error is reported.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.view.View;

import com.evvator.Client.Alarm.Observer;
import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.Format;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;

import java.util.List;

public final class EndlessObserversAdapter extends EndlessAdapter<Observer>
{
	/**
	 * Shared by all rows; the clicked Observer is read from the view's tag.
	 */
	public View.OnClickListener listenerDelete;
	public EndlessObserversAdapter(Context context, int resource,
			int textViewResourceId, List<Observer> objects,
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
			Observer a = getItem(holder.getPosition());
			holder.auctionTitle.setText(a.AuctionTitle);
			holder.cancel.setTag(a);
			holder.cancel.setOnClickListener(listenerDelete);
			// Must be set before setDate, which renders the text right away.
			holder.date.dateType = DynamicDateView.DATE_SHORT;
			holder.date.setDate(new Date(a.auctionEndDate));
			
			// Prices of 0 are shown as blank rather than as a formatted zero.
			if (a.priceAuction != 0)
				holder.bidprice.setText(Format.price(a.priceAuction));
			else
				holder.bidprice.setText("");
			if (a.priceBuyNow != 0)
				holder.buynow.setText(Format.price(a.priceBuyNow));
			else
				holder.buynow.setText("");
			// Clears the old bitmap so a recycled row does not show another auction's image while
			// the new one loads.
			holder.image.setImageBitmap(null);
			// The request carries the auction number, the image version, the holder as tag and the
			// row position.
			AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
			asyncLoaderParams.auctionNr = a.auctionNr;
			asyncLoaderParams.CurrentImagesVersion = a.currentImagesVersion;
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
