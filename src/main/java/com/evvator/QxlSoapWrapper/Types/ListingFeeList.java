/*
 * Groups two fee vectors that are returned together: plain ListingFee entries and
 * ListingScheduledFee entries. getPropertyInfo tells ksoap2 which element class to build for each
 * vector, and setProperty stores the resulting Vector by index.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;
import java.util.Vector;

public class ListingFeeList implements KvmSerializable {
	public Vector<ListingFee> ListingFee;
	public Vector<ListingScheduledFee> ListingScheduledFee;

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
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			// The wire name for index 0 is "List" even though the field is ListingFee; index 1
			// likewise maps the wire name "ScheduledFeeList" to the field ListingScheduledFee.
			info.name = "List";
			info.elementType = new PropertyInfo();
			info.elementType.type = com.evvator.QxlSoapWrapper.Types.ListingFee.class;
			info.elementType.name = "ListingFee";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ScheduledFeeList";
			info.elementType = new PropertyInfo();
			info.elementType.type = com.evvator.QxlSoapWrapper.Types.ListingScheduledFee.class;
			info.elementType.name = "ListingScheduledFee";
			break;
		default:
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		Object property;
		switch (index) {
		case 0:
			property = ListingFee;
			break;
		case 1:
			property = ListingScheduledFee;
			break;
		default:
			property = null;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Two properties, matching indices 0 and 1 in the other property methods.
		return 2;
	}

	@Override
	public void setProperty(int index, Object property) {
		switch (index) {
		case 0:
			// The generic element type is erased, so the elements are not checked here; an element
			// of another class fails only where it is used as a ListingFee.
			this.ListingFee = ((Vector<ListingFee>) property);
			break;
		case 1:
			this.ListingScheduledFee = ((Vector<ListingScheduledFee>) property);
			break;
		default:
			break;
		}
	}

}
