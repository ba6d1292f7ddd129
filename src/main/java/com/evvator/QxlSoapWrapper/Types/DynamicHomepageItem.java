/*
 * Plain data holder with public fields and no serialization mapping.
 */
package com.evvator.QxlSoapWrapper.Types;

public class DynamicHomepageItem {
	
	public String image;
	public String searchText;
	public String searchZipCode;
	public int searchArticleType;
	public int searchCategoryNr;
	public int searchZipRange;
	public int partnerNr;
}
