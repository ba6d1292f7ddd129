/*
 * Callback that receives one result from the task runners.
 */
package ch.ricardo.core.thread;

public interface ResultResponse<T> {
	void onResult(T data);
}
