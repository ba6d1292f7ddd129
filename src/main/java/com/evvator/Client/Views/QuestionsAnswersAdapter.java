/*
 * Binds Auction_QA entries to two kinds of rows. An entry whose IdQA is -1 becomes the
 * new-question input line, and any other entry becomes a bubble with nick, message, date and an
 * answer form that can be hidden. Form state (editing, editingText, editingIsVisible and
 * editingSendMail) is kept on each item, so a recycled bubble is rebuilt from the item it shows.
 * The answer button appears only to the logged-in seller, and only for entries whose Stat values 1
 * and 4 are both clear. listenerAnswerDisplay opens the form, and the send buttons hand their work
 * to the listeners given to the constructor.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.Auction_QA;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.List;

/**
 * Array Adapter used to display Auction_QA
 * Special case : IdQA = -1 contains user input for new questions
 * @see Auction_QA
 */
public class QuestionsAnswersAdapter extends ArrayAdapter<Auction_QA>
{
	private int sellerNr;
	private View.OnClickListener questionListener;
	private View.OnClickListener answerListener;
	/**
	 * Created on the first input-line bind and tied to that item; later binds reuse it without
	 * changing its item.
	 */
	private QATextWatcher questionWatcher;
	
	public QuestionsAnswersAdapter(Context context, int resource, int textViewResourceId, List<Auction_QA> objects, int sellerNr, View.OnClickListener questionListener, View.OnClickListener answerListener) {
		super(context, resource, textViewResourceId, objects);
		this.sellerNr = sellerNr;
		this.questionListener = questionListener;
		this.answerListener = answerListener;
	}
	/**
	 * View Holder used as an attribute when a QuestionsAnswersAdapter 
	 * Stores all views from the Questions and the Answers line in order to set their related values      
	 */
	private class ViewHolder
	{
		public View v;
		public TextView nick;
		public TextView message;
		public TextView date;
		public View pad;
		public View answerLayout;
		public Button answerBtn;
		public EditText answerText;
		public Button answerSendBtn;
		public CheckBox answerIsVisible;
		public CheckBox answerSendMail;
		public QATextWatcher watcher;
		
		public ViewHolder(View v)
		{
			this.v = v;
			nick = (TextView)v.findViewById(R.id.QALineNick);
			message = (TextView)v.findViewById(R.id.QALineMessage);
			date = (TextView)v.findViewById(R.id.QALineDate);
			answerLayout = v.findViewById(R.id.QALineLayoutAnswer);
			answerBtn = (Button) v.findViewById(R.id.QALineAnswer);
			answerText = (EditText) v.findViewById(R.id.QALineText);
			answerSendBtn = (Button) v.findViewById(R.id.QALineSendAnswer);
			answerIsVisible = (CheckBox)v.findViewById(R.id.QALineIsVisible);
			answerSendMail = (CheckBox)v.findViewById(R.id.QALineSendMail);
			watcher = new QATextWatcher();
			answerText.addTextChangedListener(watcher);
		}
	}
	
