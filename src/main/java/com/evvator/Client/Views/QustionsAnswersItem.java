/*
 * Builds one row of an auction question-and-answer list from an Auction_QA record, inflating one
 * of two layouts. A record with IdQA of -1 becomes an input line for a new question with a count
 * of remaining characters. Any other record becomes a message bubble whose side and colour follow
 * bit 1 of Stat, with an answer form that can be opened. Draft text and checkbox state are written
 * back into the Auction_QA itself, so a rebuilt row shows what the user had entered. The send
 * buttons carry the EditText or the record as their tag, so the listeners passed in by the caller
 * can read it.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvator.Client.MainStatics;
import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

/**
 * All child views are looked up once, in init() during construction; the bubble fields such as
 * nick or answerBtn stay null in the question-line variant, and btn stays null in the bubble
 * variant.
 */
public class QustionsAnswersItem extends LinearLayout {
	public TextView date;
	public TextView nick;
	public TextView message;
	public RelativeLayout bubble;
	public View answerLayout;
	public Button answerBtn;
	public Button answerSendBtn;
	public View pad;
	public EditText answerText;
	public CheckBox answerIsVisible, answerSendMail;

	private View.OnClickListener questionListener, answerListener;
	private Auction_QA item;
	public QATextWatcher watcher;
	/**
	 * Compared with the logged-in account's iD to decide whether this user may answer the
	 * question.
	 */
	public int sellerNr; 

	/**
	 * Both listeners, the record and sellerNr must be stored before init() runs, because init()
	 * attaches and reads them.
	 */
	public QustionsAnswersItem(Context context, Auction_QA auctionQa, int sellerNr, View.OnClickListener questionListener, View.OnClickListener answerListener) {
		super(context);

		this.questionListener = questionListener;
		this.answerListener = answerListener;

		item = auctionQa;
		this.sellerNr = sellerNr;
		init();

	}

	/**
	 * Clears RatingImageLayout and adds numberStars copies of one drawable, found by name as
	 * "rating_star_<status>_<country>"; for example PartnerID 12 with status "x" looks up
	 * "rating_star_x_2". A negative numberStars makes the array allocation throw.
	 */
	private void setStars(int numberStars, String status) {
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.RatingImageLayout);
		layout.removeAllViews();

		ImageView[] imageViewArray = new ImageView[numberStars];

		int country = MainStatics.currentCountry.PartnerID;
		// PartnerIDs 200000 and 12 both share the images of partner 2.
		if (country == 200000 || country == 12) {
			country = 2;
		}

		String icon = "rating_star_" + status + "_" + country;

		int resID = getResources().getIdentifier(icon, "drawable", "com.evvator.Client");

