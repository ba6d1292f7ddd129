/*
 * Declares the ListingFees table name and eight column names: CategoryType, a PriceLow and
 * PriceHigh pair, and five fee columns from NormalFee to ReservePriceFee.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class ListingFeesTable implements BaseColumns {

	public static final String TABLENAME = "ListingFees";
	public static final String CategoryType = "CategoryType";
	public static final String PriceLow = "PriceLow";
	public static final String PriceHigh = "PriceHigh";
	public static final String NormalFee = "NormalFee";
	public static final String LongFixedPriceFee = "LongFixedPriceFee";
	public static final String FixedPriceFee = "FixedPriceFee";
	public static final String ClassifiedFee = "ClassifiedFee";
	public static final String ReservePriceFee = "ReservePriceFee";
	
}
