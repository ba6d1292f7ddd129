/*
 * Holds the four text views of one inbox row.
 */
package com.evvator.Client.Views;

import android.widget.TextView;

public class InboxViewHolder
{
	public TextView articleNr;
	public TextView subject;
	public TextView nick;
	public TextView date;
}
