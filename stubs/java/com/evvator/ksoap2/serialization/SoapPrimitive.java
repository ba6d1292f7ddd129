// Stand-in for the SOAP client library's SoapPrimitive (com.evvator.ksoap2): an element read
// without a mapped type that holds only text. The name is the element's xsi:type name, or
// "anyType" when it has none.
package com.evvator.ksoap2.serialization;

public class SoapPrimitive {
	private final String name;
	private final String value;

	public SoapPrimitive(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}
