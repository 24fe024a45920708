package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * Receives the genre list requested in onActivityCreated. A loaded list hides the progress dialog
 * and posts ApplyPodcastListTask, which picks the first genre shown. An error hides the dialog and
 * shows a load-failure toast and the empty view. It then posts ClearPodcastListTask to hide the
 * combo and empty the grid.
 */
final class PodcastListCallback implements StationsCallback {
	
	PodcastListCallback(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void onSuccess( Object result ) {

	}
	
	@Override
	public void onError( Throwable error ) {
    	WAApplication.app.showProgressDialog( fragment.getActivity(), false, null );
    	
        String message = WAApplication.app.getString( R.string.iheart_radio_loadfail );
        WAApplication.app.showToast( fragment.getActivity(), message );
    	
        fragment.showEmptyView( true );
        
    	if( fragment.handler != null ) {
        	fragment.handler.post( new ClearPodcastListTask( this ) );
        }
	}
	
	@Override
	public void onStationsLoaded( List<ClientStats> list ) {
		WAApplication.app.showProgressDialog( fragment.getActivity(), false, null );
		if( fragment.handler != null ) {
        	fragment.handler.post( new ApplyPodcastListTask( this, list ) );
        }
	}
}
