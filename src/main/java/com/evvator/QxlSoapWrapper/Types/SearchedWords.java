/*
 * Reads and writes a search-phrase record as a SOAP property list, with indexes 0 to 6 following
 * the field order below. getPropertyInfo gives each index its wire name and type, getProperty
 * reads that field and setProperty writes it. All three switches and PROPERTIES_COUNT must
 * therefore change together. No XML attributes are exposed.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class SearchedWords implements KvmSerializable,Serializable{
	private static final long serialVersionUID = 7946376202611120393L;
	/**
	 * Upper bound of the index range 0 to 6. Any other index leaves pi untouched, makes
	 * getProperty return null and is ignored by setProperty.
	 */
	private final static int PROPERTIES_COUNT = 7;
	
	public int CategoryNr;
	public int CountryNr;
	public Date LastUpdated;
	public int PartnerNr;
	public int ResultsCounts;
	public int SearchCounts;
	public String Sentence;
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@Override
	public void getPropertyInfo(int index, Hashtable proprieties,
			PropertyInfo pi) {
		switch (index){
		case 0:
			pi.type = PropertyInfo.INTEGER_CLASS; 
            pi.name="CategoryNr";
			break; 
		case 1:
			pi.type = PropertyInfo.INTEGER_CLASS; 
            pi.name="CountryNr";
			break; 
		 case 2: 
				// Described with the string type. On input, setProperty parses the received text
				// as an ISO date-time, while getProperty hands back the stored Date object.
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "LastUpdated";
				break;
		 case 3: 
				pi.type = PropertyInfo.INTEGER_CLASS; 
				pi.name = "PartnerNr";
				break;
		 case 4: 
				pi.type = PropertyInfo.INTEGER_CLASS; 
				pi.name = "ResultsCounts";
				break;
		 case 5: 
				pi.type = PropertyInfo.INTEGER_CLASS; 
				pi.name = "SearchCounts";
				break;
		 case 6: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Sentence";
				break;
		}
	}

	@Override
	public Object getProperty(int index) {
		// Starts as null, so an index outside 0 to 6 returns null instead of failing.
		Object value = null;
		switch(index){
		 case 0:
			 value = this.CategoryNr;
			 break;
		 case 1:
			 value = this.CountryNr;
			 break;
		 case 2:
			 value = this.LastUpdated;
			 break;
		 case 3:
			 value = this.PartnerNr;
			 break;
		 case 4:
			 value = this.ResultsCounts;
			 break;
		 case 5:
			 value = this.SearchCounts;
			 break;
		 case 6:
			 value = this.Sentence;
			 break;
		}
		return value;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setAttribute(int index, Object value) {}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		 case 0:
			 // Unboxing cast: the value must be an Integer. A String throws ClassCastException and
			 // null throws NullPointerException, and the same holds for the other int fields.
			 this.CategoryNr = (Integer)value;
			 break;
		 case 1:
			 this.CountryNr = (Integer)value;
			 break;
		 case 2:
			 // value.toString() is parsed as an ISO date-time and wrapped in the project's Date
			 // type. A null value throws NullPointerException before parsing starts.
			 this.LastUpdated = new Date(IsoDate.stringToDate(value.toString(),IsoDate.DATE_TIME));
			 break;
		 case 3:
			 this.PartnerNr = (Integer)value;
			 break;
		 case 4:
			 this.ResultsCounts = (Integer)value;
			 break;
		 case 5:
			 this.SearchCounts = (Integer)value;
			 break;
		 case 6:
			 this.Sentence = (String)value;
			 break;
		}
	}

}
