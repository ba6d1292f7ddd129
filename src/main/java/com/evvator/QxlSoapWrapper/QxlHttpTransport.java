package com.evvator.QxlSoapWrapper;

import android.util.Xml;

import com.evvator.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Posts SOAP calls to one URL, a new QxlServiceConnection each call, and keeps the session cookie
 * of the responses to send it back. Only the URL and the cookie are kept, so WsCaller can be saved
 * in a Bundle.
 */
public class QxlHttpTransport implements Serializable {

	private static final long serialVersionUID = -3270484812318567470L;
	private final String url;
	private String cookie;
	/** 1 returns the response body as a String, 2 as an InputStream, anything else parses it. */
	public int resultType;
	/** Length in bytes of the body of the last resultType 2 call. */
	public int resultLength;

	public QxlHttpTransport(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns the body for result types 1 and 2. Otherwise parses it into the envelope, which then
	 * gives the response or throws its fault, and returns null. A failed HTTP status throws its
	 * IOException, except that with a parsed result type a SOAP Fault in the error body is read
	 * into the envelope instead.
	 */
	public Object call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();
		final XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		final byte[] requestData = request.toByteArray();

		final ServiceConnection connection = new QxlServiceConnection(url);
		byte[] body;
		try {
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Accept-Encoding", "gzip");
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			connection.setRequestProperty("Content-Length", Integer.toString(requestData.length));
			connection.setRequestMethod("POST");
			connection.connect();

			final OutputStream os = connection.openOutputStream();
			os.write(requestData);
			os.close();

			try {
				body = readAll(connection.openInputStream());
			} catch (IOException e) {
				final InputStream errorStream = connection.getErrorStream();
				if (errorStream == null || resultType == 1 || resultType == 2) {
					throw e;
				}
				try {
					parse(readAll(errorStream), envelope);
				} catch (XmlPullParserException notSoap) {
					throw e;
				}
				return null;
			}
			if (connection.getCookie() != null) {
				cookie = connection.getCookie();
			}
		} finally {
			connection.disconnect();
		}

		if (resultType == 1) {
			return new String(body, "UTF-8");
		} else if (resultType == 2) {
			resultLength = body.length;
			return new ByteArrayInputStream(body);
		}
		parse(body, envelope);
		return null;
	}

	private static void parse(byte[] body, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		final XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new ByteArrayInputStream(body), null);
		envelope.parse(parser);
	}

	private static byte[] readAll(InputStream is) throws IOException {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		int read;
		try {
			while ((read = is.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}
}
