/*
 * Shows a popup list of dashboard sub-entries whose set is chosen by the "keyValue" intent extra:
 * 1 gives buying, 2 selling, 3 ratings, and anything else observer lists. Buying and selling rows
 * carry a badge count. Each count is the current total from CounterSingleton minus a baseline
 * stored in the "save_bubble" preferences. Tapping a row saves that row's current total as its new
 * baseline, so its badge is hidden on the next open, and then launches the row's action string as
 * an intent. PopulateMenu, the string arrays and the amount array must list entries in the same
 * order, because the adapter indexes all three by position.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.Client.Activities.MasterActivity;
import com.evvator.Client.Views.PreviewMenuItem;
import com.evvator.Client.singletons.CounterSingleton;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.WebServiceClients.AccountServiceClient;

import java.util.ArrayList;

public class MyPreviewMenu extends MasterActivity {
	/**
	 * Filled once by PopulateMenu; its size, not the title array, sets how many rows the list
	 * shows.
	 */
	private ArrayList<PreviewMenuItem> Menu = new ArrayList<PreviewMenuItem>();
	private ListView list;
	private TextView title;

	
	/**
	 * Stays 0 when the intent has no extras, which makes the switch and PopulateMenu take the
	 * observer branch.
	 */
	private int keyValue;
	private String[] menuTitle;
	/**
	 * Only set for keys 1 and 2; for other keys it stays null and the adapter hides every badge.
	 */
	private int[] amount;
	
	protected EFolderType folderType;
	
	/**
	 * Snapshot of the counter totals taken in onCreate; the click handler stores these values, not
	 * fresh ones, as baselines.
	 */
	private int myBuyingsOpen;
	private int myBuyingsLost;
	private int myBuyingsWon;
	private int mySellingsOpen;
	private int mySellingsSold;
	private int mySellingsUnsold;
	
	private MyPreviewBubbleAdapter myPreviewAdapter;
	
	/**
	 * Baselines subtracted from the totals. For example, 7 open buyings with a baseline of 5 gives
	 * a badge of 2.
	 */
	private int myBuyingOpenRestart = 0 ;
	private int myBuyingLostRestart = 0 ;
	private int myBuyingWonRestart = 0 ;
	
	private int mySellingsOpenRestart = 0 ;
	private int mySellingsSoldRestart = 0 ;
	private int mySellingsUnsoldRestart = 0 ;

	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// Android accepts window features only before content is added, so this must precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mypreview_list);
    	// Full width, height fitted to the list and pinned to the top, so the activity shows as a
    	// dropdown panel instead of a full screen.
    	getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	getWindow().setGravity(Gravity.TOP);

		Initialize();

		getWindow().setBackgroundDrawableResource(R.drawable.view_item_background_fill);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
		Initialize();
        
		myBuyingsOpen = CounterSingleton.getInstance().myBuyingsOpen;
		myBuyingsLost = CounterSingleton.getInstance().myBuyingsLost;
		myBuyingsWon = CounterSingleton.getInstance().myBuyingsWon;
		mySellingsOpen = CounterSingleton.getInstance().mySellingsOpen;
		mySellingsSold = CounterSingleton.getInstance().mySellingsSold;
		mySellingsUnsold = CounterSingleton.getInstance().mySellingsUnsold;
		
		
		list = (ListView) findViewById(R.id.mypreview_list);
		title = (TextView) findViewById(R.id.menuTitlePreview);
		
		// Same preferences file and keys that the click handler writes, so a reset made in one
		// session is seen by the next.
		SharedPreferences settings = getSharedPreferences("save_bubble",Context.MODE_PRIVATE);
		
