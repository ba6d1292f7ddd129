package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser: loads the intent's data URL into a WebView. Links followed inside the page stay
 * in the same WebView.
 */
public class WebBrowserActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_browse_layout);

		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		// Without data there is nothing to show and the page stays blank.
		if (getIntent().getData() != null)
			webview.loadUrl(getIntent().getData().toString());
	}
}
