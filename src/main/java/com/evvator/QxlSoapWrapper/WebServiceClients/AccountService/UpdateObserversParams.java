package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;

/**
 * Holds one auction's observer settings for UpdateObservers, which copies each field into a
 * BuyerAuction.
 */
public class UpdateObserversParams extends AsyncWsCallParam {

	public int articleNr;
	public boolean notifEmail;
	public boolean notifSms;
	public ESyncStatus status;
	public int threshold;
	
	/**
	 * Note the argument order: status, articleNr, threshold, notifSms, then notifEmail. Because
	 * both flags are booleans, a swapped call still compiles.
	 */
	public UpdateObserversParams(ESyncStatus _status, int _articleNr, int _threshold, boolean _notifSms, boolean _notifEmail, AsyncTaskResult _obj) {
		super(_obj);
		articleNr = _articleNr;
		notifEmail = _notifEmail;
		notifSms = _notifSms;
		status = _status;
		threshold = _threshold;
	}

}
