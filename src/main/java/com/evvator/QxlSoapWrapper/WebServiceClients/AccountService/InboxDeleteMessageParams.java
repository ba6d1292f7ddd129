/*
 * Holds the numbers of the inbox messages to delete; the list starts empty and callers add to it
 * before InboxDeleteMessage joins it.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

import java.util.ArrayList;

public final class InboxDeleteMessageParams extends AsyncWsCallParam {
    public ArrayList<Integer> MessageNrList;

    public InboxDeleteMessageParams(AsyncTaskResult taskResult) {
        super(taskResult);
        MessageNrList = new ArrayList<Integer>();
    }
}
