package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.iheart.StationListListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Listener that fills artistResults and shows them in adapter mode 1.
 */
final class ArtistsResultCallback implements StationListListener {
    final IHeartRadioSearchFragment fragment;

    ArtistsResultCallback(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFailure() {
		// On failure, the hint depends on earlier artistResults. The toast and adapter update follow
		// later on the handler.
		this.fragment.clearLoadingData();
		this.fragment.artistsLoaded = false;
		this.fragment.endSearching();
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		this.fragment.listView.setVisibility(View.VISIBLE);
		this.fragment.searchMessage.setVisibility(View.GONE);
		if ((this.fragment.artistResults != null) && (this.fragment.artistResults.size() > 0)) {
			this.fragment.emptyHint.setVisibility(View.GONE);
		} else {
			String str = String.format(this.fragment.noResultText,
					new Object[] { "'" + this.fragment.currentQuery + "'" });
			this.fragment.emptyHint.setText(str);
			this.fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		if (this.fragment.handler != null)
			this.fragment.handler.post(new ShowArtistsAfterErrorTask(this));
	}

    @Override
	public final void onResults(List<BaseItem> items) {
		this.fragment.clearLoadingData();
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		this.fragment.endSearching();
		if ((items == null) || (items.size() == 0)) {
			this.fragment.artistsLoaded = false;
		} else {
			// artistResults must be non-null. Nothing here clears it, so repeated results append,
			// repeats included.
			this.fragment.artistResults.addAll(items);
			this.fragment.artistsLoaded = true;
		}
		// Without a handler the list still grows but is never shown.
		if (this.fragment.handler != null)
			this.fragment.handler.post(new ShowArtistsTask(this));
	}
}
