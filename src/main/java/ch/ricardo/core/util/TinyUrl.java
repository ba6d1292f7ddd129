package ch.ricardo.core.util;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Shortens a URL through a URL-shortening service, which answers the encoded long URL with the
 * short one as plain text.
 */
public class TinyUrl {

    /**
     * Address of the shortening service; the long URL is appended URL-encoded.
     */
    public static String SERVICE_URL = "http://127.0.0.1:18080/shorturl/create?url=";

    private static final int TIMEOUT = 5000;

    /**
     * Never throws: when the service cannot be asked (no network, an error reply, or a network
     * call refused on the UI thread), the long URL is given back unchanged.
     */
    public static String create(String longUrl) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
            HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
            HttpResponse response = client.execute(new HttpGet(SERVICE_URL + URLEncoder.encode(longUrl, "UTF-8")));
            String shortUrl = EntityUtils.toString(response.getEntity()).trim();
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && shortUrl.startsWith("http")) {
                return shortUrl;
            }
        } catch (Exception e) {
            LOG.e(e, "TinyUrl", longUrl);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return longUrl;
    }
}
