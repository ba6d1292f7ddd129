/*
 * Drives SwipePullToRefreshListView with a page callback that runs a simple search, three hits a
 * page, for searchText. Scrolling to the end appends pages until one comes back empty and the
 * footer goes. A downward drag from the top reloads page one. A horizontal drag flips the row's
 * ViewFlipper. searchText is volatile so that the callback sees the test's change on whatever
 * thread it runs.
 */
package ch.ricardo.core.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ch.ricardo.core.apiv2.ApiV2;
import ch.ricardo.core.apiv2.model.SimpleSearchParameters;
import ch.ricardo.core.apiv2.model.SmallArticle;

import com.evvator.Client.Screens;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SwipePullToRefreshListViewTest {

	/** A caller's rows: a flipper with the hit's title, and a swipe away its buy-now price. */
	static class HitAdapter extends SlidingViewAdapter<SmallArticle> {
		/**
		 * simple_list_item_2 gives each row a ViewGroup that initView adds its flipper to.
		 */
		HitAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_2);
		}

		@Override
		public void initView(View row, SmallArticle hit, int position) {
			// Row views are reused. The flipper is built once per view and found again by its tag,
			// and only its two texts are set for the new hit.
			ViewFlipper flipper = row.findViewWithTag("flipper");
			if (flipper == null) {
				flipper = new ViewFlipper(context);
				flipper.setTag("flipper");
				flipper.addView(new TextView(context));
				flipper.addView(new TextView(context));
				((ViewGroup) row).addView(flipper);
			}
			((TextView) flipper.getChildAt(0)).setText(hit.getArticleTitle());
			((TextView) flipper.getChildAt(1)).setText("Buy now " + hit.getBuyNowPrice());
			// Stores the flipper under the hit's position so that a test can read it back after a
			// swipe.
			getFlippers().put(position, flipper);
		}
	}

	private HitAdapter adapter;
	private SwipePullToRefreshListView<SmallArticle> list;
	private ListView rows;
	private volatile String searchText = "";

	/** The open auctions that match searchText, three a page, in a list about one row high. */
	@Before
	public void searchThreeAPage() throws Exception {
		Server.reset();
		ApiV2 api = ApiV2.getInstacne();
		api.partnershipCredential("partner", "partner123");
		api.anonimouse();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new HitAdapter(activity);
		// The list passes the page number and gets that page's hits back. An empty list stops
		// further loading.
		list = new SwipePullToRefreshListView<>(activity, page -> {
			SimpleSearchParameters search = SimpleSearchParameters.TEST(searchText);
			search.setPageNumber(page);
			search.setPageSize(3);
			return api.getSearchService().simpleSearch(search).getList();
		}, adapter);
		// At 100 pixels high, about one row, the first page of three already overflows, so
		// scrolling to the end reaches the footer.
		activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		rows = list.getRefreshableView();
		// The first page loads on its own, with searchText still empty. Waiting for three rows
		// keeps a test from starting mid-load.
		Screens.waitFor(() -> adapter.getCount() == 3);
	}

	private void scrollToEnd() {
		// Selecting the last row, footer included, moves the list to its end. Idling the main
		// looper lets the list react to the scroll.
		rows.setSelection(rows.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends down, two moves and up, ten milliseconds apart, to the whole list, so that both the
	 * pull and the swipe handling receive them.
	 */
	private void drag(float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilAnEmptyOne() {
		searchText = "record no. 2"; // seven records: 2 and 20 to 25
		// A drag of 290 pixels straight down from the top pulls to refresh, reloading page one for
		// the new words.
		drag(10, 10, 10, 300);
		Screens.waitFor(() -> adapter.getCount() == 3 && adapter.getItem(0).getArticleTitle().startsWith("Vinyl record no. 2"));
		scrollToEnd();
		// Seven hits at three a page: the rows grow from 3 to 6, then to 7.
		Screens.waitFor(() -> adapter.getCount() == 6);
		scrollToEnd();
		Screens.waitFor(() -> adapter.getCount() == 7);
		scrollToEnd();
		// The fourth page comes back empty, so the footer is removed.
		Screens.waitFor(() -> rows.getFooterViewsCount() == 0);
		scrollToEnd();
		Screens.settle();
		assertEquals(7, adapter.getCount());
		// Seven distinct titles show that no page was appended twice.
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(adapter.getItem(i).getArticleTitle());
		assertEquals(7, titles.size());
	}

	@Test
	public void pullingReloadsPageOneAndASwipeFlipsTheRow() {
		searchText = "guitar";
		drag(20, 10, 20, 90);
		Screens.waitFor(() -> adapter.getCount() == 1);
		assertEquals("Acoustic guitar", adapter.getItem(0).getArticleTitle());
		ViewFlipper first = adapter.getFlippers().get(0);
		// Child 1 of the ListView is the row whose flipper was stored under position 0. Five
		// pixels under its top puts the swipe inside it.
		float y = rows.getChildAt(1).getTop() + 5;
		// A drag from x 20 to 300 at one height is a horizontal swipe. The flipper moves to its
		// second child, the buy-now price.
		drag(20, y, 300, y);
		assertEquals(1, first.getDisplayedChild());
	}
}
