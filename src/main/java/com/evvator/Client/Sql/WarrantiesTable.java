/*
 * Names of the Warranties lookup table, with label and ID columns but no TypeId column.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class WarrantiesTable implements BaseColumns {
	public static final String TABLENAME = "Warranties";
	public static final String Value = "Label";
	public static final String Key = "ID";
}
