/*
 * Background work that returns the list for a given page number.
 */
package ch.ricardo.core.thread;

import java.util.List;

public interface SearchListTask<T> {
	List<T> doThis(int pageNum);
}
