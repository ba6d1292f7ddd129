/*
 * Holds quick-selling defaults (payment, delivery, guarantee terms and flag sets) and maps them to
 * and from SOAP properties under the ksoap2 KvmSerializable contract. The index order is fixed by
 * the switches, not by the field declarations: GuaranteeCondition is index 0 and DeliveryDesc is
 * index 12. getProperty, setProperty and getPropertyInfo must agree on that order, and
 * getPropertyCount reports the 13 held in PROPERTIES_COUNT. toString renders every field on one
 * line.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class QuickSellingPrefs implements Serializable, KvmSerializable {
	/**
	 * @summary Get/Set payment description.
	 */
	String PaymentDesc;

	/**
	 * @summary Get/Set delivery description.
	 */
	String DeliveryDesc;

	/**
	 * @summary Get/Set delivery cost.
	 */
	String DeliveryCost;

	/**
	 * @summary Get/Set payment method.
	 */
	int PaymentMethod;

	/**
	 * @summary Get/Set automatic renewal.
	 */
	int AutomaticReactivation;

	/**
	 * @summary Get/Set premiums flags.
	 */
	int SellingPremiumsFlags;

	
	/**
	 * @summary Get/Set reminder by mail.
	 */
	int ReminderByMail;

	/**
	 * @summary Get/Set guarantee description.
	 */
	String GuaranteeDesc;

	/**
	 * @summary Get/Set availability.
	 */
	int Availability;

	/**
	 * @summary Get/Set delivery condition.
	 */
	int DeliveryCondition;

	/**
	 * @summary Get/Set payment condition.
	 */
	int PaymentCondition;

	/**
	 * @summary Get/Set guarantee condition.
	 */
	int GuaranteeCondition;

	/**
	 * @summary Get/Set selling promotions flags.
	 */
	int SellingPromotionsFlags;

	private static final long serialVersionUID = 7630069997352025621L;

	/**
	 * Returns ints boxed as Integer and strings as stored. The result is null for an unset string
	 * or for an index outside 0 to 12.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return GuaranteeCondition;
		case 1:
			return Availability;
		case 2:
			return DeliveryCondition;
		case 3:
			return DeliveryCost;
		case 4:
			return PaymentCondition;
		case 5:
			return PaymentMethod;
		case 6:
			return SellingPromotionsFlags;
		case 7:
			return SellingPremiumsFlags;
		case 8:
			return AutomaticReactivation;
		case 9:
			return ReminderByMail;
		case 10:
			return GuaranteeDesc;
		case 11:
			return PaymentDesc;
		case 12:
			return DeliveryDesc;
		}
		return null;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setAttribute(int index, Object value) {

	}

	/**
	 * Each int field is unboxed from an Integer and each string is cast from String. A null for an
	 * int field, or a value of another type, throws. An unknown index is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			GuaranteeCondition = (Integer) value;
			break;
		case 1:
			Availability = (Integer) value;
			break;
		case 2:
			DeliveryCondition = (Integer) value;
			break;
		// DeliveryCost is carried as text rather than a number, so it keeps whatever format the
		// service sends.
		case 3:
			DeliveryCost = (String) value;
			break;
		case 4:
			PaymentCondition = (Integer) value;
			break;
		case 5:
			PaymentMethod = (Integer) value;
			break;
		case 6:
			SellingPromotionsFlags = (Integer) value;
			break;
		case 7:
			SellingPremiumsFlags = (Integer) value;
			break;
		case 8:
			AutomaticReactivation = (Integer) value;
			break;
		case 9:
			ReminderByMail = (Integer) value;
			break;

		case 10:
			GuaranteeDesc = (String) value;
			break;
		case 11:
			PaymentDesc = (String) value;
			break;
		case 12:
			DeliveryDesc = (String) value;
			break;
		}

	}

	/**
	 * Declares the ints as INTEGER_CLASS and the cost and descriptions as STRING_CLASS, which
	 * matches the casts in setProperty. An index past 12 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GuaranteeCondition";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Availability";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeliveryCondition";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeliveryCost";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PaymentCondition";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PaymentMethod";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SellingPromotionsFlags";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SellingPremiumsFlags";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AutomaticReactivation";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ReminderByMail";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GuaranteeDesc";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PaymentDesc";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeliveryDesc";
			break;
		}
	}
	
	/**
	 * Concatenates all 13 fields in index order, and null strings print as "null". The labels
	 * differ in form: some use '=', and PaymentMethod has no space before its value, so a
	 * PaymentMethod of 3 prints as "PaymentMethod3".
	 */
	@Override
	public String toString() {
		return 		"quick selling: " +
		" GuaranteeCondition= " + String.valueOf(GuaranteeCondition) +
		" Availability=" + String.valueOf(Availability) + 
		" DeliveryCondition " + String.valueOf(DeliveryCondition) +
		" DeliveryCost " + DeliveryCost + 
		" PaymentCondition " + String.valueOf(PaymentCondition) +
		" PaymentMethod" + String.valueOf(PaymentMethod) + 
		" SellingPromotionsFlags " + String.valueOf(SellingPromotionsFlags) +
		" SellingPremiumsFlags " + String.valueOf(SellingPremiumsFlags)  +
		" AutomaticReactivation " + String.valueOf(AutomaticReactivation)  +
		" ReminderByMail " + String.valueOf(ReminderByMail)  +
		" GuaranteeDesc " + GuaranteeDesc +
		" PaymentDesc " + PaymentDesc +	
		" DeliveryDesc " + DeliveryDesc;
		
	}

	/**
	 * Must stay equal to the case count: 13, for indexes 0 to 12.
	 */
	private static final int PROPERTIES_COUNT = 13;
}
