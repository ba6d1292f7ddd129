/*
 * Pairs a folder type with a number of auctions and exposes both to ksoap2 serialization as
 * indices 0 and 1, with no parent properties and no attributes.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class AuctionCount implements KvmSerializable, Serializable{

	private static final long serialVersionUID = -8265914479906482395L;
	
	/**
	 * Number of properties in this class
	 */
	private static final int PROPERTIES_COUNT = 2;
	
	/**
	 * Until set from the wire, the object describes a Custom folder holding zero auctions.
	 */
	public EFolderType Type = EFolderType.Custom;
	public int NbAuctions = 0;

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	@Override
	public void setAttribute(int index, Object value) {
	}
	

	@Override
	public Object getProperty(int index) {
		Object Result;
		switch (index) {
		case 0:
			Result = this.Type;
			break;
		case 1:
			Result = this.NbAuctions;
			break;
		default:
			// Indices outside 0 and 1 yield null here and are ignored by setProperty and
			// getPropertyInfo.
			Result = null;
			break;
		}
		return Result;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The text must match an EFolderType constant name, otherwise valueOf throws
			// IllegalArgumentException.
			this.Type = EFolderType.valueOf(value.toString());
			break;
		case 1:
			// The value must arrive as an Integer; any other type throws ClassCastException.
			this.NbAuctions = (Integer)value;
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NbAuctions";
			break;
		default:
			break;
		}
	}

}
