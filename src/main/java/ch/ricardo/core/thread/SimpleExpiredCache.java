/*
 * Caches items by int key behind soft references and returns them only while they are no older
 * than liveTime milliseconds.
 */
package ch.ricardo.core.thread;

import android.util.SparseArray;

import ch.ricardo.core.util.LOG;

import java.lang.ref.SoftReference;

public class SimpleExpiredCache<T> {

	private final SparseArray<SoftReference<Cache<T>>> cache = new SparseArray<SoftReference<Cache<T>>>();
	private final long liveTime;

	public SimpleExpiredCache(long liveTime) {
		this.liveTime = liveTime;
	}

	public void add(int key, T item) {
		cache.put(key, new SoftReference<Cache<T>>(new Cache<T>(item)));
	}

	public T get(int key) {
		T res = null;
		// Returns null if the key is absent, the entry was collected, or its age exceeds liveTime.
		// With liveTime 1000, an item read after 1500 ms is removed and null is returned, while
		// one read at exactly 1000 ms is still returned.
		if (cache.get(key) != null) {
			Cache<T> d = cache.get(key).get();
			if (d == null || d.getItem() == null)
				LOG.d("item null");
			else {
				long passTime = System.currentTimeMillis() - d.getStartTime();
				LOG.d("passTime", passTime);
				if (passTime <= liveTime) {
					res = d.getItem();
				} else
					cache.remove(key);

			}
		}
		;
		return res;
	}
}
