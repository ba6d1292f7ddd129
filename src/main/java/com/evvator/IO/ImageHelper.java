/*
 * Turns image request parameters into a URL and hands it to Universal Image Loader, which loads
 * the image into an ImageView with one shared set of options.
 */
package com.evvator.IO;

import all.com.qxl.Client.R;

import android.content.Context;
import android.widget.ImageView;

import ch.ricardo.core.util.LOG;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.Types.Auction;

public class ImageHelper {

	/**
	 * Shared by every displayImage call: the noimg_min drawable stands in for empty, failed and
	 * pending images, and results are cached in memory and on disk.
	 */
	public static DisplayImageOptions DisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.noimg_min).showImageOnFail(R.drawable.noimg_min)
			.showStubImage(R.drawable.noimg_min).cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * MainStatics.currentCountry must be set. The path is the url a caller set, else the partner's
	 * image base followed by the auction-specific image path.
	 */
	public static String getPath(Context context, AsyncImageLoaderParams ip) {
		if (ip.url != null)
			return ip.url;
		final StringBuilder sb = new StringBuilder();
		sb.append(MainStatics.getImagePath(MainStatics.currentCountry.PartnerID));
		sb.append(Auction.GetImagePath(ip.auctionNr, ip.imageIndex, ip.CurrentImagesVersion,
				MainStatics.currentCountry.CountryID, ip.size));
		return sb.toString();
	}

	public static void displayImage(Context context, AsyncImageLoaderParams ip, ImageView Imageview) {
		// Null arguments make this call a silent no-op; the ImageLoader singleton must already be
		// initialised, as that library requires.
		if (context == null || Imageview == null || ip == null)
			return;

		final String path = getPath(context, ip);
		LOG.d("Load Image", path);

		ImageLoader.getInstance().displayImage(path, Imageview, DisplayImageOptions);

	}

}
