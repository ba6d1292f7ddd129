package com.evvator.Client.Push;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from a push notification that names no screen of its own; shows the message's Payload.
 */
public class MessageReceivedActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		// A missing Payload leaves the text empty.
		TextView message = (TextView) findViewById(R.id.message_text);
		message.setText(getIntent().getStringExtra("Payload"));
	}
}
