/*
 * Holds the views of one category row, looked up once from the row view, and the list position
 * that EndlessViewHolder lets callers read and set. hasSubcats is not looked up by the
 * constructor.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryViewHolder implements EndlessViewHolder {
		public ImageView hasSubcats;
		public TextView categoryName;
		public TextView count;	
		public Button select;
		public View v;

		public CategoryViewHolder(View v) {
			this.v = v;
			categoryName = (TextView)v.findViewById(R.id.category_name);
			count = (TextView)v.findViewById(R.id.count);
			select = (Button)v.findViewById(R.id.select);
		}

		/**
		 * Starts at 0 until setPosition is called.
		 */
		private int position;

		@Override
		public int getPosition() {
			return position;
		}

		@Override
		public void setPosition(int position) {
			this.position = position;
		}
	}
