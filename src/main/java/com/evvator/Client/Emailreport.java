/*
 * Reads text, subject and time from the extras, opens a chooser for an HTML send intent whose body
 * is time followed by text, and finishes at once.
 */
package com.evvator.Client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Emailreport extends Activity {
	public static boolean SEND_MAIL = false;
	String text;
	String subject;
	String time;
	Bundle bun;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("onCreate","Emailreport");
		
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/html");
		bun = getIntent().getExtras();
		if(bun != null){
			text = bun.getString("text");
			subject = bun.getString("subject");
			time = bun.getString("time");
		}
		email.putExtra(Intent.EXTRA_EMAIL,"");
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, time+text);
		startActivityForResult(Intent.createChooser(email, "Email:"),1);
		finish();
		
	}
	
}
