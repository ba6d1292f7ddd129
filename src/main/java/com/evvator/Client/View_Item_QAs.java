/*
 * An activity that lists the questions and answers on one article and lets the user post a
 * question or a reply. The article number, seller id, title and image data come from the saved
 * state on re-creation, or from the launching intent otherwise. Each resume starts an asynchronous
 * fetch with this activity as callback, and onWsResult filters the list, appends an entry for the
 * question form and binds a new adapter. The two click listeners go to that adapter, and both
 * trigger the same reload after a successful post.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.QuestionsAnswersAdapter;
import com.evvator.IO.AsyncImageLoaderParams;
import com.evvator.IO.ImageHelper;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.Types.BoolWithMessageResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddQuestion;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddQuestionParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReply;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.AddReplyParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetQuestionsAnswers;
import com.evvator.QxlSoapWrapper.WebServiceClients.UpdateService.GetQuestionsAnswersParams;

import java.util.ArrayList;

public class View_Item_QAs extends MasterActivity implements
		android.view.View.OnClickListener, AsyncTaskResult {

	/**
	 * Article number; it keys the image load, the fetch, the posts and the analytics calls.
	 */
	private int articleNr;
	/**
	 * Account id compared with the logged-in account's id to tell whether the viewer is the
	 * seller.
	 */
	private int articleIdu;
	private String articleTitle;
	private int articleImagesCount;
	private int articleCurrentImagesVersion;

	/**
	 * Holds the same list passed to the adapter, so it carries the filtering and the appended
	 * placeholder.
	 */
	private ArrayList<Auction_QA> qas;

	private QuestionsAnswersAdapter adapterQA;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.reqTitle();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_item_qas);
		Initialize();

		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);

		// The keys read here must match the keys written in onSaveInstanceState.
		Intent intent = getIntent();
		if (savedInstanceState != null) {
			this.articleNr = savedInstanceState.getInt("articleNr");
			this.articleIdu = savedInstanceState.getInt("articleIdu");
			this.articleTitle = savedInstanceState.getString("title");
			this.articleImagesCount = savedInstanceState
					.getInt("imagesCount");
			this.articleCurrentImagesVersion = savedInstanceState
					.getInt("currentImagesVersion");
		} else {
			this.articleNr = intent.getIntExtra("articleNr", 0);
			this.articleIdu = intent.getIntExtra("articleIdu", 0);
			this.articleTitle = intent.getStringExtra("title");
			this.articleImagesCount = intent.getIntExtra("imagesCount", 0);
			this.articleCurrentImagesVersion = intent.getIntExtra(
					"currentImagesVersion", 0);
		}
		this.analytics.trackPage("/ViewItem/QuestionsAsnwers", "articleNr=" + articleNr);

		TextView ViewItemTitle = (TextView) findViewById(R.id.ViewItemTitle);
		ViewItemTitle.setText(this.articleTitle);
		ViewItemTitle.setOnClickListener(this);

		ImageView imageView = (ImageView) findViewById(R.id.ViewItemImg);
		// The title and the image share onClick, so tapping either closes this screen.
		imageView.setOnClickListener(this);

		// With no images a local placeholder is shown and the image is made unclickable, so
		// tapping it does not close the screen.
		if (articleImagesCount > 0) {
			AsyncImageLoaderParams asyncLoaderParams = new AsyncImageLoaderParams();
			asyncLoaderParams.auctionNr = articleNr;
			asyncLoaderParams.CurrentImagesVersion = articleCurrentImagesVersion;
			asyncLoaderParams.hasImage = true;
			asyncLoaderParams.img = imageView;

			ImageHelper.displayImage(this, asyncLoaderParams, imageView);
		} else {
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.noimg_min));
			imageView.setClickable(false);
		}

		if (this.requireLogin(this)) {
		}
	}

	/**
	 * Hides the soft keyboard for the window that holds view v, using its window token.
	 */
	public void closeKeyboard(Context c, View v) {
		InputMethodManager imm = (InputMethodManager) c
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fetch runs on every resume, so it also runs when the user comes back from another
		// screen.
		Toast.makeText(getBaseContext(),
				getString(R.string.AlertFetchingAuction), Toast.LENGTH_SHORT)
				.show();

		reloadQuestionsAnswers();
	}

	/**
	 * Starts a new asynchronous fetch whose result arrives in onWsResult. Each call rebuilds the
	 * adapter, so text typed into the list is lost.
	 */
	private void reloadQuestionsAnswers()
	{
		new GetQuestionsAnswers(this).execute(new GetQuestionsAnswersParams(
				this.articleNr, this));

		closeKeyboard(this, findViewById(R.id.QuestionsAnswers));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("articleNr", this.articleNr);
		outState.putInt("articleIdu", this.articleIdu);

		outState.putInt("imagesCount", this.articleImagesCount);
		outState.putInt("currentImagesVersion",
				this.articleCurrentImagesVersion);

		outState.putString("title", this.articleTitle);
	}

	public void onClick(View arg0) {
		finish();
	}

	public void onWsCancelled() {
	}

	/**
	 * A null result leaves the current list and count as they are.
	 */
	public void onWsResult(Object data2) {
		ArrayList<Auction_QA> qas;
		if (data2 != null) {
			qas = (ArrayList<Auction_QA>) data2;
			this.qas = qas;

			
			ArrayList<Auction_QA> toDel = new ArrayList<Auction_QA>();
			
			// The logged-in seller, and the author of an entry, keep that entry whatever its
			// status. For everyone else an entry is dropped unless Stat has bit 0 or bit 2 set,
			// and bit 0 of ControlStat is set. For example, Stat 4 gives 4 & 5 = 4 and passes the
			// first test, while Stat 2 gives 0 and is dropped.
			for (Auction_QA qa : qas)
			{			
				if (AccountServiceClient.isLogged() && (AccountServiceClient.loggedAccount.iD == this.articleIdu || AccountServiceClient.loggedAccount.iD == qa.Idu))
					continue ;
				if ((qa.Stat & 5) == 0)
				{
					toDel.add(qa);
					continue ;
				}			
				if ((qa.ControlStat & 1) == 0)
				{
					toDel.add(qa);
					continue ;
				}

			}
			// Removal waits until the loop has ended, because removing from a list while a
			// for-each runs over it throws ConcurrentModificationException. remove(Object) matches
			// entries through equals.
			while(toDel.size() != 0)
			{
				qas.remove(toDel.get(0));
				toDel.remove(0);
			}
			
			TextView Misc = (TextView) findViewById(R.id.Misc);
			// The count is set before the placeholder is appended, so the placeholder is never
			// counted.
			Misc.setText(qas.size() + " " + getString(R.string.ViewUserLblQuestionsAnswersCount));

			// giving empty question for unlogged and buyer users
			if (AccountServiceClient.loggedAccount == null || AccountServiceClient.loggedAccount.iD != this.articleIdu)
			{
				Auction_QA empty = new Auction_QA();
				empty.IdQA = -1;
				qas.add(empty);
			}

			// The adapter gets the seller id and both listeners, so it can decide which rows to
			// show and how they post.
			adapterQA = new QuestionsAnswersAdapter(getBaseContext(), 0, 0,
					qas, this.articleIdu, listenerQuestion, listenerAnswer);

			ListView qAnswers = ((ListView) findViewById(R.id.QuestionsAnswers));
			// Lets the edit fields and buttons inside the rows take focus and clicks.
			qAnswers.setItemsCanFocus(true);
			qAnswers.setAdapter(adapterQA);
		}
	}

	/**
	 * The clicked view's tag carries its Auction_QA, and the reply text and both flags are read
	 * from the editing fields the adapter keeps on that item.
	 */
	private View.OnClickListener listenerAnswer = new View.OnClickListener() {
		public void onClick(View arg0) {
			final Auction_QA qa = (Auction_QA) arg0.getTag();
			analytics.trackEvent("Reply", Integer.toString(articleNr), qa.IdQA);
			new AddReply(getBaseContext()).execute(new AddReplyParams(
					articleNr, qa.IdQA, qa.editingText.toString(),
					qa.editingIsVisible, qa.editingSendMail,
					new AsyncTaskResult() {
						
						public void onWsResult(Object data2) {
							// A null result and a result with HasError both show the reply error,
							// and the second one also shows the message key. Only a success
							// reloads the list.
							BoolWithMessageResult result = (BoolWithMessageResult) data2;
							if (result == null) {
								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertErrorReplyPosted),
										Toast.LENGTH_SHORT).show();
							} else if (result.HasError) {
								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertErrorReplyPosted)
												+ "\n" + result.MessageKey,
										Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertReplyPosted),
										Toast.LENGTH_SHORT).show();

								reloadQuestionsAnswers();
							}
						}

						public void onWsCancelled() {
						}
					}));
		}
	};

	/**
	 * Here the tag is the EditText holding the question, not an Auction_QA, and the event value is
	 * 0 because no entry exists yet.
	 */
	private View.OnClickListener listenerQuestion = new View.OnClickListener() {
		public void onClick(View arg0) {
			EditText txt = (EditText) arg0.getTag();
			analytics.trackEvent("Question", Integer.toString(articleNr), 0);
			new AddQuestion(getBaseContext()).execute(new AddQuestionParams(
					articleNr, txt.getText().toString(), new AsyncTaskResult() {
						
						public void onWsResult(Object data2) {
							BoolWithMessageResult result = (BoolWithMessageResult) data2;

							if (result == null) {
								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertErrorQuestionPosted),
										Toast.LENGTH_SHORT).show();
							} else if (result.HasError) {
								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertErrorQuestionPosted)
												+ "\n" + result.MessageKey,
										Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(
										getBaseContext(),
										getString(R.string.AlertQuestionPosted),
										Toast.LENGTH_SHORT).show();

								reloadQuestionsAnswers();
							}
						}

						public void onWsCancelled() {
						}
					}));
		}
	};
}
