package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistFolder;
import com.galsaza.model.metrics.iheart.playlist.PlaylistGroup;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.util.PasswordEncoder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/** The iHeartRadio tabs (issue 7): For You, My Stations, Perfect For and its playlist page. */
@RunWith(RobolectricTestRunner.class)
public class IHeartTabsTest {

    static SpeakerStub speaker;
    static IHeartStub iheart;
    static int users;
    MusicContentPagersActivity activity;
    ActivityController<MusicContentPagersActivity> controller;
    IHeartStub.Account account;
    IHeartMainFragment main;

    @BeforeClass
    public static void startStandIns() throws Exception {
        iheart = IHeartStub.start(0);
        IHeartUrls.setBaseUrl(iheart.baseUrl());
        speaker = new SpeakerStub();
        int port = speaker.start(0);
        synchronized (speaker) {
            speaker.state().capability = 1 << 17;
        }
        System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopStandIns() {
        System.clearProperty("soniq.speaker.address");
        speaker.stop();
        iheart.stop();
    }

    @After
    public void closeApp() {
        AlertDialogHelper.dismiss();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startLoggedIn() throws Exception {
        controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        activity = controller.get();
        assertTrue(waitFor(() -> WAApplication.instance.playState != null && WAApplication.instance.getDeviceSession() != null));
        String name = "tabs" + (++users) + "@example.com";
        account = iheart.createAccount(name, PasswordEncoder.encode("secret1", '\u1e00'));
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"Auto_Define\",\"name\":\"" + name + "\",\"sessionId\":\""
                + account.sessionId + "\",\"profileId\":\"" + account.profileId + "\"}");
        saveUser("1");
        synchronized (speaker) {
            speaker.state().queues.clear();
            speaker.state().transportState = "STOPPED";
        }
        main = new IHeartMainFragment();
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void saveUser(String explicitContent) {
        DeviceInfo info = new DeviceInfo();
        info.userName = account.userName;
        info.profileId = account.profileId;
        info.sessionId = account.sessionId;
        info.userId = account.profileId;
        info.explicitContent = explicitContent;
        UserPrefs.saveUserInfo(info, WAApplication.instance.playState.uuid);
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    Fragment tab() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The speaker plays a queue started from the station's URL. */
    boolean speakerPlays(String stationId) {
        synchronized (speaker) {
            boolean queued = speaker.state().queue.url.contains(stationId);
            for (SpeakerStub.Queue queue : speaker.state().queues.values()) {
                queued |= queue.url.contains(stationId);
            }
            return queued && "PLAYING".equals(speaker.state().transportState);
        }
    }

    static boolean hasFavourite(IHeartStub.Account account, String id) {
        synchronized (iheart) {
            for (IHeartStub.Favorite f : account.favorites) {
                if (f.seedId.equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }

    static int indexOf(java.util.List<BaseItem> items, String kind) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiveStreamItem && ((LiveStreamItem) items.get(i)).artist.toUpperCase().contains(kind)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void forYouLoadsPlaysAndAddsAFavourite() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        final int live = indexOf(forYou.items, "LIVE");
        assertTrue(live >= 0);

        final String id = forYou.items.get(live).primaryId;
        new ForYouItemClickListener(forYou).onItemClick(null, null, live, live);
        assertTrue(waitFor(() -> speakerPlays(id)));

        forYou.itemsLoadedListener.onItemsLoaded(live, forYou.items);
        assertTrue(forYou.menuDialog.isShowing());
        View add = forYou.menuDialog.findViewById(R.id.more_add_favorite);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(waitFor(() -> hasFavourite(account, id)));
    }

    @Test
    public void forYouMenuOffersRemoveForAFavouriteAndRemovesIt() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        final int live = indexOf(forYou.items, "LIVE");
        final String id = forYou.items.get(live).primaryId;
        IHeartStub.Favorite favorite = new IHeartStub.Favorite();
        favorite.id = id;
        favorite.seedId = id;
        favorite.radioType = "LIVE";
        synchronized (iheart) {
            account.favorites.add(favorite);
        }
        IHeartRadioFragment.refreshFavoritesCache();
        assertTrue(waitFor(() -> IHeartRadioFragment.isFavorite(forYou.items.get(live))));

        forYou.itemsLoadedListener.onItemsLoaded(live, forYou.items);
        assertEquals(View.GONE, forYou.menuDialog.findViewById(R.id.more_add_favorite).getVisibility());
        View remove = forYou.menuDialog.findViewById(R.id.more_remove_favorite);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertTrue(waitFor(() -> !hasFavourite(account, id)));
    }

    @Test
    public void myStationsListsTheFavouritesAndPlaysOne() throws Exception {
        IHeartStub.Favorite favorite = new IHeartStub.Favorite();
        favorite.id = "101";
        favorite.seedId = "101";
        favorite.radioType = "LIVE";
        favorite.name = "Rock 101";
        synchronized (iheart) {
            account.favorites.add(favorite);
        }
        main.tabTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final MyStationsFragment stations = (MyStationsFragment) tab();
        assertTrue(waitFor(() -> stations.stations.size() == 1 && stations.listAdapter.getCount() > 0));
        assertEquals("101", stations.stations.get(0).primaryId);

        new RadioEventListener(stations).onItemSelected(stations.stations.get(0));
        assertTrue(waitFor(() -> speakerPlays("101")));
    }

    @Test
    public void perfectForOpensThePlaylistPageWhichPlays() throws Exception {
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ForYouFragment perfectFor = (ForYouFragment) tab();
        assertTrue(waitFor(() -> perfectFor.radioItems != null && perfectFor.radioItems.size() > 0));
        new ItemClickListener(perfectFor).onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        assertTrue(page instanceof PerfectForFragment);
        PerfectForFragment playlists = (PerfectForFragment) page;
        PlaylistGroup group = (PlaylistGroup) perfectFor.radioItems.get(0);
        PlaylistItem live = null;
        for (BaseItem item : ((PlaylistFolder) group.items.get(0)).items) {
            if ("live".equals(((PlaylistItem) item).playlistUrl)) {
                live = (PlaylistItem) item;
            }
        }
        final String id = live.primaryId;
        new PerfectForItemListener(playlists).onItemClick(live);
        assertTrue(waitFor(() -> speakerPlays(id)));
    }

    @Test
    public void perfectForRetriesThreeTimesThenShowsTheEmptyView() throws Exception {
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ForYouFragment perfectFor = (ForYouFragment) tab();
        RadioLoadCallback2 callback = new RadioLoadCallback2(perfectFor);
        for (int i = 0; i < 3; i++) {
            callback.onError(new Exception("down"));
        }
        assertFalse(perfectFor.emptyLayout.getVisibility() == View.VISIBLE);
        callback.onError(new Exception("down"));
        assertEquals(View.VISIBLE, perfectFor.emptyLayout.getVisibility());
    }
}
