/*
 * Wraps a list of Auction objects so the SOAP layer writes them as repeated "Auction" elements.
 * The property count is the list size, each index returns that element, and every index reports
 * the same name and type. setProperty ignores its value, so incoming data never fills this list.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;
import java.util.Vector;

public class AuctionsArray implements KvmSerializable
{
	public Vector<Auction> auctions;
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo attributeInfo) {
		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {		
		info.type=Auction.class;
		info.name = "Auction";		
	}

	@Override
	public Object getProperty(int index) {
		// auctions must be assigned before serialization; an index at or past the size throws.
		return auctions.get(index);
	}

	@Override
	public int getPropertyCount() {
		return auctions.size();
	}

	@Override
	public void setAttribute(int index, Object arg1) {
		
	}

	@Override
	public void setProperty(int index, Object arg1) {
		
	}

}
