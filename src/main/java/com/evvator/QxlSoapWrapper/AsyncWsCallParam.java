/*
 * Base parameter for AsyncWsCall, carrying the callback told about the result.
 */
package com.evvator.QxlSoapWrapper;

public class AsyncWsCallParam {
	public AsyncTaskResult obj;

	public AsyncWsCallParam(AsyncTaskResult obj) {
		this.obj = obj;
	}
}
