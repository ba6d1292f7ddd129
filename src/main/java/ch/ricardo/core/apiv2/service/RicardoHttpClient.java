/*
 * Lazily builds one Apache HTTP client on the first call and returns that same instance on every
 * later call, set up for HTTP/1.1, UTF-8 content, and plain or TLS sockets.
 */
package ch.ricardo.core.apiv2.service;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * The one HTTP client of the services. Its pooled connection manager lets the parallel tasks
 * share it.
 */
public class RicardoHttpClient {

    /**
     * Both values are in milliseconds: 20000 gives 20 s to open a connection, and 30000 gives 30 s
     * of silence on an open socket before a read fails.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    private static final int SOCKET_TIMEOUT = 30000;
    // As many connections as the task pools run at once.
    private static final int MAX_CONNECTIONS = 5;

    private static HttpClient httpClient;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two clients.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
            ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
            // The per-route limit equals the total, so calls to a single host can use all five
            // connections.
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

            // The client and its manager get the same params, so the timeouts and limits above
            // apply to both.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        }
        return httpClient;
    }
}
