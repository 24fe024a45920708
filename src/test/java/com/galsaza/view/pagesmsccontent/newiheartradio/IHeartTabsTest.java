/*
 * Robolectric tests drive the iHeartRadio tabs and their pages against the stub speaker and iHeart
 * service. Before each test, the activity is built and the app is given a fresh stub account that
 * the speaker reports as logged in. The test then shows the main fragment, taps through the pages
 * and waits with waitFor until the stubs' state or the views show the expected result. The helpers
 * read stub state only while holding the stub's own monitor, speaker or iheart, because the app's
 * requests change it from other threads. Looper idling after each click runs the fragment
 * transactions before the next lookup.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.galsaza.view.pagesmsccontent.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistFolder;
import com.galsaza.model.metrics.iheart.playlist.PlaylistGroup;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.storage.iheart.IHeartSession;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.util.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/** The iHeartRadio tabs: For You, My Stations, Perfect For and its playlist page. */
@RunWith(RobolectricTestRunner.class)
public class IHeartTabsTest extends IHeartStandIns {

    static int users;
    MusicContentPagersActivity activity;
    ActivityController<MusicContentPagersActivity> controller;
    IHeartStub.Account account;
    IHeartMainFragment main;

    @After
    public void closeApp() {
        // The helper's dialog is dismissed before the activity goes away.
        AlertDialogHelper.dismiss();
        controller.pause().stop().destroy();
        // Runs whatever the teardown posted to the main thread before the next test builds its
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startLoggedIn() throws Exception {
        controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        activity = controller.get();
        // saveUser below reads playState.uuid, so this wait must finish first.
        assertTrue(waitFor(() -> WAApplication.instance.playState != null && WAApplication.instance.getDeviceSession() != null));
        String name = "tabs" + (++users) + "@example.com";
        account = iheart.createAccount(name, PasswordEncoder.encode("secret1", '\u1e00'));
        // The JSON carries the new account's name, session id and profile id, which the app reads
        // as the speaker's logged-in iHeartRadio user.
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"Auto_Define\",\"name\":\"" + name + "\",\"sessionId\":\""
                + account.sessionId + "\",\"profileId\":\"" + account.profileId + "\"}");
        // Explicit content defaults to allowed; a test can save "0" again to turn it off.
        saveUser("1");
        synchronized (speaker) {
            // No queues and a STOPPED transport, so speakerPlays is false at the start of every
            // test.
            speaker.state().queues.clear();
            speaker.state().transportState = "STOPPED";
        }
        main = new IHeartMainFragment();
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, main);
        // Commits the replace so main.getView() and the tabs exist when the test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the account as the user for the current speaker's uuid; userId reuses the profile id.
     */
    void saveUser(String explicitContent) {
        DeviceInfo info = new DeviceInfo();
        info.userName = account.userName;
        info.profileId = account.profileId;
        info.sessionId = account.sessionId;
        info.userId = account.profileId;
        info.explicitContent = explicitContent;
        UserPrefs.saveUserInfo(info, WAApplication.instance.playState.uuid);
    }

