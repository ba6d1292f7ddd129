/*
 * Shows the customer-care screen: it logs an analytics page view, then renders the current
 * country's customerCarePhone text as HTML in the layout's WebView.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.os.Bundle;
import android.webkit.WebView;

import com.evvator.Client.Activities.MasterActivity;

public class Preferences_Help_CustomerCare extends MasterActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		reqTitle();
		super.onCreate(savedInstanceState);
		
		QXLAnalytics.getInstance().trackATPage(R.string.at_level2_static_pages, R.string.at_page_kundendienst, null);
		setContentView(R.layout.pref_help_customercare);
        Initialize();
        getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);

        WebView webview = (WebView)findViewById(R.id.webView1);
        // With the text/html MIME type, markup inside customerCarePhone is rendered, not shown
        // literally.
        webview.loadDataWithBaseURL(null, MainStatics.currentCountry.customerCarePhone, "text/html", "UTF-8", "about:blank");
	}
}
