/*
 * Keeps the list of watched auctions and ties it to Android alarms, the device calendar and the
 * DbObservers table. items is null until load fills it, so load must run before setFromAuctions,
 * add, get, remove or save. List access locks on the class itself, so the lock is shared by every
 * instance, including the ones receivers create. plan and cancel address one pending broadcast per
 * auction, keyed by its auction number, which AlarmReceiver then handles.
 */
package com.evvator.Client.Alarm;

import all.com.qxl.Client.R;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.evvator.Client.Sql.DbObservers;
import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.BuyerAuction;

import java.util.ArrayList;
import java.util.List;

public class ObserversManager {

	private Context context;
	private int calendar;
	private boolean calendarActivated = false;
	public ArrayList<Observer> items = null;
	
	/**
	 * The calendar id comes from a string preference with default "1", and a non-numeric value
	 * throws NumberFormatException. The calendar is used only if its switch is on and the id is
	 * not 0.
	 */
	public ObserversManager(Context ctx, SharedPreferences sharedPreferences) {
		context = ctx;
		calendar = Integer.parseInt(sharedPreferences.getString("UserCalendar", "1"));
		calendarActivated = sharedPreferences.getBoolean("UserCalendarActivated", true); 
		calendarActivated&= isCalendarSet();
	}
	
	public boolean isCalendarSet() {
		return calendar != 0;
	}
	
	private long existsInCalendar (Observer obs) {
		ContentResolver contentResolver = this.context.getContentResolver(); 
		
		Uri calendarUri = null;
		// Devices below API level 8 expose events under the older calendar authority.
		if (Integer.parseInt(Build.VERSION.SDK) < 8)
			calendarUri = Uri.parse("content://calendar/events");
		else
			calendarUri = Uri.parse("content://com.android.calendar/events");
		long existingId = 0;
		try {
			// Matching is an exact comparison of the description with the auction number. A result
			// of 0 means none was found or the query failed.
			Cursor cursor = contentResolver.query( calendarUri , 
					new String[] { "_id", "calendar_id", "title", "description","dtstart","dtend","eventLocation"} , 
					"calendar_id=? AND description=?", new String[] {Integer.toString(calendar), Integer.toString(obs.auctionNr)}, null);
			
			if(cursor != null && cursor.moveToFirst())
				existingId = cursor.getLong(cursor.getColumnIndex( "_id" )); 
			if (cursor != null)
				cursor.close();
			
		} catch (Exception e){}
		
		return existingId;
		
		
	}

	private void addToCalendar(Observer obs) {
		
		if (!calendarActivated) return;
		// Skips the insert when an event with this auction number already exists, so repeated adds
		// create no duplicate events.
		if (this.existsInCalendar(obs) != 0) return;
		
		ContentResolver contentResolver = this.context.getContentResolver(); 
		ContentValues values = new ContentValues();
		values.put("calendar_id", calendar);
		values.put("title", obs.AuctionTitle);
		// For an auction ending at 12:00, the event spans 11:55 to 12:00.
		values.put("dtstart", obs.auctionEndDate - 300000);  // L'événement commence 5 min avant la fin de l'enchère
		values.put("dtend", obs.auctionEndDate);
		
		// The auction number goes into the description, which existsInCalendar later matches
		// exactly.
		values.put("description", obs.auctionNr);
		Uri uriC = null;
		if (Integer.parseInt(Build.VERSION.SDK) < 8)
			uriC = Uri.parse("content://calendar/events");
		else
			uriC = Uri.parse("content://com.android.calendar/events");
		try {
			contentResolver.insert(uriC, values);
		} catch (Exception e) {
			// A failed insert is retried once after 200 ms, and a second failure is ignored.
			try {
				Thread.sleep(200);
				contentResolver.insert(uriC, values);
			} catch (Exception e2){}
		}
	}
	
	@SuppressWarnings("unused")
	private void deleteFromCalendar(Observer obs) {
		long existingId = existsInCalendar(obs);
		if (existingId == 0) return;
		
		Uri calendarUri = null;
		if (Integer.parseInt(Build.VERSION.SDK) < 8)
			calendarUri = Uri.parse("content://calendar/events");
		else
			calendarUri = Uri.parse("content://com.android.calendar/events");
	}
	
	public void setFromAuctions(List<BuyerAuction> auctions) {
		synchronized (ObserversManager.class) {
			ArrayList<Observer> newList = new ArrayList<Observer>();
			
			for (BuyerAuction auction : auctions) {
				// The alarm comes NotificationThreshold minutes before the end; a threshold of 15
				// with an end at 12:00 gives 11:45.
				long notifDate = auction.EndDate.getTime() - (auction.NotificationThreshold * 60 * 1000);
				// Auctions that have already ended are dropped entirely.
				if (auction.EndDate.getTime()>=System.currentTimeMillis()) {
					newList.add(new Observer(notifDate, auction.getAuctionNr(), auction.getTitle(), auction.EndDate.getTime(), auction.CurrentImagesVersion, auction.BuyNow, auction.YourMaxBid));
				}
			}
			
			// Alarms of the previous list are cancelled before it is replaced, so no alarm
			// survives for an auction missing from the new list.
			for (Observer observer : items) {
				Log.v("QxlRicardo", "cancel observer " + observer.auctionNr + ": " + new java.util.Date(observer.alarmDateTime).toLocaleString());
				
				cancel(observer, false);			
			}
			
			items = newList; 
			
			for (Observer observer : items) {
				Log.v("QxlRicardo", "add observer " + observer.auctionNr + ": " + new java.util.Date(observer.alarmDateTime).toLocaleString());

				// An auction whose alarm time has passed but which has not ended is kept without
				// an alarm. Others are kept only if plan succeeds, which in silent mode it does.
				if (observer.alarmDateTime<System.currentTimeMillis ()) {
					// Each observer is already in items, so add only replaces it in place and the
					// loop's iterator is not disturbed. Its effect here is the calendar entry.
					add(observer);
				}
				else {
					if (plan(observer, true))
						add(observer);
				}
			}
		}
	}
	
