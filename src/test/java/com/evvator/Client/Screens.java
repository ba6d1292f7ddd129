package com.evvator.Client;

import static org.robolectric.Shadows.shadowOf;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Server;

/** Test helper: starts screens the way the app does and waits for their web calls. */
public final class Screens {

	private Screens() {
	}

	/** Starts the stand-in server (seed state) and the manifest's launcher, as a new app process: nobody logged in. */
	public static Activity launchHome() {
		Server.reset();
		AccountServiceClient.set_initialized(false);
		AccountServiceClient._exceptionManager = null;
		HomeActivity.observerAuctions.clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(launch);
	}

	/** Logs the member in on the login screen that requireLogin opens (AUTOLOGIN), and accepts the disclaimer. */
	public static void login(String nick, String password) {
		login(start(new Intent("com.evvator.client.AUTOLOGIN")), nick, password);
	}

	/** Logs the member in on a login screen that a screen opened, and accepts the disclaimer. */
	public static void login(Activity login, String nick, String password) {
		((EditText) login.findViewById(R.id.login_EditLogin)).setText(nick);
		((EditText) login.findViewById(R.id.login_EditPassword)).setText(password);
		login.findViewById(R.id.login_ButtonLogin).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> login.isFinishing() && AccountServiceClient.isLogged() && AccountServiceClient.loggedAccount.alias.equals(nick));
	}

	/** Starts the activity that the manifest resolves for this intent (explicit or by action). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		String name;
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				throw new AssertionError("No activity for " + intent);
			}
			name = info.activityInfo.name;
		}
		try {
			T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that {@code from} asked for last; it is not its task's root. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		T activity = start(intent);
		shadowOf(activity).setIsTaskRoot(false);
		return activity;
	}

	/** Hands the result that {@code finished} set back to {@code caller}, which started it for a result. */
	public static void result(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle();
	}

	/** Hands the result that {@code child} finished with to {@code parent}, which started it for a result. */
	public static void back(Activity child, Activity parent) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Runs the main looper until the condition holds (background web calls included), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the web calls started so far have answered and their results reached the screens. */
	public static void answered() {
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		waitFor(last::isDone);
		settle();
	}

	/** Lets the main looper and the background calls run for a while. */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The texts that the screen shows, one a line. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
