/*
 * Fills rows for open ratings, each showing member alias, lot ID, quantity, end date, price and
 * lot title, through a RatingViewHolder. Exceptions while filling a row are swallowed, so a
 * failing entry keeps whatever a recycled view held.
 */
package com.evvator.Client.Views;

import android.content.Context;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.RatingOpen;

import java.util.List;

public final class EndlessRatingsAdapter extends EndlessAdapter<RatingOpen> 
{

	public EndlessRatingsAdapter(Context context, int resource,
			int textViewResourceId, List<RatingOpen> objects
			) {
		super(context, resource, textViewResourceId, objects, RatingViewHolder.class);
	}

	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) 
	{
		RatingViewHolder holder = (RatingViewHolder) eholder;
		try
		{
			// Numeric fields are turned into strings, since setText with an int would be read as a
			// resource ID.
			final RatingOpen r;
			r = getItem(holder.getPosition());
			holder.nick.setText(r.MemberAlias);
			holder.ido.setText(Integer.toString(r.LotID));
			holder.count.setText(Integer.toString(r.Qty));
			holder.date.setText(Format.date(r.EndDate));
			holder.price.setText(Format.price(r.Price));
			holder.title.setText(r.LotTitle);
		}
		catch(Exception ex)
		{
			//failed to load list entry
		}
		
	}

}
