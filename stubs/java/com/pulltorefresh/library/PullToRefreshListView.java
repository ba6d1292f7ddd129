/*
 * Stand-in for the pull-to-refresh library (PullToRefreshListView): a ListView inside the
 * pull-to-refresh frame. The list's first row is the header that shows the pull state (no height
 * while hidden), so list positions are adapter positions plus one.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final TextView headerText;

    public PullToRefreshListView(Context context) {
        super(context, new ListView(context));
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getRefreshableView().addHeaderView(header, null, false);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // the header row has no height while hidden, so the first content row at the top is enough
        return list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected void setHeaderText(CharSequence text) {
        headerText.setText(text);
        headerText.setVisibility(text == null ? GONE : VISIBLE);
    }

    /** A change of the adapter's data ends the "Loading…" shown after a pull. */
    public void setAdapter(ListAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (!isPulling()) {
                    setHeaderText(null);
                }
            }
        });
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
