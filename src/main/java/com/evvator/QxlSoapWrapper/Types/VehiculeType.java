/*
 * Holds a version and a list of key/value items as two SOAP properties: index 0 is Version and
 * index 1 is List. On input, the version arrives as ISO date-time text and is reduced to an
 * integer. The list arrives as a Vector and is converted with SoapObject.VectorToArrayList.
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

public class VehiculeType implements KvmSerializable{
	
	private final static int PROPERTIES_COUNT=2;
	
	public int Version;
	public List<KeyValueItem> List;
		
	@SuppressWarnings("rawtypes")
	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@SuppressWarnings("rawtypes")
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo pi) {
		switch(index){
			 case 0: 
				// Version is described as a string, but getProperty returns the stored int.
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Version"; 
				break;
			 case 1: 
				pi.type = PropertyInfo.VECTOR_CLASS; 
			    pi.name = "List"; 
				pi.elementType = new PropertyInfo(); 
				// Each element is described as a KeyValueItem with the element name
				// "KeyValueItem".
				pi.elementType.type=KeyValueItem.class; 
				pi.elementType.name="KeyValueItem"; 
				break;
		}
		
	}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch(index){
			 case 0: 
					value = this.Version;
					break;
			 case 1: 
					value = this.List;
					break;
			}
			return value;
	}

	@Override
	public int getPropertyCount() {
		return VehiculeType.PROPERTIES_COUNT;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setAttribute(int index, Object value) {
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
			 case 0: 
					// value.toString() must be ISO date-time text, and a null value throws
					// NullPointerException.
					Date selectedDate = IsoDate.stringToDate(value.toString(),IsoDate.DATE_TIME);
					// The date is stored as the eight-digit number yyyyMMdd, for example month 3,
					// day 5 ends in 0305. The time of day is dropped, eight digits fit in an int,
					// and the day is taken in UTC.
					SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
					f.setTimeZone(TimeZone.getTimeZone("UTC"));
					this.Version = Integer.parseInt(f.format(selectedDate));
					break;
			 case 1: 
					// The value must be a Vector, otherwise the cast throws ClassCastException.
					this.List= SoapObject.VectorToArrayList((Vector<?>)value);
					break;
		}
	}

}
