/*
 * Names of the Transmission lookup table; Value names the Label column and Key the ID column.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class TransmissionTable implements BaseColumns {
	public static final String TABLENAME = "Transmission";
	public static final String Value = "Label";
	public static final String Key = "ID";
	public static final String TypeId = "TypeId";	
}
