/*
 * Keeps a local copy of My Pages auction entries in one SQLite table, where a row is matched for
 * updates by auction number plus bid id. Callers insert or update rows stamped with a check time.
 * cleanMyPagesAuctions then removes rows whose stamp is older than a given time, and
 * getMyPagesAuctions reads every row back into MyPagesAuction objects. Each of these four methods
 * opens the database into the shared db field and closes it before returning, under a lock on the
 * class object, so calls from different instances and threads do not interleave.
 */
package com.evvator.Client.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Types.MyPagesAuction;

import java.util.ArrayList;
import java.util.List;

public class DbMyPagesAuctions extends SqlBase {

	/**
	 * Changing this value makes onUpgrade drop and recreate the table, which discards all stored
	 * rows.
	 */
	public static final int DB_VERSION = 18;
	public static final String DB_NAME = "MyPagesAuctions.db";
	/**
	 * Handle from the most recent access method; close() acts only on this handle.
	 */
	private SQLiteDatabase db;

	public DbMyPagesAuctions(Context context) {
		super(context, DB_NAME, DB_VERSION);
	}

	@Override
	public void close() {
		// Covers both a handle that was never opened and one the access method has already closed.
		if (db != null && db.isOpen())
			db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Price is stored as an integer of hundredths, dates as the long from getTime(), IsWinner
		// as 1 or 0, and FolderType and Channel as enum constant names.
		db.execSQL("CREATE TABLE " + MyPagesAuctionsTable.TABLENAME + " ("
				+ MyPagesAuctionsTable._ID + " INTEGER PRIMARY KEY,"
				+ MyPagesAuctionsTable.AuctionNr + " INTEGER,"
				+ MyPagesAuctionsTable.EndDate + " INTEGER,"
				+ MyPagesAuctionsTable.FolderType + " TEXT,"
				+ MyPagesAuctionsTable.IsWinner + " INTEGER,"
				+ MyPagesAuctionsTable.Price + " INTEGER,"
				+ MyPagesAuctionsTable.Title + " TEXT, "
				+ MyPagesAuctionsTable.LastCheck + " INTEGER, "
				+ MyPagesAuctionsTable.Channel + " TEXT, "
				+ MyPagesAuctionsTable.BidID + " INTEGER );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version difference triggers the rebuild rather than a migration, so existing rows
		// are lost.
		if (oldVersion != newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + MyPagesAuctionsTable.TABLENAME);
			onCreate(db);
		}
	}

	public void insertMyPagesAuction(MyPagesAuction myPagesAuction,
			Date LastCheck) {
		// Locking on the class rather than the instance also serializes writers that use separate
		// instances of this helper.
		synchronized (DbMyPagesAuctions.class) {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(MyPagesAuctionsTable.AuctionNr,
					myPagesAuction.AuctionNr);
			values.put(MyPagesAuctionsTable.EndDate, myPagesAuction.EndDate
					.getTime());
			// getMyPagesAuctions parses the stored name with valueOf, which throws
			// IllegalArgumentException if that constant no longer exists.
			values.put(MyPagesAuctionsTable.FolderType,
					myPagesAuction.FolderType.name());
			values.put(MyPagesAuctionsTable.IsWinner, myPagesAuction.IsWinner ? 1
					: 0);
			// Example: a price of 7.25 is stored as 725, and getMyPagesAuctions divides by 100 to
			// get 7.25 back.
			values.put(MyPagesAuctionsTable.Price,
					Math.round(myPagesAuction.Price * 100));
			values.put(MyPagesAuctionsTable.Title,
					myPagesAuction.Title);
			values.put(MyPagesAuctionsTable.LastCheck, LastCheck.getTime());		
			values.put(MyPagesAuctionsTable.Channel, myPagesAuction.Channel.name());
			values.put(MyPagesAuctionsTable.BidID, myPagesAuction.BidID);
			
			db.insert(MyPagesAuctionsTable.TABLENAME, null, values);
			db.close();
		}
	}

