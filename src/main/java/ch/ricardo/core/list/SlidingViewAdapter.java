/*
 * Abstract list adapter that inflates one given row layout and hands each row to initView for
 * binding. It keeps the item list and a position-keyed SparseArray of ViewFlipper rows, which
 * SwipePullToRefreshListView reads to flip rows open and closed.
 */
package ch.ricardo.core.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public abstract class SlidingViewAdapter<T> extends ArrayAdapter<T>{

	protected Context context;
	private final int resourceLayoutId;
	private final List<T> items;
	private final SparseArray<ViewFlipper> flippers=new SparseArray<ViewFlipper>();
	private SparseArray<String> txtHeaders;

	public SlidingViewAdapter(Context context,int resourceLayoutId,List<T> items) {
		this(context, resourceLayoutId, items, null);
	}
	public SlidingViewAdapter(Context context,int resourceLayoutId) {
		this(context, resourceLayoutId, new ArrayList<T>(), null);
	}

	public SlidingViewAdapter(Context context, int resourceLayoutId,List<T> items, SparseArray<String> txtHeaders) {
		// Resource id 0 is passed because getView inflates resourceLayoutId itself; the same items
		// list is handed to ArrayAdapter, so changes made through getItems() are what getItem and
		// getCount see.
		super(context, 0, 0, items);
		this.context= context;
		this.resourceLayoutId=resourceLayoutId;
		this.items=items;
		this.txtHeaders=txtHeaders;
		this.setNotifyOnChange(true);
	}
	
	public void deleteByLocation(int location) {
		items.remove(location);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		// A recycled row still holds the previous item's state, so initView must reset everything
		// it sets.
		if (convertView != null) {
			result=convertView;
		}else{
			result = LayoutInflater.from(getContext()).inflate(resourceLayoutId, null,
					false);
		}
		
	    T item = getItem(position);
		initView(result, item,position);
		
		return result;

	}

	public abstract void initView(View result, T item,int orgPos);

	public SparseArray<ViewFlipper> getFlippers() {
		return flippers;
	}
	public List<T> getItems() {
		return items;
	}
}
