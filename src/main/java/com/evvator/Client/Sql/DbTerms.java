/*
 * Keeps search terms in one SQLite table named Search, where MostSearched marks the kind of each
 * entry. insertDictionary replaces the table with terms of kind 1, insertTerm adds a single new
 * term of the given kind, and deleteSearchHistory removes entries of kind 0. getTerms supplies
 * prefix-matched cursors for TermsCursorAdapter, and getTermsCount counts all entries.
 */
package com.evvator.Client.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbTerms extends SQLiteOpenHelper {

	private SQLiteDatabase db;
	public static final int DB_VERSION = 18;
	public static final String DB_NAME = "Terms.db";

	public DbTerms(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void close() {
		if (db != null)
			if (db.isOpen())
				db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + "Search" + " ("
				+ "_id" + " INTEGER PRIMARY KEY,"
				+ "Term" + " TEXT, "
				+ "MostSearched" + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion){
			db.execSQL("DROP TABLE IF EXISTS " + "Search");
			onCreate(db);
		}
	}

	public int getTermsCount() {
		db = getReadableDatabase();
		final int ret = (int) DatabaseUtils
				.longForQuery(db, "SELECT COUNT(*) FROM "+ "Search", null);
		return ret;
	}

	public void insertDictionary(String[] Terms) {
		synchronized (DbTerms.class) {
			db = getWritableDatabase();
			// This runs outside a transaction, so the delete and each insert below commit
			// separately.
			db.delete("Search", null, null);
			final DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, "Search");
			final int Term = ih.getColumnIndex("Term");
			final int MostSearched = ih.getColumnIndex("MostSearched");
				for (String string : Terms) {
					synchronized (DbTerms.class) {
						ih.prepareForInsert();
						ih.bind(Term, string);
						// Dictionary terms are stored with MostSearched 1, so deleteSearchHistory,
						// which removes only 0, leaves them in place.
						ih.bind(MostSearched, 1);
						ih.execute();
					}
				}				
				ih.close();
				db.close();
		}
	}

	public void insertTerm(String Term, int MostSearched) {
		synchronized (DbTerms.class) {
			db = getWritableDatabase();
			Cursor termExists = db.query("Search",
					new String[] { "Term" }, "Term"+"=?",
					new String[] { Term }, null, null, "_id" + " ASC");
			int count = termExists.getCount();
			termExists.close();
			// A term that already exists, of any kind, leaves the table unchanged.
			if (count == 0) {
					Cursor terms = db.query("Search", new String[] {
							"_id" }, "MostSearched"+"=?",
							new String[] { Integer.toString(MostSearched) }, null, null, "_id" + " ASC");
					count = terms.getCount();
					terms.moveToFirst();
					// drop the oldest entries so that at most 999 of this kind remain
					while (count > 999) {
						// Example: with 1001 rows of this kind, the two rows with the lowest _id
						// are deleted, which leaves 999 before the new term is inserted.
						count--;
						db.delete("Search",
								"_id"
										+ "="
										+ Integer.toString(terms
												.getInt(0)), null);
						terms.moveToNext();	
					}				
					terms.close();
					
					ContentValues values = new ContentValues();
					values.put("Term", Term);
					values.put("MostSearched", MostSearched);
					db.insert("Search", null, values);	
			}
		}
	}

	/**
	 * Prefix match through LIKE, so % and _ in the input act as wildcards. Returns null when
	 * another thread holds the lock, so callers must handle null.
	 */
	public Cursor getTerms(String startWith) {
		
		// db is null only before any method of this instance has opened the database.
		if(db==null || !db.isDbLockedByOtherThreads()){
			db = getReadableDatabase();
			// _id is selected because a cursor adapter needs that column; rows come sorted by
			// Term.
			final Cursor ret = db.query("Search", new String[] {
					"_id", "Term" }, "Term"+" LIKE ?",
					new String[] { startWith + "%" }, null, null, "Term"+" ASC");
			return ret;
		}
		return null;
	}
	
	public boolean deleteSearchHistory(){
		db = getWritableDatabase();
		// Returns true when at least one row of kind 0 was removed.
		return (db.delete("Search", "MostSearched"+"=0", null)>0)?true:false;
	}

	
}
