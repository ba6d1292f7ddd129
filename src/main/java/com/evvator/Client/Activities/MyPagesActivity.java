/*
 * Base activity for the My Pages screens that show an endless auction list under a panel of three
 * buttons. setActiveButton moves the highlighted button into a chosen slot and records which
 * button sits left, center and right in Btn1 to Btn3. setButtonsSize gives all three the tallest
 * measured height and a third of the screen width. Tapping a row opens the item view for that
 * auction and the folder type in folderType. onCreate has to run before either layout method,
 * since it looks up the buttons and panel they use.
 */
package com.evvator.Client.Activities;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.EndlessAuction;

public abstract class MyPagesActivity<AUCTION extends EndlessAuction> extends EndlessListActivity<AUCTION>
{
    /**
     * Holds the application context, not the activity, and is overwritten by each instance's
     * onCreate.
     */
    public static Context context;	
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	context = getApplicationContext();
    	
		BtnPannel = (RelativeLayout)findViewById(R.id.mypages_layout_buttons);

		BtnOn = (Button)findViewById(R.id.mypages_btnOn);
		BtnOff1 = (Button)findViewById(R.id.mypages_btnOff1);
		BtnOff2 = (Button)findViewById(R.id.mypages_btnOff2);
	}
    
  	private void setLeft(Button b)
   	{
   		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)b.getLayoutParams(); 
   		// Each setter turns on one horizontal rule and passes 0 to remove the other two, so a
   		// button moved to another slot keeps no earlier alignment.
   		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);	  
   		p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
   		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
	  
   		 b.setLayoutParams(p);
   		 
   		 Btn1 = b;
   	}	 

    private void setCenter(Button b)
   	{
   		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)b.getLayoutParams(); 
   		
   		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);	  
   		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
   		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0); 
   		
   		b.setLayoutParams(p);

   		Btn2 = b;
   	}
     
     private void setRight(Button b)
	{
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)b.getLayoutParams(); 
   		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);	  
   		p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
   		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); 	  
	    
	    b.setLayoutParams(p);
	    
	    Btn3 = b;
	}	     

	protected void setActiveButton(int btnNumber)
	{
	   	switch (btnNumber)
	   	{
	   	    // The active button takes the slot named by btnNumber and the other two fill the rest
	   	    // in order: for 1, BtnOff1 goes left, BtnOn center and BtnOff2 right. Other values
	   	    // leave the layout as it is.
	   	    case 0:
	    		setLeft(BtnOn);
		    	setCenter(BtnOff1);
		    	setRight(BtnOff2);
		    	break;
	    	case 1:
	    		setLeft(BtnOff1);
	    		setCenter(BtnOn);
				setRight(BtnOff2);
				break;
	    	case 2:
	    		setLeft(BtnOff1);
	    		setCenter(BtnOff2);
				setRight(BtnOn);
				break;
			default: break;
	   	}
	   }
	
	protected void setButtonsSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
		int displayW = display.getWidth(); 
		int displayH = display.getHeight();

		int orientation = (display.getOrientation() / 90) % 2;
		
		// The panel is measured with the display sizes so each button has a measured height to
		// compare below.
		BtnPannel.measure(displayW, displayH);
		
		//Max Height
		int height = BtnOn.getMeasuredHeight();
		int heightOff1 = BtnOff1.getMeasuredHeight();
		if (heightOff1 > height)
			height = heightOff1;
		int heightOff2 = BtnOff2.getMeasuredHeight();
		if (heightOff2 > height)
			height = heightOff2;
		// Two pixels are removed before the width is split into thirds: a 482-pixel width gives
		// 480 and 160 per button, and any remainder from an uneven split is dropped.
		int width = ((orientation == 0) ? displayW : displayH) - 2;
		
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)BtnOn.getLayoutParams();
		p.height = height;
		p.width = width / 3;	  
    
		BtnOn.setLayoutParams(p);
    
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)BtnOff1.getLayoutParams();	
		lp2.height = height;
		lp2.width = width / 3;

		BtnOff1.setLayoutParams(lp2); 

		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)BtnOff2.getLayoutParams();
		lp3.height = height;
		lp3.width = width / 3;

		BtnOff2.setLayoutParams(lp3);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		AUCTION a = (AUCTION)l.getItemAtPosition(position);
    	Intent i = new Intent("com.evvator.client.VIEW_ITEM");
    	Bundle b = new Bundle();		    			
    	// The detail screen gets the auction number and the string form of folderType, which the
    	// subclass has to set before a row is tapped.
    	b.putInt("AuctionNr", a.getAuctionNr());
    	b.putString("FolderType", folderType.toString());
    	i.putExtras(b);

		startActivityForResult(i, 0);
		Log.i("onItemClick", "auction");
	}
	
  	private Button BtnOn;
	private Button BtnOff1;
	private Button BtnOff2; 
	
	protected EFolderType folderType;
	
	protected Button Btn1;
	protected Button Btn2;
	protected Button Btn3;

	private RelativeLayout BtnPannel;
}
