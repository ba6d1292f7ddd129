/*
 * Bundles one auction with its bid history and a closed flag for ksoap2, as properties 0 to 2 with
 * no attributes. The auction travels as a nested Auction object and the bids as a vector of
 * BidHistory, which setProperty turns into a List on arrival.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class AuctionInfos implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 6007363561645181426L;

	private static final int PROPERTIES_COUNT = 3;

	public Auction auction;
	public List<BidHistory> Bids;
	public boolean Closed;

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
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			// Giving the Auction class as the type makes the auction a nested complex object with
			// its own numbered properties.
			info.type = Auction.class;
			info.name = "auction";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Bids";
			// Only the element type is set here; the BidHistory items get no element name.
			info.elementType = new PropertyInfo();
			info.elementType.type = BidHistory.class;
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Closed";
			break;
		default:
			break;
		}

	}

	@Override
	public Object getProperty(int index) {
		Object Result;
		switch (index) {
		case 0:
			Result = this.auction;
			break;
		case 1:
			Result = this.Bids; 
			break;
		case 2:
			Result = this.Closed; 
			break;
		default:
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
			auction = (Auction)value; 
			break;
		case 1:
			// The incoming value is cast to Vector and passed through SoapObject.VectorToArrayList
			// so the field holds a List; a non-Vector value throws ClassCastException.
			Bids = SoapObject.VectorToArrayList((Vector)value);
			break;
		case 2:
			// The value must arrive as a Boolean; any other type throws ClassCastException.
			Closed = (Boolean)value;
			break;
		default:
			break;
		}
	}

}
