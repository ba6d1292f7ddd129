/*
 * Describes a fee band for a category together with a promotion period, exchanged entirely as ten
 * ksoap2 attributes. getAttribute writes the fields by index, 0 to 9. setAttribute rebuilds them
 * from attribute text, parsing the numbers and the category and storing the promotion dates
 * unparsed. The layout resembles ListingFee but has no reserve-price fee, so indices 4 onward
 * differ between the two classes.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class ListingScheduledFee implements KvmSerializable, Serializable {

	private static final long serialVersionUID = -579625332780634754L;

	public ECategoryType CategoryType;
	public float PriceLow;
	public float PriceHigh;
	public float NormalFee;
	public float FixedPriceFee;
	public float LongFixedPriceFee;
	public float ClassifiedFee;
	/**
	 * Attribute index 7, parsed with Integer.parseInt; the two promotion dates that follow are
	 * indices 8 and 9.
	 */
	public int CategoryNr;
	/**
	 * Kept as the raw attribute text; no date parsing is done in this class.
	 */
	public String PromotionStartDate;
	public String PromotionEndDate;

	@Override
	public int getAttributesCount() {
		// Must equal the ten cases, 0 through 9, in getAttribute and setAttribute.
		return 10;
	}

	@Override
	public void getAttribute(int property, PropertyInfo info) {
		switch (property) {
		case 0:
			info.name = "CategoryType";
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
		// Index 4 is FixedPriceFee here, whereas in ListingFee index 4 is ReservePriceFee.
		case 4:
			info.name = "FixedPriceFee";
			info.setValue(FixedPriceFee);
			break;
		case 5:
			info.name = "LongFixedPriceFee";
			info.setValue(LongFixedPriceFee);
			break;
		case 6:
			info.name = "ClassifiedFee";
			info.setValue(ClassifiedFee);
			break;
		case 7:
			info.name = "CategoryNr";
			info.setValue(CategoryNr);
			break;
		case 8:
			info.name = "PromotionStartDate";
			info.setValue(PromotionStartDate);
			break;
		case 9:
			info.name = "PromotionEndDate";
			info.setValue(PromotionEndDate);
			break;
		default:
			break;
		}
	}

	@Override
	public void setAttribute(int property, Object value) {
		switch (property) {
		case 0:
			// Requires the exact name of an ECategoryType constant; otherwise Enum.valueOf throws
			// IllegalArgumentException.
			CategoryType = ECategoryType.valueOf(ECategoryType.class,
					(String) value);
			break;

		case 1:
			PriceLow = Float.parseFloat((String) value);
			break;

		case 2:
			PriceHigh = Float.parseFloat((String) value);
			break;

		case 3:
			NormalFee = Float.parseFloat((String) value);
			break;

		case 4:
			FixedPriceFee = Float.parseFloat((String) value);
			break;

		case 5:
			LongFixedPriceFee = Float.parseFloat((String) value);
			break;

		case 6:
			ClassifiedFee = Float.parseFloat((String) value);
			break;

		case 7:
			// A non-numeric value makes Integer.parseInt throw NumberFormatException.
			CategoryNr = Integer.parseInt((String) value);
			break;
			
		case 8:
			PromotionStartDate = (String)value;
			break;
	
		case 9:
			PromotionEndDate = (String)value;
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
	 * Prints only the category, the price bounds and the normal fee, not the promotion data.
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
