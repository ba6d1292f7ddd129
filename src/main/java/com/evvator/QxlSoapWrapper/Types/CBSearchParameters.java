/*
 * Carries the vehicle-specific search filters and exposes them through the KvmSerializable index
 * interface, where each index from 0 to 33 names one value. getPropertyInfo gives the wire name
 * and type for an index, getProperty reads the matching field and setProperty writes it, so all
 * three switches must use the same index for the same field. The order of the field declarations
 * plays no part. getPropertyCount reports 34, which bounds the indices a caller walks. The two
 * integer lists are handed out as Vector copies and stored as ArrayList copies, and the object
 * carries no attributes.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class CBSearchParameters implements KvmSerializable, Serializable {
	
	/**
	 * Keeps Java serialization of stored instances compatible; changing it makes previously
	 * serialized objects unreadable.
	 */
	private static final long serialVersionUID = 8791786363898428289L;
	
	/**
	 * Must equal one more than the highest index handled in the switches: 34 covers indices 0 to
	 * 33. Adding a field means raising this value and adding a case to each of the three switches.
	 */
	private final static int PROPERTIES_COUNT = 34;
	
	/**
	 * Every filter field is a boxed type or a reference, so any of them may stay null, and
	 * getProperty then returns null for that index.
	 */
	public Integer TypeNr, MakeId,ModelId,KilometrageMax, KilometrageMin;
	public String RegistrationDateMax, RegistrationDateMin,Make,Model;
	public Integer Guarantee, Transmission, BodyType, ExteriorColor,FuelType;
	public Integer PowerMin, PowerMax, ConsumptionMin, ConsumptionMax;
	public Integer DoorsMin, DoorsMax, SeatsMin,SeatsMax, DrivingWheels;
	public Integer CubicCapacityMin, CubicCapacityMax;
	public String EnergyEfficiencyMin, EnergyEfficiencyMax;
	public Integer CO2PollutionMin, CO2PollutionMax, DrivingLicense;
	public Integer VehicleType, EngineType;
	/**
	 * Held as ArrayList here but handed out as Vector by getProperty, which matches the
	 * VECTOR_CLASS type declared for indices 32 and 33.
	 */
	public ArrayList<Integer> Equipments,Addons;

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
		// Fills only type and name, and an index outside 0 to 33 falls to default and leaves info
		// as passed in. Make and Model sit at 2 and 4, between the id fields, so the index order
		// differs from the order of the field declarations.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TypeNr";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MakeId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Make";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ModelId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Model";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "KilometrageMin";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "KilometrageMax";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RegistrationDateMin";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RegistrationDateMax";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Guarantee";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Transmission";			
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BodyType";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ExteriorColor";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FuelType";
			break;			
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PowerMin";
			break;
		case 15:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PowerMax";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ConsumptionMin";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ConsumptionMax";
			break;	
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorsMin";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorsMax";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SeatsMin";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SeatsMax";
			break;
		case 22:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DrivingWheels";
			break;
		case 23:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CubicCapacityMin";
			break;		
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CubicCapacityMax";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EnergyEfficiencyMin";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EnergyEfficiencyMax";
			break;
		case 27:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CO2PollutionMin";
			break;
		case 28:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CO2PollutionMax";
			break;
		case 29:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DrivingLicense";
			break;
		case 30:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VehicleType";
			break;
		case 31:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EngineType";
			break;
		case 32:
			// Declared as VECTOR_CLASS with no element type set on info, matching the Vector copy
			// that getProperty returns for this index.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Equipments";
			break;
		case 33:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Addons";
			break;
		default:
			break;
		}		
	}

	@Override
	public Object getProperty(int index) {
		// Boxed fields are returned as stored, null included, and indices outside 0 to 33 return
		// null.
		switch(index) {
		case 0:
			return TypeNr;
		case 1:
			return MakeId;
		case 2:
			return Make;
		case 3:
			return ModelId;
		case 4:
			return Model;
		case 5:
			return KilometrageMin; 
		case 6:
			return KilometrageMax;
		case 7:
			return RegistrationDateMin;
		case 8:
			return RegistrationDateMax;
		case 9:
			return Guarantee;
		case 10:
			return Transmission;
		case 11:
			return BodyType;
		case 12:
			return ExteriorColor;
		case 13:
			return FuelType;
		case 14:
			return PowerMin;
		case 15:
			return PowerMax;
		case 16:
			return ConsumptionMin;
		case 17:
			return ConsumptionMax;
		case 18:
			return DoorsMin;
		case 19:
			return DoorsMax;
		case 20:
			return SeatsMin;
		case 21:
			return SeatsMax;
		case 22:
			return DrivingWheels;
		case 23:
			return CubicCapacityMin;
		case 24:
			return CubicCapacityMax;
		case 25:
			return EnergyEfficiencyMin;
		case 26:
			return EnergyEfficiencyMax;
		case 27:
			return CO2PollutionMin;
		case 28:
			return CO2PollutionMax;
		case 29:
			return DrivingLicense;
		case 30:
			return VehicleType;
		case 31:
			return EngineType;
		case 32:
			// A fresh Vector is built from the list on each call, so changes to the returned
			// Vector do not reach Equipments. A null list stays null rather than becoming empty.
			return Equipments == null ? null : new Vector<Integer>(Equipments);
		case 33:
			return Addons == null ? null : new Vector<Integer>(Addons);
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each case casts to the field's type, so a value of another type throws
		// ClassCastException. A null value is accepted and clears the field, and an unknown index
		// changes nothing.
		switch(index) {
		case 0:
			TypeNr = (Integer) value;
			break;
		case 1:
			MakeId = (Integer) value;
			break;
		case 2:
			Make = (String) value;
			break;
		case 3:
			ModelId = (Integer) value;
			break;
		case 4:
			Model = (String) value;
			break;
		case 5:
			 KilometrageMin = (Integer) value;
			break;
		case 6:
			 KilometrageMax = (Integer) value;
			break;
		case 7:
			 RegistrationDateMin = (String) value;
			break;
		case 8:
			 RegistrationDateMax = (String) value;
			break;
		case 9:
			 Guarantee = (Integer) value;
			break;
		case 10:
			 Transmission = (Integer) value;
			break;
		case 11:
			 BodyType = (Integer) value;
			break;
		case 12:
			 ExteriorColor = (Integer) value;
			break;
		case 13:
			 FuelType = (Integer) value;
			break;
		case 14:
			 PowerMin = (Integer) value;
			break;
		case 15:
			 PowerMax = (Integer) value;
			break;
		case 16:
			 ConsumptionMin = (Integer) value;
			break;
		case 17:
			 ConsumptionMax = (Integer) value;
			break;
		case 18:
			 DoorsMin = (Integer) value;
			break;
		case 19:
			 DoorsMax = (Integer) value;
			break;
		case 20:
			 SeatsMin = (Integer) value;
			break;
		case 21:
			 SeatsMax = (Integer) value;
			break;
		case 22:
			 DrivingWheels = (Integer) value;
			break;
		case 23:
			 CubicCapacityMin = (Integer) value;
			break;
		case 24:
			 CubicCapacityMax = (Integer) value;
			break;
		case 25:
			 EnergyEfficiencyMin = (String) value;
			break;
		case 26:
			 EnergyEfficiencyMax = (String) value;
			break;
		case 27:
			 CO2PollutionMin = (Integer) value;
			break;
		case 28:
			 CO2PollutionMax = (Integer) value;
			break;
		case 29:
			 DrivingLicense = (Integer) value;
			break;
		case 30:
			 VehicleType = (Integer) value;
			break;
		case 31:
			 EngineType = (Integer) value;
			break;
		case 32:
			 // Only the List type is checked here. Element types are not checked until an
			 // element is read as Integer.
			 Equipments = value == null ? null : new ArrayList<Integer>((List<Integer>)value);
			break;
		case 33:
			// Copying detaches the stored list from the caller's list, so later changes to the
			// passed list do not show up here.
			Addons = value == null ? null : new ArrayList<Integer>((List<Integer>)value);
			break;
		}
	}
	
	@Override
	public String toString() {
		// Null fields print as null, and the two lists print in ArrayList form, for example [3,
		// 7].
		return "CBSearchParameters: [  TypeNr "+TypeNr+ " MakeId "+ MakeId+" Make "+ Make+" ModelId "+ModelId+" Model "+Model+" KilometrageMin " +KilometrageMin+" KilometrageMax "+
		KilometrageMax+" RegistrationDateMin "+RegistrationDateMin+" RegistrationDateMax " +RegistrationDateMax+" Guarantee "+Guarantee+ " Transmission "+Transmission+
		" BodyType "+BodyType+" ExteriorColor "+ExteriorColor+" FuelType" +FuelType+" PowerMin "+PowerMin+" PowerMax "+PowerMax+" ConsumptionMin " 
	    +ConsumptionMin+" ConsumptionMax "+ConsumptionMax+" DoorsMin "+DoorsMin+" DoorsMax " +DoorsMax +" SeatsMin" +SeatsMin+" SeatsMax "+
	    SeatsMax+" DrivingWheels "+DrivingWheels+" CubicCapacityMin "+CubicCapacityMin+" CubicCapacityMax "+CubicCapacityMax +" EnergyEfficiencyMin"
	    +EnergyEfficiencyMin+" EnergyEfficiencyMax "+EnergyEfficiencyMax+" CO2PollutionMin "+CO2PollutionMin+" CO2PollutionMax "+CO2PollutionMax+
	    " DrivingLicense "+DrivingLicense+" VehicleType "+VehicleType+" EngineType "+ EngineType +" Equipments "+Equipments+" Addons "+Addons+"]";
	}
}
