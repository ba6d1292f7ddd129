/*
 * Runs a web service call as an AsyncTask and forwards its result or cancellation to the callback
 * held in p, which subclasses must set. If p or its callback is null, nobody is notified.
 * executeSync runs doInBackground on the calling thread without callbacks.
 */
package com.evvator.QxlSoapWrapper;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncWsCall<Param extends AsyncWsCallParam, Progress, Result> extends
		AsyncTask<Param, Progress, Result> {

	protected Param p;
	protected Context context;

	public AsyncWsCall(Context context) {
		this.context = context;
	}

	public final Result executeSync(Param... params) {
		return doInBackground(params);
	}

	@Override
	protected final void onPostExecute(Result result) {
		if (p != null && p.obj != null)
			p.obj.onWsResult(result);
	}

	@Override
	protected final void onCancelled() {
		if (p != null && p.obj != null)
			p.obj.onWsCancelled();
	}
}
