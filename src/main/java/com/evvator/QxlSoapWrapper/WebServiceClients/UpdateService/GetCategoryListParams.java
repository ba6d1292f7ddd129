/*
 * Carries the partner number sent as partnerId, the DbCategories.StatusCallback given to
 * insertTree, and a separate AsyncTaskResult passed to AsyncWsCallParam.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.Client.Sql.DbCategories;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetCategoryListParams extends AsyncWsCallParam {
  public DbCategories.StatusCallback callback;
  public int partnerNr;

  public GetCategoryListParams(int partnerNr, DbCategories.StatusCallback callback, AsyncTaskResult callbackFn) {
    super(callbackFn);
    this.partnerNr = partnerNr;
    this.callback = callback;
  }
}
