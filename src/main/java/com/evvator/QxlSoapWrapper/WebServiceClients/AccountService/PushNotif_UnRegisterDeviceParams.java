/*
 * Carries the customer number and device id for a push-notification unregister call, passing the
 * result callback object on to the AsyncWsCallParam base.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class PushNotif_UnRegisterDeviceParams extends AsyncWsCallParam
{
	int CustomerNr;
	String DeviceId;
	
	public PushNotif_UnRegisterDeviceParams(int _CustomerNr, String _DeviceId, AsyncTaskResult _obj) {
		super(_obj);
		CustomerNr = _CustomerNr;
		DeviceId = _DeviceId;
	}
}
