/*
 * Wraps the shared analytics tracker. The constructor starts it and sets partner, language and
 * customer variables from the current country and login state. trackPage records page views and
 * remembers the section, and trackEvent files each event under that remembered section.
 */
package com.evvator.Client.Utils;

import all.com.qxl.Client.R;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

public final class GoogleAnalytics  {
	
	GoogleAnalyticsTracker tracker;
	
	String lastPage;
	
	public GoogleAnalytics(Context c) {
		tracker = GoogleAnalyticsTracker.getInstance();
		
		// Start the tracker in manual dispatch mode...
		tracker.start(c.getString(R.string.analytics_ua),c);
		
		
		tracker.setCustomVar(1, "PartnerNr", Integer.toString(MainStatics.currentCountry.PartnerID), 1);
		tracker.setCustomVar(2, "Language", MainStatics.currentCountry.Culture , 1);
		// A logged-out user is recorded as customer 0; the value is read once, when this object is
		// built.
		tracker.setCustomVar(3, "CustomerNr", (AccountServiceClient.isLogged()?Integer.toString(AccountServiceClient.loggedAccount.iD):"0") , 2);
	}
	
	public void trackPage(String section, String... keys) {
		// Builds section?key1&key2…; trackPage("Search", "q=bike", "p=2") tracks
		// "Search?q=bike&p=2", and with no keys only the section is tracked.
		StringBuilder s = new StringBuilder(section);
		if (keys != null && keys.length != 0) {
			s.append('?');
			s.append(keys[0]);
			for (int i = 1; i < keys.length; i++) {
				s.append('&');
				s.append(keys[i]);
			}
		}
		lastPage = section;
		tracker.trackPageView(s.toString());
	}
	
	public void trackEvent(String section, String categorie, int value) {
		// The section of the latest trackPage call is used as the event category; it is null until
		// a page has been tracked.
		tracker.trackEvent(lastPage, section, categorie, value);
	}
	
	public void dispatch() {
		// Needed in manual dispatch mode to send the queued hits.
		tracker.dispatch();
	}
	
	public void close() {
		tracker.stop();
	}
}
