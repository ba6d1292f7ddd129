/*
 * Stores favorite auctions in a SQLite table holding article number, date, end date, image version
 * and title. Any version change drops and recreates the table, discarding saved rows. Single-row
 * insert and delete open the writable database per call, and insertFavorites replaces the whole
 * set in one transaction from a list of Observer objects. getFavorites returns an open cursor
 * ordered by Date, and isFavorite checks for a row with a given article number. Each call
 * reassigns the db field, and the overridden close only acts on that last handle.
 */
package com.evvator.Client.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvator.Client.Alarm.Observer;

import java.util.ArrayList;

public class DbFavorites extends SQLiteOpenHelper {

	public static final String DB_NAME = "Favorites.db";

	public static final int DB_VERSION = 21;
	/**
	 * Holds the database last opened by any method; close() only acts on this handle.
	 */
	private SQLiteDatabase db;

	public DbFavorites(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void close() {
		if (db != null && db.isOpen())
			db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + "Favorites" + " (" + "_id" + " INTEGER PRIMARY KEY," + "ArticleNr"
				+ " INTEGER, " + "Date" + " INTEGER, " + "EndDate" + " INTEGER, "
				+ "CurrentImagesVersion" + " INTEGER, " + "Title" + " TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + "Favorites");
			this.onCreate(db);
		}
	}

	public long insertFavoriteItem(ContentValues settings) {
		db = this.getWritableDatabase();
		// insert returns the new row id, or -1 on failure.
		long ret = -1;
		ret = db.insert("Favorites", null, settings);
		db.close();
		return ret;
	}

	// Replaces all stored favorites with the given observers
	public void insertFavorites(ArrayList<Observer> observers) {
		// Rows are deleted and inserted in one transaction. Any exception is swallowed and the
		// transaction is rolled back, keeping the previous rows. The inner lock on the same class is reentrant.
		synchronized (DbFavorites.class) {

			// Declared outside the try so the catch can close it if setup or an insert fails.
			DatabaseUtils.InsertHelper insertHelper = null;
			try {
				db = this.getWritableDatabase();
				db.beginTransaction();
				db.delete("Favorites", null, null);
				insertHelper = new DatabaseUtils.InsertHelper(db, "Favorites");

				int simpleArticleNr = insertHelper.getColumnIndex("ArticleNr");
				int currentDate = insertHelper.getColumnIndex("Date");
				int colTitle = insertHelper.getColumnIndex("Title");
				int colEndDate = insertHelper.getColumnIndex("EndDate");
				int colCurrentImagesVersion = insertHelper.getColumnIndex("CurrentImagesVersion");

				// Each observer becomes one row: auctionNr, alarmDateTime, AuctionTitle,
				// auctionEndDate and currentImagesVersion fill ArticleNr, Date, Title, EndDate and
				// CurrentImagesVersion. An empty list leaves the table empty.
				for (Observer observer : observers) {
					synchronized (DbFavorites.class) {
						insertHelper.prepareForInsert();
						insertHelper.bind(simpleArticleNr, observer.auctionNr);
						insertHelper.bind(currentDate, observer.alarmDateTime);
						insertHelper.bind(colTitle, observer.AuctionTitle);
						insertHelper.bind(colEndDate, observer.auctionEndDate);
						insertHelper.bind(colCurrentImagesVersion, observer.currentImagesVersion);
						insertHelper.execute();
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				insertHelper.close();
				db.close();
			} catch (Exception e) {
				if (insertHelper != null) {
					try {
						insertHelper.close();
					} catch (Exception e2) {
					}
				}
				try {
					// Ending without the successful mark rolls back the delete and any inserts.
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	public boolean deleteFavoriteItem(long arg) {
		db = this.getWritableDatabase();
		// Removes every row with this article number; true means at least one was deleted.
		return this.db.delete("Favorites", "ArticleNr" + "=" + arg, null) > 0;
	}

	public Cursor getFavorites() {
		synchronized (DbFavorites.class) {
			db = this.getReadableDatabase();
			Cursor lines = db.query("Favorites", new String[] { "ArticleNr",
					"Date", "Title", "EndDate", "CurrentImagesVersion" }, null, null,
					null, null, "Date" + " ASC");
			// The caller owns the returned cursor and closes it; the database stays open for it.
			return lines;
		}
	}

	public boolean isFavorite(int articleNr) {
		synchronized (DbFavorites.class) {
			db = this.getReadableDatabase();
			Cursor cur = db.query("Favorites", new String[] { "ArticleNr", "Date", "Title",
					"EndDate", "CurrentImagesVersion" }, "ArticleNr" + "=" + articleNr, null, null, null,
					"Date" + " ASC");
			try {
				// True if any row matches, so duplicate rows still count once.
				return cur.getCount() != 0;
			} finally {
				cur.close();
			}
		}
	}
}
