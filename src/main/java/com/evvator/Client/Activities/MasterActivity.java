/*
 * Base activity for the app's screens. onCreate sets up shared statics, the account and update
 * web-service clients, their shared exception manager and analytics, and the client state and
 * login flag are kept across recreation through onSaveInstanceState and onCreate. Both start
 * overrides turn the app's custom action strings into explicit intents through a static
 * action-to-class table. Login runs through automaticReloginIfNeed, which either checks saved
 * credentials in the background or opens the login screen for REQUESTCODE_LOGIN. onActivityResult
 * then refreshes the title, may offer push registration and loads watched auctions, while quit and
 * re-login results are passed up the activity stack until the task root handles them.
 */
package com.evvator.Client.Activities;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import ch.ricardo.core.util.StringUtils;

import com.google.android.gcm.GCMRegistrar;
import com.evvator.Client.Buyer_LostAuctions;
import com.evvator.Client.Buyer_OpenAuctions;
import com.evvator.Client.Buyer_WonAuctions;
import com.evvator.Client.HomeActivity;
import com.evvator.Client.ListClosedObserverAuction;
import com.evvator.Client.ListObserverAuction;
import com.evvator.Client.Login;
import com.evvator.Client.MainStatics;
import com.evvator.Client.MyPreviewMenu;
import com.evvator.Client.Preferences_Help;
import com.evvator.Client.Preferences_Menu;
import com.evvator.Client.RatingBuyer;
import com.evvator.Client.RatingSeller;
import com.evvator.Client.RatingsOwn;
import com.evvator.Client.Search_Adv;
import com.evvator.Client.Search_Filter;
import com.evvator.Client.Search_Results;
import com.evvator.Client.Seller_GetPicture;
import com.evvator.Client.Seller_OpenAuctions;
import com.evvator.Client.Seller_SoldAuctions;
import com.evvator.Client.Seller_UnsoldAuctions;
import com.evvator.Client.UpdaterActivity;
import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.GoogleAnalytics;
import com.evvator.Client.ViewItemActivity;
import com.evvator.Client.View_User;
import com.evvator.Client.Views.ActionTabBarCompoundView;
import com.evvator.Client.WsExceptionManager;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccount;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.CheckAccountParam;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithSorting;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.GetBuyerAuctionListWithSortingParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_UnRegisterDevice;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.PushNotif_UnRegisterDeviceParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.isodate.IsoDate;

public abstract class MasterActivity extends Activity implements DialogInterface.OnCancelListener, View.OnClickListener {
	public GoogleAnalytics analytics;
	/**
	 * Static, so one dialog is shared by every screen. startProgress replaces it and stopProgress
	 * dismisses whichever was shown last, so stopProgress must only follow a startProgress call.
	 */
	protected static ProgressDialog	progress;
	public SharedPreferences sharedPrefs;
	
	/**
	 * Set once a login form has been requested. It is saved in onSaveInstanceState and read back
	 * in onCreate, so a recreated screen keeps it.
	 */
	private boolean requireLogin = false;
	/**
	 * Holds the screen's own title while the greeting is shown, so setTitle can put it back after
	 * logout.
	 */
	private CharSequence title = null;
	/**
	 * Stays null until reqTitle runs, and setTitle does nothing while it is null.
	 */
	public Window window;