    /** The app has answered (its toast shows), so no reply is still on its way when the page closes. */
    boolean toasted(int text) throws Exception {
        // waitFor polls until the latest toast carries the string resource's text.
        return waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    Fragment tab() {
        // The tab's content sits in R.id.container, while pages opened from it replace R.id.vfrag.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The speaker plays a queue started from the station's URL. */
    boolean speakerPlays(String stationId) {
        // Both the current queue and every saved queue count, but only while the transport reports
        // PLAYING; the match is a substring test on the queue URL.
        synchronized (speaker) {
            boolean queued = speaker.state().queue.url.contains(stationId);
            for (SpeakerStub.Queue queue : speaker.state().queues.values()) {
                queued |= queue.url.contains(stationId);
            }
            return queued && "PLAYING".equals(speaker.state().transportState);
        }
    }

    /**
     * Matches on seedId, which the stub's favourites carry as the station id.
     */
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

    /**
     * id and seedId are both the station id, so hasFavourite finds it; the name is "Station " plus
     * the id.
     */
    static void addLiveFavourite(IHeartStub.Account account, String id) {
        IHeartStub.Favorite favorite = new IHeartStub.Favorite();
        favorite.id = id;
        favorite.seedId = id;
        favorite.radioType = "LIVE";
        favorite.name = "Station " + id;
        synchronized (iheart) {
            account.favorites.add(favorite);
        }
    }

    /** My Stations, opened with live station 101 as the account's favourite, once it lists it. */
    MyStationsFragment openMyStationsWith101() throws Exception {
        // The favourite is added before the tab opens, so the tab's first load already returns it.
        addLiveFavourite(account, "101");
        main.tabTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final MyStationsFragment stations = (MyStationsFragment) tab();
        // Waits for both the fragment's list and its adapter to be filled.
        assertTrue(waitFor(() -> stations.stations.size() == 1 && stations.listAdapter.getCount() > 0));
        return stations;
    }

    /** The queue starts the speaker received (a play sends DeleteQueue, BackUpQueue, PlayQueueWithIndex). */
    static int queueStarts() {
        synchronized (speaker) {
            int n = 0;
            for (String action : speaker.state().actions) {
                if (action.endsWith("#SetAVTransportURI") || action.endsWith("#PlayQueueWithIndex") || action.endsWith("#DeleteQueue")) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Returns the first item whose primaryId equals id, or -1 if there is none.
     */
    static int indexOfId(java.util.List<BaseItem> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).primaryId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Perfect For tab → the first activity's playlist page. */
    PerfectForFragment openPlaylists() throws Exception {
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Perfect For tab's content is a ForYouFragment; tapping its first grid cell opens a
        // PerfectForFragment in vfrag.
        final ForYouFragment perfectFor = (ForYouFragment) tab();
        assertTrue(waitFor(() -> perfectFor.radioItems != null && perfectFor.radioItems.size() > 0));
        IHeartScreensTest.tapGrid(perfectFor.pullGridView.getRefreshableView(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (PerfectForFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    /** The view viewId of the first playlist's station of that kind ("live", "featured"). */
    static View playlistStation(PerfectForFragment page, String kind, int viewId) {
        // Builds a fresh view of row 0 and walks its inner grid, returning the view from the first
        // station of that kind, or null.
        View row = page.listAdapter.getView(0, null, page.listView.getRefreshableView());
        GridView grid = (GridView) row.findViewById(R.id.vgrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (kind.equals(((PlaylistItem) grid.getAdapter().getItem(i)).kind)) {
                return grid.getAdapter().getView(i, null, grid).findViewById(viewId);
            }
        }
        return null;
    }

    /**
     * Only LiveStreamItem entries are checked, with their subType upper-cased, so "LIVE" matches
     * any subType containing "live" in any case.
     */
    static int indexOf(java.util.List<BaseItem> items, String kind) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiveStreamItem && ((LiveStreamItem) items.get(i)).subType.toUpperCase().contains(kind)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void forYouLoadsPlaysAndAddsAFavourite() throws Exception {
        // After startLoggedIn the For You tab is the one shown in the container.
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        final int live = indexOf(forYou.items, "LIVE");
        assertTrue(live >= 0);

        final String id = forYou.items.get(live).primaryId;
        // Calls the listener directly with the item's position as position and id, with no view
        // behind it.
        new ForYouItemClickListener(forYou).onItemClick(null, null, live, live);
        assertTrue(waitFor(() -> speakerPlays(id)));

        // Opens the item menu; the stub has no favourite yet, so the add row must be visible.
        forYou.itemsLoadedListener.onLikeClick(live, forYou.items);
        assertTrue(forYou.menuDialog.isShowing());
        View add = forYou.menuDialog.findViewById(R.id.more_add_favorite);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(waitFor(() -> hasFavourite(account, id)));
        assertTrue(toasted(R.string.ihr_addfavorite_success));
    }

    @Test
    public void forYouMenuOffersRemoveForAFavouriteAndRemovesIt() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        final int live = indexOf(forYou.items, "LIVE");
        final String id = forYou.items.get(live).primaryId;
        // The favourite is stored on the stub, and the cache is refreshed so the menu can tell the
        // item is a favourite.
        addLiveFavourite(account, id);
        IHeartRadioFragment.refreshFavoritesCache();
        assertTrue(waitFor(() -> IHeartRadioFragment.isFavorite(forYou.items.get(live))));

        forYou.itemsLoadedListener.onLikeClick(live, forYou.items);
        assertEquals(View.GONE, forYou.menuDialog.findViewById(R.id.more_add_favorite).getVisibility());
        View remove = forYou.menuDialog.findViewById(R.id.more_remove_favorite);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertTrue(waitFor(() -> !hasFavourite(account, id)));
        assertTrue(toasted(R.string.ihr_delfavorite_success));
    }

    @Test
    public void myStationsListsTheFavouritesAndPlaysOne() throws Exception {
        final MyStationsFragment stations = openMyStationsWith101();
        assertEquals("101", stations.stations.get(0).primaryId);

        // Selecting the row's item starts station 101 on the speaker.
        new RadioEventListener(stations).onItemSelected(stations.stations.get(0));
        assertTrue(waitFor(() -> speakerPlays("101")));
    }

    @Test
    public void aStationStartedRightAfterAnotherPlaysUnderItsOwnName() throws Exception {
        final MyStationsFragment stations = openMyStationsWith101();
        // Starts live station 101 first, so a status poll for it is in flight when the artist
        // station is tapped.
        new RadioEventListener(stations).onItemSelected(stations.stations.get(0));
        assertTrue(waitFor(() -> speakerPlays("101")));
        final CustomRadioDetailFragment custom = new CustomRadioDetailFragment();
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, custom, true);
        assertTrue(waitFor(() -> custom.radioItems != null && custom.radioItems.size() > 0));
        // The expected name and URL come from the first artist station shown by the custom radio
        // page.
        final String name = custom.radioItems.get(0).name, url = IHeartUrls.createArtistStationUrl(custom.radioItems.get(0).primaryId);
        // Holding the speaker's monitor for 1.5 s delays the stub's reply to the live station's
        // poll until after the tap.
        synchronized (speaker) {
            // the speaker is busy: a status poll of the live station waits, and its reply comes after the tap
            Thread.sleep(1500);
            IHeartScreensTest.tapGrid(custom.gridView.getRefreshableView(), 0);
        }
        final TextView title = (TextView) activity.findViewById(R.id.vnowplaying).findViewById(R.id.vsong_name);
        // The played URL, the speaker's track and the now-playing title must all name the artist
        // station, not station 101.
        assertTrue(waitFor(() -> url.equals(IHeartScreensTest.playedUrl()) && url.equals(speaker.state().track.uri)
                && name.equals(speaker.state().track.title) && name.equals(title.getText().toString())));
    }

    @Test
    public void perfectForOpensThePlaylistPageWhichPlays() throws Exception {
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ForYouFragment perfectFor = (ForYouFragment) tab();
        assertTrue(waitFor(() -> perfectFor.radioItems != null && perfectFor.radioItems.size() > 0));
        // The genre listener is called for position 0, which opens the playlist page in vfrag.
        new PerfectForGenreClickListener(perfectFor).onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        assertTrue(page instanceof PerfectForFragment);
        PerfectForFragment playlists = (PerfectForFragment) page;
        PlaylistGroup group = (PlaylistGroup) perfectFor.radioItems.get(0);
        PlaylistItem live = null;
        // The loop does not stop, so the last "live" item of the first folder is the one played.
        for (BaseItem item : ((PlaylistFolder) group.items.get(0)).items) {
            if ("live".equals(((PlaylistItem) item).kind)) {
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
        PerfectForGenresCallback callback = new PerfectForGenresCallback(perfectFor);
        // Three failures are absorbed as retries, so the empty view stays hidden.
        for (int i = 0; i < 3; i++) {
            callback.onError(new Exception("down"));
        }
        assertFalse(perfectFor.emptyLayout.getVisibility() == View.VISIBLE);
        // The fourth failure gives up and shows the empty view.
        callback.onError(new Exception("down"));
        assertEquals(View.VISIBLE, perfectFor.emptyLayout.getVisibility());
    }

    @Test
    public void forYouExplicitItemForAUserWithoutExplicitContentShowsTheDialogToTheOptions() throws Exception {
        // Explicit content is turned off for the user before the pages load.
        saveUser("0");
        // Live station 102 started from a Perfect For playlist is what the speaker plays.
        PerfectForFragment playlists = openPlaylists();
        playlistStation(playlists, "live", R.id.vicon).performClick();
        assertTrue(waitFor(() -> speakerPlays("102")));
        // Kept by reference so later steps can prove that no tap replaced what plays.
        final DeviceBase playing = WAApplication.instance.playState.account.albumInfo;
        playlists.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Collapsing hides the now-playing view, so the next step can see it open again.
        activity.findViewById(R.id.vcollapse).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.vnowplaying).getVisibility());
        main.tabOne.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping it on For You only opens the now-playing view.
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        GridView grid = forYou.pullGridView.getRefreshableView();
        // Queue-start count before the taps on For You; it must not change.
        int starts = queueStarts();
        IHeartScreensTest.tapGrid(grid, indexOfId(forYou.items, "102"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vnowplaying).getVisibility());
        assertSame(playing, WAApplication.instance.playState.account.albumInfo);

        // An artist station is held back by the dialog, whose confirm opens the account options.
        IHeartScreensTest.tapGrid(grid, indexOf(forYou.items, "ARTIST"));
        assertTrue(AlertDialogHelper.getDialog().isShowing());
        assertSame(playing, WAApplication.instance.playState.account.albumInfo);
        // The pause and idle give a delayed play the time to reach the speaker, so an unchanged
        // count means none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(starts, queueStarts());
        // Confirming the dialog replaces the page with the account options.
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof AccountFragment);
    }

    @Test
    public void tabMenusShareTheItemsLink() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        int live = indexOf(forYou.items, "LIVE");
        // The row's like button opens the item menu that sharedText then uses.
        forYou.adapter.getView(live, null, forYou.pullGridView.getRefreshableView()).findViewById(R.id.add2like).performClick();
        assertTrue(sharedText(activity, forYou).contains(IHeartUrls.liveStationUrl(forYou.items.get(live).primaryId)));

        final MyStationsFragment stations = openMyStationsWith101();
        stations.listAdapter.getView(0, null, stations.pullListView.getRefreshableView()).findViewById(R.id.add2like).performClick();
        assertTrue(sharedText(activity, stations).contains(IHeartUrls.liveStationUrl("101")));

        PerfectForFragment playlists = openPlaylists();
        playlistStation(playlists, "featured", R.id.add2like).performClick();
        // The featured station 701's link is built with the account's profile id.
        assertTrue(sharedText(activity, playlists).contains(IHeartUrls.featuredStationPlaylistUrl(account.profileId, "701")));
    }

    @Test
    public void myStationsRowMenuRemovesAndTheListReloads() throws Exception {
        addLiveFavourite(account, "101");
        // A recently played station goes into the stub's history, not its favourites.
        IHeartStub.Favorite recent = new IHeartStub.Favorite();
        recent.id = "102";
        recent.seedId = "102";
        recent.radioType = "LIVE";
        recent.name = "Hard Rock 95";
        synchronized (iheart) {
            account.history.add(recent);
        }
        main.tabTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final MyStationsFragment stations = (MyStationsFragment) tab();
        // The favourite goes into stations and the history entry into pendingStations.
        assertTrue(waitFor(() -> stations.stations.size() == 1 && stations.pendingStations.size() == 1));
        ListView list = stations.pullListView.getRefreshableView();

        // The favourite row's menu removes it: the list reloads without it.
        stations.listAdapter.getView(0, null, list).findViewById(R.id.add2like).performClick();
        View remove = stations.menuDialog.findViewById(R.id.more_remove_favorite);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertTrue(waitFor(() -> !hasFavourite(account, "101") && stations.stations.isEmpty()));

        // The recently played row's menu adds it: the list reloads with it.
        stations.listAdapter.getView(stations.listAdapter.getCount() - 1, null, list).findViewById(R.id.add2like).performClick();
        View add = stations.menuDialog.findViewById(R.id.more_add_favorite);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // After adding it, the reload lists 102 as the only favourite.
        assertTrue(waitFor(() -> hasFavourite(account, "102") && stations.stations.size() == 1
                && "102".equals(stations.stations.get(0).primaryId)));
    }

    @Test
    public void theMainPageComesBackWithItsFourMenuRowsAndTheTabItShows() throws Exception {
        // Three trips to the first menu row's page and back; the row count is checked after them.
        for (int i = 0; i < 3; i++) {
            tapRow(main.getView(), R.id.vcombox_list, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ((LiveRadioDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag)).rootView.findViewById(R.id.vback).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four rows after three returns, so coming back does not add rows.
        assertEquals(4, main.listAdapter.getCount());

        openPlaylists().backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back from the playlist page keeps Perfect For checked and its content shown.
        assertTrue(main.tabThree.isChecked() && tab() instanceof ForYouFragment);
        main.tabOne.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab() instanceof IHeartRadioFragment);
        main.tabThree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab() instanceof ForYouFragment);
    }

    /** The speaker and the now-playing view show this title, the speaker this cover. */
    boolean showsPlaying(String title, String cover) {
        // The title view is read from the play fragment in R.id.vplay_fragment, the logo only from
        // the speaker's track art.
        TextView shown = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.vplay_fragment).getView().findViewById(R.id.vsong_name);
        synchronized (speaker) {
            return title.equals(speaker.state().track.title) && cover.equals(speaker.state().track.art) && title.equals(shown.getText().toString());
        }
    }

    @Test
    public void liveStationsFromForYouAndMyStationsPlayUnderTheirNames() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        // Each pair is a station id and the title expected for it; the cover is the station's live
        // logo URL.
        for (String[] station : new String[][] {{"102", "Hard Rock 95"}, {"103", "Smooth Jazz 88"}}) {
            IHeartScreensTest.tapGrid(forYou.pullGridView.getRefreshableView(), indexOfId(forYou.items, station[0]));
            assertTrue(station[1], waitFor(() -> showsPlaying(station[1], IHeartUrls.liveLogoUrl(station[0]))));
        }

        final MyStationsFragment stations = openMyStationsWith101();
        stations.listAdapter.getView(0, null, stations.pullListView.getRefreshableView()).findViewById(R.id.vtxt_info_layout).performClick();
        // The expected title "Rock 101" differs from the name "Station 101" stored on the stub
        // favourite.
        assertTrue(waitFor(() -> showsPlaying("Rock 101", IHeartUrls.liveLogoUrl("101"))));
    }

    @Test
    public void leavingAPageReleasesItsDialogAndAHiddenEventReloads() throws Exception {
        final IHeartRadioFragment forYou = (IHeartRadioFragment) tab();
        assertTrue(waitFor(() -> forYou.adapter.getCount() > 0));
        GridView grid = forYou.pullGridView.getRefreshableView();
        final int live = indexOf(forYou.items, "LIVE");
        IHeartScreensTest.tapGrid(grid, live);
        assertTrue(waitFor(() -> speakerPlays(forYou.items.get(live).primaryId)));
        // A one-slot array, so the anonymous observer can count the adapter's change notices.
        final int[] redraws = {0};
        forYou.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // Opens the item menu so the test can show it is closed once the page is left.
        forYou.adapter.getView(live, null, grid).findViewById(R.id.add2like).performClick();
        assertTrue(forYou.menuDialog.isShowing());

        // The speaker reports a logout: the notice closes the now-playing view, and the page under it redraws.
        IHeartSettingsFragment.reloginRequired = false;
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"not login\"}");
        assertTrue(waitFor(() -> AlertDialogHelper.getDialog() != null && AlertDialogHelper.getDialog().isShowing()));
        assertEquals(View.GONE, activity.findViewById(R.id.vnowplaying).getVisibility());
        assertTrue(redraws[0] > 0);

        // Leaving for the index page closes the tab's open menu.
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof IHeartRadioIndexFragment);
        assertFalse(forYou.menuDialog.isShowing());
    }

    /** The search page (on the page stack) with the results of "Notes" on a tab (its radio button, its index). */
    IHeartRadioSearchFragment searchNotes(int tab, final int index) throws Exception {
        final IHeartRadioSearchFragment s = new IHeartRadioSearchFragment();
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, s, true);
        shadowOf(Looper.getMainLooper()).idle();
        IHeartScreensTest.search(s, "Notes");
        // Waits for the first search to finish before switching tabs, so the wait below sees the
        // new tab's results.
        assertTrue(waitFor(() -> !s.searching));
        s.headerRadioGroup.check(tab);
        // index is the tab number that the radio button selects: radio_four is 3, radio_five is 4.
        assertTrue(waitFor(() -> s.selectedTab == index && !s.searching && s.getResultsAdapter().getCount() > 0));
        return s;
    }

