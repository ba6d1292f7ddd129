/*
 * Holds the client's shared constants and mutable global state, and builds the per-country
 * settings once at startup. init must run before any getter. It reads the device's Wi-Fi IP
 * address and applies a language chosen in the preferences. It then builds one CountryStatics per
 * partner from parallel resource arrays and an xml/statics_<partner> resource. Finally it picks
 * the current partner from the configured country number and the language. The image-path getters
 * read the resulting Countries map, and getImagePath also branches on currentServer, while the
 * action, request, result and preference-key constants are identifiers shared across the app.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.evvator.Client.Utils.CountryStatics;
import com.evvator.Client.Utils.Format;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;

public class MainStatics {
	
	public enum Server
	{
		PROD,
		BETA,
		LOCAL
	}
	public enum LaunchMode
	{
		RELEASE,
		DEBUG
	}
	/**
	 * Mutable globals with release defaults; getImagePath branches on currentServer, so changing
	 * it at runtime changes every image path returned afterwards.
	 */
	public static LaunchMode launchMode = LaunchMode.RELEASE;
	public static Server currentServer = Server.PROD;
	
	public static final int TIMEOUT_IMG_CONN = 1000;
	public static final int TIMEOUT_IMG_READ = 2000;
	public static final int PAGE_SIZE = 20;

	public static final String ACTION_LIST_OBSERVER = "com.evvator.client.LIST_OBSERVER";
	public static final String ACTION_LIST_OBSERVER_CLOSED = ACTION_LIST_OBSERVER + "_CLOSED";
	public static final String ACTION_MENU = "com.evvator.client.MENU";
	public static final String ACTION_VIEW_ITEM = "com.evvator.client.VIEW_ITEM";
	public static final String ACTION_VIEW_USER = "com.evvator.client.VIEW_USER";
	public static final String ACTION_LOGIN = "com.evvator.client.LOGIN";
	public static final String ACTION_AUTOLOGIN = "com.evvator.client.AUTOLOGIN";
	public static final String ACTION_RELOGIN = "com.evvator.client.RELOGIN";
	public static final String ACTION_AUCTION_MAP = "com.evvator.client.AUCTION_MAP";
	public static final String ACTION_BUYERAUCTION_MAP = "com.evvator.client.BUYERAUCTION_MAP";
	public static final String ACTION_SELLER_GET_PICTURE = "com.evvator.client.SELLER_GET_PICTURE";
	public static final String ACTION_SEARCH_RESULT = "com.evvator.client.SEARCH_RESULT";
	public static final String ACTION_SEARCH_FILTER = "com.evvator.client.SEARCH_FILTER";
	public static final String ACTION_SEARCH_ORDER = "com.evvator.client.SEARCH_ORDER";
	public static final String ACTION_BUYER_AUCTIONS_LOST = "com.evvator.client.BUYER_AUCTIONS_LOST";
	public static final String ACTION_BUYER_AUCTIONS_OPEN = "com.evvator.client.BUYER_AUCTIONS_OPEN";
	public static final String ACTION_BUYER_AUCTIONS_WON = "com.evvator.client.BUYER_AUCTIONS_WON";
	public static final String ACTION_SELLER_AUCTIONS_OPEN = "com.evvator.client.SELLER_AUCTIONS_OPEN";
	public static final String ACTION_SELLER_AUCTIONS_UNSOLD = "com.evvator.client.SELLER_AUCTIONS_UNSOLD";
	public static final String ACTION_SELLER_AUCTIONS_PLANNED = "com.evvator.client.SELLER_AUCTIONS_PLANNED";
	public static final String ACTION_SELLER_AUCTIONS_SOLD = "com.evvator.client.SELLER_AUCTIONS_SOLD";
	public static final String ACTION_CHOOSE_COUNTRY = "com.evvator.client.CHOOSE_COUNTRY";
	public static final String ACTION_PREFERENCES = "com.evvator.client.PREFERENCES";
	
	public static final String ACTION_RATINGS="com.evvator.client.RATINGS";
	public static final String ACTION_RATINGS_CLOSED="com.evvator.client.RATINGS_CLOSED";
	
	public static final String ACTION_RATINGS_OWN="com.evvator.client.RATINGS_OWN";
	
	public static final String ACTION_PREVIEW = "com.evvator.client.PREVIEW";
	
	public static final String ACTION_HELP="com.evvator.client.HELP";
	
	public static final String SERVICE_NOTIFIER_START = "com.evvator.client.SERVICE_NOTIFIER_START";
	public static final String SERVICE_NOTIFIER_STOP = "com.evvator.client.SERVICE_NOTIFIER_STOP";
	public static final String SERVICE_PICTURE_UPLOAD = "com.evvator.client.UPLOAD_PICTURE";
	public static final String SERVICE_PICTURE_DOWNLOAD = "com.evvator.client.DOWNLOAD_PICTURE";
	
	
	public static final int NOTIFICATION_BUYING_OPEN = 1;
	public static final int NOTIFICATION_BUYING_WON = 2;
	public static final int NOTIFICATION_BUYING_LOST = 3;
	public static final int NOTIFICATION_SELLING_OPEN = 4;
	public static final int NOTIFICATION_SELLING_SOLD = 5;
	public static final int NOTIFICATION_SELLING_UNSOLD = 6;

	public static final int REQUESTCODE_ADDEVENT = 1;
	public static final int REQUESTCODE_LOGIN = 2;
	public static final int REQUESTCODE_RELOGIN = 3;
	public static final int REQUESTCODE_SEARCH_FILTER = 4;
	public static final int REQUESTCODE_GALLERY = 5;
	public static final int REQUESTCODE_CAMERA = 6;
	public static final int REQUESTCODE_CONFIRMBID = 7;
	public static final int REQUESTCODE_CATEGORIES = 8;
	public static final int REQUESTCODE_SELLINGFORM_ADVANCED = 9;
	public static final int REQUESTCODE_SELLINGFORM_PROMO_OPTIONS = 10;
	public static final int REQUESTCODE_SELLINGFORM_PAYMENT_METHODS = 11;
	protected static final int REQUESTCODE_SELLINGFORM_REACTIVATION = 11;
	public static final int REQUESTCODE_MY_BUYINGS = 12;
	public static final int REQUESTCODE_MY_SELLINGS = 13;
	public static final int REQUESTCODE_RATINGS = 14;
	public static final int REQUESTCODE_OBSERVER = 15;
	public static final int REQUESTCODE_QA = 16;
	public static final int REQUESTCODE_MAILBOX = 17;
	public static final int REQUESTCODE_SAVED_SEARCHES = 18;
	public static final int REQUESTCODE_LOGIN_BUY_NOW = 19;
	public static final int REQUESTCODE_LOGIN_BID = 20;
	
	public static boolean REQUESTCODE_TWITTER=false;
	public static boolean START_BUYING_DASHBOARD = false;
	public static boolean START_SELLING_DASHBOARD = false;
	public static boolean START_RATING_DASHBOARD = false;
	public static boolean START_OBSERVER_DASHBOARD = false;
	public static boolean START_VIEW_USER_PREVIEW = false;
	

	public static final int RESULTCODE_GOTO_HOME = 1;
	public static final int RESULTCODE_FILTER = 2;
	public static final int RESULTCODE_CANCEL = 3;
	public static final int RESULTCODE_QUIT = 4;
	public static final int RESULTCODE_PASSWORDCHANGED = 5;
	public static final int RESULTCODE_CATEGORIES = 6;
	public static final int RESULTCODE_SELLINGFORM_ADVANCED = 7;
	public static final int RESULTCODE_SELLINGFORM_PROMO_OPTIONS = 8;
	public static final int RESULTCODE_SELLINGFORM_PAYMENT_METHODS = 9;
	public static final int RESULTCODE_SELLINGFORM_REACTIVATION = 9;
	
	public static final int TypeCar = 10;
	public static final int TypeBike = 60;
	
	/**
	 * Each value is a distinct power of two, so a direction (1 or 2) and a sort field (4 and up)
	 * can be OR-ed into one int without overlapping bits, e.g. SortDesc | SortTypeByPrice = 66.
	 */
	public static final int SortAsc = 1;
	public static final int SortDesc = 2;
	public static final int SortTypeByAuctionNr = 4;
	public static final int SortTypeByProductTitle = 8;
	public static final int SortTypeByVendorNick = 16;
	public static final int SortTypeByQuantity =32;
	public static final int SortTypeByPrice =64;
	public static final int SortTypeByEndDate = 256;
	
	public static final int MAX_SAVED_TERMS = 1000;
	
	/**
	 * Intervals in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000 for three days and
	 * 604,800,000 for a week; both products fit in int before the long fields widen them.
	 */
	public static final int SAVED_TERMS_UPDATE_INTERVAL = 3 * 24 * 60 * 60 * 1000;// 3day update
	public static final long SETTINGS_UPDATE_INTERVAL = 1 * 7 * 24 * 60 * 60 * 1000;// 1week update
	/**
	 * Market.popMe shows the rating prompt once the time stored under PREFS_MARKET_RATING is more
	 * than this many milliseconds in the past.
	 */
	public static final long MARKET_RATING_INTERVAL = 3 * 24 * 60 * 60 * 1000;// 3day appeared
	
	/**
	 * SharedPreferences keys; PREFS_MARKET_RATING holds the epoch-millisecond time Market compares
	 * against, and PREFS_LANGUAGE_CHANGES holds the language code init reads, where "default"
	 * means keep the system language.
	 */
	public static final String PREFS_LAST_WORDS_UPDATE = "LastWordsUpdate";
	public static final String PREFS_LAST_HOMEPAGE_REFRESH = "LastHomepageRefresh";
	public static final String PREFS_LAST_SETTINGS_UPDATE = "LastSettingsUpdate";
	public static final String PREFS_LAST_VISIT = "LastVisit";
	public static final String PREFS_MARKET_RATING = "MarketRating";
	public static final String PREFS_C2DM_REGISTRATIONID = "C2DMRegistrationID";
	public static final String PREFS_C2DM_ENABLED = "C2DMEnabled";
	public static final String PREFS_C2DM_REGISTRATIONID_SENT = "C2DMRegistrationSent";	
	
	public static final String PREFS_CHOOSE_RINGTONE = "ParamsChooseRingtone";
	public static final String PREFS_VIBRATOR = "ParamsVibrator";
	
	public static final String PREFS_NOTIFICATION_PERIOD = "NotifDelay";
	public static final String PREFS_NOTIFICATION_STARTUP = "StartOnStartup";
	public static final String PREFS_NOTIFICATION_ACTIVE = "ActivateNotification";
	public static final String PREFS_VIEWITEM_SENSOR = "ActivateViewItemSensor";
	public static final String PREFS_CREDENTIALS_CLEAR = "ClearCredentials";
	public static final String PREFS_CREDENTIALS_SAVE = "SaveCredentials";
	public static final String PREFS_CREDENTIALS_LOGIN = "Login";
	public static final String PREFS_CREDENTIALS_PASSWORD = "Password";
	
	private static final String imagesPathBeta="http://betapics.images.example/ImgUsers/";
	
	public static final String PREFS_USER_CALENDAR = "UserCalendar";
	public static final String PREFS_USER_CALENDAR_ACTIVATED = "UserCalendarActivated";
	
	public static boolean 	PUSH_SOLD  = true;
	public static boolean	PUSH_RECEIVED_QUESTION  = true;
	public static boolean	PUSH_RECEIVE_REPLY=true;
	public static boolean	PUSH_OVERBID=true;
	public static boolean	PUSH_WON=true;
	public static boolean	PUSH_OBSERVER=true;
	public static boolean	PUSH_FIRST_BID=true;
	public static boolean	PUSH_BID=true;
	public static boolean	PUSH_SEARCH=true;
	
	/**
	 * Set to true by init when a language from the preferences overrides the system one; nothing
	 * here resets it to false.
	 */
	public static boolean CHANGE_LANG=false;
	
	public static final String AUTH="authentication";
	public static final String PREFS_LANGUAGE_CHANGES = "LangChange";
	public static final String DEVICEID="deviceid";
	public static final String PREFS_PUSH_ADD="Push";
	
	public static final int DELAY_DEFAULT = 60000;
	public static final int DELAY_UNDER_30SECS  = 2000; 
	public static final int DELAY_UNDER_1MINS   = 10000; 
	public static final int DELAY_UNDER_5MINS   = 20000;
	
	public static final int FLING_SPEED_LIMIT = 1;
	
	public static final String HELP_TERMS="Terms";
	public static final String HELP_FEES_REGULATIONS="FeesRegulations";
	public static final String HELP_TERMS_OF_USE="TermOfUse";
	public static final String HELP_PROHIBITED_PRODUCTS="ProhibitedProducts";
	public static final String HELP_PRIVACY_POLICY="PrivacyPolicy";
	public static final String HELP_LEGAL_INFORMATION="LegalInformation";
	public static final String HELP_CUSTOMER_CARE="CustomerCare";
	public static final String HELP_APP_FEEDBACK="AppFeedback";

	/**
	 * PARTNER_* values are the keys of Countries and select COUNTRY_TAG in init; COUNTRY_* values
	 * are compared with the configured country number, and only COUNTRY_SWISS has a
	 * language-dependent partner choice.
	 */
	public static final int PARTNER_CHFR=200000;
	public static final int PARTNER_CH=2;
	public static final int PARTNER_DK=12;
	public static final int PARTNER_NO=20;
	public static final int PARTNER_GR=14;
	
	public static final int COUNTRY_SWISS = 2;
	public static final int COUNTRY_DENMARK = 12;
	public static final int COUNTRY_NORWAY = 20;
	public static final int COUNTRY_GREECE=14;

	/**
	 * Both are filled by init: countryNr from an integer resource, partnerNr from a
	 * default-partner resource that the Swiss language rule may then replace.
	 */
	public static int countryNr;
	public static int partnerNr; // 2=DE, 20=NO, 200000=FR

	/**
	 * Countries maps partner number to its settings and also marks init as done: it stays null
	 * until the first init call assigns it.
	 */
	public static HashMap<Integer, CountryStatics> Countries = null;
	public static CountryStatics currentCountry = null;
	public static String COUNTRY_TAG = null;
	
	/**
	 * Set by init; context keeps the Context passed to the first init call for as long as the
	 * class is loaded.
	 */
	public static String userIP = null;
	public static String appVersionName = "";
	public static Context context = null;
	public static final boolean COMPIL_DEBUG = false;
	public static final boolean COMPIL_ANALYTICS = true;
	public static final boolean COMPIL_LOG = true;
	public static final boolean COMPIL_C2DM = true;

	// Promo option identifiers
	public static final String PROMO_OPTION_BOLDTITLE = "boldtitle";
	public static final String PROMO_OPTION_HIGHLIGHTS = "highlights";
	public static final String PROMO_OPTION_THUMBNAIL = "thumbnail";
	public static final String PROMO_OPTION_SUBTITLE = "subtitle";
	public static final String PROMO_OPTION_PREMIUM_HOMEPAGE = "premiumHomepage";
	public static final String PROMO_OPTION_PREMIUM_CATEGORY = "premiumCategory";
	public static final String PROMO_OPTION_FEATURED_LISTING = "featuredListing";
	
	/**
	 * Preconditions: the five country arrays must be parallel, with at least as many entries as
	 * CountriesPartners. Every listed partner needs an xml/statics_<partner> resource. The
	 * default-partner resource must name a listed partner, or currentCountry becomes null and the
	 * CountryID check throws.
	 */
	public static void init(Context context) {
		// init may be called more than once; only the first call initializes
		if (Countries == null) {
			// user's IP from the Wi-Fi connection
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			int ipAddress = wifiInf.getIpAddress();
			userIP = String.format(
					"%d.%d.%d.%d",(ipAddress & 0xff),(ipAddress >> 8 & 0xff),(ipAddress >> 16 & 0xff),(ipAddress >> 24 & 0xff));	
			
			Resources res = context.getResources();
			Countries = new HashMap<Integer, CountryStatics>();
	
			String stringValue;
	
			Locale osLocale = res.getConfiguration().locale;
			// A language chosen in the preferences replaces the system's for the whole app. The lists
			// loaded in the other language are then out of date, so checkUpdate loads them again.
			String chosenLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_LANGUAGE_CHANGES, "default");
			// Nothing changes when the preference is "default" or already equals the system
			// language. Otherwise both the JVM default locale and the application resources are
			// switched, so Java formatting and resource lookups follow the chosen language.
			if (!chosenLanguage.equals("default") && !chosenLanguage.equals(osLocale.getLanguage())) {
				osLocale = new Locale(chosenLanguage);
				Locale.setDefault(osLocale);
				Resources appRes = context.getApplicationContext().getResources();
				Configuration conf = new Configuration(appRes.getConfiguration());
				conf.locale = osLocale;
				appRes.updateConfiguration(conf, appRes.getDisplayMetrics());
				CHANGE_LANG = true;
			}
			// lang is used only by the Swiss partner choice below, so a preference override also
			// changes which Swiss partner is picked.
			String lang = osLocale.getLanguage();
	
			// Index i refers to the same country in all five arrays; the loop length comes from
			// partners only.
			int[] partners = res.getIntArray(R.array.CountriesPartners);
			String[] labels = res.getStringArray(R.array.CountriesLabels);
			int[] ids = res.getIntArray(R.array.CountriesIDs);
			int[] languages = res.getIntArray(R.array.SearchLanguages);
			String[] locales = res.getStringArray(R.array.CountriesLocales);
			for (int i = 0; i < partners.length; ++i) {
				    int partnerNr = partners[i];
					CountryStatics country = new CountryStatics();
					country.CountryID = ids[i];
					country.PartnerID = partners[i];
					country.LanguageNr = languages[i];
					country.Name = labels[i];
					country.Culture = locales[i];
			
					// The resource name is built from the partner number, e.g. partner 12 reads
					// xml/statics_12. getIdentifier returns 0 when that resource is absent, and
					// getXml then throws outside the try block.
					int resStaticsID = res.getIdentifier("xml/statics_" + partnerNr, null, context.getPackageName());
					XmlResourceParser parser = res.getXml(resStaticsID);
					int eventType;
					// Tag name to text for one country; a tag that appears twice keeps the value
					// of its last occurrence.
					HashMap<String,String> xmlValues= new HashMap<String,String>();
					
					// parse XML file and process
					try {
						String tagName = null;
						// The outer loop only looks for the <statics> start tag. The inner loop
						// then consumes the rest of the document, so the outer loop ends right
						// after it.
						while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
							switch (eventType) {
								case XmlPullParser.START_TAG:
									if (parser.getName().equals("statics")) {
										while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
											switch (eventType) {
												case XmlPullParser.START_TAG:
													// Remembers the most recent start tag so the text
													// event that follows is stored under its name.
													tagName = parser.getName();
													break;
												case XmlPullParser.TEXT:
													// Text is stored only while a start tag is pending,
													// and tagName is cleared afterwards, so whitespace
													// between elements is skipped. Embedded newlines are
													// removed, so "a\nb" is stored as "ab".
													if (tagName != null) {
														stringValue = parser.getText();
														if (stringValue != null)
															stringValue = stringValue.replace("\n", "");
														xmlValues.put(tagName, stringValue);
														tagName = null;
													}
													break;
											}
										}
									}
									break;
							}
						}
					} catch (Exception e) {
						// A parse error is only printed. Values read before it are kept, the rest
						// stay null, and the loop carries on with the next country.
						e.printStackTrace();
					} finally {
						// Closing in finally releases the parser whether parsing ended normally or
						// by an exception.
						parser.close();
					}

					// Any tag missing from the XML leaves the matching field null; callers of
					// these links must allow for that.
					country.buyingConditionsLink = xmlValues.get("SettingsBuyingcondition");
					country.customerCarePhone = xmlValues.get("SettingsCustomerCarePhone");
					country.forgotPasswordLink = xmlValues.get("SettingsLinkForgotPassword");
	
					// Taken from one string resource, so every country gets the same production
					// image path, unlike the per-country XML values.
					country.imagePath = res.getString(R.string.gallery_image_url);
					
					country.registrationLink = xmlValues.get("SettingsLinkRegistration");
					country.appFeedbackLink = xmlValues.get("SettingsEmailFeedback");
					country.feesRegulationsLink = xmlValues.get("SettingsLinkFeesRegulation");
					country.privacyPolicyLink = xmlValues.get("SettingsPrivacyPolicy");
					country.prohibitedProductsLink = xmlValues.get("SettingsLinkProhibitedProducts");
					country.termsLink = xmlValues.get("SettingsLinkTerms");
					country.termsOfUseLink = xmlValues.get("SettingsLinkTermsOfUse");
					country.sacActivationLink = xmlValues.get("SettingsLinkSacActivation");
					country.loginLink=xmlValues.get("SettingsLinkLogin");
					country.impressum=xmlValues.get("SettingsImpressum");
					
					country.promoThumbnailLink = xmlValues.get("imagePathPromoThumbnail");
					country.promoBoldTitleLink = xmlValues.get("imagePathPromoBoldtitle");
					country.promoCategoryLink = xmlValues.get("imagePathPromoCategory");
					country.promoFeaturedListingLink = xmlValues.get("imagePathPromoFeaturedListing");
					country.promoHighlightsLink = xmlValues.get("imagePathPromoHighLigts");
					country.promoHomepageLink = xmlValues.get("imagePathPromoHomepage");
					country.promoSubtitleLink = xmlValues.get("imagePathPromoSubtitle");
					
					// Keyed by partner number, so if two array entries share a partner number, the
					// later one replaces the earlier.
					Countries.put(partnerNr, country);
			}
	
			// pick the partner from the configured country and the OS language
			countryNr = res.getInteger(R.integer.ricardo_country_nr);
			// The default partner stays unless the country is Swiss. There "de" picks partner 2
			// and "fr" picks 200000, and any other language keeps the default; e.g. country 2 with
			// lang "fr" gives partner 200000 and COUNTRY_TAG "FR".
			partnerNr = res.getInteger(R.integer.ricardo_default_partner_nr);
	
			switch (countryNr) {
				case COUNTRY_SWISS:
					if (lang.equals("de")) {
						partnerNr = 2;
					} else if (lang.equals("fr")) {
						partnerNr = 200000;
					}
					break;
			}
			
			// Countries.get returns null for a partner that was not loaded, and the next line then
			// throws a NullPointerException.
			currentCountry = Countries.get(partnerNr);
			if(currentCountry.CountryID == 2) {
				// Special handling for CH
				currentCountry.LanguageNr = 3;
			}
			
			// Every partner other than the four named ones, including any added later to the
			// arrays, falls through to "GR".
			if (partnerNr == PARTNER_CHFR) {
				COUNTRY_TAG = "FR";
			} else if (partnerNr == PARTNER_CH) {
				COUNTRY_TAG = "DE";
			} else if (partnerNr == PARTNER_DK) {
				COUNTRY_TAG = "DA";
			} else if (partnerNr == PARTNER_NO) {
				COUNTRY_TAG = "NO";
			} else {
				COUNTRY_TAG = "GR";
			}
			
			// set locale for formatting
			Format.locale = new Locale(currentCountry.Culture);
			// get app version
			try {
				// The app's own package is always installed, but the checked exception must be
				// caught; on failure the name stays blank rather than null.
				appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				appVersionName = "";
			}
			// Assigned last, so context stays null if any earlier step throws.
			MainStatics.context = context;
		}
	}

	/**
	 * PROD returns the partner's resource image path, BETA a fixed path, and LOCAL an empty
	 * string. In PROD it throws if init has not run or the partner is not in Countries.
	 */
	public static final String getImagePath(int PartnerNr) {
		if (currentServer == Server.PROD)
			return Countries.get(PartnerNr).imagePath;
		else if (currentServer == Server.BETA)
			return imagesPathBeta;
		else
			return "";
	}
	
	/**
	 * Each promo getter returns the partner's value from its XML, or null when that tag was
	 * absent. They throw if init has not run or the partner number is unknown.
	 */
	public static final String getPromoThumbnailImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoThumbnailLink;
	}
	
	public static final String getPromoBoldTitleImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoBoldTitleLink;
	}
	
	public static final String getPromoCategoryImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoCategoryLink;
	}
	
	public static final String getPromoFeaturedListingImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoFeaturedListingLink;
	}
	
	public static final String getPromoHighLightsImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoHighlightsLink;
	}
	
	public static final String getPromoHomepageImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoHomepageLink;
	}
	
	public static final String getPromoSubtitleImagePath(int PartnerNr) {
		return Countries.get(PartnerNr).promoSubtitleLink;
	}

}
