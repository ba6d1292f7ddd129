package ch.ricardo.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ch.ricardo.core.util.LOG;

import java.text.DateFormat;
import java.util.Date;

/**
 * Uncaught-exception handler: reports the crash to the development tracker, hands the report to
 * the app's report screen, then passes the exception on to the handler that was the default
 * before.
 */
public class RicardoExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Appended to the app's package name, this is the intent action of the screen that mails the
	 * report. It gets the extras "subject", "time" and "text".
	 */
	public static final String ACTION_EMAIL_REPORT = ".EMAIL_REPORT";

	private final Context mContext;

	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	public RicardoExceptionHandler(Context context) {
		mContext = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Installed again (the launcher is created more than once), it hands on to the handler that
		// was there before the first one, so a crash gives one report.
		mDefaultHandler = current instanceof RicardoExceptionHandler ? ((RicardoExceptionHandler) current).mDefaultHandler : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			RicardoAnalytics.getInstance().sendException(thread.getName(), ex, true);

			Intent report = new Intent(mContext.getPackageName() + ACTION_EMAIL_REPORT);
			report.setPackage(mContext.getPackageName());
			report.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			report.putExtra("subject", "Crash report " + mContext.getPackageName());
			report.putExtra("time", DateFormat.getDateTimeInstance().format(new Date()) + "\n");
			report.putExtra("text", "Android " + Build.VERSION.RELEASE + " - " + Build.MODEL + "\n"
					+ RicardoAnalytics.getStackTraceString(ex));
			mContext.startActivity(report);
		} catch (Exception e) {
			LOG.e(e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
