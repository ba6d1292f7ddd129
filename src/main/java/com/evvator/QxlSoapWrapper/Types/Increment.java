/*
 * Maps a bid increment band to and from a SOAP element through four indexed properties. Each float
 * is carried as text and parsed back with Float.parseFloat. PriceLow has no index, so it is
 * neither written nor read and stays 0.0f unless set directly.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class Increment implements  KvmSerializable,Serializable {
	private static final long serialVersionUID = -579625332780634754L;
	public float IncHigh;
	public float IncLow;
	public float IncPropose;
	public float PriceHigh;
	public float PriceLow;
    /**
     * Covers indices 0 to 3 only; counting PriceLow would also need a case for index 4 in each
     * switch.
     */
    private static final int PROPERTIES_COUNT = 4;
    
   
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
        switch (index) {
        	// All four are declared as strings because setProperty parses their text.
        	case 0: info.type = PropertyInfo.STRING_CLASS;
                    info.name = "IncHigh";
                    break;
        	case 1: info.type = PropertyInfo.STRING_CLASS;
                    info.name = "IncLow";
                    break;
        	case 2: info.type = PropertyInfo.STRING_CLASS;
                    info.name = "IncPropose";
                    break;
        	case 3: info.type = PropertyInfo.STRING_CLASS;
                    info.name = "PriceHigh";
        	        break;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
        	case 0: return this.IncHigh;
        	case 1: return this.IncLow;
        	case 2: return this.IncPropose;
        	case 3: return this.PriceHigh;
        }
        // Indices outside 0 to 3 yield null.
        return null;
    }

    @Override
    public int getPropertyCount() { return PROPERTIES_COUNT; }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
        	// Parses the text form, so "0.5" gives 0.5f. Text that is not a number throws
        	// NumberFormatException, and null throws NullPointerException.
        	case 0: this.IncHigh = Float.parseFloat(value.toString()); break;
        	case 1: this.IncLow = Float.parseFloat(value.toString()); break;
        	case 2: this.IncPropose = Float.parseFloat(value.toString()); break;
        	case 3: this.PriceHigh = Float.parseFloat(value.toString()); break;
        }
    }

 
}
