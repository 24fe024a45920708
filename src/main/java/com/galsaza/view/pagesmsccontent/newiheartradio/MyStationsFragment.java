/*
 * Shows the signed-in user's saved stations and recently played stations as a list, and lets the
 * user play, share, add or remove them. onActivityCreated asks IHeartApi for both lists through
 * callbacks bound to this fragment. refreshStations rebuilds the saved rows from FavoritesCache,
 * turning each SearchResultItem favorite into a TrackItem, and then loadStationImages
 * (loadPendingStationImages for the recent rows) fills each row's description and artwork from
 * IHeartHomeCache or SearchResultCache, with network lookups as the fallback. The static update
 * helpers copy a looked-up result into the matching rows and save descriptions in
 * SearchResultCache under the same id the load methods read back, so a later load finds them
 * without a request. The fragment listens to IHeartEventManager from onCreate to onDestroy, and
 * its handler carries the delayed progress-dialog dismissals and the posted refresh runnables.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.ItemSelectListener;
import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.adapter.RadioPairAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.ShareInfo;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartHomeCache;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.ItemCallback;
import com.galsaza.iheart.NamedListCallback;
import com.galsaza.iheart.SearchResultCache;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.event.IHeartEventManager;
import com.galsaza.view.pagesmsccontent.newiheartradio.event.FavoriteStatusEvent;
import com.galsaza.view.pagesmsccontent.share.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * Uses rootView, pullListView, menuDialog and hasSelection from PauseOnScrollFragment. Field
 * initializers, including the callback fields declared at the end, run when the fragment is
 * constructed, so every callback exists before any lifecycle method uses it.
 */
public final class MyStationsFragment extends PauseOnScrollFragment {

    /**
     * The current user's info, read in initViews. onActivityCreated requests the lists only when
     * this is non-null, so without a stored user the list stays empty.
     */
    private DeviceInfo sourceInfo = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment. Every
     * posted refresh and delayed dialog dismissal runs there.
     */
    Handler handler = new Handler();
    RelativeLayout rootContainer = null;
    private RelativeLayout emptyLayout = null;
    private TextView emptyTextView = null;

    /**
     * The saved-station rows. refreshStations clears and refills this list, and the adapter gets
     * this same list object. convertToStations adds only TrackItem objects, and loadStationImages
     * casts each entry to TrackItem.
     */
    List<BaseItem> stations = new ArrayList<BaseItem>();
    /**
     * The recent-station rows. loadPendingStationImages and the updatePending helpers cast each
     * entry to TrackItem, so only TrackItem entries may be placed here. updateEmptyState shows the
     * empty view only when this list and stations are both empty.
     */
    List<BaseItem> pendingStations = new ArrayList<BaseItem>();
    RadioPairAdapter listAdapter = null;

    StationsCallback stationsReloadCallback = new ListDataCallback(this);

    /**
     * Set in initViews. showLoading, showEmptyState, showLoadFailed and the artist-subtitle
     * helpers all dereference it, so none of them may run before initViews.
     */
    Resources resources;

    /**
     * Both flags are reset to false in onActivityCreated just before the two list requests are
     * sent.
     */
    boolean hasLoadedStations = false;
    boolean hasLoadedFavorites = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation, initViews and
        // onViewReady happen only once per fragment instance. Later calls only detach and return
        // the kept view.
        if (rootView == null) {
            // Inflating with a null parent means the layout's own root layout parameters are not
            // applied; the container decides the size.
            rootView = inflater.inflate(R.layout.frag_niheartradio_mystations,
                    null);

            // 布局
            initViews();
            // Calls the superclass directly instead of this class's override. The override only
            // delegates to super anyway, so the effect is the same.
            super.onViewReady();

            // Zeroes the list padding first, so the superclass's applyPadding starts from a known
            // state. The applyPadding override below does the same.
            pullListView.setPadding(0, 0, 0, 0);
            super.applyPadding();

        } else if (rootView.getParent() != null) {
            // The kept view still hangs in the frame of its last showing; it can have one parent only.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Always shows the now-playing bar. Only when showHud is true does it also raise the loading
     * dialog, and then a runnable posted on handler hides that dialog after 3000 ms whether or not
     * anything else hid it first.
     */
    final void showLoading(boolean showHud) {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) getActivity(), true);

