/*
 * Opens the album screen for a tapped grid cell, passing that item to a new
 * IHeartRadioAlbumFragment in the vfrag container.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class PodcastItemClickListener implements AdapterView.OnItemClickListener {
	
	PodcastItemClickListener(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		IHeartRadioAlbumFragment nextFrag = new IHeartRadioAlbumFragment();
		// The position indexes the adapter's current list, which one of the refresh tasks last set
		// from detailItems; each item is cast to TitledItem.
		nextFrag.setAlbum( (TitledItem)fragment.adapter.getItems().get( position ) );
		FragmentNavigator.replaceFragment( fragment.getActivity(), R.id.vfrag, nextFrag, true );
	}
}
