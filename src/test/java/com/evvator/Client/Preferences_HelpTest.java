/*
 * Opens the help screen and walks its entries in one test. Legal information and customer care
 * load HTML data into webView1, which must match the current country's strings; the legal text
 * must also end with the app version. App feedback starts an intent whose EXTRA_INTENT is a mail
 * to the country's feedback address. Each document entry loads an address whose url query
 * parameter is read, and the page must contain the document's title as an h1.
 */
package com.evvator.Client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import all.com.qxl.Client.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Preferences_HelpTest {

	@Test
	public void everyHelpPageOpens() throws Exception {
		Screens.launchHome();
		Preferences_Help help = Screens.start(new Intent("com.evvator.client.HELP"));

		Preferences_MenuTest.click(help, "LegalInformation");
		// getLastLoadDataWithBaseURL returns what was passed to loadDataWithBaseURL, without any
		// rendering.
		String impressum = shadowOf(web(Screens.next(help), R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(impressum, impressum.startsWith(MainStatics.currentCountry.impressum) && impressum.endsWith("App version: 1.0"));
		Preferences_MenuTest.click(help, "CustomerCare");
		assertEquals(MainStatics.currentCountry.customerCarePhone,
				shadowOf(web(Screens.next(help), R.id.webView1)).getLastLoadDataWithBaseURL().data);

		Preferences_MenuTest.click(help, "AppFeedback");
		// The started intent wraps the mail in EXTRA_INTENT; the mail itself is checked.
		Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { MainStatics.currentCountry.appFeedbackLink }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application version: 1.0 (1)"));

		// Pairs of preference key and the heading its page must contain.
		String[][] documents = { { "Terms", "Terms and conditions" }, { "TermOfUse", "Terms of use" }, { "FeesRegulations", "Fees" },
				{ "PrivacyPolicy", "Privacy policy" }, { "ProhibitedProducts", "Prohibited items" } };
		for (String[] document : documents) {
			Preferences_MenuTest.click(help, document[0]);
			Uri shown = Uri.parse(shadowOf(web(Screens.next(help), R.id.webview)).getLastLoadedUrl());
			// through the documents viewer, which is given the page's address
			try (InputStream page = new URL(shown.getQueryParameter("url")).openStream()) {
				assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + document[1] + "</h1>"));
			}
		}
	}

	private static WebView web(Activity screen, int id) {
		return (WebView) screen.findViewById(id);
	}
}
