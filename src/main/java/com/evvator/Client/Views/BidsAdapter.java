/*
 * Shows bid-history rows: a success or unsuccess icon, the bidder's nick, formatted price,
 * quantity and date. Each row's views are looked up once and kept in a ViewHolder stored as the
 * view's tag.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.BidHistory;

import java.util.List;

public class BidsAdapter extends ArrayAdapter<BidHistory> {

	public BidsAdapter(Context context, int resource, int textViewResourceId,
			List<BidHistory> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder; 
        
		// A reused convertView is assumed to carry the ViewHolder set when it was inflated here.
		if (convertView == null) {
			LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.view_item_bids_line, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
		} 
        else {
        	holder = (ViewHolder) convertView.getTag();
        }

		BidHistory item = getItem(position);
		// Only Actif == 1 gets the success icon; any other value, 0 included, shows unsuccess.
		if (item.Actif == 1) {
			holder.image.setImageResource(R.drawable.success);
		}
		else {
			holder.image.setImageResource(R.drawable.unsuccess);
		}
		holder.nick.setText(item.Nick);
		holder.price.setText(Format.price(item.Prix));
		holder.qty.setText(Integer.toString(item.Qt));
		holder.date.setText(Format.date(item.DateE));
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycling skips findViewById; v keeps the row's root view.
	 */
	private class ViewHolder {
		public ImageView image;
		public View v;
		public TextView nick;
		public TextView price;
		public TextView qty;
		public TextView date;
		public ViewHolder(View v) {
			this.v = v;
			image = (ImageView)v.findViewById(R.id.BidsLineImg);
			nick = (TextView)v.findViewById(R.id.BidsLineNick);
			price = (TextView)v.findViewById(R.id.BidsLinePrice);
			qty = (TextView)v.findViewById(R.id.BidsLineQty);
			date = (TextView)v.findViewById(R.id.BidsLineDate);
		}
	}
}
