/*
 * Shows custom radio genres and their stations in a pull-to-refresh grid, and lets the user play,
 * share, add or remove an artist station. onCreateView builds the views, then onActivityCreated
 * either loads the first genre passed through setItems or requests the genre list; both paths show
 * a progress dialog with a delayed hide task posted on the fragment's handler. Replies arrive
 * through listener objects that hold the fragment and call the static helpers here. Favorites are
 * read from FavoritesCache for the current user, and station descriptions are kept in
 * SearchResultCache under each station's primary id.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRGridView;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.CustomRadioDetailAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.ShareInfo;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.station.StationItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.NamedListCallback;
import com.galsaza.iheart.StationListListener;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.SearchResultCache;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.dlg.FilterPopupWindow;
import com.galsaza.view.dlg.LoadingDialog;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.share.ShareHelper;

import java.util.List;
import java.util.Observable;

public final class CustomRadioDetailFragment extends BaseFragment {
	
	/**
	 * Static, so every instance shares one counter: loadList resets it to zero, and
	 * loadStationDescriptions adds one per cached description and hides the progress dialog once
	 * it reaches the number of radio items.
	 */
	static int loadedCount = 0;

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the fragment; every timeout and rebind task goes through it.
	 */
	Handler handler = new Handler();

    public CustomRadioDetailFragment() {
    }

    private Button backButton = null;
    PTRGridView gridView = null;
    private Button moreButton = null;
    private TextView titleText = null;
    TextView comboxText = null;
    ImageView moreImage = null;
    RelativeLayout comboxLayout = null;
    RelativeLayout contentLayout = null;
    private LoadingDialog loadingDialog = null;
    FilterPopupWindow popupDialog = null;
    /**
     * Genres handed in through setItems; when there are any, the first one's title labels the
     * filter box and its id picks the genre to load.
     */
    List<ClientStats> items = null;
    
    CustomRadioDetailAdapter adapter = null;
    
    /**
     * Stations of the loaded genre; loadStationDescriptions casts every element to StationItem, so
     * each entry must be one.
     */
    List<BaseItem> radioItems = null;
    
    Resources resources = null;
    
    /**
     * Runs after onCreateView, so the views and resources set by initView are ready. With genres
     * supplied, the first is shown and loaded at once. Without them the filter box is hidden and
     * the genre list is requested, and the progress dialog is hidden after 15 seconds even if no
     * reply comes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		
    	if (items != null && items.size() > 0) {
    		comboxText.setVisibility(View.VISIBLE);
            comboxText.setText(items.get(0).title);
            moreImage.setVisibility(View.VISIBLE);
            loadList(items.get(0).id, 0);
		} else {
			comboxText.setVisibility(View.INVISIBLE);
	        moreImage.setVisibility(View.INVISIBLE);
	        WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.pleasewait));
			handler.postDelayed(new HideProgressRunnable(this), 15000);
			showEmptyView(false);
			IHeartApi.getCustomRadioGenres(loadCallback);
		}
	}
    
    int selectedIndex = -1;
    
    /**
     * The first argument is the id sent to getCustomRadioGenreDetails, and the second is the
     * position stored in selectedIndex. The description counter restarts at zero so the previous
     * genre's count cannot end the new progress early. A 20 second hide task covers a reply that
     * never arrives.
     */
    private void loadList(String version, int position) {
        selectedIndex = position;

		loadedCount = 0;
        WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.loading));
        handler.postDelayed(new HideRadioListLoadingRunnable(this), 20000);
        showEmptyView(false);
        
        IHeartApi.getCustomRadioGenreDetails(version, playCallback);
    }
    
    /**
     * Reply handler for createCustomRadio when a station is added; deleteHandler is the same class
     * built with true.
     */
    private TextResponseHandler addListener = new CustomRadioFavoriteHandler(this, false);

    /**
     * Used by deleteFavorite; removeListener is built the same way but is the one used by
     * removeFromMyStations and removeFavorite.
     */
    StatusListener deleteListener = new CustomRadioFavoriteListener(this, R.string.ihr_delfavorite_success, R.string.ihr_delfavorite_fail);
    
    TextResponseHandler deleteHandler = new CustomRadioFavoriteHandler(this, true);

    StatusListener removeListener = new CustomRadioFavoriteListener(this, R.string.ihr_delfavorite_success, R.string.ihr_delfavorite_fail);

    /**
     * Looks up every view from rootView, so it must run before bindEvents and initLayout, which
     * use the buttons, grid and resources set here. It also sets the search-empty message, hides
     * the empty view and attaches a fresh adapter with a PlaylistLoadCallback listener.
     */
    @Override
    public void initView() {
    	resources = WAApplication.instance.getResources();
    	
        // Set title bar
        backButton = (Button) rootView.findViewById(R.id.vback);
        titleText = (TextView) rootView.findViewById(R.id.vtitle);
        comboxText = (TextView) rootView.findViewById(R.id.vtxt_combox);
        moreImage = (ImageView) rootView.findViewById(R.id.vim_more);
        comboxLayout = (RelativeLayout) rootView.findViewById(R.id.vcombox_btn_layout);
        gridView = (PTRGridView) rootView.findViewById(R.id.vgrid);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);
        titleText.setText(resources.getString(R.string.sourcemanage_iheartunregistered_003).toUpperCase());

        View view = rootView;
        String emptyText = resources.getString(R.string.txt_msg_search_empty);
        if (view != null) {
            View emptyView = view.findViewById(R.id.emtpy_textview);
            if (emptyView != null) {
                TextView emptyTextView = (TextView) emptyView;
                if (emptyText != null) {
                    emptyTextView.setText(emptyText);
                }
            }
        }
        showEmptyView(false);
        adapter = new CustomRadioDetailAdapter(getActivity());
        gridView.setAdapter(adapter);
        adapter.setListener(new PlaylistLoadCallback(this));
    }

    /**
     * Acts only when hasSelection() is true and the item at menuDialog.selectedIndex is an
     * ExtendedMediaItem. It creates a custom radio from that item's stationId with addListener as
     * the reply handler, and a CancelLoadingRunnable removes the progress dialog after 10 seconds.
     */
    @Override
    public void addToMyStations() {
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem && handler != null) {
                WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_adding));
                handler.postDelayed(new CancelLoadingRunnable(this), 10000);
                ExtendedMediaItem emi = (ExtendedMediaItem) item;
                Log.i("IHEART_NEW", "" + emi.stationId + "       name: " + emi.title);
                IHeartApi.createCustomRadio(emi.stationId, null, addListener);
            }
        }
    }

    /**
     * Searches the favorites for a SearchResultItem whose stationType contains ARTIST and whose
     * artistSeed equals the station id. A match is deleted through removeListener; otherwise
     * createCustomRadio is called with deleteHandler. A 10 second
     * HideCustomRadioDeleteLoadingRunnable covers a missing reply.
     */
    @Override
    public void removeFromMyStations() {
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem && handler != null) {
                WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_deleting));
                handler.postDelayed(new HideCustomRadioDeleteLoadingRunnable(this), 10000);
                ExtendedMediaItem emi = (ExtendedMediaItem) item;
                String stationId = emi.stationId;
                List<ClientStats> list = getItems();
                int index = 0;
                String favoriteId;
                // Look up the favorite entry of this artist station
                while (true) {
                    // The search stops with no match on a null list, at the end of the list, or at
                    // the first element that is not a SearchResultItem, even if a match follows
                    // it.
                    if (list == null || index >= list.size() || !(list.get(index) instanceof SearchResultItem)) {
                        favoriteId = null;
                        break;
                    }
                    SearchResultItem result = (SearchResultItem) list.get(index);
                    if (result.stationType.contains("ARTIST") && result.artistSeed.equals(stationId)) {
                        favoriteId = result.id;
                        break;
                    }
                    index++;
                }
                // After deleting, the method returns so the fallback below does not run; a null or
                // empty id goes to createCustomRadio with deleteHandler instead.
                if (favoriteId != null && favoriteId.length() > 0) {
                    IHeartApi.deleteFavorite("", favoriteId, removeListener);
                    return;
                }
                IHeartApi.createCustomRadio(emi.stationId, null, deleteHandler);
            }
        }
    }

    /**
     * Every listener is attached to a view found in initView, so initView must have run first.
     */
    @Override
    public void bindEvents() {
    	super.bindEvents();
    	moreButton.setOnClickListener(new OpenSearchClickListener(this));
    	backButton.setOnClickListener(new BackClickListener(this));
    	comboxLayout.setOnClickListener(new FilterClickListener(this));
    	gridView.setOnItemClickListener(new CustomRadioItemClickListener(this));
    }

	/**
	 * The px20 dimension is truncated to int and used for the grid spacing in both directions and
	 * for the left and right padding.
	 */
	@Override
	public void initLayout(){
    	int vertical = (int) resources.getDimension(R.dimen.px20);
    	int horizontal = (int) resources.getDimension(R.dimen.px20);
    	
    	gridView.setPadding(horizontal, 0, horizontal, 0);
    	gridView.getRefreshableView().setVerticalSpacing(vertical);
    	gridView.getRefreshableView().setHorizontalSpacing(horizontal);
    }

    /**
     * For a selected ExtendedMediaItem, shares an artist station link built from its stationId,
     * using the item's title as both title and content and its album art as the image. Nothing
     * happens without a selection or for other item types.
     */
    @Override
    public void showStationMenu() {
        if (!hasSelection())
            return;
        DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
        if (item != null && item instanceof ExtendedMediaItem) {
        	ExtendedMediaItem emi = (ExtendedMediaItem) item;
        	
        	Log.i("IHEART_NEW", "CustomRadio预置   id: " + emi.stationId + "   name: " + item.title);
    		
    		ShareInfo info = new ShareInfo();
    		info.activity = this.getActivity();
    		info.anchorView = rootView;
    		info.delay = 0;
    		info.url = IHeartUrls.createArtistStationUrl(emi.stationId);
    		info.title = item.title;
    		info.width = 0;
    		info.height = 0;
    		info.imageUrl = item.albumArtUri;
    		info.thumbnail = null;
    		info.content = item.title;
    		info.sourceName = "iHeartRadio";
    		info.description = null;
    		info.callback = null;
    		
    		info.isLocal = false;
    		info.itemId = emi.stationId;
    		new ShareHelper().share(info);
        }
    }
    
    /**
     * Inflates the layout once and reuses rootView after that. A reused view is first removed from
     * its old parent, because Android refuses to add a view that already has one. initView,
     * bindEvents and initLayout then run in that order on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.frag_niheartradio_customradio_detail, null);
        else if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        initView();
        bindEvents();
        initLayout();
        return rootView;
    }
    
    /**
     * Takes effect only if called before onActivityCreated, where items is read.
     */
    public void setItems(List<ClientStats> items) {
    	this.items = items;
    }
    
    private StationsCallback loadCallback = new ContentLoadListener(this);
    private StationListListener playCallback = new RadioItemsLoadCallback(this);
    private NamedListCallback refreshCallback = new FeaturedArtistsListener(this);

    /**
     * A TYPE_FRAGMENT_HIDE event rebinds the radio items through the handler; other events only
     * reach the base class.
     */
    @Override
    public void update(Observable observable, Object object) {
        super.update(observable, object);
        
        if (object instanceof StateEvent) {
            StateEvent rtevent = (StateEvent) object;
            StateEventType type = rtevent.getType();
            if (type == StateEventType.TYPE_FRAGMENT_HIDE) {
				handler.post(new RebindRadioItemsRunnable(this));
			}
        }

    }
    
    /**
     * Clearing every pending callback stops the delayed progress and rebind tasks from running
     * against a destroyed fragment; then any open filter popup or menu dialog is closed.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	handler.removeCallbacksAndMessages(null);
    	if (popupDialog != null && popupDialog.isShowing()) {
            FilterPopupWindow dialog = popupDialog;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    // Whether the artist is already among the user's favorites
    static boolean isFavoriteArtist(BaseItem item) {
        // Compares the item's primaryId with the artistSeed of favorites whose stationType
        // contains ARTIST. With no favorites cached it calls refreshData and returns false, so a
        // call made before the cache fills reports false even for a favorite artist. A null item
        // is also false.
        if (item != null) {
            List<ClientStats> list = getItems();
            if (list != null && list.size() != 0) {
                for (int index = 0; index < list.size(); index++) {
                    if (list.get(index) instanceof SearchResultItem) {
                        SearchResultItem result = (SearchResultItem) list.get(index);
                        if (result.type.contains("") && result.stationType.contains("ARTIST")
                                && result.artistSeed.equals(item.primaryId)) {
                            return true;
                        }
                    }
                }
            } else {
                refreshData();
            }
        }
        return false;
    }

    /**
     * deleteListener receives the status here; removeFavorite differs only in passing
     * removeListener.
     */
    static void deleteFavorite(CustomRadioDetailFragment fragment, String stationType, String stationId) {
        IHeartApi.deleteFavorite(stationType, stationId, fragment.deleteListener);
    }

    static void removeFavorite(CustomRadioDetailFragment fragment, String stationType, String stationId) {
        IHeartApi.deleteFavorite(stationType, stationId, fragment.removeListener);
    }

    // Turns the arrow of the filter box
    static void animateArrow(CustomRadioDetailFragment fragment, boolean open) {
        RotateAnimation animation;
        // Opening turns the arrow from 0 to 180 degrees and closing from 180 to 360, so the closed
        // arrow ends at the angle it started from; both turns pivot on the image centre.
        if (open) {
            animation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        } else {
            animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        animation.setDuration(150L);
        // Keeps the final rotation after the 150 ms animation instead of letting the arrow snap
        // back.
        animation.setFillAfter(true);
        fragment.moreImage.startAnimation(animation);
    }

    static void showExplicitDialog(CustomRadioDetailFragment fragment, String title, String message, String cancelText, String confirmText) {
        AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, confirmText,
                new DialogActionCallback(fragment));
    }

    // Whether the given station is the one playing on the current device
    static boolean isPlayingStation(String stationId) {
        // True only when a play state exists, its account's play medium passes isNetworkSongList,
        // and its albumInfo is an ExtendedMediaItem with the given stationId.
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            IHeartAccount playInfo = device.account;
            if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(playInfo.getPlayMedium())) {
                ExtendedMediaItem emi = null;
                if (playInfo.albumInfo instanceof ExtendedMediaItem) {
                    emi = (ExtendedMediaItem) playInfo.albumInfo;
                }
                return emi != null && emi.stationId.equals(stationId);
            }
        }
        return false;
    }

    /**
     * Casts the activity to MusicContentPagersActivity, so the host must be one. With showLoading,
     * the progress dialog is shown and hidden again after 5 seconds.
     */
    static void openPlayView(CustomRadioDetailFragment fragment, boolean showLoading) {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) fragment.getActivity(), true);
        if (showLoading) {
            WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.resources.getString(R.string.loading));
            fragment.handler.postDelayed(new HideProgressRunnable(fragment), 5000L);
        }
    }

    // Fills in descriptions from the cache and requests the missing ones
    static void loadStationDescriptions(CustomRadioDetailFragment fragment) {
        // Each item with a non-blank imagePath gets a cached description counted in loadedCount,
        // or a getSimilarArtists request answered by refreshCallback. The items are rebound at
        // once either way. Example: with 4 items of which 3 are cached, the count ends at 3 and
        // the dialog stays; with all 4 cached it reaches 4 and the dialog is hidden. Items with a
        // blank imagePath are neither counted nor requested.
        if (fragment.radioItems != null && fragment.radioItems.size() > 0) {
            for (int index = 0; index < fragment.radioItems.size(); index++) {
                StationItem radioItem = (StationItem) fragment.radioItems.get(index);
                if (radioItem.imagePath != null && radioItem.imagePath.trim().length() != 0 && radioItem.imagePath.contains("")) {
                    Payload cached = SearchResultCache.getInstance().loadSearchResult(radioItem.primaryId, radioItem.primaryId);
                    if (cached.fileName != null && cached.fileName.length() > 0) {
                        // Decodes with the platform default charset, the same one getBytes uses
                        // when updateStationDescription stores the text.
                        radioItem.subtitle = new String(cached.data);
                        loadedCount++;
                    } else {
                        IHeartApi.getSimilarArtists(radioItem.primaryId, fragment.refreshCallback);
                    }
                }
            }
            fragment.handler.post(new RebindRadioItemsRunnable(fragment));
            if (loadedCount >= fragment.radioItems.size()) {
                WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
            }
        } else {
            // With no radio items there is nothing to describe, so the progress dialog closes
            // right away.
            WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        }
    }

    // Builds the description of a radio item from its artists and caches it
    static void updateStationDescription(CustomRadioDetailFragment fragment, String id, List list, List artists) {
        // Finds the first item whose primaryId equals id and sets its subtitle to the custom
        // description prefix followed by each non-null artist name and a comma. Example: artists A
        // and B give the prefix plus "A, B, ". The text is cached with id as both fileName and
        // contentType, the pair loadStationDescriptions reads back. Null or empty artists, no
        // matching item, or only null artists change nothing.
        if (artists != null && artists.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                BaseItem item = (BaseItem) list.get(index);
                if (item.primaryId.equals(id)) {
                    StringBuffer buffer = new StringBuffer();
                    for (int artistIndex = 0; artistIndex < artists.size(); artistIndex++) {
                        BaseItem artist = (BaseItem) artists.get(artistIndex);
                        if (artist != null) {
                            buffer.append(artist.name + ", ");
                        }
                    }
                    if (buffer.length() > 0) {
                        StringBuffer text = buffer.insert(0, fragment.resources.getString(R.string.sourcemanage_iheart_custom_014));
                        item.subtitle = text.toString();
                        Payload cacheItem = new Payload();
                        cacheItem.fileName = id;
                        cacheItem.contentType = id;
                        cacheItem.data = text.toString().getBytes();
                        SearchResultCache.getInstance().saveResult(cacheItem);
                    }
                    return;
                }
            }
        }
    }

    /**
     * This helper and the next three all just show the empty view; hideEmptyView hides it.
     */
    static void showNoGenres(CustomRadioDetailFragment fragment) {
        fragment.showEmptyView(true);
    }

    static void showGenresLoadFailed(CustomRadioDetailFragment fragment) {
        fragment.showEmptyView(true);
    }

    static void showRadiosLoadFailed(CustomRadioDetailFragment fragment) {
        fragment.showEmptyView(true);
    }

    static void showNoRadios(CustomRadioDetailFragment fragment) {
        fragment.showEmptyView(true);
    }

    static void hideEmptyView(CustomRadioDetailFragment fragment) {
        fragment.showEmptyView(false);
    }

    /**
     * Static way for other classes in the package to reach the private loadList.
     */
    static void loadGenre(CustomRadioDetailFragment fragment, String version, int position) {
        fragment.loadList(version, position);
    }
    
    /**
     * Starts loading the current user's favorites into FavoritesCache, which getItems reads. It
     * does nothing without a play state or stored user info.
     */
    static void refreshData() {
        if (WAApplication.instance.playState == null) {
            return;
        }
        
        DeviceInfo deviceInfo = UserPrefs.getInstance().loadCurrentUserInfo();
        if (deviceInfo != null) {
        	FavoritesCache.getInstance().loadFavorites(deviceInfo, false, null);
        }
	}
    
    /**
     * Returns null when there is no play state or no stored user info; removeFromMyStations and
     * isFavoriteArtist both treat null as having no favorites.
     */
    static List<ClientStats> getItems() {
		List<ClientStats> items = null;
        if (WAApplication.instance.playState == null) {
            return items;
        }
        DeviceInfo deviceInfo = UserPrefs.getInstance().loadCurrentUserInfo();
        if (deviceInfo != null) {
        	items = FavoritesCache.getInstance().getFavorites(deviceInfo);
        }
        return items;
	}
}
