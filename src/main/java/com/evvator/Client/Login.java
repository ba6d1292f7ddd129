/*
 * Drives the login screen: it fills the form from saved preferences, sends the credentials to the
 * account web service and reacts to the reply. A login starts either from the button or, on an
 * auto-login intent, straight from onCreate; both go through LogUser, which starts an asynchronous
 * CheckAccount task and shows the loading animation. The task calls back onWsResult or
 * onWsCancelled, which stop the animation and branch on the returned AccountInfo. A static helper
 * performs the same check synchronously from saved preferences without any screen. On success the
 * activity saves or clears the credentials and then closes with RESULT_OK.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.ricardo.core.util.StringUtils;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.GoogleAnalytics;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.AccountStatus;
import com.evvator.QxlSoapWrapper.Enums.ServiceErrorKey;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccountParam;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

/**
 * The activity listens to its own button clicks and receives the web service callbacks itself, as
 * the AsyncTaskResult passed to CheckAccount.
 */
public final class Login extends MasterActivity  implements View.OnClickListener, AsyncTaskResult{
	private Button BtnLogin;
	
	/**
	 * Holds the task started by the latest LogUser call, so onCancel can stop it.
	 */
	private CheckAccount chkAccount;
	private EditText EditLogin;
	private EditText EditPassword;
	private TextView error;
	private ImageView Loading;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// Must run before any login starts, because startLoading and stopLoading use the button
		// and image assigned there.
		setLoading();
		
		// Check action
		Intent intent = getIntent();
		String action = intent.getAction();
		Log.v("QxlRicardo", "Login: " + action);
		
		// Get preferences
		String prefLogin = this.sharedPrefs.getString("Login", "");
		String prefPassword = this.sharedPrefs.getString("Password", "");
		// Defaults to true, so on a first launch the "save login" box starts checked.
		boolean prefSaveInfos = this.sharedPrefs.getBoolean("SaveCredentials", true);
		
		// Declare content
		this.EditLogin = (EditText) findViewById(R.id.login_EditLogin);
		this.EditPassword = (EditText) findViewById(R.id.login_EditPassword);
		Button bLogin = (Button) findViewById(R.id.login_ButtonLogin);
		bLogin.setOnClickListener(this);
		
		this.error = (TextView) findViewById(R.id.login_error);
		
		// Other components
		findViewById(R.id.login_register).setOnClickListener(this.listenerRegister);
		findViewById(R.id.login_forgotten_password).setOnClickListener(this.listenerForgotPassword);
		CheckBox chkSaveInfos = (CheckBox) findViewById(R.id.login_CheckBoxSaveLogin);
		chkSaveInfos.setChecked(prefSaveInfos);
		
		// Initialize trackers
		this.analytics.trackPage("/Login", null);
		
		// Load current username
		if (!prefLogin.equals(""))
		{
			this.EditLogin.setText(prefLogin);
			
			// Fill password
			if (!prefPassword.equals("") && ((action.equals("com.evvator.client.AUTOLOGIN") == true)))
			{
				// if user choosed not to save infos, do not auto log in as it may be a shared phone
				// Try loging
				this.EditPassword.setText(prefPassword);
				
				if (prefSaveInfos == true)
					this.LogUser(false);
			}
		}
		
