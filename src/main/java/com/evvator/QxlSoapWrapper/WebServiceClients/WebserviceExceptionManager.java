package com.evvator.QxlSoapWrapper.WebServiceClients;

/**
 * The class provider has to implement this interface to allow to get notification about errors with webservices request.
 */
public interface WebserviceExceptionManager {
	/**
	 * Implement this contract to handle webservices request exceptions.
	 * @param ex The exception source of error.
	 * @return HandledException containing information about if the exception is handled or not.
	 */
	HandledException handleWebserviceException(final Exception ex);
	
	/**
	 * Get the last error message.
	 * @return The error message in plain text.
	 */
	String getLastMessage();
}
