/*
 * Names the Deliveries table and its ID and Label columns as constants.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class DeliveriesTable implements BaseColumns {

	public static final String TABLENAME = "Deliveries";
	public static final String Key = "ID";
	public static final String Value = "Label";

}
