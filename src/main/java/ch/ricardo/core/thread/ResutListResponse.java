/*
 * Callback that receives a list result along with the page it belongs to.
 */
package ch.ricardo.core.thread;

import java.util.List;

public interface ResutListResponse<T> {
	void onResult(List<T> data, int currentPage);
}
