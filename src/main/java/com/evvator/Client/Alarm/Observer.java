/*
 * Holds one watched auction, with its alarm and end times in epoch milliseconds. It is
 * serializable and ordered by end time, so a sort puts the soonest-ending auction first.
 */
package com.evvator.Client.Alarm;

import java.io.Serializable;

public class Observer implements Serializable, Comparable<Observer> {

	private static final long serialVersionUID = 8444658734733463129L;
	public long alarmDateTime;
	public int auctionNr;
	public String AuctionTitle;
	public long auctionEndDate;
	public int currentImagesVersion;
	public float priceAuction;
	public float priceBuyNow;
	
	/**
	 * priceAuction receives the last argument and priceBuyNow the one before it.
	 */
	public Observer(long alarmDateTime, int auctionNr, String AuctionTitle, long auctionEndDate, int currentImagesVersion, float BuyNow, float yourMaxBid) {
		this.alarmDateTime = alarmDateTime;
		this.auctionNr = auctionNr;
		this.AuctionTitle = AuctionTitle;
		this.auctionEndDate = auctionEndDate;
		this.currentImagesVersion = currentImagesVersion;
		this.priceAuction = yourMaxBid;
		this.priceBuyNow = BuyNow;
	}
	
	@Override
	public String toString () {
		// Only the auction number is shown, which is also the key the manager matches on.
		return Integer.toString(auctionNr);
	}
	
	@Override
	public int compareTo(Observer another) {
		return Long.valueOf(auctionEndDate).compareTo(another.auctionEndDate);
	}
}
