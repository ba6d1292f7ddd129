/*
 * Carries positive, negative and neutral rating counts and maps them to and from SOAP properties.
 * All three switches use index 0 for Positive, 1 for Negative and 2 for Neutral, an order that
 * differs from the field declarations.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class RatingInfo implements KvmSerializable, Serializable {

	private static final long serialVersionUID = -3640892212061888423L;

	public int Negative;
	public int Positive;
	public int Neutral;

	@Override
	public Object getProperty(int index) {
		Object result = null;

		switch (index) {
		case 0:
			result = Positive;
			break;
		case 1:
			result = Negative;
			break;
		case 2:
			result = Neutral;
			break;
		}

		return result;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setAttribute(int index, Object value) {
	}

	/**
	 * Each count is unboxed from an Integer, so a null or a value of another type throws; an
	 * unknown index is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			Positive = (Integer) value;
			break;
		case 1:
			Negative = (Integer) value;
			break;
		case 2:
			Neutral = (Integer) value;
			break;
		}
		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable propertiesSet,	PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Positive";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Negative";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Neutral";
			break;
		}
		
	}

	/**
	 * Must match the three cases shared by the switches.
	 */
	private static final int PROPERTIES_COUNT = 3;
}
