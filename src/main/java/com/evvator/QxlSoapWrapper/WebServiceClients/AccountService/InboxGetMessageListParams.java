/*
 * Holds the page number, page size, sort type and period that InboxGetMessageList sends as PageNr,
 * PageSize, sortType and Period; sortType and period must be set, since the task calls toString on
 * both.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.InboxPeriod;
import com.evvator.QxlSoapWrapper.Enums.InboxSortType;

public final class InboxGetMessageListParams extends AsyncWsCallParam {

	public int PageNr;
	public int PageSize;
	public InboxSortType sortType;
    public InboxPeriod period;

	public InboxGetMessageListParams(int PageNr, int PageSize, InboxSortType sortType, InboxPeriod period, AsyncTaskResult taskResult) {
		super(taskResult);
		this.PageNr = PageNr;
		this.PageSize = PageSize;
		this.sortType = sortType;
        this.period = period;
	}
}
