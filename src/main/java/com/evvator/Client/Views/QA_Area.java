/*
 * A RelativeLayout that inflates its own qa_area layout and fills its item holder with one
 * QustionsAnswersItem per Auction_QA. Every constructor runs init, so the holder and the shared
 * layout parameters exist before populateQA_Area is called. Populating replaces all earlier rows
 * and remembers the last row created, which getAnswerSendBtn reads.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvator.QxlSoapWrapper.Types.Auction_QA;

import java.util.ArrayList;

public class QA_Area extends RelativeLayout implements View.OnClickListener
{	
	public View v;
	public View pad;
	public TextView nick;
	public TextView date;
	public TextView message;
	public View answerLayout;
	public Button answerBtn;
	public EditText answerText;
	public Button answerSendBtn;
	public CheckBox answerSendMail;
	public CheckBox answerIsVisible;
	
	protected LinearLayout mItemsHolder;
	protected GalleryItemView mCurrentItem;
	protected LayoutParams mLayoutParams;
	/**
	 * Left and right margin in pixels for each row added to the holder.
	 */
	private static final int GALLERY_ITEM_MARGIN = 15;
	protected OnGalleryItemClickListener mListener;
	
	ArrayList<LoadableImageItem> mLoadItems = new ArrayList<LoadableImageItem>();
	
	public QA_Area (Context context)
    {
        super(context);
        init();
    }
	
	public QA_Area (Context context, AttributeSet attrs)
    {
        super(context, attrs);        
        init();
    }
	
	public QA_Area (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);        
        init();
    }
	
	/**
	 * Last row added by populateQA_Area, or null when the list was empty.
	 */
	private QustionsAnswersItem item;
	
	public void populateQA_Area(ArrayList<Auction_QA> auctionQaList, int sellerNr, OnClickListener listenerQuestion, OnClickListener listenerAnswer)
	{
		// Clearing first makes repeated calls rebuild the rows instead of appending to them.
		mItemsHolder.removeAllViews();
		item = null;
		for( Auction_QA auctionQa : auctionQaList)
		{
			item = new QustionsAnswersItem (getContext(), auctionQa, sellerNr, listenerQuestion, listenerAnswer);
			
			// Every row receives the same mLayoutParams instance, with WRAP_CONTENT size and 15 px
			// side margins.
			mItemsHolder.addView(item, mLayoutParams);
		}
		
	}
	
	private void init()
	{
		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view makes it a child, so findViewById below can
		// find qa_item_holder.
		mInflater.inflate(R.layout.qa_area, this, true);
		mItemsHolder = (LinearLayout)findViewById(R.id.qa_item_holder);
		
		mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLayoutParams.setMargins(GALLERY_ITEM_MARGIN,0,GALLERY_ITEM_MARGIN,0);	
	}

	@Override
	public void onClick(View v) 
	{
		
	}
	

	
	/**
	 * The send button of the question line, the last row; null when the last row is a bubble or
	 * there is no row.
	 */
	public Button getAnswerSendBtn() {
		return item == null ? null : item.getBtn();
	}

	/**
	 * On Gallery Click Listener <br>
	 */
	public interface OnGalleryItemClickListener
	{
		void onGalleryItemClick(int position);
	}
	
}