	/**
	 * Adapter getView method used to populate each row
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// -1 : show the new question input line
		// != -1 : show the item (question / answer)
		Auction_QA item = getItem(position);
		// The input line is inflated fresh on every call, replacing convertView, so a recycled
		// bubble is never reused for it.
		if (item.IdQA == -1) // New question input line
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.view_item_qa_line_question, null);
			Button btn = (Button) convertView.findViewById(R.id.QALineQuestion);
			EditText txt = (EditText) convertView.findViewById(R.id.QALineText);
			if (questionWatcher == null)
			{
				questionWatcher = new QATextWatcher();
				questionWatcher.item = item;
			}
			txt.addTextChangedListener(questionWatcher);
			btn.setOnClickListener(questionListener);			
			// With the EditText as the button's tag, questionListener can reach the typed question
			// from the clicked view.
			btn.setTag(txt);
			// Restores text typed before the line was rebuilt; when editingText is null the new
			// view stays empty.
			if (item.editingText != null)
			{
				Log.v("QxlRicardo", "setting text: "+item.editingText);
				txt.setText(item.editingText);
			}
		}
		else
		{
			// A convertView from the input line has no ViewHolder tag, so the instanceof check
			// below inflates a new bubble in its place.
			View v = convertView;
			ViewHolder holder;
			
			// try to recycle view
			if (v != null && v.getTag() instanceof ViewHolder)
				holder = (ViewHolder)v.getTag(); 
			else // [0] Create a new holder
			{
				
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.view_item_qa_bubble, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			}				
			
			// [1] Set the values
			holder.nick.setText(item.QA_Nick);
			holder.message.setText(item.QA_message);
			holder.date.setText(Format.date(item.DateQA));
			// Stat bit value 1 shows the pad view, where the layout has one.
			if (holder.pad != null)
				holder.pad.setVisibility(((item.Stat & 1) != 0)?View.VISIBLE:View.GONE);
			// Put item as tag and set the onClick
			holder.answerSendBtn.setTag(item);
			holder.answerText.setTag(item);
			holder.answerIsVisible.setTag(item);
			holder.answerSendMail.setTag(item);
			// Removing before adding keeps the row's watcher registered only once, although the
			// constructor has already added it.
			holder.answerText.removeTextChangedListener(holder.watcher);
			holder.answerText.addTextChangedListener(holder.watcher);
			holder.watcher.item = item;
			
			// Comes after watcher.item is set, so callbacks fired by setText reach the current
			// item; a null editingText clears text left over in a recycled bubble.
			if(item.editingText != null)
				{
				Log.v("QxlRicardo", "setting text: "+item.editingText);
					holder.answerText.setText(item.editingText);
				}
			else
			{
				Log.v("QxlRicardo", "setting text: null");
				holder.answerText.setText("");
			}
			// The tags already point to the new item, so if a previous listener fires during
			// setChecked it writes the item's own value back to it.
			holder.answerIsVisible.setChecked(item.editingIsVisible);
			holder.answerIsVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Auction_QA item = (Auction_QA)buttonView.getTag();
					item.editingIsVisible = isChecked;
				}
			});
			holder.answerSendMail.setChecked(item.editingSendMail);
			holder.answerSendMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Auction_QA item = (Auction_QA)buttonView.getTag();
					item.editingSendMail = isChecked;
				}
			});
			holder.answerSendBtn.setOnClickListener(answerListener);
			
			if (item.editing)
			{
				holder.answerLayout.setVisibility(View.VISIBLE);
				holder.answerBtn.setVisibility(View.GONE);
			}
			else
			{
				holder.answerLayout.setVisibility(View.GONE);
				// Example: with Stat 2, values 1 and 4 are both clear, so the logged-in account
				// whose iD equals sellerNr sees the button; Stat 1, 4 or 5 hides it, and so does
				// any other account.
				if((item.Stat & 1) == 0 && (item.Stat & 4) == 0 &&
					AccountServiceClient.isLogged()&& 
					AccountServiceClient.loggedAccount.iD == sellerNr)
				{
					holder.answerBtn.setVisibility(View.VISIBLE);
					holder.answerBtn.setOnClickListener(listenerAnswerDisplay);
					holder.answerBtn.setTag(holder);
				}
				else
				{
					//We hide the question answer button in case
					//No one is connected, the user connected isn't the seller
					//Or if the question is already answered
					holder.answerBtn.setVisibility(View.GONE);
				}
			}	
			
			return v;

		}
		// Only the input-line branch reaches this line, and it returns the freshly inflated line.
		return convertView;
	}
	
	private View.OnClickListener listenerAnswerDisplay = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {		
			ViewHolder holder = (ViewHolder)v.getTag();
			holder.answerBtn.setVisibility(View.GONE);
			holder.answerLayout.setVisibility(View.VISIBLE);
			
			// The answerSendMail tag is the bound item, so setting editing here keeps the form
			// open when the bubble is rebound.
			Auction_QA item = (Auction_QA)holder.answerSendMail.getTag();
			item.editing=true;
		}
	};
}