	/**
	 * Rewrites every column of the row whose AuctionNr and BidID both match the given auction; if
	 * no row matches, nothing is written and no row is added.
	 */
	public void updateMyPagesAuctions(MyPagesAuction myPagesAuction,
			Date LastCheck) {
		synchronized (DbMyPagesAuctions.class) {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(MyPagesAuctionsTable.AuctionNr,
					myPagesAuction.AuctionNr);
			values.put(MyPagesAuctionsTable.EndDate, myPagesAuction.EndDate
					.getTime());
			values.put(MyPagesAuctionsTable.FolderType,
					myPagesAuction.FolderType.name());
			values.put(MyPagesAuctionsTable.IsWinner, myPagesAuction.IsWinner ? 1
					: 0);
			values.put(MyPagesAuctionsTable.Price,
					Math.round(myPagesAuction.Price * 100));
			values.put(MyPagesAuctionsTable.Title,
					myPagesAuction.Title);
			// The delete in cleanMyPagesAuctions uses a strict less-than, so a row stamped here
			// survives a later clean with this same time.
			values.put(MyPagesAuctionsTable.LastCheck, LastCheck.getTime());	
			values.put(MyPagesAuctionsTable.Channel, myPagesAuction.Channel.name());
			values.put(MyPagesAuctionsTable.BidID, myPagesAuction.BidID);
			
			db.update(MyPagesAuctionsTable.TABLENAME,
					values, MyPagesAuctionsTable.AuctionNr + " = ? AND " + MyPagesAuctionsTable.BidID + " = ?",
					new String[] {
							Integer.toString(myPagesAuction.AuctionNr),
							Integer.toString(myPagesAuction.BidID) });
			db.close();

		}
	}

	/**
	 * Deletes rows whose LastCheck is strictly earlier than the given time. Example: rows stamped
	 * 100 and 200 with a cutoff of 200 leave only the row stamped 200.
	 */
	public void cleanMyPagesAuctions(Date LastCheck) {
		synchronized (DbMyPagesAuctions.class) {
			db = getWritableDatabase();
			db.delete(MyPagesAuctionsTable.TABLENAME,
					MyPagesAuctionsTable.LastCheck
							+ " < ?", new String[] { Long
							.toString(LastCheck.getTime()) });
			db.close();
		}
	}

	/**
	 * Returns all rows with no ordering clause. LastCheck is not selected, so it is not read back
	 * into the items.
	 */
	public List<MyPagesAuction> getMyPagesAuctions() {
		synchronized (DbMyPagesAuctions.class) {
			db = getReadableDatabase();
			Cursor queryEvent = db.query(MyPagesAuctionsTable.TABLENAME,
					new String[]{
							MyPagesAuctionsTable.AuctionNr,
							MyPagesAuctionsTable.EndDate,							
							MyPagesAuctionsTable.FolderType,
							MyPagesAuctionsTable.IsWinner,							
							MyPagesAuctionsTable.Price,
							MyPagesAuctionsTable.Title,
							MyPagesAuctionsTable.Channel,
							MyPagesAuctionsTable.BidID                                                
							},
							null, null, null,
					null, null);

			List<MyPagesAuction> ret = new ArrayList<MyPagesAuction>(queryEvent
					.getCount());

			try {
			while (queryEvent.moveToNext()) {
				MyPagesAuction item = new MyPagesAuction();
				// Indexes 0 to 7 follow the projection order above, so reordering the projection
				// means changing these reads.
				item.AuctionNr = queryEvent.getInt(0);
				item.EndDate = new Date(queryEvent.getLong(1));
				item.FolderType = EFolderType.valueOf(queryEvent.getString(2));
				item.IsWinner = queryEvent.getInt(3) == 1;
				// Dividing by 100f turns the stored hundredths back into a float price.
				item.Price = queryEvent.getInt(4) / 100f;
				item.Title = queryEvent.getString(5);
				item.Channel = EChannel.valueOf(queryEvent.getString(6));
				item.BidID = queryEvent.getInt(7);
				ret.add(item);
			}
			} finally {
			// The finally block runs even when a read throws, so the database and the cursor are
			// closed on every path.
			db.close();

			queryEvent.close();
			}

			return ret;
		}
	}

}
