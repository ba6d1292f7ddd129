package com.evvator.QxlSoapWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.evvator.Client.Screens;
import com.evvator.QxlSoapWrapper.Types.AuctionCount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccountParam;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAuctionsCount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetAuctionsCountParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_RegisterDevice;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_RegisterDeviceParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetServerDate;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetServerDateParams;
import com.evvator.ksoap2.SoapFault;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** Calls through WsCaller and QxlHttpTransport to the stand-in server, as the app's web service tasks make them. */
@RunWith(RobolectricTestRunner.class)
public class WsCallerTest {

	/** After login the session cookie goes back: a list comes as a vector of its type, untyped answers as Boolean or String. */
	@Test
	public void resultsComeBackByType() {
		Activity home = Screens.launchHome();
		assertEquals("seller", new CheckAccount(home).executeSync(new CheckAccountParam("seller", "seller123", null)).alias);
		assertEquals("BuyingOpen=1 BuyingWon=1 BuyingLost=0 SellingOpen=4 SellingSold=2 SellingUnsold=0 Observer=0 RatingsOpen=3 SearchAgent=0 UnansweredQuestionsCount=0 UnreadMessagesCount=1", counts(new GetAuctionsCount(home).executeSync(new GetAuctionsCountParams(null))));
		assertEquals(Boolean.TRUE, new PushNotif_RegisterDevice(home).executeSync(new PushNotif_RegisterDeviceParams(0, "token", "device", null)));
		// The date comes as untyped text and stays a String, which GetServerDate parses; a Date would fail its cast.
		assertNotNull(new GetServerDate(home).executeSync(new GetServerDateParams(null)));
	}

	/** A fault comes out as a SoapFault; a lost session is renewed from the saved login and the call replayed. */
	@Test
	public void faultAndLostSession() throws Exception {
		Activity home = Screens.launchHome();
		PropertyInfo customer = new PropertyInfo();
		customer.setName("CustomerNr");
		customer.setValue(1001);
		try {
			new WsCaller("http://soap.example/QxlRicardoServices/", home.getString(R.string.prod_url_account))
					.CallMethod("GetAuctionsCount", Collections.singletonList(customer), null, true, 0);
			fail();
		} catch (SoapFault fault) {
			assertEquals("ServiceErrorKey.SessionNotInitialized", fault.faultstring);
		}

		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("Login", "demo").putString("Password", "demo123").commit();
		assertEquals("demo", new CheckAccount(home).executeSync(new CheckAccountParam("demo", "demo123", null)).alias);
		Server.reset();
		assertEquals("BuyingOpen=2 BuyingWon=1 BuyingLost=1 SellingOpen=1 SellingSold=1 SellingUnsold=1 Observer=1 RatingsOpen=2 SearchAgent=1 UnansweredQuestionsCount=1 UnreadMessagesCount=3", counts(new GetAuctionsCount(home).executeSync(new GetAuctionsCountParams(null))));
	}

	private static String counts(List<AuctionCount> counts) {
		return counts.stream().map(c -> c.Type + "=" + c.NbAuctions).collect(Collectors.joining(" "));
	}
}