        if (!showHud) {

            return;
        }
        WAApplication.instance.showProgressDialog(getActivity(), true,
                resources.getString(R.string.loading));
        handler.postDelayed(new Runnable() {
            public void run() {
                WAApplication.instance.showProgressDialog(getActivity(), false, null);
            }
        }, 3000);
    }

    /**
     * Hides any progress dialog before toggling the empty view. emptyLayout and emptyTextView come
     * from initViews, so this needs the view to be built first.
     */
    final void showEmptyState(boolean showEmptyLayout) {
        WAApplication.instance.showProgressDialog(getActivity(), false, null);

        if (showEmptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
            String strEmpty = resources.getString(R.string.global_none_search);
            emptyTextView.setText(strEmpty);
        } else
            emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Reloads the favorites into FavoritesCache only when a play state exists and a user is
     * stored. Otherwise it does nothing, and the callback is never called. isFavorite passes a
     * null callback and waits for nothing.
     */
    static void fetchStations(StationsCallback callback) {
        if (WAApplication.instance.playState != null) {
            UserPrefs.getInstance();
            DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
            if (userInfo != null) {
                FavoritesCache cache = FavoritesCache.getInstance();
                cache.loadFavorites(userInfo, false,
                        callback);
            }
        }
    }

    /**
     * Fills the description and artwork of each saved row by the row's kind. An id-keyed station
     * is copied from IHeartHomeCache.stations, or else looked up by primaryId. Mood rows use the
     * description cached under featuredStationId, artist and track rows use the one under
     * artistId, and show rows use the one under seedShow; each falls back to a network request on
     * a miss. Network results arrive later through the callbacks, so the refresh posted at the end
     * shows only what the caches supplied.
     */
    final void loadStationImages() {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            final TrackItem station = (TrackItem) stations.get(i);
            // Rows with a null or blank type are skipped and keep whatever they had.
            if (station.type == null
                    || station.type.trim().length() == 0) {
                // no station type, nothing to look up
            }
            else if (station.type.contains("")) {
                IHeartHomeCache cache = IHeartHomeCache.getInstance();

                BaseItem cached = null;

                // Linear search: each non-matching pass resets cached to null, so after the loop
                // cached is either the match or null. Example: cache ids [a, b] and a station with
                // id b stops at the second entry holding b, while a station with id c ends with
                // null.
                if (cache.stations != null && station != null) {
                    for (int j = 0; j < cache.stations.size(); j++) {
                        cached = cache.stations.get(j);
                        if (cached.primaryId.equals(station.primaryId)) {
                            break;
                        }
                        cached = null;
                    }
                }

                if (cached != null) {
                    if (station.primaryId.equals(cached.primaryId)) {
                        // A home-cache entry's name fills both name and stationName, and its
                        // subtitle becomes the row's description.
                        station.primaryId = cached.primaryId;
                        station.name = cached.name;
                        station.stationName = cached.name;
                        station.description = cached.subtitle;
                        station.streamUrls = cached.streamUrls;
                        station.imageUrl = cached.imageUrl;
                        station.artistName = cached.artistName;
                        station.sourceName = cached.sourceName;
                    }
                } else {
                    // Requested only on a cache miss; the result goes to artistCallback.
                    IHeartApi.loadStationInfo(station.primaryId,
                            artistCallback);
                }
            }
            else if (station.type.contains("")) {
                Payload data;
                // subType is dereferenced without a null check, so rows reaching this branch need
                // a non-null subType.
                if (station.subType.contains("MOOD")) {
                    // The same id is passed as both arguments. A result counts as a hit only when
                    // its fileName is non-empty, and the subtitle helpers save payloads whose
                    // fileName is that id. The result is dereferenced directly, so
                    // loadSearchResult must not return null.
                    data = SearchResultCache.getInstance().loadSearchResult(
                            station.featuredStationId, station.featuredStationId);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        // new String(bytes) decodes with the platform default charset, which is
                        // the same charset getBytes() used when the helpers saved the payload.
                        station.description = new String(data.data);
                    } else {
                        IHeartApi.loadMoodInfo(
                                station.featuredStationId, moodCallback);
                    }
                }
                // 找歌手 找歌曲
                else if (station.subType.contains("ARTIST")
                        || station.subType.contains("TRACK")) {
                    // Artist rows and track rows share one cache key, the artistId. A track row is
                    // therefore described by its artist's tracks.
                    data = SearchResultCache.getInstance().loadSearchResult(
                            station.artistId, station.artistId);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.description = new String(data.data);
                    } else {
                        IHeartApi.loadArtistTracks(station.artistId,
                                trackCallback);
                    }
                }
            }
            else if (station.type.contains("")) {
                // Show rows are keyed by seedShow, the same key updateContentSubtitle saves under.
                Payload data = SearchResultCache.getInstance().loadSearchResult(
                        station.seedShow, station.seedShow);

                if (data.fileName != null && data.fileName.length() > 0) {
                    station.description = new String(data.data);
                } else {
                    IHeartApi.loadLiveStationInfo(station.seedShow,
                            liveCallback);
                }
            }
        }

        if (handler != null) {
            // Posted once after all rows are processed, so the list redraws once for everything
            // that the caches filled.
            handler.post(new RefreshStationsRunnable(this));
        }
    }

    /**
     * Appends one TrackItem per favorite without clearing rootIntoList; refreshStations clears it
     * beforehand. Each entry must be a SearchResultItem, or the cast throws ClassCastException. A
     * null or empty input leaves the list untouched. Example: a favorite with id x and artistSeed
     * y gives a row with primaryId x, stationId x and artistId y.
     */
    static void convertToStations(List<BaseItem> rootIntoList,
            List<ClientStats> stations) {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            ClientStats station = stations.get(i);
            TrackItem item = new TrackItem();
            item.primaryId = station.id;
            item.stationName = station.title;
            item.name = station.title;
            item.artistName = station.artistName;
            item.type = ((SearchResultItem) station).type;
            item.stationId = ((SearchResultItem) station).id;
            // The description starts empty and is filled later by loadStationImages. The
            // favorite's description is kept in imagePath instead.
            item.description = "";
            item.artistId = ((SearchResultItem) station).artistSeed;
            item.subType = ((SearchResultItem) station).stationType;
            item.featuredStationId = ((SearchResultItem) station).featuredStationId;
            item.trackId = ((SearchResultItem) station).trackSeed;
            item.seedShow = ((SearchResultItem) station).seedShow;
            item.imagePath = ((SearchResultItem) station).description;

            rootIntoList.add(item);
        }
    }


    /**
     * Returns FavoritesCache's list for the stored user, or null when there is no play state or no
     * stored user. refreshStations treats null as "nothing to show yet".
     */
    static List<ClientStats> getCurrentStations() {
        List<ClientStats> list = null;
        if (WAApplication.instance.playState != null) {
            UserPrefs.getInstance();
            DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
            if (userInfo != null) {
                FavoritesCache cache = FavoritesCache.getInstance();
                list = cache.getFavorites(userInfo);
            }
        }
        return list;
    }

    // Whether the item is among the stored favorite stations; reloads them when none are stored.
    static boolean isFavorite(BaseItem item) {
        // A null item, or an item that is not a TrackItem, yields false. Favorites that are not
        // SearchResultItem are skipped. For each remaining favorite, the id pair that belongs to
        // the station's kind is compared: primaryId against id, artistId against artistSeed,
        // trackId against trackSeed, featuredStationId for moods, or seedShow. The first match
        // returns true.
        if (item != null) {
            List<ClientStats> list = getCurrentStations();
            if (list != null && list.size() != 0) {
                if (item instanceof TrackItem) {
                    TrackItem station = (TrackItem) item;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof SearchResultItem) {
                            SearchResultItem favorite = (SearchResultItem) list.get(i);
                            if (station.type.contains("") && favorite.type.contains("")) {
                                if (favorite.id.equals(station.primaryId)) {
                                    return true;
                                }
                            } else if (station.type.contains("") && favorite.type.contains("")) {
                                if (station.subType.contains("ARTIST") && favorite.stationType.contains("ARTIST")) {
                                    if (favorite.artistSeed.equals(station.artistId)) {
                                        return true;
                                    }
                                } else if (station.subType.contains("TRACK") && favorite.stationType.contains("TRACK")) {
                                    if (favorite.trackSeed.equals(station.trackId)) {
                                        return true;
                                    }
                                } else if (station.subType.contains("MOOD") && favorite.stationType.contains("MOOD")
                                        && favorite.featuredStationId.equals(station.featuredStationId)) {
                                    return true;
                                }
                            } else if (station.type.contains("") && favorite.type.contains("")) {
                                if (favorite.seedShow.equals(station.seedShow)) {
                                    return true;
                                }
                            } else if (station.type.contains("") && favorite.type.contains("")
                                    && favorite.id.equals(station.primaryId)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // The reload is not awaited, so this call still answers false. Only a later call
                // can see the refreshed cache.
                fetchStations(null);
            }
        }
        return false;
    }

    /**
     * The dialog's answer is handled by a RestrictedContentDialogCallback that holds this
     * fragment.
     */
    static void showOptionDialog(MyStationsFragment fragment, String title, String message,
            String confirmText, String cancelText) {
        AlertDialogHelper.show(fragment.getActivity(), title, message, confirmText, cancelText,
                new RestrictedContentDialogCallback(fragment));
    }

    /**
     * Picks the id that identifies the station within its kind: primaryId, then artistId, trackId
     * or featuredStationId by subType, then seedShow. These are the same fields isFavorite
     * compares. It returns null when no kind or subtype matches.
     */
    static String getItemId(TrackItem item) {
        String id;
        if (item.type.contains("")) {
            id = item.primaryId;
        } else {
            if (item.type.contains("")) {
                if (item.subType.contains("ARTIST")) {
                    return item.artistId;
                }
                if (item.subType.contains("TRACK")) {
                    return item.trackId;
                }
                if (item.subType.contains("MOOD")) {
                    return item.featuredStationId;
                }
            } else {
                if (item.type.contains("")) {
                    return item.seedShow;
                }
                if (item.type.contains("")) {
                    return item.primaryId;
                }
            }
            id = null;
        }
        return id;
    }

    // Whether the device is currently playing the station with this id.
    static boolean isPlaying(String stationId) {
        // account is dereferenced without a null check, so a play state with no account throws
        // here.
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            IHeartAccount info = device.account;
            // Only a network song-list medium with an ExtendedMediaItem as its current album info
            // can count as playing. Any other medium answers false.
            if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(info.getPlayMedium())) {
                ExtendedMediaItem current = null;
                if (info.albumInfo instanceof ExtendedMediaItem) {
                    current = (ExtendedMediaItem) info.albumInfo;
                }
                // Compares the current item's stationId with the given id, so that stationId must
                // be non-null.
                return current != null && current.stationId.equals(stationId);
            }
        }
        return false;
    }

    /**
     * Starts playback of one station by building a QueueHeader whose searchUrl the player uses,
     * then a one-item queue starting at index 0, and finally shows the loading dialog for up to 3
     * s. The subtype decides the URL, compared in upper case: ARTIST uses artistUrl(artistId),
     * MOOD uses moodUrl with the access token, TRACK uses trackUrl(trackId), and any other subtype
     * uses a live stationUrl(primaryId). A LINK subtype is opened rather than played.
     */
    static void playItem(MyStationsFragment fragment, TrackItem item) {
        // With no subtype, the choice falls back to the station type.
        if (item.subType == null || item.subType.length() <= 0) {
            if (item.type.toUpperCase().contains("")) {
                DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
                mediaItem.sourceName = "iHeartRadio";
                // Live station queue: named iHeartRadio, marked live and not changeable, with an
                // empty quality string.
                org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
                header.queueName = "iHeartRadio";
                header.sourceName = "iHeartRadio";
                Log.i("IHEART_NEW", "TYPE LIVE id: " + item.primaryId);
                header.searchUrl = IHeartUrls.stationUrl(item.primaryId);
                header.live = true;
                header.quality = "";
                header.changeable = false;
                // Arrays.asList wraps the single media item; index 0 starts the queue at that
                // item.
                PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
                fragment.showLoading(true);
            } else if (!item.type.toUpperCase().contains("")) {
                if (item.type.toUpperCase().contains("")) {
                    DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
                    mediaItem.sourceName = "iHeartRadio";
                    org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
                    header.queueName = "iHeartRadio";
                    header.sourceName = "iHeartRadio";
                    header.searchUrl = IHeartUrls.trackUrl(item.artistId);
                    header.live = false;
                    header.quality = "";
                    header.changeable = false;
                    PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
                    fragment.showLoading(true);
                } else {
                    item.type.toUpperCase().contains("");
                }
            }
        } else if (item.subType.toUpperCase().contains("LINK")) {
            if (fragment.handler != null) {
                fragment.handler.post(new OpenUrlRunnable(fragment, item));
            }
        } else if (item.subType.toUpperCase().contains("ARTIST")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            // Artist queues are named after the station, while mood and track queues use
            // item.name.
            header.queueName = item.stationName;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE_ARTIST artistId: " + item.artistId);
            header.searchUrl = IHeartUrls.artistUrl(item.artistId);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else if (item.subType.toUpperCase().contains("MOOD")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = item.name;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE MOOD featuredStationId: " + item.featuredStationId);
            UserPrefs.getInstance();
            DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
            // Without a stored user the mood URL is built with an empty access token instead of
            // failing.
            header.searchUrl = IHeartUrls.moodUrl(userInfo == null ? "" : userInfo.accessToken, item.featuredStationId);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else if (item.subType.toUpperCase().contains("TRACK")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = item.name;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE TRACK trackId: " + item.trackId);
            header.searchUrl = IHeartUrls.trackUrl(item.trackId);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else {
            // An unrecognised subtype is played as a live station by primaryId.
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = "iHeartRadio";
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "" + item.primaryId);
            header.searchUrl = IHeartUrls.stationUrl(item.primaryId);
            header.live = true;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        }
    }

    /**
     * Shows the empty view only when both lists are empty, and hides it otherwise. If either list
     * is null, nothing changes.
     */
    static void updateEmptyState(MyStationsFragment fragment) {
        if (fragment.stations != null && fragment.pendingStations != null) {
            if (fragment.stations.size() == 0 && fragment.pendingStations.size() == 0) {
                fragment.showEmptyState(true);
            } else {
                fragment.showEmptyState(false);
            }
        }
    }

    static void showLoadFailed(MyStationsFragment fragment) {
        // The failure toast appears only while IHeartMainFragment.currentTab is 1. On any other
        // tab the failure is silent.
        if (IHeartMainFragment.currentTab == 1) {
            String message = fragment.resources.getString(R.string.iheart_radio_loadfail);
            WAApplication.instance.showToast(fragment.getActivity(), message);
        }
    }

    /**
     * Copies a looked-up station into the first row with the same primaryId, then records it in
     * IHeartHomeCache.stations unless an entry with that id is already there. A later
     * loadStationImages then finds it without a request. Example: rows [A, B] and item B update
     * row B, and B is added to the cache if absent. Rows must be TrackItem objects, and
     * cache.stations must be non-null.
     */
    static void updateStation(List<BaseItem> list, BaseItem item) {
        for (int index = 0; index < list.size(); index++) {
            BaseItem station = list.get(index);
            if (station.primaryId.equals(item.primaryId)) {
                station.primaryId = item.primaryId;
                station.name = item.name;
                ((TrackItem) station).stationName = item.name;
                ((TrackItem) station).description = item.subtitle;
                station.streamUrls = item.streamUrls;
                station.imageUrl = item.imageUrl;
                station.artistName = item.artistName;
                station.sourceName = item.sourceName;
                IHeartHomeCache cache = IHeartHomeCache.getInstance();
                if (item != null) {
                    for (int i = 0; i < cache.stations.size(); i++) {
                        if (cache.stations.get(i).primaryId.equals(item.primaryId)) {
                            return;
                        }
                    }
                    cache.stations.add(item);
                }
                break;
            }
        }
    }

    /**
     * Updates the first row whose featuredStationId equals the item's primaryId, then saves its
     * description under that id. This is the record that loadStationImages reads for mood rows,
     * and the non-empty fileName marks it as a hit. A null subtitle makes getBytes() throw.
     */
    static void updateMoodSubtitle(List<BaseItem> list, BaseItem item) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.featuredStationId.equals(item.primaryId)) {
                station.description = item.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.featuredStationId;
                payload.fileName = station.featuredStationId;
                payload.data = station.description.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    /**
     * Unlike the mood and show helpers, this updates every row whose artistId matches, not just
     * the first. Each row gets the prefix string followed by every non-null track's artistName and
     * ", ". For example, tracks by P and Q give the prefix then "P, Q, ", trailing separator
     * included. If no track is non-null, the buffer stays empty and nothing is changed or saved.
     */
    static void updateArtistSubtitle(MyStationsFragment fragment, String artistId,
            List<BaseItem> list, List<BaseItem> tracks) {
        for (int i = 0; i < list.size(); i++) {
            BaseItem item = list.get(i);
            if (((TrackItem) item).artistId.equals(artistId)) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < tracks.size(); j++) {
                    BaseItem track = tracks.get(j);
                    if (track != null) {
                        // String concatenation turns a null artistName into the text null rather
                        // than throwing.
                        buffer.append(track.artistName + ", ");
                    }
                }
                if (buffer.length() > 0) {
                    // insert changes the buffer itself, so text and buffer are the same object.
                    StringBuffer text = buffer.insert(0,
                            fragment.resources.getString(R.string.sourcemanage_iheart_custom_014));
                    ((TrackItem) item).description = text.toString();
                    Payload payload = new Payload();
                    payload.contentType = artistId;
                    // Saved under artistId, the key that artist and track rows read back.
                    payload.fileName = artistId;
                    payload.data = text.toString().getBytes();
                    SearchResultCache.getInstance().saveResult(payload);
                }
            }
        }
    }

    /**
     * The item must be a TitledItem, or the cast throws. Only the first row whose seedShow equals
     * the item's primaryId is updated, and its description is saved under seedShow.
     */
    static void updateContentSubtitle(List<BaseItem> list, BaseItem item) {
        TitledItem content = (TitledItem) item;
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.seedShow.equals(content.primaryId)) {
                station.description = content.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.seedShow;
                payload.fileName = station.seedShow;
                payload.data = station.description.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    /**
     * Same field mapping as convertToStations, so rows built by either method work with the same
     * lookup and matching code. It appends without clearing, and a null or empty input adds
     * nothing.
     */
    static void appendStations(List<BaseItem> rootIntoList, List<ClientStats> stations) {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            ClientStats station = stations.get(i);
            TrackItem item = new TrackItem();
            item.primaryId = station.id;
            item.stationName = station.title;
            item.name = station.title;
            item.artistName = station.artistName;
            item.type = ((SearchResultItem) station).type;
            item.description = "";
            item.artistId = ((SearchResultItem) station).artistSeed;
            item.subType = ((SearchResultItem) station).stationType;
            item.stationId = ((SearchResultItem) station).id;
            item.featuredStationId = ((SearchResultItem) station).featuredStationId;
            item.seedShow = ((SearchResultItem) station).seedShow;
            item.trackId = ((SearchResultItem) station).trackSeed;
            item.imagePath = ((SearchResultItem) station).description;

            rootIntoList.add(item);
        }
    }

    /**
     * The recent-row counterpart of loadStationImages. It reads IHeartHomeCache.recentStations
     * instead of stations and sends misses to the fragment's pending-row callbacks. It finishes by
     * posting RefreshPendingStationsRunnable once, after every row has been processed.
     */
    static void loadPendingStationImages(MyStationsFragment fragment) {
        if (fragment.pendingStations == null || fragment.pendingStations.size() == 0) {
            return;
        }

        for (int i = 0; i < fragment.pendingStations.size(); i++) {
            TrackItem station = (TrackItem) fragment.pendingStations.get(i);
            if (station.type == null
                    || station.type.trim().length() == 0) {
                // no station type, nothing to look up
            }
            else if (station.type.contains("")) {
                IHeartHomeCache cache = IHeartHomeCache.getInstance();

                BaseItem cached = null;

                // Same search as in loadStationImages: cached ends as the matching entry or null.
                if (cache.recentStations != null && station != null) {
                    for (int j = 0; j < cache.recentStations.size(); j++) {
                        cached = cache.recentStations.get(j);
                        if (cached.primaryId.equals(station.primaryId)) {
                            break;
                        }
                        cached = null;
                    }
                }

                if (cached != null) {
                    if (station.primaryId.equals(cached.primaryId)) {
                        station.primaryId = cached.primaryId;
                        station.name = cached.name;
                        station.stationName = cached.name;
                        station.description = cached.subtitle;
                        station.streamUrls = cached.streamUrls;
                        station.imageUrl = cached.imageUrl;
                        station.artistName = cached.artistName;
                        station.sourceName = cached.sourceName;
                    }
                } else {
                    IHeartApi.loadStationInfo(station.primaryId,
                            fragment.linkCallback);
                }
            }
            else if (station.type.contains("")) {
                // Mood and artist rows use the same cache keys as the saved rows, but the subtypes
                // are tested in a different order.
                if (station.subType.contains("ARTIST")) {
                    Payload data = SearchResultCache.getInstance().loadSearchResult(
                            station.artistId, station.artistId);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.description = new String(data.data);
                    } else {
                        IHeartApi.loadArtistTracks(station.artistId,
                                fragment.trackDetailCallback);
                    }
                } else if (station.subType.contains("MOOD")) {
                    Payload data = SearchResultCache.getInstance().loadSearchResult(
                            station.featuredStationId, station.featuredStationId);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.description = new String(data.data);
                    } else {
                        IHeartApi.loadMoodInfo(station.featuredStationId,
                                fragment.moodDetailCallback);
                    }
                } else if (station.subType.contains("TRACK")) {
                    // A track row first needs an artist. If the home cache knows the track, its
                    // artistId is used for the description lookup; otherwise the track itself is
                    // requested.
                    BaseItem cachedTrack = IHeartHomeCache.getInstance().findTrack(station);
                    if (cachedTrack != null) {
                        TrackItem track = (TrackItem) cachedTrack;
                        // The artistId is adopted only when the track ids agree; otherwise the row
                        // keeps its own artistId for the lookup that follows.
                        if (station.trackId.equals(track.trackId)) {
                            station.artistId = track.artistId;
                        }
                        Payload data = SearchResultCache.getInstance().loadSearchResult(
                                station.artistId, station.artistId);

                        if (data.fileName != null && data.fileName.length() > 0) {
                            station.description = new String(data.data);
                        } else {
                            IHeartApi.loadArtistTracks(station.artistId,
                                    fragment.trackDetailCallback);
                        }
                    } else {
                        // An unknown track is requested by trackId, and the result goes to
                        // trackItemCallback.
                        IHeartApi.loadTrackInfo(station.trackId,
                                fragment.trackItemCallback);
                    }
                }
            }
            else if (station.type.contains("")) {
                Payload data = SearchResultCache.getInstance().loadSearchResult(
                        station.seedShow, station.seedShow);

                if (data.fileName != null && data.fileName.length() > 0) {
                    station.description = new String(data.data);
                } else {
                    IHeartApi.loadLiveStationInfo(station.seedShow,
                            fragment.featureCallback);
                }
            }
        }

        if (fragment.handler != null) {
            fragment.handler.post(new RefreshPendingStationsRunnable(fragment));
        }
    }

    /**
     * Same as updateStation, except that the looked-up item is recorded in
     * IHeartHomeCache.recentStations, the list loadPendingStationImages searches.
     */
    static void updatePendingStation(List<BaseItem> list, BaseItem item) {
        for (int index = 0; index < list.size(); index++) {
            BaseItem station = list.get(index);
            if (station.primaryId.equals(item.primaryId)) {
                station.primaryId = item.primaryId;
                station.name = item.name;
                ((TrackItem) station).stationName = item.name;
                ((TrackItem) station).description = item.subtitle;
                station.streamUrls = item.streamUrls;
                station.imageUrl = item.imageUrl;
                station.artistName = item.artistName;
                station.sourceName = item.sourceName;
                IHeartHomeCache cache = IHeartHomeCache.getInstance();
                if (item != null) {
                    for (int i = 0; i < cache.recentStations.size(); i++) {
                        if (cache.recentStations.get(i).primaryId.equals(item.primaryId)) {
                            return;
                        }
                    }
                    cache.recentStations.add(item);
                }
                break;
            }
        }
    }

    /**
     * Same as updateArtistSubtitle: every matching recent row is updated, and the text is saved
     * under artistId.
     */
    static void updatePendingArtistSubtitle(MyStationsFragment fragment, String artistId,
            List<BaseItem> list, List<BaseItem> tracks) {
        for (int i = 0; i < list.size(); i++) {
            BaseItem item = list.get(i);
            if (((TrackItem) item).artistId.equals(artistId)) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < tracks.size(); j++) {
                    BaseItem track = tracks.get(j);
                    if (track != null) {
                        buffer.append(track.artistName + ", ");
                    }
                }
                if (buffer.length() > 0) {
                    StringBuffer text = buffer.insert(0,
                            fragment.resources.getString(R.string.sourcemanage_iheart_custom_014));
                    ((TrackItem) item).description = text.toString();
                    Payload payload = new Payload();
                    payload.contentType = artistId;
                    payload.fileName = artistId;
                    payload.data = text.toString().getBytes();
                    SearchResultCache.getInstance().saveResult(payload);
                }
            }
        }
    }

    /**
     * Same as updateMoodSubtitle for the recent rows: the first match is updated and its
     * description is saved under featuredStationId.
     */
    static void updatePendingMoodSubtitle(List<BaseItem> list, BaseItem item) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.featuredStationId.equals(item.primaryId)) {
                station.description = item.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.featuredStationId;
                payload.fileName = station.featuredStationId;
                payload.data = station.description.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    /**
     * Same as updateContentSubtitle, but the caller passes the TitledItem directly. The first row
     * with a matching seedShow is updated and its description is saved under seedShow.
     */
    static void updatePendingContentSubtitle(List<BaseItem> list, TitledItem content) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.seedShow.equals(content.primaryId)) {
                station.description = content.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.seedShow;
                payload.fileName = station.seedShow;
                payload.data = station.description.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    @Override
    public final void initViews() {
        // Must run first: several other methods read resources and the views found here.
        resources = WAApplication.instance.getResources();

        UserPrefs.getInstance();
        sourceInfo = UserPrefs.loadCurrentUserInfo();

        rootContainer = (RelativeLayout) rootView
                .findViewById(R.id.container);
        // The view ids are looked up as the layout names them.
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
        emptyTextView = (TextView) rootView.findViewById(R.id.emtpy_textview);
        pullListView = (PTRListView) rootView.findViewById(R.id.vlist);

        // 初始化列表
        listAdapter = new RadioPairAdapter(getActivity());
        // Clicks go to the more-options listener and item selections go to the radio event
        // listener. Both are non-null here because field initializers ran at construction.
        listAdapter.setListener(adapterItemCallback);
        listAdapter.setItemSelectListener(adapterActionCallback);
        pullListView.setAdapter(listAdapter);
    }

    @Override
    public final void onViewReady() {
        // Only delegates; onCreateView calls the superclass version directly anyway.
        super.onViewReady();
    }

    @Override
    public final void applyPadding() {
        // Zeroes the list padding before the superclass applies its own.
        pullListView.setPadding(0, 0, 0, 0);
        super.applyPadding();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a stored user, no request is sent and no dialog is shown; only the log line
        // runs.
        if (sourceInfo != null) {
            boolean useCache = true;
            WAApplication.instance.showProgressDialog(getActivity(), true,
                    resources.getString(R.string.loading));
            // A 20000 ms safety timeout hides the loading dialog even if neither list ever
            // answers.
            handler.postDelayed(new Runnable() {
                public void run() {
                    WAApplication.instance.showProgressDialog(getActivity(), false, null);
                }
            }, 20000);
            hasLoadedStations = false;
            hasLoadedFavorites = false;
            // The favorites and the recent stations are requested in parallel. The favorites go to
            // stationsCallback (with useCache true) and the recent list goes to playlistCallback,
            // so they can answer in either order.
            IHeartApi.loadFavoriteStations(sourceInfo, useCache,
                    stationsCallback);
            IHeartApi.loadRecentStations(sourceInfo, playlistCallback);
        }
        Log.i("IHEART_NEW", "NFragMyStations onActivityCreated...");
    }

    protected final void refreshStations() {
        // A null list means there is no user or no cache, so the current rows are kept unchanged.
        List<ClientStats> list = getCurrentStations();

        // An empty list is a reply too (the last favourite was removed): the rows go.
        if (list == null) {
            return;
        }
        // The rows are cleared before conversion because convertToStations only appends.
        stations.clear();

        convertToStations(stations, list);
        listAdapter.setFavorites(stations);
        listAdapter.notifyDataSetChanged();

        // Runs after the adapter is notified, so the rows appear first with empty descriptions,
        // and loadStationImages then posts another refresh.
        loadStationImages();
    }

    public final void dismissDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 监听事件
        IHeartEventManager.getInstance().addObserver(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes an open menu dialog so it does not outlive the fragment.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        // 移除事件
        IHeartEventManager.getInstance().deleteObserver(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("IHEART_NEW", "NFragMyStations onResume...");
    }

    @Override
    public final void update(Observable observable, Object data) {
        super.update(observable, data);

        // A hide event posts RefreshAllRunnable to handler. A favorite-status change instead runs
        // refreshStations directly on the notifying thread. The event's action must be non-null.
        if (data instanceof StateEvent) {
            StateEvent event = (StateEvent) data;
            if (event.getType() == StateEventType.TYPE_FRAGMENT_HIDE) {
                handler.post(new RefreshAllRunnable(this));
            }
        } else if (data instanceof FavoriteStatusEvent) {
            FavoriteStatusEvent event = (FavoriteStatusEvent) data;
            if (event.action.equals("favorite_status_has_changed")) {
                refreshStations();
            }
        }
    }

    @Override
    public final void addToMyStations() {
        // Acts only on the item selected in menuDialog, and only when it is an ExtendedMediaItem.
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem
                    && handler != null) {
                // The adding dialog hides itself after 10000 ms even if addCallback never answers.
                WAApplication.instance.showProgressDialog(getActivity(), true,
                        resources.getString(R.string.ihr_adding));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WAApplication.instance.showProgressDialog(getActivity(), false, null);
                    }
                }, 10000);

                ExtendedMediaItem station = (ExtendedMediaItem) item;
                // The IHeartApi call is chosen by stationType; if no branch matches, the dialog
                // still shows until its timeout.
                if (station.stationType.contains("")) {
                    IHeartApi.addFavorite("",
                            station.stationId, addCallback);
                } else if (station.stationType.contains("")) {
                    IHeartApi.addFavorite("",
                            station.stationId, addCallback);
                } else if (station.stationType.contains("")) {
                    IHeartApi.addFavoriteStation(
                            station.stationId, addCallback);
                }
            }
        }
    }

    @Override
    public final void removeFromMyStations() {
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem
                    && handler != null) {
                // The deleting dialog hides itself after 10000 ms even if deleteCallback never
                // answers.
                WAApplication.instance.showProgressDialog(getActivity(), true,
                        resources.getString(R.string.ihr_deleting));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WAApplication.instance.showProgressDialog(getActivity(), false, null);
                    }
                }, 10000);

                // The removal request is chosen by stationType, and its result goes to
                // deleteCallback.
                ExtendedMediaItem station = (ExtendedMediaItem) item;
                if (station.stationType.contains("")) {
                    IHeartApi.removeFavorite("",
                            station.stationId, deleteCallback);
                } else if (station.stationType.contains("")) {
                    IHeartApi.removeFavorite("",
                            station.stationId, deleteCallback);
                } else if (station.stationType.contains("")) {
                    IHeartApi.removeFavorite("",
                            station.stationId, deleteCallback);
                } else if (station.stationType.contains("")) {
                    IHeartApi.removeFavorite("",
                            station.stationId, deleteCallback);
                }
            }
        }
    }

    @Override
    public final void showStationMenu() {
        // Shares the selected station rather than showing a menu, building the share link from the
        // station's kind.
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem) {
                ExtendedMediaItem station = (ExtendedMediaItem) item;
                ShareInfo shareItem = new ShareInfo();

                shareItem.activity = (getActivity());
                shareItem.anchorView = (rootView);
                shareItem.delay = (0L);
                // Stays empty when neither the type nor the subtype matches, and the share is
                // still sent.
                String url = "";
                Log.i("IHEART_NEW", "MyStations中预置       name: " + station.title + "" + station.stationId + "    stationType: " + station.stationType
                        + "     subType: " + station.subType);

                if (station.stationType.contains("")) {
                    url = IHeartUrls.stationUrl(station.stationId);
                } else if (station.stationType.contains("")) {
                    if (station.subType.contains("ARTIST")) {
                        url = IHeartUrls.artistUrl(station.artistId);
                    } else if (station.subType.contains("MOOD")) {
                        UserPrefs.getInstance();
                        DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
                        String accessToken = userInfo == null ? "" : userInfo.accessToken;
                        // Share links for moods use moodId, whereas playItem builds mood URLs from
                        // featuredStationId.
                        url = IHeartUrls.moodUrl(accessToken, station.moodId);
                    } else if (station.subType.contains("TRACK")) {
                        url = IHeartUrls.trackUrl(station.trackId);
                    }
                } else if (station.stationType.contains("")) {
                    url = IHeartUrls.contentUrl(station.contentId, "");
                }
                // The share carries the title and artwork of the selected item, with no thumbnail,
                // no description, no callback and zero size.
                shareItem.url = (url);
                shareItem.title = (item.title);
                shareItem.width = (0);
                shareItem.height = (0);
                shareItem.imageUrl = (item.albumArtUri);
                shareItem.thumbnail = (null);
                shareItem.content = (item.title);
                shareItem.sourceName = ("iHeartRadio");
                shareItem.description = null;
                shareItem.callback = null;
                shareItem.isLocal = (false);
                shareItem.itemId = station.stationId;
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.share(shareItem);
            }
        }
    }

    ItemCallback albumDetailCallback = new DetailCallback(this);

    /**
     * Receives the result of the add-favorite requests made in addToMyStations.
     */
    private StatusListener addCallback = new FavoriteResultCallback(this);

    /**
     * Receives the result of the removal requests made in removeFromMyStations.
     */
    private StatusListener deleteCallback = new DelFavoriteListCallback(this);

    /**
     * Receives the favorites list requested in onActivityCreated.
     */
    StationsCallback stationsCallback = new ListFetchCallback(this);

    OnLikeClickListener adapterItemCallback = new MyStationsMoreOptionsListener(this);

    ItemSelectListener adapterActionCallback = new RadioEventListener(this);

    /**
     * Receives station info requested by loadStationImages for saved rows missing from
     * IHeartHomeCache.stations.
     */
    ItemCallback artistCallback = new ItemAddCallback(this);

    /**
     * Receives mood info requested by loadStationImages on a cache miss.
     */
    ItemCallback moodCallback = new ItemUpdateCallback(this);

    /**
     * Receives artist track lists requested by loadStationImages for saved artist and track rows.
     */
    private NamedListCallback trackCallback = new StationArtistTracksCallback(this);

    /**
     * Receives show info requested by loadStationImages under a row's seedShow.
     */
    ItemCallback liveCallback = new StationContentCallback(this);

    /**
     * Receives the recent-stations list requested in onActivityCreated.
     */
    StationsCallback playlistCallback = new PageLoadCallback(this);

    /**
     * Receives station info requested by loadPendingStationImages for recent rows missing from
     * IHeartHomeCache.recentStations.
     */
    ItemCallback linkCallback = new PendingStationInfoCallback(this);

    /**
     * Receives artist track lists requested by loadPendingStationImages.
     */
    NamedListCallback trackDetailCallback = new PendingArtistTracksCallback(this);

    /**
     * Receives mood info requested by loadPendingStationImages.
     */
    ItemCallback moodDetailCallback = new PendingMoodCallback(this);

    /**
     * Receives track info for recent track rows that IHeartHomeCache.findTrack did not know.
     */
    ItemCallback trackItemCallback = new SongDetailCallback(this);

    /**
     * Receives show info requested by loadPendingStationImages under a row's seedShow.
     */
    ItemCallback featureCallback = new PendingContentCallback(this);
}
