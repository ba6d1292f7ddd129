package com.evvator.Client.Views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * A ListPreference whose dialog lets several entries be checked. The value is the checked entry
 * values joined by ";", in entry order, e.g. "Bids;Won"; none checked gives "".
 */
public class ListPreferenceMultiSelect extends ListPreference {
	private static final String SEPARATOR = ";";

	private boolean[] checked;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Checks the entries whose values are in the stored value. The dialog keeps its OK and Cancel
	 * buttons; only OK stores the choice.
	 */
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entryValues = getEntryValues();
		List<String> values = Arrays.asList(getValue() == null ? new String[0] : getValue().split(SEPARATOR));

		checked = new boolean[entryValues.length];
		for (int i = 0; i < entryValues.length; i++)
			checked[i] = values.contains(entryValues[i].toString());

		builder.setMultiChoiceItems(getEntries(), checked, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				checked[which] = isChecked;
			}
		});
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult || checked == null)
			return;

		CharSequence[] entryValues = getEntryValues();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < entryValues.length; i++) {
			if (checked[i]) {
				if (value.length() > 0)
					value.append(SEPARATOR);
				value.append(entryValues[i]);
			}
		}

		// The change listener sees the joined value first and may refuse it.
		if (callChangeListener(value.toString()))
			setValue(value.toString());
	}
}
