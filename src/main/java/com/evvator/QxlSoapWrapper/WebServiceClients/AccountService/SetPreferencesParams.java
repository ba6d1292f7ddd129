/*
 * Holds the customer number, device id and MemberPreferences for a SetPreferences call, along with
 * the callback object kept by the AsyncWsCallParam base.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Types.MemberPreferences;

public final class SetPreferencesParams extends AsyncWsCallParam
{
	
	/**
	 * Only DeviceId and Preferences are read by SetPreferences; it takes the customer number from
	 * the logged-in account instead.
	 */
	int CustomerNr;
	String DeviceId;
	MemberPreferences Preferences;
	
	public SetPreferencesParams(int _CustomerNr, String _DeviceId, MemberPreferences _Preferences, AsyncTaskResult _obj) {
		super(_obj);
		CustomerNr = _CustomerNr;
		DeviceId = _DeviceId;
		Preferences = _Preferences;
	}
}
