/*
 * Runs background work as AsyncTasks and delivers results on the UI thread, keeping one current
 * task in a field so callers can check or cancel it. runTask and runSingleTask start a new task
 * only when none exists or the previous one has finished, and silently drop the request otherwise.
 * runMultyTask always replaces the tracked task. Parallel runs use a pool of five threads on API
 * 11 and later.
 */
package ch.ricardo.core.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiExec {

	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Only the most recently started task; cancelTask and inFinished cannot see older ones.
	 */
	private ResultAsycnTask<?> task;

	public ApiExec(Context c) {

	}

	public boolean cancelTask() {
		return task != null && task.cancel(true);
	}

	public boolean inFinished() {
		return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
	}

	public <T> void runSingleTask(final SearchListTask<T> singleTask,
			final int pageNum, final ResutListResponse<T> response) {
		runTask(singleTask, pageNum, response, true);
	}

	public <T> void runTask(final SearchListTask<T> singleTask,
			final int pageNum, final ResutListResponse<T> response,
			boolean singleThread) {
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {

			task = new ResultAsycnTask<List<T>>() {
				@Override
				protected List<T> doInBackground(Void... arg0) {
					return singleTask.doThis(pageNum);
				}

				@Override
				protected void onPostExecute(List<T> result) {
					// Results of a cancelled task are dropped; pageNum is passed back so the
					// caller knows which page arrived.
					if (response != null && !isCancelled())
						response.onResult(result, pageNum);
				}
			};
			// singleThread or an API level below 11 uses execute(); otherwise the shared pool runs
			// the task.
			if (!singleThread && Build.VERSION.SDK_INT >= 11) {
				task.executeOnExecutor(executor);
			} else {
				task.execute();
			}
		}
	}

	public <T> void runSingleTask(final SearchTask<T> singleTask,
			final int pageNum, final ResultResponse<T> response) {
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			task = new ResultAsycnTask<T>() {
				@Override
				protected T doInBackground(Void... arg) {
					return singleTask.doThis(pageNum);
				}

				@Override
				protected void onPostExecute(T result) {
					if (response != null && !isCancelled())
						response.onResult(result);
				}

			};
			task.execute();
		}
	}

	public <T> void runMultyTask(final SearchTask<T> singleTask,
			final ResultResponse<T> response) {
		task = new ResultAsycnTask<T>() {
			@Override
			protected T doInBackground(Void... arg) {
				// -1 is passed as the page number, and the result is delivered even if the task
				// was cancelled.
				return singleTask.doThis(-1);
			}

			@Override
			protected void onPostExecute(T result) {
				if (response != null)
					response.onResult(result);
			}

		};
		if (Build.VERSION.SDK_INT >= 11)
			task.executeOnExecutor(executor);
		else
			task.execute();
	}
}
