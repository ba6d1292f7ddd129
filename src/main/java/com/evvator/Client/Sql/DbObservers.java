/*
 * Stores Observer entries (auction number, alarm time, title, end date and image version) in one
 * SQLite table. insertObservers rewrites the table as a whole, and getObservers and isObserver
 * read it. Each method opens the database into the shared db field under a lock on the class
 * object. getObservers hands its open cursor to the caller.
 */
package com.evvator.Client.Sql;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvator.Client.Alarm.Observer;

import java.util.ArrayList;

public class DbObservers extends SQLiteOpenHelper {

	/**
	 * Handle from the most recent method call; close() closes only this handle.
	 */
	private SQLiteDatabase db;
	public static final int DB_VERSION = 18;
	public static final String DB_NAME = "Observers.db";

	public DbObservers(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void close() {
		if (db != null && db.isOpen())
			db.close();
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + ObserversTable.TABLENAME + " ("
				+ ObserversTable._ID + " INTEGER PRIMARY KEY,"
				+ ObserversTable.ArticleNr + " INTEGER, "
				+ ObserversTable.Date + " INTEGER, "
				+ ObserversTable.EndDate + " INTEGER, "
				+ ObserversTable.CurrentImagesVersion + " INTEGER, "				
				+ ObserversTable.Title + " TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty.
		if (oldVersion != newVersion){
			db.execSQL("DROP TABLE IF EXISTS " + ObserversTable.TABLENAME);
			onCreate(db);
		}
	}

	/**
	 * Replaces the whole table with the given list, so an empty list leaves it empty. Any
	 * exception is swallowed after closing. The delete and inserts run in one transaction, so on a
	 * failure it is rolled back and the old rows stay.
	 */
	public void insertObservers(ArrayList<Observer> obsArray) {
		synchronized (DbObservers.class) {
			DatabaseUtils.InsertHelper ih = null;
			try {
				db = getWritableDatabase();
				db.beginTransaction();
				db.delete(ObserversTable.TABLENAME, null, null);
				// Column indexes are looked up once before the loop and reused for every row.
				ih = new DatabaseUtils.InsertHelper(db, ObserversTable.TABLENAME);
				final int ArticleNr = ih
						.getColumnIndex(ObserversTable.ArticleNr);
				final int Date = ih.getColumnIndex(ObserversTable.Date);
				final int Title = ih.getColumnIndex(ObserversTable.Title);
				final int EndDate = ih.getColumnIndex(ObserversTable.EndDate);
				final int CurrentImagesVersion = ih.getColumnIndex(ObserversTable.CurrentImagesVersion);
				for (Observer observer : obsArray) {
					// The lock is on the same class object the thread already holds, so it is
					// reentrant and does not block here.
					synchronized (DbObservers.class) {
						ih.prepareForInsert();
						ih.bind(ArticleNr, observer.auctionNr);
						// The Date column receives the alarm time, and getObservers sorts by it.
						ih.bind(Date, observer.alarmDateTime);
						ih.bind(Title, observer.AuctionTitle);
						ih.bind(EndDate, observer.auctionEndDate);
						ih.bind(CurrentImagesVersion, observer.currentImagesVersion);
						ih.execute();
					}
				}
				// Marking success before endTransaction is what commits the delete and all inserts
				// together.
				db.setTransactionSuccessful();
				db.endTransaction();
				ih.close();
				db.close();
			} catch (Exception e) {
				if (ih != null) {
					try {
						ih.close();
					} catch (Exception e2) {
					}
				}
				try {
					// The inTransaction check skips endTransaction when the failure came after the
					// transaction had already ended.
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				} catch (Exception e2) {
				}
			}

		}
	}

	/**
	 * The caller owns the returned cursor and must close it. Rows come in ascending Date order,
	 * with ArticleNr, Date, Title, EndDate and CurrentImagesVersion at indexes 0 to 4.
	 */
	public Cursor getObservers() {
		synchronized (DbObservers.class) {
			db = getReadableDatabase();
			return db.query(ObserversTable.TABLENAME, new String[] {
					ObserversTable.ArticleNr,
					ObserversTable.Date, ObserversTable.Title, ObserversTable.EndDate, ObserversTable.CurrentImagesVersion }, null, null, null, null,
					ObserversTable.Date + " ASC");
		}
	}

	/**
	 * Only the row count is used, so the projection and ordering do not affect the result. The
	 * method returns true when at least one row has this ArticleNr.
	 */
	public boolean isObserver(int articeNr) {
		synchronized (DbObservers.class) {
			db = getReadableDatabase();
			final Cursor obs = db.query(ObserversTable.TABLENAME, new String[] {
					ObserversTable.ArticleNr,
					ObserversTable.Date, ObserversTable.Title, ObserversTable.EndDate, ObserversTable.CurrentImagesVersion }, ObserversTable.ArticleNr
					+ "=" + articeNr, null, null, null, ObserversTable.Date
					+ " ASC");
			try {
				return (obs.getCount() != 0);
			} finally {
				obs.close();
			}
		}
	}
	

}
