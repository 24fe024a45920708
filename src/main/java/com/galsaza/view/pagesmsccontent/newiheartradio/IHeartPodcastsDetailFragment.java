/*
 * Shows iHeart podcast genres in a combo header and the podcasts of the chosen genre in a
 * pull-to-refresh grid. onCreateView inflates the layout once and runs initViews, setListeners and
 * setupSpacing; onActivityCreated then uses a list given through setPodcasts or asks for genres
 * through PodcastListCallback. Each genre choice goes through loadPodcastDetail, whose
 * PodcastDetailCallback fills detailItems. Callbacks update the combo and the adapter by posting
 * tasks to handler, and every request shows a progress dialog with a hide task posted 15 seconds
 * later.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRGridView;
import com.galsaza.view.pagesmsccontent.ImageLoadingListFragment;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.RadioItemAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.StationListListener;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.SourceTag;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.view.dlg.FilterPopupWindow;

import java.util.List;
import java.util.Observable;

public final class IHeartPodcastsDetailFragment extends ImageLoadingListFragment {
    
    /**
     * Bound to the looper of the thread that creates the fragment; callbacks post their view
     * updates here.
     */
    Handler handler = new Handler();
    
    private Button backButton = null, moreButton = null;
    PTRGridView pullGridView = null;
    private TextView titleView = null;
    
    TextView comboText = null;
    ImageView moreImage = null;
    RelativeLayout comboLayout = null, contentLayout = null;
    /**
     * Built on the first combo click and then reused, so its options stay the podcasts list of
     * that moment. onDestroy dismisses it if it is open.
     */
    FilterPopupWindow comboPopup = null;
    
    /**
     * Genre list, set by setPodcasts before onActivityCreated or by ApplyPodcastListTask after the
     * genre request.
     */
    List<ClientStats> podcasts = null;
    RadioItemAdapter adapter = null;
    
    private Resources resources = null;
    
    /**
     * Podcasts of the selected genre from the last non-null result; both refresh tasks copy it
     * into the adapter.
     */
    List<BaseItem> detailItems = null;
    
    /**
     * Position whose details were last requested, -1 before any request. Selecting that same
     * position again in the popup does nothing.
     */
    int selectedIndex = -1;
    
    StationsCallback listCallback = new PodcastListCallback( this );
    
    StationListListener detailCallback = new PodcastDetailCallback( this );
    
    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        
        // A list given through setPodcasts skips the genre request. The genre at position 3 (or the
        // last one of a shorter list) is preselected and selectedIndex becomes its position.
        if( podcasts != null && podcasts.size() > 0 ) {
        	int first = Math.min( 3, podcasts.size() - 1 );
        	comboText.setVisibility( View.VISIBLE );
        	moreImage.setVisibility( View.VISIBLE );
        	
        	comboText.setText( podcasts.get( first ).title );
            
        	if( podcasts.get( first ) != null ) {
        		loadPodcastDetail( podcasts.get( first ), first );
        	}
        } else {
        	// Without a list, the combo and arrow stay hidden until ApplyPodcastListTask shows
        	// them.
        	comboText.setVisibility( View.INVISIBLE );
        	moreImage.setVisibility( View.INVISIBLE );
        	
        	WAApplication.app.showProgressDialog(getActivity(), true, WAApplication.app.getResources().getString(R.string.pleasewait));
        	// Hide the loading indicator after 15 seconds at the latest
        	handler.postDelayed( new DelayedHideLoadingTask( this ), 15000L );
            this.showEmptyView( false );
        	
            IHeartApi.getPodcastGenres( listCallback );
        }
    }
    
    @Override
    public void initViews() {
        // Needs rootView to be inflated first. Each call makes a new adapter for the grid, so a
        // reused rootView starts with no items.
        resources = WAApplication.app.getResources();
    	
    	backButton = (Button) rootView.findViewById( R.id.vback );
    	titleView = (TextView) rootView.findViewById( R.id.vtitle );
        comboText = (TextView) rootView.findViewById( R.id.vtxt_combox );
        moreImage = (ImageView) rootView.findViewById( R.id.vim_more );
        moreButton = (Button) rootView.findViewById( R.id.vmore );
        moreButton.setVisibility( View.VISIBLE );
        moreButton.setBackgroundResource( R.drawable.select_icon_menu_search );
        comboLayout = (RelativeLayout) rootView.findViewById( R.id.vcombox_btn_layout );
        pullGridView = (PTRGridView) rootView.findViewById( R.id.vgrid );
        contentLayout = (RelativeLayout) rootView.findViewById( R.id.layout_content );
    	
    	titleView.setText( WAApplication.app.getResources().getString( R.string.sourcemanage_iheartunregistered_004 ).toUpperCase() );
    	View view = rootView;
    	String emptyText = WAApplication.app.getResources().getString( R.string.txt_msg_search_empty );
    	if( view != null ) {
    		View emptyView = view.findViewById( R.id.emtpy_textview );
    		if( emptyView != null ) {
    			TextView emptyTextView = (TextView) emptyView;
    			if( emptyText != null ) {
    				emptyTextView.setText( emptyText );
    			}
    		}
    	}
        
    	showEmptyView( false );
        adapter = new RadioItemAdapter( this.getActivity() );
        pullGridView.setAdapter( adapter );
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if( comboPopup != null && comboPopup.isShowing() ) {
        	FilterPopupWindow popup = comboPopup;
        	if( popup.isShowing() ) {
        		popup.dismiss();
        	}
        }
    }
    
    /**
     * Sets selectedIndex before the request, so a second pick of the same position is skipped even
     * while it is loading. The item must be a SourceTag. Its id is sent with the fixed arguments
     * "true" and "POPULARITY", and the answer arrives at detailCallback.
     */
    void loadPodcastDetail( ClientStats item, int position ) {
    	selectedIndex = position;
    	
    	WAApplication.app.showProgressDialog( this.getActivity(), true, WAApplication.app.getResources().getString( R.string.loading ) );
    	handler.postDelayed( new HideLoadingTask( this ), 15000L );
        showEmptyView( false );
        
        IHeartApi.getPodcastGenreDetails( ((SourceTag)item).id, "true", "POPULARITY", detailCallback );
    }
    
	/**
	 * Takes effect only if called before onActivityCreated, where the list replaces the genre
	 * request. The list is kept by reference.
	 */
	public void setPodcasts(List<ClientStats> podcasts) {
		this.podcasts = podcasts;
	}
    
    @Override
    public void setListeners() {
        super.setListeners();
        moreButton.setOnClickListener( new OpenFragmentClickListener( this ) );
        backButton.setOnClickListener( new BackClickListener( this ) );
        comboLayout.setOnClickListener( new ComboBoxClickListener( this ) );
        pullGridView.setOnItemClickListener( new PodcastItemClickListener( this ) );
    }
    
    @Override
    public void setupSpacing() {
		// Left and right padding and both gaps between cells use the px20 dimension; top and
		// bottom padding are zero.
		pullGridView.setPadding(
				(int)resources.getDimension( R.dimen.px20 ),
				0,
				(int)resources.getDimension( R.dimen.px20 ),
				0
			);
		pullGridView.getRefreshableView().setVerticalSpacing( (int)resources.getDimension( R.dimen.px20 ) );
		pullGridView.getRefreshableView().setHorizontalSpacing( (int)resources.getDimension( R.dimen.px20 ) );
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The view is inflated once and kept. A reused view is first detached from its old parent,
        // because adding a view that still has a parent throws.
        if( rootView == null ) {
        	rootView = inflater.inflate( R.layout.frag_niheartradio_podcasts_detail, null );
        } else if( rootView.getParent() != null ) {
            ( (ViewGroup)rootView.getParent() ).removeView( rootView );
        }
  
        initViews();
        setListeners();
        setupSpacing();
        return rootView;
    }
    
    
    @Override
	public void update( Observable observable, Object event ) {
		super.update( observable, event );
		// Only a TYPE_FRAGMENT_HIDE state event causes a grid redraw, and the redraw is posted
		// rather than run at once.
		if( event instanceof StateEvent ) {
			StateEvent stateEvent = (StateEvent)event;
			if( stateEvent.getType() == StateEventType.TYPE_FRAGMENT_HIDE ) {
				handler.post( new NotifyAdapterTask( this ) );
			}
		}
	}
}
