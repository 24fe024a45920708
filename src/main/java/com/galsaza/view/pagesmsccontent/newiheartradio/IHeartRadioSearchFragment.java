/*
 * Runs an iHeartRadio search screen: a pull-up list whose headers are a search box and a five-tab
 * strip (stations, artists, songs, talk, moods), backed by one result list, page counter and
 * loaded flag per tab. A query from the search dialog, a tab change or a refresh goes through one
 * of the searchX methods. Each one checks the shared searching flag, clears the adapter when the
 * query is new, shows a progress dialog with a delayed hide task, and calls the matching IHeartApi
 * search with a callback object that holds this fragment. The add, remove and share actions read
 * the item picked in menuDialog and branch on selectedTab, while favorite checks read
 * FavoritesCache through the current user's info. onCreate builds the search dialog and sets
 * pendingInit, onCreateView inflates once and calls initViews, then binds listeners on every call,
 * and onActivityCreated installs the adapter.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltolist.pulltorefresh.pullableview.PullableListView;
import com.galsaza.Soniq.R;
import com.galsaza.service.storage.DataHandler;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.StationListListener;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.ShareInfo;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.detail.AlbumItem;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.FolderItem;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.model.f.a.detail.AlbumEntry;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.view.dlg.SearchDialog;
import com.galsaza.view.pagesmsccontent.BaseListFragment;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class IHeartRadioSearchFragment extends BaseListFragment {

    private Button backButton;
    /**
     * Inflated in initViews and added as the list's first header; its search box opens the search
     * dialog through SearchClickListener.
     */
    View searchHeader = null;
    private RelativeLayout searchBoxLayout;
    private TextView titleView;
    /**
     * Hidden at the start of every searchX call, even one that is dropped, and shown by
     * showResults when the list it gets is null or empty.
     */
    TextView emptyHint = null;
    /**
     * Toast text for a blank query, loaded from resources in initViews; the empty initial value is
     * only seen if a search runs before that.
     */
    private String emptyKeyMessage = "";
    private Button moreButton = null;

    TextView searchMessage;
    /**
     * Set in onCreate and cleared by the first onActivityCreated that builds an adapter, so that
     * start-up branch runs once per fragment instance.
     */
    private boolean pendingInit = false;
    SearchDialog searchDialog;
    /**
     * Guard shared by all five tabs: set just before a request is sent, and while it is true every
     * searchX call returns early, so only one search is in flight. It is only cleared through
     * endSearching.
     */
    boolean searching = false;
    /**
     * Page indexes passed to the IHeartApi search calls, one per tab. A tab's counter is reset to
     * 0 when its search sees a new query, and all five are reset by resetSearchResults.
     */
    int stationPage = 0;
    int artistPage = 0;
    int songPage = 0;
    int moodPage = 0;
    int talkPage = 0;
    /**
     * One query is shared by all tabs. It starts empty, so the first non-blank query always counts
     * as new and clears the list.
     */
    String currentQuery = "";
    private final int PAGE_SIZE = 50;
    /**
     * Created in the constructor and used for every adapter change and every progress-dialog
     * timeout, so those run as posted messages after the current call returns.
     */
    Handler handler;
    /**
     * Tab strip inflated as the list's second header. headerRadioGroup lives in it, while
     * radioGroup and the five RadioButton fields belong to the fragment's own layout.
     */
    View tabsView;
    LinearLayout tabhostLayout;
    LinearLayout tabhostLayoutHeader;
    RadioGroup headerRadioGroup;

    RadioGroup radioGroup;
    RadioButton stationRadio;
    RadioButton artistRadio;
    RadioButton songRadio;
    RadioButton talkRadio;
    RadioButton moodRadio;
    /**
     * Index order is 0 stations, 1 artists, 2 songs, 3 talk, 4 moods. It is set by onTabChecked
     * and read by refreshSearch and by the add, remove and share actions to pick a request.
     */
    int selectedTab;//当前选中的tab
    /**
     * Per-tab result caches, cleared in place by resetSearchResults. onTabChecked shows a
     * non-empty list directly instead of searching again.
     */
    List<BaseItem> stationResults;
    List<BaseItem> artistResults;
    List<BaseItem> songResults;
    List<BaseItem> talkResults;
    List<BaseItem> moodResults;
    /**
     * All five flags are reset to false by resetSearchResults together with the page counters.
     */
    boolean stationsLoaded;
    boolean artistsLoaded;
    boolean songsLoaded;
    boolean talkLoaded;
    boolean moodsLoaded;
    /**
     * Created in initViews; clearLoadingData releases DataHandler only once this is non-null.
     */
    DataHandler imageLoader;
    Resources resources;
    /**
     * The favorite and playlist reply handlers are built once in the constructor, and each one
     * keeps a reference to this fragment.
     */
    StatusListener deleteCallback;
    StatusListener addCallback;
    private TextResponseHandler playlistCallback;
    /**
     * Search callbacks, one per tab, each passed to its tab's IHeartApi search call.
     */
    StationListListener stationSearchCallback;
    final StationListListener talkSearchCallback;
    final StationListListener artistSearchCallback;
    final StationListListener songSearchCallback;
    final StationListListener moodSearchCallback;
    /**
     * Loaded in initViews from resources.
     */
    String noResultText;


    /**
     * Builds the lists, Handler and callback objects before any view exists, so these fields are
     * non-null for every later lifecycle call.
     */
    public IHeartRadioSearchFragment() {
        handler = new Handler();
        stationResults = new ArrayList<BaseItem>();
        artistResults = new ArrayList<BaseItem>();
        songResults = new ArrayList<BaseItem>();
        talkResults = new ArrayList<BaseItem>();
        moodResults = new ArrayList<BaseItem>();
        deleteCallback = new FavoriteDeleteCallback(this);
        addCallback = new SearchAddFavoriteListener(this);
        playlistCallback = new AddFavoriteTextCallback(this);
        stationSearchCallback = new StationsResultCallback(this);
        talkSearchCallback = new TalkResultCallback(this);
        artistSearchCallback = new ArtistsResultCallback(this);
        songSearchCallback = new SongsResultCallback(this);
        moodSearchCallback = new DataLoadCallback(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Because rootView and its list are kept across view recreation, the adapter check below
        // tells a first pass from a later one.
        super.onActivityCreated(savedInstanceState);
        // Shown again (back from a page opened from here): the kept list still has its results.
        if (getResultsAdapter() != null) {
            return;
        }

        PullableListView pullableListView = listView;
        SearchResultAdapter resultAdapter = new SearchResultAdapter(getActivity());
        resultAdapter.setMoreListener(new SearchMoreOptionsListener(this));
        resultAdapter.setRowListener(new SearchResultClickListener(this));

        // The headers were added in initViews before this call, so the list may wrap the adapter
        // in a HeaderViewListAdapter. getResultsAdapter unwraps either form.
        pullableListView.setAdapter(resultAdapter);

        // On the first pass pendingInit is true. If a query is already held, the station search
        // runs with it trimmed. With the initial empty query, trim() gives length 0, so no search
        // runs and only the flag is cleared.
        if (!pendingInit) {
            listView.setVisibility(View.VISIBLE);
        } else {
            if (currentQuery != null && currentQuery.trim().length() > 0) {
                currentQuery = currentQuery.trim();
                searchStations(currentQuery);
            }
            pendingInit = false;
        }
    }

    @Override
    public final void removeFromMyStations() {
        // Returns early unless hasSelection() reports a picked item, because the next line indexes
        // menuDialog.items with selectedIndex.
        if (!hasSelection()) return;

        DeviceBase focusDevice = menuDialog.items.get(menuDialog.selectedIndex);
        if (focusDevice != null && focusDevice instanceof ExtendedMediaItem) {
            if (handler == null) {
                return;
            }
            // The progress dialog is hidden by a delayed task after 10000 ms, posted right away
            // whether or not the delete reply arrives first.
            WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_deleting));
            handler.postDelayed(new HideSearchDeleteLoadingRunnable(this), 10000);
            ExtendedMediaItem item = (ExtendedMediaItem) focusDevice;
            if (selectedTab == 0) {
                // A live station's favorite is deleted by its stationId directly. The other tabs
                // first have to find the favorite's own id in the cache.
                IHeartApi.deleteFavorite("", item.stationId, deleteCallback);
            } else if (selectedTab == 1) {
                String artistName = item.artistId;
                List<ClientStats> currentList = getCachedFavorites();
                String favoriteId = null;
                // Scans cached favorites for an ARTIST entry whose artistSeed equals the item's
                // artistId. The scan stops at the first entry that is not a SearchResultItem, and
                // if nothing matches, deleteFavorite receives null.
                for (int i = 0; currentList != null && i < currentList.size(); i++) {
                    if (!(currentList.get(i) instanceof SearchResultItem)) {
                        break;
                    }
                    SearchResultItem favorite = (SearchResultItem) currentList.get(i);
                    if (favorite.stationType.contains("ARTIST") && favorite.artistSeed.equals(artistName)) {
                        favoriteId = favorite.id;
                        break;
                    }
                }
                IHeartApi.deleteFavorite("", favoriteId, deleteCallback);
            } else if (selectedTab == 2) {
                // Same scan as the artist branch, matching TRACK entries on trackSeed against the
                // item's trackId.
                String trackName = item.trackId;
                List<ClientStats> currentList = getCachedFavorites();
                String favoriteId = null;
                for (int i = 0; currentList != null && i < currentList.size(); i++) {
                    if (!(currentList.get(i) instanceof SearchResultItem)) {
                        break;
                    }
                    SearchResultItem favorite = (SearchResultItem) currentList.get(i);
                    if (favorite.stationType.contains("TRACK") && favorite.trackSeed.equals(trackName)) {
                        favoriteId = favorite.id;
                        break;
                    }
                }
                IHeartApi.deleteFavorite("", favoriteId, deleteCallback);
            } else if (selectedTab == 4) {
                // Mood favorites are matched on featuredStationId against the item's moodId,
                // within entries whose stationType contains MOOD.
                String moodId = item.moodId;
                List<ClientStats> currentList = getCachedFavorites();
                String favoriteId = null;
                for (int i = 0; currentList != null && i < currentList.size(); i++) {
                    if (!(currentList.get(i) instanceof SearchResultItem)) {
                        break;
                    }
                    SearchResultItem favorite = (SearchResultItem) currentList.get(i);
                    if (favorite.stationType.contains("MOOD") && favorite.featuredStationId.equals(moodId)) {
                        favoriteId = favorite.id;
                        break;
                    }
                }
                IHeartApi.deleteFavorite("", favoriteId, deleteCallback);
            }
        }
    }

    /**
     * Reloads the favorites cache, but only when the play state holds an account and user info can
     * be loaded for that account's uuid. Otherwise it does nothing.
     */
    static void refreshFavoritesCache() {
        AppPlayState ps = WAApplication.instance.playState;
        IHeartAccount account = ps != null ? ps.account : null;
        if (account != null) {
            String uuid = account.getUuid();
            UserPrefs.getInstance();
            DeviceInfo userInfo = UserPrefs.loadUserInfo(uuid);
            if (userInfo != null) {
                FavoritesCache.getInstance().loadFavorites(userInfo, false, null);
            }
        }
    }

    /**
     * Sends the add request that fits the tab. A live station is added by stationId. Artist and
     * song tabs create a custom radio with only one of the two seeds set. The mood tab asks for a
     * custom radio play id from stationId. The last three all reply through playlistCallback.
     */
    @Override
    public final void addToMyStations() {
        if (!hasSelection()) return;

        DeviceBase focusDevice = menuDialog.items.get(menuDialog.selectedIndex);
        if (focusDevice != null && focusDevice instanceof ExtendedMediaItem) {
            if (handler == null) {
                return;
            }
            WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_adding));
            // The same 10000 ms hide timeout as the delete path. Here menuDialog is also dismissed
            // right after the request is sent.
            handler.postDelayed(new HideSearchAddLoadingTask(this), 10000);
            ExtendedMediaItem item = (ExtendedMediaItem) focusDevice;
            if (selectedTab == 0) {
                IHeartApi.addLiveRadioToFavorite(item.stationId, addCallback);
            } else if (selectedTab == 1) {
                IHeartApi.createCustomRadio(item.artistId, null, playlistCallback);
            } else if (selectedTab == 2) {
                IHeartApi.createCustomRadio(null, item.trackId, playlistCallback);
            } else if (selectedTab == 4) {
                IHeartApi.getCustomRadioPlayId(item.stationId, playlistCallback);
            }
            menuDialog.dismiss();
        }
    }

    @Override
    public final void showStationMenu() {
        // Despite its name, this method shares the picked item: it fills a ShareInfo and passes it
        // to ShareHelper.
        if (!hasSelection()) return;

        DeviceBase focusDevice = menuDialog.items.get(menuDialog.selectedIndex);
        if (focusDevice != null && focusDevice instanceof ExtendedMediaItem) {
            ExtendedMediaItem item = (ExtendedMediaItem) focusDevice;
            ShareInfo shareData = new ShareInfo();
            shareData.activity = getActivity();
            shareData.anchorView = rootView;
            shareData.delay = 0L;
            String shareUrl = "";
            // The URL is chosen by tab; the talk tab has no branch, so shareUrl keeps its empty
            // initial value there.
            if (selectedTab == 0) {
                shareUrl = IHeartUrls.liveStationUrl(item.stationId);
            } else if (selectedTab == 1) {
                shareUrl = IHeartUrls.createArtistStationUrl(item.artistId);
            } else if (selectedTab == 2) {
                shareUrl = IHeartUrls.createTrackStationUrl(item.trackId);
            } else if (selectedTab == 4) {
                // The mood share URL needs the current user's id, and an empty id is used when no
                // user info is stored.
                UserPrefs userPrefs = UserPrefs.getInstance();
                DeviceInfo userInfo = userPrefs.loadCurrentUserInfo();
                shareUrl = IHeartUrls.featuredStationPlaylistUrl(userInfo == null ? "" : userInfo.userId, item.stationId);
            }
            shareData.url = shareUrl;
            shareData.title = focusDevice.title;
            shareData.width = 0;
            shareData.height = 0;
            shareData.imageUrl = focusDevice.albumArtUri;
            shareData.thumbnail = null;
            shareData.content = focusDevice.title;
            shareData.sourceName = "iHeartRadio";
            shareData.description = null;
            shareData.callback = null;
            shareData.isLocal = false;
            // itemId is always the item's stationId, whichever tab built the URL.
            shareData.itemId = item.stationId;
            new ShareHelper().share(shareData);
        }
    }

    // Shows the cached results of the checked tab, or searches for them
    void onTabChecked(int checkedId) {
        // Choosing a tab whose list is empty, including a search that returned no hits, sends that
        // tab's search again with currentQuery. If the query is blank, this only shows the
        // empty-key toast.
        if (checkedId == stationRadio.getId()) {
            selectedTab = 0;
            if (stationResults != null && stationResults.size() > 0) {
                showResults(selectedTab, stationResults);
            } else {
                searchStations(currentQuery);
            }
        } else if (checkedId == artistRadio.getId()) {
            selectedTab = 1;
            if (artistResults != null && artistResults.size() > 0) {
                showResults(selectedTab, artistResults);
            } else {
                searchArtists(currentQuery);
            }
        } else if (checkedId == songRadio.getId()) {
            selectedTab = 2;
            if (songResults != null && songResults.size() > 0) {
                showResults(selectedTab, songResults);
            } else {
                searchSongs(currentQuery);
            }
        } else if (checkedId == talkRadio.getId()) {
            selectedTab = 3;
            if (talkResults != null && talkResults.size() > 0) {
                showResults(selectedTab, talkResults);
            } else {
                searchTalk(currentQuery);
            }
        } else if (checkedId == moodRadio.getId()) {
            selectedTab = 4;
            if (moodResults != null && moodResults.size() > 0) {
                showResults(selectedTab, moodResults);
            } else {
                searchMoods(currentQuery);
            }
        }
    }

    /**
     * Clears all five tabs, not just the selected one, so each other tab searches again the next
     * time it is chosen.
     */
    void resetSearchResults() {
        stationPage = 0;
        artistPage = 0;
        songPage = 0;
        talkPage = 0;
        moodPage = 0;
        stationsLoaded = false;
        artistsLoaded = false;
        songsLoaded = false;
        talkLoaded = false;
        moodsLoaded = false;
        if (stationResults != null) {
            stationResults.clear();
        }
        if (artistResults != null) {
            artistResults.clear();
        }
        if (songResults != null) {
            songResults.clear();
        }
        if (talkResults != null) {
            talkResults.clear();
        }
        if (moodResults != null) {
            moodResults.clear();
        }
        if (listView != null) {
            // Clearing the adapter is posted, so it runs after the current call returns, and it
            // runs only when both the list and the handler exist.
            SearchResultAdapter adapter = getResultsAdapter();
            if (adapter != null && handler != null) {
                handler.post(new ClearAdapterRunnable(this, adapter));
            }
        }
    }

    void clearLoadingData() {
        // imageLoader only says whether initViews has run; the release call itself is static.
        if (imageLoader != null) {
            DataHandler.release();
        }
    }

    // Ends the searching state once a reply (or an empty query) is handled, so that the next search can start
    void endSearching() {
        searching = false;
    }

    // Searches the current query again on the selected tab, from its first page
    void refreshSearch() {
        // The query is kept and searching is not cleared here, so a refresh during a running
        // search clears the lists and then returns early in the searchX call.
        resetSearchResults();
        if (selectedTab == 0) {
            searchStations(currentQuery);
        } else if (selectedTab == 1) {
            searchArtists(currentQuery);
        } else if (selectedTab == 2) {
            searchSongs(currentQuery);
        } else if (selectedTab == 3) {
            searchTalk(currentQuery);
        } else if (selectedTab == 4) {
            searchMoods(currentQuery);
        }
    }

    /**
     * Replies through addCallback, the same handler used for adding a live station.
     */
    void addToFavorites(String category, String itemId) {
        IHeartApi.addFavorite(category, itemId, addCallback);
    }

    /**
     * Dispatches on the item's type. A FolderItem matches an entry's id against its primaryId. An
     * ArtistEntry matches artistSeed. A PlaybackInfo matches trackSeed through hasTrackMatch. An
     * AlbumItem that is not an AlbumEntry matches featuredStationId through hasMoodMatch. Any
     * other type returns false.
     */
    static boolean isFavorite(BaseItem item) {
        boolean favorite = false;
        if (item != null) {
            List<ClientStats> items = getCachedFavorites();
            // A null or empty cache returns false at once and starts a reload, so an item can read
            // as not a favorite until the cache is filled.
            if (items != null && items.size() != 0) {
                if (item instanceof FolderItem) {
                    FolderItem station = (FolderItem) item;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof SearchResultItem) {
                            SearchResultItem entry = (SearchResultItem) items.get(i);
                            if ((entry.type.contains("") || entry.type.contains(""))
                                    && entry.id.equals(station.primaryId)) {
                                return true;
                            }
                        }
                    }
                } else if (item instanceof ArtistEntry) {
                    ArtistEntry artist = (ArtistEntry) item;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof SearchResultItem) {
                            SearchResultItem entry = (SearchResultItem) items.get(i);
                            if (entry.type.contains("") && entry.stationType.contains("ARTIST")
                                    && entry.artistSeed.equals("" + artist.artistId)) {
                                return true;
                            }
                        }
                    }
                } else if (item instanceof PlaybackInfo) {
                    favorite = hasTrackMatch((PlaybackInfo) item, items);
                } else if (!(item instanceof AlbumEntry) && item instanceof AlbumItem) {
                    favorite = hasMoodMatch((AlbumItem) item, items);
                }
            } else {
                // No favorites cached yet, reload them
                refreshFavoritesCache();
            }
        }
        return favorite;
    }

    /**
     * Returns true only when the play state's medium is a network song list, as judged by
     * SourceChecks, and the current albumInfo is an ExtendedMediaItem with an equal stationId. Any
     * other state gives false.
     */
    static boolean isPlayingStation(String stationId) {
        AppPlayState ps = WAApplication.instance.playState;
        if (ps != null) {
            IHeartAccount account = ps.account;
            if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(account.getPlayMedium())) {
                ExtendedMediaItem item = null;
                if (account.albumInfo instanceof ExtendedMediaItem) {
                    item = (ExtendedMediaItem) account.albumInfo;
                }
                return item != null && item.stationId.equals(stationId);
            }
        }
        return false;
    }

    /**
     * Requires the host activity to be a MusicContentPagersActivity, because of the cast. The
     * optional loading dialog is hidden by a task posted 5000 ms later.
     */
    void openPlayView(boolean showLoading) {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) getActivity(), true);
        if (showLoading) {
            WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.loading));
            handler.postDelayed(new HideSearchPlayLoadingRunnable(this), 5000L);
        }
    }

    void showExplicitDialog(String title, String message, String cancelText, String settingsText) {
        // The dialog's button outcome goes to SearchExplicitDialogCallback, which holds this
        // fragment.
        AlertDialogHelper.show(getActivity(), title, message, cancelText, settingsText, new SearchExplicitDialogCallback(this));
    }

    /**
     * Returns null when there is no play state or no current user info. Every caller in this class
     * checks for null before reading the list.
     */
    static List<ClientStats> getCachedFavorites() {
        AppPlayState ps = WAApplication.instance.playState;
        List<ClientStats> currentList = null;
        if (ps != null) {
            UserPrefs userPrefs = UserPrefs.getInstance();
            DeviceInfo userInfo = userPrefs.loadCurrentUserInfo();
            if (userInfo != null) {
                currentList = FavoritesCache.getInstance().getFavorites(userInfo);
            }
        }
        return currentList;
    }

    /**
     * Returns null before initListView has set listView. Otherwise it unwraps the header wrapper
     * if there is one, and either way it casts the result to SearchResultAdapter.
     */
    final SearchResultAdapter getResultsAdapter() {
        if (listView == null) {
            return null;
        }
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            return (SearchResultAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            return (SearchResultAdapter) listView.getAdapter();
        }
    }

    /**
     * The empty hint is set right away, but the adapter update is posted and tagged with the
     * section number, so the list changes after this call returns.
     */
    private void showResults(int sectionNumber, List<BaseItem> results) {
        SearchResultAdapter adapter = getResultsAdapter();
        if (adapter != null) {
            if (results != null && results.size() > 0) {
                emptyHint.setVisibility(View.GONE);
            } else {
                emptyHint.setVisibility(View.VISIBLE);
            }
            if (handler != null) {
                handler.post(new AdapterUpdateRunnable(this, adapter, sectionNumber, results));
            }
        }
    }

    /**
     * A favorite counts as this mood when its stationType contains MOOD and its featuredStationId
     * equals the item's primaryId. The first hit ends the loop.
     */
    private static boolean hasMoodMatch(AlbumItem match, List<ClientStats> items) {
        SearchResultItem favorite;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof SearchResultItem) {
                favorite = (SearchResultItem) items.get(i);
                if (favorite.type.contains("") && favorite.stationType.contains("MOOD") &&
                        favorite.featuredStationId.equals(match.primaryId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same loop for tracks: stationType must contain TRACK and trackSeed must equal the track id
     * turned into a string.
     */
    private static boolean hasTrackMatch(PlaybackInfo match, List<ClientStats> items) {
        SearchResultItem favorite;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof SearchResultItem) {
                favorite = (SearchResultItem) items.get(i);
                if (favorite.type.contains("") && favorite.stationType.contains("TRACK") &&
                        favorite.trackSeed.equals("" + match.trackId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: with currentQuery "" and query "jazz", the query is new, so the page resets to 0,
     * an adapter clear is posted, then the progress dialog opens and searchKeywords runs for page
     * 0. With query "  ", the query is stored but trims to empty, so an end task is posted after
     * 100 ms and the toast shows.
     */
    void searchStations(String query) {
        emptyHint.setVisibility(View.GONE);
        if (searching) {
            return;
        }

        // If the list or the adapter is still missing, the new query is stored but no search is
        // sent. A later call with the same query then skips this block and searches without a
        // clear.
        if (!query.equals(currentQuery)) {
            stationPage = 0;
            currentQuery = query;
            if (listView == null) {
                return;
            }
            final SearchResultAdapter adapter = getResultsAdapter();
            if (adapter == null || handler == null) {
                return;
            }
            handler.post(new ClearAdapterForStationSearchTask(this, adapter));
        }
        if (currentQuery.trim().length() == 0) {
            handler.postDelayed(new EndStationSearchTask(this), 100);
            WAApplication.instance.showToast(getActivity(), emptyKeyMessage);
        } else {
            // Set before the request is sent. Some path must call endSearching, directly or
            // through a posted task, or every later search on any tab returns early.
            searching = true;
            listView.setVisibility(View.VISIBLE);
            searchMessage.setVisibility(View.GONE);
            String message = resources.getString(R.string.beingSearching) + " '" + currentQuery + "'...";
            WAApplication.instance.showProgressDialog(getActivity(), true, message);
            // Hides the progress dialog after 15000 ms if no reply has done so first.
            handler.postDelayed(new HideStationSearchLoadingTask(this), 15000);

            IHeartApi.searchKeywords(currentQuery, stationPage, stationSearchCallback);
        }
    }

    /**
     * Same flow as searchStations, using artistPage and searchArtistsGenres. A new query here also
     * replaces the query that the other tabs will use.
     */
    void searchArtists(String query) {
        emptyHint.setVisibility(View.GONE);

        if (searching) {
            return;
        }

        if (!query.equals(currentQuery)) {
            artistPage = 0;
            currentQuery = query;
            if (listView == null) {
                return;
            }
            final SearchResultAdapter adapter = getResultsAdapter();
            if (adapter == null || handler == null) {
                return;
            }
            handler.post(new ClearAdapterForArtistSearchTask(this, adapter));
        }
        if (currentQuery.trim().length() == 0) {
            handler.postDelayed(new EndArtistSearchTask(this), 100);
            WAApplication.instance.showToast(getActivity(), emptyKeyMessage);
        } else {
            searching = true;
            listView.setVisibility(View.VISIBLE);
            searchMessage.setVisibility(View.GONE);
            String message = resources.getString(R.string.beingSearching) + " '" + currentQuery + "'...";
            WAApplication.instance.showProgressDialog(getActivity(), true, message);
            handler.postDelayed(new HideArtistSearchLoadingTask(this), 15000);

            IHeartApi.searchArtistsGenres(currentQuery, artistPage, artistSearchCallback);
        }
    }

    /**
     * Same flow for songs, using songPage and searchSongsGenres.
     */
    void searchSongs(String query) {
        emptyHint.setVisibility(View.GONE);

        if (searching) {
            return;
        }

        if (!query.equals(currentQuery)) {
            songPage = 0;
            currentQuery = query;
            if (listView == null) {
                return;
            }
            final SearchResultAdapter adapter = getResultsAdapter();
            if (adapter == null || handler == null) {
                return;
            }
            handler.post(new ClearAdapterForSongSearchTask(this, adapter));
        }
        if (currentQuery.trim().length() == 0) {
            handler.postDelayed(new EndSongSearchTask(this), 100);
            WAApplication.instance.showToast(getActivity(), emptyKeyMessage);
        } else {
            searching = true;
            listView.setVisibility(View.VISIBLE);
            searchMessage.setVisibility(View.GONE);
            String message = resources.getString(R.string.beingSearching) + " '" + currentQuery + "'...";
            WAApplication.instance.showProgressDialog(getActivity(), true, message);
            handler.postDelayed(new HideSongSearchLoadingTask(this), 15000);

            IHeartApi.searchSongsGenres(currentQuery, songPage, songSearchCallback);
        }
    }

    /**
     * Same flow for the talk tab, using talkPage and searchAllGenres.
     */
    void searchTalk(String query) {
        emptyHint.setVisibility(View.GONE);

        if (searching) {
            return;
        }

        if (!query.equals(currentQuery)) {
            talkPage = 0;
            currentQuery = query;
            if (listView == null) {
                return;
            }
            final SearchResultAdapter adapter = getResultsAdapter();
            if (adapter == null || handler == null) {
                return;
            }
            handler.post(new ClearAdapterForTalkSearchTask(this, adapter));
        }
        if (currentQuery.trim().length() == 0) {
            handler.postDelayed(new EndTalkSearchTask(this), 100);
            WAApplication.instance.showToast(getActivity(), emptyKeyMessage);
        } else {
            searching = true;
            listView.setVisibility(View.VISIBLE);
            searchMessage.setVisibility(View.GONE);
            String message = resources.getString(R.string.beingSearching) + " '" + currentQuery + "'...";
            WAApplication.instance.showProgressDialog(getActivity(), true, message);
            handler.postDelayed(new HideTalkSearchLoadingTask(this), 15000);

            IHeartApi.searchAllGenres(currentQuery, talkPage, talkSearchCallback);
        }
    }

    /**
     * Same flow for moods, using moodPage and searchOriginalsGenres, with
     * SearchLoadingTimeoutRunnable as its 15000 ms timeout.
     */
    void searchMoods(String query) {
        emptyHint.setVisibility(View.GONE);
        if (searching) {
            return;
        }
        if (!query.equals(currentQuery)) {
            moodPage = 0;
            currentQuery = query;
            if (listView == null) {
                return;
            }
            final SearchResultAdapter adapter = getResultsAdapter();
            if (adapter == null || handler == null) {
                return;
            }
            handler.post(new ClearAdapterForMoodSearchTask(this, adapter));
        }
        if (currentQuery.trim().length() == 0) {
            handler.postDelayed(new EndMoodSearchTask(this), 100);
            WAApplication.instance.showToast(getActivity(), emptyKeyMessage);
        } else {
            searching = true;
            listView.setVisibility(View.VISIBLE);
            searchMessage.setVisibility(View.GONE);
            String message = resources.getString(R.string.beingSearching) + " '" + currentQuery + "'...";
            WAApplication.instance.showProgressDialog(getActivity(), true, message);
            handler.postDelayed(new SearchLoadingTimeoutRunnable(this), 15000);

            IHeartApi.searchOriginalsGenres(currentQuery, moodPage, moodSearchCallback);
        }
    }

    @Override
    public final void initViews() {
        // resources is set here from the application, and every later string lookup in this class
        // depends on it, so initViews must run before any search or action.
        resources = WAApplication.instance.getResources();
        emptyKeyMessage = resources.getString(R.string.msg_ttpod_search_no_key);
        noResultText = resources.getString(R.string.ihr_search_no_result);

        imageLoader = new DataHandler(getActivity());

        backButton = (Button) rootView.findViewById(R.id.vback);
        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        emptyHint = (TextView) rootView.findViewById(R.id.vemptyHint);
        tabhostLayout = (LinearLayout) rootView.findViewById(R.id.tabhost_layout);
        tabhostLayout.setBackgroundColor(resources.getColor(R.color.translucent));
        // The fragment's own tab bar starts hidden, and so does the tab strip inside the list
        // header further down.
        tabhostLayout.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        stationRadio = (RadioButton) rootView.findViewById(R.id.radio_one);
        artistRadio = (RadioButton) rootView.findViewById(R.id.radio_two);
        songRadio = (RadioButton) rootView.findViewById(R.id.radio_three);
        talkRadio = (RadioButton) rootView.findViewById(R.id.radio_four);
        moodRadio = (RadioButton) rootView.findViewById(R.id.radio_five);

        stationRadio.setText(resources.getString(R.string.sourcemanage_iheart_search_002));
        artistRadio.setText(resources.getString(R.string.sourcemanage_iheart_search_003));
        songRadio.setText(resources.getString(R.string.sourcemanage_iheart_search_004));
        talkRadio.setText(resources.getString(R.string.sourcemanage_iheart_search_005));
        moodRadio.setText(resources.getString(R.string.sourcemanage_iheart_search_010));
        stationRadio.setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        artistRadio.setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        songRadio.setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        talkRadio.setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        moodRadio.setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        stationRadio.setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        artistRadio.setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        songRadio.setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        talkRadio.setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        moodRadio.setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));

        searchMessage = (TextView) rootView.findViewById(R.id.vsearch_msg);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        moreButton.setEnabled(false);
        moreButton.setVisibility(View.GONE);

        // initListView sets listView. Pull-down is turned off and pull-up is turned on, so only
        // the end of the list reacts to the pull gesture.
        initListView(rootView);
        listView.setCanPullDown(false);
        listView.setCanPullUp(true);

        WifiManager wifiManager = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
        Boolean wifiEnabled = wifiManager.isWifiEnabled();
        // This checks only whether Wi-Fi is turned on, not whether the device is connected, and
        // picks the message and icon to match.
        if (wifiEnabled) {
            searchMessage.setText(resources.getString(R.string.sourcemanage_iheart_search_011));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_available_search);
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchMessage.setCompoundDrawables(null, drawable, null, null);
        } else {
            searchMessage.setText(resources.getString(R.string.music_search_not_available).toString());
            Drawable drawable = getResources().getDrawable(R.drawable.icon_not_available_search);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchMessage.setCompoundDrawables(null, drawable, null, null);
        }
        searchHeader = View.inflate(getActivity(), R.layout.item_iheartradio_search_box, null);
        searchHeader.setPadding(20, 0, 20, 0);
        searchBoxLayout = (RelativeLayout) searchHeader.findViewById(R.id.vsearch_box);
        Button searchButton = (Button) searchHeader.findViewById(R.id.vearch_btn);
        searchButton.setText(resources.getString(R.string.Create_Artist_Radio_Or_Search_for_Station));
        // The search box goes in as the first header and the tabs as the second. Both are added
        // before the adapter is set in onActivityCreated.
        listView.addHeaderView(searchHeader);
        tabsView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_radiogroup_5_radiobtns, null);
        tabsView.setBackgroundColor(resources.getColor(R.color.translucent));
        headerRadioGroup = (RadioGroup) tabsView.findViewById(R.id.radiogroup);
        tabhostLayoutHeader = (LinearLayout) tabsView.findViewById(R.id.tabhost_layout);

        ((RadioButton) headerRadioGroup.getChildAt(0)).setText(resources.getString(R.string.sourcemanage_iheart_search_002));
        ((RadioButton) headerRadioGroup.getChildAt(0))
                .setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        ((RadioButton) headerRadioGroup.getChildAt(0)).setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        ((RadioButton) headerRadioGroup.getChildAt(1)).setText(resources.getString(R.string.sourcemanage_iheart_search_003));
        ((RadioButton) headerRadioGroup.getChildAt(1))
                .setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        ((RadioButton) headerRadioGroup.getChildAt(1)).setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        ((RadioButton) headerRadioGroup.getChildAt(2)).setText(resources.getString(R.string.sourcemanage_iheart_search_004));
        ((RadioButton) headerRadioGroup.getChildAt(2))
                .setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        ((RadioButton) headerRadioGroup.getChildAt(2)).setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        ((RadioButton) headerRadioGroup.getChildAt(3)).setText(resources.getString(R.string.sourcemanage_iheart_search_005));
        ((RadioButton) headerRadioGroup.getChildAt(3))
                .setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        ((RadioButton) headerRadioGroup.getChildAt(3)).setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        ((RadioButton) headerRadioGroup.getChildAt(4)).setText(resources.getString(R.string.sourcemanage_iheart_search_010));
        ((RadioButton) headerRadioGroup.getChildAt(4))
                .setTextColor(WAApplication.instance.getResources().getColorStateList(R.color.color_radiogroup_radiotext_iheartradio));
        ((RadioButton) headerRadioGroup.getChildAt(4)).setBackgroundResource(R.drawable.select_iheartradio_tabs_click_color);
        // The header tab strip starts hidden, so at first only the search box shows above the
        // results.
        tabhostLayoutHeader.setVisibility(View.GONE);
        listView.addHeaderView(tabsView);
        tabhostLayout.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
        titleView.setText(resources.getString(R.string.sourcemanage_iheart_search_001).toUpperCase());
    }

    @Override
    public final void bindListeners() {

        // Runs on every onCreateView call and replaces the listeners on the kept views.
        // searchDialog must already exist, which onCreate ensures.
        backButton.setOnClickListener(new BackClickListener(this));
        headerRadioGroup.setOnCheckedChangeListener(new RadioCheckChangeListener(this));
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
        searchDialog.setOnSearchListener(new SearchSelectCallback(this));
        searchBoxLayout.setOnClickListener(new SearchClickListener(this));
        // The pull gesture goes to PullRefreshListener, and scrolling goes to ScrollListener, both
        // holding this fragment.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        listView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog is built here, before onCreateView, because bindListeners attaches its search
        // listener.
        searchDialog = new SearchDialog(getActivity(), "iheartradio_search");
        searchDialog.init();
        searchDialog.setHint(WAApplication.instance.getResources().getString(
                R.string.Create_Artist_Radio_Or_Search_for_Station));
        pendingInit = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction. A view can have only one parent, so a kept view is
        // detached from its old container before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_niheartradio_search_main, null);
            // Set up once: the kept view keeps its list's search box and tabs headers.
            initViews();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        bindListeners();
        return rootView;
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The image memory cache is cleared on pause, and the search dialog is dismissed, but both
        // only when an adapter exists.
        SearchResultAdapter adapter = getResultsAdapter();
        if (adapter != null) {
            adapter.getImageLoader().clearMemoryCache();
            if (searchDialog != null && searchDialog.isShowing()) {
                searchDialog.dismiss();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void update(Observable Obser, Object data) {
        super.update(Obser, data);
        if (data instanceof StateEvent) {
            StateEvent event = (StateEvent) data;
            // When a fragment-hide event arrives, a full list refresh is posted so the rows are
            // redrawn from the current adapter data.
            if (event.getType() == StateEventType.TYPE_FRAGMENT_HIDE) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchResultAdapter adapter = getResultsAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

}
