/*
 * Shows an article's HTML description in a WebView under the article title and thumbnail. onCreate
 * reads the description and four article fields from the saved state when present, otherwise from
 * the intent. It then removes the [personalauctionspage] marker and loads the result with built-in
 * zoom controls. onSaveInstanceState stores the same five keys, so the screen can rebuild itself
 * after being recreated. Tapping the title or the image finishes the activity.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;

public class View_Item_Description extends MasterActivity implements View.OnClickListener {
	private WebView webview;
	private String description;
	private int articleNr;
	private String articleTitle;
	private int articleImagesCount;
	private int articleCurrentImagesVersion;
	
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		}		
	};

	/**
	 * Set on both the title and the image, so either tap closes the screen.
	 */
	public void onClick(View arg0) {
		finish();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read back in onCreate.
		outState.putString("description", description);		
		outState.putInt("articleNr", articleNr);
		outState.putInt("imagesCount", articleImagesCount);
		outState.putInt("currentImagesVersion", articleCurrentImagesVersion);
		outState.putString("title", articleTitle);
	}

	public void onCreate(Bundle savedInstanceState) {

		reqTitle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_item_description);

		this.Initialize();

		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		
		Intent intent = this.getIntent();

		// Saved state takes priority over the intent; missing intent ints default to 0.
		if (savedInstanceState != null) {
			description = savedInstanceState.getString("description");
			articleNr = savedInstanceState.getInt("articleNr");
			articleTitle = savedInstanceState.getString("title");
			articleImagesCount = savedInstanceState.getInt("imagesCount");
			articleCurrentImagesVersion = savedInstanceState.getInt("currentImagesVersion");
		} else {			
			// A missing extra leaves description null, and the replace further down needs a value.
			description = getIntent().getStringExtra("description");
			articleNr = intent.getIntExtra("articleNr", 0);
			articleTitle = intent.getStringExtra("title");
			articleImagesCount = intent.getIntExtra("imagesCount", 0);
			articleCurrentImagesVersion = intent.getIntExtra("currentImagesVersion", 0);
		}
		
		// analytics
		analytics.trackPage("/ViewItem/Description", "articleNr=" + articleNr);


		// strip the personal auctions page placeholder
		description = description.replace("[personalauctionspage]","");
		
		// With a null base URL, relative links and images in the markup have no site to resolve
		// against; about:blank is recorded as the history URL.
		webview = (WebView) findViewById(R.id.webView);        
		// The description is passed to the WebView as is, so its original markup is rendered.
		webview.loadDataWithBaseURL(null, description, "text/html", "UTF-8", "about:blank");
		// Turns on the WebView's built-in zoom controls for the loaded description.
		webview.getSettings().setBuiltInZoomControls(true);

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
	}
}
