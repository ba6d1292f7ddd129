/*
 * Adapter for inbox messages that inflates inbox_line rows and caches their four TextViews in an
 * InboxViewHolder kept in the row's tag. Rows show sender name, subject, formatted date and
 * auction number. This adapter has no paging.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.InboxMessage;

import java.util.List;

public final class EndlessInboxAdapter extends ArrayAdapter<InboxMessage>
{
	private Context context;
	/**
	 * Same list passed to the superclass; getView reads rows from it directly.
	 */
	private List<InboxMessage> item;
	public EndlessInboxAdapter(Context context, List<InboxMessage> item) {
		super(context, R.layout.inbox_line, item);
		this.context = context;
		this.item = item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		InboxViewHolder holder;
		// Lookups are done only for newly inflated rows; recycled rows reuse the cached holder.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.inbox_line, null);
			holder = new InboxViewHolder();
			holder.nick = (TextView)v.findViewById(R.id.InboxLineNick);
			holder.subject = (TextView)v.findViewById(R.id.InboxLineSubject);
			holder.date = (TextView)v.findViewById(R.id.InboxLineDate);
			holder.articleNr = (TextView)v.findViewById(R.id.InboxLineArticleNr);
			v.setTag(holder);
		}
		else
		{
			holder = (InboxViewHolder)v.getTag();
		}
		
		InboxMessage i = item.get(position);
		
		// A null entry leaves the recycled row's previous text unchanged.
		if (i != null) {
			// Auction number 0 means the message is not tied to an auction and shows blank.
			if (i.AuctionNr == 0)
				holder.articleNr.setText("");
			else
				holder.articleNr.setText(Integer.toString(i.AuctionNr));
			holder.date.setText(Format.date(i.Date));
			holder.nick.setText(i.MailFromName);
			holder.subject.setText(i.Subject);
		}
		return v;
	}
}
