// Stand-in for the SOAP client library's SoapEnvelope (com.evvator.ksoap2): the SOAP 1.1
// Envelope and Body around a request, and reading the Body of a response, where a Fault becomes
// a SoapFault. What goes inside the Body is up to the subclass.
package com.evvator.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;

	protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * The first element of the response Body as read: a SoapFault or what readBody made of it. Null
	 * when the Body is empty.
	 */
	protected Object bodyIn;

	public SoapEnvelope(int version) {
		if (version != VER11)
			throw new IllegalArgumentException("Only SOAP 1.1 is supported");
	}

	/** Writes the request: Envelope, Body and what writeBody puts in it. No Header. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
		writer.endDocument();
	}

	/**
	 * Reads a response from a namespace-aware parser standing at the start of the document. A
	 * Header is skipped.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		if (parser.nextTag() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName()))
				bodyIn = readFault(parser);
			else
				bodyIn = readBody(parser);
		}
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads the element the parser stands on, up to and including its end tag. */
	protected abstract Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** Only faultstring is kept; faultcode, faultactor and detail are skipped. */
	private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		final SoapFault fault = new SoapFault();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("faultstring".equals(parser.getName()))
				fault.faultstring = parser.nextText();
			else
				skip(parser);
		}
		return fault;
	}

	/** Moves from a start tag to its matching end tag. */
	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			final int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
			else if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("Unexpected end of document", parser, null);
		}
	}
}
