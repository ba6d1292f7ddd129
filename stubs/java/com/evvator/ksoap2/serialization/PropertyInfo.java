// Stand-in for the SOAP client library's PropertyInfo (com.evvator.ksoap2): the name, type and
// value of one SOAP element. The type is one of the class constants below or a KvmSerializable
// class; elementType describes the items of a vector.
package com.evvator.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;
	public static final Class FLOAT_CLASS = Float.class;
	public static final Class VECTOR_CLASS = Vector.class;
	public static final Class OBJECT_CLASS = Object.class;

	public String name;
	public Object type = OBJECT_CLASS;
	public PropertyInfo elementType;
	private Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
