/*
 * Holds the outcome of one status check: entries not in local storage, and updated entries with
 * their stored versions at the same index.
 */
package com.evvator.Client.Utils;

import com.evvator.QxlSoapWrapper.Types.MyPagesAuction;

import java.util.ArrayList;
import java.util.List;

public class MyPageStatusResult {

	public List<MyPagesAuction> newAuctions = new ArrayList<MyPagesAuction>();
	public List<MyPagesAuction> updatedAuctions = new ArrayList<MyPagesAuction>();
	public List<MyPagesAuction> updatedAuctionsPrevious = new ArrayList<MyPagesAuction>();

}
