package com.evvator.QxlSoapWrapper.WebServiceClients;

import all.com.qxl.Client.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Utils.Notifications;
import com.evvator.Client.Utils.UtilsDateTime;
import com.evvator.QxlSoapWrapper.Types.Country;
import com.evvator.QxlSoapWrapper.WsCaller;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class allows to use UpdateService Webservice.
 */
public final class UpdateServiceClient {
	//singleton
	private static WsCaller ws = null;
	/**
	 * Guards Initialize. Reset and set_initialized(false) clear it so that the next Initialize
	 * builds a new caller and restarts the time sync.
	 */
	private static boolean _initialized = false;
	public static Country country = null;
	
	/** The last synchronise time difference between the device and the server.*/
	public static long diffSynchro = 0;
	
	public static String IDENTIFIER;
	/**
	 * This is private here, so only setExceptionManager can change it.
	 */
	private static WebserviceExceptionManager _exceptionManager;
	
	/**
	 * Get the last web service request's result length.
	 * @return The last request's result size.
	 */
	public static final int getLastResultLength(){
		// Throws NullPointerException if neither Initialize nor onRestore has set ws.
		return ws.resultLength;
	}
	
	/**
	 * Initialize the WS client
	 * @param context Used to get strings.xml
	 */
	public static final void Initialize(final Context context){
		// Repeated calls keep the existing caller, country and time difference.
		if (!_initialized){
			
			if (MainStatics.currentServer == MainStatics.Server.PROD){
				ws = new WsCaller("http://soap.example/QxlRicardoServices/", context.getString(R.string.prod_url_update));
			} else if (MainStatics.currentServer == MainStatics.Server.BETA) {
				ws = new WsCaller("http://soap.example/QxlRicardoServices/", "https://beta.soap.example/QxlRicardoWebServices/UpdateService.asmx");
			} else {
				ws = new WsCaller("http://soap.example/QxlRicardoServices/", "http://203.0.113.10/QxlRicardoWebservices/UpdateService.asmx");
			}
			// Every re-initialization forgets the country.
			country = null;
			_initialized = true;
			
			//Get the time difference in background.
			final Context ctx = context;
			(new AsyncTask<Context, Void, Void>(){

				@Override
				protected Void doInBackground(Context... arg0) {
					// Until this background task finishes, diffSynchro keeps its previous value,
					// which is 0 on a fresh start. Code that reads it right after Initialize may
					// see that older value.
					diffSynchro = UtilsDateTime.getDiffTime(arg0[0]);
					return null;
				}
			}).execute(ctx);
		}
	}
	
	/**
	 * Set an exception manager used to display errors to the user.
	 * If an exception manager is set for this class, all webservice errors are handled by the manager.
	 * @param exceptionManager Thre exception manager.
	 */
	public static final void setExceptionManager(WebserviceExceptionManager exceptionManager){
		// Replaces any earlier manager. Passing null removes it.
		_exceptionManager = exceptionManager;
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
	 * @return The object returned from the WS
	 * @see com.evvator.QxlSoapWrapper.WsCaller#CallMethod(String, List, LinkedHashMap, boolean, int)
	 */
	public static final Object Call(Context context , String MethodName, List<PropertyInfo> Parameters, LinkedHashMap<String, Class> ClassMappings,
			boolean isVector) throws Exception{
		// Passes resultType 0 on to CallMethod, the same value AccountServiceClient.Call always
		// uses.
		return Call(context, MethodName, Parameters, ClassMappings,
				isVector, 0);
	}
	
	/**
	 * Call a WS method.<br/>
	 * This method allows to call webservice method without using with WsCaller class.<br/>
	 * This allows to simplify minimize code complexity and code duplication.<br/>
	 * @param methodName The method name
	 * @param parameters A list of parameters (Optional) or 'null' if none is needed
	 * @param classMappings A list cotaining a pair of className and ClassType (Optional) or 'null'
	 * @param isVector Indicates the type of SoapObject returned : true for Soap_vector; false for SoapPrimitive
	 * @param resultType The result type passed on to the WsCaller
	 * @return The object returned from the WS, or null when the phone is offline
	 * @see com.evvator.QxlSoapWrapper.WsCaller#CallMethod(String, List, LinkedHashMap, boolean, int)
	 */
	public static final Object Call(Context context, String MethodName, List<PropertyInfo> Parameters, LinkedHashMap<String, Class> ClassMappings,
			boolean isVector, int resultType) throws Exception{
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
			synchronized( UpdateServiceClient.class ) {
			
			// Runs under the class lock, so calls from all threads are serialized, including
			// handling and any replay.
			try{
				result = ws.CallMethod(MethodName, Parameters, ClassMappings, isVector, resultType);
			}catch (Exception ex){
				if (_exceptionManager != null){
					// The manager must return a non-null HandledException.
					HandledException returnedEx = _exceptionManager.handleWebserviceException(ex);
					
					if (returnedEx.handled){
						// The replay runs only once and outside the try, so a second failure
						// reaches the caller.
						if (returnedEx.replay){
							//Replay the call
							result = ws.CallMethod(MethodName, Parameters, ClassMappings, isVector, resultType);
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
		savedInstanceState.putSerializable("UpdateServiceClientWs", ws);
		savedInstanceState.putSerializable("UpdateServiceClientCountry", country);
		savedInstanceState.putBoolean("UpdateServiceClientInitialized", _initialized);
		// Because this is a primitive long, restoring from a bundle without the key gives 0.
		savedInstanceState.putLong("diffSynchro", diffSynchro);
	}
	
	/**
	 * A bundle without these keys yields null fields and false, so the next Initialize builds a
	 * fresh caller.
	 */
	public static final void onRestore(Bundle savedInstanceState){
		ws = (WsCaller)savedInstanceState.getSerializable("UpdateServiceClientWs");
		country = (Country)savedInstanceState.getSerializable("UpdateServiceClientCountry");
		_initialized = savedInstanceState.getBoolean("UpdateServiceClientInitialized");
		diffSynchro = savedInstanceState.getLong("diffSynchro");
	}

	public static void set_initialized(boolean _initialized) {
		com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient._initialized = _initialized;
	}

}
