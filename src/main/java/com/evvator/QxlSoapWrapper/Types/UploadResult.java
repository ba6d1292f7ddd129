/*
 * Carries the outcome of an upload as five SOAP properties at indexes 0 to 4: an error flag,
 * message key, info text, cost and a vector of per-item results. getPropertyInfo, getProperty and
 * setProperty use the same index order. Elements of ItemsList are described with the
 * UploadResultItem type.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class UploadResult implements KvmSerializable,Serializable{

	private static final long serialVersionUID = 1L;

	private final static int PROPERTIES_COUNT=5;

    public boolean HasError;

    public String MessageKey;

    public String InfoText;
    
    public float Cost;
    
    public Vector<UploadResultItem> ItemsList;

	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {}

	@Override
	public Object getProperty(int index) {
		Object value= null;
		switch(index){
		 case 0:
			 value = this.HasError;
			 break;
		 case 1:
			 value = this.MessageKey;
			 break;
		 case 2:
			 value = this.InfoText;
			 break;
		 case 3:
			 value = this.Cost;
			 break;
		 case 4:
			 value = this.ItemsList;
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
        pi.type = PropertyInfo.BOOLEAN_CLASS; 
        pi.name="HasError"; 
        break; 
		case 1: 
				pi.type = PropertyInfo.STRING_CLASS; 
                pi.name="MessageKey";
				break;
		case 2: 
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "InfoText";
				break;
		case 3: 
				// Cost is described as a string. setProperty converts whatever arrives to text and
				// parses it with Float.parseFloat: "12.5" becomes 12.5f, and non-numeric text
				// throws NumberFormatException.
				pi.type = PropertyInfo.STRING_CLASS; 
				pi.name = "Cost";
				break;
		case 4: 
				pi.type = PropertyInfo.VECTOR_CLASS; 
				pi.name = "ItemsList";
				pi.elementType = new PropertyInfo();
				pi.elementType.type= UploadResultItem.class;
				pi.elementType.name= "UploadResultItem";
				break;
        }
	}


	@Override
	public void setAttribute(int index, Object value) {}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		 case 0:
			 // Unboxing cast: a null value throws NullPointerException.
			 this.HasError= (Boolean)value;
			 break;
		 case 1:
			 this.MessageKey = (String)value;
			 break;
		 case 2:
			 this.InfoText = (String) value;
			 break;
		 case 3:
			 this.Cost = Float.parseFloat(value.toString());
			 break;
		 case 4:
			 // Unchecked cast: element types are not verified here, so a wrong element only fails
			 // when it is read as an UploadResultItem.
			 this.ItemsList = (Vector<UploadResultItem>)value;
			 break;
		}
	}

}
