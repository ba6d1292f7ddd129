/*
 * Names the States table and its ID and Label columns.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class StatesTable implements BaseColumns {

	public static final String TABLENAME = "States";
	public static final String Key = "ID";
	public static final String Value = "Label";

}
