/*
 * Background task that removes a device's push notification registration for the logged-in
 * customer, sending only the customer number and device id. Its return values mirror
 * PushNotif_RegisterDevice: false when nobody is logged in, null when the call throws, otherwise
 * the call's Boolean.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public final class PushNotif_UnRegisterDevice extends AsyncWsCall<PushNotif_UnRegisterDeviceParams, Void, Boolean> {

    public PushNotif_UnRegisterDevice(Context context) {
        super(context);
    }

    @Override
    protected final Boolean doInBackground(PushNotif_UnRegisterDeviceParams... params) {
        p = params[0];

        // The false default is what a caller gets when no account is logged in, since the request
        // is then skipped.
        Boolean registered = false;
        ArrayList<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

        if (AccountServiceClient.isLogged()) {
            PropertyInfo customerNrPar = new PropertyInfo();
            customerNrPar.setName("CustomerNr");
            customerNrPar.setValue(AccountServiceClient.loggedAccount.iD);
            qparams.add(customerNrPar);

            PropertyInfo deviceIdPar = new PropertyInfo();
            deviceIdPar.setName("DeviceId");
            deviceIdPar.setValue(p.DeviceId);
            qparams.add(deviceIdPar);

            try {
                registered = (Boolean) AccountServiceClient.Call(context, "PushNotif_UnRegisterDevice", qparams, null, false);
            } catch (Exception e) {
                e.printStackTrace();
                registered = null;
            }
        }
        return registered;
    }

}
