/*
 * Stand-in for the pull-to-refresh library (PullToRefreshBase): a frame around a scrolling view.
 * Dragging the view down from its top by more than the pull distance and letting go calls the
 * refresh listener. The subclass says when its view is at the top and shows the pull state.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE_DP = 60;

    private final T refreshableView;
    private final int pullDistance;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private boolean showViewWhileRefreshing = true;
    private boolean showIndicator = true;
    /** Where the pull started, or NaN while the view is not at its top. */
    private float pullStartY = Float.NaN;
    private boolean pulling;

    protected PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the view shows its first content at its top, so a drag down is a pull. */
    protected abstract boolean isReadyForPull();

    /** Shows the text in the header of the view; null hides the header. */
    protected abstract void setHeaderText(CharSequence text);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Whether the header says "Loading…" after a pull, until the view's content changes. */
    public void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    /** Whether the header tells the user to pull and when to let go while pulling. */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    protected boolean isPulling() {
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (!isReadyForPull()) {
                pullStartY = Float.NaN;
            } else if (Float.isNaN(pullStartY)) {
                pullStartY = event.getY();
            } else if (event.getY() - pullStartY > touchSlop) {
                pulling = true;
            }
            break;
        default:
            pullStartY = Float.NaN;
            pulling = false;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        boolean farEnough = event.getY() - pullStartY >= pullDistance;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            setHeaderText(showIndicator ? (farEnough ? "Release to refresh" : "Pull to refresh") : null);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            pullStartY = Float.NaN;
            boolean refresh = farEnough && event.getActionMasked() == MotionEvent.ACTION_UP;
            setHeaderText(refresh && showViewWhileRefreshing ? "Loading…" : null);
            if (refresh && onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
            break;
        default:
            break;
        }
        return true;
    }
}
