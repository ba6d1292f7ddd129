/*
 * Bundles three preference groups, exchanged as three ksoap2 child properties that are each a
 * complex object of its own type. getPropertyInfo tells the deserializer which class to build for
 * indices 0 to 2. setProperty stores each result by casting it to that class, and getProperty
 * returns them in the same order.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class MemberPreferences implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1919610997113141870L;

	private static final int PROPERTIES_COUNT = 3;

	/**
	 * The fields share their names with their types, so setProperty and getPropertyInfo refer to
	 * the classes by fully qualified name.
	 */
	public GeneralPrefs GeneralPrefs;
	public QuickSellingPrefs QuickSellingPrefs;
	public PushNotificationPrefs PushNotificationPrefs;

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
		Object property;
		switch (index) {
		case 0:
			property = GeneralPrefs;
			break;
		case 1:
			property = QuickSellingPrefs;
			break;
		case 2:
			property = PushNotificationPrefs;
			break;
		default:
			property = null;
			break;
		}

		return property;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object property) {
		switch (index) {
		case 0:
			GeneralPrefs = (com.evvator.QxlSoapWrapper.Types.GeneralPrefs) property;
			break;
		case 1:
			QuickSellingPrefs = (com.evvator.QxlSoapWrapper.Types.QuickSellingPrefs) property;
			break;

		case 2:
			PushNotificationPrefs = (com.evvator.QxlSoapWrapper.Types.PushNotificationPrefs) property;
			break;

		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			// The class given here is the type the deserializer is told to build for index 0;
			// indices 1 and 2 follow the same pattern.
			info.type = com.evvator.QxlSoapWrapper.Types.GeneralPrefs.class;
			info.name = "GeneralPrefs";
			break;
		case 1:
			info.type = com.evvator.QxlSoapWrapper.Types.QuickSellingPrefs.class;
			info.name = "QuickSellingPrefs";
			break;
		case 2:
			info.type = com.evvator.QxlSoapWrapper.Types.PushNotificationPrefs.class;
			info.name = "PushNotificationPrefs";
			break;
		default:
			break;
		}
	}

	/**
	 * Calls toString on all three groups, so each must be set, or a NullPointerException is
	 * thrown; the three results are joined with no separator.
	 */
	public String toString() {
		return "preferences: " + GeneralPrefs.toString()
				+ QuickSellingPrefs.toString() + PushNotificationPrefs.toString();
	}
}
