/*
 * Holds account data for ksoap2 serialization by index. Indices 0 to 4 are the status, names,
 * phone and e-mail held here, and higher indices are shifted down by five and passed to
 * MemberInfo. getPropertyInfo, getProperty and setProperty must keep the same index order.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.AccountStatus;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class AccountInfo extends  MemberInfo implements KvmSerializable, Serializable{

	private static final long serialVersionUID = -1837894324708968868L;
	public AccountStatus accountStatus;
	public String firstName;
	public String lastName;
	public String phone;
	public String eMail;

	@Override
	public int getAttributesCount() {
		return super.getAttributesCount();
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
		super.getAttribute(index, info);
	}

	@Override
	public void setAttribute(int index, Object value) {
	}

	@Override
	final public Object getProperty(int index) {
		switch (index) {
		case 0:
			return accountStatus;
		case 1:
			return firstName;
		case 2:
			return lastName;
		case 3:
			return phone;
		case 4:
			return eMail;
		default:
			// Example: index 7 becomes MemberInfo index 2.
			return super.getProperty(index - PROPERTIES_COUNT);
		}
	}

	@Override
	final public int getPropertyCount() {
		// Adds this class's five properties to those of MemberInfo, which is what lets the default
		// branches offset by five.
		return super.getPropertyCount() + PROPERTIES_COUNT;
	}

	final public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The incoming text must match an AccountStatus constant name exactly, otherwise
			// valueOf throws IllegalArgumentException; a null value throws NullPointerException.
			accountStatus = AccountStatus.valueOf(value.toString());
			break;
		case 1:
			firstName = (String) value;
			break;
		case 2:
			lastName = (String) value;
			break;
		case 3:
			phone = (String) value;
			break;
		case 4:
			eMail = (String) value;
			break;
		default:
			super.setProperty(index - PROPERTIES_COUNT, value);
			break;
		}
	}

	final public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccountStatus";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EMail";
			break;
		default:
			super.getPropertyInfo(index - PROPERTIES_COUNT, properties, info);
			break;
		}

	}

	/**
	 * Number of properties in this class
	 */
	private static final int PROPERTIES_COUNT = 5;

	public final boolean isLogged() {
		// True only for Active or ActiveWithMoneyBookers; any other status, or a null one, counts
		// as not logged in.
		return( accountStatus == AccountStatus.Active || accountStatus == AccountStatus.ActiveWithMoneyBookers);
	}
}
