/*
 * Handler task that renders the mood search tab from the fragment's moodResults. It reveals the
 * tab strip and sets the no-result hint from the query when the list is empty or null. It then
 * switches the shared results adapter to mode 4 and rebinds it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Runs on the handler after mood results arrive: shows the tabs, toggles the empty hint and binds
 * moodResults to the adapter.
 */
final class ShowMoodsTask implements Runnable {
	final DataLoadCallback callback;

	ShowMoodsTask(DataLoadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		String emptyText = null;
		SearchResultAdapter adapter = callback.fragment.getResultsAdapter();
		// With no adapter, only the dialog helper call happens and the list is left untouched.
		if (adapter == null) {
			WAApplication.dialogHelper.showProgressDialog(callback.fragment.getActivity(),
					false, null);
			return;
		}

		List<BaseItem> results = callback.fragment.moodResults;
		callback.fragment.tabsView.setVisibility(View.VISIBLE);
		if ((results != null) && (results.size() > 0))
			callback.fragment.emptyHint.setVisibility(View.GONE);
		else {
			// For a query of rock, the text 'rock' with its quotes is formatted into noResultText,
			// and a null query becomes 'null'.
			emptyText = String.format(callback.fragment.noResultText, ("'"
					+ callback.fragment.currentQuery + "'"));
			callback.fragment.emptyHint.setText(emptyText);
			callback.fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		// ShowErrorRunnable uses the same mode 4 for the mood list.
		adapter.setMode(4);
		adapter.setItems(results);
		// Called after both setMode and setItems, so one refresh covers the new mode and items.
		adapter.notifyDataSetChanged();
	}
}
