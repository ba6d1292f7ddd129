/*
 * Builds purchase requests for a payment web service: each instance fetches an access token in the
 * background, then posts an encrypted key to the purchase overlay page and returns the HTML reply.
 * The token request starts once, from the constructor, through ThreadManager. Its reply is stored
 * in token and passed to any ResultResponse set through setTokenResponse. Purchase calls combine
 * token with an AES-encrypted Base64 text made of the article, partner and buyer numbers plus the
 * process-wide session id. Each HTTP call builds its own client and shuts it down afterwards.
 */
package ch.ricardo.core.paymant;

import android.util.Base64;

import ch.ricardo.core.thread.ResultResponse;
import ch.ricardo.core.thread.ThreadManager;
import ch.ricardo.core.thread.ThreadUITask;
import ch.ricardo.core.util.LOG;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PaymentApi {

	/**
	 * Null until the background token request completes; getPostParams called earlier writes the
	 * text null in its place.
	 */
	private String token;

	public static String API_URL = "http://127.0.0.1:18080/payment";
	/**
	 * Both ids are created once when the class loads and are shared by every instance for the life
	 * of the process, so the token request and each encrypted key carry the same session id.
	 */
	private static final String USER_TOKEN = UUID.randomUUID().toString();
	private static final String USER_SESSION = UUID.randomUUID().toString();
	private static final String SERCURE_KEY = "SECURE_KEY_PLACEHOLDER";
	private static final int KEY_SIZE = 256;
	private static final String SALT = "SALT_PLACEHOLDER";
	private static final String AES_ALGORITHM = "AES";

	private final String lang;
	private final String customerId;

	private ResultResponse<String> tokenResponse;

	public PaymentApi(String lang, String customerId) {
		this.lang = lang;
		this.customerId = customerId;
		// token is an instance field and is always null here, so each new instance starts its own
		// token request. ThreadUITask creates an Android Handler, so this constructor must run on
		// a thread with a Looper.
		if (token == null)
			requestServerToken();
		try {
			decrypter = new Decrypter(SERCURE_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestServerToken() {

		ThreadManager.getInstance().runTask(new ThreadUITask<String>() {

			@Override
			public String doInBackground() {
				return getResustsToken(lang, customerId);
			}

			@Override
			protected void onResult(String result) {
				LOG.d("Recive TOKEN");
				// Runs on the constructing thread through the Handler; the result is null when the
				// request failed.
				token = result;
				// A listener set only after the token has arrived is not called.
				if (tokenResponse != null)
					tokenResponse.onResult(token);
			}
		});

	}

	/**
	 * Posts the key and token as a raw body of the form key=...;RicardoKey=... and returns the
	 * reply body, or null if any step throws; the error is printed.
	 */
	public String getHtmlResponse(int ArticleNR, int PartnerNr, int BuyerNr) {
		String res = null;
		DefaultHttpClient httpClient = null;
		try {

			httpClient = sslClient(new DefaultHttpClient());

			HttpPost postRequest = new HttpPost(getPostUrl());

			postRequest.setEntity(new StringEntity(new String(getPostParams(
					ArticleNR, PartnerNr, BuyerNr))));

			HttpResponse httpResponse = httpClient.execute(postRequest);

			res = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is shut down in every case so its connections are released; each call
			// builds a fresh one.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return res;
	}

	/**
	 * Sends the same request as getHtmlResponse, but as a URL-encoded form with the two fields key
	 * and RicardoKey.
	 */
	public String getHtmlResponse1(int ArticleNR, int PartnerNr, int BuyerNr) {
		String res = null;
		DefaultHttpClient httpClient = null;
		try {

			httpClient = sslClient(new DefaultHttpClient());

			HttpPost postRequest = new HttpPost(getPostUrl());

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("key", generateKeyValue(
					ArticleNR, PartnerNr, BuyerNr)));

			nameValuePairs.add(new BasicNameValuePair("RicardoKey", token));

			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpClient.execute(postRequest);

			res = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return res;
	}

	public String getPostUrl() {
		// With lang de this gives API_URL followed by /de/PurchaseOverlay/Index.
		return String.format("%s/%s/PurchaseOverlay/Index", API_URL, lang);
	}

	public byte[] getPostParams(int ArticleNR, int PartnerNr, int BuyerNr) {

		String key = generateKeyValue(ArticleNR, PartnerNr, BuyerNr);
		// Neither value is URL-encoded here, so Base64 characters such as + and / go into the body
		// as they are.
		String postParams = String.format("key=%s;RicardoKey=%s", key, token);
		LOG.d("PARAMS POST REQUEST");
		return postParams.getBytes();
	}

	private static String formEncode(String value) {
		try {
			// String.valueOf turns a null value into the text null before encoding; if UTF-8 is
			// unavailable, the value is returned unencoded.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	private String generateKeyValue(int ArticleNR, int PartnerNr, int BuyerNr) {
		String param1 = getParam1(ArticleNR, PartnerNr, BuyerNr);
		LOG.d("PARAMS", param1);
		byte[] encrypted = encrypt(param1.getBytes());
		// Base64.DEFAULT inserts a line break every 76 output characters and at the end, so the
		// returned key ends with a newline.
		String base64Encrypted = Base64.encodeToString(encrypted,
				Base64.DEFAULT);
		LOG.d("PARAMS base64", base64Encrypted);
		return base64Encrypted;
	}

	/**
	 * Joins article, partner and buyer numbers and the session id with '#'.
	 */
	public String getParam1(int ArticleNR, int PartnerNr, int BuyerNr){
		// For 12, 3 and 45 this yields 12#3#45# followed by the session UUID.
		return String.format("%s#%s#%s#%s", ArticleNR, PartnerNr, BuyerNr,
				USER_SESSION);
	}

	public byte[] encrypt(final byte[] srcBuffer) {
		return doMode(Cipher.ENCRYPT_MODE, srcBuffer);
	}

	public byte[] decrypt(byte[] dec) {
		return doMode(Cipher.DECRYPT_MODE, dec);
	}

	// The AES key is generated from a SecureRandom seeded with the salt.
	private byte[] doMode(int opmode, byte[] srcBuffer) {
		byte[] resBuffer = null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance(AES_ALGORITHM);
			kgen.init(KEY_SIZE, new SecureRandom(SALT.getBytes()));
			SecretKey skey = kgen.generateKey();

			// Cipher.getInstance with only AES uses the provider's default mode and padding.
			final Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			Key key = new SecretKeySpec(skey.getEncoded(), AES_ALGORITHM);
			cipher.init(opmode, key);

			resBuffer = cipher.doFinal(srcBuffer);
		} catch (Exception e) {
			// Any failure in key generation or the cipher is only logged, and null is returned.
			LOG.e(e);
		}
		return resBuffer;
	}

	public String getResustsToken(String lang, String customerId) {

		String res = null;
		DefaultHttpClient httpClient = null;
		try {

			httpClient = sslClient(new DefaultHttpClient());

			// requestToken is USER_TOKEN, a #, and the Base64 SHA-1 of USER_TOKEN joined with
			// SERCURE_KEY. The whole value is URL-encoded, so # becomes %23 and Base64 + / = are
			// escaped. The response body becomes the token. Only IOException is caught, and on it
			// null is returned.
			String url = String
					.format("%s/%s/RicardoPayAuth/CreateAccessToken?customerNr=%s&requestToken=%s&sessionId=%s",
							API_URL,
							lang,
							customerId,
							formEncode(USER_TOKEN + "#"
									+ sha1(USER_TOKEN + SERCURE_KEY)),
							USER_SESSION);

			HttpGet getRequest = new HttpGet(url);

			HttpResponse httpResponse = httpClient.execute(getRequest);

			res = EntityUtils.toString(httpResponse.getEntity());
			LOG.d("TOKEN");
		} catch (IOException e) {
			LOG.e(e);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return res;
	}

	public String sha1(String message) {

		MessageDigest md;

		String encodedString = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
			byte[] buffer = message.getBytes("UTF-8");
			md.update(buffer, 0, buffer.length);
			byte[] digest = md.digest();
			// A SHA-1 digest is 20 bytes, which Base64 turns into 28 characters. Base64.DEFAULT
			// appends a newline, which is removed here along with any carriage return. Any failure
			// leaves the result null.
			encodedString = new String(Base64.encode(digest, Base64.DEFAULT))
					.replace("\n", "").replace("\r", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedString;
	}

	private static DefaultHttpClient sslClient(DefaultHttpClient client) {
		try {
			SSLSocketFactory ssf = SSLSocketFactory.getSocketFactory();
			ClientConnectionManager ccm = client.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			// Registers the platform's default SSL factory for https on port 443 on the given
			// client and returns that same client; on any exception, null is returned instead.
			sr.register(new Scheme("https", ssf, 443));
			return client;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Built in the constructor from the same key text; if that fails, the exception is printed and
	 * the field stays null.
	 */
	Decrypter decrypter;

	/**
	 * The listener is called on the constructing thread once the token reply arrives.
	 */
	public void setTokenResponse(ResultResponse<String> tokenResponse) {
		this.tokenResponse = tokenResponse;
	}
}
