/*
 * Horizontally scrolling strip of thumbnails, built from a list of image-loader requests. init
 * inflates loadable_gallery and finds the scroll view and the item container; populateGallery then
 * clears the container and adds one GalleryItemView per request. Each item forwards clicks with
 * its own request to the listener, and its thumbnail is loaded through ImageHelper. Calling
 * populateGallery again replaces every item.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;

import java.util.ArrayList;

public class GalleryLoadableLayout extends RelativeLayout {

	/**
	 * Receives the request of the thumbnail that was tapped.
	 */
	public interface OnGalleryItemClickListener {
		void onGalleryItemClick(AsyncImageLoaderParams params);
	}
	
	/**
	 * Used as a negative left margin in density-independent pixels so neighbouring items overlap.
	 */
	private static final int GALLERY_ITEM_MARGIN = 15;

	private AsyncImageLoaderParams[] mParams;
	protected RelativeLayout.LayoutParams mLayoutParams;
	protected GalleryItemView mCurrentItem;

	protected LinearLayout mItemsHolder;
	private HorizontalScrollView mScroll;
	ArrayList<LoadableImageItem> mLoadItems = new ArrayList<LoadableImageItem>();

	public GalleryLoadableLayout(Context context) {
		super(context);
		init();
	}

	public GalleryLoadableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GalleryLoadableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	int i = 0;

	/**
	 * Each item is 50 by 30 dp with a 15 dp negative left margin; at density 2.0 that is 100 by 60
	 * px with a left margin of -30.
	 */
	public void populateGallery(AsyncImageLoaderParams[] params, final OnGalleryItemClickListener mListener) {
		mItemsHolder.removeAllViews();
		GalleryItemView v;
		mParams = params;

		// One LoadableImageItem is shared by every item view, so all items carry the same tag.
		LoadableImageItem tc2 = new LoadableImageItem();
		float scale = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (50 * scale),
				(int) (30 * scale));
        lp.leftMargin = -(int) (GALLERY_ITEM_MARGIN * scale);
        
		for (final AsyncImageLoaderParams p : mParams) {
			
			mLayoutParams = new RelativeLayout.LayoutParams(50, 30);
			mLayoutParams.setMargins(GALLERY_ITEM_MARGIN, 0, GALLERY_ITEM_MARGIN, 0);

			v = new GalleryItemView(getContext(), tc2);
			// The final loop variable p is captured, so each item reports its own request.
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onGalleryItemClick(p);
				}
			});
			mItemsHolder.addView(v, lp);
			ImageHelper.displayImage(getContext(), p, v.thumbnail);
		}

	}

	/**
	 * Called from every constructor, so mItemsHolder is ready before populateGallery can run.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loadable_gallery, this, true);
		mLayoutParams = new RelativeLayout.LayoutParams(50, 30);
		mLayoutParams.setMargins(GALLERY_ITEM_MARGIN, 0, GALLERY_ITEM_MARGIN, 0);
		mScroll = (HorizontalScrollView) findViewById(R.id.gallery_holder);
		mScroll.setSmoothScrollingEnabled(true);
		mItemsHolder = (LinearLayout) findViewById(R.id.category_item_holder);
	}

}
