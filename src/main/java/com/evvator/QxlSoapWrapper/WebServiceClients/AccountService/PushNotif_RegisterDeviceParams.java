/*
 * Holds the customer number, device token and device id for push registration; the fields are
 * package-private, so only code in this package reads them.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class PushNotif_RegisterDeviceParams extends AsyncWsCallParam {
    int CustomerNr;
    String DeviceToken;
    String DeviceId;

    public PushNotif_RegisterDeviceParams(int CustomerNr, String DeviceToken, String DeviceId, AsyncTaskResult taskResult) {
        super(taskResult);
        this.CustomerNr = CustomerNr;
        this.DeviceToken = DeviceToken;
        this.DeviceId = DeviceId;
    }
}
