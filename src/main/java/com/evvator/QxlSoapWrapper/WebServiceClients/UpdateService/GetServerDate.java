/*
 * Asks the update service for its current date, with no parameters or mappings, and parses the
 * returned string into a Date.
 */
package com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService;

import android.content.Context;

import com.evvator.QxlSoapWrapper.AsyncWsCall;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;

import java.util.Date;

import org.kobjects.isodate.IsoDate;

/** 
 * Read Data from WebService
 * Return java.util.Date
 */
public class GetServerDate extends AsyncWsCall<GetServerDateParams, Void, Date> {	
	/**
	 * Class constructor
	 * @param c Context
	 */
	public GetServerDate(Context c) {
		super(c);
	}
	
	@Override
	protected final Date doInBackground(GetServerDateParams... params) {
		p = params[0];
		
		Date result = null;
		
		try 
		{
			String strDate = (String)UpdateServiceClient.Call(context, "GetServerDate", null, null, false);
			// A null string leaves the result null; a string that fails to parse throws, and the
			// catch below also leaves it null.
			if(strDate!=null) result = IsoDate.stringToDate(strDate, 3);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return result;
	}
}
