/*
 * Renders question-and-answer rows in one of three styles picked by each item's status, with an
 * inline reply box on rows that are open questions. Draft reply text (editingText) and the private
 * flag (IsPrivate) live on the QuestionAnswer items themselves, so a recycled row shows the right
 * draft for its item. The send button, text field and checkbox each carry the row's item as their
 * tag, and the click listener passed to the constructor handles sending.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Enums.EQuestionAnswerStatus;
import com.evvator.QxlSoapWrapper.Types.QuestionAnswer;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.List;

public class AllQuestionsAnswersAdapter extends ArrayAdapter<QuestionAnswer> {

	/**
	 * Attached to every row's send button; it can find the row's QuestionAnswer through the
	 * button's tag.
	 */
	private View.OnClickListener answerListener;

	public AllQuestionsAnswersAdapter(Context context, int resource, int textViewResourceId,
			List<QuestionAnswer> objects, View.OnClickListener l) {
		super(context, resource, textViewResourceId, objects);
		
		answerListener = l;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		QuestionAnswer item = getItem(position);
        ViewHolder holder; 
		// A convertView is reused only if its tag is a ViewHolder; any other recycled view is
		// thrown away and a new row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.qa_line_test, null);
            holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} 
        else {
        	holder = (ViewHolder) convertView.getTag();
        }

		holder.nick.setText(item.CustomerNick + " (" + item.TotalRateResult + ")");
		
		holder.question_message.setText(item.Text);
		
		holder.date_question.setText(Format.date(item.Date));
		holder.articleTitle.setText(Html.fromHtml("<font color=\"#000000\"><b>" + item.Title + "</b></font>" +
				"<font color=\"#0066CC\"><i> (" + String.valueOf(item.ArticleId) + ") </i></font>"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Answer rows use a blue bubble indented 45 px from the left, with no article title and no
		// reply box. QuestionAnswered rows use a yellow bubble indented 45 px from the right, with
		// no reply box and no divider. Any other status is an open question: yellow bubble, title
		// and divider shown.
		if (item.QuestionAnswerStatus.equals(EQuestionAnswerStatus.Answer)) {
			holder.answerLayout.setBackgroundResource(R.drawable.question_bubble_blue);
			holder.articleTitle.setVisibility(View.GONE);
			holder.send_layout.setVisibility(View.GONE);
			holder.answerLayout.setPadding(15, 10, 25, 10);
			params.setMargins(45, 5,0, 5);
			holder.answerLayout.setLayoutParams(params);
			holder.divider.setVisibility(View.VISIBLE);
		}
		else if (item.QuestionAnswerStatus.equals(EQuestionAnswerStatus.QuestionAnswered)) {
			holder.articleTitle.setVisibility(View.VISIBLE);
			holder.answerLayout.setBackgroundResource(R.drawable.question_bubble_yellow);
			holder.answerLayout.setPadding(25, 10, 15, 10);
			params.setMargins(0, 5, 45, 5);
			holder.answerLayout.setLayoutParams(params);
			holder.send_layout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}
		else {
			// isLogged is checked first so loggedAccount is read only when someone is logged in.
			// The asker does not get a reply box on their own question; everyone else does.
			if (AccountServiceClient.isLogged() && item.CustomerId == AccountServiceClient.loggedAccount.iD) {
				holder.send_layout.setVisibility(View.GONE);
			}
			else {
				holder.send_layout.setVisibility(View.VISIBLE);
			}
			holder.articleTitle.setVisibility(View.VISIBLE);
			holder.answerLayout.setBackgroundResource(R.drawable.question_bubble_yellow);
			holder.answerLayout.setPadding(25, 10, 15, 10);
			params.setMargins(0, 5, 45, 5);
			holder.answerLayout.setLayoutParams(params);
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.answerSendBtn.setTag(item);
		holder.answerText.setTag(item);
		holder.answerIsPrivate.setTag(item);
		holder.articleTitle.setTag(item.ArticleId);
		// The ViewHolder constructor has already added this watcher, so removing it first keeps a
		// single registration on every rebind.
		holder.answerText.removeTextChangedListener(holder.watcher);
		holder.answerText.addTextChangedListener(holder.watcher);
		// The watcher is pointed at this row's item before setText runs, so text-change callbacks
		// fired by that setText refer to the current item and not the one this recycled view
		// showed before.
		holder.watcher.item = item;
		// A null draft clears the field, so a recycled row never keeps the previous item's text.
		if (item.editingText != null) {
			Log.v("QxlRicardo", "setting text: " + item.editingText);
			holder.answerText.setText(item.editingText);
		}
		else {
			Log.v("QxlRicardo", "setting text: null");
			holder.answerText.setText("");
		}
		// The listener left over from an earlier bind may fire here. It reads the item from the
		// tag, which now holds the current item, so it only writes back the value just set.
		holder.answerIsPrivate.setChecked(item.IsPrivate);
		holder.answerIsPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		     @Override
		     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		     {
		    	 QuestionAnswer item = (QuestionAnswer) buttonView.getTag();
		    	 item.IsPrivate = isChecked;
		     }
		 });
		holder.answerSendBtn.setOnClickListener(answerListener);
		return convertView;
	}
	
	/**
	 * If v is null, every field stays null and getView would throw on first use. The watcher is
	 * created once per row and reused across rebinds.
	 */
	private class ViewHolder {
		public TextView nick;
		public EditText answerText;
		public TextView question_message;
		public TextView date_question;
		public Button answerSendBtn;
		public RelativeLayout answerLayout;
		public TextView articleTitle;
		public RelativeLayout send_layout;
		public CheckBox answerIsPrivate;
		public View divider;
		public QuestionAnswerTextWatcher watcher;
		
		public ViewHolder(View v) {
			if (v != null) {
				divider = v.findViewById(R.id.listDivider);
				nick = (TextView)v.findViewById(R.id.QALineNick);
				question_message = (TextView)v.findViewById(R.id.QALineQuestionMessage);
				date_question = (TextView)v.findViewById(R.id.QALineDateQuestion);
				answerLayout = (RelativeLayout)v.findViewById(R.id.QuestionLayout);
				send_layout = (RelativeLayout) v.findViewById(R.id.QALineLayoutSendAnswer);
				answerText = (EditText)v.findViewById(R.id.QALineAnswerText);
				answerSendBtn = (Button)v.findViewById(R.id.QALineSendAnswer);
				answerIsPrivate = (CheckBox)v.findViewById(R.id.QALineIsVisible);
				articleTitle = (TextView) v.findViewById(R.id.QATitleArticle);
				watcher = new QuestionAnswerTextWatcher();
				answerText.addTextChangedListener(watcher);
			}
		}
	}
}
