/*
 * Gallery thumbnail view that inflates gallery_item into itself and shows a selection indicator
 * when it is built as selected. It tags itself with the id of the given LoadableImageItem, which
 * must not be null because init reads it.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GalleryItemView extends LinearLayout {

	ImageView thumbnail;
	ImageView mIndicatorImage;
	/**
	 * Fixed at construction; nothing shown here changes it afterward.
	 */
	boolean isSelected = false;
	LoadableImageItem mLoadableItem;

	public GalleryItemView(Context context, LoadableImageItem category) {
		super(context);
		isSelected = false;
		mLoadableItem = category;
		init();
	}

	public GalleryItemView(Context context, LoadableImageItem category, boolean selected) {
		super(context);
		isSelected = selected;
		mLoadableItem = category;
		init();
	}

	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gallery_item, this, true);
		mIndicatorImage = (ImageView) findViewById(R.id.gallery_item_indicator);
		// INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected items
		// have the same size.
		mIndicatorImage.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

		thumbnail = (ImageView) findViewById(R.id.gallery_item_thumbnail);
		// Tag holds the item id so click handlers can tell which item was touched.
		setTag(mLoadableItem.id);
	}
}
