/*
 * Holds the partner number that GetAvailabilityList sends as partnerId and uses as its cache key,
 * plus the result callback.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetAvailabilityListParams extends AsyncWsCallParam {
  public int partnerNr;

  public GetAvailabilityListParams(int partnerNr, AsyncTaskResult callback) {
    super(callback);
    this.partnerNr = partnerNr;
  }
}
