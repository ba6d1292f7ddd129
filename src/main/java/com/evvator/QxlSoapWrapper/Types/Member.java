/*
 * Holds a member's public profile, exchanged as nine ksoap2 child properties and no attributes.
 * getPropertyInfo names and types each index for the deserializer, setProperty stores the
 * converted value under the same index, and getProperty returns it for serialization. MemberInfo
 * extends this class and forwards the indices after its own to these methods, so the order here
 * must stay fixed.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class Member implements KvmSerializable, Serializable {
	private static final long serialVersionUID = -563276661583837970L;

	/**
	 * Private, so MemberInfo reaches it only through getPropertyCount; it covers indices 0 to 8.
	 */
	private static final int PROPERTIES_COUNT = 9;

	public int iD;
	public String alias;
	public String language;
	public int rate;
	public float positiveRate;
	public boolean moneybookers;
	public boolean ambassador;
	public int soldItemsQuantity;
	public int boughtItemsQuantity;

	/**
	 * The attribute methods are empty because every field travels as a child property.
	 */
	public int getAttributesCount() {
		return 0;
	}

	public void getAttribute(int index, PropertyInfo info) {
	}

	public void setAttribute(int index, Object value) {
	}

	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Alias";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Language";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Rate";
			break;
		case 4:
			// Declared as a string on the wire; setProperty parses it into the float field.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PositiveRate";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Moneybookers";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Ambassador";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SoldItemsQuantity";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BoughtItemsQuantity";
			break;
		default:
			break;
		}
	}

	public Object getProperty(int index) {
		Object property;
		switch (index) {
		case 0:
			property = iD;
			break;
		case 1:
			property = alias;
			break;
		case 2:
			property = language;
			break;
		case 3:
			property = rate;
			break;
		case 4:
			property = positiveRate;
			break;
		case 5:
			property = moneybookers;
			break;
		case 6:
			property = ambassador;
			break;
		case 7:
			property = soldItemsQuantity;
			break;
		case 8:
			property = boughtItemsQuantity;
			break;
		default:
			property = null;
			break;
		}
		return property;
	}

	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	public void setProperty(int index, Object property) {
		switch (index) {
		case 0:
			// The casts expect the boxed type declared for the same index in getPropertyInfo, for
			// example an Integer for ID; a value of another type throws ClassCastException.
			iD = (Integer) property;
			break;
		case 1:
			alias = (String) property;
			break;
		case 2:
			language = (String) property;
			break;
		case 3:
			rate = (Integer) property;
			break;
		case 4:
			// Works from the text form, so "97.5" becomes 97.5f; unparsable text throws
			// NumberFormatException.
			positiveRate = (Float) Float.parseFloat(property.toString());
			break;
		case 5:
			moneybookers = (Boolean) property;
			break;
		case 6:
			ambassador = (Boolean) property;
			break;
		case 7:
			soldItemsQuantity = (Integer) property;
			break;
		case 8:
			boughtItemsQuantity = (Integer) property;
			break;
		default:
			break;
		}

	}

}