	public void add (Observer observer) {
		synchronized (ObserversManager.class) {
			boolean replaced = false;
			// Only the first entry with the same auction number is replaced, and setting i to the
			// size ends the loop.
			for (int i = 0; i<items.size();i++) {
				if (items.get(i).auctionNr == observer.auctionNr) {
					items.set(i, observer);
					replaced = true;
					i = items.size();
				}
			}
			if (!replaced) items.add(observer);
		}
		addToCalendar(observer);
	}
	
	public Observer get (int articleNr) {
		synchronized (ObserversManager.class) {
			for (Observer articleObserver : items) {
				if (articleObserver.auctionNr == articleNr) return articleObserver;
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first match and leaves any planned alarm in place; cancel handles alarms.
	 */
	public void remove (Observer observer) {
		synchronized (ObserversManager.class) {
			for (int i = 0; i<items.size();i++) {
				if (items.get(i).auctionNr == observer.auctionNr) {
					items.remove(i);
					break;
				}
			}
		}
	}
	
	public boolean isActiveObserver (int articleNr)  {
		synchronized (ObserversManager.class) {
			for (Observer articleObserver : items) {
				if (articleObserver.auctionNr == articleNr) return true;
			}
		}
		return false;
	}
	
	public void load () {
		synchronized (ObserversManager.class) {
			if (items != null)
				items.clear();
			else
				items = new ArrayList<Observer>();
			
			DbObservers sql = new DbObservers(context);
	        Cursor observers = sql.getObservers();
			
			int colArticleNr, colDate, colTitle,colEndDate, colCurrentImagesVersion;
			colArticleNr = observers.getColumnIndex("ArticleNr");
			colDate = observers.getColumnIndex("Date");
			colTitle = observers.getColumnIndex("Title");
			colEndDate = observers.getColumnIndex("EndDate");
			colCurrentImagesVersion= observers.getColumnIndex("CurrentImagesVersion");
	
			while (observers.moveToNext()) 
			{
				// Prices are not read from the table and are set to 0.
				items.add(new Observer(observers.getLong(colDate), observers.getInt(colArticleNr), observers.getString (colTitle), observers.getLong(colEndDate), observers.getInt(colCurrentImagesVersion), 0, 0)); 
			}
			observers.close();
			sql.close();
		}
	}
	
	public void save () {
		synchronized (ObserversManager.class) {
			DbObservers sql = new DbObservers(context);
			// Writes the whole current list through DbObservers.
			sql.insertObservers(items);	        
			sql.close();
		}
	}


	public void cancel (Observer obs, boolean show) {
		AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Extras are ignored when pending intents are matched, so this bare intent with the same
		// component and request code finds the alarm set by plan.
		Intent intent = new Intent(context, AlarmReceiver.class);	
		PendingIntent pendingintent = PendingIntent.getBroadcast(context, obs.auctionNr, intent, 0);
		am.cancel(pendingintent);
		if (show) {
			Toast.makeText(context, context.getString(R.string.Observer_Alarm_lbl_cancelled), Toast.LENGTH_SHORT).show();	
		}
	}
	
	public boolean plan(Observer obs, boolean silently) {
		boolean add = false;
		if (obs != null) {
			AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent();
			intent.setClassName(context, "com.evvator.Client.Alarm.AlarmReceiver");
	        intent.putExtra("auctionNr", obs.auctionNr);
	        intent.putExtra("AuctionTitle", obs.AuctionTitle);
	        intent.putExtra("alarmDateTime", obs.alarmDateTime);
	        intent.putExtra("auctionEndDate", obs.auctionEndDate);
	        intent.putExtra("currentImagesVersion", obs.currentImagesVersion);
	        
	        // Request code auctionNr gives one pending alarm per auction. FLAG_UPDATE_CURRENT
	        // refreshes its extras, and am.set replaces any earlier time.
	        PendingIntent pendingintent = PendingIntent.getBroadcast(context, obs.auctionNr, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Only a non-silent call refuses alarms under 30 seconds away, past ones included; an
			// alarm 20 s ahead then shows a message and returns false. A silent call always sets
			// the alarm, and a past time fires at once.
			if ((obs.alarmDateTime - System.currentTimeMillis()) < 30000 && !silently) {
				Toast.makeText(context, context.getString(R.string.Observer_Alarm_Message), Toast.LENGTH_LONG).show();
			}
			else 
			{
				am.set(AlarmManager.RTC_WAKEUP, obs.alarmDateTime, pendingintent);
				if (!silently)
					Toast.makeText(context, context.getString(R.string.AlertAlarmSet) + "\n" + Format.date(new com.evvator.Client.Utils.Date (obs.alarmDateTime)), Toast.LENGTH_LONG).show();
				add = true;
			}	
		}
		return add;
	}

}
