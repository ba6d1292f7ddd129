package com.evvator.Client;

import all.com.qxl.Client.R;

import android.os.Bundle;
import android.view.Window;

import com.evvator.Client.Activities.MasterActivity;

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
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		Initialize();
	}
}
