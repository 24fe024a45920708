/*
 * Handler task posted by TalkResultCallback.onResults that renders the talk tab. With an adapter,
 * it reveals the tab strip, sets the no-result hint from the query and binds talkResults in mode
 * 3.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.app.WAApplication;

import java.util.List;

/**
 * Shows talkResults in mode 3 and sets the no-result hint to match.
 */
final class ShowTalkTask implements Runnable {
    final TalkResultCallback callback;

    ShowTalkTask(TalkResultCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		SearchResultAdapter adapter = this.callback.fragment
				.getResultsAdapter();
		List results;
		// Without an adapter, only the loading indicator is hidden. The hint and tabs keep their
		// state.
		if (adapter == null) {
			WAApplication.dialogHelper.showProgressDialog(
					this.callback.fragment.getActivity(), false, null);
		} else {
			results = this.callback.fragment.talkResults;
			// Tabs are made visible before the hint is decided, the reverse of ShowSongsTask's
			// order.
			this.callback.fragment.tabsView.setVisibility(View.VISIBLE);
			// A non-empty list hides the hint; an empty or null one shows the query in it.
			if ((results != null) && (results.size() > 0)) {
				this.callback.fragment.emptyHint.setVisibility(View.GONE);
			} else {
				// For a query of news, the argument is 'news' with its quotes; a null query is
				// formatted as 'null'.
				String str = String.format(
						this.callback.fragment.noResultText,
						new Object[] { "'"
								+ this.callback.fragment.currentQuery + "'" });
				this.callback.fragment.emptyHint.setText(str);
				this.callback.fragment.emptyHint.setVisibility(View.VISIBLE);
			}

			// Mode 3 is paired with talkResults, the same as in ShowTalkAfterErrorTask.
			adapter.setMode(3);
			adapter.setItems(results);
			// One refresh after both setMode and setItems covers the new mode and items.
			adapter.notifyDataSetChanged();
		}
	}
}
