/*
 * Names the Categories table columns. Rows are keyed by the inherited _ID and link to a parent
 * through ParentID. Name2 is an alternative name column. Channels and Type hold space-separated
 * flag names.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class CategoriesTable implements BaseColumns {
	public static final String TABLENAME = "Categories";

	public static final String ParentID = "ParentID";
	public static final String Name = "Name";
	public static final String Type = "Type";
	public static final String Channels = "Channels";
	public static final String HasChildren = "HasChildren";
	public static final String Name2 = "Name2";
	public static final String SortMask = "SortMask";

}
