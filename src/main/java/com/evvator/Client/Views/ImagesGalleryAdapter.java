/*
 * Lists gallery thumbnails, one per AsyncImageLoaderParams entry, and keeps the bitmaps delivered
 * to onWsResult. Until a slot holds a bitmap, getView passes that slot's parameters to
 * ImageHelper.displayImage. After that it shows the stored bitmap, and listPosition ties each
 * result back to its slot.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;

public class ImagesGalleryAdapter extends BaseAdapter implements AsyncTaskResult
{
	private Context mContext;
	private AsyncImageLoaderParams[] mParams;
	private Bitmap[] mImages;
	
	public ImagesGalleryAdapter(Context c, AsyncImageLoaderParams[] param)
	{
		mContext = c;
		mParams = param;
		// One slot per parameter entry, null until a result arrives; the array length is what
		// getCount reports.
		mImages = new Bitmap[mParams.length];
	}

	@Override
	public int getCount() {
		return mImages.length;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View Holder used when rendering an image thumbnail
	 */
	private class Holder
	{
		public View v;
		public LinearLayout layout;
		public ImageView img;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Holder holder;
		if(v == null)
        {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.view_item_images_thumb, null);
            holder = new Holder();
            holder.v = v;
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.layout = (LinearLayout) v.findViewById(R.id.layout);
            v.setTag(holder);
        }
		else
			holder = (Holder)v.getTag();
		
		try
		{
			// Reset on every bind because a recycled view may keep an earlier background.
			holder.layout.setBackgroundResource(R.drawable.gallery_unselected_default);
			if(mImages[position] == null)
			{
				// For position 3, a result carrying this listPosition is later stored in
				// mImages[3].
				mParams[position].img = holder.img;
				mParams[position].listPosition = position;
				ImageHelper.displayImage(mContext, mParams[position], holder.img);
			}
			else
				holder.img.setImageBitmap(mImages[position]);
		}
		catch(Exception e){}
		return holder.v;
	}

	@Override
	public void onWsCancelled() {	
	}

	@Override
	public void onWsResult(Object data) {
		AsyncImageLoaderParams p = (AsyncImageLoaderParams)data;
		// A null result or a missing image leaves the slot null, so the next getView for that
		// position calls displayImage again.
		if(p !=null && p.image != null)
		{		
			mImages[p.listPosition] = p.image;
		}
	}
}
