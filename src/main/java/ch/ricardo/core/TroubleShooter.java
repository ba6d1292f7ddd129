package ch.ricardo.core;

import android.content.Context;

/**
 * Class to handle exceptions and errors
 * 
 */
public class TroubleShooter {
	/**
	 * Created when the class loads, so getInstance returns this instance.
	 */
	private static TroubleShooter sInstance = new TroubleShooter();

	private boolean debugMode;

	private RicardoExceptionHandler mExceptionHandler;

	/*
	 * Private constructor
	 */
	private TroubleShooter() {
		debugMode = false;
	}

	public synchronized static TroubleShooter getInstance() {
		if (sInstance == null) {
			sInstance = new TroubleShooter();
		}
		return sInstance;
	}

	/**
	 * Handle an exception
	 * 
	 * @param ex
	 *            The exception to handle
	 */
	public void handle(Throwable ex) {
		if (ex != null) {
			// In debug mode the exception is wrapped and rethrown, so the failure surfaces at the
			// call site instead of being logged and reported.
			if (debugMode) {
				throw new RuntimeException(ex);
			} else {
				ex.printStackTrace();
				// Send the error to the development tracker
				RicardoAnalytics.getInstance().sendException(
						"debug = " + debugMode, ex, false);
			}
		}

	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Set the custom default uncaught exception handler.
	 * 
	 * @param context
	 */
	public void defineExceptionHandler(Context context) {
		mExceptionHandler = new RicardoExceptionHandler(context);
		// Call setDebugMode first. The handler is always built, but it is installed only outside
		// debug mode, so debug runs keep the default crash behaviour.
		if (!debugMode) {
			Thread.setDefaultUncaughtExceptionHandler(mExceptionHandler);
		}
	}

}
