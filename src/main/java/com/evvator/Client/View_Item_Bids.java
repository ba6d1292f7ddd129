/*
 * Shows an article's bid history as a list under its title and thumbnail, with a count line below.
 * onCreate takes the bids and article fields from the saved state when there is one, otherwise
 * from the launching intent, and onSaveInstanceState writes the same five keys back. The bids are
 * sorted in reverse natural order, then bids with Actif equal to 1 are moved to the front before
 * BidsAdapter receives the list. Tapping the title or the image closes the screen.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.BidsAdapter;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.Types.BidHistory;

import java.util.ArrayList;
import java.util.Collections;

public class View_Item_Bids extends MasterActivity implements View.OnClickListener {

	/**
	 * Both the intent extra and the saved state must hold an ArrayList of BidHistory under "bids";
	 * the cast is unchecked.
	 */
	private ArrayList<BidHistory> bids;
	private int articleNr;
	private String articleTitle;
	private int articleImagesCount;
	private int articleCurrentImagesVersion;
	
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		reqTitle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_item_bids);

		this.Initialize();

		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		
		Intent intent = this.getIntent();

		// Saved state takes priority over the intent, so a recreated activity keeps its data;
		// missing intent ints default to 0.
		if (savedInstanceState != null) {
			bids = (ArrayList<BidHistory>)savedInstanceState.getSerializable("bids");
			articleNr = savedInstanceState.getInt("articleNr");
			articleTitle = savedInstanceState.getString("title");
			articleImagesCount = savedInstanceState.getInt("imagesCount");
			articleCurrentImagesVersion = savedInstanceState.getInt("currentImagesVersion");
		} else {			
	        bids = (ArrayList<BidHistory>)intent.getSerializableExtra("bids");
	        articleNr = intent.getIntExtra("articleNr", 0);
			articleTitle = intent.getStringExtra("title");
			articleImagesCount = intent.getIntExtra("imagesCount", 0);
			articleCurrentImagesVersion = intent.getIntExtra("currentImagesVersion", 0);
		}

		// newest first, active (winning) bids moved to the top
		Collections.sort(bids, Collections.reverseOrder());
		// The sort needs a non-null bids list, and its reverse order comes from BidHistory's own
		// ordering.
		ArrayList<BidHistory> winnings = new ArrayList<BidHistory>();
		for (BidHistory bid : bids)
			if (bid.Actif == 1)
				winnings.add(bid);

		// Each winning bid is removed and reinserted at index 0, so their order flips: sorted [A,
		// B*, C*] becomes [B*, A, C*], then [C*, B*, A]; remove drops the first element equal to
		// the bid.
		for (BidHistory bid : winnings) {
			bids.remove(bid);
			bids.add(0, bid);
		}
		
		analytics.trackPage("/ViewItem/BidList", "articleNr=" + articleNr);
		
		// The adapter gets the reordered list itself.
		BidsAdapter adap = new BidsAdapter(this, 0, 0, bids);

		ListView BidsList = (ListView)findViewById(R.id.BidsList);
		BidsList.setAdapter(adap);

		
		final TextView ViewItemTitle = (TextView) findViewById(R.id.ViewItemTitle);
		ViewItemTitle.setText(articleTitle);
		ViewItemTitle.setOnClickListener(this);
		
		ImageView imageView = (ImageView) findViewById(R.id.ViewItemImg);
		imageView.setOnClickListener(this);
		// A load starts only when there is at least one image; otherwise the placeholder is shown.
		if (articleImagesCount > 0) {
			AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
			asyncLoaderParams.auctionNr = articleNr;
			asyncLoaderParams.CurrentImagesVersion = articleCurrentImagesVersion;
			asyncLoaderParams.hasImage = true;
			asyncLoaderParams.img = imageView;
			ImageHelper.displayImage(this, asyncLoaderParams, imageView);			
		} else {
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.noimg_min));
			// setOnClickListener above made the view clickable, so this turns the tap off again
			// for the placeholder.
			imageView.setClickable(false);
		}
				
		TextView Misc = (TextView) findViewById(R.id.Misc);
		// Counts every bid, winning ones included: 5 bids give 5 followed by the label.
		Misc.setText(bids.size() + " " + getString(R.string.BidsLblCount));

	}

	public void onSaveInstanceState(Bundle b) {
		super.onSaveInstanceState(b);
		b.putSerializable("bids", bids);
		b.putInt("articleNr", articleNr);
		b.putInt("imagesCount", articleImagesCount);
		b.putInt("currentImagesVersion", articleCurrentImagesVersion);
		b.putString("title", articleTitle);
	}

	/**
	 * Shared by the title and the image; a tap on either ends the activity.
	 */
	public void onClick(View arg0) {
		finish();
	}
}
