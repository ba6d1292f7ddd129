/*
 * Table and column names for stored search terms, used by the suggestion adapter.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class TermsTable implements BaseColumns {
	public static final String TABLENAME = "Search";
	public static final String TERM = "Term";
	public static final String MOST_SEARCHED = "MostSearched";
}