    @Test
    public void theSearchPageComesBackFromAStationWithItsTwoHeadersAndItsResults() throws Exception {
        IHeartRadioSearchFragment s = searchNotes(R.id.radio_four, 3);
        // Opening the first result pushes an album page whose back button returns to the search
        // page.
        s.getResultsAdapter().getView(0, null, s.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((IHeartRadioAlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag)).rootView.findViewById(R.id.vback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search list still has two header views after coming back.
        assertEquals(2, s.listView.getHeaderViewsCount());
        assertTrue(s.getResultsAdapter().getCount() > 0);
    }

    @Test
    public void featuredStationsRemoveWithTheFavouritesForgottenAndShareAndPlayWithNoUserForTheSpeaker() throws Exception {
        // Perfect For: a featured favourite is removed though the favourites were forgotten meanwhile
        // (as opening iHeartRadio from the left menu does): its id is asked for.
        final PerfectForFragment playlists = openPlaylists();
        playlistStation(playlists, "featured", R.id.add2like).performClick();
        playlists.menuDialog.findViewById(R.id.more_add_favorite).performClick();
        assertTrue(waitFor(() -> hasFavourite(account, "701")));
        // Each poll clicks again, so the menu is rebuilt with the current favourite state until it
        // offers removal.
        assertTrue(waitFor(() -> {
            playlistStation(playlists, "featured", R.id.add2like).performClick();
            return playlists.menuDialog.findViewById(R.id.more_remove_favorite).getVisibility() == View.VISIBLE;
        }));
        // The session's favourites are forgotten, so the removal below must look up the
        // favourite's id.
        IHeartSession.getInstance().resetFavorites();
        playlists.menuDialog.findViewById(R.id.more_remove_favorite).performClick();
        assertTrue(waitFor(() -> !hasFavourite(account, "701")));

        // The app connects again to the speaker, which now tells no uuid: no iHeart user is stored for it.
        IHeartRadioSearchFragment s = searchNotes(R.id.radio_five, 4);
        final String mood = s.moodResults.get(0).primaryId;
        String uuid;
        // The old uuid is kept so the finally block can put it back; clearing the actions lets the
        // wait below see only the new connection.
        synchronized (speaker) {
            uuid = speaker.state().uuid;
            speaker.state().uuid = "";
            speaker.state().actions.clear();
        }
        try {
            WAApplication.instance.getDeviceSession().close();
            WAApplication.instance.connectSpeaker("127.0.0.1:" + speaker.port());
            // GetInfoEx shows the app has reconnected and read the speaker's now-empty uuid.
            assertTrue(waitFor(() -> {
                synchronized (speaker) {
                    return speaker.state().actions.contains("AVTransport#GetInfoEx");
                }
            }));
            assertNull(UserPrefs.loadCurrentUserInfo());

            // Search, moods tab, and Perfect For share and play a featured station.
            s.getResultsAdapter().getView(0, null, s.listView).findViewById(R.id.vmore).performClick();
            // With no user stored, the featured playlist link is built with an empty profile id.
            assertTrue(sharedText(activity, s).contains(IHeartUrls.featuredStationPlaylistUrl("", mood)));
            s.getResultsAdapter().getView(0, null, s.listView).performClick();
            assertTrue(waitFor(() -> speakerPlays(mood)));
            s.rootView.findViewById(R.id.vback).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The playlist page opened earlier is still under the search page, so its views can be
            // reused here.
            playlistStation(playlists, "featured", R.id.add2like).performClick();
            assertTrue(sharedText(activity, playlists).contains(IHeartUrls.featuredStationPlaylistUrl("", "701")));
            playlistStation(playlists, "featured", R.id.vicon).performClick();
            assertTrue(waitFor(() -> speakerPlays("701")));
        } finally {
            synchronized (speaker) {
                // Puts the uuid back, even after a failed assertion, because the speaker stub
                // lasts for the whole class.
                speaker.state().uuid = uuid;
            }
        }
    }
}
