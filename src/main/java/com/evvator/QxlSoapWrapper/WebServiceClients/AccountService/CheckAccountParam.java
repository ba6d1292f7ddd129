/*
 * Holds the login name and password that CheckAccount sends as userNick and userPassword, along
 * with the callback passed to the base class.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class CheckAccountParam extends AsyncWsCallParam {
	public String Login;
	public String Password;

	public CheckAccountParam(String Login, String Password,
			AsyncTaskResult callResult) {
		super(callResult);
		this.Login = Login;
		this.Password = Password;
	}
}
