/*
 * Shows one album's episode list with a banner header, play and preset buttons, and
 * pull-to-refresh at both ends. setAlbum must be called before the view is built, because
 * setupViews and onActivityCreated both read album. onCreateView keeps rootView and runs
 * setupViews, setupListeners and setupState in that order. onActivityCreated then attaches the
 * adapter, starts the banner load and asks IHeartApi for the first page of episodes, which is
 * delivered to playbackListener. The static helpers are called from the listener and runnable
 * classes, and they share this fragment's handler, offset, resources and album.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.Mode;
import com.pulltorefresh.library.view.OnRefreshListener;
import com.galsaza.Soniq.R;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.adapter.SongSearchAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.PresetItem;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.iheart.StationListListener;
import com.galsaza.service.storage.DataHandler;
import com.galsaza.view.pagesmsccontent.BaseListFragment;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.preset.PresetHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import com.galsaza.config.AppFlags;

public final class IHeartRadioAlbumFragment extends BaseListFragment
{
    /**
     * Page size; the constructor fixes it at 50.
     */
    private final int limit;
    
    /**
     * The view fields stay null until setupViews finds them. The listener objects are built once
     * here, so every recreated view reuses the same instances. new Handler() binds to the Looper
     * of the constructing thread, so the fragment must be built on a thread that has one.
     */
    public IHeartRadioAlbumFragment()
    {
        rootView = null;
        listView = null;
        headerView = null;
        titleView = null;
        backButton = null;
        moreButton = null;
        headerImage = null;
        presetButton = null;
        playButton = null;
        handler = new Handler();
        offset = 0;
        album = null;
        imageLoader = null;
        resources = null;
        playbackListener = new LoadCallback(this);
        refreshListener = new RefreshListener(this);
        resumed = false;
        limit = 50;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Built here rather than in the constructor because getActivity() only returns the host
        // once the fragment is attached.
        imageLoader = new DataHandler(getActivity());
        // Asks for images sized to the full screen width and the header height dimension,
        // converted to int pixels.
        imageLoader.setImageSize(WAApplication.instance.screenWidth, (int)getResources().getDimension(R.dimen.ttpod_header_height));
        PTRListView ptrlistview = listView;
        SongSearchAdapter songsearchadapter = new SongSearchAdapter(getActivity());
        // The adapter's more-action clicks go to RefreshCallback, and row clicks go to
        // TrackClickListener.
        songsearchadapter.setMoreListener(new RefreshCallback(this));
        songsearchadapter.setPositionListener(new TrackClickListener(this));
        // The header was added in setupViews, so ListView wraps this adapter in a
        // HeaderViewListAdapter; getListAdapter unwraps it again.
        ptrlistview.setAdapter(songsearchadapter);
        headerImage.setImageResource(R.drawable.global_banner);
        // album.imagePath is used as the banner image source. global_banner stays in place until
        // HeaderImageCallback replaces it.
        imageLoader.displayImage(album.imagePath, headerImage, R.drawable.global_banner, new HeaderImageCallback(this));
        WAApplication.instance.showProgressDialog(getActivity(), true, WAApplication.instance.getResources().getString(R.string.loading));
        // HideAlbumLoadingRunnable runs on handler 15000 ms (15 s) later, whether or not the
        // request has answered by then.
        handler.postDelayed(new HideAlbumLoadingRunnable(this), 15000L);
        // Keeps the empty view hidden while the first page is loading.
        showEmptyView(false);
        // The first page is requested at offset 0 (a reload restarts the count), and results go to playbackListener.
        offset = 0;
        // Throws if album is null, so setAlbum has to run first.
        IHeartApi.getShowEpisodes(album.primaryId, 0, playbackListener);
    }

    /**
     * Needs rootView, inflated by onCreateView, and a non-null album with a non-null heading,
     * which is used for the title.
     */
    @Override
    public final void setupViews()
    {
        resources = WAApplication.instance.getResources();
        listView = (PTRListView)rootView.findViewById(R.id.vlist);
        titleView = (TextView)rootView.findViewById(R.id.vtitle);
        backButton = (Button)rootView.findViewById(R.id.vback);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        // Mode.BOTH enables pulling from the top and from the bottom.
        listView.setMode(Mode.BOTH);
        PTRListView ptrlistview = listView;
        // The footer proxy (false, true) is the pull-up end: it gets visible 14-size dark gray
        // text and a refreshing drawable.
        ptrlistview.getLoadingLayoutProxy(false, true).setLoadingTextColor(ColorStateList.valueOf(resources.getColor(R.color.dark_gray)));
        ptrlistview.getLoadingLayoutProxy(false, true).setLoadingTextSize(14);
        ptrlistview.getLoadingLayoutProxy(false, true).setLoadingDrawable(resources.getDrawable(R.drawable.ptr_refreshing_zanhao));
        // The header proxy (true, false) is the pull-down end: empty labels, zero-size transparent
        // text and a transparent drawable, so pulling down shows nothing visible.
        ptrlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        ptrlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        ptrlistview.getLoadingLayoutProxy(true, false).setPullLabel("");
        ptrlistview.getLoadingLayoutProxy(true, false).setLoadingTextColor(ColorStateList.valueOf(resources.getColor(R.color.transparent)));
        ptrlistview.getLoadingLayoutProxy(true, false).setLoadingTextSize(0);
        ptrlistview.getLoadingLayoutProxy(true, false).setLoadingDrawable(resources.getDrawable(R.drawable.transparent));
        titleView.setText(album.heading.toUpperCase());
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);
        // A kept view (back from the back stack) drops its old header before the new one is added.
        if(headerView != null)
            listView.getRefreshableView().removeHeaderView(headerView);
        // The header is inflated fresh on every call, and headerImage, presetButton and playButton
        // are re-read from it, so those fields always refer to the header currently in the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_menu_content_ttpod_viewheader, null);
        // The height is two fifths of the screen width, using integer math that multiplies first:
        // a width of 1080 gives 1080 * 2 / 5 = 432 px.
        headerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(WAApplication.instance.screenWidth, WAApplication.instance.screenWidth * 2 / 5));
        headerImage = (ImageView)headerView.findViewById(R.id.vcontent_header_img);
        presetButton = (Button)headerView.findViewById(R.id.vpreset);
        playButton = (Button)headerView.findViewById(R.id.vplay);
        // Adding the header here, before onActivityCreated sets the adapter, is what makes
        // ListView wrap that adapter.
        listView.getRefreshableView().addHeaderView(headerView);
        if(rootView != null)
        {
            View view = rootView.findViewById(R.id.emtpy_textview);
            if(view != null)
                 ((TextView)view).setText(R.string.my_music_no_songs_label);
            
        }
        
    }

    @Override
    public final void setupListeners()
    {
        // setupViews must run first, because every view used here is found there.
        moreButton.setOnClickListener(new AlbumSearchClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        playButton.setOnClickListener(new AlbumPlayClickListener(this));
        presetButton.setOnClickListener(new AlbumPresetClickListener(this));
        listView.setOnRefreshListener(refreshListener);
    }

    @Override
    public final void setupState()
    {
        if(AppFlags.presetDisabled)
            presetButton.setVisibility(View.GONE);
        else
            presetButton.setVisibility(View.VISIBLE);
        presetButton.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh list. getListAdapter and the static helpers reach it package-privately.
     */
    PTRListView listView;
    public View headerView;
    public TextView titleView;
    public Button backButton;
    public Button moreButton;
    public ImageView headerImage;
    private Button presetButton;
    private Button playButton;
    public Handler handler;
    Resources resources;
    /**
     * Episode offset passed to getShowEpisodes. onActivityCreated resets it to 0; loadMore sends
     * whatever value it holds.
     */
    int offset;
    TitledItem album;
    public DataHandler imageLoader;
    /**
     * Receives the episode results of both the first request and loadMore requests.
     */
    StationListListener playbackListener;
    private OnRefreshListener<ListView> refreshListener;
    /**
     * Set to true by loadMore when a further page is requested.
     */
    boolean resumed;


    public static void doNothing() {
    }

    /**
     * If the playing track matches an episode in this list, the button acts as a toggle: STOPPED
     * or PAUSED_PLAYBACK starts playback and PLAYING pauses. Otherwise it starts a new queue from
     * the first episode. Whenever playback would start and the user info marks explicit content as
     * "0", a dialog is shown instead and nothing plays.
     */
    static void togglePlayback(IHeartRadioAlbumFragment fragment)
    {
        AppPlayState appplaystate = WAApplication.instance.playState;
        if(appplaystate != null)
        {
            IHeartAccount iheartaccount = appplaystate.account;
            if(fragment.isPlayingItemInList())
            {
                String status = iheartaccount.getPlayStatus();
                if(status.equals("STOPPED"))
                {
                    UserPrefs.getInstance();
                    DeviceInfo userinfo = UserPrefs.loadCurrentUserInfo();
                    // "0" means explicit content is restricted for this account
                    if(userinfo != null && userinfo.explicitContent.equals("0"))
                    {
                        String title = fragment.resources.getString(R.string.explicit_content_restricted);
                        String message = fragment.resources.getString(R.string.explicit_content_restricted_detaile);
                        String cancelText = fragment.resources.getString(R.string.cancel);
                        String settingsText = fragment.resources.getString(R.string.settings_item_002);
                        AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, settingsText, new DialogActionListener(fragment));
                        return;
                    }
                    WAApplication.instance.getPlayController().play();
                    // Records the expected new state locally, so the account and the button change
                    // immediately after the command.
                    status = "PLAYING";
                } else
                if(status.equals("PLAYING"))
                {
                    WAApplication.instance.getPlayController().pause();
                    status = "PAUSED_PLAYBACK";
                } else
                if(status.equals("PAUSED_PLAYBACK"))
                {
                    UserPrefs.getInstance();
                    DeviceInfo userinfo = UserPrefs.loadCurrentUserInfo();
                    if(userinfo != null && userinfo.explicitContent.equals("0"))
                    {
                        String title = fragment.resources.getString(R.string.explicit_content_restricted);
                        String message = fragment.resources.getString(R.string.explicit_content_restricted_detaile);
                        String cancelText = fragment.resources.getString(R.string.cancel);
                        String settingsText = fragment.resources.getString(R.string.settings_item_002);
                        AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, settingsText, new DialogActionListener(fragment));
                        return;
                    }
                    WAApplication.instance.getPlayController().play();
                    status = "PLAYING";
                }
                // Any status other than the three handled ones is written back unchanged, and the
                // button keeps its current image.
                iheartaccount.setTransportState(status);
                fragment.updatePlayButton(status);
            } else
            {
                UserPrefs.getInstance();
                DeviceInfo userinfo = UserPrefs.loadCurrentUserInfo();
                if(userinfo != null && userinfo.explicitContent.equals("0"))
                {
                    String title = fragment.resources.getString(R.string.explicit_content_restricted);
                    String message = fragment.resources.getString(R.string.explicit_content_restricted_detaile);
                    String cancelText = fragment.resources.getString(R.string.cancel);
                    String settingsText = fragment.resources.getString(R.string.settings_item_002);
                    AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, settingsText, new DialogActionListener(fragment));
                } else
                {
                    // Nothing happens when the adapter is missing or has no items.
                    SongSearchAdapter songsearchadapter = fragment.getListAdapter();
                    if(songsearchadapter != null && !songsearchadapter.getItems().isEmpty())
                    {
                        // Only episode 0 is queued: a one-item list played from index 0.
                        SongItem songitem = (SongItem)songsearchadapter.getItems().get(0);
                        DeviceBase trackinfo = SongItem.toMediaItem(songitem);
                        // The queue's search URL comes from that first episode's episodeId and
                        // showId, not from album.primaryId.
                        String url = IHeartUrls.createShowStationUrl(songitem.episodeId, songitem.showId);
                        org.teleal.cling.support.playqueue.QueueHeader queueinfo = new org.teleal.cling.support.playqueue.QueueHeader();
                        queueinfo.queueName = fragment.album.heading;
                        queueinfo.sourceName = "iHeartRadio";
                        queueinfo.searchUrl = url;
                        queueinfo.live = false;
                        queueinfo.changeable = false;
                        queueinfo.quality = "569";
                        PlaybackManager.play(queueinfo, Arrays.asList(new DeviceBase[]{trackinfo}), 0);
                        FragmentActivity activity = fragment.getActivity();
                        // The now-playing view is shown only when the host is a
                        // MusicContentPagersActivity; instanceof is also false for null.
                        if(activity != null && activity instanceof MusicContentPagersActivity)
                            ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)activity, true);
                    }
                }
            }
        }
    }

    /**
     * Builds a preset for the whole album: the play URI comes from album.primaryId with an empty
     * second part, and album.imagePath is the cover. The preset has no queue info, metadata or track
     * list.
     */
    static void showPresetDialog(IHeartRadioAlbumFragment fragment)
    {
        PresetItem presetitem = new PresetItem();
        presetitem.activity = fragment.getActivity();
        presetitem.anchorView = fragment.rootView;
        presetitem.delay = 0L;
        presetitem.url = IHeartUrls.createShowStationUrl(fragment.album.primaryId, "");
        presetitem.title = fragment.album.heading;
        presetitem.width = 0;
        presetitem.height = 0;
        presetitem.imageUrl = fragment.album.imagePath;
        presetitem.thumbnail = null;
        presetitem.content = fragment.album.heading;
        presetitem.sourceName = "iHeartRadio";
        presetitem.description = null;
        presetitem.callback = null;
        presetitem.isLocal = false;
        presetitem.itemId = fragment.album.primaryId;
        // Passes the filled item to a new PresetHelper, which shows the preset dialog.
        new PresetHelper().showPresetDialog(presetitem);
    }

    /**
     * Does nothing if handler is null. Otherwise it posts RefreshCompleteRunnable 15000 ms (15 s)
     * later, hides the empty view, sets resumed and requests the page at the current offset.
     */
    static void loadMore(IHeartRadioAlbumFragment fragment)
    {
        if(fragment.handler != null)
        {
            fragment.handler.postDelayed(new RefreshCompleteRunnable(fragment), 15000L);
            fragment.showEmptyView(false);
            fragment.resumed = true;
            IHeartApi.getShowEpisodes(fragment.album.primaryId, fragment.offset, fragment.playbackListener);
        }
    }

    /**
     * A match needs three pairs to be equal: the playing title with episodeTitle, the artist with
     * showName, and the album with artistName. A value containing "<UNKNOWN>" in any case becomes
     * "", so an artist of "<Unknown>" matches only an item whose showName is "".
     */
    static boolean isCurrentlyPlaying(SongItem songitem)
    {
        AppPlayState appplaystate = WAApplication.instance.playState;
        if(appplaystate != null)
        {
            IHeartAccount iheartaccount = appplaystate.account;
            String trackAlbum = iheartaccount.albumInfo.album;
            String trackArtist = iheartaccount.albumInfo.artist;
            String trackTitle = iheartaccount.albumInfo.title;
            // "<UNKNOWN>" metadata is compared as an empty string
            String album = trackAlbum.toUpperCase().contains("<UNKNOWN>") ? "" : trackAlbum;
            String artist = trackArtist.toUpperCase().contains("<UNKNOWN>") ? "" : trackArtist;
            if((trackTitle.toUpperCase().contains("<UNKNOWN>") ? "" : trackTitle).equals(songitem.episodeTitle) && artist.equals(songitem.showName) && album.equals(songitem.artistName))
                return true;
        }
        return false;
    }

    /**
     * Casts the host to MusicContentPagersActivity, so the fragment must be shown inside one.
     */
    static void openPlayView(IHeartRadioAlbumFragment fragment, boolean showLoading)
    {
        ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)fragment.getActivity(), true);
        if(showLoading)
        {
            WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.resources.getString(R.string.loading));
            // When requested, HideAlbumPlayLoadingRunnable is posted to run 5000 ms (5 s) after
            // the loading dialog appears.
            fragment.handler.postDelayed(new HideAlbumPlayLoadingRunnable(fragment), 5000L);
        }
    }

    static void showExplicitDialog(IHeartRadioAlbumFragment fragment, String title, String message, String cancelText, String settingsText)
    {
        // Uses the same DialogActionListener as the dialogs built inside togglePlayback.
        AlertDialogHelper.show(fragment.getActivity(), title, message, cancelText, settingsText, new DialogActionListener(fragment));
    }

    static void showEmptyOnFailure(IHeartRadioAlbumFragment fragment)
    {
        // Shows the empty view after a failed request.
        fragment.showEmptyView(true);
    }

    static void showEmptyOnTimeout(IHeartRadioAlbumFragment fragment)
    {
        // Shows the empty view when a timeout runnable fires.
        fragment.showEmptyView(true);
    }

    /**
     * Scans the adapter items in order and stops at the first whose episodeTitle, showName and
     * artistName equal the playing title, artist and album. Unlike isCurrentlyPlaying, it leaves
     * "<UNKNOWN>" values as they are. It returns false when there is no play state, no adapter or
     * an empty list.
     */
    final boolean isPlayingItemInList()
    {
        AppPlayState appplaystate = WAApplication.instance.playState;
        if(appplaystate != null)
        {
            IHeartAccount iheartaccount = appplaystate.account;
            SongSearchAdapter songsearchadapter = getListAdapter();
            if(songsearchadapter != null)
            {
                List<BaseItem> list = songsearchadapter.getItems();
                for(int j = 0; j < list.size(); j++)
                {
                    // Every adapter item is cast to SongItem, so the list must hold only
                    // SongItems.
                    SongItem songitem = (SongItem)list.get(j);
                    if(iheartaccount.albumInfo.title.equals(songitem.episodeTitle) && iheartaccount.albumInfo.artist.equals(songitem.showName) && iheartaccount.albumInfo.album.equals(songitem.artistName))
                        return true;
                }

            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // rootView survives across view destruction. When it is reused, it is detached from its
        // old parent first, because adding a View that already has a parent throws
        // IllegalStateException.
        if(rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.frag_niheartradio_podcast_albuminfo_detail, null);
        } else
        {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
        }
        setupViews();
        setupListeners();
        setupState();
        return rootView;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Calls the static DataHandler.cancelAll on every pause.
        DataHandler.cancelAll();
    }

    /**
     * Must be called before onCreateView and onActivityCreated, which both dereference album.
     */
    public final void setAlbum(TitledItem album)
    {
        this.album = album;
    }

    /**
     * With a non-empty list, the button shows the real play status if the playing track is in the
     * list and "STOPPED" otherwise. An empty list leaves the button alone, but the adapter is
     * still notified. A null play state returns before that notification.
     */
    public final void refreshPlayState()
    {
        SongSearchAdapter songsearchadapter = getListAdapter();
        if(songsearchadapter != null)
        {
            List<BaseItem> list = songsearchadapter.getItems();
            if(list != null && list.size() > 0)
            {
                AppPlayState appplaystate = WAApplication.instance.playState;
                if(appplaystate == null)
                    return;
                IHeartAccount iheartaccount = appplaystate.account;
                if(isPlayingItemInList())
                    updatePlayButton(iheartaccount.getPlayStatus());
                else
                    updatePlayButton("STOPPED");
            }
            songsearchadapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null before setupViews has found the list; the cast assumes a SongSearchAdapter was
     * set.
     */
    public final SongSearchAdapter getListAdapter()
    {
        if(listView == null)
            return null;
        if(listView.getRefreshableView().getAdapter() instanceof HeaderViewListAdapter)
        {
            return (SongSearchAdapter)((HeaderViewListAdapter)listView.getRefreshableView().getAdapter()).getWrappedAdapter();
        } else
        {
            return (SongSearchAdapter)listView.getRefreshableView().getAdapter();
        }
    }

    /**
     * Chooses the button image from the status string. A status not listed here leaves the
     * background unchanged.
     */
    private void updatePlayButton(String status)
    {
        if(status.equals("STOPPED"))
            playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
        else
        if(status.equals("PLAYING"))
            playButton.setBackgroundResource(R.drawable.select_icon_mymusic_play);
        else
        if(status.equals("PAUSED_PLAYBACK"))
            playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
    }


    /**
     * An Observer callback. Only StateEvents of type TYPE_FRAGMENT_HIDE count; they post
     * RefreshRunnable to handler, so it runs on the handler's thread after this call returns.
     */
    @Override
    public final void update(Observable observable, Object obj)
    {
        if(((obj instanceof StateEvent)) && ((StateEvent)obj).getType() == StateEventType.TYPE_FRAGMENT_HIDE)
        {
            handler.post(new RefreshRunnable(this));
        }
    }
}
