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
import com.galsaza.adapter.OnItemsLoadedListener;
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

public final class MyStationsFragment extends PauseOnScrollFragment {

    private DeviceInfo sourceInfo = null;
    Handler handler = new Handler();
    RelativeLayout rootContainer = null;
    private RelativeLayout emptyLayout = null;
    private TextView emptyTextView = null;

    List<BaseItem> stations = new ArrayList<BaseItem>();
    List<BaseItem> pendingStations = new ArrayList<BaseItem>();
    RadioPairAdapter listAdapter = null;

    StationsCallback dataCallbackN = new ListDataCallback(this);

    Resources resources;

    boolean hasLoadedStations = false;
    boolean hasLoadedFavorites = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_niheartradio_mystations,
                    null);

            // 布局
            initViews();
            super.onViewReady();

            pullListView.setPadding(0, 0, 0, 0);
            super.applyPadding();

        } else if (rootView.getParent() != null) {
            // The kept view still hangs in the frame of its last showing; it can have one parent only.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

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

    final void showEmptyState(boolean showEmptyLayout) {
        WAApplication.instance.showProgressDialog(getActivity(), false, null);

        if (showEmptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
            String strEmpty = resources.getString(R.string.global_none_search);
            emptyTextView.setText(strEmpty);
        } else
            emptyLayout.setVisibility(View.GONE);
    }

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

    final void loadStationImages() {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            final TrackItem station = (TrackItem) stations.get(i);
            if (station.albumName == null
                    || station.albumName.trim().length() == 0) {
                // no station type, nothing to look up
            }
            else if (station.albumName.contains("")) {
                IHeartHomeCache cache = IHeartHomeCache.getInstance();

                BaseItem cached = null;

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
                        station.primaryId = cached.primaryId;
                        station.streamId = cached.streamId;
                        station.trackId = cached.streamId;
                        station.streamUrl = cached.subtitle;
                        station.streamUrls = cached.streamUrls;
                        station.imageUrl = cached.imageUrl;
                        station.album = cached.album;
                        station.sourceName = cached.sourceName;
                    }
                } else {
                    IHeartApi.loadStationInfo(station.primaryId,
                            artistCallback);
                }
            }
            else if (station.albumName.contains("")) {
                Payload data;
                if (station.artistName.contains("MOOD")) {
                    data = SearchResultCache.getInstance().loadSearchResult(
                            station.bitrate, station.bitrate);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.streamUrl = new String(data.data);
                    } else {
                        IHeartApi.loadMoodInfo(
                                station.bitrate, moodCallback);
                    }
                }
                // 找歌手 找歌曲
                else if (station.artistName.contains("ARTIST")
                        || station.artistName.contains("TRACK")) {
                    data = SearchResultCache.getInstance().loadSearchResult(
                            station.releaseDate, station.releaseDate);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.streamUrl = new String(data.data);
                    } else {
                        IHeartApi.loadArtistTracks(station.releaseDate,
                                trackCallback);
                    }
                }
            }
            else if (station.albumName.contains("")) {
                Payload data = SearchResultCache.getInstance().loadSearchResult(
                        station.quality, station.quality);

                if (data.fileName != null && data.fileName.length() > 0) {
                    station.streamUrl = new String(data.data);
                } else {
                    IHeartApi.loadLiveStationInfo(station.quality,
                            liveCallback);
                }
            }
        }

        if (handler != null) {
            handler.post(new RefreshListRunnable(this));
        }
    }

    static void convertToStations(List<BaseItem> rootIntoList,
            List<ClientStats> stations) {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            ClientStats station = stations.get(i);
            TrackItem item = new TrackItem();
            item.primaryId = station.clientVersion;
            item.trackId = station.title;
            item.streamId = station.title;
            item.album = station.url;
            item.albumName = ((SearchResultItem) station).type;
            item.genre = ((SearchResultItem) station).clientVersion;
            item.streamUrl = "";
            item.releaseDate = ((SearchResultItem) station).artistSeed;
            item.artistName = ((SearchResultItem) station).stationType;
            item.bitrate = ((SearchResultItem) station).featuredStationId;
            item.codec = ((SearchResultItem) station).trackSeed;
            item.quality = ((SearchResultItem) station).seedShow;
            item.title = ((SearchResultItem) station).description;

            rootIntoList.add(item);
        }
    }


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
        if (item != null) {
            List<ClientStats> list = getCurrentStations();
            if (list != null && list.size() != 0) {
                if (item instanceof TrackItem) {
                    TrackItem station = (TrackItem) item;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof SearchResultItem) {
                            SearchResultItem favorite = (SearchResultItem) list.get(i);
                            if (station.albumName.contains("") && favorite.type.contains("")) {
                                if (favorite.clientVersion.equals(station.primaryId)) {
                                    return true;
                                }
                            } else if (station.albumName.contains("") && favorite.type.contains("")) {
                                if (station.artistName.contains("ARTIST") && favorite.stationType.contains("ARTIST")) {
                                    if (favorite.artistSeed.equals(station.releaseDate)) {
                                        return true;
                                    }
                                } else if (station.artistName.contains("TRACK") && favorite.stationType.contains("TRACK")) {
                                    if (favorite.trackSeed.equals(station.codec)) {
                                        return true;
                                    }
                                } else if (station.artistName.contains("MOOD") && favorite.stationType.contains("MOOD")
                                        && favorite.featuredStationId.equals(station.bitrate)) {
                                    return true;
                                }
                            } else if (station.albumName.contains("") && favorite.type.contains("")) {
                                if (favorite.seedShow.equals(station.quality)) {
                                    return true;
                                }
                            } else if (station.albumName.contains("") && favorite.type.contains("")
                                    && favorite.clientVersion.equals(station.primaryId)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                fetchStations(null);
            }
        }
        return false;
    }

    static void showOptionDialog(MyStationsFragment fragment, String title, String message,
            String confirmText, String cancelText) {
        AlertDialogHelper.show(fragment.getActivity(), title, message, confirmText, cancelText,
                new ViewCallback(fragment));
    }

    static String getItemId(TrackItem item) {
        String id;
        if (item.albumName.contains("")) {
            id = item.primaryId;
        } else {
            if (item.albumName.contains("")) {
                if (item.artistName.contains("ARTIST")) {
                    return item.releaseDate;
                }
                if (item.artistName.contains("TRACK")) {
                    return item.codec;
                }
                if (item.artistName.contains("MOOD")) {
                    return item.bitrate;
                }
            } else {
                if (item.albumName.contains("")) {
                    return item.quality;
                }
                if (item.albumName.contains("")) {
                    return item.primaryId;
                }
            }
            id = null;
        }
        return id;
    }

    // Whether the device is currently playing the station with this id.
    static boolean isPlaying(String stationId) {
        AppPlayState device = WAApplication.instance.playState;
        if (device != null) {
            IHeartAccount info = device.account;
            if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(info.getPlayMedium())) {
                ExtendedMediaItem current = null;
                if (info.albumInfo instanceof ExtendedMediaItem) {
                    current = (ExtendedMediaItem) info.albumInfo;
                }
                return current != null && current.stationId.equals(stationId);
            }
        }
        return false;
    }

    static void playItem(MyStationsFragment fragment, TrackItem item) {
        if (item.artistName == null || item.artistName.length() <= 0) {
            if (item.albumName.toUpperCase().contains("")) {
                DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
                mediaItem.sourceName = "iHeartRadio";
                org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
                header.queueName = "iHeartRadio";
                header.sourceName = "iHeartRadio";
                Log.i("IHEART_NEW", "TYPE LIVE id: " + item.primaryId);
                header.searchUrl = IHeartUrls.stationUrl(item.primaryId);
                header.live = true;
                header.quality = "";
                header.changeable = false;
                PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
                fragment.showLoading(true);
            } else if (!item.albumName.toUpperCase().contains("")) {
                if (item.albumName.toUpperCase().contains("")) {
                    DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
                    mediaItem.sourceName = "iHeartRadio";
                    org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
                    header.queueName = "iHeartRadio";
                    header.sourceName = "iHeartRadio";
                    header.searchUrl = IHeartUrls.trackUrl(item.releaseDate);
                    header.live = false;
                    header.quality = "";
                    header.changeable = false;
                    PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
                    fragment.showLoading(true);
                } else {
                    item.albumName.toUpperCase().contains("");
                }
            }
        } else if (item.artistName.toUpperCase().contains("LINK")) {
            if (fragment.handler != null) {
                fragment.handler.post(new OpenUrlRunnable(fragment, item));
            }
        } else if (item.artistName.toUpperCase().contains("ARTIST")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = item.trackId;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE_ARTIST artistId: " + item.releaseDate);
            header.searchUrl = IHeartUrls.artistUrl(item.releaseDate);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else if (item.artistName.toUpperCase().contains("MOOD")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = item.streamId;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE MOOD featuredStationId: " + item.bitrate);
            UserPrefs.getInstance();
            DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
            header.searchUrl = IHeartUrls.moodUrl(userInfo == null ? "" : userInfo.accessToken, item.bitrate);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else if (item.artistName.toUpperCase().contains("TRACK")) {
            DeviceBase mediaItem = TrackItem.toTrackMediaItem(item);
            mediaItem.sourceName = "iHeartRadio";
            org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
            header.queueName = item.streamId;
            header.sourceName = "iHeartRadio";
            Log.i("IHEART_NEW", "TYPE TRACK trackId: " + item.codec);
            header.searchUrl = IHeartUrls.trackUrl(item.codec);
            header.live = false;
            header.quality = "";
            header.changeable = false;
            PlaybackManager.play(header, Arrays.asList(new DeviceBase[]{mediaItem}), 0);
            fragment.showLoading(true);
        } else {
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
        if (IHeartMainFragment.currentTab == 1) {
            String message = fragment.resources.getString(R.string.iheart_radio_loadfail);
            WAApplication.instance.showToast(fragment.getActivity(), message);
        }
    }

    static void updateStation(List<BaseItem> list, BaseItem item) {
        for (int index = 0; index < list.size(); index++) {
            BaseItem station = list.get(index);
            if (station.primaryId.equals(item.primaryId)) {
                station.primaryId = item.primaryId;
                station.streamId = item.streamId;
                ((TrackItem) station).trackId = item.streamId;
                ((TrackItem) station).streamUrl = item.subtitle;
                station.streamUrls = item.streamUrls;
                station.imageUrl = item.imageUrl;
                station.album = item.album;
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

    static void updateMoodSubtitle(List<BaseItem> list, BaseItem item) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.bitrate.equals(item.primaryId)) {
                station.streamUrl = item.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.bitrate;
                payload.fileName = station.bitrate;
                payload.data = station.streamUrl.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    static void updateArtistSubtitle(MyStationsFragment fragment, String artistId,
            List<BaseItem> list, List<BaseItem> tracks) {
        for (int i = 0; i < list.size(); i++) {
            BaseItem item = list.get(i);
            if (((TrackItem) item).releaseDate.equals(artistId)) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < tracks.size(); j++) {
                    BaseItem track = tracks.get(j);
                    if (track != null) {
                        buffer.append(track.album + ", ");
                    }
                }
                if (buffer.length() > 0) {
                    StringBuffer text = buffer.insert(0,
                            fragment.resources.getString(R.string.sourcemanage_iheart_custom_014));
                    ((TrackItem) item).streamUrl = text.toString();
                    Payload payload = new Payload();
                    payload.contentType = artistId;
                    payload.fileName = artistId;
                    payload.data = text.toString().getBytes();
                    SearchResultCache.getInstance().saveResult(payload);
                }
            }
        }
    }

    static void updateContentSubtitle(List<BaseItem> list, BaseItem item) {
        TitledItem content = (TitledItem) item;
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.quality.equals(content.primaryId)) {
                station.streamUrl = content.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.quality;
                payload.fileName = station.quality;
                payload.data = station.streamUrl.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    static void appendStations(List<BaseItem> rootIntoList, List<ClientStats> stations) {
        if (stations == null || stations.size() == 0) {
            return;
        }

        for (int i = 0; i < stations.size(); i++) {
            ClientStats station = stations.get(i);
            TrackItem item = new TrackItem();
            item.primaryId = station.clientVersion;
            item.trackId = station.title;
            item.streamId = station.title;
            item.album = station.url;
            item.albumName = ((SearchResultItem) station).type;
            item.streamUrl = "";
            item.releaseDate = ((SearchResultItem) station).artistSeed;
            item.artistName = ((SearchResultItem) station).stationType;
            item.genre = ((SearchResultItem) station).clientVersion;
            item.bitrate = ((SearchResultItem) station).featuredStationId;
            item.quality = ((SearchResultItem) station).seedShow;
            item.codec = ((SearchResultItem) station).trackSeed;
            item.title = ((SearchResultItem) station).description;

            rootIntoList.add(item);
        }
    }

    static void loadPendingStationImages(MyStationsFragment fragment) {
        if (fragment.pendingStations == null || fragment.pendingStations.size() == 0) {
            return;
        }

        for (int i = 0; i < fragment.pendingStations.size(); i++) {
            TrackItem station = (TrackItem) fragment.pendingStations.get(i);
            if (station.albumName == null
                    || station.albumName.trim().length() == 0) {
                // no station type, nothing to look up
            }
            else if (station.albumName.contains("")) {
                IHeartHomeCache cache = IHeartHomeCache.getInstance();

                BaseItem cached = null;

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
                        station.streamId = cached.streamId;
                        station.trackId = cached.streamId;
                        station.streamUrl = cached.subtitle;
                        station.streamUrls = cached.streamUrls;
                        station.imageUrl = cached.imageUrl;
                        station.album = cached.album;
                        station.sourceName = cached.sourceName;
                    }
                } else {
                    IHeartApi.loadStationInfo(station.primaryId,
                            fragment.linkCallback);
                }
            }
            else if (station.albumName.contains("")) {
                if (station.artistName.contains("ARTIST")) {
                    Payload data = SearchResultCache.getInstance().loadSearchResult(
                            station.releaseDate, station.releaseDate);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.streamUrl = new String(data.data);
                    } else {
                        IHeartApi.loadArtistTracks(station.releaseDate,
                                fragment.trackDetailCallback);
                    }
                } else if (station.artistName.contains("MOOD")) {
                    Payload data = SearchResultCache.getInstance().loadSearchResult(
                            station.bitrate, station.bitrate);

                    if (data.fileName != null && data.fileName.length() > 0) {
                        station.streamUrl = new String(data.data);
                    } else {
                        IHeartApi.loadMoodInfo(station.bitrate,
                                fragment.moodDetailCallback);
                    }
                } else if (station.artistName.contains("TRACK")) {
                    BaseItem cachedTrack = IHeartHomeCache.getInstance().findTrack(station);
                    if (cachedTrack != null) {
                        TrackItem track = (TrackItem) cachedTrack;
                        if (station.codec.equals(track.codec)) {
                            station.releaseDate = track.releaseDate;
                        }
                        Payload data = SearchResultCache.getInstance().loadSearchResult(
                                station.releaseDate, station.releaseDate);

                        if (data.fileName != null && data.fileName.length() > 0) {
                            station.streamUrl = new String(data.data);
                        } else {
                            IHeartApi.loadArtistTracks(station.releaseDate,
                                    fragment.trackDetailCallback);
                        }
                    } else {
                        IHeartApi.loadTrackInfo(station.codec,
                                fragment.trackItemCallback);
                    }
                }
            }
            else if (station.albumName.contains("")) {
                Payload data = SearchResultCache.getInstance().loadSearchResult(
                        station.quality, station.quality);

                if (data.fileName != null && data.fileName.length() > 0) {
                    station.streamUrl = new String(data.data);
                } else {
                    IHeartApi.loadLiveStationInfo(station.quality,
                            fragment.featureCallback);
                }
            }
        }

        if (fragment.handler != null) {
            fragment.handler.post(new RefreshListRunnable2(fragment));
        }
    }

    static void updatePendingStation(List<BaseItem> list, BaseItem item) {
        for (int index = 0; index < list.size(); index++) {
            BaseItem station = list.get(index);
            if (station.primaryId.equals(item.primaryId)) {
                station.primaryId = item.primaryId;
                station.streamId = item.streamId;
                ((TrackItem) station).trackId = item.streamId;
                ((TrackItem) station).streamUrl = item.subtitle;
                station.streamUrls = item.streamUrls;
                station.imageUrl = item.imageUrl;
                station.album = item.album;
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

    static void updatePendingArtistSubtitle(MyStationsFragment fragment, String artistId,
            List<BaseItem> list, List<BaseItem> tracks) {
        for (int i = 0; i < list.size(); i++) {
            BaseItem item = list.get(i);
            if (((TrackItem) item).releaseDate.equals(artistId)) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < tracks.size(); j++) {
                    BaseItem track = tracks.get(j);
                    if (track != null) {
                        buffer.append(track.album + ", ");
                    }
                }
                if (buffer.length() > 0) {
                    StringBuffer text = buffer.insert(0,
                            fragment.resources.getString(R.string.sourcemanage_iheart_custom_014));
                    ((TrackItem) item).streamUrl = text.toString();
                    Payload payload = new Payload();
                    payload.contentType = artistId;
                    payload.fileName = artistId;
                    payload.data = text.toString().getBytes();
                    SearchResultCache.getInstance().saveResult(payload);
                }
            }
        }
    }

    static void updatePendingMoodSubtitle(List<BaseItem> list, BaseItem item) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.bitrate.equals(item.primaryId)) {
                station.streamUrl = item.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.bitrate;
                payload.fileName = station.bitrate;
                payload.data = station.streamUrl.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    static void updatePendingContentSubtitle(List<BaseItem> list, TitledItem content) {
        for (int i = 0; i < list.size(); i++) {
            TrackItem station = (TrackItem) list.get(i);
            if (station.quality.equals(content.primaryId)) {
                station.streamUrl = content.subtitle;
                Payload payload = new Payload();
                payload.contentType = station.quality;
                payload.fileName = station.quality;
                payload.data = station.streamUrl.getBytes();
                SearchResultCache.getInstance().saveResult(payload);
                break;
            }
        }
    }

    @Override
    public final void initViews() {
        resources = WAApplication.instance.getResources();

        UserPrefs.getInstance();
        sourceInfo = UserPrefs.loadCurrentUserInfo();

        rootContainer = (RelativeLayout) rootView
                .findViewById(R.id.container);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
        emptyTextView = (TextView) rootView.findViewById(R.id.emtpy_textview);
        pullListView = (PTRListView) rootView.findViewById(R.id.vlist);

        // 初始化列表
        listAdapter = new RadioPairAdapter(getActivity());
        listAdapter.setListener(adapterItemCallback);
        listAdapter.setItemSelectListener(adapterActionCallback);
        pullListView.setAdapter(listAdapter);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
    }

    @Override
    public final void applyPadding() {
        pullListView.setPadding(0, 0, 0, 0);
        super.applyPadding();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (sourceInfo != null) {
            boolean useCache = true;
            WAApplication.instance.showProgressDialog(getActivity(), true,
                    resources.getString(R.string.loading));
            handler.postDelayed(new Runnable() {
                public void run() {
                    WAApplication.instance.showProgressDialog(getActivity(), false, null);
                }
            }, 20000);
            hasLoadedStations = false;
            hasLoadedFavorites = false;
            IHeartApi.loadFavoriteStations(sourceInfo, useCache,
                    stationsCallback);
            IHeartApi.loadRecentStations(sourceInfo, playlistCallback);
        }
        Log.i("IHEART_NEW", "NFragMyStations onActivityCreated...");
    }

    protected final void refreshStations() {
        List<ClientStats> list = getCurrentStations();

        // An empty list is a reply too (the last favourite was removed): the rows go.
        if (list == null) {
            return;
        }
        stations.clear();

        convertToStations(stations, list);
        listAdapter.setStations(stations);
        listAdapter.notifyDataSetChanged();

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
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem
                    && handler != null) {
                WAApplication.instance.showProgressDialog(getActivity(), true,
                        resources.getString(R.string.ihr_adding));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WAApplication.instance.showProgressDialog(getActivity(), false, null);
                    }
                }, 10000);

                ExtendedMediaItem station = (ExtendedMediaItem) item;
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
                WAApplication.instance.showProgressDialog(getActivity(), true,
                        resources.getString(R.string.ihr_deleting));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WAApplication.instance.showProgressDialog(getActivity(), false, null);
                    }
                }, 10000);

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
        if (hasSelection()) {
            DeviceBase item = menuDialog.items.get(menuDialog.selectedIndex);
            if (item != null && item instanceof ExtendedMediaItem) {
                ExtendedMediaItem station = (ExtendedMediaItem) item;
                ShareInfo shareItem = new ShareInfo();

                shareItem.activity = (getActivity());
                shareItem.anchorView = (rootView);
                shareItem.delay = (0L);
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
                        url = IHeartUrls.moodUrl(accessToken, station.moodId);
                    } else if (station.subType.contains("TRACK")) {
                        url = IHeartUrls.trackUrl(station.trackId);
                    }
                } else if (station.stationType.contains("")) {
                    url = IHeartUrls.contentUrl(station.contentId, "");
                }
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

    ItemCallback dataCallbackC = new DetailCallback(this);

    private StatusListener addCallback = new FavoriteResultCallback(this);

    private StatusListener deleteCallback = new DelFavoriteListCallback(this);

    StationsCallback stationsCallback = new ListFetchCallback(this);

    OnItemsLoadedListener adapterItemCallback = new ListLoadCallback(this);

    ItemSelectListener adapterActionCallback = new RadioEventListener(this);

    ItemCallback artistCallback = new ItemAddCallback(this);

    ItemCallback moodCallback = new ItemUpdateCallback(this);

    private NamedListCallback trackCallback = new SearchResultCallback(this);

    ItemCallback liveCallback = new TypedItemCallback(this);

    StationsCallback playlistCallback = new PageLoadCallback(this);

    ItemCallback linkCallback = new SongCallback(this);

    NamedListCallback trackDetailCallback = new ListCallback(this);

    ItemCallback moodDetailCallback = new SongUpdateCallback(this);

    ItemCallback trackItemCallback = new SongDetailCallback(this);

    ItemCallback featureCallback = new TypedItemCallback2(this);
}
