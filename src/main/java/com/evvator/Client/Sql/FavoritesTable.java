/*
 * Names the Favorites table and five columns whose strings match those in ObserversTable, so only
 * TABLENAME tells the two apart.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class FavoritesTable implements BaseColumns {

	public static final String TABLENAME = "Favorites";
	public static final String ArticleNr = "ArticleNr";
	public static final String Date = "Date";
	public static final String Title = "Title";
	public static final String EndDate = "EndDate";
	public static final String CurrentImagesVersion = "CurrentImagesVersion";
}
