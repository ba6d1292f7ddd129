/*
 * Category list adapter that fills each row with the category name, an optional item count and a
 * select control. The control carries the Category in its tag for the shared click listener.
 * Counts come from categoriesCount, which callers may set or replace at any time before rows are
 * drawn.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.view.View;

import com.evvator.QxlSoapWrapper.Types.Category;

import java.util.HashMap;
import java.util.List;

public final class EndlessCategoryAdapter extends EndlessAdapter<Category> 
{
	/**
	 * Maps category ID to a count; a missing map or a missing key shows no count.
	 */
	public HashMap<Integer, Integer> categoriesCount;
	private View.OnClickListener listenerChildrens;
	public EndlessCategoryAdapter(Context context, int resource,
			int textViewResourceId, List<Category> objects,
			View.OnClickListener listenerChildrens) {
		super(context, resource, textViewResourceId, objects, 
				CategoryViewHolder.class);

		this.listenerChildrens = listenerChildrens;
	}

	@Override
	public void populateLine(Context context, EndlessViewHolder eholder) {
		 
		CategoryViewHolder holder = (CategoryViewHolder) eholder;
		try
		{
			Category c = getItem(holder.getPosition());
			if (categoriesCount != null && categoriesCount.containsKey(c.ID))
			{
				// Renders a count such as 12 as "(12)".
				holder.count.setText("(" + String.valueOf(categoriesCount.get(c.ID)) + ")");
			}
			else
			{
				holder.count.setText("");
			}
			holder.categoryName.setText(c.Name);
			// The shared click listener reads the clicked Category back from this tag.
			holder.select.setTag(c);
			holder.select.setOnClickListener(listenerChildrens);
			holder.select.setVisibility(View.VISIBLE);
		}catch(Exception ex)
		{
		}
	}

}
