/*
 * An activity that shows one user's rating profile in a window placed at the top of the screen. It
 * takes a customer number from the saved state or the intent, and closes at once with a message if
 * that number is 0. Otherwise it shows a loading view and requests the seller info asynchronously.
 * onWsResult fills the rating grid by period and builds one row for each comment. Tapping a row
 * opens this same activity for that rater and finishes the current one.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.SellerInfo;
import com.evvator.QxlSoapWrapper.Types.UserComment;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfos;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetSellerInfosParams;

public class View_User extends MasterActivity implements AsyncTaskResult {

	/**
	 * Number requested from the service; if the seller info does not load, this is the number kept
	 * on save.
	 */
	int CustomerNr;
	SellerInfo seller;
	/**
	 * The content and loading panels are found only when a request is started. startLoading and
	 * stopLoading depend on them, and each callback runs only after such a request.
	 */
	View ViewUserLayoutInfos;
	View ViewUserLayoutLoading;
	boolean restart = false;

	/**
	 * The loading animation is posted to the image's message queue instead of starting at once,
	 * and the info panel is hidden until a result or cancellation comes in.
	 */
	private void startLoading() {
		this.ViewUserLayoutLoading.setVisibility(View.VISIBLE);
		
		ImageView messageLoading = (ImageView)findViewById(R.id.ViewUserLoadingImage);
		messageLoading.setBackgroundResource(R.anim.loading);
		messageLoading.post(new ImageViewStarter(messageLoading));
		
		this.ViewUserLayoutInfos.setVisibility(View.GONE);
	}

	private void stopLoading() {
		this.ViewUserLayoutInfos.setVisibility(View.VISIBLE);
		this.ViewUserLayoutLoading.setVisibility(View.GONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The number is saved from the loaded seller, or from the requested number while the
		// seller is still loading.
		if (seller != null)
			outState.putInt("CustomerNr", this.seller.iD);
		else
			outState.putInt("CustomerNr", this.CustomerNr);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be removed before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_user);

		// Full width, 600 pixels high, anchored to the top.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, 600);
		this.getWindow().setGravity(Gravity.TOP);

		Initialize();

		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		

		Intent intent = getIntent();
		if (savedInstanceState != null) {
			this.CustomerNr = savedInstanceState.getInt("CustomerNr");
		} else {
			this.CustomerNr = intent.getIntExtra("CustomerNr", 0);
		}
		// The page is tracked even when the number is 0 and the activity is about to close.
		this.analytics.trackPage("/ViewUser", "customerNr=" + CustomerNr);

		if (this.CustomerNr == 0) {
			Toast.makeText(this, R.string.AlertUnableToLoadUser,
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			this.ViewUserLayoutInfos = this
					.findViewById(R.id.ViewUserLayoutInfos);
			this.ViewUserLayoutLoading = this
					.findViewById(R.id.ViewUserLayoutLoading);
			this.startLoading();
			new GetSellerInfos(this).execute(new GetSellerInfosParams(
					this.CustomerNr, true, this));
		}
	}

	
	/**
	 * A cancelled fetch closes the screen instead of leaving the spinner running.
	 */
	public void onWsCancelled() {
		this.stopLoading();
		finish();
	}

	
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

			// The grid shows each period's positive, neutral and negative counts, and each total
			// is their sum. For example, 10 positive, 2 neutral and 1 negative give 13.
			ViewUserEvalCount.setText(Integer.toString(this.seller.rate));
			ViewUserEvalPos.setText(Format.percent(this.seller.positiveRate));
			ViewUserBoughtArticles
					.setText(Integer.toString(this.seller.RatingsDifferentRater.Positive));
			ViewUserSoldArticles
					.setText(Integer.toString(this.seller.RatingsDifferentRater.Negative));

			ViewUserPos2Month
					.setText(Integer.toString(this.seller.RatingsCurrent.Positive));
			ViewUserPos6Month
					.setText(Integer.toString(this.seller.Ratings6Month.Positive));
			ViewUserPos12Month
					.setText(Integer.toString(this.seller.Ratings12Month.Positive));
			ViewUserPosAll
					.setText(Integer.toString(this.seller.RatingsAll.Positive));

			ViewUserNeu2Month
					.setText(Integer.toString(this.seller.RatingsCurrent.Neutral));
			ViewUserNeu6Month
					.setText(Integer.toString(this.seller.Ratings6Month.Neutral));
			ViewUserNeu12Month
					.setText(Integer.toString(this.seller.Ratings12Month.Neutral));
			ViewUserNeuAll
					.setText(Integer.toString(this.seller.RatingsAll.Neutral));

			ViewUserNeg2Month
					.setText(Integer.toString(this.seller.RatingsCurrent.Negative));
			ViewUserNeg6Month
					.setText(Integer.toString(this.seller.Ratings6Month.Negative));
			ViewUserNeg12Month
					.setText(Integer.toString(this.seller.Ratings12Month.Negative));
			ViewUserNegAll
					.setText(Integer.toString(this.seller.RatingsAll.Negative));

			ViewUserTotal2Month.setText(Integer
					.toString(this.seller.RatingsCurrent.Neutral
							+ this.seller.RatingsCurrent.Negative
							+ this.seller.RatingsCurrent.Positive));
			ViewUserTotal6Month.setText(Integer
					.toString(this.seller.Ratings6Month.Neutral
							+ this.seller.Ratings6Month.Negative
							+ this.seller.Ratings6Month.Positive));
			ViewUserTotal12Month.setText(Integer
					.toString(this.seller.Ratings12Month.Neutral
							+ this.seller.Ratings12Month.Negative
							+ this.seller.Ratings12Month.Positive));
			ViewUserTotalAll.setText(Integer
					.toString(this.seller.RatingsAll.Neutral
							+ this.seller.RatingsAll.Negative
							+ this.seller.RatingsAll.Positive));

			TextView ViewUserTitle = (TextView) findViewById(R.id.ViewUserTitle);

			ViewUserTitle.setText(this.seller.alias);

			LinearLayout ViewUserComments = (LinearLayout) findViewById(R.id.ViewUserComments);

			LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v;
			TextView comment;
			TextView date;
			ImageView img;
			TextView nick;
			TextView type;

			int i = 0;
			// Each row's id is its index, 0 to n-1, and the rows are added in the order of
			// Comments.
			for (UserComment userComment : this.seller.Comments) {
				v = linflater.inflate(R.layout.view_user_comment, null);
				v.setId(i);
				comment = (TextView) v.findViewById(R.id.ViewUserComment);
				date = (TextView) v.findViewById(R.id.ViewUserCommentDate);
				img = (ImageView) v.findViewById(R.id.ViewUserCommentImg);
				nick = (TextView) v.findViewById(R.id.ViewUserCommentNick);
				type = (TextView) v.findViewById(R.id.ViewUserCommentType);

				// A rating of 1 shows the positive icon and 0 the neutral one. Any other value,
				// such as -1 or 2, shows the negative icon.
				if (userComment.Rating == 1)
					img.setImageResource(R.drawable.rating_positive);
				else if (userComment.Rating == 0)
					img.setImageResource(R.drawable.rating_neutral);
				else
					img.setImageResource(R.drawable.rating_negative);

				nick.setText(userComment.RaterNick.trim());
				// The rater's customer number is stored on the nick view so that the row's click
				// handler can read it back.
				nick.setTag(Integer.valueOf(userComment.RaterCustomerNr));
				comment.setText(userComment.RaterComment);
				date.setText(Format.date(userComment.RatingDate));

				type.setText(userComment.IsSeller ? R.string.ViewUserCommentIsSeller
						: R.string.ViewUserCommentIsBuyer);

				v.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						// The number is read from the clicked row's own nick view, so each row
						// opens its own rater.
						int CustomerNr = (Integer) arg0
								.findViewById(R.id.ViewUserCommentNick)
								.getTag();
						Intent intent = new Intent(getApplication(),
								View_User.class);
						intent.putExtra("CustomerNr", CustomerNr);
						startActivity(intent);
						// Finishing here replaces this profile with the next one, so the back
						// stack does not grow as the user moves from rater to rater.
						finish();
					}
				});

				ViewUserComments.addView(v);
				i++;
			}

			this.stopLoading();
		} else {
			// A null result closes the screen with the same message used when no number was given.
			Toast.makeText(this, R.string.AlertUnableToLoadUser,
					Toast.LENGTH_SHORT).show();
			this.stopLoading();
			this.finish();
		}
	}
}
