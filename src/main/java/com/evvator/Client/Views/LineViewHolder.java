/*
 * Caches the views of one auction line, looking each one up once from the row view so that binding
 * code can reuse them without calling findViewById again. It also keeps the list position it is
 * bound to, through the EndlessViewHolder getter and setter.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineViewHolder implements EndlessViewHolder
{
public int auctionNr;
public View v;
/**
 * Position last passed to setPosition; 0 until then.
 */
private int position;
public LinearLayout lay;
public LinearLayout layout;
public ImageView img;
public TextView title;
public TextView subTitle;
public TextView qty;
public TextView price1;
public TextView price2;
public TextView bids;
public ImageView bidsImg;
public TextView date;
public ImageView dateImg;
public TextView resell;
public TextView observer;
public LinearLayout observerLayout;
public ImageView unsuccess;

/**
 * Every lookup is by id within v, so v must be inflated from a layout that has these ids; an id
 * that is not found leaves its field null.
 */
public LineViewHolder(View v)
{
	this.v = v;
	lay = (LinearLayout)v.findViewById(R.id.auction_line_layout_left);
	layout = (LinearLayout)v.findViewById(R.id.auction_line_layout_right);
	img = (ImageView)v.findViewById(R.id.auction_line_Image);
	title = (TextView)v.findViewById(R.id.auction_line_Title);
	subTitle = (TextView)v.findViewById(R.id.auction_line_SubTitle);
	
	price1 = (TextView)v.findViewById(R.id.auction_line_price1);
	price2 = (TextView)v.findViewById(R.id.auction_line_price2);
	bids = (TextView)v.findViewById(R.id.auction_line_bids);
	bidsImg = (ImageView)v.findViewById(R.id.bidsIcon);
	
	date = (TextView)v.findViewById(R.id.auction_line_endDate);
	dateImg = (ImageView)v.findViewById(R.id.auction_line_date_img);
	resell = (TextView)v.findViewById(R.id.resell);
	observer = (TextView)v.findViewById(R.id.auction_line_observer);
	observerLayout = (LinearLayout)v.findViewById(R.id.auction_line_layout);
	unsuccess = (ImageView)v.findViewById(R.id.auction_line_unsuccess);
}

@Override
public int getPosition() {
	return position;
}

@Override
public void setPosition(int position) {
	this.position = position;
}
}
