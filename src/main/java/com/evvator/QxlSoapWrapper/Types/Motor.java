/*
 * Holds one vehicle record as public fields and exposes them to the KvmSerializable serialization
 * layer by position, so a SOAP element can be read into it and an instance can be written back
 * out. The three index-based methods, setProperty, getProperty and getPropertyInfo, share one
 * fixed mapping from slots 0 to 57 onto the fields, and getPropertyCount gives the size of that
 * range. getPropertyInfo supplies each slot's element name and declared type. setProperty converts
 * the incoming value into the field's Java type, parsing dates and floats from their text form. No
 * XML attributes are read or written.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

/**
 * Also implements Java Serializable, so a filled-in record can go through standard object
 * serialization, while the KvmSerializable methods below drive the SOAP mapping.
 */
public class Motor implements KvmSerializable, Serializable {

	/**
	 * Fixed version stamp for Java serialization; keep it unchanged while the field layout stays
	 * compatible, or instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4810815728590882180L;
	/**
	 * Number of index slots handled by the three switch methods, 0 through 57. A new field needs a
	 * case in each of them and a higher count here; otherwise its slot is never reached.
	 */
	private static final int PROPERTIES_COUNT = 58;

	/**
	 * Slot 0; like the other int fields, it takes a boxed Integer in setProperty.
	 */
	public int TypeID;
	public int MakeID;
	public String Make;
	public String Model;	
	public int BodyTypeID; 
	public String BodyType;
	public String Version;
	public int FuelID;
	public int TransmissionID;
	/**
	 * Slot 9; arrives as text and is parsed in setProperty, so it stays null until a value for
	 * this slot has been set.
	 */
	public Date RegDate;
	public int Doors;
	/**
	 * Slot 11; the float fields are declared to the serializer as strings and parsed in
	 * setProperty.
	 */
	public float PowerKW;
	public float PowerHP;
	public int Seats;
	public int Gears;
	public int Cylinders;
	public float CubicCapacity;
	public int Co2;
	public String EnergyEfficiencyCategory;
	public float FuelConsumption;
	public int Twing;
	public String CertNum;
	public int Wght;
	public int ExtColID;
	public int IntColID;
	public int VehiculeTypeID;
	public int Km;
	public Date InspectionDate;
	public int WarrantyMonths;
	public boolean IsAppraised;
	public boolean IsDamaged;
	public boolean IsExport;
	public boolean IsTuned;
	public boolean IsRace;
	public boolean IsRoofrack;
	public boolean IsTowhook;
	public boolean IsSepBar;
	public boolean Is2SetsTire;
	public boolean IsHandicap;
	public boolean IsKit125;
	public boolean IsRoadWty;
	public boolean IsLoan;
	public boolean IsMaintenance;
	public String VehiculeNumber;
	public int VATCalculationID;
	/**
	 * Equipment slots 45 to 47 are plain strings, stored exactly as received, including null.
	 */
	public String  OptEqID;
	public String  OptEq;
	public String  StdEq;
	public float PriceNew;
	public int DrivingWheelsID;
	public String DrivingLicence;
	public int StarterTypeID;
	public int EngineTypeID;
	public String InternalID;
	public String WT_Place;
	public float WT_RepairCosts;
	public String WT_DamagedItemsFlag;
	public String WT_UsefulItemsFlag;
	
	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	/**
	 * Stores one deserialized value into the field for the given slot. Integer and boolean slots
	 * expect an already boxed Integer or Boolean, so a value of another type throws
	 * ClassCastException and a null throws NullPointerException on unboxing; string slots take the
	 * value as is.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// An index outside 0 to 57 matches no case, and the value is dropped without error.
		switch (index) {
        case 0:
        	// Unboxing cast that matches the INTEGER_CLASS type getPropertyInfo declares for slot
        	// 0; the same pairing holds for every int slot.
        	TypeID = (Integer)value;
                break;
        case 1:
        	MakeID = (Integer)value;
            	break;
        case 2:
         	Make = (String)value;
         	break;
        case 3:
         	Model = (String)value;
         	break;
        case 4:
         	BodyTypeID = (Integer)value;
         	break;
        case 5:
         	BodyType = (String)value;
         	break;
        case 6:
         	Version = (String)value;
         	break;
        case 7:
         	FuelID = (Integer)value;
         	break;
        case 8:
         	TransmissionID = (Integer)value;
         	break;
        case 9:
        	// Dates are declared as STRING_CLASS, so the value is turned into text and parsed by
        	// IsoDate; text it cannot parse makes this throw, and a null value throws
        	// NullPointerException before parsing starts.
        	RegDate =  IsoDate.stringToDate(value.toString(), 3);
         	break;
        case 10:
         	Doors = (Integer)value;
         	break;
        case 11:
         	// Going through toString accepts either a String or any boxed number: "74.5" and a
         	// Double of 74.5 both give 74.5f. Non-numeric text throws NumberFormatException.
         	PowerKW = Float.parseFloat(value.toString());
         	break;
        case 12:
         	PowerHP = Float.parseFloat(value.toString());
         	break;
        case 13:
         	Seats = (Integer)value;
         	break;
        case 14:
         	Gears = (Integer)value;
        	break;
        case 15:
         	Cylinders = (Integer)value;
         	break;
        case 16:
         	CubicCapacity = Float.parseFloat(value.toString());
         	break;
        case 17:
         	Co2 = (Integer)value;
         	break;
        case 18:
        	EnergyEfficiencyCategory = (String)value;
         	break;
        case 19:
        	FuelConsumption = Float.parseFloat(value.toString()); 
         	break;
        case 20:
         	Twing = (Integer)value;
         	break;
        case 21:
         	CertNum = (String)value;
         	break;
        case 22:
         	Wght = (Integer)value;
         	break;
        case 23:
         	ExtColID = (Integer)value;
         	break;
        case 24:
         	IntColID = (Integer)value;
         	break;
        case 25:
         	VehiculeTypeID = (Integer)value;
         	break;
        case 26:
         	Km = (Integer)value;
         	break;
        case 27:
        	InspectionDate = IsoDate.stringToDate(value.toString(), 3);
         	break;
        case 28:
         	WarrantyMonths = (Integer)value;
         	break;
        case 29:
         	// Boolean slots 29 to 42 all use a direct Boolean cast, matching their BOOLEAN_CLASS
         	// declaration.
         	IsAppraised = (Boolean)value;
         	break;
        case 30:
         	IsDamaged = (Boolean)value;
         	break;
        case 31:
         	IsExport = (Boolean)value;
         	break;
        case 32:
         	IsTuned = (Boolean)value;
         	break;
        case 33:
         	IsRace = (Boolean)value;
         	break;
        case 34:
         	IsRoofrack = (Boolean)value;
         	break;
        case 35:
         	IsTowhook = (Boolean)value;
         	break;
        case 36:
         	IsSepBar = (Boolean)value;
         	break;
        case 37:
         	Is2SetsTire = (Boolean)value;
         	break;
        case 38:
         	IsHandicap = (Boolean)value;
        	break;
        case 39:
        	IsKit125 = (Boolean)value;
         	break;
        case 40:
        	IsRoadWty = (Boolean)value;
         	break;
        case 41:
        	IsLoan = (Boolean)value;
         	break;
        case 42:
        	IsMaintenance = (Boolean)value;
         	break;
        case 43:
        	VehiculeNumber = (String)value;
         	break;
        case 44:
        	VATCalculationID = (Integer)value;
         	break;
        case 45:
        	OptEqID = (String)value;
         	break;
        case 46:
        	OptEq = (String)value;
         	break;
        case 47:
        	StdEq = (String)value;
         	break;
        case 48:
        	PriceNew = Float.parseFloat(value.toString());
         	break;        	
        case 49:
        	DrivingWheelsID = (Integer)value;
         	break;
        case 50:
        	DrivingLicence = (String)value;
         	break;
        case 51:
        	StarterTypeID = (Integer)value;
         	break;
        case 52:
        	EngineTypeID = (Integer)value;
         	break;
        case 53:
        	InternalID = (String)value;
        	break;
        case 54:
        	WT_Place = (String)value;
        	break;
        case 55:
        	// Last float slot; same toString-then-parse path as slot 11, with the same
        	// NumberFormatException on bad text.
        	WT_RepairCosts = Float.parseFloat(value.toString());
         	break;
        case 56:
        	WT_DamagedItemsFlag = (String)value;
         	break;
        case 57:
        	WT_UsefulItemsFlag = (String)value;
         	break;
		}
	}
	
	/**
	 * Returns the field for a slot with primitives autoboxed, using the same mapping setProperty
	 * writes. Slot 11 holding 74.5f comes back as a Float of 74.5.
	 */
	@Override
	public Object getProperty(int index) {
		// Stays null for an index outside 0 to 57, and also for any String or Date field that was
		// never set.
		Object retObject = null;
		
		switch (index) {
            case 0:
            	retObject = TypeID;
            	break;
            case 1:
            	retObject = MakeID;
            	break;
            case 2:
            	retObject = Make;
            	break;
            case 3:
            	retObject = Model;
            	break;
            case 4:
            	retObject = BodyTypeID;
            	break;
            case 5:
            	retObject = BodyType;
            	break;
            case 6:
            	retObject = Version;
            	break;
            case 7:
            	retObject = FuelID;
            	break;
            case 8:
            	retObject = TransmissionID;
            	break;
            case 9:
            	// Returns the stored Date object, not its text form.
            	retObject =RegDate;
            	break;
            case 10:
            	retObject = Doors;
            	break;
            case 11:
            	retObject = PowerKW;
            	break;
            case 12:
            	retObject = PowerHP;
            	break;
            case 13:
            	retObject = Seats;
            	break;
            case 14:
            	retObject = Gears;
            	break;
            case 15:
            	retObject = Cylinders;
            	break;
            case 16:
            	retObject = CubicCapacity;
            	break;
            case 17:
            	retObject = Co2;
            	break;
            case 18:
            	retObject = EnergyEfficiencyCategory;
                break;
            case 19:
            	retObject = FuelConsumption;
            	break;
            case 20:
            	retObject = Twing;
            	break;
            case 21:
            	retObject = CertNum;
            	break;
            case 22:
            	retObject = Wght;
            	break;
            case 23:
            	retObject = ExtColID;
            	break;
            case 24:
            	retObject = IntColID;
            	break;
            case 25:
            	retObject = VehiculeTypeID;
            	break;
            case 26:
            	retObject = Km;
            	break;
            case 27:
            	retObject = InspectionDate;
            	break;
            case 28:
            	retObject = WarrantyMonths;
            	break;
            case 29:
            	retObject = IsAppraised;
            	break;
            case 30:
            	retObject = IsDamaged ;
            	break;
            case 31:
            	retObject = IsExport;
            	break;
            case 32:
            	retObject = IsTuned;
            	break;
            case 33:
            	retObject = IsRace;
            	break;
            case 34:
            	retObject =IsRoofrack;
                break;
            case 35:
            	retObject = IsTowhook;
            	break;
            case 36:
            	retObject = IsSepBar;
            	break;
            case 37:
            	retObject = Is2SetsTire;
            	break;
            case 38:
            	retObject = IsHandicap;
            	break;
            case 39:
            	retObject = IsKit125;
            	break;
            case 40:
            	retObject = IsRoadWty;
            	break;
            case 41:
            	retObject = IsLoan;
            	break;
            case 42:
            	retObject =  IsMaintenance;
            	break;
            case 43:
            	retObject = VehiculeNumber;
            	break;
            case 44:
            	retObject = VATCalculationID;
            	break;
            case 45:
            	retObject = OptEqID;
            	break;
            case 46:
            	retObject = OptEq;
            	break;
            case 47:
            	retObject =StdEq;
                break;
            case 48:
            	retObject = PriceNew;
            	break;
            case 49:
            	retObject = DrivingWheelsID;
            	break;
            case 50:
            	retObject = DrivingLicence;
            	break;
            case 51:
            	retObject = StarterTypeID;
            	break;
            case 52:
            	retObject =  EngineTypeID;
            	break;
            case 53:
            	retObject = InternalID;
            	break;
            case 54:
            	retObject = WT_Place;
            	break;
            case 55:
            	retObject = WT_RepairCosts;
            	break;
            case 56:
            	retObject = WT_DamagedItemsFlag;
            	break;
            case 57:
            	retObject = WT_UsefulItemsFlag;
            	break;
		}
		
		// Callers get a plain Object and must cast it to the slot's boxed type.
		return retObject;
	}

