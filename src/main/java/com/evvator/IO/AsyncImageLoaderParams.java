/*
 * Holds one image request's inputs, with imageIndex starting at 1, and sorts requests by list
 * position.
 */
package com.evvator.IO;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class AsyncImageLoaderParams implements Comparable, Cloneable {

	public String url = null;
	public Integer auctionNr = 0;
	public Integer imageIndex;
	public Integer CurrentImagesVersion;
	public boolean hasImage = false;
	public ImageView img = null;
	public Integer size = 0;
	public Integer listPosition = 0;
	public Bitmap image;
	public Object tag;

	public AsyncImageLoaderParams() {
		imageIndex = 1;
	}

	/**
	 * The argument is cast, so a non-params object throws ClassCastException, and a null
	 * listPosition throws NullPointerException.
	 */
	@Override
	public int compareTo(Object another) {
		return listPosition
				.compareTo(((AsyncImageLoaderParams) another).listPosition);
	}

}
