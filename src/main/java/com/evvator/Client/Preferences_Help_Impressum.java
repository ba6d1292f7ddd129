/*
 * Shows the legal-notice screen: it logs an analytics page view, then renders the current
 * country's impressum HTML in a WebView with the app's versionName appended after two line breaks.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.evvator.Client.Activities.MasterActivity;

public class Preferences_Help_Impressum extends MasterActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		reqTitle();
		super.onCreate(savedInstanceState);
		
		QXLAnalytics.getInstance().trackATPage(R.string.at_level2_static_pages, R.string.at_page_impressum, null);
	
		setContentView(R.layout.pref_help_impressum);
        Initialize();
        getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);

        PackageInfo pinfo;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, onCreate returns before anything is loaded, so the
			// WebView stays empty.
			return;
		}

        WebView webview = (WebView)findViewById(R.id.webView1);
        webview.loadDataWithBaseURL(null, MainStatics.currentCountry.impressum + "<br /><br />App version: " + pinfo.versionName, "text/html", "UTF-8", "about:blank");
	}
}
