package com.evvator.Client.Views;

import android.text.Editable;
import android.text.TextWatcher;

import com.evvator.QxlSoapWrapper.Types.QuestionAnswer;

/**
 * Keeps the text typed in a reply field in its item's editingText, so a recycled row can restore
 * it and the send button can read it. The adapters repoint item on every bind.
 */
public class QuestionAnswerTextWatcher implements TextWatcher {
	public QuestionAnswer item;

	public void afterTextChanged(Editable s) {
		if (item != null)
			item.editingText = s.toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
