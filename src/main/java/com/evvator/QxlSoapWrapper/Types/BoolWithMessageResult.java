/*
 * Carries a two-property SOAP result: index 0 is the boolean HasError and index 1 is the string
 * MessageKey. getPropertyInfo, getProperty and setProperty use these same two indices.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class BoolWithMessageResult implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 1919610997113141870L;
	private static final int PROPERTIES_COUNT = 2;
	
	public boolean HasError;
	public String MessageKey;
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo attributeInfo) {
		
	}

	/**
	 * Indices other than 0 and 1 return null.
	 */
	@Override
	public Object getProperty(int index) {
		Object retInfo = null;
		switch(index) {
			case 0:
				retInfo=HasError;
				break;
			case 1:
				retInfo=MessageKey;
				break;
		}
		return retInfo;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setAttribute(int index, Object arg1) {
		
	}

	/**
	 * Index 0 needs a Boolean: a String throws ClassCastException and null throws
	 * NullPointerException on unboxing. Indices other than 0 and 1 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index) {
			case 0:
				HasError=(Boolean) value;
				break;
			case 1:
				MessageKey=(String) value;
				break;
		}
	}	
	
	/**
	 * Indices other than 0 and 1 leave info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "HasError";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "MessageKey";
				break;
		}
	}

}
