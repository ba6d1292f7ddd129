package com.evvator.QxlSoapWrapper.WebServiceClients;

import all.com.qxl.Client.R;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Utils.Notifications;
import com.evvator.QxlSoapWrapper.Types.AccountInfo;
import com.evvator.QxlSoapWrapper.WsCaller;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  This class allows to use AccountService Webservice.<br/>
 *  It removes the complexity of the CallMethod function of the WsCaller Object.<br/>
 *  @see com.evvator.QxlSoapWrapper.WsCaller
 */
public final class AccountServiceClient {
	/**
	 * Guards Initialize. Reset and set_initialized(false) clear it so that the next Initialize
	 * builds a new caller.
	 */
	private static boolean _initialized = false;
	
	/**
	 * This field is public, so assigning it directly skips the set-once rule of
	 * setExceptionManager.
	 */
	public static WebserviceExceptionManager _exceptionManager; 
	
	//singleton
	private static WsCaller ws = null;
	/**
	 * Initialize sets this back to null, so a Reset also drops the local login state.
	 */
	public static AccountInfo loggedAccount = null;
	
	public static String IDENTIFIER;
	
	/**
	 * Check if a user is logged in.
	 * @return True if we have a connected account
	 */
	public static final boolean isLogged() {
		return loggedAccount != null && loggedAccount.isLogged();
	}
	
	/**
	 * Initialize the WS client
	 * @param context Used to get strings.xml
	 */
	public static final void Initialize(Context context){
		// Repeated calls keep the existing caller and logged account. Only a cleared flag forces a
		// rebuild.
		if (!_initialized){
			
			// Only the production endpoint comes from resources. The other servers use fixed
			// addresses.
			if (MainStatics.currentServer == MainStatics.Server.PROD){
				ws = new WsCaller( "http://soap.example/QxlRicardoServices/", context.getString(R.string.prod_url_account));
			} else if (MainStatics.currentServer == MainStatics.Server.BETA) {
				ws = new WsCaller( "http://soap.example/QxlRicardoServices/", "https://beta.soap.example/QxlRicardoWebServices/AccountService.asmx");
			} else {
				ws = new WsCaller( "http://soap.example/QxlRicardoServices/", "http://203.0.113.10/QxlRicardoWebservices/AccountService.asmx");
			}
			
			loggedAccount = null;
			
			_initialized = true;
		}
	}
	
	/**
	 * Set an exception manager used to display errors to the user.
	 * If an exception manager is set for this class, all webservice errors are handled by the manager. Once set, the manager isn't replaced.
	 * @param exceptionManager Thre exception manager.
	 */
	public static final void setExceptionManager(WebserviceExceptionManager exceptionManager){
		// The first manager set wins and later calls are ignored, unlike
		// UpdateServiceClient.setExceptionManager, which replaces it.
		if (_exceptionManager == null){
			_exceptionManager = exceptionManager;
		}
	}
	
	/**
	 * Check if an exception manager is defined
	 * @return True if we have an exception manager.
	 */
	public static final boolean isExceptionManagerSet(){
		return _exceptionManager != null;
	}
	
	/**
	 * Reset internal WS
	 * @param context Used to get strings.xml
	 */
	public static final void Reset(Context context){
		_initialized = false;
		Initialize(context);
	}
	
	/**
	 * Call a WS method.<br/>
	 * This method allows to call webservice method without using with WsCaller class.<br/>
	 * This allows to simplify minimize code complexity and code duplication.<br/>
	 * @param methodName The method name
	 * @param parameters A list of parameters (Optional) or 'null' if none is needed
	 * @param classMappings A list cotaining a pair of className and ClassType (Optional) or 'null'
	 * @param isVector Indicates the type of SoapObject returned : true for Soap_vector; false for SoapPrimitive 
	 * @return The object returned from the WS, or null when the phone is offline
	 * @see com.evvator.QxlSoapWrapper.WsCaller#CallMethod(String, List, LinkedHashMap, boolean, int)
	 */
	public static final Object Call(Context context, String MethodName, List<PropertyInfo> Parameters, LinkedHashMap<String, Class> ClassMappings,
			boolean isVector) throws Exception{
		Object result = null;
		
		// When offline, the manager is told of a timeout but its answer is ignored, and null is
		// returned. Without a manager the caller gets null and no exception.
		if (!Notifications.isOnline(context)){
			Log.v("QxlRicardo", "Phone is offline...");
			
			// Handle (as an error) a call with no connection
			if (_exceptionManager != null){
				_exceptionManager.handleWebserviceException(new SocketTimeoutException("Network Error"));
			}
		} else {
			// Force only one access on the webservice
			synchronized( AccountServiceClient.class ) {
			
			// The class lock means calls from all threads run one at a time, including the
			// manager's handling and any replay.
			try{
				result = ws.CallMethod(MethodName, Parameters, ClassMappings, isVector, 0);
			}catch (Exception ex){
				if (_exceptionManager != null){
					// The manager must return a non-null HandledException. It decides between a
					// replay, a substitute value and a rethrow.
					HandledException returnedEx = _exceptionManager.handleWebserviceException(ex);
					
					if (returnedEx.handled){
						// The replay runs only once and outside the try, so a second failure goes
						// straight to the caller.
						if (returnedEx.replay){
							//Replay the call
							result = ws.CallMethod(MethodName, Parameters, ClassMappings, isVector, 0);
						}else{
							//Return the value given by the manager
							result = returnedEx.returnValue;
						}
					}else{//Exception not handled
						//Throw exception to the caller
						throw ex;
					}
				}else{//No exception manager
					//Throw exception to the caller
					throw ex;
				}			
			}
	
			}
		}
		
		return result;
	}
	
	public static final void onSave(Bundle savedInstanceState){
		// WsCaller and AccountInfo must stay Serializable for this to work.
		savedInstanceState.putSerializable("AccountServiceClientWs", ws);
		savedInstanceState.putSerializable("AccountServiceClientAccount", loggedAccount);
		savedInstanceState.putBoolean("AccountServiceClientInitialized", _initialized);
	}
	
	/**
	 * A bundle without these keys yields null fields and false, so the next Initialize builds a
	 * fresh caller.
	 */
	public static final void onRestore(Bundle savedInstanceState){
		ws = (WsCaller)savedInstanceState.getSerializable("AccountServiceClientWs");
		loggedAccount = (AccountInfo)savedInstanceState.getSerializable("AccountServiceClientAccount");
		_initialized = savedInstanceState.getBoolean("AccountServiceClientInitialized");
	}

	public static void set_initialized(boolean _initialized) {
		com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient._initialized = _initialized;
	}
	
}
