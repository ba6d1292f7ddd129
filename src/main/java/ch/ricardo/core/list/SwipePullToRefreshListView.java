/*
 * A pull-to-refresh list that loads search results page by page and lets the user swipe a single
 * row to flip its ViewFlipper. The constructor wires everything and starts page 1 at once. Pulling
 * down calls onRefreshData to clear and reload, and scrolling near the end calls onEnd for the
 * next page; both feed the shared result callback, which appends rows and stops paging once a page
 * comes back empty or null. Touches pass first through a GestureDetector that turns horizontal
 * drags or flings into onSwipe, and the handled flag it sets also blocks the item click for that
 * touch.
 */
package ch.ricardo.core.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ch.ricardo.core.thread.ApiExec;
import ch.ricardo.core.thread.ResutListResponse;
import ch.ricardo.core.thread.SearchListTask;
import ch.ricardo.core.util.LOG;
import ch.sollatra.core.R;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SwipePullToRefreshListView<T> extends PullToRefreshListView {
	private SearchListTask<T> searchTask;
	protected ApiExec searchApi;

	private Context context;
	private GestureDetector detectror;
	private SlidingViewAdapter<T> adapter;
	private int currentPage=1;
	private boolean isNoResult=false;
	private boolean handled;
	private Runnable onLoadingFinishResultResponse;
	private boolean singlePage=false;
	
	
	
	/**
	 * A null page clears the list, while an empty one leaves it as is; both set isNoResult, so
	 * onEnd requests no more pages until onRefreshData resets it. The finish callback runs only
	 * while currentPage is 1.
	 */
	ResutListResponse<T> result = new ResutListResponse<T>() {
		@Override
		public void onResult(List<T> result, int pageNum) {
			if (result==null) {
				LOG.d("END", "result null","pagenum",pageNum);
				adapter.getItems().clear();
			}else{
				LOG.d("END", "result size "+result.size(),"pagenum",pageNum);
				adapter.getItems().addAll(result);
			}
			if (result==null || result.isEmpty() ) {
				isNoResult=true;
				 removeLoadinFooter();
			}
			adapter.notifyDataSetChanged();
			if(onLoadingFinishResultResponse!=null && currentPage==1){
				onLoadingFinishResultResponse.run();
			}
			
		}
	};
	
	
	 AbsListView.OnScrollListener listener= new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: firstVisibleItem 12, visibleItemCount 8 and totalItemCount 24 give 25 >=
			// 24, so the next page is requested; this runs on every scroll event, and onEnd
			// filters the repeats.
			if (firstVisibleItem > 1) {
				if (firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
					onEnd(currentPage);
					LOG.d("END",  currentPage);
				}
			}
			int first=getRefreshableView().getFirstVisiblePosition();
			int last=getRefreshableView().getLastVisiblePosition();
			// Flipper keys are list positions minus one, so they are compared against first-1 to
			// last-1; with rows 10 to 18 visible, keys 9 to 17 stay open and any other open
			// flipper is closed.
			if(prevFlipper !=-1 && (prevFlipper <first-1 || prevFlipper>last-1)){
				hideCurrentFlipper(-2);
				prevFlipper=-1;
			}
		}
	};

	GestureDetector.OnGestureListener gesture = new GestureDetector.OnGestureListener() {

		public boolean onDown(MotionEvent e) {
			handled = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			LOG.d("onScroll", Math.abs(e1.getX() - e2.getX()), distanceX,
					distanceY);
			// e1 is the down event, so the X test uses total travel, while distanceX and distanceY
			// are only the step since the last event. From x 100 to 300 with a step of 12 by 3,
			// 200 > 150 and 4 > 3, so a left-to-right swipe fires, and only once per touch.
			if (!handled && Math.abs(e1.getX() - e2.getX()) > 150
					&& (Math.abs(distanceX) / 3) > Math.abs(distanceY)) {
				doSwipe(e1, (e2.getX() - e1.getX()) > 0);
			} else {
				return false;
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			LOG.d("FLING", velocityX, velocityY);
			// A fling counts only when it is clearly horizontal and faster than 1000 in X; handled
			// keeps it from swiping again after onScroll already did.
			if ((Math.abs(velocityX) / 2) > Math.abs(velocityY) && Math.abs(velocityX)>1000) {
				if (!handled) {
					doSwipe(e1, (e2.getX() - e1.getX()) > 0);
				}
			} else {
				return false;
			}

			return true;
		}

		private void doSwipe(MotionEvent e, boolean isLeftToRight) {
			int pos = getRefreshableView().pointToPosition((int) e.getX(),
					(int) e.getY());
			onSwipe(pos, null, isLeftToRight);
			handled = true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Setting handled after a long press keeps the wrapped item click from firing when the
			// finger lifts.
			handled = true;
		}
	};
	int prevFlipper=-1;
	private Handler handler = new Handler();
	private Animation animFlipInForeward;
	private Animation animFlipOutForeward;
	private Animation animFlipInBackward;
	private Animation animFlipOutBackward;
	
	public SwipePullToRefreshListView(Context context,  SearchListTask<T> searchTask,SlidingViewAdapter<T> adapter) {
		super(context);
		this.context = context;
		this.searchTask = searchTask;
		this.adapter=adapter;
		searchApi=new ApiExec(context);
		detectror = new GestureDetector(context, gesture);
		 getRefreshableView().setCacheColorHint(0);
		 getRefreshableView().setScrollingCacheEnabled(false);
		 getRefreshableView().setDrawingCacheBackgroundColor(0);
		// choose the slide animation
		this.animFlipInForeward = AnimationUtils.loadAnimation(context, R.anim.flipinnext);
		this.animFlipOutForeward = AnimationUtils.loadAnimation(context, R.anim.flipoutnext);
		this.animFlipInBackward = AnimationUtils.loadAnimation(context, R.anim.flipinprevious);
		this.animFlipOutBackward = AnimationUtils.loadAnimation(context, R.anim.flipoutprevious);
		 setOnScrollListener(listener);
		 setLongClickable(true);
		 setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
			setOnRefreshListener(new OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					onRefreshData();
				}
			});
			setShowIndicator(false);
			setShowViewWhileRefreshing(false);
			footerView = new TextView(context);
			footerView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			footerView.setText(R.string.search_result_loading);
			footerView.setTextColor(Color.DKGRAY);
			footerView.setPadding(50, 30, 50, 30);
			
			getRefreshableView().setSelector(new StateListDrawable());
			setAdapter(adapter);
			onRefreshData();
	}
	
	
	public void setOnLoadingFinishResultResponse(Runnable onLoadingFinishResultResponse) {
		this.onLoadingFinishResultResponse = onLoadingFinishResultResponse;
	}


	public void onRefreshData() {
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
		removeLoadinFooter();
		currentPage=1;
		isNoResult=false;
		searchApi.runTask(searchTask, currentPage, result, false);
	}
	
	private void onEnd(int page) {
		if(singlePage)
			return;
		// Runs only when searchApi.inFinished() returns true and no empty page has been seen;
		// currentPage advances only here, just before the request.
		if (searchApi.inFinished() && !isNoResult) {
			addLoadignFooter();
			currentPage=page+1;
			searchApi.runSingleTask(searchTask, currentPage, result);
		}
	}
	
	private TextView footerView;
	
	public void addLoadignFooter() {
		// Removing first keeps the footer from being added twice when several pages are requested
		// in a row.
		removeLoadinFooter();
		getRefreshableView().addFooterView(footerView);
	}
	
	public void removeLoadinFooter() {
		getRefreshableView().removeFooterView(footerView);
	}
	
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 Log.d("TEST", "event");
	        // When the detector consumes an event the list never sees it, so ordinary scrolling
	        // and clicks depend on the gesture listener returning false.
	        if (detectror.onTouchEvent(ev))
	            return true;
	        return super.dispatchTouchEvent(ev);
	    }

	@Override
	public void setOnItemClickListener(
			final AdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!handled) {
					listener.onItemClick(parent, view, position, id);
				}
				
			}

		});
	}
	public void hideSwipeMenu() {
		hideCurrentFlipper(-2);
	}
	private void hideCurrentFlipper(int possition) {
		// Nothing happens if no flipper is open or the same row is swiped again; callers pass -2
		// so the check does not match an ordinary row key.
		if(possition==prevFlipper || prevFlipper==-1){
			return;
		}
		final ViewFlipper prev = adapter.getFlippers().get(prevFlipper);
		if (prev!=null) {
			adapter.getCount();
		}
		if(prev!=null){
			// Animations are cleared so the row snaps back to child 0, and selected and pressed
			// are cleared 50 ms later on the UI handler.
			prev.setInAnimation(null);
			prev.setOutAnimation(null);
			prev.setDisplayedChild(0);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					prev.setSelected(false);
					prev.setPressed(false);
					
				}
			}, 50);
		}
	}
	public void onSwipe(int possition,View v, boolean next){
		// The list position is shifted down by one to form the flipper key, so position 3 uses key
		// 2. The previous flipper is closed before prevFlipper moves, and when no flipper exists
		// for the key only that close happens.
		possition=possition-1;
		hideCurrentFlipper( possition);
		prevFlipper=possition;
		final ViewFlipper  flipper = adapter.getFlippers().get(possition);
		
		if(flipper==null)
			return;
		if (next) {
			flipper.setInAnimation(animFlipInForeward);
			flipper.setOutAnimation(animFlipOutForeward);
			flipper.showNext();
		} else {
			flipper.setInAnimation(animFlipInBackward);
			flipper.setOutAnimation(animFlipOutBackward);
			flipper.showPrevious();
		}
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				flipper.setSelected(false);
				flipper.setPressed(false);
				
			}
		}, 100);
		
		
		// The transition already started keeps its animations; clearing them here means later
		// child changes on this flipper are not animated unless new animations are set.
		flipper.setInAnimation(null);
		flipper.setOutAnimation(null);
	}


	public boolean isSinglePage() {
		return singlePage;
	}


	public void setSinglePage(boolean singlePage) {
		this.singlePage = singlePage;
	}


	public int getCurrentPage() {
		return currentPage;
	}
}
