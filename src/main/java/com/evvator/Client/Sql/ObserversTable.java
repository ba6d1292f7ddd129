/*
 * Column names for the table that DbObservers creates and queries; Date holds an Observer's alarm
 * time and sets the order rows are read in.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class ObserversTable implements BaseColumns {

	public static final String TABLENAME = "Observers";
	public static final String ArticleNr = "ArticleNr";
	public static final String Date = "Date";
	public static final String Title = "Title";
	public static final String EndDate = "EndDate";
	public static final String CurrentImagesVersion = "CurrentImagesVersion";
}
