// Stand-in for the SOAP client library's KvmSerializable (com.evvator.ksoap2): a class that maps
// itself to a SOAP element, its child elements by index as properties and its XML attributes by
// index as attributes.
package com.evvator.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	/** Fills in the name and type of property index; properties are the envelope's properties. */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	int getAttributesCount();

	/** Fills in the name and value of attribute index. */
	void getAttribute(int index, PropertyInfo info);

	/** Receives the text of the XML attribute named as getAttribute names index. */
	void setAttribute(int index, Object value);
}
