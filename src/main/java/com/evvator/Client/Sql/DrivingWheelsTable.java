/*
 * Names the DrivingWheels table and its TypeId, ID and Label columns as string constants.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class DrivingWheelsTable implements BaseColumns{

	public static final String TABLENAME = "DrivingWheels";
	public static final String TypeId = "TypeId";
	public static final String Key = "ID";
	public static final String Value = "Label";
}
