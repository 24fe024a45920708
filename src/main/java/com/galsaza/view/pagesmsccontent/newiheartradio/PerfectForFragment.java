/*
 * Shows a list of iHeartRadio stations and runs the options menu for each one. The caller sets the
 * title and items before the view is built. onCreateView then inflates or reuses the root view,
 * initViews fills a pull-to-refresh list through PerfectForAdapter, and bindListeners attaches the
 * click and like listeners. The menu actions read the selected station from menuDialog and branch
 * on whether its stationType contains "live" or "featured". Depending on the action, they call
 * IHeartApi to add or delete a favorite, or build a share link. Results return through the
 * listener and callback fields, and one Handler carries every dismiss and timeout runnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.Mode;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.PerfectForAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.ShareInfo;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.service.storage.DataHandler;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class PerfectForFragment extends BaseFragment implements Observer
{

    /**
     * Read once by initViews and upper-cased there, so it must not be null.
     */
    private String title = "";
    /**
     * Handed to the adapter in initViews. Replacing it later through setItems does not reach an
     * adapter that already exists.
     */
    private List<ClientStats> items = new ArrayList<ClientStats>();
    /**
     * Package-visible because ItemsLoadedListener anchors the options dialog on this view.
     */
    PTRListView listView;
    /**
     * backButton and moreButton are compared by reference in TopBarClickListener to tell the two
     * clicks apart.
     */
    Button backButton = null;
    Button moreButton = null;
    private TextView titleView = null;
    PerfectForAdapter listAdapter = null;
    /**
     * Set in initViews. Code that formats progress text through resources must run after the view
     * is built.
     */
    Resources resources = null;
    /**
     * Created afresh by each initViews call. onDestroy checks it only to decide whether to call
     * the static release.
     */
    private DataHandler extraAdapter = null;


    /**
     * Asks the shared favorites cache to reload for the stored user. It does nothing when there is
     * no play state or no saved user info. The result listeners call it after a successful add or
     * delete, and ItemsLoadedListener calls it when it finds no favorites.
     */
    static void reloadFavorites()
    {
        AppPlayState appplaystate = WAApplication.instance.playState;
        if (appplaystate != null)
        {
            UserPrefs.getInstance();
            DeviceInfo deviceinfo = UserPrefs.loadCurrentUserInfo();
            if (deviceinfo != null)
            {
                FavoritesCache.getInstance().loadFavorites(deviceinfo, false, null);
            }
        }
    }

    /**
     * Returns the cached favorites for the stored user, or null when the play state or user info
     * is missing. ItemsLoadedListener treats null and empty alike and reloads.
     * removeFromMyStations treats null as no match and falls back to the play-id lookup.
     */
    static List<ClientStats> currentFavorites()
    {
        AppPlayState appplaystate = WAApplication.instance.playState;
        List<ClientStats> list = null;
        if (appplaystate != null)
        {
            UserPrefs.getInstance();
            DeviceInfo deviceinfo = UserPrefs.loadCurrentUserInfo();
            if (deviceinfo != null)
            {
                list = FavoritesCache.getInstance().getFavorites(deviceinfo);
            }
        }
        return list;
    }

    /**
     * The listeners below are built once per fragment and reused for every request. Each one keeps
     * this fragment to reach its handler, menuDialog and activity.
     */
    View.OnClickListener clickListener = new TopBarClickListener(this);

    private TextResponseHandler deleteCallback = new DeleteFavoriteByPlayIdHandler(this);

    StatusListener deleteListener = new DelFavoriteResultListener(this);

    private TextResponseHandler addCallback = new AddFavoriteByPlayIdHandler(this);

    StatusListener addListener = new AddFavoriteResultListener(this);

    /**
     * Created while the fragment is constructed, so it is bound to the looper of the constructing
     * thread. The dismiss, timeout and notify runnables all run through it.
     */
    Handler handler = new Handler();

    /**
     * Always makes the now-playing bar visible, so the hosting activity must be a
     * MusicContentPagersActivity or the cast throws. When show is true it also opens the loading
     * dialog and schedules HidePlayLoadingRunnable to close it after 5000 ms.
     * PerfectForItemListener passes false when the tapped station is already playing, which only
     * reveals the bar.
     */
    final void showLoading(boolean show)
    {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)getActivity(), true);
        if (show)
        {
            WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.loading));
            handler.postDelayed(new HidePlayLoadingRunnable(this), 5000L);
        }
    }

    /**
     * Must be called before the view is created to take effect, because initViews copies items
     * into the adapter.
     */
    public final void setItems(List<ClientStats> list)
    {
        items = list;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    /**
     * Uses moreButton, backButton and listAdapter, so initViews must run first, as onCreateView
     * ensures.
     */
    @Override
    public final void bindListeners()
    {
        moreButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        listAdapter.itemListener = new PerfectForItemListener(this);
        listAdapter.likeListener = new ItemsLoadedListener(this);
    }

    /**
     * Looks up every view in rootView, so rootView must already be inflated.
     */
    @Override
    public final void initViews()
    {
        resources = WAApplication.instance.getResources();
        backButton = (Button)rootView.findViewById(R.id.vback);
        titleView = (TextView)rootView.findViewById(R.id.vtitle);
        listView = (PTRListView)rootView.findViewById(R.id.vlist);
        listView.setMode(Mode.BOTH);
        listView.setJustScrolling(true);
        listView.setPadding(0, 0, 0, 80);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);
        // The title is shown upper-cased; for example, setTitle("Workout") displays WORKOUT.
        titleView.setText(title.toUpperCase());
        listAdapter = new PerfectForAdapter(getActivity());
        // The DataHandler is attached to the adapter before the items are set and before the
        // adapter reaches the list.
        extraAdapter = new DataHandler(getActivity());
        listAdapter.setDataHandler(extraAdapter);
        listAdapter.setItems(items);
        listView.setAdapter(listAdapter);
    }

    /**
     * Adds the selected station to favorites. A live station goes straight to
     * addLiveRadioToFavorite with addListener. A featured station first requests a custom radio
     * play id through addCallback. With any other or empty stationType the progress dialog still
     * opens but no request is sent, so the 10000 ms HideAddLoadingRunnable closes it.
     */
    @Override
    public final void addToMyStations()
    {
        if (hasSelection())
        {
            // hasSelection gates this lookup, so selectedIndex is expected to be valid for
            // menuDialog.items.
            DeviceBase devicebase = menuDialog.items.get(menuDialog.selectedIndex);
            // Without a handler no timeout could be scheduled, so no request is started at all.
            if (devicebase != null && devicebase instanceof ExtendedMediaItem && handler != null)
            {
                WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_adding));
                handler.postDelayed(new HideAddLoadingRunnable(this), 10000L);
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                Log.i("IHEART_NEW", (new StringBuilder("subtype: ")).append(extendedmediaitem.stationType).append("").append(extendedmediaitem.stationId).append("    name: ").append(devicebase.title).toString());
                if (extendedmediaitem.stationType != null && extendedmediaitem.stationType.length() != 0)
                {
                    // "live" is tested before "featured", so a type containing both is added as a
                    // live station.
                    if (extendedmediaitem.stationType.contains("live"))
                    {
                        IHeartApi.addLiveRadioToFavorite(extendedmediaitem.stationId, addListener);
                        return;
                    }
                    if (extendedmediaitem.stationType.contains("featured"))
                    {
                        IHeartApi.getCustomRadioPlayId(extendedmediaitem.stationId, addCallback);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    /**
     * The root view is kept across view re-creation. If it is still attached to its old parent it
     * is detached first, because a view can have only one parent.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.frag_niheartradio_perfectfor, null);
        } else if (rootView.getParent() != null)
        {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        // initViews runs on every call, so a reused root gets a new adapter filled from items and
        // freshly bound listeners.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Closes any open options menu so it does not outlive the fragment.
        if (menuDialog != null && menuDialog.isShowing())
        {
            menuDialog.dismiss();
        }
        // release is static, so it does not act on this instance's extraAdapter. The check only
        // skips it when initViews never ran.
        if (extraAdapter != null)
        {
            DataHandler.release();
        }
    }

    /**
     * Deletes the selected station from favorites. It shows a progress dialog with a 10000 ms
     * HideDeleteLoadingRunnable timeout. A live station is deleted by its stationId through
     * deleteListener. A featured station is deleted by the id of its matching MOOD favorite when
     * one is cached; otherwise the play id is requested and the delete continues in
     * deleteCallback.
     */
    @Override
    public final void removeFromMyStations()
    {
        if (hasSelection())
        {
            DeviceBase devicebase = menuDialog.items.get(menuDialog.selectedIndex);
            if (devicebase != null && devicebase instanceof ExtendedMediaItem && handler != null)
            {
                WAApplication.instance.showProgressDialog(getActivity(), true, resources.getString(R.string.ihr_deleting));
                handler.postDelayed(new HideDeleteLoadingRunnable(this), 10000L);
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                if (extendedmediaitem.stationType != null && extendedmediaitem.stationType.length() != 0)
                {
                    if (extendedmediaitem.stationType.contains("live"))
                    {
                        // Live favorites use the station id itself as the favorite id.
                        IHeartApi.deleteFavorite("", extendedmediaitem.stationId, deleteListener);
                    } else
                    if (extendedmediaitem.stationType.contains("featured"))
                    {
                        String s = extendedmediaitem.stationId;
                        List<ClientStats> list = currentFavorites();
                        String stationId;
                        int i = 0;
                        // Look for the mood favorite belonging to this station; the scan stops at the first non-search item
                        // (none while the favourites are not loaded: the station's id is then asked for)
                        while (true)
                        {
                            if (list == null || i >= list.size() || !(list.get(i) instanceof SearchResultItem))
                            {
                                stationId = null;
                                break;
                            }
                            SearchResultItem searchresultitem = (SearchResultItem)list.get(i);
                            // For example, if the selected featured stationId is "s1" and the
                            // cache holds a MOOD favorite with featuredStationId "s1" and id "f9",
                            // then "f9" is deleted.
                            if (searchresultitem.stationType.contains("MOOD") && searchresultitem.featuredStationId.equals(s))
                            {
                                stationId = searchresultitem.id;
                                break;
                            }
                            i++;
                        }
                        // A null or empty match falls through to the play-id request, as when
                        // nothing is cached.
                        if (stationId != null && stationId.length() != 0)
                        {
                            IHeartApi.deleteFavorite("", stationId, deleteListener);
                            return;
                        }
                        IHeartApi.getCustomRadioPlayId(extendedmediaitem.stationId, deleteCallback);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onReset()
    {
    }

    /**
     * Shares the selected station through ShareHelper. It fills a ShareInfo anchored on rootView,
     * using the station title as both title and content and its album art as the image. The share
     * URL depends on the station kind.
     */
    @Override
    public final void showStationMenu()
    {
        if (hasSelection())
        {
            DeviceBase devicebase = menuDialog.items.get(menuDialog.selectedIndex);
            if (devicebase != null && devicebase instanceof ExtendedMediaItem)
            {
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                Log.i("IHEART_NEW", (new StringBuilder("Perfect For\u9884\u7f6e     id: ")).append(extendedmediaitem.stationId).append("   name: ").append(devicebase.title).append("    kind: ").append(extendedmediaitem.stationType).toString());
                ShareInfo shareinfo = new ShareInfo();
                shareinfo.activity = getActivity();
                shareinfo.anchorView = rootView;
                shareinfo.delay = 0L;
                // With no stationType nothing is shared. A type that is neither live nor featured
                // is still shared, but with url left unset.
                if (extendedmediaitem.stationType != null && extendedmediaitem.stationType.length() != 0)
                {
                    if (extendedmediaitem.stationType.contains("live"))
                    {
                        shareinfo.url = IHeartUrls.liveStationUrl(extendedmediaitem.stationId);
                    } else
                    if (extendedmediaitem.stationType.contains("featured"))
                    {
                        // Featured links include the stored user's id; without stored user info
                        // that part is empty.
                        UserPrefs.getInstance();
                        DeviceInfo deviceinfo = UserPrefs.loadCurrentUserInfo();
                        shareinfo.url = IHeartUrls.featuredStationPlaylistUrl(deviceinfo == null ? "" : deviceinfo.userId, extendedmediaitem.stationId);
                    }
                    shareinfo.title = devicebase.title;
                    shareinfo.width = 0;
                    shareinfo.height = 0;
                    shareinfo.imageUrl = devicebase.albumArtUri;
                    shareinfo.thumbnail = null;
                    shareinfo.content = devicebase.title;
                    shareinfo.sourceName = "";
                    shareinfo.description = null;
                    shareinfo.callback = null;
                    shareinfo.isLocal = false;
                    shareinfo.itemId = extendedmediaitem.stationId;
                    (new ShareHelper()).share(shareinfo);
                }
            }
        }
    }

    /**
     * The base class handles every event first. Only a fragment-hide StateEvent additionally posts
     * NotifyPerfectForListRunnable through the handler.
     */
    @Override
    public final void update(Observable observable, Object obj)
    {
        super.update(observable, obj);
        if (obj instanceof StateEvent)
        {
            if (((StateEvent)obj).getType() == StateEventType.TYPE_FRAGMENT_HIDE)
            {
                handler.post(new NotifyPerfectForListRunnable(this));
                return;
            }
        }
    }
}
