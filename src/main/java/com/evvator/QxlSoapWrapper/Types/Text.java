/*
 * Holds eight text fields and exposes them as SOAP string properties by position, with indexes 0
 * to 7 in field order. getPropertyInfo names each index, getProperty reads it and setProperty
 * writes it. An index outside that range is ignored by the setters and read as null. The class has
 * no XML attributes.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class Text implements KvmSerializable,Serializable{
	
	private static final long serialVersionUID = -4443702412806665642L;
	
	/**
	 * Must match the eight cases handled in each switch below.
	 */
	private final static int PROPERTIES_COUNT=8;

    public String Lng;
    public String Title;
    public String Subtitle;
    public String Desc;
    public String Payment;
    public String Delivery;
    public String Warranty;
    public String CategoryUrl;
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@Override
	public void getPropertyInfo(int index, Hashtable proprieties,
			PropertyInfo pi) {
		
		switch(index){
	    case 0: 
				// Every property is a plain string, so setProperty only casts. A non-String value
				// throws ClassCastException, while null is stored as null.
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Lng";
				break;
		 case 1: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Title";
				break;
		case 2: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Subtitle";
				break;
		case 3: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Desc";
				break;
		 case 4: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Payment";
				break;
		 case 5: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Delivery";
				break;
		 case 6: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Warranty";
				break;
		 case 7: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "CategoryUrl";
				break;
        }
		
	}

	@Override
	public Object getProperty(int index) {
		// Starts as null, so an index outside 0 to 7 returns null.
		Object value = null;
		switch(index){
		 case 0:
			 value = this.Lng;
			 break;
		 case 1:
			 value = this.Title;
			 break;
		 case 2:
			 value = this.Subtitle;
			 break;
		 case 3:
			 value = this.Desc;
			 break;
		 case 4:
			 value = this.Payment;
			 break;
		 case 5:
			 value = this.Delivery;
			 break;
		 case 6:
			 value = this.Warranty;
			 break;
		 case 7:
			 value = this.CategoryUrl;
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
			 this.Lng = (String)value;
			 break;
		 case 1:
			 this.Title = (String)value;
			 break;
		 case 2:
			 this.Subtitle = (String) value;
			 break;
		 case 3:
			 this.Desc = (String)value;
			 break;
		 case 4:
			 this.Payment = (String)value;
			 break;
		 case 5:
			 this.Delivery = (String)value;
			 break;
		 case 6:
			 this.Warranty = (String)value;
			 break;
		 case 7:
			 this.CategoryUrl = (String)value;
			 break;
		}
	}

}
