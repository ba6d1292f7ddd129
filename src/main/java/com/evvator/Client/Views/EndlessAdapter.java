/*
 * Base list adapter for paged lists that asks for more rows as the user scrolls toward the end.
 * getView inflates each row, attaches a view holder built by reflection from holderClass's
 * constructor that takes a View, records the row position on it and hands it to the subclass's
 * populateLine. When the row 10 before the last is shown, it sets the loading flag and calls the
 * background loader; the loader side is expected to call stopLoading, which clears the flag and
 * can mark the end so no further pages are requested. init resets both flags for a fresh list.
 */
package com.evvator.Client.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EndlessAdapter<EndlessItem> extends ArrayAdapter<EndlessItem> {

	public static final int DATE_FULL = 0;
	public static final int DATE_DIFF = 1;	
	protected EndlessBackgroundLoader mLoader;
	/**
	 * Keeps a second request from starting while one page is still being fetched.
	 */
	protected AtomicBoolean loading = new AtomicBoolean();
	protected AtomicBoolean endReached;
	protected EndlessItem loadingObject;
	protected int LineLayoutID;
	/**
	 * Must have a public constructor that takes a single View; otherwise getView returns the row
	 * without a holder.
	 */
	protected Class<EndlessViewHolder> holderClass;
	public EndlessAdapter(Context context, int resource, int textViewResourceId, 
			List<EndlessItem> objects,
			Class holderClass
			) {
		super(context, resource, textViewResourceId, objects);
		loading.set(false);
		endReached = new AtomicBoolean();
		endReached.set(false);
		this.holderClass = holderClass;
		LineLayoutID = resource;
	}

	public void init()
	{
		loading.set(false);
		endReached.set(false);
	}
	
	public final void setBackgroundLoader(EndlessBackgroundLoader loader)
	{
		mLoader = loader;
	}
	
	/**
	 * Once the end has been reached, later calls do nothing; passing false re-enables paging for
	 * the next trigger.
	 */
	public final void stopLoading(boolean end)
	{
		if (!endReached.get())
		{
			endReached.set(end);
			loading.set(false);
			remove(loadingObject);
		}
	}
	
	public abstract void populateLine(Context context, EndlessViewHolder holder);
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Context context = getContext();
		// Recycled views keep the holder set in their tag, so reflection runs only for newly
		// inflated rows.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(LineLayoutID, null);
			
			try
			{
				Constructor<EndlessViewHolder> ctor = holderClass.getConstructor(View.class);
				EndlessViewHolder view;
				view = ctor.newInstance(convertView);
				convertView.setTag(view);
			}
			catch (Exception ex)
			{
				// On reflection failure the untagged row is returned unfilled.
				return convertView;
			}
		}
		// start loading the next page when the line 10 before the end is shown
		if (mLoader != null && 
				position == getCount() -1 - 10 &&
				!loading.get() &&
				!endReached.get()
			) {
			loading.set(true);
			mLoader.loadItems();
		} 
				
		EndlessViewHolder holder = (EndlessViewHolder)convertView.getTag();
		holder.setPosition(position);
		populateLine(context, holder);
		return convertView;
	}
	
}
