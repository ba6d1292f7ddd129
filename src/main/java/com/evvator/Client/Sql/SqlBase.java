package com.evvator.Client.Sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

/**
 * Base helper that handles an unreadable database file by deleting it and opening again, which
 * loses every row in that file.
 */
public abstract class SqlBase extends SQLiteOpenHelper {

	private String dbName;
	protected Context context;

	public SqlBase(Context context, String DB_NAME, int DB_VERSION) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		dbName = DB_NAME;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		
		SQLiteDatabase ret;
		
		// Any SQLiteException gets exactly one retry. A second failure propagates to the caller.
		try {
			ret = super.getWritableDatabase();
		} catch (SQLiteException ex) {
			
			// DB may be encrypted
			if (ex.getMessage().equals("file is encrypted or is not a database")) {
				// delete the corrupted DB file
				Log.v("QxlRicardo", "DB corrupted(" + dbName + "), recreating...");
				// This path must match where SQLiteOpenHelper keeps dbName, or the retry opens the
				// same unreadable file.
				File dbFile = context.getDatabasePath(dbName);
				dbFile.delete();
			}

			// and retry
			ret = super.getWritableDatabase();
		}
		return ret;
	}
	
	/**
	 * Same delete-and-retry recovery as getWritableDatabase.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		
		SQLiteDatabase ret;
		
		try {
			ret = super.getReadableDatabase();
		} catch (SQLiteException ex) {
			
			// DB may be encrypted
			if (ex.getMessage().equals("file is encrypted or is not a database")) {
				// delete the corrupted DB file
				Log.v("QxlRicardo", "DB corrupted(" + dbName + "), recreating...");
				File dbFile = context.getDatabasePath(dbName);
				dbFile.delete();				
			}

			// and retry
			ret = super.getReadableDatabase();
		}
		return ret;
	}
}