	/**
	 * Maps custom action strings to the activity classes that serve them; several actions share a
	 * class, such as the three login actions. Entries are put by the instance initializer below,
	 * so the table fills when the first screen is built, and each later screen puts the same keys
	 * again.
	 */
	private static Map<String, Class<?>> dialogs = new HashMap<String, Class<?>>();
	{
		dialogs.put("com.evvator.client.AUTOLOGIN", Login.class);
		dialogs.put("com.evvator.client.LOGIN", Login.class);
		dialogs.put("com.evvator.client.RELOGIN", Login.class);
		dialogs.put("com.evvator.client.BUYER_AUCTIONS_OPEN", Buyer_OpenAuctions.class);
		dialogs.put("com.evvator.client.BUYER_AUCTIONS_LOST", Buyer_LostAuctions.class);
		dialogs.put("com.evvator.client.BUYER_AUCTIONS_WON", Buyer_WonAuctions.class);
		dialogs.put("com.evvator.client.SELLER_AUCTIONS_OPEN", Seller_OpenAuctions.class);
		dialogs.put("com.evvator.client.SELLER_AUCTIONS_SOLD", Seller_SoldAuctions.class);
		dialogs.put("com.evvator.client.SELLER_AUCTIONS_UNSOLD", Seller_UnsoldAuctions.class);
		dialogs.put("com.evvator.client.SELLER_GET_PICTURE", Seller_GetPicture.class);

		dialogs.put("com.evvator.client.RATINGS", RatingSeller.class);
		dialogs.put("com.evvator.client.RATINGS_CLOSED", RatingBuyer.class);
		dialogs.put("com.evvator.client.LIST_OBSERVER", ListObserverAuction.class);
		dialogs.put("com.evvator.client.LIST_OBSERVER_CLOSED", ListClosedObserverAuction.class);
		
		dialogs.put("com.evvator.client.PREVIEW", MyPreviewMenu.class);
		dialogs.put("com.evvator.client.RATINGS_OWN",RatingsOwn.class);
		dialogs.put("com.evvator.client.VIEW_ITEM",ViewItemActivity.class);
		dialogs.put("com.evvator.client.VIEW_USER",View_User.class);		
		
		dialogs.put("com.evvator.client.SEARCH_RESULT", Search_Results.class);
		dialogs.put("com.evvator.client.SEARCH_ORDER", Search_Filter.class);
		dialogs.put("com.evvator.client.SEARCH", Search_Adv.class);
		dialogs.put("com.evvator.client.SEARCH_FILTER", Search_Adv.class);

		dialogs.put("com.evvator.client.HELP", Preferences_Help.class);
		dialogs.put("com.evvator.client.PREFERENCES", Preferences_Menu.class);
	}

