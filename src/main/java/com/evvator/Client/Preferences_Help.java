/*
 * Builds the help screen from the help preference XML and attaches a click handler to each entry.
 * Legal information and customer care open in-app activities. App feedback builds a plain-text
 * send intent filled in with app and device details. The document entries (fees, privacy,
 * prohibited products, terms, terms of use) open a URL from MainStatics.currentCountry in
 * WebBrowserActivity, either directly or wrapped in the Google Docs viewer. The country fields are
 * read when an entry is clicked, not when the screen is created.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * Holds no fields: every value it uses comes from the inflated help XML, string resources or
 * MainStatics.currentCountry.
 */
public class Preferences_Help extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// Must run before any findPreference call, because the lookups below search the hierarchy
		// this inflates.
		addPreferencesFromResource(R.xml.help);

		// set handlers for preference elements
		Preference pref = findPreference("LegalInformation");
		// LegalInformation, AppFeedback, CustomerCare and Terms are used without a null check, so
		// the help XML must define all four keys or onCreate throws.
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				QXLAnalytics.getInstance().trackATPage(R.string.at_level2_static_pages, R.string.at_page_rechliches, null);
				Intent i = new Intent(Preferences_Help.this, Preferences_Help_Impressum.class);
				// Request code 0 is passed, and this class defines no onActivityResult, so nothing
				// reads a result from the impressum screen.
				startActivityForResult(i, 0);
				return true;
			}
		});

		pref = findPreference("AppFeedback");
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{

				QXLAnalytics.getInstance().trackATPage(R.string.at_level2_static_pages, R.string.at_page_feedback, null);

				// The template is expected to hold #AppVersion# and #SysVersion# tokens;
				// String.replace swaps every occurrence and leaves a template without them
				// unchanged.
				String content = getString(R.string.HelpAppFeedbackContent);

				PackageInfo pinfo;
				try
				{
					pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// If the package lookup fails, the click still counts as handled but no
					// message is composed.
					return true;
				}
				// Example: versionName 2.1 and versionCode 21 put "2.1 (21)" in place of
				// #AppVersion#.
				content = content.replace("#AppVersion#", pinfo.versionName + " (" + pinfo.versionCode + ")");
				// Gives the form "codename (release, incremental) on manufacturer product
				// (model)", e.g. "REL (4.4.2, 1234) on maker prod (model)".
				content = content.replace("#SysVersion#", Build.VERSION.CODENAME + " (" + Build.VERSION.RELEASE + ", " + Build.VERSION.INCREMENTAL + ")" + " on " + Build.MANUFACTURER + " " + Build.PRODUCT + " (" + Build.MODEL + ")");

				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// EXTRA_EMAIL takes a String array, so the single feedback address from the
				// country settings is wrapped in one.
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { MainStatics.currentCountry.appFeedbackLink });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.HelpAppFeedbackSubject));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);

				// The chooser lets the user pick any app that handles plain-text ACTION_SEND
				// instead of a fixed default.
				startActivity(Intent.createChooser(emailIntent, ""));

				return true;
			}
		});

		pref = findPreference("CustomerCare");
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				Intent i = new Intent(Preferences_Help.this, Preferences_Help_CustomerCare.class);
				startActivityForResult(i, 0);
				return true;
			}
		});



		// Get root preferenceScreen.
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // Get the optional preferences.
        Preference feesRegulationsPreference = preferenceScreen.findPreference("FeesRegulations");
        // These four keys are optional in the XML, unlike the ones looked up above, so each
        // listener is attached only when its lookup found an entry.
        Preference privacyPolicyPreference = preferenceScreen.findPreference("PrivacyPolicy");
        Preference prohibitedProductsPreference = preferenceScreen.findPreference("ProhibitedProducts");
        Preference termOfUsePreference = preferenceScreen.findPreference("TermOfUse");

        // These preferences may be missing, so check for null.
        if (feesRegulationsPreference!=null) {
        	feesRegulationsPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
        	{
        		public boolean onPreferenceClick(Preference preference)
        		{
        			openGoogleDocs(MainStatics.currentCountry.feesRegulationsLink);
        			return true;
        		}
        	});
        }
        if (privacyPolicyPreference!=null) {
        	privacyPolicyPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
        	{
        		public boolean onPreferenceClick(Preference preference)
        		{
        			// Partner 20 takes its privacy link from the auction_rules_url string resource
        			// and opens it without the viewer; every other partner opens the country's
        			// privacyPolicyLink through the Google Docs viewer.
        			if (MainStatics.currentCountry.PartnerID == 20){
        				openQXLDocs(getString(R.string.auction_rules_url));
        			}else{
        				openGoogleDocs(MainStatics.currentCountry.privacyPolicyLink);
        			}
        			return true;
        		}
        	});
        }

        if (prohibitedProductsPreference!=null) {
        	prohibitedProductsPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
        	{
        		public boolean onPreferenceClick(Preference preference)
        		{
        			openGoogleDocs(MainStatics.currentCountry.prohibitedProductsLink);
        			return true;
        		}
        	});
        }

        // Terms is required: it is not null-checked like the optional entries above.
        pref = findPreference("Terms");
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// Here partner 12, not 20, opens directly; both branches use the same termsLink
				// and differ only in the viewer wrapping.
				if (MainStatics.currentCountry.PartnerID == 12){
					openQXLDocs(MainStatics.currentCountry.termsLink);
				}else{
					openGoogleDocs(MainStatics.currentCountry.termsLink);
				}
				return true;
			}
		});

        if (termOfUsePreference!=null) {
        	termOfUsePreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
        	{
        		public boolean onPreferenceClick(Preference preference)
        		{
        			// Partner 20 again swaps in a string resource, terms_conditions_url, in place
        			// of the country's termsOfUseLink.
        			if (MainStatics.currentCountry.PartnerID == 20){
        				openQXLDocs(getString(R.string.terms_conditions_url));
        			}else{
        				openGoogleDocs(MainStatics.currentCountry.termsOfUseLink);
        			}
        			return true;
        		}
        	});
        }
	}

	// Opens the document through the Google Docs viewer.
	private void openGoogleDocs(String url){
		// The link is appended unencoded after the viewer's url= parameter, and the result goes to
		// WebBrowserActivity as intent data.
		String googleDocs = "https://docs.google.com/viewer?url=";
		googleDocs += url;
		Intent intent = new Intent(Preferences_Help.this, WebBrowserActivity.class);
        intent.setData(Uri.parse(googleDocs));
        startActivity(intent);
	}

	/**
	 * Same as openGoogleDocs but passes the URL straight through as the intent data.
	 */
	private void openQXLDocs(String url){
		Intent intent = new Intent(Preferences_Help.this, WebBrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
	}

}
