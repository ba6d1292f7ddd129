/*
 * Declares the Increments table name and the PriceLow, PriceHigh, IncLow, IncHigh and IncDefault
 * column names, with BaseColumns adding _ID.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class IncrementsTable implements BaseColumns {

	public static final String TABLENAME = "Increments";
	public static final String PriceLow = "PriceLow";
	public static final String PriceHigh = "PriceHigh";
	public static final String IncLow = "IncLow";
	public static final String IncHigh = "IncHigh";
	public static final String IncDefault = "IncDefault";
	
}
