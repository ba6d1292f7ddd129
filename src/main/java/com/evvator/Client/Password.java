/*
 * Screen for changing the password of the login passed in the "Login" extra. A click on the change
 * button runs LogUser, which sends the old password and the two new entries to the asynchronous
 * ChangePassword service, with this activity as the callback, and swaps the button for a loading
 * animation. onWsResult handles three cases. A null result shows the exception manager's message,
 * an account that is not logged in clears the global account and shows its status, and success
 * finishes with RESULTCODE_PASSWORDCHANGED. setLoading must run before startLoading or
 * stopLoading, because it assigns the views they use.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.ChangePassword;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.ChangePasswordParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

/**
 * Screen used to change the user's password
 *
 */
public final class Password extends MasterActivity implements View.OnClickListener, AsyncTaskResult {
	
	private Button BtnLogin;
	private ImageView Loading;
	private TextView error;
	/**
	 * Passed to the service unchanged, and it is null if the intent lacks the extra.
	 */
	private String login;
	/**
	 * Holds the latest task so that onCancel can cancel it.
	 */
	private ChangePassword chkAccount;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.password);
	    // Must follow setContentView, because it looks the views up in that layout.
	    setLoading();
	    
	    analytics.trackPage("/Login/ChangePassword", null);
	    
		Intent intent = getIntent();
		login = intent.getStringExtra("Login");
	    
		Button bLogin = (Button)findViewById(R.id.PasswordChange);
		bLogin.setOnClickListener(this);
	    
	    error = (TextView)findViewById(R.id.PasswordError);
	}

	public final void onClick(View view) {
		final int id = view.getId();
		if (id == R.id.PasswordChange) {
			LogUser();
		}
	}
	
	protected final void setLoading() {
		this.BtnLogin = (Button)findViewById(R.id.PasswordChange);
	    this.Loading = (ImageView)findViewById(R.id.PasswordLoading);
		// stopLoading later casts this background to AnimationDrawable, so the resource must stay
		// a frame animation.
		this.Loading.setBackgroundResource(R.anim.loading);
	}
	
	/* 
	 * Graphic part
	 */
	protected final void startLoading() {
		this.error.setText("");
		this.error.setVisibility(View.GONE);
		this.BtnLogin.setVisibility(View.GONE);
		this.Loading.setVisibility(View.VISIBLE);
		// Starting the animation is left to a runnable posted on the view rather than done inline.
		this.Loading.post(new ImageViewStarter(this.Loading));
	}

	protected final void stopLoading() {
		this.Loading.setVisibility(View.GONE);
		this.BtnLogin.setVisibility(View.VISIBLE);
		AnimationDrawable frameAnimation = (AnimationDrawable)this.Loading.getBackground();
		frameAnimation.stop();
	}
	
	protected final void showError(String s) {
		this.error.setText(s);
		this.error.setVisibility(View.VISIBLE);
	}
	
	private final void LogUser()
	{
		ChangePasswordParams chkParam = new ChangePasswordParams(login,
										((EditText)findViewById(R.id.PasswordOld)).getText().toString(),
						                ((EditText)findViewById(R.id.PasswordNew1)).getText().toString(), 
						                ((EditText)findViewById(R.id.PasswordNew2)).getText().toString(), this);
		this.chkAccount = new ChangePassword(this);
		this.chkAccount.execute(chkParam);
		// The loading state is shown only after the task has been started.
		startLoading();
	}
	
	public final void onWsResult(Object data) {
		AccountInfo account = (AccountInfo)data;
        // A null result stops loading, but a message appears only when the exception manager
        // exists.
        if (account == null) {
			stopLoading();
        	if (AccountServiceClient._exceptionManager != null) {	        	
				showError(AccountServiceClient._exceptionManager.getLastMessage());
        	}
		} else if (!account.isLogged()) {
			// A failed change also clears the global logged account, so later screens treat the
			// user as logged out.
			AccountServiceClient.loggedAccount = null;
			stopLoading();
			showError(account.accountStatus.toString());
		} else {
			// When nothing is behind this screen, the menu is opened so the user is not left
			// without an activity.
			if (isTaskRoot()) {
		    	startActivity(new Intent("com.evvator.client.MENU"));
			}
			setResult(MainStatics.RESULTCODE_PASSWORDCHANGED);
			finish();
		}
	}
	
    public final void onWsCancelled() {
    	stopLoading();
    }
    
	public final void onCancel(DialogInterface dialog) {
		// Valid only after LogUser has run at least once; before that, chkAccount is null.
		this.chkAccount.cancel(true);
	}	
}
