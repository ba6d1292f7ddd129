package com.evvator.QxlSoapWrapper.WebServiceClients;

/**
 * Returned by the exception manager. replay and returnValue are read only when handled is true.
 */
public class HandledException{
	/** Indicates if the exception is handled. */
	public boolean handled;
	/** Indicates if the Webservice calls must be replayed. */
	public boolean replay;
	/** The return value of the method that trigger the exception. */
	public Object returnValue;
}
