/*
 * Background task that registers a device id and token for push notifications under the logged-in
 * customer's number. It returns false without a request when nobody is logged in, null when the
 * call throws, and otherwise the Boolean the call returns.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

public final class PushNotif_RegisterDevice extends AsyncWsCall<PushNotif_RegisterDeviceParams, Void, Boolean> {

    public PushNotif_RegisterDevice(Context context) {
        super(context);
    }

    @Override
    protected final Boolean doInBackground(PushNotif_RegisterDeviceParams... params) {
        p = params[0];

        Boolean registered = false;
        ArrayList<PropertyInfo> qparams = new ArrayList<PropertyInfo>();

        if (AccountServiceClient.isLogged()) {
            PropertyInfo customerNrPar = new PropertyInfo();
            customerNrPar.setName("CustomerNr");
            // The customer number comes from the logged-in account, not from the params.
            customerNrPar.setValue(AccountServiceClient.loggedAccount.iD);
            qparams.add(customerNrPar);

            PropertyInfo deviceIdPar = new PropertyInfo();
            deviceIdPar.setName("DeviceId");
            deviceIdPar.setValue(p.DeviceId);
            qparams.add(deviceIdPar);

            PropertyInfo deviceTokenPar = new PropertyInfo();
            deviceTokenPar.setName("DeviceToken");
            deviceTokenPar.setValue(p.DeviceToken);
            qparams.add(deviceTokenPar);

            try {
                // A response that is not a Boolean throws ClassCastException and lands in the
                // catch, so it also yields null.
                registered = (Boolean) AccountServiceClient.Call(context, "PushNotif_RegisterDevice", qparams, null, false);
            } catch (Exception e) {
                e.printStackTrace();
                registered = null;
            }
        }
        return registered;
    }

}
