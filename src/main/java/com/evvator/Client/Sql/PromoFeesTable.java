/*
 * Declares the PromoFees table name and fifteen column names: CategoryType and Channel, then
 * thirteen promotion columns from Highlight to Showcase. PromoScheduledFeesTable repeats all
 * fifteen names under its own table name.
 */
package com.evvator.Client.Sql;

import android.provider.BaseColumns;

public class PromoFeesTable implements BaseColumns {

	public static final String TABLENAME = "PromoFees";
	public static final String CategoryType = "CategoryType";
	public static final String Channel = "Channel";
	public static final String Highlight = "Highlight";
	public static final String Bold = "Bold";
	public static final String Gallery = "Gallery";
	public static final String HomePage = "HomePage";
	public static final String FeaturedListing = "FeaturedListing";
	public static final String Subtitle = "Subtitle";
	public static final String Images = "Images";
	/**
	 * The stored column name is exactly "Shedule", and any SQL that names this column must use
	 * that string.
	 */
	public static final String Shedule = "Shedule";
	public static final String BuyNow = "BuyNow";
	public static final String Reactivation = "Reactivation";
	public static final String TopCat = "TopCat";
	public static final String PersonalHomePage = "PersonalHomePage";
	public static final String Showcase = "Showcase";
}
