package com.ixvono.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.R;
import com.ixvono.image.PageSource;
import com.ixvono.model.CommentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** refresh() loads page 1; reaching the list's end loads the next page while the server says more. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshPagingTest {

	/** Three pages of five rows, "more" on the first two; records what was asked. */
	static class FakeSource extends PageSource {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void reset() {
			calls.add("reset");
		}

		@Override
		public CommentList fetchPage(int page) {
			calls.add("page" + page);
			CommentList list = new CommentList();
			for (int i = 1; i <= 5; i++)
				list.add(page + "-" + i);
			list.setMore(page < 3);
			return list;
		}
	}

	static class RowAdapter extends ItemListAdapter {
		RowAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(getContext());
			view.setText((String) getItem(position));
			return view;
		}
	}

	@Test
	public void refreshThenLoadsPagesUntilNoMore() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_common_list);
		PullToRefreshAbsListView view = (PullToRefreshAbsListView) activity.findViewById(R.id.pull_refresh_view);
		FakeSource source = new FakeSource();
		RowAdapter adapter = new RowAdapter(activity);
		view.bindAdapter(adapter, source);

		for (int round = 0; round < 2; round++) {
			view.refresh();
			View header = view.getChildAt(0);
			assertEquals(View.VISIBLE, header.getVisibility());
			idle(2000);
			assertEquals(View.GONE, header.getVisibility());
			assertEquals(15, adapter.getCount());
			assertEquals("1-1", adapter.getItem(0));
			assertEquals("3-5", adapter.getItem(14));
		}
		assertEquals("[reset, page1, page2, page3, reset, page1, page2, page3]", source.calls.toString());
	}

	private static void idle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}
}
