/*
 * Names the Payments table and its ID and Label columns.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class PaymentsTable implements BaseColumns{

	public static final String TABLENAME = "Payments";
	public static final String Key = "ID";
	public static final String Value = "Label";
}
