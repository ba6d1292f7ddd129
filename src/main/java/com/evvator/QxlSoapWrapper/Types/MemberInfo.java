/*
 * Extends the member profile with location, partner and registration data by placing seven
 * properties in front of the nine inherited ones. Each property method handles indices 0 to 6
 * itself. It passes any higher index to Member after subtracting seven, so index 9 reaches
 * Member's index 2, Language. getPropertyCount reports 7 plus 9, giving 16 properties in all.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class MemberInfo extends Member implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 5072826135312966792L;

	/**
	 * Hides Member's constant of the same name; here it is both the count of this class's own
	 * properties and the offset used when forwarding to Member.
	 */
	private static final int PROPERTIES_COUNT = 7;

	public int partnerID;
	public int countryID;
	public String country;
	public String city;
	public String zip;
	public String county;

	public Date registerDate;

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CountryID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PartnerID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "County";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Country";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Zip";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			// Declared as a string on the wire; setProperty parses it, and getProperty returns the
			// stored Date object.
			info.name = "RegisterDate";
			break;
		default:
			// For example, index 7 becomes 0, the inherited ID.
			super.getPropertyInfo(index - PROPERTIES_COUNT, properties, info);
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		Object property;
		switch (index) {
		case 0:
			property = countryID;
			break;
		case 1:
			property = partnerID;
			break;
		case 2:
			property = county;
			break;
		case 3:
			property = country;
			break;
		case 4:
			property = zip;
			break;
		case 5:
			property = city;
			break;
		case 6:
			property = registerDate;
			break;
		default:
			property = super.getProperty(index - PROPERTIES_COUNT);
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Member's getPropertyCount returns its own constant, 9, so the total is 16.
		return PROPERTIES_COUNT + super.getPropertyCount();
	}

	@Override
	public void setProperty(int index, Object property) {
		switch (index) {
		case 0:
			countryID = (Integer) property;
			break;
		case 1:
			partnerID = (Integer) property;
			break;
		case 2:
			county = (String) property;
			break;
		case 3:
			country = (String) property;
			break;
		case 4:
			zip = (String) property;
			break;
		case 5:
			city = (String) property;
			break;
		case 6:
			// Parses an ISO date-time and rebuilds it from its milliseconds as the
			// com.evvator.Client.Utils.Date type.
			registerDate = new Date(IsoDate.stringToDate(property.toString(),
					IsoDate.DATE_TIME).getTime());
			break;
		default:
			super.setProperty(index - PROPERTIES_COUNT, property);
			break;
		}
	}
}