//retrieve sharedpref
		myBuyingOpenRestart = settings.getInt("myBuyingOpenRestart", 0);
		myBuyingLostRestart = settings.getInt("myBuyingLostRestart", 0);
		myBuyingWonRestart = settings.getInt("myBuyingWonRestart", 0);

		mySellingsOpenRestart = settings.getInt("mySellingsOpenRestart", 0);
		mySellingsSoldRestart = settings.getInt("mySellingsSoldRestart", 0);
		mySellingsUnsoldRestart = settings.getInt("mySellingsUnsoldRestart", 0);

		
		
		Bundle extras = this.getIntent().getExtras();
		
		if (extras != null)
		{
			keyValue = extras.getInt("keyValue");
		}
		
			// In case 1 the amounts are ordered open, won, lost, and in case 2 open, sold, unsold,
			// matching the order of the items added by PopulateMenu.
			switch (keyValue) {
			case 1:
				amount = new int[]{myBuyingsOpen - myBuyingOpenRestart, myBuyingsWon - myBuyingWonRestart, myBuyingsLost - myBuyingLostRestart};
				menuTitle = this.getResources().getStringArray(R.array.MyBuyingMenuTitle);
				title.setText(getResources().getString(R.string.MyRicardoDashboardMyBuying)); 
				break;
			case 2:
				menuTitle = this.getResources().getStringArray(R.array.MySellingMenuTitle);
				amount = new int[]{mySellingsOpen - mySellingsOpenRestart, mySellingsSold - mySellingsSoldRestart, mySellingsUnsold - mySellingsUnsoldRestart};
				title.setText(getResources().getString(R.string.MyRicardoDashboardMySelling)); 
				break;
			case 3:
				// Sets a static flag in MainStatics for the ratings menu before the list is built.
				MainStatics.START_VIEW_USER_PREVIEW = true;
				menuTitle = this.getResources().getStringArray(R.array.RatingPreview);
				title.setText(getResources().getString(R.string.MyRicardoDashboardRatings)); 
				break;
			case 4:
			default:
				menuTitle = this.getResources().getStringArray(R.array.ObserverPreview);
				title.setText(getResources().getString(R.string.MyRicardoDashboardObserver)); 
				break;
			}

		
		// Receives the same keyValue as the switch, so the items and the titles come from the same
		// branch.
		PopulateMenu(Menu, keyValue);

		
		
		
		myPreviewAdapter = new MyPreviewBubbleAdapter (this, android.R.layout.simple_dropdown_item_1line,	menuTitle, amount, Menu);
		list.setAdapter(myPreviewAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
			
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{ 

			// When no one is logged in, only the auto-login screen is started and this menu stays
			// open.
			if (AccountServiceClient.isLogged())
				{
					// The row's title view holds its action string as a tag, set in getView.
					TextView title = (TextView) view.findViewById(R.id.mypreview_title);
					//pourquoi ne pas enregistrer simplement la position?
					
					Intent myMyPlate = new Intent(title.getTag().toString());
				
					SharedPreferences settings = getSharedPreferences("save_bubble",Context.MODE_PRIVATE);
					
					
					// Each branch resets only the tapped row's baseline. For example, tapping
					// "won" with 4 won sets the baseline to 4, so next time 4 - 4 = 0 and the
					// badge is hidden. Ratings and observer tags match no branch and change
					// nothing.
					if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.BUYER_AUCTIONS_WON"))
					{
						//mettre position, ou l'étiquette dutitre comme clé
						myBuyingWonRestart = myBuyingsWon;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("myBuyingWonRestart", myBuyingWonRestart);
						// commit writes synchronously, so the new baseline is stored before the
						// activity finishes.
						editor.commit();					
					}
					else if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.BUYER_AUCTIONS_OPEN"))
					{
						myBuyingOpenRestart = myBuyingsOpen;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("myBuyingOpenRestart", myBuyingOpenRestart);
						editor.commit();					
					}
					
					else if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.BUYER_AUCTIONS_LOST"))
					{
						myBuyingLostRestart = myBuyingsLost;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("myBuyingLostRestart", myBuyingLostRestart);
						editor.commit();					
					}

					
					else if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.SELLER_AUCTIONS_OPEN"))
					{
						mySellingsOpenRestart = mySellingsOpen;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("mySellingsOpenRestart", mySellingsOpenRestart);
						editor.commit();					
					}

					
					else if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.SELLER_AUCTIONS_SOLD"))
					{
						mySellingsSoldRestart = mySellingsSold;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("mySellingsSoldRestart", mySellingsSoldRestart);
						editor.commit();					
					}

					
					else if (title.getTag().toString().equalsIgnoreCase("com.evvator.client.SELLER_AUCTIONS_UNSOLD"))
					{
						mySellingsUnsoldRestart = mySellingsUnsold;
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("mySellingsUnsoldRestart", mySellingsUnsoldRestart);
						editor.commit();					
					}
					
					// Every launched screen receives the logged account's ID as "CustomerNr".
					myMyPlate.putExtra("CustomerNr", AccountServiceClient.loggedAccount.iD);
					
					startActivityForResult(myMyPlate, 0);
					
					// Closes the menu right after launching the chosen screen.
					finish();
				
				}
			else
			{

				startActivityForResult(new Intent("com.evvator.client.AUTOLOGIN"), MainStatics.REQUESTCODE_LOGIN);
			}
		}
			
			});

	}
	

	
	/**
	 * Appends to the list passed in. Its branches mirror the switch in onCreate: keys 4 and above,
	 * or 0, get the two observer entries.
	 */
	@SuppressWarnings("boxing")
	private final void PopulateMenu(ArrayList<PreviewMenuItem> Menu, int keyValue)
	{

		if (keyValue == 1) 
		{
			Menu.add( new PreviewMenuItem( "com.evvator.client.BUYER_AUCTIONS_OPEN", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.BUYER_AUCTIONS_WON", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.BUYER_AUCTIONS_LOST", null));
		} 
		else if (keyValue == 2)
		{
			Menu.add( new PreviewMenuItem( "com.evvator.client.SELLER_AUCTIONS_OPEN", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.SELLER_AUCTIONS_SOLD", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.SELLER_AUCTIONS_UNSOLD", null));
		} 
		else if (keyValue == 3)
		{
			Menu.add( new PreviewMenuItem( "com.evvator.client.RATINGS", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.RATINGS_CLOSED", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.RATINGS_OWN", null));
			
		} 
		
		else
		{
			Menu.add( new PreviewMenuItem( "com.evvator.client.LIST_OBSERVER", null));
			Menu.add( new PreviewMenuItem( "com.evvator.client.LIST_OBSERVER_CLOSED", null));
		} 
		

	}	
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Runs the base class Initialize again each time the menu returns to the foreground.
		super.Initialize();
	}	
	
	
	
	/**
	 * Adapter that draws each row from three parallel sources. The title array and the amount
	 * array must be at least as long as the menu list, or indexing in getView fails.
	 */
	public class MyPreviewBubbleAdapter extends ArrayAdapter<String> {


		private String[] menuTitle;
		private ArrayList<PreviewMenuItem> menu;
		private int[] amount;

		private LayoutInflater mInflater;


		public MyPreviewBubbleAdapter(Context ctx, int viewResourceId, String[] menuTitle, int[] amount, ArrayList<PreviewMenuItem> menu)
		{

			super(ctx, viewResourceId , menuTitle);

			mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


			this.menuTitle = menuTitle; 
			this.menu = menu; 
			this.amount = amount; 

		}


		@Override
		public int getCount() {
			return menu.size();
		}

		/**
		 * Returns the action string rather than the displayed title, and getView uses it as the
		 * row tag.
		 */
		public String getItem(int position) {
			return menu.get(position).action;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			// A fresh row is inflated on every call, and convertView is not used.
			View view = mInflater.inflate(R.layout.mypreview_list_row, null);

			String transferTask = getItem(position);

			TextView title = (TextView) view.findViewById(R.id.mypreview_title);

			TextView am = (TextView) view.findViewById(R.id.bubble_listing);

	        // The badge shows only for positive counts. A total that has fallen below its
	        // baseline, such as 3 - 5 = -2, is hidden just like a zero.
	        if (amount != null && amount[position] > 0)
	        {
	            am.setVisibility(View.VISIBLE);
	            am.setText(String.valueOf(amount[position]));
	        }
	        
	        else {
	            am.setVisibility(View.GONE);
	        }


			title.setText(menuTitle[position]);
			// The tag carries the action to the click handler, which turns it into the intent to
			// launch.
			title.setTag(transferTask);


			return view;


		}
	}

	
}
