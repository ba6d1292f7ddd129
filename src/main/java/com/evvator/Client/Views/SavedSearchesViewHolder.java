/*
 * Keeps the title and delete icon of one saved-search row, together with the list position set
 * through EndlessViewHolder.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SavedSearchesViewHolder implements EndlessViewHolder {
	private int position;
	public View v;
	public TextView auctionTitle;
	public ImageView cancel;

	public SavedSearchesViewHolder(View view) {
		v = view;
		auctionTitle = (TextView) view.findViewById(R.id.observer_title);
		cancel = (ImageView) view.findViewById(R.id.observer_delete);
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