	/**
	 * Statics and both service clients are initialised before saved state is restored, so
	 * onRestore runs on set-up clients. One exception manager is then shared by both clients.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.v("QxlRicardo", "onCreate " + getLocalClassName());
		super.onCreate(savedInstanceState);
			
		// Initialize Main statics
		MainStatics.init(this);

		AccountServiceClient.Initialize(getBaseContext());
		UpdateServiceClient.Initialize(this);
		UpdateServiceClient.country = MainStatics.currentCountry;
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Restore states
		if (savedInstanceState != null) {
	    	AccountServiceClient.onRestore(savedInstanceState);
	    	UpdateServiceClient.onRestore(savedInstanceState);
	    	requireLogin = savedInstanceState.getBoolean("requireLogin");
		}
		
    	WsExceptionManager exceptionManager = new WsExceptionManager(this);
    	AccountServiceClient.setExceptionManager(exceptionManager);
    	UpdateServiceClient.setExceptionManager(exceptionManager);
   
    	analytics = new GoogleAnalytics(this);
    }

	/**
	 * Returns true when the updater screen has been scheduled. A missing timestamp reads as 0, so
	 * on a fresh install the age test passes and the update runs.
	 */
	protected boolean checkUpdate() {
		long lastupdate = sharedPrefs.getLong("LastSettingsUpdate", 0);
		
		// SETTINGS_UPDATE_INTERVAL is one week. A pending language change forces the
		// update whatever the age of the last one.
		if (lastupdate < System.currentTimeMillis() - MainStatics.SETTINGS_UPDATE_INTERVAL || MainStatics.CHANGE_LANG) {
			// One week update
			// Launch the UpdaterActivity in a short, defered call
			Handler mHandle = new Handler();
			// Posted with a 1 ms delay so the updater starts after the current callback has
			// returned. The language flag is cleared only when the post runs.
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					MainStatics.CHANGE_LANG = false;

					Intent updateActivity = new Intent(MasterActivity.this, UpdaterActivity.class);
					startActivity(updateActivity);
				}
			}, 1);
			return true;
		}
		
		return false;
	}
	
	protected void initializeToolBar(){
		ActionTabBarCompoundView mTopBar = (ActionTabBarCompoundView) findViewById(R.id.action_bar_title);
		
		if (mTopBar!=null){
			mTopBar.setVisibility(View.VISIBLE);
			mTopBar.setActivity(this);
		}
	}
	
    /**
     * 
     * @param activity Current activity context.
     * @param isRestart If true, the current activity will be restarted
     * @return true If we are trying to relogin
     */
	protected boolean automaticReloginIfNeed(final Activity activity, final boolean isRestart)
	{
    	// Does nothing and returns false when already logged in. Otherwise, with Login "user1" and
    	// Password "x" saved and SaveCredentials unset (default true), relog is true and a
    	// background account check runs. An empty password, as left by logout, gives false and
    	// opens the login form instead.
    	boolean relog = false;
        if (AccountServiceClient.isLogged() == false) {
        
        	String prefLogin = sharedPrefs.getString("Login", "");
        	String prefPassword = sharedPrefs.getString("Password", "");
	        boolean prefSaveInfos = sharedPrefs.getBoolean("SaveCredentials", true);
	
	        relog = StringUtils.isNotEmpty(prefLogin, prefPassword) && prefSaveInfos;
	       
	        if(relog)
	        {
		        CheckAccountParam chkParam = new 
		        CheckAccountParam(prefLogin,  
		        				prefPassword,  
		        				new AsyncTaskResult() {
		        					@Override
		        					public void onWsResult(Object data) {
		        						// On success with isRestart, the screen is finished and
		        						// restarted with its own intent so it rebuilds in the
		        						// logged-in state. A null result or a failed check falls
		        						// back to the login form.
		        						if((data != null) && ((AccountInfo)data).isLogged()) {
		        							// we're logged in!
		        							if(isRestart) {
		        					 			activity.finish();
		        								activity.startActivity(activity.getIntent());
		        							}
		        						} else {
		        							// the application requested login = true; we will try to login...
		        							requireLogin();
		        						}	        									
		        					}
		        	
		        					@Override
		        					public void onWsCancelled() {}
		        				});
		        CheckAccount chkAccount = new CheckAccount(this);
		        chkAccount.execute(chkParam);
	        } else {
	        	requireLogin();
	        }
        }
        return relog;
	}

	/**
	 * 
	 * @param activity Current activity
	 * @return true if an automatic relogin is being attempted
	 */
	protected boolean requireLogin(Activity activity) {
		// Same relogin path, always restarting the screen once the saved credentials are accepted.
		return automaticReloginIfNeed(activity, true);
	}

	protected boolean requireLogin(Activity activity, boolean isRestart) {
		return automaticReloginIfNeed(activity, isRestart);
	}
	/**
	 * 
	 * @return true if the login form is going to be shown, false if already logged in
	 */
    private boolean requireLogin() {
		// The flag is set even when the user is already logged in; in that case nothing is
		// launched and false is returned.
		requireLogin = true;
		if (AccountServiceClient.isLogged() == false) {
			// Launch the LoginActivity in a short, defered call
			Handler mHandle = new Handler();
			// Deferred by 1 ms so the login screen starts after the current call returns. Its
			// result comes back in onActivityResult under REQUESTCODE_LOGIN.
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivityForResult(new Intent("com.evvator.client.AUTOLOGIN"), MainStatics.REQUESTCODE_LOGIN);
				}
			}, 1);
			return true;
		}
		return false;
	}

	/**
	 * View intents bypass the table. Other implicit intents whose action is in the table get that
	 * class as component and are passed in again; the second pass has a component and goes
	 * straight to the platform. Unknown actions pass through unchanged.
	 */
	@Override
    public void startActivity(Intent intent) {
		if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
			super.startActivity(intent);
		}
		else if (intent.getAction() != null && intent.getComponent() == null) {
			for (String action : dialogs.keySet()) {
				if (intent.getAction().equals(action)) {
					intent.setComponent(new ComponentName(this, dialogs.get(action)));
					intent.setAction(action);
					startActivity(intent);
					return;
				}
			}
			super.startActivity(intent);
		}
		else
			super.startActivity(intent);
	}
   
	/**
	 * Same lookup as startActivity but without the view-intent bypass, so the caller's request
	 * code reaches the resolved screen.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent.getAction() != null && intent.getComponent() == null) {
			for (String action : dialogs.keySet()) {
				if (intent.getAction().equals(action)) {
					intent.setComponent(new ComponentName(this, dialogs.get(action)));
					intent.setAction(action);
					startActivityForResult(intent, requestCode);
					return;
				}
			}
			super.startActivityForResult(intent, requestCode);
		}
		else
			super.startActivityForResult(intent, requestCode);
	}
    
	/**
	 * Compute partner ID
	 * @return
	 */
	public int getDetectedPartner() {
		// Starts from the default partner resource and overrides it only when the country resource
		// is 2. There, a locale language of "de" gives 2 and "fr" gives 200000; any other
		// language, or any other country, keeps the default.
		Context ctx = this.getApplication();
		Resources res = ctx.getResources();
		Configuration conf = res.getConfiguration();
		String OSLanguage = conf.locale.getLanguage();
		int appCountry = res.getInteger(R.integer.ricardo_country_nr);
		int detectedPartner = res.getInteger(R.integer.ricardo_default_partner_nr);
		switch (appCountry) {
		case 2:
			if (OSLanguage.equals("de"))
				detectedPartner = 2;
			else if (OSLanguage.equals("fr"))
				detectedPartner = 200000;
			break;
		default:
			break;
		}
		return detectedPartner;
	}
    
    /* Little helper */
    private final void quit() {
		// If we don't need to get notifications, then stop service
		if (!sharedPrefs.getBoolean("ActivateNotification", false))
			stopService(new Intent("com.evvator.client.SERVICE_NOTIFIER_START").setPackage(getPackageName()));
					
		// Stops the notifier service only when ActivateNotification is false, its default, so
		// enabled notifications keep running after the screen closes.
		finish();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		// Refresh, delete and clear are hidden here for every screen. Only one of login and logout
		// stays visible, chosen by the current login state.
		menu.findItem(R.id.itemRefresh).setVisible(false);
		menu.findItem(R.id.itemDelete).setVisible(false);
		menu.findItem(R.id.itemClear).setVisible(false);
		if (AccountServiceClient.isLogged())
			menu.findItem(R.id.itemLogin).setVisible(false);
		else
			menu.findItem(R.id.itemLogout).setVisible(false);
		return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
		// Quit on the root finishes directly. On any other screen it returns RESULTCODE_QUIT, so
		// each parent's onActivityResult repeats it until the root calls quit.
		if (itemId == R.id.itemQuit) {
			// If it's the first activity, then quit
			// If it's not, then goto first activity and quit
			if (isTaskRoot())
				quit();
			else {
				setResult(MainStatics.RESULTCODE_QUIT);
				finish();
			}
	    	return true;
		} else if (itemId == R.id.itemLogin) {
	    	requireLogin(this);
	    	return super.onOptionsItemSelected(item);
		} else if (itemId == R.id.itemSearch) {
	    	startActivityForResult(new Intent("com.evvator.client.SEARCH"), 0);
	    	return true;
		} else if (itemId == R.id.itemAbout) {
			startActivityForResult(new Intent("com.evvator.client.HELP"), 0);
			return true;
		} else if (itemId == R.id.itemPreferences) {
			startActivityForResult(new Intent("com.evvator.client.PREFERENCES"), 0); // Startup prefs activity
	    	return true;
		} else if (itemId == R.id.itemHome) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(intent);
			finish();
	    	return true;
		} else if (itemId == R.id.itemLogout) {
			// Log out
			final String aliasUnregistered = AccountServiceClient.loggedAccount.alias;
			// The alias is copied before Reset, so the preference write below still uses this
			// account's key. The watched-auction list is emptied and the device is unregistered
			// from the service's push list by its Android ID.
			HomeActivity.observerAuctions.clear();
			new PushNotif_UnRegisterDevice(this.getBaseContext())
				.execute(new PushNotif_UnRegisterDeviceParams(AccountServiceClient.loggedAccount.iD, Settings.Secure.getString(this.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID), null));

			// GCMIntentService stores under "<alias>_pushOn" whether the device is registered for push.
			if (sharedPrefs.getBoolean(AccountServiceClient.loggedAccount.alias + "_pushOn", false)) {
				GCMRegistrar.unregister(this);
			}
			AccountServiceClient.Reset(this.getBaseContext());
			
			SharedPreferences.Editor editor = sharedPrefs.edit();
			// Clearing the alias key makes the push offer appear again at the next login. The
			// empty password stops automaticReloginIfNeed from logging back in silently.
			editor.putBoolean(aliasUnregistered,false);
			editor.putString("Password", "");
			editor.commit();
			
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			// The root screen only swaps the greeting back to its title. Other screens return
			// RESULT_FIRST_USER so their parents also close, then ask for a new login.
			if (isTaskRoot())
				setTitle();
			else {
				setResult(RESULT_FIRST_USER);
				finish();
				requireLogin(this);
			}
	    	return true;
		} else {
    		return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Needs reqTitle to have run earlier, otherwise setTitle leaves the title alone. The toolbar
	 * is shown only if the layout has action_bar_title.
	 */
	protected final void Initialize() {
    	setTitle();
    	initializeToolBar();
    }
    
    /**
     * Shows an error alert and returns false when there is no active network, or when it is not
     * yet CONNECTED (for example, still connecting).
     */
    public boolean CheckConnectivity() {
    	ConnectivityManager connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		// Check if we are connected
		NetworkInfo network = connect.getActiveNetworkInfo();
		if (network == null) {
			showAlert(getString(R.string.AlertTitleError), getString(R.string.AlertNoNetwork), this, null);
			return false;
		}

		// Check if we are in a state that allow networking
		NetworkInfo.State state = network.getState();
		if (state.compareTo(NetworkInfo.State.CONNECTED) != 0) {
			showAlert(getString(R.string.AlertTitleError), getString(R.string.AlertNetworkLost), this, null);
			return false;
		}
    	return true;
    }
    
    /**
     * Must run before the content view is set, because the platform only accepts window features
     * requested before that point.
     */
    protected final void reqTitle () {
        window = getWindow();
        window.requestFeature(Window.FEATURE_LEFT_ICON);
    }
    
    protected final void setTitle() {
    	if (window != null) {
    		window.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.window_icon);
    		if (AccountServiceClient.isLogged() == true) {
    			// The current title is saved before the greeting replaces it, so the logged-out
    			// branch can restore it. With no saved title, the window title is left blank.
    			title = getTitle();
    			super.setTitle(getString(R.string.Hello) + " " + AccountServiceClient.loggedAccount.alias);
    		}
    		else {
    			if (title != null)
    				window.setTitle(title);
    			else 
    				window.setTitle("");
    		}
    	}
    }
    
	/**
	 * Static, so it can be raised with any context. The OK button runs the given listener, and a
	 * null listener just closes the alert.
	 */
	public final static void showAlert(String title, String message, Context context, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder
			.setMessage(message)
			.setTitle(title)
			.setPositiveButton(context.getString(android.R.string.ok), listener);
			
		AlertDialog alert = builder.create();
		alert.show();
    }
    
	/**
	 * Indeterminate and cancelable; cancelling with back calls the given listener, which callers
	 * can use to stop their task.
	 */
	protected final static void startProgress (String Title, String Message, Context context, DialogInterface.OnCancelListener listener) {
    	progress = new ProgressDialog (context);
    	progress.setCancelable(true);
    	progress.setOnCancelListener(listener);
    	progress.setIndeterminate(true);
    	progress.setTitle(Title);
    	progress.setMessage(Message);
    	progress.show();
    }
    
	protected final static void stopProgress () {
    	progress.dismiss();
    }
    
	  
	/**
	 * Asks the messaging library to register only when no registration id is stored yet.
	 * Registration completes asynchronously, and the new id is not returned here.
	 */
	public void register() {
		
		// Make sure the device has the proper dependencies.
		checkNotNull(SENDER_ID, "SENDER_ID");
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		Log.i("GCM","registration id =====  "+regId);
		if (regId.equals("")) {
			// Not registered yet: register with GCM.
			GCMRegistrar.register(this, SENDER_ID);
		} else {
			// Device is already registered on GCM.
			Log.v("GCM","Already registered");
			// Skips registration.
			
		}
	}
	
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Throws a NullPointerException that names the missing setting.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException("Config Error " + name);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// REQUESTCODE_LOGIN and 3 share one branch; every other code uses the default result
		// handling below.
		switch (requestCode) {
			case MainStatics.REQUESTCODE_LOGIN:
			case 3:  	// Refresh current view if we're logged
				if (AccountServiceClient.isLogged()) {
					Initialize();

					Log.d("123123",sharedPrefs.getBoolean(AccountServiceClient.loggedAccount.alias, false) ? "not first enter from this login" : "first exit from this login");

					//Register with ricardo Push
					if(MainStatics.currentCountry.CountryID==2 && !sharedPrefs.getBoolean(AccountServiceClient.loggedAccount.alias, false)) {
						// The push offer appears only for country 2 and only while the alias key
						// is unset. The key is set true just below, so the offer appears once per
						// alias until logout clears it.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(this.getString(R.string.DoYouWantPush))
						.setPositiveButton(R.string.DialogCancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
						.setNegativeButton(R.string.DialogOK, new DialogInterface.OnClickListener() {
							// The button labelled OK turns on every push category before
							// registering; the other button only closes the dialog.
							public void onClick(DialogInterface dialog, int which) {
								MainStatics.PUSH_SOLD = true;
								MainStatics.PUSH_RECEIVED_QUESTION = true;
								MainStatics.PUSH_RECEIVE_REPLY = true;
								MainStatics.PUSH_OVERBID = true;
								MainStatics.PUSH_WON = true;
								MainStatics.PUSH_OBSERVER = true;
								MainStatics.PUSH_FIRST_BID = true;
								MainStatics.PUSH_BID = true;
								MainStatics.PUSH_SEARCH = true;
								register();
							}
						});
				
						AlertDialog alert = builder.create();
						alert.show();	
					}

					SharedPreferences.Editor editor = sharedPrefs.edit();
					
					editor.putBoolean( AccountServiceClient.loggedAccount.alias, true);
					editor.commit();
				
					try {
						//Get active buyer Observers to Home Activity Observer list
						Date Now=new Date(System.currentTimeMillis());	
						
						// Two list requests fill HomeActivity.observerAuctions, one stamped now
						// and one stamped 1900-01-01. Each reads only page 1 with up to 256
						// entries, and its results are added after the call returns.
						GetBuyerAuctionListWithSorting asyncTaskOpen = new GetBuyerAuctionListWithSorting(this);
						GetBuyerAuctionListWithSortingParams p = new GetBuyerAuctionListWithSortingParams(
								EFolderType.Observer,	//Folder Type
								IsoDate.dateToString(Now, 3),//TimeStamp (date and time)
								1, //Page
								256//Number Per Page
								, new AsyncTaskResult() {
									@Override
									public void onWsResult(Object data) {
										List<BuyerAuction> open = (List<BuyerAuction>) data;	
										for (BuyerAuction auctionOpen : open) {
											HomeActivity.observerAuctions.add(auctionOpen.getAuctionNr());
										}
									}
									@Override
									public void onWsCancelled() {}
								}
						);
							
						asyncTaskOpen .execute(p);
						
						GetBuyerAuctionListWithSorting asyncTaskClosed = new GetBuyerAuctionListWithSorting(this);
						GetBuyerAuctionListWithSortingParams pClosed = new GetBuyerAuctionListWithSortingParams(
								EFolderType.Observer,	//Folder Type
								"1900-01-01T00:00:00.000", //TimeStamp
								1, //Page
								256//Number Per Page
								, new AsyncTaskResult() {
									@Override
									public void onWsResult(Object data) {
										List<BuyerAuction> closed = (List<BuyerAuction>) data;			
										for (BuyerAuction auctionClose : closed) {
											HomeActivity.observerAuctions.add(auctionClose.getAuctionNr());
										}
									}
									@Override
									public void onWsCancelled() {}
								}
						);
							
						asyncTaskClosed .execute(pClosed);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			break;
			// Use Default behaviour
			default:
				// Returned from a sub Activity that require a new login
				if (resultCode == RESULT_FIRST_USER) {
					// RESULT_FIRST_USER means a child screen logged out. The title is reset here,
					// and a non-root screen passes the same code up and closes, so the chain
					// unwinds to the root.
					setTitle();
					if (!isTaskRoot()) {
						setResult(RESULT_FIRST_USER);
						finish();
					}
				}
				// RESULTCODE_QUIT unwinds the same way, and the root finally runs quit.
				if (resultCode == MainStatics.RESULTCODE_QUIT) {
					if (!isTaskRoot()) {
						setResult(MainStatics.RESULTCODE_QUIT);
						finish();
					}
					else quit();
				}
				break;
		}
	}

    @Override
    protected void onStart() {
		Log.v("QxlRicardo", "onStart " + getLocalClassName());

		super.onStart();
    }
    
    
    @Override
    protected void onResume() {
    	// Re register exception manager after execution context is initialized
    	WsExceptionManager exceptionManager = null;
    	// A missing manager is rebuilt with this screen as context. A single new instance serves
    	// both clients when both are missing.
    	if (AccountServiceClient.isExceptionManagerSet() == false) {
    		exceptionManager = new WsExceptionManager(this);
    		AccountServiceClient.setExceptionManager(exceptionManager);
    	}
    	if (UpdateServiceClient.isExceptionManagerSet() == false) {
    		if (exceptionManager == null)
    			exceptionManager = new WsExceptionManager(this);
    		UpdateServiceClient.setExceptionManager(exceptionManager);
    	}
		Log.v("QxlRicardo", "onResume " + getLocalClassName());

    	super.onResume();
    	setTitle();
    	// For country 2, an install event is published asynchronously with the app id resource
    	// each time a screen resumes.
    	if(MainStatics.currentCountry.CountryID==2)
			com.facebook.Settings.publishInstallAsync(getBaseContext(), getString(R.string.app_id));
    }

    @Override
    protected void onPause() {
		Log.v("QxlRicardo", "onPause " + getLocalClassName());
		super.onPause();
		// A failing analytics dispatch is only logged, so pausing continues.
		try {
			analytics.dispatch();
		} catch (Exception ex) {
			Log.e("QxlRicardo", "Analytics dispatch error: " + ex.getMessage());
		}
    }
    
    @Override
    protected void onStop() {
		Log.v("QxlRicardo", "onStop " + getLocalClassName());
		super.onStop();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
		Log.v("QxlRicardo", "onSaveInstanceState " + getLocalClassName());

		super.onSaveInstanceState(outState);
		// Saves the login flag and both clients' state for the restore step in onCreate.
		outState.putBoolean("requireLogin", requireLogin);
		AccountServiceClient.onSave(outState);
		UpdateServiceClient.onSave(outState);
    }
    
    @Override
    protected void onDestroy() {
		Log.v("QxlRicardo", "onDestroy " + getLocalClassName());

		super.onDestroy();
		// Closes the analytics object after the platform's destroy handling.
		analytics.close();
    }
    
	/**
	 * Empty, so a screen that passes itself as a progress cancel listener gets no action unless a
	 * subclass overrides this.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
	}
}
