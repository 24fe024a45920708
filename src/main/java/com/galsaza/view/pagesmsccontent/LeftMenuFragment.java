/*
 * Shows the side menu of music sources and routes a tapped entry to a content page, an external
 * app, a login flow or a device input switch. From onCreate to onDestroy it observes
 * SourceStateManager, and UpdateNotifier when AppFlags.enableUpdates is on. update posts incoming
 * StateEvents through handler, and handleStateEvent reacts to menu, device, input-source and
 * internet changes. openMenuItem dispatches on the item's key and checks many services against a
 * device capability bit from isFeatureSupported. When it succeeds it records selectedIndex, closes
 * the menu through refreshContent and swaps the page in R.id.vfrag; buildAdapter restores that
 * highlight whenever the list is rebuilt.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.MenuAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.config.AppFlags;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.dlna.DoubanResultListener;
import com.galsaza.dlna.PandoraResultListener;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.ContentItem;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.UpdateEvent;
import com.galsaza.model.event.UpdateNotifier;
import com.galsaza.model.source.SourceStateManager;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.model.state.DeviceCapability;
import com.galsaza.storage.DeviceCommands;
import com.galsaza.storage.auth.AuthClient;
import com.galsaza.iheart.AccountManager;
import com.galsaza.storage.iheart.IHeartSession;
import com.galsaza.storage.media.MediaHelper;
import com.galsaza.storage.rhapsody.RhapsodyService;
import com.galsaza.storage.settings.SettingsManager;
import com.galsaza.view.pagesmsccontent.downloaded.DownloadedFragment;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment;
import com.galsaza.view.pagesmsccontent.mymusic.RecentlyPlayedFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MyMusicSearchFragment;
import com.galsaza.view.pagesmsccontent.mymusic.tfcard.TfCardFragment;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartRadioState;
import com.galsaza.view.pagesmsccontent.qingting.QingtingFragment;
import com.galsaza.view.pagesmsccontent.search.SearchFragment;
import com.galsaza.view.pagesmsccontent.tidal.TidalFragment;
import com.galsaza.view.pagesmsccontent.ttpod.TTPodFragment;
import com.galsaza.view.pagesmsccontent.tunein.TuneInFragment;
import com.galsaza.view.pagesmsccontent.vtuner.VTunerFragment;
import com.galsaza.view.pagesmsccontent.ximalaya.XimalayaFragment;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that both SourceStateManager and UpdateNotifier can push events into
 * update.
 */
public class LeftMenuFragment extends BaseFragment implements Observer {

    /**
     * Inflated once and reused by later onCreateView calls, so the fields found by initViews
     * always point into this same view.
     */
    View menuView;
    ListView listView;
    TextView internetMenuText;
    Button localSettingsButton;

    List<ContentItem> menuItems;
    MenuAdapter adapter;

    SettingsManager settingsManager;

    Activity activity;
    private MediaHelper mediaHelper = null;

    /**
     * Created with the fragment and bound to the Looper of the thread that built it; every
     * runnable below is posted here, so UI work from observer callbacks runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * Assigned in onCreate and posted with zero delay each time a selection opens content, so it
     * runs after the current click handling returns.
     */
    Runnable pendingRunnable = null;
    /**
     * Index of the highlighted menu row, or -1 for none; kept outside the adapter so it outlives
     * adapter rebuilds.
     */
    int selectedIndex = -1;

    Resources resources = null;

