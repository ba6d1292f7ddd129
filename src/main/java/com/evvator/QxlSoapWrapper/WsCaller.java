/*
 * Calls one SOAP 1.1 method on a fixed namespace and URL through a reused QxlHttpTransport.
 * CallMethod builds the request from the parameters, registers the class mappings that shape the
 * response, and sends it. Depending on ResultType, it returns a string, an InputStream, or the
 * parsed response with primitive values turned into Java types.
 */
package com.evvator.QxlSoapWrapper;

import android.util.Log;

import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;
import com.evvator.ksoap2.serialization.SoapPrimitive;
import com.evvator.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kobjects.isodate.IsoDate;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP web service caller
 * 
 */
public final class WsCaller implements Serializable {

	private static final long serialVersionUID = 5947442634269001793L;
	private QxlHttpTransport httpTransport;
	private String URL;
	private String NAMESPACE;
	/**
	 * Set only by calls with ResultType 2, copied from the transport; other calls leave the
	 * previous value.
	 */
	public int resultLength;

	public WsCaller(String Namespace, String Url) {
		// The SOAP action is this namespace followed directly by the method name, so a namespace
		// without a trailing slash runs the two together.
		NAMESPACE = Namespace;
		URL = Url;
		httpTransport = new QxlHttpTransport(URL);
	}

	public Object CallMethod(String MethodName, List<PropertyInfo> Parameters,
			LinkedHashMap<String, Class> ClassMappings, boolean isVector, int ResultType)
			throws IOException, XmlPullParserException {

		Log.v("QxlRicardo", "Call -> " + httpTransport.getUrl() + "/" + MethodName);
		if (Parameters != null)
			for (final PropertyInfo p : Parameters) {
				// Each parameter's value must be non-null, since it is logged before the request
				// is built.
				Log.v("QxlRicardo", "       " + p.name + " = " + p.getValue().toString());
			}

		// Create request and envelope
		final SoapObject request = new SoapObject(NAMESPACE, MethodName);
		if (Parameters != null)
			for (final PropertyInfo p : Parameters)
				request.addProperty(p);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Switches ksoap2 to the encoding that .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// Register classes
		if (ClassMappings != null) {

			// FIRST ELEMENT IN LISTE IS RESULT
			final Set<Map.Entry<String, Class>> set = ClassMappings.entrySet();
			int countItems = 0;

			// QxlSoapWrapper.getPropertyInfo reads isVector and ResultClass back when the response
			// element is deserialized.
			envelope.properties.put("isVector", isVector);
			envelope.addMapping(NAMESPACE, MethodName + "Response", QxlSoapWrapper.class);

			// LinkedHashMap keeps insertion order, so the first entry is the result and its key is
			// ignored. For method GetItem with {"A": Auction, "KeyValueItem": KeyValueItem},
			// GetItemResult maps to Auction and KeyValueItem maps to KeyValueItem.
			for (final Map.Entry<String, Class> me : set) {
				if (countItems == 0) {
					envelope.properties.put("ResultClass", me.getValue());
					envelope.addMapping(NAMESPACE, MethodName + "Result", me.getValue());
				} else {
					envelope.addMapping(NAMESPACE, me.getKey(), me.getValue());
				}
				countItems++;
			}
		} else {
			envelope.implicitTypes = true;
		}

		// Result Type
		// STRING = 1;
		// INPUTSTREAM = 2;
		// anything else: parsed envelope response

		httpTransport.resultType = ResultType;
		// Call Method
		Object result = httpTransport.call(NAMESPACE + MethodName, envelope);

		if (ResultType == 1) {
			result = (String) result;

		} else if (ResultType == 2) {

			resultLength = httpTransport.resultLength;

			result = (InputStream) result;

		} else {

			result = envelope.getResponse();

			if (result instanceof SoapPrimitive) {
				final SoapPrimitive sp = (SoapPrimitive) result;
				Object obj;
				// Chooses a type by element name, ignoring case. Name int with text 42 gives
				// Integer 42, and float, decimal and double give Double. A parse failure throws
				// NumberFormatException to the caller.
				if (sp.getName().equalsIgnoreCase("datetime")) {
					obj = IsoDate.stringToDate(sp.toString(), IsoDate.DATE_TIME);

				} else if (sp.getName().equalsIgnoreCase("string")) {
					obj = sp.toString();

				} else if (sp.getName().equalsIgnoreCase("int")) {
					obj = Integer.parseInt(sp.toString());

				} else if (sp.getName().equalsIgnoreCase("float")) {
					obj = Double.parseDouble(sp.toString());

				} else if (sp.getName().equalsIgnoreCase("decimal")) {
					obj = Double.parseDouble(sp.toString());

				} else if (sp.getName().equalsIgnoreCase("double")) {
					obj = Double.parseDouble(sp.toString());

				} else if (sp.getName().equalsIgnoreCase("decimal")) {
					obj = Double.parseDouble(sp.toString());

				} else if (sp.toString().equalsIgnoreCase("true")
						|| sp.toString().equalsIgnoreCase("false")) {
					// Reached for any other name whose text is true or false in any case, so text
					// TRUE under name result gives Boolean.TRUE; everything else stays a String.
					obj = Boolean.parseBoolean(sp.toString());

				} else {

					obj = sp.toString();
				}

				result = obj;

			}
		}
		return result;

	}
}
