/*
 * Shows search terms in a list. Filtering runs DbTerms.getTerms with the typed text as a prefix,
 * and convertToString gives back the Term column, so choosing a row yields the term text.
 */
package com.evvator.Client.Sql;

import android.content.Context;
import android.database.Cursor;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

public class TermsCursorAdapter extends SimpleCursorAdapter {

    final DbTerms mSql;

    public TermsCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, DbTerms sql) {
        super(context, layout, c, from, to);
        mSql = sql;
        setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // A null constraint gives a null cursor; getTerms can also return null while
                // another thread holds the lock.
                return (constraint!=null)?mSql.getTerms(constraint.toString()):null;
            }
        });
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Relies on the cursor carrying a Term column, which the projection in getTerms supplies;
        // getColumnIndex returns -1 when that column is absent.
        return cursor.getString(cursor.getColumnIndex("Term"));
    }
}
