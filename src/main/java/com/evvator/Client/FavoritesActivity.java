/*
 * Lists favourite auctions read from a local database, all on the first page. A row's delete
 * button removes that auction by number and reloads the list, and tapping a row opens the item
 * view for its AuctionNr. The list reloads on every resume and restart.
 */
package com.evvator.Client;

import all.com.qxl.Client.R;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.evvator.Client.Activities.EndlessListActivity;
import com.evvator.Client.Alarm.Observer;
import com.evvator.Client.Sql.DbFavorites;
import com.evvator.Client.Views.EndlessObserversAdapter;

import java.util.ArrayList;

public class FavoritesActivity extends EndlessListActivity<Observer> {
	
	/**
	 * The row's view tag must hold its Observer, since the auction number to delete is read from
	 * it.
	 */
	protected View.OnClickListener listenerDelete = new View.OnClickListener() {
		public void onClick(View v) {
			Observer observer = (Observer) v.getTag();
			
			DbFavorites sqlFavorites = new DbFavorites(getBaseContext());
			sqlFavorites.deleteFavoriteItem(observer.auctionNr);
			
			sqlFavorites.close();
			
			// reload the list
			clear();
			loadItems();
		}
	};

	public void onCreate(android.os.Bundle savedInstanceState) {
		
		setLayoutInfos(
				R.layout.favorites,
				R.id.categorylist,
				R.id.mypages_auctions_list_message,
				R.id.mypages_auctions_loading,
				0, 
				0, 
				R.string.AlertNoFavourities,		
				new EndlessObserversAdapter(
										this,
										R.layout.list_auction_row,
										R.id.observer_title,
										new ArrayList<Observer>(),
										this.listenerDelete));
		window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window = null;
		
		super.onCreate(savedInstanceState);
		
		
		Initialize();
		
	};
	
	@Override
	public void onRestart(){
		super.onRestart();
		if (MainStatics.CHANGE_LANG) finish();
		// reload the list
		clear();
		loadItems();
	}
	

	@Override
	protected ArrayList<Observer> getItems(Object search) {
		return (ArrayList<Observer>) search;
	}

	@Override
	protected void query(final int Page) {
		// The whole favourites table is read on page 1; any later page stops the adapter from
		// loading more.
		if(Page==1){
			final DbFavorites sqlFavorites = new DbFavorites(this);
			final ArrayList<Observer> childrens = new ArrayList<Observer>();
			
			Cursor itemCursor = sqlFavorites.getFavorites();
			
			// When the cursor is empty, moveToFirst leaves it after the last row, so the loop is
			// skipped and an empty list is returned.
			itemCursor.moveToFirst();
			if (!itemCursor.isAfterLast()) {
				do {
					int colArticleNr = itemCursor.getColumnIndex("ArticleNr");
					int colTitle = itemCursor.getColumnIndex("Title");
					int colName = itemCursor.getColumnIndex("EndDate");
					
					// Only the article number, title and end date come from the row; the other
					// constructor arguments are fixed zeros.
					Observer obs = new Observer(0L, itemCursor.getInt(colArticleNr), itemCursor.getString(colTitle), itemCursor.getLong(colName), 0, 0.0f, 0.0f);
					
					childrens.add(obs);
				} while (itemCursor.moveToNext());
			}
			itemCursor.close();
			sqlFavorites.close();

			onWsResult(childrens);
		} else if(endlessAdapter!=null) {
			// stop loading more pages
			endlessAdapter.stopLoading(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> lv, View v, int position, long id) {
		Observer observer = (Observer) lv.getItemAtPosition(position);
		
		Intent intent = new Intent("com.evvator.client.VIEW_ITEM");
		intent.putExtra("AuctionNr", observer.auctionNr);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (MainStatics.CHANGE_LANG) finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		// reload the list
		clear();
		loadItems();
	};	
}
