/*
 * Names the Bike table, whose ID key maps to a Label text.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class BikeTable implements BaseColumns {

	public static final String TABLENAME = "Bike";

	public static final String Key = "ID";
	public static final String Value = "Label";
}
