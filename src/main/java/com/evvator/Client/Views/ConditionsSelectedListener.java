/*
 * Shows an extra description field only while the second spinner entry (position 1) is selected,
 * and clears and hides it for every other entry.
 */
package com.evvator.Client.Views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public class ConditionsSelectedListener implements AdapterView.OnItemSelectedListener {

	EditText description;
	public ConditionsSelectedListener(EditText description)
	{
		this.description = description;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long arg3) {
		if(position == 1)
		{
			// Text is cleared only when the field is revealed, so selecting position 1 again keeps
			// the user's input.
			if(description.getVisibility() != View.VISIBLE)
				{
					description.setText("");
					description.setVisibility(View.VISIBLE);
				}
		}
		else
		{
			// Position 0 and every position above 1 land here.
			description.setText("");
			description.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
