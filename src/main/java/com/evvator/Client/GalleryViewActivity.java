/*
 * Shows one auction's images in a swipeable ViewPager fed by GalleryViewFragmentAdapter. A label
 * shows the current page as "n from total". The image count, auction number, image version and
 * start page are taken from saved state when present, otherwise from the launching intent's
 * extras. They are written back on save, so the gallery reopens on the page that was showing.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import ch.ricardo.core.adapter.GalleryViewFragmentAdapter;

/**
 * class: GalleryViewActivity<br>
 * Gallery View Activity
 */
public class GalleryViewActivity extends FragmentActivity {

	private int imageVersion;
	/**
	 * Zero-based page shown; the start page passed to setCurrentItem, and updated on each page
	 * change.
	 */
	private int index;
	private TextView imageCount;
	private int imagesCount;
	private int auctionNr;
	/**
	 * Used only for the label: zero-based when read in onCreate, where one is added, but one-based
	 * after onPageSelected.
	 */
	private int firstPosition = 0;
	private ViewPager mPager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_view_layout);
		// display the image count
		imageCount = (TextView) findViewById(R.id.ViewItemImageCount);
		mPager = (ViewPager) findViewById(R.id.pager);

		Bundle extras = getIntent().getExtras();

		// Saved state takes priority over the extras so a recreated activity keeps the current
		// page; any missing key reads as 0.
		if (savedInstanceState != null) {
			imagesCount = savedInstanceState
					.getInt("imagesCount");
			auctionNr = savedInstanceState
					.getInt("auctionNr");
			imageVersion = savedInstanceState
					.getInt("CurrentImagesVersion");
			index = savedInstanceState
					.getInt("index");
			firstPosition = savedInstanceState
					.getInt("index");
		} else if (extras != null) {
			imagesCount = extras
					.getInt("imagesCount");
			auctionNr = extras
					.getInt("auctionNr");
			imageVersion = extras
					.getInt("CurrentImagesVersion");
			index = extras
					.getInt("index");
			firstPosition = extras
					.getInt("index");
		}

		// instantiate the fragment adapter
		GalleryViewFragmentAdapter mAdapter = new GalleryViewFragmentAdapter(
				getSupportFragmentManager(),
				getString(R.string.gallery_image_url), auctionNr, imagesCount,
				MainStatics.currentCountry.CountryID, imageVersion);

		mPager.setAdapter(mAdapter);
		// set the first position
		mPager.setCurrentItem(index);
		// set the initial text <1 from 4>
		imageCount.setText(String.valueOf(firstPosition + 1) + " "
				+ getString(R.string.gallery_from) + " "
				+ String.valueOf(imagesCount));

		// set the listener to handle the position event
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Here firstPosition becomes one-based (page 0 gives 1). index follows the
				// selected page, so onSaveInstanceState stores the page currently shown.
				index = position;
				firstPosition = position + 1;
				imageCount.setText(String.valueOf(firstPosition) + " "
						+ getString(R.string.gallery_from) + " "
						+ String.valueOf(imagesCount));
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Writes the same four keys that onCreate reads back, with index holding the page currently
	 * shown.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putInt("imagesCount", imagesCount);
			outState.putInt("auctionNr", auctionNr);
			outState.putInt("CurrentImagesVersion",
					imageVersion);
			outState.putInt("index", index);
		}
	}
}
