/*
 * String constants naming the Starter table and its TypeId, ID and Label columns.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class StarterTable implements BaseColumns {

	public static final String TABLENAME = "Starter";
	public static final String TypeId = "TypeId";
	public static final String Key = "ID";
	public static final String Value = "Label";

}
