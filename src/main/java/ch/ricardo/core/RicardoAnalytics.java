package ch.ricardo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Holds the Google Analytics trackers. initGoogleAnalytics must run before sendException reports
 * anything.
 */
public class RicardoAnalytics {
    private static final String LOG_TAG = "CBAnalytics";

    /**
     * Enumeration representing events which occurred
     */
    public enum AnalyticsEvent {
        CONTACT_SELLER_SUBMIT,
        CONFIRM_CALL,
        CONFIRM_YOUR_BID
    }

    private Context mContext;

	/**
	 * Lazy singleton. It is synchronized so two threads calling at once cannot create two
	 * instances.
	 */
	public static synchronized RicardoAnalytics getInstance() {
		if (mCBAnalytics == null) mCBAnalytics = new RicardoAnalytics();
		return mCBAnalytics;
	}

	private static RicardoAnalytics mCBAnalytics = null;

	private RicardoAnalytics() {
	}

	public void setContext(Context context) {
		mContext = context;
	}


	/**
	 * Initialize the Google analytics tracker.
	 * 
	 * @param context
	 * @param prodTrackingKey
	 * @param devTrackingKey
	 */
	public void initGoogleAnalytics(Context context, String prodTrackingKey,
			String devTrackingKey) {
		// Get the instance of GoogleAnalytics
		this.mGaInstance = GoogleAnalytics.getInstance(context);
		// A null key leaves that tracker null, and calls that need it then do nothing.
		if (prodTrackingKey != null) {
			mGaTracker = mGaInstance.getTracker(prodTrackingKey);
		}

		if (devTrackingKey != null) {
			mGaDevTracker = mGaInstance.getTracker(devTrackingKey);
		}
	}

	/**
	 * Send an error message to the development tracker
	 * 
	 * @param message
	 * @param th
	 * @param fatal
	 */
	public void sendException(String message, Throwable th, boolean fatal) {
		// Nothing is sent until initGoogleAnalytics has been given a dev key. The message argument
		// is never sent; the stack trace text goes in its place.
		if (mGaDevTracker != null) {
			mGaDevTracker.sendException(getStackTraceString(th), th, fatal);
		}
	}

	public Tracker getDevTracker() {
		return mGaDevTracker;
	}

	/**
	 * Get the stacktrace
	 * 
	 * @param throwable
	 * @return String The stacktrace
	 */
	public static String getStackTraceString(Throwable throwable) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// A null throwable throws NullPointerException here.
		throwable.printStackTrace(printWriter);
		return writer.toString();
	}

	private Tracker mGaTracker;
	private Tracker mGaDevTracker;
	private GoogleAnalytics mGaInstance;

	private SharedPreferences mSharedPreferences;

}
