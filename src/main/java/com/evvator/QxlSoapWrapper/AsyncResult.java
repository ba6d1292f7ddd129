/*
 * Adapts the untyped onWsResult callback to a typed onResult through an unchecked cast;
 * cancellation does nothing unless overridden.
 */
package com.evvator.QxlSoapWrapper;

public abstract class AsyncResult<T> implements AsyncTaskResult {

	public abstract void onResult(T AsyncTaskResult);

	@Override
	public void onWsResult(Object Result) {
		if (Result != null)
			onResult((T) Result);
		else
			onResult(null);
	}

	@Override
	public void onWsCancelled() {
	}

}
