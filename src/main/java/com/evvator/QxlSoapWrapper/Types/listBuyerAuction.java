/*
 * Exposes a vector of buyer auctions as a SOAP property list with one property per element. The
 * count is the vector size, and index i returns element i, each described as a BuyerAuction.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;
import java.util.Vector;

public class listBuyerAuction implements KvmSerializable{

	/**
	 * Must be set before use, because getPropertyCount and getProperty read it directly. A null
	 * vector throws NullPointerException, and an index past its size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Vector<BuyerAuction> auctions;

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
		propertyinfo.type = BuyerAuction.class; 
	    propertyinfo.name = "BuyerAuction";
	}

	@Override
	public Object getProperty(int index) {
		return auctions.get(index);
	}

	@Override
	public int getPropertyCount() {
		return auctions.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setAttribute(int index, Object value) {}
	
	@Override
	public void setProperty(int index, Object value){}

}
