/*
 * Looks up a child view by id inside a parent and either sets its text, showing null as empty, or
 * makes it visible or gone, returning the found view so calls can be chained.
 */
package ch.ricardo.core.util;

import android.view.View;
import android.widget.TextView;

public class Views {

    public static TextView text(View v, int resId, String text) {
        TextView textView = (TextView) v.findViewById(resId);
        textView.setText(StringUtils.nullToEmpty(text));
        return textView;
    }

    public static View gone(View v, int resId) {
        View view = v.findViewById(resId);
        view.setVisibility(View.GONE);
        return view;
    }

    public static View visible(View v, int resId) {
        View view = v.findViewById(resId);
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