	/**
	 * Writes the element name and declared type for a slot into the caller's info object; the
	 * properties table is not used. An index outside 0 to 57 leaves info as it was. The casts in
	 * setProperty line up with the types declared here.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		switch (index) {
        case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TypeID";
                break;
        case 1:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "MakeID";
            	break;
        case 2:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Make";
         	break;
        case 3:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Model";
         	break;
        case 4:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "BodyTypeID";
         	break;
        case 5:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "BodyType";
         	break;
        case 6:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Version";
         	break;
        case 7:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "FuelID";
         	break;
        case 8:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name =  "TransmissionID";
         	break;
        case 9:
        	// Date slots 9 and 27 are declared as strings and turned into Date objects by
        	// setProperty.
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "RegDate";
         	break;
        case 10:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Doors";
         	break;
        case 11:
        	// Float slots 11, 12, 16, 19, 48 and 55 are all declared as strings as well and parsed
        	// with Float.parseFloat in setProperty.
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "PowerKW";
         	break;
        case 12:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "PowerHP";
         	break;
        case 13:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Seats";
         	break;
        case 14:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Gears";
        	break;
        case 15:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Cylinders";
         	break;
        case 16:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "CubicCapacity";
         	break;
        case 17:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Co2";
         	break;
        case 18:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "EnergyEfficiencyCategory";
            	break;
        case 19:
          	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "FuelConsumption";
         	break;
        case 20:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Twing";
         	break;
        case 21:
         	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "CertNum";
         	break;
        case 22:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Wght";
         	break;
        case 23:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "ExtColID";
         	break;
        case 24:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "IntColID";
         	break;
        case 25:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "VehiculeTypeID";
         	break;
        case 26:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "Km";
         	break;
        case 27:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "InspectionDate";
         	break;
        case 28:
         	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "WarrantyMonths";
         	break;
        case 29:
         	// Declared as BOOLEAN_CLASS, matching the Boolean cast for this slot in setProperty.
         	info.type = PropertyInfo.BOOLEAN_CLASS;
         	info.name = "IsAppraised"; 
         	break;
        case 30:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsDamaged";
         	break;
        case 31:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsExport";
         	break;
        case 32:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsTuned";
         	break;
        case 33:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsRace";
         	break;
        case 34:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsRoofrack";
         	break;
        case 35:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsTowhook";
         	break;
        case 36:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsSepBar";
         	break;
        case 37:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "Is2SetsTire";
         	break;
        case 38:
         	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsHandicap";
        	break;
        case 39:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsKit125";
         	break;
        case 40:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsRoadWty";
         	break;
        case 41:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsLoan";
         	break;
        case 42:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsMaintenance";
         	break;
        case 43:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "VehiculeNumber";
         	break;
        case 44:
        	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "VATCalculationID";
         	break;
        case 45:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "OptEqID";
         	break;
        case 46:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "OptEq";
         	break;
        case 47:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StdEq";
         	break;
        case 48:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "PriceNew";
         	break;
        case 49:
        	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "DrivingWheelsID";
         	break;
        case 50:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "DrivingLicence";
         	break;
        case 51:
        	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "StarterTypeID";
         	break;
        case 52:
        	info.type = PropertyInfo.INTEGER_CLASS;
        	info.name = "EngineTypeID";
         	break;
        case 53:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "InternalID";
        	break;
        case 54:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "WT_Place";
        	break;
        case 55:
        	// Declared as a string like the other float slots, although the field holds a float.
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "WT_RepairCosts";
         	break;
        case 56:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "WT_DamagedItemsFlag";
         	break;
        case 57:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "WT_UsefulItemsFlag";
         	break;
		}
	}

	/**
	 * Reporting zero attributes leaves the two attribute methods below with no index to serve.
	 */
	@Override
	public int getAttributesCount() {
		return 0;
	}

	/**
	 * Does nothing and leaves info unchanged.
	 */
	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	/**
	 * Ignores any value passed in.
	 */
	@Override
	public void setAttribute(int index, Object value) {
	}

}
