/*
 * Posts onResult through a Handler bound to the Looper of the thread that created the task, so
 * creation must happen on a Looper thread.
 */
package ch.ricardo.core.thread;

import android.os.Handler;

public abstract class ThreadUITask<T> extends ThreadTask<T> {

	private Handler handler = new Handler();

	@Override
	public void onResultListener(final T result) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				onResult(result);
				
			}
		});
	}
}
