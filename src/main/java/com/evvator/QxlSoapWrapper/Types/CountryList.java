/*
 * Reads a sequence of countries as one unnamed repeated property, so a response holding many
 * Country elements fills one list. Every index maps to the same countries field.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class CountryList implements KvmSerializable {
	public List<Country> countries;

	    @Override
	    public int getAttributesCount() {
	        return 0;
	    }

	    @Override
	    public void getAttribute(int index, PropertyInfo info) {
	    }

	    @Override
	    public void setAttribute(int index, Object arg1) {
	    }

	    @Override
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	            // The index is ignored; the info is unnamed and its items are typed as Country.
	            info.type = PropertyInfo.VECTOR_CLASS;
	            info.name = null;
	            info.elementType = new PropertyInfo();
	            info.elementType.type = Country.class;
	    }

	    @Override
	    public Object getProperty(int index) {
	        return countries;
	    }

	    @Override
	    public int getPropertyCount() {
	        // One property, so only index 0 is asked for.
	        return 1;
	    }

	    @Override
	    public void setProperty(int index, Object value) {
	        // Any index replaces the whole list with the converted vector.
	        this.countries = SoapObject.VectorToArrayList((Vector) value);
	    }

	   
}
