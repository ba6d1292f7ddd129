/*
 * Names the AddonsSearch table and its columns: an ID key, a Label value and a TypeId.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class AddonsSearchTable implements BaseColumns {

	public static final String TABLENAME = "AddonsSearch";

	public static final String Key = "ID";
	public static final String Value = "Label";
	public static final String TypeId = "TypeId";
}
