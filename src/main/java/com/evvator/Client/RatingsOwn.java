/*
 * Shows the logged-in account's rating statistics and the comments it has received. Each onResume
 * first checks that the logged account iD is not 0. It then rebinds the views, preselects spinner
 * entry 2, shows the loading view and starts GetSellerInfos with this activity as the
 * AsyncTaskResult. onWsResult fills the count grid and inflates one row per comment, while
 * onWsCancelled or a null result closes the screen. Logout from the options menu only sets
 * restart, so the next onResume re-inflates the layout before loading again.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.SellerInfo;
import com.evvator.QxlSoapWrapper.Types.UserComment;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfos;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfosParams;

public class RatingsOwn extends MasterActivity implements AsyncTaskResult {

	/**
	 * Content and loading layouts; startLoading and stopLoading keep exactly one of them visible.
	 * They are bound in onResume, so they are null before the first resume.
	 */
	View ViewUserLayoutInfos;
	View ViewUserLayoutLoading;

	/**
	 * Only read by the page-tracking call in onResume; the row click handler uses its own local of
	 * the same name.
	 */
	int CustomerNr;
	/**
	 * Set by the logout menu item and consumed once by onResume, which then re-inflates the layout
	 * and calls Initialize before reloading.
	 */
	boolean restart = false;
	protected TextView titleDashboardMenu;
	/**
	 * Last successful result from onWsResult; it stays null until a load succeeds, and while it is
	 * null onSaveInstanceState stores nothing.
	 */
	SellerInfo seller;
	/**
	 * Entries of R.array.RatingPreview, loaded in onResume and handed to the spinner by
	 * setActiveState.
	 */
	private String[] menuTitle;
	protected TextView selectedItemText;
	protected Spinner spinner;

	/**
	 * The animation is started through an ImageViewStarter posted to the image's message queue
	 * rather than run inline; the info layout is hidden at the same time.
	 */
	private void startLoading() {

		ViewUserLayoutLoading.setVisibility(View.VISIBLE);

		ImageView messageLoading = (ImageView) findViewById(R.id.ViewUserLoadingImage);
		messageLoading.setBackgroundResource(R.anim.loading);
		messageLoading.post(new ImageViewStarter(messageLoading));

		ViewUserLayoutInfos.setVisibility(View.GONE);

	}

	private void stopLoading() {
		ViewUserLayoutInfos.setVisibility(View.VISIBLE);
		ViewUserLayoutLoading.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh adapter over menuTitle on every call, selects index button and copies the
	 * selected entry into selectedItemText. menuTitle, spinner and selectedItemText must already
	 * be bound, and button must be a valid index into menuTitle.
	 */
	protected void setActiveState(int button) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, menuTitle);
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(adapter);
		spinner.setSelection(button);
		selectedItemText.setText(spinner.getSelectedItem().toString());

	}

	/**
	 * Stores the loaded seller's iD under the key CustomerNr.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (seller != null) {
			savedInstanceState.putInt("CustomerNr", seller.iD);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before super.onCreate and setContentView. The
		// data load waits for onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ratings_own);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		Initialize();
		getWindow().setBackgroundDrawableResource(
				R.drawable.view_item_background_fill);
		// This second background call replaces the first, so the window ends up with a transparent
		// background.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

	}

	/**
	 * A cancelled fetch leaves nothing to show, so the loading view is hidden and the screen
	 * closes.
	 */
	@Override
	public void onWsCancelled() {
		stopLoading();
		finish();
	}

	protected void onResume() {
		super.onResume();

		// After a logout, the layout is inflated again so the rebinding below works on fresh
		// views.
		if (restart) {
			restart = false;
			setContentView(R.layout.ratings_own);
			Initialize();
		}
		analytics.trackPage("/ViewUser", "customerNr=" + CustomerNr);

		// An iD of 0 counts as no logged account: the screen shows a toast and closes without
		// starting a fetch.
		if (AccountServiceClient.loggedAccount.iD == 0) {
			Toast.makeText(this, R.string.AlertUnableToLoadUser,
					Toast.LENGTH_SHORT).show();
			finish();
		} else {

			// The views are looked up again on every resume because setContentView above may have
			// replaced them.
			titleDashboardMenu = (TextView) findViewById(R.id.menuTitle);
			ViewUserLayoutInfos = findViewById(R.id.ViewUserLayoutInfos);
			ViewUserLayoutLoading = findViewById(R.id.ViewUserLayoutLoading);
			menuTitle = getResources().getStringArray(R.array.RatingPreview);
			selectedItemText = (TextView) findViewById(R.id.SelectedItemText);
			spinner = (Spinner) findViewById(R.id.Availability);
			titleDashboardMenu.setText(getResources().getString(
					R.string.MyRicardoDashboardRatings));
			setActiveState(2);
			// Navigation hangs on the text label, not on the spinner selection: a tap starts the
			// com.evvator.client.PREVIEW action with keyValue 3 and request code 0.
			selectedItemText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent("com.evvator.client.PREVIEW");
					intent.putExtra("keyValue", 3);
					startActivityForResult(intent, 0);
				}
			});

			// The loading view stays up until onWsResult or onWsCancelled calls stopLoading.
			startLoading();

			// The activity serves both as the task's context and, inside the params, as the
			// callback that receives the result.
			GetSellerInfos task = new GetSellerInfos(
					RatingsOwn.this);
			task.execute(new GetSellerInfosParams(
					AccountServiceClient.loggedAccount.iD, true, this));

		}

	}

	/**
	 * Non-null data is cast to SellerInfo and kept in seller before any view is filled.
	 */
	@Override
	public void onWsResult(Object data) {
		if (data != null) {
			seller = (SellerInfo) data;
			TextView ViewUserEvalCount = (TextView) findViewById(R.id.ViewUserEvalCount);
			TextView ViewUserEvalPos = (TextView) findViewById(R.id.ViewUserEvalPos);
			TextView ViewUserBoughtArticles = (TextView) findViewById(R.id.ViewUserBoughtArticles);
			TextView ViewUserSoldArticles = (TextView) findViewById(R.id.ViewUserSoldArticles);

			TextView ViewUserPos2Month = (TextView) findViewById(R.id.ViewUserPos2Month);
			TextView ViewUserPos6Month = (TextView) findViewById(R.id.ViewUserPos6Month);
			TextView ViewUserPos12Month = (TextView) findViewById(R.id.ViewUserPos12Month);
			TextView ViewUserPosAll = (TextView) findViewById(R.id.ViewUserPosAll);

			TextView ViewUserNeu2Month = (TextView) findViewById(R.id.ViewUserNeu2Month);
			TextView ViewUserNeu6Month = (TextView) findViewById(R.id.ViewUserNeu6Month);
			TextView ViewUserNeu12Month = (TextView) findViewById(R.id.ViewUserNeu12Month);
			TextView ViewUserNeuAll = (TextView) findViewById(R.id.ViewUserNeuAll);

			TextView ViewUserNeg2Month = (TextView) findViewById(R.id.ViewUserNeg2Month);
			TextView ViewUserNeg6Month = (TextView) findViewById(R.id.ViewUserNeg6Month);
			TextView ViewUserNeg12Month = (TextView) findViewById(R.id.ViewUserNeg12Month);
			TextView ViewUserNegAll = (TextView) findViewById(R.id.ViewUserNegAll);

			TextView ViewUserTotal2Month = (TextView) findViewById(R.id.ViewUserTotal2Month);
			TextView ViewUserTotal6Month = (TextView) findViewById(R.id.ViewUserTotal6Month);
			TextView ViewUserTotal12Month = (TextView) findViewById(R.id.ViewUserTotal12Month);
			TextView ViewUserTotalAll = (TextView) findViewById(R.id.ViewUserTotalAll);

			ViewUserEvalCount.setText(Integer.toString(seller.rate));
			ViewUserEvalPos.setText(Format.percent(seller.positiveRate));
			// The bought and sold fields are filled with the positive and negative counts of
			// RatingsDifferentRater, and the 2Month row below reads RatingsCurrent.
			ViewUserBoughtArticles
					.setText(Integer.toString(seller.RatingsDifferentRater.Positive));
			ViewUserSoldArticles
					.setText(Integer.toString(seller.RatingsDifferentRater.Negative));

			ViewUserPos2Month.setText(Integer.toString(seller.RatingsCurrent.Positive));
			ViewUserPos6Month.setText(Integer.toString(seller.Ratings6Month.Positive));
			ViewUserPos12Month.setText(Integer.toString(seller.Ratings12Month.Positive));
			ViewUserPosAll.setText(Integer.toString(seller.RatingsAll.Positive));

			ViewUserNeu2Month.setText(Integer.toString(seller.RatingsCurrent.Neutral));
			ViewUserNeu6Month.setText(Integer.toString(seller.Ratings6Month.Neutral));
			ViewUserNeu12Month.setText(Integer.toString(seller.Ratings12Month.Neutral));
			ViewUserNeuAll.setText(Integer.toString(seller.RatingsAll.Neutral));

			ViewUserNeg2Month.setText(Integer.toString(seller.RatingsCurrent.Negative));
			ViewUserNeg6Month.setText(Integer.toString(seller.Ratings6Month.Negative));
			ViewUserNeg12Month.setText(Integer.toString(seller.Ratings12Month.Negative));
			ViewUserNegAll.setText(Integer.toString(seller.RatingsAll.Negative));

			// Totals are computed here per period as neutral plus negative plus positive. For
			// example, 5 positive, 1 neutral and 2 negative in Ratings6Month show 8.
			ViewUserTotal2Month.setText(Integer.toString(seller.RatingsCurrent.Neutral
					+ seller.RatingsCurrent.Negative + seller.RatingsCurrent.Positive));
			ViewUserTotal6Month.setText(Integer.toString(seller.Ratings6Month.Neutral
					+ seller.Ratings6Month.Negative + seller.Ratings6Month.Positive));
			ViewUserTotal12Month.setText(Integer.toString(seller.Ratings12Month.Neutral
					+ seller.Ratings12Month.Negative + seller.Ratings12Month.Positive));
			ViewUserTotalAll.setText(Integer.toString(seller.RatingsAll.Neutral
					+ seller.RatingsAll.Negative + seller.RatingsAll.Positive));
			
			TextView ViewUserTitle = (TextView) findViewById(R.id.ViewUserTitle);
			ViewUserTitle.setText(seller.alias);

			LinearLayout ViewUserComments = (LinearLayout) findViewById(R.id.ViewUserComments);
			LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Gives each comment row a view id equal to its index: 0, 1, 2 and so on.
			int i = 0;
			// Each fetch (onResume) lists the comments anew.
			ViewUserComments.removeAllViews();
			for (UserComment userComment : seller.Comments) {
				View v = linflater.inflate(R.layout.view_user_comment, null);
				v.setId(i);
				TextView comment = (TextView) v.findViewById(R.id.ViewUserComment);
				TextView date = (TextView) v.findViewById(R.id.ViewUserCommentDate);
				ImageView img = (ImageView) v.findViewById(R.id.ViewUserCommentImg);
				TextView nick = (TextView) v.findViewById(R.id.ViewUserCommentNick);
				TextView type = (TextView) v.findViewById(R.id.ViewUserCommentType);
				// Rating 1 gets the positive icon and 0 the neutral icon; any other value,
				// negative numbers included, gets the negative icon.
				if (userComment.Rating == 1) {
					img.setImageResource(R.drawable.rating_positive);
				} else if (userComment.Rating == 0) {
					img.setImageResource(R.drawable.rating_neutral);
				} else {
					img.setImageResource(R.drawable.rating_negative);
				}

				nick.setText(userComment.RaterNick.trim());
				// The rater's number is kept as the nick view's tag, so the row's click handler
				// can read it back from the clicked view.
				nick.setTag(userComment.RaterCustomerNr);

				comment.setText(userComment.RaterComment);
				date.setText(Format.date(userComment.RatingDate));
				type.setText(userComment.IsSeller ? R.string.ViewUserCommentIsSeller
						: R.string.ViewUserCommentIsBuyer);

				// Opens the rater's profile with the rater's CustomerNr and finishes this one, so
				// the instances do not pile up on the back stack.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is cast back to Integer. This local shadows the CustomerNr
						// field, which stays unchanged.
						int CustomerNr = (Integer) v
								.findViewById(R.id.ViewUserCommentNick).getTag();
						Intent i = new Intent(getApplication(), View_User.class);
						i.putExtra("CustomerNr", CustomerNr);
						RatingsOwn.this.startActivity(i);
						RatingsOwn.this.finish();
					}
				});

				ViewUserComments.addView(v);
				i++;
			}

			// Rows are fully built before the info layout is made visible.
			stopLoading();

		} else {
			// A null result is treated as a failed load: the user is notified, the loading view is
			// hidden and the screen closes.
			Toast.makeText(this, R.string.AlertUnableToLoadUser,
					Toast.LENGTH_SHORT).show();
			stopLoading();
			finish();
		}
	}

	/**
	 * Logout goes to the superclass first, then observerAuctions is cleared and restart is set for
	 * the next onResume; the event is consumed by returning true. Every other item is passed to
	 * the superclass as is.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.itemLogout) {
			super.onOptionsItemSelected(item);
			HomeActivity.observerAuctions.clear();
			restart = true;
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

}
