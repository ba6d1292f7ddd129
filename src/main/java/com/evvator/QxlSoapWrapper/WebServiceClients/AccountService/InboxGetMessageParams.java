/*
 * Holds the number of the inbox message that InboxGetMessage sends as MessageNr, plus the
 * AsyncTaskResult passed to the superclass.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class InboxGetMessageParams extends AsyncWsCallParam {
	public int MessageNr;

	public InboxGetMessageParams(int MessageNr, AsyncTaskResult taskResult) {
		super(taskResult);
		this.MessageNr = MessageNr;
	}
}
