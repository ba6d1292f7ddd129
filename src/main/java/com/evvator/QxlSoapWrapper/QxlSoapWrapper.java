/*
 * Stands in for a method's response element and holds its single result value. The type ksoap2
 * should build for that value comes from the isVector and ResultClass envelope properties that
 * WsCaller sets.
 */
package com.evvator.QxlSoapWrapper;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class QxlSoapWrapper implements KvmSerializable {
	private Object obj;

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

	@Override
	public void getPropertyInfo(int index, Hashtable propertyParams, PropertyInfo pi) {
		final Boolean isVector = (Boolean) propertyParams.get("isVector");
		final Class c = (Class) propertyParams.get("ResultClass");
		// isVector must be present, since a missing key unboxes null and throws; true maps to a
		// vector whose elements are ResultClass.
		if (isVector) {
			pi.type = PropertyInfo.VECTOR_CLASS;
			pi.name = null;
			pi.elementType = new PropertyInfo();
			pi.elementType.type = c;
		} else {
			pi.type = c;
			pi.name = null;
		}
	}

	@Override
	public Object getProperty(int index) {
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object value) {
		this.obj = value;
	}
}
