package com.evvator.Client.Push;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from the "Registration successful" notification; shows the push registration id.
 */
public class RegistrationResultActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		TextView result = (TextView) findViewById(R.id.result);
		result.setText(getIntent().getStringExtra("registration_id"));
	}
}
