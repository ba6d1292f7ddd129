/*
 * Fills saved-search rows with the search name and a cancel control that carries the SearchOrder
 * in its tag for the shared delete listener.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.view.View;

import com.evvator.QxlSoapWrapper.Types.SearchOrder;

import java.util.List;

public final class EndlessSavedSearchesAdapter extends EndlessAdapter<SearchOrder>
{
	public View.OnClickListener listenerDelete;
	public EndlessSavedSearchesAdapter(Context context, int resource,
			int textViewResourceId, List<SearchOrder> objects,
			View.OnClickListener listenerDelete
			) {
		super(context, resource, textViewResourceId, objects, SavedSearchesViewHolder.class);
		this.listenerDelete = listenerDelete;
	}

	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) {
		SavedSearchesViewHolder holder = (SavedSearchesViewHolder)eholder;
		try
		{
			SearchOrder a = getItem(holder.getPosition());
			holder.auctionTitle.setText(a.Name);
			// The listener reads the clicked search from this tag.
			holder.cancel.setTag(a);
			holder.cancel.setOnClickListener(listenerDelete);
		}
		catch (Exception ex)
		{
			//failed to load list entry
		}
	}
	
}
