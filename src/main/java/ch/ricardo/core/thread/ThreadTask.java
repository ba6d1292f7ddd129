/*
 * Runnable that computes a result in doInBackground and passes it to onResult on the same thread,
 * unless onResultListener is overridden.
 */
package ch.ricardo.core.thread;

public abstract class ThreadTask<T> implements Runnable {

	public void onResultListener(T result) {
		onResult(result);
	}

	@Override
	public void run() {
		if (!isCanceled()) {
			T res = doInBackground();
			if (!isCanceled()) {
				onResultListener(res);
			}
		}
	}

	public boolean isCanceled() {
		// Thread.interrupted clears the flag, so each check reports only interrupts since the
		// previous check.
		return Thread.interrupted();
	}

	public abstract T doInBackground();

	protected abstract void onResult(T result);
}