    /**
     * Returns true when there is no play state, so nothing is blocked before a device is known.
     * Otherwise it tests a single bit of the capability flags built from the device's PLM, stream
     * and feature fields.
     */
    static boolean isFeatureSupported(int feature) {
        boolean supported = true;
        WAApplication app = WAApplication.instance;
        AppPlayState appPlayState = app.playState;

        if (appPlayState != null) {
            int featureFlags = appPlayState.info.featureFlags;
            int streamFlags = appPlayState.info.streamFlags;
            int plmFlags = appPlayState.info.plmFlags;

            // the feature is supported when its bit is set in the capability mask
            if (appPlayState.info.featureCodeOverride != -1) {
                // A featureCodeOverride other than -1 is used in place of featureFlags; the PLM
                // and stream fields are passed the same way in both branches.
                DeviceCapability stateInfo = new DeviceCapability(plmFlags, streamFlags, appPlayState.info.featureCodeOverride);
                // For feature 11 the mask is 1 << 11 = 2048, so the result is true only when bit
                // 11 of flags is set. The feature < 32 test matters because Java takes int shift
                // distances modulo 32, so 1 << 32 would give 1.
                int mask = 1 << feature;
                supported = feature < 32 && (stateInfo.flags & mask) == mask;
            } else {
                DeviceCapability stateInfo = new DeviceCapability(plmFlags, streamFlags, featureFlags);
                int mask = 1 << feature;
                supported = feature < 32 && (stateInfo.flags & mask) == mask;
            }
        }

        return supported;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, and adding one that is still attached throws
        // IllegalStateException. The cached view is therefore detached from its old container
        // before it is returned again.
        if (this.menuView == null)
            this.menuView = inflater.inflate(R.layout.frag_menu_content_left, null);
        else {
            if (this.menuView.getParent() != null) {
                ViewGroup parent = (ViewGroup) this.menuView.getParent();
                parent.removeView(this.menuView);
            }
        }

        // initViews must run before the click listener is set, because it is what looks up
        // localSettingsButton in menuView.
        this.initViews();
        this.localSettingsButton.setOnClickListener(new LocalSettingClickListener(this));

        return menuView;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer callbacks can arrive on any thread, so all work is posted through handler
        // rather than done inline.
        if (this.handler == null) {
            return;
        }

        // StateEvents are wrapped in RunnableStateEvent and handled later on the handler's thread;
        // UpdateEvents are processed right here.
        if (data instanceof StateEvent) {
            this.handler.post(new RunnableStateEvent(this, data));
        } else if (data instanceof UpdateEvent) {
            UpdateEvent event = (UpdateEvent) data;

            if (!AppFlags.enableUpdates) {
                return; // ignore
            }

            EventType eventType = event.getType();
            Object eventData = event.getPayload();
            String newValue = null;

            // Builds an "artist title" string from the payload map, with a missing part read as
            // empty and only the title trimmed. Artist "A" and songname " B " give "A B", and both
            // missing give a single space. A payload that is not a Map leaves newValue null.
            if (eventData instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) eventData;
                String artist = (String) map.get("artist");
                String title = (String) map.get("songname");
                newValue = artist != null ? artist : "";
                newValue += " ";
                newValue += (title != null ? title : "").trim();
            }

            // A search update closes the menu and opens a SearchFragment that already holds the
            // built keyword.
            if (eventType == EventType.TYPE_SEARCH_DOSSTINGBA_MUSICS) {
                this.refreshContent();

                SearchFragment searchFragment = new SearchFragment();
                searchFragment.init();
                searchFragment.loadData();
                searchFragment.setKeyword(newValue);

                FragmentActivity activity = (FragmentActivity) this.activity;
                // The swap happens only while the host still contains the R.id.vfrag container;
                // otherwise the new fragment is simply dropped.
                if (activity != null && activity.findViewById(R.id.vfrag) != null) {
                    FragmentNavigator.replaceFragment(activity, R.id.vfrag, searchFragment);
                }
            }
        }
    }

    /**
     * Binds menuItems to a new adapter and item-click listener, reapplying any remembered
     * selection. The caller stores the result in adapter.
     */
    final MenuAdapter buildAdapter() {
        MenuAdapter adapter = new MenuAdapter((FragmentActivity) this.activity);
        adapter.setItems(this.menuItems);
        this.listView.setAdapter(adapter);

        this.listView.setOnItemClickListener(new MenuItemClickListener(this));

        // -1 is the no-selection value, so only a real index is pushed into the adapter and
        // redrawn.
        if (this.selectedIndex != -1) {
            adapter.setSelectedIndex(this.selectedIndex);
            adapter.notifyDataSetChanged();
        }

        return adapter;
    }

    /**
     * Keeps selectedIndex and the adapter highlight in step; with no adapter yet, the index is
     * kept so buildAdapter can apply it later.
     */
    static void selectItem(LeftMenuFragment fragment, int index) {
        fragment.selectedIndex = index;
        if (fragment.adapter != null) {
            fragment.adapter.setSelectedIndex(index);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on the event type, and types not listed here are ignored. The UUID and PLM
     * branches do nothing while adapter is null, and the support-menu and internet branches do
     * nothing while handler is null.
     */
    static void handleStateEvent(LeftMenuFragment fragment, StateEvent event) {
        if (event.getType() == StateEventType.TYPE_SUPPORT_MENU) {
            if (fragment.handler != null) {
                fragment.handler.post(new SupportMenuRunnable(fragment, event));
            }
        } else if (event.getType() == StateEventType.TYPE_UUID_CHANGED) {
            if (fragment.adapter != null) {
                // A device change drops the highlight, since the old index no longer refers to the
                // new device's menu.
                fragment.selectedIndex = -1;
                fragment.adapter.setSelectedIndex(fragment.selectedIndex);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == StateEventType.TYPE_SUPPORT_PLM_CHANGED) {
            if (fragment.adapter != null) {
                // After an input-source change the highlight moves to whatever row the adapter
                // reports as the current source.
                fragment.selectedIndex = fragment.adapter.getCurrentSourceIndex();
                fragment.adapter.setSelectedIndex(fragment.selectedIndex);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == StateEventType.TYPE_INTERNET_CHANGED && fragment.handler != null) {
            // The notice's visibility is read now from the play state and applied later through
            // RunnableSetVisibility; with no play state the notice is left as it is.
            AppPlayState appPlayState = WAApplication.instance.playState;
            if (appPlayState != null) {
                boolean internetAvailable = appPlayState.info.isInternetAvailable();
                fragment.handler.post(new RunnableSetVisibility(fragment, internetAvailable));
            }
        }
    }

    /**
     * Opens the menu row at index according to item.key. Branches that build a page fall through
     * to the shared tail. Others start an external app or a login whose callback finishes the
     * work, or return early after a toast.
     */
    static void openMenuItem(LeftMenuFragment fragment, int index, ContentItem item) {
        IHeartAccount account = null;
        String key = item.key;
        // "Amazon" shows a progress dialog and queues RunnableHideLoading after 20000 ms as a
        // fallback. It then asks AuthClient for user info, and ContentLoadCallbackImpl handles the
        // result with index and item.
        if (key.equals("Amazon")) {
            String message = fragment.resources.getString(R.string.pleasewait);
            WAApplication.instance.showProgressDialog(fragment.getActivity(), true, message);
            if (fragment.handler != null) {
                fragment.handler.postDelayed(new RunnableHideLoading(fragment), 20000L);
                AuthClient.fetchUserInfo("ALEXA", new ContentLoadCallbackImpl(fragment, index, item));
            }
        } else {
            BaseContentFragment contentFragment;
            // These keys need no capability check and go straight to the shared tail with a new
            // page.
            if (key.equals("favorite")) {
                contentFragment = new FavoriteFragment();
            } else if (key.equals("music")) {
                contentFragment = new MyMusicFragment();
            } else if (key.equals("recentPlay")) {
                contentFragment = new RecentlyPlayedFragment();
                String title = fragment.getString(R.string.my_music_recently_played);
                ((RecentlyPlayedFragment) contentFragment).setTitle(title);
                ((RecentlyPlayedFragment) contentFragment).loadData();
            } else if (key.equals("search")) {
                if (!AppFlags.useAlternateSearch) {
                    contentFragment = new SearchFragment();
                } else {
                    contentFragment = new MyMusicSearchFragment();
                    ((MyMusicSearchFragment) contentFragment).loadData();
                }
            } else if (key.equals("douban")) {
                // Capability gate: if bit 11 is missing, a firmware notice is shown and the method
                // returns before any selection is changed. The other services use the same pattern
                // with their own bit: 21, 10, 16, 15, 22, 17, 14, 3 and 18.
                if (!isFeatureSupported(11)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row is highlighted and the menu closed before the login result is known.
                // contentFragment is then set to null, so the shared tail finds no "plm_" key and
                // does nothing more.
                fragment.selectedIndex = index;
                if (fragment.adapter != null) {
                    fragment.adapter.setSelectedIndex(index);
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.refreshContent();
                fragment.handler.postDelayed(fragment.pendingRunnable, 0L);
                String message = fragment.activity.getString(R.string.pleasewait);
                WAApplication.instance.showProgressDialog(fragment.activity, true, message);
                DoubanResultListener resultListener = new DoubanResultHandler(fragment);
                DeviceSession session = WAApplication.instance.getDeviceSession();
                // Without a device session the listener's failure path runs at once instead of
                // waiting for a login reply.
                if (session == null) {
                    resultListener.onFailed();
                    contentFragment = null;
                } else {
                    session.requestDoubanLogin(resultListener);
                    contentFragment = null;
                }
            } else if (key.equals("pandora")) {
                if (!isFeatureSupported(21)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.selectedIndex = index;
                if (fragment.adapter != null) {
                    fragment.adapter.setSelectedIndex(index);
                    fragment.adapter.notifyDataSetChanged();
                }
                // Unlike the "douban" branch, this path does not call refreshContent before
                // posting pendingRunnable.
                fragment.handler.postDelayed(fragment.pendingRunnable, 0L);
                String message = fragment.activity.getString(R.string.pleasewait);
                WAApplication.instance.showProgressDialog(fragment.activity, true, message);
                PandoraResultListener resultListener = new PandoraResultHandler(fragment);
                DeviceSession session = WAApplication.instance.getDeviceSession();
                if (session == null) {
                    resultListener.onFailed();
                    contentFragment = null;
                } else {
                    session.requestPandoraLogin(resultListener);
                    contentFragment = null;
                }
            } else if (key.equals("TTPod")) {
                if (!isFeatureSupported(10)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                contentFragment = new TTPodFragment();
            } else if (key.equals("TuneIn")) {
                if (!isFeatureSupported(16)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                contentFragment = new TuneInFragment();
            } else if (key.equals("Ximalaya")) {
                if (!isFeatureSupported(15)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Build.VERSION.SDK is the API level as a string; on levels below
                // ICE_CREAM_SANDWICH (14) the tap is ignored without any message.
                if (Integer.parseInt("" + Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    return;
                }
                contentFragment = new XimalayaFragment();
            } else if (key.equals("spotify")) {
                if (!isFeatureSupported(22)) {
                    Toast.makeText(WAApplication.instance.getApplicationContext(),
                            WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Returns when the fragment is detached, since both the toast and startActivity
                // below need an attached activity.
                if (fragment.getActivity() == null) {
                    return;
                }
                PackageManager packageManager = WAApplication.instance.getApplicationContext().getPackageManager();
                // A null launch intent means the package has no launchable activity on this
                // device; the user gets a message and the selection stays unchanged.
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.spotify.music");
                if (launchIntent == null) {
                    WAApplication.instance.showToast(fragment.getActivity(),
                            WAApplication.instance.getResources().getString(R.string.sourcemanage_spotify_001));
                    return;
                }
                fragment.selectedIndex = index;
                if (fragment.adapter != null) {
                    fragment.adapter.setSelectedIndex(index);
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.startActivity(launchIntent);
                contentFragment = null;
            } else {
                // "light_ctrl" rows do nothing when tapped.
                if (key.equals("light_ctrl")) {
                    return;
                }
                if (key.equals("IHeartRadio")) {
                    if (!isFeatureSupported(17)) {
                        Toast.makeText(WAApplication.instance.getApplicationContext(),
                                WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cached session, station and favorite data are cleared and the page state
                    // marked uninitialised before each open, so the next load starts from fresh
                    // data.
                    IHeartSession.getInstance().resetSession();
                    IHeartSession.getInstance().resetStations();
                    IHeartSession.getInstance().resetFavorites();
                    IHeartRadioState.getInstance().initialized = false;
                    FragmentCallbackImpl loginCallback = new FragmentCallbackImpl(fragment, index);
                    AppPlayState appPlayState = WAApplication.instance.playState;
                    if (appPlayState != null) {
                        account = appPlayState.account;
                    }
                    // The lookup starts only when both an account and handler exist. Every path
                    // through this branch returns, so the page is opened from
                    // IHeartUserCallbackImpl if at all, never by the shared tail.
                    if (account != null) {
                        String message = fragment.resources.getString(R.string.pleasewait);
                        WAApplication.instance.showProgressDialog(fragment.getActivity(), true, message);
                        if (fragment.handler != null) {
                            fragment.handler.postDelayed(new RunnableHideIHeartLoading(fragment), 20000L);
                            AccountManager.getInstance().getUserInfo("iHeartRadio",
                                    new IHeartUserCallbackImpl(fragment, account, loginCallback));
                            return;
                        }
                    }
                    return;
                }
                if (key.equals("Qingtingfm")) {
                    if (!isFeatureSupported(14)) {
                        Toast.makeText(WAApplication.instance.getApplicationContext(),
                                WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    contentFragment = new QingtingFragment();
                } else if (key.equals("tfcard")) {
                    contentFragment = new TfCardFragment();
                } else if (key.equals("downloaded")) {
                    contentFragment = new DownloadedFragment();
                } else if (key.equals("QQPlayer")) {
                    if (!isFeatureSupported(3)) {
                        Toast.makeText(WAApplication.instance.getApplicationContext(),
                                WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PackageManager packageManager = WAApplication.instance.getApplicationContext().getPackageManager();
                        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.qqmusic");
                    if (launchIntent == null) {
                        WAApplication.instance.showToast(fragment.getActivity(),
                                WAApplication.instance.getResources().getString(R.string.sourcemanage_qqplayer_002));
                        return;
                    }
                    fragment.startActivity(launchIntent);
                    contentFragment = null;
                } else if (key.equals("TiDal")) {
                    if (!isFeatureSupported(18)) {
                        Toast.makeText(WAApplication.instance.getApplicationContext(),
                                WAApplication.instance.getResources().getString(R.string.pls_download_firmware), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    contentFragment = new TidalFragment();
                } else if (!key.equals("add_musice_service")) {
                    if (key.equals("vTuner")) {
                        contentFragment = new VTunerFragment();
                    } else {
                        // "Rhapsody" follows the "Amazon" pattern: progress dialog, a 20000 ms
                        // fallback to hide it, and a status request whose callback carries on with
                        // index.
                        if (key.equals("Rhapsody")) {
                            FragmentLoadCallbackImpl loginCallback = new FragmentLoadCallbackImpl(fragment, index);
                            String message = fragment.resources.getString(R.string.pleasewait);
                            WAApplication.instance.showProgressDialog(fragment.getActivity(), true, message);
                            if (fragment.handler != null) {
                                fragment.handler.postDelayed(new RunnableHideRhapsodyLoading(fragment), 20000L);
                                RhapsodyService.getInstance().fetchStatus("Rhapsody",
                                        new RhapsodyUserCallbackImpl(fragment, loginCallback));
                            }
                            return;
                        }
                        if (key.equals("deezer") || key.equals("napster") || key.equals("Rhapsody")) {
                            WAApplication.instance.showToast(fragment.getActivity(),
                                    WAApplication.instance.getResources().getString(R.string.title_coming_soon_disabled));
                            return;
                        }
                        // Any other key, including the "plm_" input rows, reaches the null tail
                        // with no page to open.
                        contentFragment = null;
                    }
                } else {
                    contentFragment = null;
                }
            }
            // Shared tail for page-opening keys. It highlights index, queues pendingRunnable,
            // closes the menu and swaps the page into R.id.vfrag when that container exists.
            if (contentFragment != null) {
                fragment.selectedIndex = index;
                if (fragment.adapter != null) {
                    fragment.adapter.setSelectedIndex(index);
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.handler.postDelayed(fragment.pendingRunnable, 0L);
                fragment.refreshContent();
                FragmentActivity activity = (FragmentActivity) fragment.activity;
                if (activity != null && activity.findViewById(R.id.vfrag) != null) {
                    FragmentNavigator.replaceFragment(activity, R.id.vfrag, contentFragment);
                }
                // The menu is disabled through ContentHelper after the swap for every key except
                // "IHeartRadio" and "Rhapsody".
                if (!key.equals("IHeartRadio") && !key.equals("Rhapsody")) {
                    ContentHelper.setMenuEnabled(false);
                }
            } else {
                // Keys without a page are checked for the device input rows; nothing happens when
                // there is no play state.
                AppPlayState appPlayState = WAApplication.instance.playState;
                if (appPlayState != null) {
                    String playMode;
                    // Each "plm_" key sends a switch command for its input. "plm_sperator" and all
                    // other keys leave playMode null, so no command is sent and no state is
                    // changed.
                    if (!key.equals("plm_sperator")) {
                        if (key.equals("plm_line-in")) {
                            DeviceCommands.switchSource(appPlayState, "line-in");
                            playMode = "line-in";
                        } else if (key.equals("plm_bluetooth")) {
                            DeviceCommands.switchSource(appPlayState, "bluetooth");
                            playMode = "bluetooth";
                        } else if (key.equals("plm_udisk")) {
                            DeviceCommands.switchSource(appPlayState, "udisk");
                            playMode = "udisk";
                        } else if (key.equals("plm_optical")) {
                            DeviceCommands.switchSource(appPlayState, "optical");
                            playMode = "optical";
                        } else {
                            playMode = null;
                        }
                    } else {
                        playMode = null;
                    }
                    // The account's medium is stored in upper case, so "line-in" becomes
                    // "LINE-IN", and the adapter is redrawn so that the row display can follow.
                    if (playMode != null && appPlayState.account != null) {
                        appPlayState.account.setPlayMedium(playMode.toUpperCase());
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Closes the side menu; the host activity must be a MusicContentPagersActivity or the cast
     * fails. It is synchronized on this fragment and does nothing while detached.
     */
    final synchronized void refreshContent() {
        if (getActivity() != null) {
            ((MusicContentPagersActivity) getActivity()).closeMenu();
        }
    }

    @Override
    public final void initViews() {
        // resources is kept for later getString calls in openMenuItem.
        this.resources = WAApplication.instance.getResources();
        this.listView = (ListView) this.menuView.findViewById(R.id.vlist);
        this.localSettingsButton = (Button) this.menuView.findViewById(R.id.vset_local);
        this.internetMenuText = (TextView) this.menuView.findViewById(R.id.vmenu_internet);

        WAApplication app = WAApplication.instance;
        AppPlayState appPlayState = app.playState;

        // The no-internet notice shows only when the device reports no connection; with no play
        // state its visibility stays as set in the layout.
        if (appPlayState != null) {
            if (appPlayState.info.isInternetAvailable()) {
                this.internetMenuText.setVisibility(View.GONE);
            } else {
                this.internetMenuText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void bindListeners() {
        this.localSettingsButton.setOnClickListener(new LocalSettingClickListener(this));
    }

    @Override
    public final void onReady() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With items already present the adapter is built at once; with none, SourceStateManager
        // is asked to refresh the supported menu and the adapter is not built here.
        if (this.menuItems != null && this.menuItems.size() > 0) {
            this.adapter = this.buildAdapter();
        } else {
            SourceStateManager.getInstance().refreshSupportMenu();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the FragmentActivity casts and getString calls that openMenuItem and update
        // make later.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is undone in onDestroy; both use the same AppFlags.enableUpdates test
        // for UpdateNotifier.
        SourceStateManager.getInstance().addObserver(this);

        if (AppFlags.enableUpdates) {
            UpdateNotifier.getInstance().addObserver(this);
        }

        this.settingsManager = new SettingsManager();
        this.mediaHelper = new MediaHelper();

        // Built once per fragment instance and posted again after each successful selection.
        this.pendingRunnable = new RunnableOpenMusicContentPagers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registrations made in onCreate so the singletons stop delivering events to
        // this fragment.
        SourceStateManager.getInstance().deleteObserver(this);

        if (AppFlags.enableUpdates) {
            UpdateNotifier.getInstance().deleteObserver(this);
        }
    }

}
