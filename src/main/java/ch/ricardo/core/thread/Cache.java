/*
 * Holds an item together with the time, in milliseconds, when it was wrapped.
 */
package ch.ricardo.core.thread;

public class Cache<T> {
	private final long startTime = System.currentTimeMillis();
	private final T item;

	public Cache(T item) {
		this.item = item;
	}
	
	

	public long getStartTime() {
		return startTime;
	}



	public T getItem() {
		return item;
	};
	
	
}
