/*
 * Fills user comment rows from a list of UserComment, showing an icon for the rating, the rater's
 * nick, the comment, the date and whether the rater was seller or buyer. Rows are recycled through
 * a ViewHolder stored in each row's tag.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.Client.Utils.Format;
import com.evvator.QxlSoapWrapper.Types.UserComment;

import java.util.List;

public class UserCommentAdapter extends ArrayAdapter<UserComment> {
	/**
	 * The resource ids are passed to ArrayAdapter, but getView always inflates view_user_comment
	 * itself.
	 */
	public UserCommentAdapter(Context context, int resource,
			int textViewResourceId, List<UserComment> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// Inflating with a null parent means layout parameters on the XML root are not
			// applied.
			convertView = vi.inflate(R.layout.view_user_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final UserComment item = getItem(position);

		// A Rating of 1 shows the positive icon, 0 the neutral icon, and any other value,
		// including unexpected ones, the negative icon.
		if (item.Rating == 1) {
			holder.img.setImageResource(R.drawable.rating_positive);
		} else if (item.Rating == 0) {
			holder.img.setImageResource(R.drawable.rating_neutral);
		} else {
			holder.img.setImageResource(R.drawable.rating_negative);
		}

		// RaterNick must not be null, because it is trimmed; the nick view carries the rater's
		// customer number as its tag.
		holder.nick.setText(item.RaterNick.trim());
		holder.nick.setTag(item.RaterCustomerNr);

		holder.comment.setText(item.RaterComment);
		holder.date.setText(Format.date(item.RatingDate));
		// IsSeller picks a string resource id, which setText resolves to the localized label.
		holder.type.setText(item.IsSeller ? R.string.ViewUserCommentIsSeller : R.string.ViewUserCommentIsBuyer);

		return convertView;
	}

	private class ViewHolder {
		public View v;
		public TextView comment;
		public TextView date;
		public TextView type;
		public TextView nick;
		public ImageView img;

		public ViewHolder(View _v) {
			v = _v;
			// add the elements in a variable to find them later. 
			comment = (TextView)_v.findViewById(R.id.ViewUserComment);
			date = (TextView)_v.findViewById(R.id.ViewUserCommentDate);
			img = (ImageView) v.findViewById(R.id.ViewUserCommentImg);
			nick = (TextView) v.findViewById(R.id.ViewUserCommentNick);
			type = (TextView) v.findViewById(R.id.ViewUserCommentType);

		}
	}
}
