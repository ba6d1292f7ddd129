/*
 * Checks PaymentApi's token fetch and its purchase pages. The token callback runs on the main
 * looper thread. A known customer gets pages naming the buyer and showing not paid, while an
 * unknown one gets an empty token and an Access denied page.
 */
package ch.ricardo.core.paymant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.evvator.Client.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest {
	/**
	 * Volatile because the callback writes these fields while waitFor polls them.
	 */
	private volatile String token;
	private volatile Thread tokenThread;

	@Before
	public void seed() {
		Server.reset();
	}

	private PaymentApi paymentFor(String customerId) {
		PaymentApi payment = new PaymentApi("de", customerId);
		payment.setTokenResponse(result -> {
			tokenThread = Thread.currentThread();
			token = result;
		});
		// The wait ends on any non-null token, so an unknown customer's empty string ends it as
		// well.
		Screens.waitFor(() -> token != null);
		return payment;
	}

	@Test
	public void theTokenReachesTheUiThreadAndOpensThePurchaseOverlayUnpaid() {
		PaymentApi payment = paymentFor("1001");
		// The thread recorded by the callback must be the main looper's.
		assertSame(Looper.getMainLooper().getThread(), tokenThread);
		String page = payment.getHtmlResponse(600000114, 2, 1001);
		assertTrue(page, page.contains("Buyer: demo") && page.contains("not paid"));
		assertTrue(payment.getHtmlResponse1(600000114, 2, 1001).contains("Buyer: demo"));
	}

	@Test
	public void anUnknownCustomerGetsNoTokenAndNoPurchaseOverlay() {
		PaymentApi payment = paymentFor("999");
		assertEquals("", token);
		assertTrue(payment.getHtmlResponse(600000114, 2, 999).contains("Access denied"));
	}
}
