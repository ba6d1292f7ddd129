package com.evvator.Client.Views;

import android.graphics.Bitmap;

/**
 * View item for Auction_Picture to be displayed in the images thumbnails gallery
 *
 */
public class LoadableImageItem
{
	/**
	 * Plain data holder whose fields are set directly by callers.
	 */
	public int id;
	public boolean isDefault;
	public Bitmap thumbnail;
}
