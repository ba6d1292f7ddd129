/*
 * Names the PaymentMethods table and its ID and Label columns.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class PaymentMethodsTable implements BaseColumns {

	public static final String TABLENAME = "PaymentMethods";
	public static final String Key = "ID";
	public static final String Value = "Label";
}
