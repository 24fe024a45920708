/*
 * Receives the answer to a genre detail request. Results toggle the empty view by whether any
 * items came back, keep a non-null list in detailItems and post a task that shows the list and
 * hides the dialog. A failure hides the dialog, shows the empty view and clears the old items
 * before posting a grid refresh.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StationListListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

final class PodcastDetailCallback implements StationListListener {
	
	PodcastDetailCallback(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void onFailure() {
		WAApplication.app.showProgressDialog( fragment.getActivity(), false, null );
		
		fragment.showEmptyView( true );
		
        if( fragment.handler != null ) {
        	if( fragment.detailItems != null ) {
				fragment.detailItems.clear();
        	}
        	fragment.handler.post( new RefreshPodcastListTask( this ) );
        }
	}
	
    @Override
    public void onResults( List<BaseItem> items ) {
    	if( items != null && items.size() > 0 ) {
    		fragment.showEmptyView( false );
    	} else {
			fragment.showEmptyView( true );
    	}
    	
		if( items != null ) {
			fragment.detailItems = items;
		}

        if( fragment.handler != null ) {
        	fragment.handler.post( new RefreshAndHideLoadingTask( this ) );
        }
    }
}