		for (int i = 0; i < imageViewArray.length; i++) {
			imageViewArray[i] = new ImageView(getContext());
			imageViewArray[i].setImageResource(resID);
			layout.addView(imageViewArray[i]);
		}
	}

	/**
	 * Builds the drawable name as "<numberDecoration>_<country>"; unlike setStars, only PartnerID
	 * 200000 is mapped to 2 here, not 12.
	 */
	private void setDecoration(String numberDecoration, ImageView view) {
		view.setImageResource(android.R.color.transparent);

		int country = MainStatics.currentCountry.PartnerID;
		if (country == 200000) {
			country = 2;
		}
		// compose string to get resource
		String icon = numberDecoration + "_" + country;

		// get resource id from string
		int resID = getResources().getIdentifier(icon, "drawable", "com.evvator.Client");

		// set current account rating image
		view.setImageResource(resID);
	}

	ImageView mIndicatorImage;
	boolean isSelected = false;
	protected void init () {

		// An IdQA of -1 marks the row for writing a new question rather than an existing message.
		if (item.IdQA == -1) {
			// Line for question!

			// initialize xml layout
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(R.layout.view_item_qa_line_question, this, true);

			// find elements
			btn = (Button)QustionsAnswersItem.this.findViewById(R.id.QALineQuestion);
			// Declared final so the anonymous TextWatcher below can use these views.
			final EditText txt = (EditText)QustionsAnswersItem.this.findViewById(R.id.QALineText);
			final TextView counter = (TextView)QustionsAnswersItem.this.findViewById(R.id.ViewItemCounterSymbols);

			txt.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable textWatcher) {};
				public void beforeTextChanged(CharSequence textWatcher, int start, int count, int after) {};
				// Every change enables the send button and shows the characters left, for example
				// 800 - 25 typed characters = 775.
				public void onTextChanged(CharSequence textWatcher, int start, int before, int count) {
					btn.setEnabled(true);
					counter.setText(String.valueOf((symbolCount - textWatcher.length())));
				}
			});

			btn.setOnClickListener(questionListener);
			// The question listener gets the EditText through the button's tag to read the typed
			// question.
			btn.setTag(txt);

			// The watcher is already attached, so restoring a draft here also enables the button
			// and updates the counter.
			if (item.editingText != null) {
				Log.v("QxlRicardo", "setting text: " + item.editingText);
				txt.setText(item.editingText);
			}

		} else {
			// Line for answer!

			// initialize xml layout
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(R.layout.view_item_qa_bubble, this, true);

			// find elements
			nick = (TextView)QustionsAnswersItem.this.findViewById(R.id.QALineNick);
			message = (TextView)QustionsAnswersItem.this.findViewById(R.id.QALineMessage);
			date = (TextView)QustionsAnswersItem.this.findViewById(R.id.QALineDate);
			bubble = (RelativeLayout)QustionsAnswersItem.this.findViewById(R.id.QA_Bubble);
			answerLayout = QustionsAnswersItem.this.findViewById(R.id.QALineLayoutAnswer);
			answerBtn = (Button)QustionsAnswersItem.this.findViewById(R.id.QALineAnswer);
			answerText = (EditText)QustionsAnswersItem.this.findViewById(R.id.QALineText);
			answerSendBtn = (Button)QustionsAnswersItem.this.findViewById(R.id.QALineSendAnswer);
			answerIsVisible = (CheckBox)QustionsAnswersItem.this.findViewById(R.id.QALineIsVisible);
			answerSendMail = (CheckBox)QustionsAnswersItem.this.findViewById(R.id.QALineSendMail);
			
			// Find rating elements			
			decoration = (ImageView) QustionsAnswersItem.this.findViewById(R.id.rating_decoration);
			medal = (ImageView) QustionsAnswersItem.this.findViewById(R.id.rating_medal);
			
			// The nick is shown with the author's total rating result in parentheses.
			nick.setText(item.QA_Nick + " (" + item.TotalRateResult + ")");
			message.setText(item.QA_message);
			date.setText(Format.date(item.DateQA));

			// update the ui elements
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The width is a fixed 300 pixels, since LayoutParams sizes are in pixels.
			lp.width = 300;
			// Bit 1 of Stat picks a right-aligned blue bubble; when it is clear the bubble is
			// yellow and aligned left.
			lp.addRule(
					(item.Stat & 1) != 0
					? RelativeLayout.ALIGN_PARENT_RIGHT
							: RelativeLayout.ALIGN_PARENT_LEFT
					);
			bubble.setBackgroundResource(
					(item.Stat & 1) != 0
					? R.drawable.question_bubble_blue
					: R.drawable.question_bubble_yellow
					);
			bubble.setLayoutParams(lp);
			// Each input carries the same record as its tag, so shared listeners know which
			// question they act on.
			answerSendBtn.setTag(item);
			answerText.setTag(item);
			answerIsVisible.setTag(item);
			// From here on editingText holds a string, since toString() on the freshly inflated
			// field's text never returns null.
			if (item.editingText == null) item.editingText = answerText.getText().toString();
			answerSendMail.setTag(item);

			// check if exists some additional text
			watcher = new QATextWatcher();
			answerText.addTextChangedListener(watcher);
			// The record is assigned before setText below, so the watcher already has its record
			// when the restored text triggers it.
			watcher.item = item;
			
			if (item.editingText != null) {
				Log.v("QxlRicardo", "setting text: " + item.editingText);
				answerText.setText(item.editingText);
			} else {
				Log.v("QxlRicardo", "setting text: null");
				answerText.setText("");
			}
			
			// set if it is visible or not
			answerIsVisible.setChecked(item.editingIsVisible);			
			
			answerIsVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The record is read from the tag rather than from the field.
					Auction_QA item = (Auction_QA)buttonView.getTag();
					item.editingIsVisible = isChecked;
				}
			});
			answerSendMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Auction_QA item = (Auction_QA)buttonView.getTag();
					item.editingSendMail = isChecked;
				}
			});


			answerSendBtn.setOnClickListener(answerListener);

			// A record already marked editing reopens with its answer form showing, so an open
			// form survives a rebuilt row.
			if (item.editing) {
				answerLayout.setVisibility(View.VISIBLE);
				answerBtn.setVisibility(View.GONE);
			} else {
				answerLayout.setVisibility(View.GONE);
				// The answer button appears only when Stat bits 1 and 4 are both clear, someone is
				// logged in, and that account is the seller; for example, Stat 0 with iD equal to
				// sellerNr shows it, while Stat 4 hides it.
				if (
						(item.Stat & 1) == 0
						&& (item.Stat & 4) == 0
						&& AccountServiceClient.isLogged()
						&& AccountServiceClient.loggedAccount.iD == sellerNr
						) {
					// the item is unanswered
					answerBtn.setVisibility(View.VISIBLE);
					answerBtn.setOnClickListener(listenerAnswerDisplay);
					answerBtn.setTag(this);
				} else {
					answerBtn.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Opens the answer form and marks the record as editing through answerSendMail's tag, which
	 * holds this row's record. Field initializers run before the constructor body, so this is set
	 * before init() assigns it.
	 */
	private View.OnClickListener listenerAnswerDisplay = new OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getTag();
			answerBtn.setVisibility(View.GONE);
			answerLayout.setVisibility(View.VISIBLE);
			((Auction_QA)answerSendMail.getTag()).editing = true;
		}
	};

	/**
	 * Character limit for the question counter; set by the initializer before init() reads it.
	 */
	private int symbolCount = 800;
	private Button btn;
	public Button getBtn() {
		return btn;
	}
	public void setBtn(Button btn) {
		this.btn = btn;
	}
	private ImageView medal;
	private ImageView decoration;
}
