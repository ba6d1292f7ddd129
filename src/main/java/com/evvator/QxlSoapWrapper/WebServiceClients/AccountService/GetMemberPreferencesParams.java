/*
 * Carries the customer number and device id that GetMemberPreferences sends, plus the callback
 * object handed to the base parameter class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public class GetMemberPreferencesParams extends AsyncWsCallParam {

    public int CustomerNr;
    public String DeviceId;

    public GetMemberPreferencesParams(int CustomerNr, String DeviceId, AsyncTaskResult asyncTaskResultClass) {

        super(asyncTaskResultClass);
        this.CustomerNr = CustomerNr;
        this.DeviceId = DeviceId;
    }
}
