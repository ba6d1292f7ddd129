/*
 * Result for a single uploaded item: its id, a message and a vector of message keys. The three
 * switch methods map these to SOAP properties at indexes 0 to 2 in that order.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class UploadResultItem implements KvmSerializable, Serializable{

	private static final long serialVersionUID = 1377491173873519099L;
	
	private final static int PROPERTIES_COUNT=3;
	
	public int ItemID;

	public String Message;

	public Vector<String>  MessageKeys;  

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch(index){
		 case 0:
			 value = this.ItemID;
			 break;
		 case 1:
			 value = this.Message;
			 break;
		 case 2:
			 value = this.MessageKeys;
			 break;
		}
		return value;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable proprieties,
			PropertyInfo pi) {
		switch(index){
	    case 0: 
                pi.type = PropertyInfo.INTEGER_CLASS; 
                pi.name="ItemID";
                break;
		case 1: 
			    pi.type = PropertyInfo.STRING_CLASS; 
                pi.name="Message";
				break;
		case 2: 
				pi.type = PropertyInfo.VECTOR_CLASS; 
				pi.name = "MessageKeys";
				pi.elementType = new PropertyInfo();
				pi.elementType.type= PropertyInfo.STRING_CLASS;
				// Each MessageKeys element is described as a string with the element name
				// "string".
				pi.elementType.name= "string";
				break;
        }

	}

	@Override
	public void setAttribute(int index, Object value) {}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		 case 0:
			 // Unboxing cast: a non-Integer throws ClassCastException and null throws
			 // NullPointerException.
			 this.ItemID = (Integer)value;
			 break;
		 case 1:
			 this.Message = (String)value;
			 break;
		 case 2:
			 // Unchecked cast: entries are not checked, so a non-String entry fails only when it
			 // is read as a String.
			 this.MessageKeys = (Vector<String>) value;
			 break;
		}

	}

}
