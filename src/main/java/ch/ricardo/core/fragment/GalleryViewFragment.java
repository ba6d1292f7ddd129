/*
 * Shows one zoomable gallery image of an auction picture chosen by index. newInstance stores its
 * parameters both in fields and in the argument Bundle, and onCreateView reads them back from that
 * Bundle, so a fragment the system recreates from its arguments gets the same values. The image
 * address is the base url joined to the path from ImageUrl.getImagePath, and the shared
 * ImageLoader loads it into the ImageViewTouch with memory and disk caching.
 */
package ch.ricardo.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.ricardo.core.util.ImageUrl;
import ch.sollatra.core.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class GalleryViewFragment  extends Fragment{
	private int imageCount;
	private int currentImageVersion;
	private int auctionNr;
	private String url;
	private int index;
	private int countryNr;

	
	/**
	 * index is zero-based here; onCreateView passes index+1 to the path builder, so index 0 asks
	 * for picture 1.
	 */
	public static GalleryViewFragment newInstance(String url, int imageCount ,int imagesVersion,int auctionNr,int countryNr,int index) {
		GalleryViewFragment f = new GalleryViewFragment();
		
		f.imageCount = imageCount;
		f.currentImageVersion = imagesVersion;
		f.auctionNr=auctionNr;
		f.index=index;
		f.url=url;
		f.countryNr=countryNr;
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("imageCount", imageCount);
		args.putInt("imagesVersion", imagesVersion);
		args.putInt("auctionNr", auctionNr);
		args.putInt("countryNr", countryNr);
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.gallery_view_layout,container, false);
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString("url");
			imageCount = args.getInt("imageCount");
			currentImageVersion = args.getInt("imagesVersion");
			auctionNr = args.getInt("auctionNr");
			countryNr = args.getInt("countryNr");
			index = args.getInt("index");
		}
		
		this.setRetainInstance(false);
		ImageViewTouch view=(ImageViewTouch)rootView.findViewById(R.id.picture);
		
		final String imagePath = url+ImageUrl.getImagePath(auctionNr, index+1, currentImageVersion, countryNr,  1);
		view.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(imagePath, view, new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build());
		
		
		return rootView;
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    // stop() acts on the ImageLoader singleton, so stopping one fragment also halts loads
	    // started by any other user of getInstance.
	    ImageLoader.getInstance().stop();
	}
}
