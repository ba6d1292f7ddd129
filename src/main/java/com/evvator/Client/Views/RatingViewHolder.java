/*
 * Keeps the child views of one rating list row, looked up once in the constructor so an adapter
 * can refill a recycled row without searching again. It also records which list position the row
 * currently shows, through EndlessViewHolder.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RatingViewHolder implements EndlessViewHolder {
	/**
	 * The list position last given by setPosition; it starts at 0.
	 */
	private int position;
	public View v;
	public TextView nick;
	public TextView ido;
	public TextView count;
	public TextView date;
	public TextView price;
	public TextView title;
	public TextView lblCount;
	public TextView Sep;
	public TextView Description;
	public ImageView RatingImage;

	/**
	 * The view must be inflated from a layout holding these ids; findViewById returns null for any
	 * id it lacks.
	 */
	public RatingViewHolder(View _v) {
		v = _v;
		// add the elements in a variable to find them later. 
		nick = (TextView)_v.findViewById(R.id.RatingNick);
		ido = (TextView)_v.findViewById(R.id.RatingIDO);
		count = (TextView)_v.findViewById(R.id.RatingCount);
		date = (TextView)_v.findViewById(R.id.RatingDate);
		price = (TextView)_v.findViewById(R.id.RatingPrice);
		title = (TextView)_v.findViewById(R.id.RatingTitle);
		lblCount = (TextView)_v.findViewById(R.id.RatingLblCount);
		Sep = (TextView)_v.findViewById(R.id.RatingSep);
		Description = (TextView)_v.findViewById(R.id.RatingDescription);
		RatingImage = (ImageView)_v.findViewById(R.id.RatingImage);		
	}
	@Override
	public int getPosition() {
		return position;
	}
	@Override
	public void setPosition(int position) {
		this.position = position;
	}

}
