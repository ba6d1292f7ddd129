// Stand-in for the SOAP client library's HeaderProperty (com.evvator.ksoap2): one HTTP header
// name and value. The name is null for the status line.
package com.evvator.ksoap2;

public class HeaderProperty {
	private final String key;
	private final String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
