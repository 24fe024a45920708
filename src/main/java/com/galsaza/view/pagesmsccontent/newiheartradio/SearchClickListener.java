/*
 * Opens the search dialog from the clicked view. If a non-empty query exists, it also runs that
 * query in the dialog, so the dialog starts with the last search.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final IHeartRadioSearchFragment fragment;

	SearchClickListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchDialog.open(v);

		if (fragment.currentQuery != null
				&& fragment.currentQuery.length() > 0) {
			fragment.searchDialog
					.search(fragment.currentQuery);
		}
	}
}
