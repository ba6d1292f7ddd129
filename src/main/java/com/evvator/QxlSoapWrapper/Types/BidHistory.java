/*
 * Holds one bid entry and maps it to 8 numbered SOAP properties, indices 0–7, with the same
 * name/type, set and get switches used by the other types. Prix and PrixMax are floats but travel
 * as strings and are parsed on the way in. compareTo orders entries by DateE, so sorting a list of
 * bids orders them by that date.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class BidHistory implements KvmSerializable, Serializable, Comparable<BidHistory>
{
	private static final long serialVersionUID = -5120021733082265576L;
	/**
	 * Must match the indices 0–7 in all three switches.
	 */
	private static final int PROPERTIES_COUNT = 8;
	
	public String Nick;
	public com.evvator.Client.Utils.Date DateE;
	public float Prix;
	public int Actif;
	public float PrixMax;
	public int IDU;
	public int Qt;
	public int Stat;
		
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo attributeInfo) {
		
	}

	/**
	 * Unknown indices return null; DateE is returned as the Date object although it is declared as
	 * a string.
	 */
	@Override
	public Object getProperty(int index) {
		Object retInfo = null;
		switch(index) {
			case 0:
				retInfo=Nick;
				break;
			case 1:
				retInfo= DateE;
				break;
			case 2:
				retInfo=Prix;
				break;
			case 3:
				retInfo=Actif;
				break;
			case 4:
				retInfo=PrixMax;
				break;
			case 5:
				retInfo=IDU;
				break;
			case 6:
				retInfo=Qt;
				break;
			case 7:
				retInfo=Stat;
				break;
		}
		return retInfo;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Nick";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DateE";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Prix";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Actif";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PrixMax";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IDU";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Qt";
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Stat";
				break;
		}
	}
	
	@Override
	public void setAttribute(int index, Object arg1) {
		
	}

	/**
	 * An unknown index is ignored. Integer indices need a boxed Integer, and a null value throws
	 * on toString or on unboxing.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index) {
			case 0:
				Nick=(String) value;
				break;
			case 1:
				// Parses an ISO date-time string into the application's Date type.
				DateE = new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
				break;
			case 2:
				// E.g. "12.50" gives 12.5f; text that is not a number throws
				// NumberFormatException.
				Prix=Float.parseFloat(value.toString());
				break;
			case 3:
				Actif=(Integer) value;
				break;
			case 4:
				PrixMax=Float.parseFloat(value.toString());
				break;
			case 5:
				IDU=(Integer) value;
				break;
			case 6:
				Qt=(Integer) value;
				break;
			case 7:
				Stat=(Integer) value;
				break;
		}
	}

	/**
	 * Delegates to the Date comparison of the two DateE values. This entry's DateE must be set and
	 * arg0 must not be null, or a NullPointerException follows.
	 */
	@Override
	public int compareTo(BidHistory arg0) {		
		return DateE.compareTo(arg0.DateE);
	}
}
