/*
 * Fills rows for finished ratings with a score icon, member alias, date and comment, reusing the
 * RatingViewHolder layout. Exceptions while filling a row are swallowed.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.view.View;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.Rating;

import java.util.List;

public final class EndlessRatingsCloseAdapter extends EndlessAdapter<Rating> 
{

	public EndlessRatingsCloseAdapter(Context context, int resource,
			int textViewResourceId, List<Rating> objects) 
	{
		super(context, resource, textViewResourceId, objects, RatingViewHolder.class);

	}

	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) 
	{
		RatingViewHolder holder = (RatingViewHolder) eholder;
		try
		{
			Rating r = getItem(holder.getPosition());
			holder.RatingImage.setVisibility(View.VISIBLE);
			int Score = r.Score;
			// Only -1 shows as negative and only 0 as neutral; every other score, such as 1 or -2,
			// shows as positive.
			if(Score == -1)
				holder.RatingImage.setBackgroundResource(R.drawable.rating_negative);
			else if(Score == 0)
				holder.RatingImage.setBackgroundResource(R.drawable.rating_neutral);
			else
				holder.RatingImage.setBackgroundResource(R.drawable.rating_positive);
			
			holder.nick.setText(r.MemberAlias);
			holder.date.setText(Format.date(r.Date));
			
			// When the count field is empty, the count label, the count and the separator are
			// hidden and the description is shown in their place.
			if(holder.count.getText().toString().equals(""))
			{
				holder.lblCount.setVisibility(View.GONE);
				holder.count.setVisibility(View.GONE);
				holder.Sep.setVisibility(View.GONE);
				holder.Description.setVisibility(View.VISIBLE);
			}
			
			// The comment text is set for every row, whether or not the count block was swapped
			// out.
			holder.Description.setText(r.Comment);
		}
		catch(Exception ex)
		{
			//failed to load list entry
		}
		
	}

}
