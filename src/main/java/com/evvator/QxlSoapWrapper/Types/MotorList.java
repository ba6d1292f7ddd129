/*
 * Holds fifteen KeyValueList lists and maps them to fixed slots 0 to 14 for the KvmSerializable
 * serialization layer. getPropertyInfo declares every slot as a KeyValueList with its element
 * name. setProperty stores the object received for a slot, and getProperty reads it back through
 * the same mapping. No attributes are used.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class MotorList implements KvmSerializable {

	/**
	 * Fields are listed alphabetically, but the slot order differs (BodyTypes is 0, AddonsSearch
	 * is 4); the switches, not this listing, define the order.
	 */
	public KeyValueList AddonsSearch;
	public KeyValueList BodyTypes;
	public KeyValueList Brand;
	public KeyValueList Color;
	public KeyValueList DefaultEquipment;
	public KeyValueList DrivingLicence;
	public KeyValueList DrivingWheels;
	public KeyValueList EngineType;
	public KeyValueList EquipmentSearch;
	public KeyValueList Fuel;
	public KeyValueList Gears;
	public KeyValueList Starter;
	public KeyValueList Transmission;
	public KeyValueList VAT;
	public KeyValueList VehiculeType;

	/**
	 * Returns the list for a slot, or null when the index is outside 0 to 14 or that list was
	 * never set.
	 */
	@Override
	public Object getProperty(int index) {
		KeyValueList result = null;
		
		switch (index) {
		case 0:
			result = BodyTypes;
			break;
		case 1:
			result = Brand;
			break;
		case 2:
			result = EngineType;
			break;
		case 3:
			result = EquipmentSearch;
			break;
		case 4:
			result = AddonsSearch;
			break;
		case 5:
			result = DefaultEquipment;
			break;
		case 6:
			result = Fuel;
			break;
		case 7:
			result = Transmission;
			break;
		case 8:
			result = VAT;
			break;
		case 9:
			result = Color;
			break;
		case 10:
			result = VehiculeType;
			break;
		case 11:
			result = DrivingLicence;
			break;
		case 12:
			result = Starter;
			break;
		case 13:
			result = DrivingWheels;
			break;
		case 14:
			result = Gears;
			break;
		}
		
		return result;
	}

	/**
	 * Must equal the number of cases in each switch. A sixteenth list needs a case in all three
	 * methods as well as a higher count here.
	 */
	@Override
	public int getPropertyCount() {
		return 15;
	}

	/**
	 * Casts each value to KeyValueList, so any other object type throws ClassCastException, while
	 * null is stored as is. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			BodyTypes = (KeyValueList)value;
			break;
		case 1:
			Brand = (KeyValueList) value;
			break;
		case 2:
			EngineType = (KeyValueList) value;
			break;
		case 3:
			EquipmentSearch = (KeyValueList) value;
			break;
		case 4:
			AddonsSearch = (KeyValueList) value;
			break;
		case 5:
			DefaultEquipment = (KeyValueList) value;
			break;
		case 6:
			Fuel = (KeyValueList) value;
			break;
		case 7:
			Transmission = (KeyValueList) value;
			break;
		case 8:
			VAT = (KeyValueList) value;
			break;
		case 9:
			Color = (KeyValueList) value;
			break;
		case 10:
			VehiculeType = (KeyValueList) value;
			break;
		case 11:
			DrivingLicence = (KeyValueList) value;
			break;
		case 12:
			Starter = (KeyValueList) value;
			break;
		case 13:
			DrivingWheels = (KeyValueList) value;
			break;
		case 14:
			Gears = (KeyValueList) value;
			break;
		}
	}

	/**
	 * Every slot declares KeyValueList.class as its type, so each one is described as a nested
	 * KeyValueList object rather than a primitive. Unknown indexes leave info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = KeyValueList.class;
			info.name = "BodyTypes";
			break;
		case 1:
			info.type = KeyValueList.class;
			info.name = "Brand";
			break;
		case 2:
			info.type = KeyValueList.class;
			info.name = "EngineType";
			break;
		case 3:
			info.type = KeyValueList.class;
			info.name = "EquipmentSearch";
			break;
		case 4:
			info.type = KeyValueList.class;
			info.name = "AddonsSearch";
			break;
		case 5:
			info.type = KeyValueList.class;
			info.name = "DefaultEquipment";
			break;
		case 6:
			info.type = KeyValueList.class;
			info.name = "Fuel";
			break;
		case 7:
			info.type = KeyValueList.class;
			info.name = "Transmission";
			break;
		case 8:
			info.type = KeyValueList.class;
			info.name = "VAT";
			break;
		case 9:
			info.type = KeyValueList.class;
			info.name = "Color";
			break;
		case 10:
			info.type = KeyValueList.class;
			info.name = "VehiculeType";
			break;
		case 11:
			info.type = KeyValueList.class;
			info.name = "DrivingLicence";
			break;
		case 12:
			info.type = KeyValueList.class;
			info.name = "Starter";
			break;
		case 13:
			info.type = KeyValueList.class;
			info.name = "DrivingWheels";
			break;
		case 14:
			info.type = KeyValueList.class;
			info.name = "Gears";
			break;
		}
	}

	/**
	 * No attributes; the attribute getter and setter below do nothing.
	 */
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

}
