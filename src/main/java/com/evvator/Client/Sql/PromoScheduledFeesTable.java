/*
 * Declares the PromoScheduledFees table name and eighteen column names: the fifteen also found in
 * PromoFeesTable, plus CategoryNr, PromoStartDate and PromoEndDate.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class PromoScheduledFeesTable implements BaseColumns {

	public static final String TABLENAME = "PromoScheduledFees";
	public static final String CategoryNr = "CategoryNr";
	public static final String CategoryType = "CategoryType";
	public static final String Channel = "Channel";
	/**
	 * PromoStartDate and PromoEndDate, together with CategoryNr, are the columns that
	 * PromoFeesTable does not declare.
	 */
	public static final String PromoStartDate = "PromoStartDate";
	public static final String PromoEndDate = "PromoEndDate";
	public static final String Highlight = "Highlight";
	public static final String Bold = "Bold";
	public static final String Gallery = "Gallery";
	public static final String HomePage = "HomePage";
	public static final String FeaturedListing = "FeaturedListing";
	public static final String Subtitle = "Subtitle";
	public static final String Images = "Images";
	/**
	 * The column string is exactly "Shedule", the same as in PromoFeesTable.
	 */
	public static final String Shedule = "Shedule";
	public static final String BuyNow = "BuyNow";
	public static final String Reactivation = "Reactivation";
	public static final String TopCat = "TopCat";
	public static final String PersonalHomePage= "PersonalHomePage";
	public static final String Showcase = "Showcase";
}
