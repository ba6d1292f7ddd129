/*
 * Holds a versioned list of KeyValueItem entries, exchanged with ksoap2 as two child properties,
 * Version and List. getPropertyInfo tells the deserializer to read index 1 as a vector of
 * KeyValueItem elements. setProperty then stores each incoming value, and getProperty hands both
 * back under the same indices.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public class KeyValueList implements KvmSerializable {

	/**
	 * Index 0 is Version and index 1 is List; getPropertyInfo, getProperty and setProperty must
	 * all use this numbering.
	 */
	private static final int PROPERTIES_COUNT = 2;

	public int Version;
	public List<KeyValueItem> List;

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
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			// Declared as a string because the wire value is a timestamp; setProperty turns it
			// into an int, and getProperty returns that int.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Version";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "List";
			// Each element of the vector is deserialized as a KeyValueItem named "KeyValueItem",
			// which fills itself through its attributes.
			info.elementType = new PropertyInfo();
			info.elementType.type = KeyValueItem.class;
			info.elementType.name = "KeyValueItem";
			break;
		default:
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		Object property;
		switch (index) {
		case 0:
			property = this.Version;
			break;
		case 1:
			property = this.List;
			break;
		default:
			property = null;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object property) {
		switch (index) {
		case 0:
			// the version arrives as an ISO timestamp and is stored as yyyyMMdd
			Date d = IsoDate.stringToDate(property.toString(), IsoDate.DATE_TIME);
	        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
	        // Formatting in UTC makes the calendar day independent of the device time zone; the
	        // eight digits yyyyMMdd parse into an int whose numeric order follows the calendar.
	        f.setTimeZone(TimeZone.getTimeZone("UTC"));
	        Version = Integer.parseInt(f.format(d));		
			break;
		case 1:
			// The incoming Vector is converted by SoapObject.VectorToArrayList before it is stored
			// in List.
			List = SoapObject.VectorToArrayList((Vector) property);
			break;
		default:
			break;
		}
	}
}
