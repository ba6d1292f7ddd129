/*
 * Binds unanswered Auction_QA entries to rows that show nick, message and date, plus an answer
 * form that is visible only while the item is editing. Form state (editing, editingText and
 * editingIsVisible) lives on each item, not in the view, so a recycled row is rebuilt from the
 * item it now shows. The answer button opens the form through listenerAnswerDisplay. The send
 * button runs the listener given to the constructor and carries the item as its tag.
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

import java.util.List;

/**
 * Array Adapter used to list messages without answer from Sellers
 */
public class QuestionWithoutAnswerAdapter extends ArrayAdapter<Auction_QA>
{
	private int sellerNr;
	private QATextWatcher questionWatcher;
	
	public QuestionWithoutAnswerAdapter(Context context, int resource, int textViewResourceId, List<Auction_QA> objects, int sellerNr, View.OnClickListener answerListener) {
		super(context, resource, textViewResourceId, objects);
		this.sellerNr = sellerNr;
		this.answerListener = answerListener;
	}
	
	/**
	 * View Holder used for a question line
	 * Stores all views from the Questions and the Answers line in order to set their related values      
	 */
	private class ViewHolder
	{
		public View v;
		public TextView message;
		public TextView nick;
		public TextView dateMessage;
		public View answerLayout;
		public Button answerBtn;
		public EditText answerText;
		public Button answerSendBtn;
		public CheckBox IsPrivate;
		/**
		 * One watcher per row view, pointed at the newly bound item on every getView.
		 */
		public QATextWatcher watcher;
		
		public ViewHolder(View v)
		{
			this.v = v;
			message = (TextView)v.findViewById(R.id.textMessage);
			nick = (TextView)v.findViewById(R.id.nick);
			dateMessage = (TextView)v.findViewById(R.id.dateMessage);
			answerLayout = v.findViewById(R.id.QALineLayoutAnswer);
			answerBtn = (Button) v.findViewById(R.id.AnswerButton);
			answerSendBtn = (Button) v.findViewById(R.id.SendAnswer);
			answerText = (EditText) v.findViewById(R.id.textAnswer);
			IsPrivate = (CheckBox) v.findViewById(R.id.IsPrivate);
			watcher = new QATextWatcher();
			answerText.addTextChangedListener(watcher);
		}
	}
	
	/**
	 * Adapter getView method used to populate each row
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Auction_QA item = getItem(position);

		// convertView is reused only when its tag is a ViewHolder; a null view or any other tag
		// leads to a fresh inflate.
		View v = convertView;
		ViewHolder holder;
		
		// try to recycle view
		if (v != null && v.getTag() instanceof ViewHolder)
			holder = (ViewHolder)v.getTag(); 
		else // [0] Create a new view
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			{
				v = vi.inflate(R.layout.question_without_answer_line, null);
			}
			holder = new ViewHolder(v);
			v.setTag(holder);
		}				
		
		// [1] Set the values
		holder.nick.setText(item.QA_Nick);
		holder.message.setText(item.QA_message);
		holder.dateMessage.setText(Format.date(item.DateQA));

		// Put item as tag and set the onClick
		holder.answerSendBtn.setTag(item);
	
		// The item tags on the send button, text field and check box give the listeners the bound
		// item from the clicked view.
		holder.answerText.setTag(item);
		holder.IsPrivate.setTag(item);
		// Removing before adding keeps the watcher registered only once, although the constructor
		// has already added it.
		holder.answerText.removeTextChangedListener(holder.watcher);
		holder.answerText.addTextChangedListener(holder.watcher);
		holder.watcher.item = item;
		
		// Runs after watcher.item is set, so any callback that setText fires reaches this row's
		// current item rather than the one a recycled view showed before; a null editingText
		// clears text left over from that earlier item.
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
		// The tag already holds the new item, so if the previous listener fires here it writes the
		// item's own value back to it.
		holder.IsPrivate.setChecked(item.editingIsVisible);
		holder.IsPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Auction_QA item = (Auction_QA)buttonView.getTag();
				item.editingIsVisible = isChecked;
			}
		});
		holder.answerSendBtn.setOnClickListener(answerListener);
			
		
		// Both branches set both visibilities because a recycled view may still be in the other
		// state.
		if (item.editing)
		{
			holder.answerLayout.setVisibility(View.VISIBLE);
			holder.answerBtn.setVisibility(View.GONE);
		}
		else
		{
			holder.answerLayout.setVisibility(View.GONE);
			holder.answerBtn.setVisibility(View.VISIBLE);
			holder.answerBtn.setOnClickListener(listenerAnswerDisplay);
			// With the holder as its tag, listenerAnswerDisplay can reach both views and, through
			// the IsPrivate tag, the item.
			holder.answerBtn.setTag(holder);
		}	
		
		return v;
	}

	private View.OnClickListener answerListener;
	
	private View.OnClickListener listenerAnswerDisplay = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {		
			ViewHolder holder = (ViewHolder)v.getTag();
			holder.answerBtn.setVisibility(View.GONE);
			holder.answerLayout.setVisibility(View.VISIBLE);
			
			// Marking the item itself keeps the form open when this row is rebound or recycled.
			Auction_QA item = (Auction_QA)holder.IsPrivate.getTag();
			item.editing=true;
		}
	};
}
