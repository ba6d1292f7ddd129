/*
 * Holds the folder to list and a lower date that is set at construction to three months before the
 * current time.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

import java.util.Calendar;
import java.util.Date;

public final class GetBuyerAuctionListParams extends AsyncWsCallParam {
	public EFolderType FolderType;
	public Date lowerDate;

	public GetBuyerAuctionListParams(EFolderType FolderType,
			AsyncTaskResult callResult) {
		super(callResult);
		this.FolderType = FolderType;
		Calendar cal = Calendar.getInstance();
		// Calendar clamps the day at month ends. For example, built on the 31st of a month whose
		// third month back has only 30 days, the lower date falls on the 30th.
		cal.add(Calendar.MONTH, -3);
		lowerDate = cal.getTime();
	}
}
