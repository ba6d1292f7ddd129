/*
 * Request parameters for an auto-completion call, mapped to SOAP properties at indexes 0 to 3 in
 * field order: category, partner, result count and sentence. The three switch methods share this
 * order, and PROPERTIES_COUNT must match it. toString produces a one-line text dump of all four
 * values.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class getAutoCompletionParameter implements KvmSerializable,Serializable {
	private static final long serialVersionUID = -1879963883870189992L;
	private final static int PROPERTIES_COUNT = 4;

	public int CategoryId;
	public int PartnerId;
	public int Count; 
	public String Sentence;
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getAttribute(int index, PropertyInfo propertyinfo) {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo propertyinfo) {
		switch(index){
        case 0: 
			propertyinfo.type = PropertyInfo.INTEGER_CLASS; 
			propertyinfo.name = "CategoryId";
			break;
		case 1: 
			propertyinfo.type = PropertyInfo.INTEGER_CLASS; 
			propertyinfo.name = "PartnerId";
			break;
		case 2: 
			propertyinfo.type = PropertyInfo.INTEGER_CLASS; 
			propertyinfo.name = "Count";
			break;
		case 3: 
			propertyinfo.type = PropertyInfo.STRING_CLASS; 
			propertyinfo.name = "Sentence";
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		// Starts as null, so an index outside 0 to 3 returns null.
		Object value=null;
		switch(index){
		 case 0:
			 value = this.CategoryId;
			 break;
		 case 1:
			 value = this.PartnerId;
			 break;
		 case 2:
			 value = this.Count;
			 break;
		 case 3:
			 value = this.Sentence;
			 break;
		}
		return value;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setAttribute(int index, Object value) {}

	@Override
	public String toString() {
		// Labels and values are joined with no separator between pairs. For example, CategoryId 5,
		// PartnerId 2, Count 10 and Sentence "ab" give "CategoryId 5PartnerId 2Count 10Sentence
		// ab".
		StringBuilder result = new StringBuilder();
		result.append("CategoryId ").append(String.valueOf(CategoryId));
		result.append("PartnerId ").append(String.valueOf(PartnerId));
		result.append("Count ").append(String.valueOf(Count));
		// A null Sentence is appended as the text "null".
		result.append("Sentence ").append(Sentence);
		return result.toString();
	}
	
	@Override
	public void setProperty(int index, Object value){
		switch(index){
		 case 0:
			 // Unboxing casts: each int field needs an Integer value, and null throws
			 // NullPointerException.
			 this.CategoryId = (Integer)value;
			 break;
		 case 1:
			 this.PartnerId = (Integer)value;
			 break;
		 case 2:
			 this.Count = (Integer)value;
			 break;
		 case 3:
			 this.Sentence = (String)value;
			 break;
		}
	}

}
