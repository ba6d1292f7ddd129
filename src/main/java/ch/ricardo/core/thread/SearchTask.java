/*
 * Background work that returns one result for a page number; runMultyTask passes -1.
 */
package ch.ricardo.core.thread;

public interface SearchTask<T> {
	T doThis(int pageNum);
}
