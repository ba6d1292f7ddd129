/*
 * Supplies autocomplete suggestions from the local terms table. runQueryOnBackgroundThread turns
 * typed text into a prefix query. newView, bindView and convertToString all read the TERM column
 * from the resulting cursor rows. A FilterQueryProvider set on the adapter takes precedence over
 * the built-in query.
 */
package com.evvator.Client.Sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.TextView;

public class TermsListAdapter extends CursorAdapter implements Filterable {
	
	DbTerms sql;
	
	public TermsListAdapter(Context context, Cursor c) {
		 super(context, c);

		 // Created once per adapter; its readable database is requested again on each background
		 // query.
		 sql = new DbTerms(context);
	 }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		TextView view = (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		// CursorAdapter follows newView with bindView, so the text is set again there for the same
		// row.
		view.setText(cursor.getString(cursor.getColumnIndex(TermsTable.TERM)));
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndex(TermsTable.TERM)));
	}

	@Override
	public String convertToString(Cursor cursor) {
		// Gives the text placed in the input field when a suggestion is chosen.
		return cursor.getString(cursor.getColumnIndex(TermsTable.TERM));
	}
	
	@Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // When a provider has been set, its cursor is returned and the local database is not
        // touched.
        FilterQueryProvider filter = getFilterQueryProvider();
        if (filter != null) {
            return filter.runQuery(constraint);
        }
        
        SQLiteDatabase db = sql.getReadableDatabase();

        // Returns distinct rows whose term starts with the typed text, in ascending order; typing
        // "car" binds "car%", so "carpet" matches but "scar" does not. _ID is selected because
        // CursorAdapter needs an _id column.
        Cursor cursor = db.query(true,
        		TermsTable.TABLENAME,
        		new String[] {
        			BaseColumns._ID,
        			TermsTable.TERM,
        		},
                TermsTable.TERM + " LIKE ?",
                new String[] {constraint.toString()+"%"},
                null,
                null,
                TermsTable.TERM + " ASC",
                null);
        
           
        return cursor;
    }

}
