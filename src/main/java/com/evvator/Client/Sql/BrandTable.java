/*
 * Names the Brand table and its ID key, Label value and TypeId columns.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class BrandTable implements BaseColumns {

	public static final String TABLENAME = "Brand";

	public static final String Key = "ID";
	public static final String Value = "Label";
	public static final String TypeId = "TypeId";
}
