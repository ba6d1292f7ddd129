/*
 * Column names for the table that DbMyPagesAuctions creates. In that table Price holds hundredths
 * as an integer, and FolderType and Channel hold enum constant names.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class MyPagesAuctionsTable implements BaseColumns {

	public static final String TABLENAME = "MyPagesAuctions";
	public static final String AuctionNr = "AuctionNr";
	public static final String EndDate = "EndDate";					
	public static final String FolderType = "FolderType";
	public static final String IsWinner = "IsWinner";					
	public static final String Price = "Price";
	public static final String Title = "Title";
	/**
	 * cleanMyPagesAuctions compares this column against its cutoff to drop rows not stamped
	 * recently enough.
	 */
	public static final String LastCheck = "LastCheck";
	public static final String Channel = "Channel";
	public static final String BidID = "BidID";
	
}
