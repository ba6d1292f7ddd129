/*
 * Shows an extra description field only while the first spinner entry is selected, and clears and
 * hides it when any other entry is chosen.
 */
package com.evvator.Client.Views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public class ConditionSelectedListener implements AdapterView.OnItemSelectedListener {

	EditText description;
	public ConditionSelectedListener(EditText description)
	{
		this.description = description;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long arg3) {
		if(position == 0)
		{
			// Text is cleared only when the field becomes visible, so selecting the first entry
			// again keeps what the user already typed.
			if(description.getVisibility() != View.VISIBLE)
				{
					description.setText("");
					description.setVisibility(View.VISIBLE);
				}
		}
		else
		{
			// Clearing before hiding means a later reveal never shows stale text.
			description.setText("");
			description.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
