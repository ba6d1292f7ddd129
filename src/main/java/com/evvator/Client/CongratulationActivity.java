/*
 * Shows a full-width screen aligned to the top, with a message chosen by the TYPE extra, buy or
 * bid. It closes with RESULT_OK when its close button is tapped.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;

public class CongratulationActivity extends MasterActivity {

	/**
	 * Extras key whose value is TYPE_BUY (1) or TYPE_BID (2).
	 */
	public static String CONGRATULATION_TYPE = "TYPE";
	public static int TYPE_BUY = 1;
	public static int TYPE_BID = 2;
	
	private TextView congratulationTitle;
	private Button closeActivity;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congratulation_layout);

		this.getWindow().setLayout(
	            LayoutParams.FILL_PARENT,
	            LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.TOP);
		Initialize();
		
		this.getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		congratulationTitle = (TextView) findViewById(R.id.congratulationTitle);
		closeActivity = (Button) findViewById(R.id.closeCongratulation);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null){
			// A missing type counts as a buy; any other value leaves the title as the layout set
			// it.
			int type = bundle.getInt(CONGRATULATION_TYPE, TYPE_BUY);
			if (type == TYPE_BUY){
				congratulationTitle.setText(getString(R.string.congratulation_message_buy));
			} else if (type == TYPE_BID){
				congratulationTitle.setText(getString(R.string.congratulation_message_bid));
			}
		}
		
		closeActivity.setOnClickListener(this);
		
	};
	
	public void onClick(View view){
		// Base class click handling runs first; only the close button ends the activity here.
		super.onClick(view);
		int id = view.getId();
		if (id==R.id.closeCongratulation){
			setResult(RESULT_OK);
			finish();
		}
	};
}
