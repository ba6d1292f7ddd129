/*
 * Fills saved-search rows from a list of SearchOrder, showing each name and giving its delete icon
 * the caller's click listener. Rows are recycled, with a ViewHolder kept in each row's tag so
 * lookups happen only on first inflation.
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

import com.evvator.QxlSoapWrapper.Types.SearchOrder;

import java.util.List;

public class SearchOrderAdapter extends ArrayAdapter<SearchOrder> {
	private View.OnClickListener onDeleteItem;
	private List<SearchOrder> item;
	private Context context;
	
	public SearchOrderAdapter(Context context, View.OnClickListener onDeleteItem, List<SearchOrder> items) {
		super(context, R.layout.list_saved_searhces_row, items);
		this.onDeleteItem = onDeleteItem;
		this.item = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row whose tag already holds its ViewHolder.
		View v = convertView;
		ViewHolder holder = null;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			v = vi.inflate(R.layout.list_saved_searhces_row, null);
			
			holder = new ViewHolder();
            holder.title = (TextView)v.findViewById(R.id.observer_title);
            holder.delete = (ImageView)v.findViewById(R.id.observer_delete);
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
        SearchOrder o = item.get(position);
        // A null entry leaves the recycled row showing the title and tag of whatever it displayed
        // before.
        if (o != null) {
            holder.title.setText(o.Name);
            // The delete icon carries its SearchOrder as a tag, so the one shared listener can
            // tell which search to remove.
            holder.delete.setTag(o);
            holder.delete.setOnClickListener(onDeleteItem);
        }
        return v;
	}
	
	public static class ViewHolder {
        public TextView title;
        public ImageView delete;
    }

}
