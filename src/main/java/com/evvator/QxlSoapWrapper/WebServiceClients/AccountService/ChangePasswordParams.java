/*
 * Holds the account nick, the current password, and the new password with its confirmation for
 * ChangePassword, plus the callback. The strings are stored as given.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;

public final class ChangePasswordParams extends AsyncWsCallParam
{
  public String CustomerNick;
  public String OldPassword;
  public String NewPassword;
  public String NewPasswordConf;

  public ChangePasswordParams(String CustomerNick, String OldPassword, String NewPassword, String NewPasswordConf, AsyncTaskResult callback)
  {
    super(callback);
    this.CustomerNick = CustomerNick;
    this.OldPassword = OldPassword;
    this.NewPassword = NewPassword;
    this.NewPasswordConf = NewPasswordConf;
  }
}
