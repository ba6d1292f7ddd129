/*
 * Wraps one HttpURLConnection for the SOAP transport, with caching off and both request and
 * response bodies enabled. Callers set the method and headers, write the request, then read the
 * response. openInputStream undoes gzip encoding and records the response's Set-Cookie values,
 * which getCookie returns afterwards.
 */
package com.evvator.QxlSoapWrapper;

import android.util.Log;

import com.evvator.ksoap2.HeaderProperty;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public final class QxlServiceConnection implements ServiceConnection {
	private HttpURLConnection connection;
	private String cookie;

	public QxlServiceConnection(String url) throws IOException {
		this.connection = (HttpURLConnection) new URL(url).openConnection();
		this.connection.setUseCaches(false);
		this.connection.setDoOutput(true);
		this.connection.setDoInput(true);
		this.connection.setDefaultUseCaches(false);
		// Waits 60000 ms for data and 10000 ms to connect; exceeding either limit throws
		// SocketTimeoutException.
		this.connection.setReadTimeout(60000);
		this.connection.setConnectTimeout(10000);
	}

	public final void connect() throws IOException {
		connection.connect();
	}

	public final void disconnect() {
		connection.disconnect();
	}

	public final void setRequestProperty(String name, String soapAction) {
		connection.setRequestProperty(name, soapAction);
	}

	public final void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	public final OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public final InputStream openInputStream() throws IOException {
		// HttpURLConnection throws IOException here for error statuses of 400 and up, which leaves
		// the cookie unrecorded; the body is then available from getErrorStream.
		InputStream is = connection.getInputStream();
		if ("gzip".equals(connection.getContentEncoding())) {
			Log.v("QxlRicardo", "Wrapping in GZIPInputStream");
			is = new GZIPInputStream(is);
		}

		List<String> cookies = connection.getHeaderFields().get("set-cookie");
		if (cookies != null) {
			// Each value gets a trailing semicolon: "a=1; Path=/" and "b=2" become "a=1;
			// Path=/;b=2;". A response without cookies keeps the previous value.
			StringBuilder cookieBuilder = new StringBuilder();
			for (String c : cookies) {
				cookieBuilder.append(c).append(";");
			}
			cookie = cookieBuilder.toString();
		}
		return is;
	}

	public final InputStream getErrorStream() {
		return this.connection.getErrorStream();
	}

	public String getCookie() {
		return this.cookie;
	}

	/**
	 * Flattens the header map into one HeaderProperty per value; HttpURLConnection lists the
	 * status line under a null key.
	 */
	public List getResponseProperties() {
		Map map = connection.getHeaderFields();
		Set keys = map.keySet();
		List retList = new LinkedList();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			Object key = i.next();
			List values = (List) map.get(key);
			for (int j = 0; j < values.size(); j++)
				retList.add(new HeaderProperty((String) key, (String) values.get(j)));
		}
		return retList;
	}

	/**
	 * HttpURLConnection throws IllegalStateException here once connected, so read the request
	 * properties before connect.
	 */
	public List getRequestProperties() {
		Map map = connection.getRequestProperties();
		Set keys = map.keySet();
		List retList = new LinkedList();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			Object key = i.next();
			List values = (List) map.get(key);
			for (int j = 0; j < values.size(); j++)
				retList.add(new HeaderProperty((String) key, (String) values.get(j)));
		}
		return retList;
	}

	public String getHost() {
		return connection.getURL().getHost();
	}

	/**
	 * Returns -1 when the URL gives no explicit port.
	 */
	public int getPort() {
		return connection.getURL().getPort();
	}

	public String getPath() {
		return connection.getURL().getPath();
	}

}
