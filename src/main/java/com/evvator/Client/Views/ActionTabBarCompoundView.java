/*
 * A tab bar of five buttons (home, browse, my-ricardo, favourites, selling), inflated into this
 * RelativeLayout, that highlights the tab for the hosting activity and opens another activity when
 * a tab is tapped. setActivity must be called once the view exists, because setSelectedTab,
 * setButtonsSize and onClick all read mActivity, and setButtonsSize fails on a null activity. The
 * static acts map links each button id to the activity class that onClick starts, so every
 * instance shares the same routing.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evvator.Client.Activities.MyPagesActivity;
import com.evvator.Client.Activities.MyPagesActivityTest;
import com.evvator.Client.BrowseCategories;
import com.evvator.Client.Categories;
import com.evvator.Client.ConfirmBid;
import com.evvator.Client.FavoritesActivity;
import com.evvator.Client.HomeActivity;
import com.evvator.Client.InboxActivity;
import com.evvator.Client.ListClosedObserverAuction;
import com.evvator.Client.ListObserverAuction;
import com.evvator.Client.MyPreviewMenu;
import com.evvator.Client.MyRicardoActivity;
import com.evvator.Client.ObserverAuction;
import com.evvator.Client.QuestionsAnswers;
import com.evvator.Client.RatingBuyer;
import com.evvator.Client.RatingSeller;
import com.evvator.Client.RatingsOwn;
import com.evvator.Client.SavedSearchesActivity;
import com.evvator.Client.Search_Results;
import com.evvator.Client.Seller_GetPicture;
import com.evvator.Client.SellingFormActivity;
import com.evvator.Client.ViewItemActivity;
import com.evvator.Client.View_User;

import java.util.HashMap;
import java.util.Map;

public class ActionTabBarCompoundView extends RelativeLayout implements
		View.OnClickListener {
	private Activity mActivity;
	private Button mHomeButton;
	private Button mBrowseButton;
	private Button mMyRicardoButton;
	private Button mFavoritesButton;
	private Button mSellingButton;
	
	
	/**
	 * Button id to target activity, filled once when the class loads and shared by every instance;
	 * onClick starts an activity only for ids that have an entry here.
	 */
	private static Map<Integer, Class<?>> acts = new HashMap<Integer, Class<?>>();
	static {
		acts.put(R.id.item_browse, BrowseCategories.class);
		acts.put(R.id.item_home, HomeActivity.class);
		acts.put(R.id.item_my_ricardo, MyRicardoActivity.class);
		acts.put(R.id.item_favorites, FavoritesActivity.class);
		acts.put(R.id.item_selling, SellingFormActivity.class);
	}
	

	public ActionTabBarCompoundView(Context context) {
		super(context);
		init();
	}

	public ActionTabBarCompoundView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	/**
	 * Both constructors use this, so the view is usable from code and from XML alike. The layout
	 * is inflated with attachToRoot true, which lets findViewById on this view find the buttons;
	 * if the layout lacks any of the five ids, the setOnClickListener call on that button throws.
	 */
	private void init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.compound_action_bar_title, this, true);
		
		mHomeButton = (Button) findViewById(R.id.item_home);
		mHomeButton.setOnClickListener(this);
		mBrowseButton = (Button) findViewById(R.id.item_browse);
		mBrowseButton.setOnClickListener(this);
		mMyRicardoButton = (Button) findViewById(R.id.item_my_ricardo);
		mMyRicardoButton.setOnClickListener(this);		
		mFavoritesButton = (Button) findViewById(R.id.item_favorites);
		mFavoritesButton.setOnClickListener(this);
		mSellingButton = (Button) findViewById(R.id.item_selling);
		mSellingButton.setOnClickListener(this);
	}

	/**
	 * Only ever sets selected to true and never clears it. A null mActivity matches no instanceof
	 * test, so no tab is selected; an activity type that appears in more than one group would
	 * select several tabs.
	 */
	public void setSelectedTab() {
		
		if (mActivity instanceof SellingFormActivity) mSellingButton.setSelected(true);
		
		if(mActivity instanceof MyRicardoActivity ||
		mActivity instanceof QuestionsAnswers ||
		mActivity instanceof MyPagesActivityTest ||
		mActivity instanceof MyPreviewMenu ||
		mActivity instanceof MyPagesActivity ||
		mActivity instanceof InboxActivity ||
		mActivity instanceof ListObserverAuction ||
		mActivity instanceof ListClosedObserverAuction ||
		mActivity instanceof RatingSeller ||
		mActivity instanceof RatingBuyer ||
		mActivity instanceof RatingsOwn ||
		mActivity instanceof Seller_GetPicture ||
		mActivity instanceof SavedSearchesActivity)mMyRicardoButton.setSelected(true);
		
		if (mActivity instanceof FavoritesActivity) mFavoritesButton.setSelected(true);
		
		if (mActivity instanceof BrowseCategories ||
				mActivity instanceof Search_Results ||
				mActivity instanceof Categories) mBrowseButton.setSelected(true);
		
		
		if (mActivity instanceof HomeActivity || 
				mActivity instanceof ConfirmBid ||
				mActivity instanceof ViewItemActivity ||
				mActivity instanceof View_User ||
				mActivity instanceof ObserverAuction ) mHomeButton.setSelected(true);
	}
	
	/**
	 * Needs mActivity to be set, since the window manager comes from it. getOrientation() / 90 % 2
	 * gives 0 or 1, and when it is 1 the display height is used as the width base instead.
	 */
	protected void setButtonsSize() {
		Display display = mActivity.getWindowManager().getDefaultDisplay();		
		int displayW = display.getWidth();
		int displayH = display.getHeight();
		int orientation = display.getOrientation() / 90 % 2;

		measure(displayW,displayH);
		displayW = orientation == 0 ? displayW : displayH;
		
		// Four tabs get x and the my-ricardo tab gets 1.425 x. For a 480 px base, x = (int)(480 /
		// 5.425) = 88 and my-ricardo = (int)(88 * 1.425) = 125, for 477 px in total.
		int x = (int) (displayW/5.425);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomeButton.getLayoutParams();
		layoutParams.width = x;
		mHomeButton.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mMyRicardoButton.getLayoutParams();
		layoutParams1.width = (int) (x * 1.425);
		mMyRicardoButton.setLayoutParams(layoutParams1);
		
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mFavoritesButton.getLayoutParams();
		layoutParams2.width = x;
		mFavoritesButton.setLayoutParams(layoutParams2);
		
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mSellingButton.getLayoutParams();
		layoutParams3.width = x;
		mSellingButton.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mBrowseButton.getLayoutParams();
		layoutParams4.width = x;
		mBrowseButton.setLayoutParams(layoutParams4);

	}	
	
	/**
	 * The loop only finds the entry whose key equals the clicked id; an id missing from acts
	 * matches nothing and the click is ignored. The class check uses equals, so tapping the tab of
	 * the activity already shown does nothing, while a subclass of the target still navigates.
	 * NEW_TASK with CLEAR_TOP brings an existing instance to the top instead of stacking a copy.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		for (int cId : acts.keySet()) {
			Class<?> aClazz = acts.get(id);
			if (id == cId && !mActivity.getClass().equals(aClazz)) {
				Intent intent = new Intent(mActivity, aClazz);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
				break;
			}
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Entry point after construction: it stores the activity first, because both of the calls
	 * after it read mActivity.
	 */
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
		setSelectedTab();
		setButtonsSize();
	}

}
