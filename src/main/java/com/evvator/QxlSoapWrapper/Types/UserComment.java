/*
 * Holds one rating comment as nine SOAP properties at indexes 0 to 8: the date, score, rater
 * details and text. getPropertyInfo, getProperty and setProperty share this order, so reordering
 * fields means editing all three methods and PROPERTIES_COUNT. Two fields are converted on input:
 * the date from ISO text, and the score from text to a short.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class UserComment implements KvmSerializable,Serializable {
	private static final long serialVersionUID = -7870679406241863665L;

	private final static int PROPERTIES_COUNT = 9;
	
	public Date RatingDate;
	
	public short Rating;
	
	public int RaterCustomerNr;
	
	public boolean IsSeller;
	
	public int AuctionNr;
	
	public String Title;
	
	public String RaterComment;
	
	public String RaterNick;
	
	public int TotalRateResult;

	@SuppressWarnings("rawtypes")
	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo pi) {
			switch(index){
            case 0: 
    			// Described as a string. setProperty parses incoming ISO date-time text, while
    			// getProperty returns the stored Date object.
    			pi.type = PropertyInfo.STRING_CLASS; 
    			pi.name = "RatingDate";
    			break;
            case 1: 
    			// Rating is held as a short but is described with the integer type.
    			pi.type = PropertyInfo.INTEGER_CLASS; 
    			pi.name = "Rating";
    			break;
            case 2: 
    			pi.type = PropertyInfo.INTEGER_CLASS; 
    			pi.name = "RaterCustomerNr";
    			break;
            case 3: 
    			pi.type = PropertyInfo.BOOLEAN_CLASS; 
    			pi.name = "IsSeller";
    			break;
            case 4: 
    			pi.type = PropertyInfo.INTEGER_CLASS; 
    			pi.name = "AuctionNr";
    			break;
            case 5: 
    			pi.type = PropertyInfo.STRING_CLASS; 
    			pi.name = "Title";
    			break;
            case 6: 
    			pi.type = PropertyInfo.STRING_CLASS; 
    			pi.name = "RaterComment";
    			break;
            case 7: 
    			pi.type = PropertyInfo.STRING_CLASS; 
    			pi.name = "RaterNick";
    			break;
            case 8: 
    			pi.type = PropertyInfo.INTEGER_CLASS; 
    			pi.name = "TotalRateResult";
    			break;
            }
	}

	@Override
	public int getAttributesCount() {return 0;}

	@Override
	public Object getProperty(int index) {
		// Starts as null, so an index outside 0 to 8 returns null.
		Object value = null; 
		switch (index){
		 case 0:
			 value = this.RatingDate;
			 break;
		 case 1:
			 value = this.Rating;
			 break;
		 case 2:
			 value = this.RaterCustomerNr;
			 break;
		 case 3:
			 value = this.IsSeller;
			 break;
		 case 4:
			 value = this.AuctionNr;
			 break;
		 case 5:
			 value = this.Title;
			 break;
		 case 6:
			 value = this.RaterComment;
			 break;
		 case 7:
			 value = this.RaterNick;
			 break;
		 case 8:
			 value = this.TotalRateResult;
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
			 // A null value throws NullPointerException in toString before parsing starts.
			 this.RatingDate = new Date(IsoDate.stringToDate(value.toString(),IsoDate.DATE_TIME));
			 break;
		 case 1:
			 // Parsing through toString accepts either a number or text, so Integer 4 and "4" both
			 // give 4. Values outside -32768 to 32767 throw NumberFormatException.
			 this.Rating = Short.parseShort(value.toString());
			 break;
		 case 2:
			 // Unboxing cast: the value must be an Integer, and null throws NullPointerException.
			 this.RaterCustomerNr = (Integer)value;
			 break;
		 case 3:
			 // Boolean cast: a text value such as "true" throws ClassCastException.
			 this.IsSeller = (Boolean)value;
			 break;
		 case 4:
			 this.AuctionNr = (Integer)value;
			 break;
		 case 5:
			 this.Title = (String)value;
			 break;
		 case 6:
			 this.RaterComment = (String)value;
			 break;
		 case 7:
			 this.RaterNick = (String)value;
			 break;
		 case 8:
			 this.TotalRateResult = (Integer)value;
			 break;
		}
	}

}
