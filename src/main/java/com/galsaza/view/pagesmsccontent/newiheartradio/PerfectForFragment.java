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
import com.pulltorefresh.library.view.p;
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
import com.galsaza.service.image.ImageLoader;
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

    private String title = "";
    private List<ClientStats> items = new ArrayList<ClientStats>();
    PTRListView listView;
    Button backButton = null;
    Button moreButton = null;
    private TextView titleView = null;
    PerfectForAdapter listAdapter = null;
    Resources resources = null;
    private ImageLoader extraAdapter = null;


    static void refreshPlaylist()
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

    static List<ClientStats> currentSubItems()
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

    View.OnClickListener clickListener = new TopBarClickListener(this);

    private TextResponseHandler deleteCallback = new DelFavoriteCallback2(this);

    StatusListener deleteListener = new DelFavoriteResultListener(this);

    private TextResponseHandler addCallback = new AddFavoriteCallback2(this);

    StatusListener addListener = new AddFavoriteResultListener(this);

    Handler handler = new Handler();

    final void showLoading(boolean show)
    {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)getActivity(), true);
        if (show)
        {
            WAApplication.instance.setLoading(getActivity(), true, resources.getString(R.string.loading));
            handler.postDelayed(new HidePlayLoadingRunnable(this), 5000L);
        }
    }

    public final void setItems(List<ClientStats> list)
    {
        items = list;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    @Override
    public final void bindListeners()
    {
        moreButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        listAdapter.itemListener = new PerfectForItemListener(this);
        listAdapter.loadListener = new ItemsLoadedListener(this);
    }

    @Override
    public final void initViews()
    {
        resources = WAApplication.instance.getResources();
        backButton = (Button)rootView.findViewById(R.id.vback);
        titleView = (TextView)rootView.findViewById(R.id.vtitle);
        listView = (PTRListView)rootView.findViewById(R.id.vlist);
        listView.setMode(p.BOTH);
        listView.setJustScrolling(true);
        listView.setPadding(0, 0, 0, 80);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(0);
        moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);
        titleView.setText(title.toUpperCase());
        listAdapter = new PerfectForAdapter(getActivity());
        extraAdapter = new ImageLoader(getActivity());
        listAdapter.setImageOptions(extraAdapter);
        listAdapter.setItems(items);
        listView.setAdapter(listAdapter);
    }

    @Override
    public final void onAddItem()
    {
        if (isReady())
        {
            DeviceBase devicebase = dialog.devices.get(dialog.currentId);
            if (devicebase != null && devicebase instanceof ExtendedMediaItem && handler != null)
            {
                WAApplication.instance.setLoading(getActivity(), true, resources.getString(R.string.ihr_adding));
                handler.postDelayed(new HideAddLoadingRunnable(this), 10000L);
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                Log.i("IHEART_NEW", (new StringBuilder("subtype: ")).append(extendedmediaitem.kind).append("").append(extendedmediaitem.id).append("    name: ").append(devicebase.name).toString());
                if (extendedmediaitem.kind != null && extendedmediaitem.kind.length() != 0)
                {
                    if (extendedmediaitem.kind.contains("live"))
                    {
                        IHeartApi.addLiveRadioToFavorite(extendedmediaitem.id, addListener);
                        return;
                    }
                    if (extendedmediaitem.kind.contains("featured"))
                    {
                        IHeartApi.getCustomRadioPlayId(extendedmediaitem.id, addCallback);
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

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.frag_niheartradio_perfectfor, null);
        } else
        {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        if (extraAdapter != null)
        {
            ImageLoader.release();
        }
    }

    @Override
    public final void onRemove()
    {
        if (isReady())
        {
            DeviceBase devicebase = dialog.devices.get(dialog.currentId);
            if (devicebase != null && devicebase instanceof ExtendedMediaItem && handler != null)
            {
                WAApplication.instance.setLoading(getActivity(), true, resources.getString(R.string.ihr_deleting));
                handler.postDelayed(new HideDeleteLoadingRunnable(this), 10000L);
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                if (extendedmediaitem.kind != null && extendedmediaitem.kind.length() != 0)
                {
                    if (extendedmediaitem.kind.contains("live"))
                    {
                        IHeartApi.deleteFavorite("", extendedmediaitem.id, deleteListener);
                    } else
                    if (extendedmediaitem.kind.contains("featured"))
                    {
                        String s = extendedmediaitem.id;
                        List<ClientStats> list = currentSubItems();
                        String stationId;
                        int i = 0;
                        // Look for the mood favorite belonging to this station; the scan stops at the first non-search item
                        while (true)
                        {
                            if (i >= list.size() || !(list.get(i) instanceof SearchResultItem))
                            {
                                stationId = null;
                                break;
                            }
                            SearchResultItem searchresultitem = (SearchResultItem)list.get(i);
                            if (searchresultitem.type.contains("MOOD") && searchresultitem.parentId.equals(s))
                            {
                                stationId = searchresultitem.stationId;
                                break;
                            }
                            i++;
                        }
                        if (stationId != null && stationId.length() != 0)
                        {
                            IHeartApi.deleteFavorite("", stationId, deleteListener);
                            return;
                        }
                        IHeartApi.getCustomRadioPlayId(extendedmediaitem.id, deleteCallback);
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

    @Override
    public final void shareSelectedItem()
    {
        if (isReady())
        {
            DeviceBase devicebase = dialog.devices.get(dialog.currentId);
            if (devicebase != null && devicebase instanceof ExtendedMediaItem)
            {
                ExtendedMediaItem extendedmediaitem = (ExtendedMediaItem)devicebase;
                Log.i("IHEART_NEW", (new StringBuilder("Perfect For\u9884\u7f6e     id: ")).append(extendedmediaitem.id).append("   name: ").append(devicebase.name).append("    kind: ").append(extendedmediaitem.kind).toString());
                ShareInfo shareinfo = new ShareInfo();
                shareinfo.activity = getActivity();
                shareinfo.view = rootView;
                shareinfo.time = 0L;
                if (extendedmediaitem.kind != null && extendedmediaitem.kind.length() != 0)
                {
                    if (extendedmediaitem.kind.contains("live"))
                    {
                        shareinfo.url = IHeartUrls.liveStationUrl(extendedmediaitem.id);
                    } else
                    if (extendedmediaitem.kind.contains("featured"))
                    {
                        UserPrefs.getInstance();
                        shareinfo.url = IHeartUrls.featuredStationPlaylistUrl(UserPrefs.loadCurrentUserInfo().userId, extendedmediaitem.id);
                    }
                    shareinfo.title = devicebase.name;
                    shareinfo.type = 0;
                    shareinfo.count = 0;
                    shareinfo.image = devicebase.imageUrl;
                    shareinfo.extra = null;
                    shareinfo.subject = devicebase.name;
                    shareinfo.message = "";
                    shareinfo.data = null;
                    shareinfo.label = null;
                    shareinfo.flag = false;
                    shareinfo.id = extendedmediaitem.id;
                    (new ShareHelper()).share(shareinfo);
                }
            }
        }
    }

    @Override
    public final void update(Observable observable, Object obj)
    {
        super.update(observable, obj);
        if (obj instanceof StateEvent)
        {
            if (((StateEvent)obj).getType() == StateEventType.TYPE_FRAGMENT_HIDE)
            {
                handler.post(new RefreshAdapterRunnable2(this));
                return;
            }
        }
    }
}
