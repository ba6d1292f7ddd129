// Stand-in for the SOAP client library's SoapObject (com.evvator.ksoap2): an element with child
// elements, used as the request (method name and parameters) and for response elements read
// without a mapped type.
package com.evvator.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class SoapObject implements KvmSerializable {
	final String namespace;
	final String name;
	private final Vector<PropertyInfo> properties = new Vector<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Copies the items in order; a null vector gives an empty list. */
	public static ArrayList VectorToArrayList(Vector vector) {
		return vector == null ? new ArrayList() : new ArrayList(vector);
	}

	public void addProperty(PropertyInfo property) {
		properties.add(property);
	}

	@Override
	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	@Override
	public int getPropertyCount() {
		return properties.size();
	}

	@Override
	public void setProperty(int index, Object value) {
		properties.get(index).setValue(value);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable envelopeProperties, PropertyInfo info) {
		final PropertyInfo property = properties.get(index);
		info.name = property.name;
		info.type = property.type;
		info.elementType = property.elementType;
	}

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	@Override
	public void setAttribute(int index, Object value) {
	}
}
