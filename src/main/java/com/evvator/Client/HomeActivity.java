package com.evvator.Client;

import all.com.qxl.Client.R;

import android.os.Bundle;
import android.view.Window;

import ch.ricardo.core.RicardoAnalytics;
import ch.ricardo.core.TroubleShooter;
import ch.ricardo.core.dilog.CheckVersionDilaog;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateServiceClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of the bottom bar and the screen the app restarts into.
 */
public class HomeActivity extends MasterActivity {

	/**
	 * Auction numbers the logged-in member watches. Filled after login and by the observer
	 * screens; the item page reads it to show its observer button as selected.
	 */
	public static final List<Integer> observerAuctions = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every web service call sends the application's identifier.
		AccountServiceClient.IDENTIFIER = UpdateServiceClient.IDENTIFIER = getPackageName();
		super.onCreate(savedInstanceState);

		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		QXLAnalytics.getInstance().setContext(getApplicationContext());
		QXLAnalytics.getInstance().initAT(getApplicationContext(), getString(R.string.at_site), getString(R.string.at_server));
		RicardoAnalytics.getInstance().setContext(getApplicationContext());
		RicardoAnalytics.getInstance().initGoogleAnalytics(getApplicationContext(), getString(R.string.analytics_ua), getString(R.string.analytics_ua));
		TroubleShooter.getInstance().defineExceptionHandler(this);

		setContentView(R.layout.main);

		Initialize();

		checkUpdate();
		Market.popMe(this);
		CheckVersionDilaog.checkUpateVersionDialog(this, getString(R.string.forse_update_url), MainStatics.appVersionName);
	}
}
