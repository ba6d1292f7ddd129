/*
 * Holds a versioned list of categories read through two properties: index 0 is the version and
 * index 1 the vector of Category entries. On write, the version arrives as an ISO date string and
 * is stored as an int in yyyyMMdd form. The list is declared with a nested element description so
 * that its entries map to the Category class.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

/*
 * 
 * Klasse liefert eine Struktur mit dem Namen CategoryList.
 * 
 * (non-Javadoc)
 * @see com.evvator.ksoap2.serialization.KvmSerializable
 */
public class CategoryList implements KvmSerializable {

	private static final int PROPERTIES_COUNT = 2;
	
	public int Version;
	public Vector<Category> categories;
	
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
		// Index 1 is named List and describes its elements with a nested PropertyInfo named
		// Category whose type is the Category class.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Version";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "List";
			info.elementType = new PropertyInfo();
			info.elementType.type = Category.class;
			info.elementType.name = "Category";			
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		switch(index) {
		case 0:
			return Version;
		case 1:
			return categories;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	/*
	 * Extranszion des Datums aus dem Textstring mit
	 *	einer speicialisierten Translator Methode
	 *	von Kobjects.
	 *
	 * (non-Javadoc)
	 * @see com.evvator.ksoap2.serialization.KvmSerializable
	 * org.kobjects.isodate.IsoDate 
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
		case 0:
			// The date is formatted back in UTC with Locale.US, so the result is plain ASCII
			// digits for one fixed day whatever the device time zone or locale, and parseInt can
			// turn the eight digits into a number.
			Date d = IsoDate.stringToDate(value.toString(), 3);
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Read as a number, a later date always gives a larger Version, because the year, then
			// the month, then the day decide the order of the digits.
			Version = Integer.parseInt(f.format(d));
			break;
		case 1:
			// Unchecked cast: the vector is stored as the same reference it arrives as, and its
			// elements are assumed to be Category.
			categories = (Vector)value;
			break;
		}
	}

}
