/*
 * A process-wide singleton that runs ThreadTasks on a fixed pool of five threads with an unbounded
 * queue, plus a timer for delayed submission.
 */
package ch.ricardo.core.thread;

import ch.ricardo.core.util.LOG;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

	private static ThreadManager INSTANCE = new ThreadManager();

	ThreadPoolExecutor exec = new ThreadPoolExecutor(5, 5, 0,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	Timer timer = new Timer();

	private ThreadManager() {

	}

	public static ThreadManager getInstance() {
		return INSTANCE;
	}

	public void runTask(ThreadTask<?> task) {
		exec.execute(task);
	}

	/**
	 * Each call cancels the previous timer, so only the last task given within 100 ms is
	 * submitted, after the waiting queue is cleared.
	 */
	public void lastTask(final ThreadTask<?> task) {
		timer.cancel();
		timer = null;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				removeAllTask();
				exec.submit(task);
			}
		}, 100);

	}

	public void singleTask(ThreadTask<?> task) {
		LOG.d("TEST", "activeCount", exec.getQueue().size());
		// The queue holds only tasks waiting for a thread, so the task is dropped only when work
		// is queued, not when threads are merely busy.
		if (isEmptyQueue()) {
			exec.execute(task);
		}
	}

	public boolean isEmptyQueue() {
		return exec.getQueue().isEmpty();
	}

	public void removeAllTask() {
		try {
			exec.awaitTermination(0, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e1) {
		}
		// Waiting tasks are discarded; tasks already running continue.
		exec.getQueue().clear();
	}

}
