/*
 * Caches the views of one observer row, including a DynamicDateView and a delete button, and keeps
 * the row position for EndlessViewHolder.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ObserverViewHolder implements EndlessViewHolder 
{
	public View v;
	public TextView auctionTitle;
	public TextView bidprice;
	public TextView buynow;
	public DynamicDateView date;
	public Button cancel;
	public ImageView image;
	/**
	 * Position last passed to setPosition; 0 until then.
	 */
	private int position;

	/**
	 * The casts require that observer_date is a DynamicDateView and observer_delete is a Button;
	 * otherwise a ClassCastException is thrown.
	 */
	public ObserverViewHolder(View v)
	{
		this.v = v;
		auctionTitle = (TextView) v.findViewById(R.id.observer_title);
		bidprice = (TextView) v.findViewById(R.id.observer_bidprice);
		buynow = (TextView) v.findViewById(R.id.observer_buynow);
		date = (DynamicDateView) v.findViewById(R.id.observer_date);
		cancel = (Button) v.findViewById(R.id.observer_delete);
		image = (ImageView)v.findViewById(R.id.observer_image);
	}

	@Override
	public int getPosition() {
		return this.position;
	}

	@Override
	public void setPosition(int position) {
		this.position=position;
		
	}
}
