/*
 * Feeds a view pager with one gallery fragment per image. getCount reports imagesCount pages, and
 * getItem builds each page's fragment from the shared url, auction, country and image-version
 * values plus that page's position. setCount changes the page total and then calls
 * notifyDataSetChanged so the pager asks getCount again.
 */
package ch.ricardo.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ch.ricardo.core.fragment.GalleryViewFragment;

public class GalleryViewFragmentAdapter extends FragmentStatePagerAdapter {

	protected static final int[] ICONS = new int[] {
	};
	String url;
	int imagesCount;
	int currentImagesVersion;
	int auctionNr;
	int countryNr;

	public GalleryViewFragmentAdapter(FragmentManager fm, String url, int auctionNr,  int imagesCount, int countryNr, int currentImagesVersion) {
		super(fm);
		this.auctionNr = auctionNr;
		this.imagesCount = imagesCount;
		this.currentImagesVersion = currentImagesVersion;
		this.url = url;
		this.countryNr = countryNr;
	}

	@Override
	public Fragment getItem(int position) {
		
		// A fresh fragment is built for each requested position. Only the position differs between
		// pages, so every fragment points at the same auction and image version.
		return GalleryViewFragment.newInstance(url, imagesCount,  currentImagesVersion, auctionNr, countryNr, position);
	}


	@Override
	public int getCount() {
		return imagesCount;
	}

	
	@Override
	public CharSequence getPageTitle(int position) {
		return "test";
	}

	/**
	 * Set the images count of the gallery
	 * 
	 * @param imagesCount
	 */
	public void setCount(int imagesCount) {
		
			// Values outside 1 to 10 are ignored without notice. For example, setCount(0) or
			// setCount(12) keeps the old count and triggers no refresh.
			if (imagesCount > 0 && imagesCount <= 10) {
				this.imagesCount = imagesCount;
				notifyDataSetChanged();
			}
	}



}