		// Tell the user the session was lost
		if (action.equals("com.evvator.client.RELOGIN"))
		{
			Toast.makeText(this, R.string.AlertSessionLost, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onClick(final View view)
	{
		// Action
		if ((view.getId() == R.id.login_ButtonLogin) &&(CheckConnectivity()))
		{
			// The form is sent only when the connectivity check passes and the fields are not
			// reported empty; otherwise a toast asks the user to fill them in.
			if (StringUtils.isEmpty(this.EditLogin.getText().toString(), this.EditPassword.getText().toString())) 
				Toast.makeText(getBaseContext(), R.string.fill_login_form, Toast.LENGTH_LONG).show();
			else
			{
				// Hide keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides the keyboard so the loading animation and any error text under the form
				// stay visible.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
				// Log user
				this.LogUser(true);
			}
		}
	}
	
	protected final void setLoading()
	{
		// Create and loads
		this.BtnLogin = (Button) findViewById(R.id.login_ButtonLogin);
		this.Loading = (ImageView) findViewById(R.id.login_loading);
		// Sets the frame animation as the image background. stopLoading later casts that
		// background to AnimationDrawable, which relies on this call.
		this.Loading.setBackgroundResource(R.anim.loading);
	}
	
	protected final void startLoading()
	{
		this.error.setText("");
		this.error.setVisibility(View.GONE);
		this.BtnLogin.setVisibility(View.GONE);
		this.Loading.setVisibility(View.VISIBLE);
		// Starting is posted to the view's queue rather than done here, so it runs once the
		// now-visible image has been handled by the UI thread.
		this.Loading.post(new ImageViewStarter(this.Loading));
	}
	
	protected final void stopLoading()
	{
		// Reset view
		this.Loading.setVisibility(View.GONE);
		this.BtnLogin.setVisibility(View.VISIBLE);
		
		// Stop the loading animation
		AnimationDrawable frameAnimation = (AnimationDrawable) this.Loading.getBackground();
		frameAnimation.stop();
	}
	
	protected final void showError(String message)
	{
		this.error.setText(message);
		this.error.setVisibility(View.VISIBLE);
	}
	
	private final void LogUser(final boolean displayAlert)
	{
		CheckBox chkSaveInfos = (CheckBox) findViewById(R.id.login_CheckBoxSaveLogin);
		
		// Both branches send the same credentials from the form. The tracked page is "/Login" only
		// when the box is checked and the call came from the button (displayAlert true);
		// auto-login and unchecked-box logins are tracked as "Login".
		if ((chkSaveInfos.isChecked() == true) && ((displayAlert == true)))
		{
			EditText EditLogin = (EditText) findViewById(R.id.login_EditLogin);
			EditText EditPassword = (EditText) findViewById(R.id.login_EditPassword);
			
			CheckAccountParam param = new CheckAccountParam(EditLogin.getText().toString(),EditPassword.getText().toString() , this);
			
			this.analytics.trackPage("/Login", "username=" + param.Login);
			this.chkAccount = new CheckAccount(this);
			this.chkAccount.execute(param);
			
			startLoading();
			
		}
		else
		{
			EditText EditLogin = (EditText) findViewById(R.id.login_EditLogin);
			EditText EditPassword = (EditText) findViewById(R.id.login_EditPassword);
			
			CheckAccountParam param = new CheckAccountParam(EditLogin.getText().toString(),EditPassword.getText().toString() , this);
			
			this.analytics.trackPage("Login", "username=" + param.Login);
			this.chkAccount = new CheckAccount(this);
			this.chkAccount.execute(param);
			
			startLoading();
		}
	}
	
	/**
	 * Runs the account check on the calling thread and returns true only when the service reports
	 * the account as logged in. It returns false on a null reply, on any exception and on a
	 * not-logged account. Analytics may be null, in which case no event is sent.
	 */
	public static final boolean LogUserFromPrefs(Context c, GoogleAnalytics analytics)
	{
		boolean result = false;
		
		// Get preferences
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(c);
		String prefLogin = sharedPrefs.getString("Login", "");
		String prefPassword = sharedPrefs.getString("Password", "");
		
		// Check the account synchronously
		CheckAccountParam param = new CheckAccountParam(prefLogin, prefPassword, null);
		CheckAccount chkAccount = new CheckAccount(c);
		AccountInfo account = null;
		
		try
		{
			account = chkAccount.executeSync(new CheckAccountParam[]{param});
			
			if (account == null) return false;
		}
		catch (Exception e)
		{
			return false;
		}
		
		if (!account.isLogged()) {
			// Not logged in: clear the logged account
			AccountServiceClient.loggedAccount = null;
			
			// Track analytic event
			if (analytics != null)
				analytics.trackEvent("AutoLogin", "Error", 1);
		}
		else
		{
			if (analytics != null)
				analytics.trackEvent("AutoLogin", "Success", 1);
			
			result = true;
		}
		
		return result;
	}
	
	public final void onWsResult(final Object data)	{
		CheckBox chkSaveInfos = (CheckBox) findViewById(R.id.login_CheckBoxSaveLogin);
		EditText EditLogin = (EditText) findViewById(R.id.login_EditLogin);
		EditText EditPassword = (EditText) findViewById(R.id.login_EditPassword);
		AccountInfo account = null;

		// A null reply means the service call failed; the service client's exception manager then
		// tells which error caused it.
		account = (AccountInfo) data;
		
		if (account == null)
		{
			stopLoading();
			showError(getString(R.string.AlertUnableLogin));
			
			// Change password required
			if ((AccountServiceClient._exceptionManager != null) && (AccountServiceClient._exceptionManager.getLastMessage().equals(ServiceErrorKey.IsForcedToChangePwd.name())))
			{
				this.analytics.trackEvent("Login", "Error: Change Password", 0);
				
				Intent intent = new Intent(this, Password.class);
				intent.putExtra("Login", EditLogin.getText().toString());
				startActivityForResult(intent, 0);
			}
			else
			{
				this.analytics.trackEvent("Login", "Error", 0);
			}
		}
		else if (!account.isLogged()) {
			// Not logged in: clear the logged account
			AccountServiceClient.loggedAccount = null;
			
			stopLoading();
			this.analytics.trackEvent("Login", "Error: " + account.accountStatus.toString(), 0);
			
			Resources r = getResources();
			// Looks up a string resource named after the status; for example,
			// AccountStatus.NotSetSAC reads "AccountStatus_NotSetSAC".
			int statusID = r.getIdentifier("AccountStatus_" + account.accountStatus.toString(), "string", this.getPackageName());
			
			// In case no sac is set on the selected member country
			if (account.accountStatus == AccountStatus.NotSetSAC)
			{
				// In this dialog, "no" closes the login screen and "yes" opens the current
				// country's SAC activation link in a browser.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(statusID))
				       .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
				           @Override
							public void onClick(DialogInterface dialog, int id) {
				               finish();
				           }
				       })
				       .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
				            @Override
							public void onClick(DialogInterface dialog, int id) {
				        	   Intent i = new Intent(Intent.ACTION_VIEW);
				               i.setData(Uri.parse(MainStatics.currentCountry.sacActivationLink));
				               startActivity(i);
				            }
				       });
				
				AlertDialog alert = builder.create();
				alert.show();
			}
			else if (account.accountStatus == AccountStatus.NotSetAddressPhone)
			{
				showAlert(getString(R.string.AlertUnableLogin), getString(statusID), this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MainStatics.currentCountry.loginLink));
						startActivity(i);
					}
				});
			}
			
			// The status text is also shown inline for every not-logged status, including those
			// that also open a dialog.
			showError(getString(statusID));
		}
		else
		{
			// Track Analytics
			this.analytics.trackEvent("Login", "Success", 1);
			
			// Once logged, store the global data in preferences (remember me / auto login)
			SharedPreferences.Editor settingsEditor = this.sharedPrefs.edit();
			
			// With the box unchecked, any earlier saved credentials are removed, so a later
			// auto-login finds an empty password and does not log in.
			if (chkSaveInfos.isChecked() == true)
			{
				settingsEditor.putString("Login", EditLogin.getText().toString());
				settingsEditor.putString("Password", EditPassword.getText().toString());
			}
			else
			{
				settingsEditor.remove("Login");
				settingsEditor.remove("Password");
			}
			
			settingsEditor.putBoolean("SaveCredentials", chkSaveInfos.isChecked());
			settingsEditor.commit();
			
			// Open the menu if nothing is below this activity
			if (this.isTaskRoot()) {
				Intent intent = new Intent("com.evvator.client.MENU");
				startActivity(intent);
			}
			
			// Now check if we're logged, start notification service (if set)
			if (this.sharedPrefs.getBoolean("ActivateNotification", false))
			{
				// The package is set on the intent, so only this app's own service can receive it.
				Intent serviceIntent = new Intent("com.evvator.client.SERVICE_NOTIFIER_START").setPackage(getPackageName());
				startService(serviceIntent);
			}
			
			// Show the login disclaimer, then close with an OK result
			showAlert("", getString(R.string.LoginDisclaimer), this, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
	
    public final void onWsCancelled() {
		// Only the animation is stopped; the form and the saved preferences stay as they were.
		stopLoading();
	}
	
    public final void onCancel(final DialogInterface dialog) {
		// Cancels the task started by the last LogUser call; the activity then receives
		// onWsCancelled.
		this.chkAccount.cancel(true);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful password change the login screen closes without setting a result
		// itself; any other result goes to the parent class.
		if (resultCode == MainStatics.RESULTCODE_PASSWORDCHANGED) {
			finish();
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
    }
	
    @Override
	public void onBackPressed() {
    	super.onBackPressed();
    	
    	Intent intent = new Intent();
    	// Reports to the caller that no login happened.
    	setResult(RESULT_CANCELED, intent);
    	finish();
    }
	
	private View.OnClickListener listenerRegister = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Track the register button
			Login.this.analytics.trackEvent("Register", "", 0);
			
			Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the current country's registration page in a browser.
            i.setData(Uri.parse(MainStatics.currentCountry.registrationLink));
            Login.this.startActivity(i);
		}
	};
	
	private View.OnClickListener listenerForgotPassword = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Track the forgot password button
			Login.this.analytics.trackEvent("ForgotPassword", "", 0);
			
			Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the current country's password-recovery page in a browser.
            i.setData(Uri.parse(MainStatics.currentCountry.forgotPasswordLink));
            Login.this.startActivity(i);
		}
	};
}
