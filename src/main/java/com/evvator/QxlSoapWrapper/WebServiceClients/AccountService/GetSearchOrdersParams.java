/*
 * Carries the callback object plus FolderType and lowerDate fields, which the constructor leaves
 * unset and GetSearchOrders does not read.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;

import java.util.Date;

public final class GetSearchOrdersParams extends AsyncWsCallParam {

  public EFolderType FolderType;
  public Date lowerDate;

  public GetSearchOrdersParams(AsyncTaskResult asyncTaskResultClass) {
    super(asyncTaskResultClass);
  }
}
