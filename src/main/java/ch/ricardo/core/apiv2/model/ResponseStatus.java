/*
 * Records whether a call failed plus its error code and type strings; success and fail read one
 * flag that only the setResponseStatus overloads turn on, and nothing turns it off again.
 */
package ch.ricardo.core.apiv2.model;

import ch.ricardo.core.apiv2.model.enums.ErrorCodesType;
import ch.ricardo.core.apiv2.model.enums.ErrorType;

public class ResponseStatus {

	private boolean isError = false;
	private String errorCodeString;	
	private String errorTypeString;

	public void setResponseStatus(String errorCodesType, String errorType) {
		errorCodeString = errorCodesType;		
		errorTypeString = errorType; 
		isError = true;
	}
	
	/**
	 * Stores each constant's name, so getErrorType can turn the type string back into an ErrorType
	 * with valueOf.
	 */
	public void setResponseStatus(ErrorCodesType errorCodesType, ErrorType errorType) {
		errorCodeString = errorCodesType.name();		
		errorTypeString = errorType.name(); 
		isError = true;
	}
	
	public void setResponseStatus(ResponseStatus error) { 
		if (error != null) {
			setResponseStatus(error.getErrorCodeString(), error.getErrorTypeString());
		}
	}
	
	public boolean success() {
		return !isError;
	}

	public boolean fail() {
		return isError;
	}
	
	public String getErrorCodeString() {
		return errorCodeString;
	} 
	
	public String getErrorTypeString() {
		return errorTypeString;
	}	
	
	/**
	 * Call only after fail() returns true: with no error set, valueOf(null) throws
	 * NullPointerException, and a string that is no ErrorType name throws
	 * IllegalArgumentException.
	 */
	public ErrorType getErrorType() {		
		return ErrorType.valueOf(errorTypeString);
	}	
}
