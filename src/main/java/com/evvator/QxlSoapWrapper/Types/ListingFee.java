/*
 * Describes the listing fees for one category and price band, carried entirely as eight ksoap2
 * attributes with no child properties. getAttribute exposes the fields by index, 0 to 7.
 * setAttribute rebuilds them from attribute text: the category through its enum constant name and
 * every amount through Float.parseFloat. Java serialization covers the same fields.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class ListingFee implements Serializable, KvmSerializable {

	private static final long serialVersionUID = -5427753192800251674L;

	/**
	 * Attribute index 0; the float fields below follow in declaration order as indices 1 to 7.
	 */
	public ECategoryType CategoryType;
	public float PriceLow;
	public float PriceHigh;
	public float NormalFee;
	public float ReservePriceFee;
	public float FixedPriceFee;
	public float LongFixedPriceFee;
	public float ClassifiedFee;

	@Override
	public int getAttributesCount() {
		// Must equal the number of cases in getAttribute and setAttribute, indices 0 through 7.
		return 8;
	}

	@Override
	public void getAttribute(int property, PropertyInfo info) {
		switch (property) {
		case 0:
			info.name = "CategoryType";
			// Passes the enum object itself to the PropertyInfo, not its name.
			info.setValue(CategoryType);
			break;
		case 1:
			info.name = "PriceLow";
			info.setValue(PriceLow);
			break;
		case 2:
			info.name = "PriceHigh";
			info.setValue(PriceHigh);
			break;
		case 3:
			info.name = "NormalFee";
			info.setValue(NormalFee);
			break;
		case 4:
			info.name = "ReservePriceFee";
			info.setValue(ReservePriceFee);
			break;
		case 5:
			info.name = "FixedPriceFee";
			info.setValue(FixedPriceFee);
			break;
		case 6:
			info.name = "LongFixedPriceFee";
			info.setValue(LongFixedPriceFee);
			break;
		case 7:
			info.name = "ClassifiedFee";
			info.setValue(ClassifiedFee);
			break;
		default:
			break;
		}
	}

	@Override
	public void setAttribute(int property, Object value) {
		switch (property) {
		case 0:
			// The text must match an ECategoryType constant name exactly; Enum.valueOf throws
			// IllegalArgumentException for an unknown name and NullPointerException for null.
			CategoryType = ECategoryType.valueOf(ECategoryType.class,
					(String) value);
			break;

		case 1:
			// Float.parseFloat accepts forms such as "12.5" or "1e2"; any other text throws
			// NumberFormatException.
			PriceLow = Float.parseFloat((String) value);
			break;

		case 2:
			PriceHigh = Float.parseFloat((String) value);
			break;

		case 3:
			NormalFee = Float.parseFloat((String) value);
			break;

		case 4:
			ReservePriceFee = Float.parseFloat((String) value);
			break;

		case 5:
			FixedPriceFee = Float.parseFloat((String) value);
			break;

		case 6:
			LongFixedPriceFee = Float.parseFloat((String) value);
			break;

		case 7:
			ClassifiedFee = Float.parseFloat((String) value);
			break;

		default:
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	}

	/**
	 * Includes only the category, the price bounds and the normal fee; the other four fees are not
	 * printed.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CategoryType = ");
		sb.append(CategoryType);

		sb.append(" PriceLow = ");
		sb.append(PriceLow);

		sb.append(" PriceHigh = ");
		sb.append(PriceHigh);

		sb.append(" Normal Fee ");
		sb.append(NormalFee);

		return sb.toString();
	}

}
