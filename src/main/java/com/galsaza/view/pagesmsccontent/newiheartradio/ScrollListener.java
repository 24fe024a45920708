/*
 * Switches between two tab bars as the result list scrolls. Only onScrollEnd changes anything.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.AbsListView;

import com.galsaza.adapter.ScrollStateListener;
import com.galsaza.adapter.SearchResultAdapter;

final class ScrollListener extends ScrollStateListener {
	final IHeartRadioSearchFragment fragment;

	ScrollListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(int state) {
		SearchResultAdapter adapter = fragment.getResultsAdapter();
		if (adapter == null) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int state) {
	}

	@Override
	public void onScrollEnd(int offset) {
		// A positive offset means the list has left the top. INVISIBLE keeps the space of
		// tabsView, while GONE frees the space of tabhostLayout at the top.
		if (offset > 0) {
			fragment.tabhostLayout.setVisibility(View.VISIBLE);
			fragment.tabsView.setVisibility(View.INVISIBLE);
		} else {
			fragment.tabhostLayout.setVisibility(View.GONE);
			fragment.tabsView.setVisibility(View.VISIBLE);
		}
	}
}
