/*
 * Shows one inbox message in a window 70 pixels smaller than the display in each dimension, and
 * applies that size again in onResume. onCreate takes the message number from saved state or the
 * launching intent, finishes when it is 0, and hides the header and content. When requireLogin
 * returns false, it starts a loading animation and an InboxGetMessage request with this activity
 * as the callback. onWsResult renders the message HTML in a WebView and fills the header fields,
 * or finishes when there is no text. A delete from the options menu or the delete button asks for
 * confirmation, sends InboxDeleteMessage without a callback and closes at once.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Utils.Format;
import com.evvator.Client.Views.ImageViewStarter;
import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxDeleteMessageParams;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxGetMessage;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountService.InboxGetMessageParams;

public class InboxMessage extends MasterActivity implements AsyncTaskResult{
	
	/**
	 * Header and content stay hidden while layoutLoading is shown, until a message with text
	 * arrives.
	 */
	View layoutHeader;
	View layoutContent;
	View layoutLoading;
	InboxGetMessage async;
	/**
	 * The message being shown; 0 means none and closes the activity. It is saved in
	 * onSaveInstanceState so a recreated activity fetches the same message.
	 */
	int MessageNr;
	/**
	 * Auction number copied from the loaded message; listenerArticleNr reads it when the number is
	 * tapped.
	 */
	int articleNr;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        MenuItem itemDelete = menu.findItem(R.id.itemDelete);
        // Relies on the inherited options menu containing an itemDelete entry, which is hidden
        // until this call.
        itemDelete.setVisible(true);
        return true;
    }
	
	private void deleteMessage(){
        analytics.trackEvent("InboxMessageDelete", "", 0);
        InboxDeleteMessage del = new InboxDeleteMessage(this);
        // No callback is passed, so nothing reacts to the service's answer. Both callers finish
        // the activity straight after calling this.
        InboxDeleteMessageParams p = new InboxDeleteMessageParams(null);
        p.MessageNrList.add(this.MessageNr);
        del.execute(p);
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean ret = false;
    	
    	int id = item.getItemId();
    	if(id == R.id.itemDelete){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(this.getString(R.string.InboxMessageAlertDelete))
	    	.setCancelable(false)
	    	.setNegativeButton(this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			deleteMessage();
                    // The activity closes without waiting for the delete request to complete.
                    finish();
                }
	    	})
	    	.setPositiveButton(this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			dialog.cancel();
	    		}
	    	});
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    	ret = true;
    	}else{
    		// Every other item is left to MasterActivity.
    		ret = super.onOptionsItemSelected(item);
    	}
    	return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Uses the same key as the intent extra, and onCreate checks saved state first.
        savedInstanceState.putInt("MessageNr", MessageNr);
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_message);

		Display getOrient = getWindowManager().getDefaultDisplay();
		// For a 480x800 display the window becomes 410x730.
		int width = getOrient.getWidth() - 70;
		int height = getOrient.getHeight() - 70;
		getWindow().setLayout(width, height);

        Initialize();
        // A transparent background lets the screen behind show around the smaller window.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);   
	
        //OnclickListener for back button
        ((ImageButton)findViewById(R.id.InboxMessageBack)).setOnClickListener(listenerBack);
        ((ImageButton)findViewById(R.id.InboxMessageDelete)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(InboxMessage.this);
		    	builder.setMessage(InboxMessage.this.getString(R.string.InboxMessageAlertDelete))
		    	.setCancelable(false)
		    	.setNegativeButton(InboxMessage.this.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			deleteMessage();
                        finish();
		    		}
		    	})
		    	.setPositiveButton(InboxMessage.this.getString(android.R.string.no), new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int id) {
		    			dialog.cancel();
		    		}
		    	});
		    	AlertDialog alert = builder.create();
		    	alert.show();
            }
        });
        
        Intent intent = getIntent();
        // Saved state takes priority over the intent, so a recreated activity keeps its message.
        if (savedInstanceState != null) 
        {
            MessageNr = savedInstanceState.getInt("MessageNr");
        } else {
        	MessageNr = intent.getIntExtra("MessageNr", 0); 
        }
        // A missing extra defaults to 0, and that closes the activity.
        if (MessageNr == 0)
        {
        	finish();
        }
        
        layoutHeader = findViewById(R.id.InboxMessageHeader);
        layoutContent = findViewById(R.id.InboxMessageContent);
        layoutLoading = findViewById(R.id.InboxMessageLayoutLoading);
        layoutHeader.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);

        analytics.trackPage("/MyRicardo/Inbox/Message", "messageNr=" + MessageNr);

        // The loading animation and fetch start only when requireLogin returns false.
        if (!requireLogin(this))
        {
        //Loading Image
		ImageView loadingImage = (ImageView)findViewById(R.id.InboxMessageLoadingImage);
		loadingImage.setBackgroundResource(R.anim.loading);
		loadingImage.post(new ImageViewStarter(loadingImage));
        
        async = new InboxGetMessage(this);
        async.execute(new InboxGetMessageParams(MessageNr, this));
        }
    }

	@Override
	public void onWsCancelled() {
	}

	@Override
	public void onWsResult(Object pResult) {
		
		if (pResult == null)
		{
			finish();
		}
		
		com.evvator.QxlSoapWrapper.Types.InboxMessage m = (com.evvator.QxlSoapWrapper.Types.InboxMessage)pResult;
		// A null result, or a message without text, closes the activity instead of showing an
		// empty page.
		if (m == null || m.MessageText == null)
		{
			finish();
		} else {
	        layoutLoading.setVisibility(View.GONE);
	        layoutHeader.setVisibility(View.VISIBLE);
	        layoutContent.setVisibility(View.VISIBLE);

	        WebView webview = (WebView) findViewById(R.id.InboxMessageContent);
	        // The text is rendered as UTF-8 HTML with no base URL and about:blank as the history
	        // entry.
	        webview.loadDataWithBaseURL(null, m.MessageText, "text/html", "UTF-8", "about:blank");
	        webview.getSettings().setBuiltInZoomControls(true);
	        ((TextView) findViewById(R.id.InboxMessageFrom)).setText(m.MailFromName);
	        this.articleNr = m.AuctionNr;
	        TextView articleNr = (TextView) findViewById(R.id.InboxMessageArticleNr);
	        // An auction number of 0 is shown as "-"; 12345 is shown as "12345".
	        articleNr.setText(m.AuctionNr == 0 ? "-" : Integer.toString(m.AuctionNr));
	        articleNr.setOnClickListener(listenerArticleNr);
	        ((TextView) findViewById(R.id.InboxMessageDate)).setText(Format.date(m.Date));
	        ((TextView) findViewById(R.id.InboxMessageSubject)).setText(m.Subject);
		}
	}
	
	private View.OnClickListener listenerArticleNr = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent("com.evvator.client.VIEW_ITEM");
			// Opens the item view through the VIEW_ITEM action for the number stored in
			// onWsResult.
			intent.putExtra("AuctionNr", Integer.valueOf(articleNr));
			startActivityForResult(intent, 0);
		}
	};  
	
	View.OnClickListener listenerBack = new View.OnClickListener() {
		//Back
        public void onClick(View v) {
       		Intent intent = new Intent();
            // Returns RESULT_OK with an empty intent to the activity that started this one.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } 
	};

    @Override
    protected void onResume() {
        // Recomputed on every resume, so the 70-pixel margin follows the display's current width
        // and height.
        Display getOrient = getWindowManager().getDefaultDisplay();
        int width = getOrient.getWidth() - 70;
        int height = getOrient.getHeight() - 70;
        getWindow().setLayout(width, height);
        super.onResume();
    }
}
