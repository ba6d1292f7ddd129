/*
 * Read-only view of an auction listing for callers that need its title, prices, quantities,
 * promotion flags, images, end date and counters. It also covers the listing's channel and folder.
 * Visits are exposed as a String while the other counters are int.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;

import java.util.EnumSet;

public interface EndlessAuction {
	public int getCurrentImagesVersion();
	public int getAuctionNr();
	public boolean isClassified();
	public String  getTitle();
	public String getSubTitle();
	public int getQuantity();
	public float getStartPrice();
	public float getBuyNowPrice();
	public EnumSet<EPromotionFlags> getPromotionFlags();
	public float getBidPrice();
	public int getBidQty();
	public int getImagesCount(); 
	public Date getEndDate();
	public int getObservers();
	public String getVisitsAmount();
	public EChannel getChannel() ;
	public EFolderType getFolderType();
	    
}
