/*
 * Callback pair that AsyncWsCall invokes after a call completes or is cancelled.
 */
package com.evvator.QxlSoapWrapper;

public interface AsyncTaskResult {

	public abstract void onWsResult(Object Result);

	public abstract void onWsCancelled();

}
