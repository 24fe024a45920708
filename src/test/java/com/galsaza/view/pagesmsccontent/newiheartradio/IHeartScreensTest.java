/*
 * Drives the iHeart pages of MusicContentPagersActivity under Robolectric: each test opens a page
 * fragment in the R.id.vfrag container, clicks its views, then uses waitFor to poll until the
 * page's fields, the shared `speaker` state or the `iheart` account show the outcome.
 * startAppLoggedIn runs before every test. It resets the speaker's queue, track and transport
 * state, builds the activity, waits for the app to bind to the speaker's uuid and saves a freshly
 * created iHeart account as the current user. Helpers read `speaker` and `iheart` only while
 * holding that object's monitor. Playback is checked through playedUrl, status changes through
 * settled, and menu effects through the account's favourites count and the latest toast.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galsaza.view.pagesmsccontent.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/** The iHeart Search, Live Radio, Custom Radio, Podcasts and show pages against the speaker and iHeart stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class IHeartScreensTest extends IHeartStandIns {

    /**
     * Static because JUnit builds a new instance for each test method; the counter keeps every
     * test's user name distinct (screens2user0, screens2user1, and so on).
     */
    static int users;
    /**
     * Built fresh in startAppLoggedIn for every test; open() and the back-stack lookups all go
     * through this activity's fragment manager.
     */
    MusicContentPagersActivity activity;
    /**
     * The account saved as the current user; favorites(account) counts what the menu tests add and
     * remove on it.
     */
    IHeartStub.Account account;

    @Before
    public void startAppLoggedIn() throws Exception {
        // The reset happens before the activity is built, so the app's first status read finds a
        // stopped, empty speaker rather than what the previous test left playing.
        synchronized (speaker) {
            // each test starts on a speaker that plays nothing
            speaker.state().queue = new SpeakerStub.Queue();
            speaker.state().track = new SpeakerStub.Track();
            // With STOPPED, playedUrl's backed-up-queue branch, which needs PLAYING, cannot match
            // a track left over from an earlier test.
            speaker.state().transportState = "STOPPED";
        }
        // setup() drives the activity through create, start and resume, which is when it starts
        // talking to the speaker.
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        final String uuid;
        // Read under the lock into a final local so the lambda below can compare against it.
        synchronized (speaker) {
            uuid = speaker.state().uuid;
        }
        // Every later step relies on WAApplication.instance.playState being bound to this speaker:
        // saveUserInfo keys on its uuid, and transportState reads its account.
        assertTrue(waitFor(() -> WAApplication.instance.playState != null && uuid.equals(WAApplication.instance.playState.uuid)));
        // users++ is evaluated after the concatenation, so the first test asks for
        // "screens2user0".
        account = iheart.createAccount("screens2user" + (users++), "secret");
        DeviceInfo info = new DeviceInfo();
        info.userName = account.userName;
        info.profileId = account.profileId;
        info.sessionId = account.sessionId;
        // userId is given the profile id as well, the same as profileId.
        info.userId = account.profileId;
        // Stored under the speaker's uuid; the explicit-content tests later load this record with
        // loadCurrentUserInfo, change it and save it under the same uuid.
        UserPrefs.saveUserInfo(info, uuid);
    }

    <T extends Fragment> T open(T fragment) throws Exception {
        // Swaps the page into the activity's fragment container; the transaction only takes effect
        // once the main looper runs.
        FragmentNavigator.replaceFragment(activity, R.id.vfrag, fragment, true);
        // Idling the main looper runs the pending transaction, so the fragment's views and fields
        // exist when the caller reads them; the same instance is returned for chaining.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Used only as an assertion message, so a failed playback wait shows the speaker's action log
     * and queue URL.
     */
    static String speakerLog() {
        synchronized (speaker) {
            return speaker.state().actions + " url=" + speaker.state().queue.url;
        }
    }

    /** The URL the speaker plays: its queue's, else (a queue not named "iHeartRadio" is backed up, then its track
     *  handed over by SetAVTransportURI) that of the backed-up queue whose track it plays. */
    static String playedUrl() {
        // Worked case: queue.url is empty, the transport is PLAYING, and a backed-up queue's first
        // track has the same title and uri as the current track, so that queue's URL is returned.
        // In every other case the live queue's URL, which may be empty, is returned.
        synchronized (speaker) {
            SpeakerStub.State state = speaker.state();
            String url = state.queue.url;
            for (SpeakerStub.Queue queue : state.queues.values()) {
                // Only the first track of each backed-up queue is compared, and an empty queue is
                // skipped so get(0) never runs on it.
                if (url.length() == 0 && state.transportState.equals("PLAYING") && queue.tracks.size() > 0
                        && queue.tracks.get(0).title.equals(state.track.title) && queue.tracks.get(0).uri.equals(state.track.uri))
                    return queue.url;
            }
            return url;
        }
    }

    /**
     * Read under the iheart lock because the account's favourites list is changed while the app's
     * requests are being served.
     */
    static int favorites(IHeartStub.Account a) {
        synchronized (iheart) {
            return a.favorites.size();
        }
    }

    /** Types the query into the search dialog that the page's search box opens, and submits it. */
    static void search(IHeartRadioSearchFragment s, String query) {
        // The box itself does not search; it opens a dialog, and getLatestDialog relies on that
        // dialog being the newest one shown.
        s.searchHeader.findViewById(R.id.vsearch_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.vsearch_edit)).setText(query);
        // Submitting runs the page's search with the typed text; callers then wait on the page's
        // searching flag or its results.
        dialog.findViewById(R.id.vsearch_go).performClick();
    }

    static void tapGrid(GridView grid, int position) {
        // Builds the cell with the grid's own adapter (no convertView) and passes the position as
        // both position and id, so the page's item-click listener sees a normal tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    // ---- one test per job ----

    @Test
    public void searchShowsStationsOfTheQueryAndPlaysATappedOne() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "Rock");
        // Needs both conditions: results can arrive while searching is still true, and the test
        // reads stationResults next.
        assertTrue(waitFor(() -> s.getResultsAdapter().getCount() > 0 && !s.searching));
        BaseItem first = s.stationResults.get(0);
        assertTrue(first.name, first.name.contains("Rock"));
        // The click goes to the row view made by the adapter, so it runs the row's own click
        // listener rather than a list item-click.
        s.getResultsAdapter().getView(0, null, s.listView).performClick();
        final String url = IHeartUrls.liveStationUrl(first.primaryId);
        // playedUrl is used because the app may hand the station over through a backed-up queue
        // rather than the live queue.
        assertTrue(waitFor(() -> url.equals(playedUrl())));
        assertEquals(url, speaker.state().track.uri);
        // the query is kept in the app's search history, listed when the box opens again
        s.searchHeader.findViewById(R.id.vsearch_box).performClick();
        ListView history = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vsearch_history);
        assertEquals("Rock", history.getAdapter().getItem(0));
    }

    @Test
    public void liveRadioLoadsGenresAndStationsAndPlaysATappedStation() throws Exception {
        final LiveRadioDetailFragment l = open(new LiveRadioDetailFragment());
        // Both must be loaded: the genre list fills the combo text, and the first genre's stations
        // fill the grid.
        assertTrue(waitFor(() -> l.categories != null && l.adapter.getCount() > 0));
        // Before any pick, the combo shows the first genre's title.
        assertEquals(l.categories.get(0).title, l.comboxText.getText().toString());
        BaseItem station = (BaseItem) l.adapter.getItem(0);
        tapGrid(l.pullGridView.getRefreshableView(), 0);
        final String url = IHeartUrls.liveStationUrl(station.primaryId);
        assertTrue(url + " " + speakerLog(), waitFor(() -> url.equals(playedUrl())));
        // The station title comes from the iheart account's catalogue data, checked after the
        // speaker reports the station's URL.
        assertEquals("Smooth Jazz 88", speaker.state().track.title);
    }

    @Test
    public void customRadioLoadsArtistRadiosWithDescriptionsAndPlaysATappedOne() throws Exception {
        final CustomRadioDetailFragment c = open(new CustomRadioDetailFragment());
        assertTrue(waitFor(() -> c.items != null && c.radioItems != null && c.radioItems.size() > 0));
        int rock = -1;
        // Finds the Rock genre's index in items; the popup list is assumed to list genres in the
        // same order.
        for (int i = 0; i < c.items.size(); i++) {
            if (c.items.get(i).title.equals("Rock")) {
                rock = i;
            }
        }
        // The combo opens popupDialog, whose list has one option per genre.
        c.comboxLayout.performClick();
        ListView options = (ListView) c.popupDialog.getContentView().findViewById(R.id.vfilter_list);
        options.performItemClick(options.getAdapter().getView(rock, null, options), rock, rock);
        // Switching to Rock reloads radioItems; the wait needs three radios and the first subtitle
        // to begin with the custom-radio description string, so the new list has replaced the old
        // one.
        assertTrue(waitFor(() -> c.radioItems.size() == 3 && c.radioItems.get(0).subtitle.startsWith(c.resources.getString(R.string.sourcemanage_iheart_custom_014))));
        assertEquals("Rock", c.comboxText.getText().toString());
        BaseItem radio = c.radioItems.get(0);
        tapGrid(c.gridView.getRefreshableView(), 0);
        // Custom radio plays through the artist-station URL built from the radio's primaryId.
        final String url = IHeartUrls.createArtistStationUrl(radio.primaryId);
        assertTrue(waitFor(() -> url.equals(playedUrl())));
        assertEquals(url, speaker.state().track.uri);
    }

    /** Podcasts → (the category, if one is named) → a tap on the first show: its page, with its episodes loaded. */
    IHeartRadioAlbumFragment openFirstShow(final String category) throws Exception {
        final IHeartPodcastsDetailFragment p = open(new IHeartPodcastsDetailFragment());
        assertTrue(waitFor(() -> p.detailItems != null && p.adapter.getCount() > 0));
        if (category != null) {
            // Keeps the old list object; the wait below compares by reference, so it ends only
            // once the category switch has assigned a new list.
            final List<BaseItem> before = p.detailItems;
            pick(p.comboLayout, () -> p.comboPopup, category, p.podcasts);
            assertTrue(waitFor(() -> p.detailItems != before && p.adapter.getCount() > 0));
        }
        tapGrid(p.pullGridView.getRefreshableView(), 0);
        // Tapping a show replaces the page with its album fragment, possibly after a load, so the
        // test waits rather than idling once.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof IHeartRadioAlbumFragment));
        final IHeartRadioAlbumFragment a = (IHeartRadioAlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        // The show page loads its episodes on its own; a non-empty adapter means the episode list
        // is ready.
        assertTrue(waitFor(() -> a.getListAdapter() != null && a.getListAdapter().getCount() > 0));
        return a;
    }

    @Test
    public void podcastsLoadShowsOfACategoryAndATappedShowPlaysItsEpisode() throws Exception {
        final IHeartRadioAlbumFragment a = openFirstShow(null);
        // The episode's episodeId and showId make up the show-station URL checked below.
        com.galsaza.model.f.a.source.SongItem episode = (com.galsaza.model.f.a.source.SongItem) a.getListAdapter().getItems().get(0);
        a.getListAdapter().getView(0, null, a.listView.getRefreshableView()).performClick();
        final String url = IHeartUrls.createShowStationUrl(episode.episodeId, episode.showId);
        assertTrue(waitFor(() -> url.equals(playedUrl())));
        assertEquals(url, speaker.state().track.uri);
    }

    @Test
    public void tappedEpisodesShowOnTheNowPlayingViewAndTheLoadingCloses() throws Exception {
        final IHeartRadioAlbumFragment a = openFirstShow("Comedy");
        // Taps Episode Two, then Episode One, so the second tap replaces an episode that is
        // already playing.
        for (final String title : new String[] {"Episode Two", "Episode One"}) {
            int i = 0;
            // Finds the episode by title, since the list order is not assumed here.
            while (!((com.galsaza.model.f.a.source.SongItem) a.getListAdapter().getItems().get(i)).episodeTitle.equals(title)) {
                i++;
            }
            a.getListAdapter().getView(i, null, a.listView.getRefreshableView()).performClick();
            final View play = activity.findViewById(R.id.vnowplaying);
            // The now-playing view must show both the episode title and the show's name, "Morning
            // Laughs", from the Comedy category.
            assertTrue(title, waitFor(() -> title.equals(((TextView) play.findViewById(R.id.vsong_name)).getText().toString())
                    && "Morning Laughs".equals(((TextView) play.findViewById(R.id.vsinger_name)).getText().toString())));
            // Moves the main looper's clock five seconds ahead so delayed posts run; the loading
            // dialog must be closed after that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void showPagePlayButtonPausesAndResumesAndExplicitOffShowsTheDialogToTheOptions() throws Exception {
        final IHeartRadioAlbumFragment a = openFirstShow(null);
        // Taken before the page goes to the back stack, so the count can be compared once it comes
        // back.
        final int headers = a.listView.getRefreshableView().getHeaderViewsCount();
        View play = a.headerView.findViewById(R.id.vplay);
        // the speaker plays none of the show's episodes: the button queues the first
        final int sent = actionCount();
        play.performClick();
        // The first click must queue one of the show's episodes (isPlayingItemInList) and send
        // Play, and the app must then show PLAYING.
        assertTrue(waitFor(() -> a.isPlayingItemInList() && actions(sent).contains("AVTransport#Play")) && settled("PLAYING"));
        // Later clicks toggle pause and resume; settled waits for the speaker and the app's shown
        // status to agree each time.
        play.performClick();
        assertTrue(settled("PAUSED_PLAYBACK"));
        play.performClick();
        assertTrue(settled("PLAYING"));
        play.performClick();
        assertTrue(settled("PAUSED_PLAYBACK"));

        // explicit content turned off in the stored user: resuming is refused with the dialog, whose confirm opens the options
        DeviceInfo user = UserPrefs.loadCurrentUserInfo();
        // The value is a string flag: "0" here, and "1" once the options page turns it back on.
        user.explicitContent = "0";
        UserPrefs.saveUserInfo(user, WAApplication.instance.playState.uuid);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check runs before any request: the dialog shows and the speaker stays paused.
        assertTrue(AlertDialogHelper.getDialog().isShowing());
        assertEquals("PAUSED_PLAYBACK", speaker.state().transportState);
        // Confirm replaces the show page with AccountFragment, the options page.
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment options = (AccountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        // a tap on the value allows explicit content again, and back lets the show play
        options.getView().findViewById(R.id.tv_explicit_value).performClick();
        // One tap on the value stores "1" in the current user record straight away.
        assertEquals("1", UserPrefs.loadCurrentUserInfo().explicitContent);
        options.getView().findViewById(R.id.vback).performClick();
        // Back brings the show page back from the back stack; it reloads its episodes and finds
        // the paused episode in its list again.
        assertTrue(waitFor(() -> a.getListAdapter().getCount() > 0 && a.isPlayingItemInList()));
        // the page back from the back stack keeps one banner, and its next page follows the reloaded first one
        assertEquals(headers, a.listView.getRefreshableView().getHeaderViewsCount());
        // offset equals the number of episodes loaded, so the next page request starts after the
        // reloaded first page.
        assertEquals(a.getListAdapter().getCount(), a.offset);
        a.headerView.findViewById(R.id.vplay).performClick();
        assertTrue(settled("PLAYING"));
    }

    /** The speaker is in this transport state and the app shows it, after two status polls that the speaker took since the call. */
    static boolean settled(String state) throws Exception {
        // Counted from the call, so it checks that two status polls happened after the state
        // change.
        int polls = polls();
        // Two polls mean at least one full poll ran after the speaker changed state;
        // transportState returns "" until the app shows the same state, so this stays false until
        // both agree.
        return waitFor(() -> polls() >= polls + 2 && state.equals(transportState()));
    }

    static int polls() {
        synchronized (speaker) {
            // Each status poll appears in the speaker's action log as AVTransport#GetInfoEx.
            return Collections.frequency(speaker.state().actions, "AVTransport#GetInfoEx");
        }
    }

    /** The speaker's transport state, once the app shows the same. */
    static String transportState() {
        synchronized (speaker) {
            String state = speaker.state().transportState;
            // Returns "" when the app's play status differs from the speaker's, so no caller can
            // match a state the app has not shown yet.
            return state.equals(WAApplication.instance.playState.account.getPlayStatus()) ? state : "";
        }
    }

    @Test
    public void backReturnsToThePageBefore() throws Exception {
        final LiveRadioDetailFragment l = open(new LiveRadioDetailFragment());
        // The live-radio page's vmore button opens the search page on top of it.
        l.rootView.findViewById(R.id.vmore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        assertTrue(top instanceof IHeartRadioSearchFragment);
        ((IHeartRadioSearchFragment) top).rootView.findViewById(R.id.vback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof LiveRadioDetailFragment);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void emptyQueryShowsTheHintAndSearchesNothing() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        // A query of spaces only counts as empty: the page shows the no-key toast and sends no
        // search.
        search(s, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(s.getString(R.string.msg_ttpod_search_no_key), ShadowToast.getTextOfLatestToast());
        // stationResults stays empty, which means no search results were taken in.
        assertEquals(0, s.stationResults.size());
    }

    @Test
    public void tabsSearchTheirOwnListAndPullUpAdvancesTheTabsOwnPage() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "comedy");
        assertTrue(waitFor(() -> !s.searching));
        // radio_four selects tab index 3, the talk results; the search runs again for that tab.
        s.headerRadioGroup.check(R.id.radio_four);
        assertTrue(waitFor(() -> s.selectedTab == 3 && !s.searching && s.talkResults.size() > 0));
        assertTrue(s.getResultsAdapter().getCount() > 0);
        // One load-more through PullRefreshListener changes only the selected tab's page counter.
        new PullRefreshListener(s).onLoadMore(s.refreshLayout);
        // Only talkPage moves, to 50; moodPage stays 0, so each tab keeps its own page.
        assertEquals(50, s.talkPage);
        assertEquals(0, s.moodPage);
        assertTrue(waitFor(() -> !s.searching));
        s.headerRadioGroup.check(R.id.radio_two);
        // With no artist results for this query, the empty hint becomes visible.
        assertTrue(waitFor(() -> s.selectedTab == 1 && !s.searching && s.emptyHint.getVisibility() == View.VISIBLE));
        // The hint quotes the query, in single quotes.
        assertTrue(s.emptyHint.getText().toString(), s.emptyHint.getText().toString().contains("'comedy'"));
    }

    @Test
    public void explicitContentOffStopsArtistAndCustomRadioWithTheDialogToTheOptions() throws Exception {
        DeviceInfo user = UserPrefs.loadCurrentUserInfo();
        // Explicit content is off before any page opens, so both the artist tab and custom radio
        // meet the check.
        user.explicitContent = "0";
        UserPrefs.saveUserInfo(user, WAApplication.instance.playState.uuid);
        // The action count before any tap; the last assertion checks that no Play was sent after
        // it.
        int before = actionCount();
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "Stones");
        assertTrue(waitFor(() -> !s.searching));
        s.headerRadioGroup.check(R.id.radio_two);
        assertTrue(waitFor(() -> s.selectedTab == 1 && !s.searching && s.artistResults.size() > 0));
        // A tapped artist row shows the dialog instead of playing.
        s.getResultsAdapter().getView(0, null, s.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlertDialogHelper.getDialog().isShowing());
        // Cancel closes the dialog and stays on the page; the custom-radio part that follows uses
        // confirm.
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_cancel).performClick();

        final CustomRadioDetailFragment c = open(new CustomRadioDetailFragment());
        assertTrue(waitFor(() -> c.radioItems != null && c.radioItems.size() > 0));
        tapGrid(c.gridView.getRefreshableView(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlertDialogHelper.getDialog().isShowing());
        // Confirm opens AccountFragment, the same options page the show-page test reaches.
        AlertDialogHelper.getDialog().findViewById(R.id.dlg_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof AccountFragment);
        // nothing was played
        assertFalse(actions(before).contains("AVTransport#Play"));
    }

    /** The actions the speaker took since the first `from`. */
    static List<String> actions(int from) {
        synchronized (speaker) {
            // Copies the tail while holding the lock, so the returned list does not change when
            // the speaker logs more actions. from must be between 0 and the current size.
            return new ArrayList<String>(speaker.state().actions.subList(from, speaker.state().actions.size()));
        }
    }

    static int actionCount() {
        synchronized (speaker) {
            // Used together with actions(int) to take a mark, then read only the actions that came
            // after it.
            return speaker.state().actions.size();
        }
    }

    @Test
    public void liveRadioMenuAddsAndRemovesTheFavoriteAndPresetsOnTheSpeaker() throws Exception {
        final LiveRadioDetailFragment l = open(new LiveRadioDetailFragment());
        assertTrue(waitFor(() -> l.adapter.getCount() > 0));
        GridView grid = l.pullGridView.getRefreshableView();
        View row = l.adapter.getView(0, null, grid);
        // The row's add2like button opens the page's menuDialog for that station.
        row.findViewById(R.id.add2like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(l.menuDialog.isShowing());
        l.menuDialog.findViewById(R.id.more_add_favorite).performClick();
        assertTrue(waitFor(() -> favorites(account) == 1));
        // The toast is checked after the count, since the success message follows the add request.
        assertTrue(waitFor(() -> l.getString(R.string.ihr_addfavorite_success).equals(ShadowToast.getTextOfLatestToast())));

        row.findViewById(R.id.add2like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        l.menuDialog.findViewById(R.id.more_remove_favorite).performClick();
        assertTrue(waitFor(() -> favorites(account) == 0));

        row.findViewById(R.id.add2like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onPreset is called directly once the menu is open; it shows a list dialog of preset
        // keys.
        l.onPreset();
        Dialog presets = ShadowDialog.getLatestDialog();
        ListView keys = ((android.app.AlertDialog) presets).getListView();
        // Taps the key at index 1; the speaker then stores the station in presets[1].
        keys.performItemClick(keys.getAdapter().getView(1, null, keys), 1, 1);
        assertTrue(waitFor(() -> { synchronized (speaker) { return speaker.state().presets[1] != null; } }));
        synchronized (speaker) {
            // The preset entry must contain the live-station URL of the station in the first cell.
            assertTrue(speaker.state().presets[1], speaker.state().presets[1].contains(IHeartUrls.liveStationUrl(((BaseItem) l.adapter.getItem(0)).primaryId)));
        }
    }

    @Test
    public void searchShareHandsTheStationLinkToTheShareSheet() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "Rock");
        assertTrue(waitFor(() -> s.getResultsAdapter().getCount() > 0 && !s.searching));
        View row = s.getResultsAdapter().getView(0, null, s.listView);
        row.findViewById(R.id.vmore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shared text must contain the live-station URL of the first search result.
        assertTrue(sharedText(activity, s).contains(IHeartUrls.liveStationUrl(s.stationResults.get(0).primaryId)));
    }

    @Test
    public void genreDropDownsSwitchLiveRadioAndPodcastLists() throws Exception {
        final LiveRadioDetailFragment l = open(new LiveRadioDetailFragment());
        assertTrue(waitFor(() -> l.categories != null && l.adapter.getCount() > 0));
        // Rock must not be selected already, or the switch below would show nothing.
        assertFalse("Rock".equals(l.comboxText.getText().toString()));
        // The dialog is read through the supplier, after the combo click.
        pick(l.comboxLayout, () -> l.dialog, "Rock", l.categories);
        assertFalse(l.dialog.isShowing());
        // List.toString format is used, so the names and their order must match exactly.
        assertTrue(waitFor(() -> names(l.adapter).equals("[Rock 101, Hard Rock 95]")));
        assertEquals("Rock", l.comboxText.getText().toString());

        final IHeartPodcastsDetailFragment p = open(new IHeartPodcastsDetailFragment());
        assertTrue(waitFor(() -> p.detailItems != null && p.adapter.getCount() > 0));
        final String before = ((TitledItem) p.detailItems.get(0)).heading;
        // Picks whichever of Comedy and Science is not selected now, so the list is sure to
        // change.
        String other = p.comboText.getText().toString().equals("Comedy") ? "Science" : "Comedy";
        pick(p.comboLayout, () -> p.comboPopup, other, p.podcasts);
        assertTrue(waitFor(() -> p.adapter.getCount() == 1 && !((TitledItem) p.detailItems.get(0)).heading.equals(before)));
        // Each of these categories holds one show, and the expected heading depends on which one
        // was picked.
        assertEquals(other.equals("Comedy") ? "Morning Laughs" : "Lab Notes", ((TitledItem) p.detailItems.get(0)).heading);
        assertEquals(other, p.comboText.getText().toString());
    }

    /** Opens a page's genre drop-down with its combo box and taps the genre with this title. */
    static void pick(View combo, Supplier<PopupWindow> dropDown, String title,
            List<? extends ClientStats> genres) {
        // The combo click creates or shows the popup, and the supplier reads the page's field only
        // after it, so a field set on the click is still seen.
        combo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = dropDown.get();
        assertTrue(popup.isShowing());
        ListView options = (ListView) popup.getContentView().findViewById(R.id.vfilter_list);
        int i = 0;
        // Looks up the genre's index in the page's own list; the popup options are assumed to be
        // in the same order. An unknown title runs past the end, and the test fails with
        // IndexOutOfBoundsException.
        while (!genres.get(i).title.equals(title)) {
            i++;
        }
        options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
    }

    static String names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item must be a BaseItem; the names are joined in adapter order.
            names.add(((BaseItem) adapter.getItem(i)).name);
        }
        return names.toString();
    }

    @Test
    public void searchMenuAddsArtistRadioThroughCustomRadioAndRemovesIt() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "Stones");
        assertTrue(waitFor(() -> !s.searching));
        s.headerRadioGroup.check(R.id.radio_two);
        assertTrue(waitFor(() -> s.selectedTab == 1 && !s.searching && s.artistResults.size() > 0));
        // The artist search tab's first row, whose artist id is expected to be "202", is the seed
        // of the favourite.
        addThenRemoveArtistRadio(s, s.getResultsAdapter().getView(0, null, s.listView).findViewById(R.id.vmore), "202");
    }

    /** The row's menu adds the artist radio (an ARTIST favourite of the artist), then, once the favourites are reloaded, removes it. */
    void addThenRemoveArtistRadio(final BaseFragment page, final View menuButton, String artistId) throws Exception {
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the add, the menu offers add, which means no favourite is known yet.
        assertEquals(View.VISIBLE, page.menuDialog.findViewById(R.id.more_add_favorite).getVisibility());
        page.menuDialog.findViewById(R.id.more_add_favorite).performClick();
        assertTrue(waitFor(() -> favorites(account) == 1));
        synchronized (iheart) {
            // An artist radio is stored as a favourite of type ARTIST seeded with the artist id.
            assertEquals("ARTIST", account.favorites.get(0).radioType);
            assertEquals(artistId, account.favorites.get(0).seedId);
        }
        assertTrue(waitFor(() -> page.getString(R.string.ihr_addfavorite_success).equals(ShadowToast.getTextOfLatestToast())));
        // Reopens the menu until it offers remove, since the menu only changes after the
        // favourites have been reloaded.
        assertTrue(waitFor(() -> {
            menuButton.performClick();
            return page.menuDialog.findViewById(R.id.more_remove_favorite).getVisibility() == View.VISIBLE;
        }));
        // Once remove is offered, add must be hidden: one of the two at a time.
        assertEquals(View.GONE, page.menuDialog.findViewById(R.id.more_add_favorite).getVisibility());
        page.menuDialog.findViewById(R.id.more_remove_favorite).performClick();
        assertTrue(waitFor(() -> favorites(account) == 0));
        assertTrue(waitFor(() -> page.getString(R.string.ihr_delfavorite_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void searchTapsOpenTheShowPageForATalkShowAndPlayAFeaturedStation() throws Exception {
        final IHeartRadioSearchFragment s = open(new IHeartRadioSearchFragment());
        search(s, "Notes");
        assertTrue(waitFor(() -> !s.searching));
        s.headerRadioGroup.check(R.id.radio_four);
        assertTrue(waitFor(() -> s.selectedTab == 3 && !s.searching && s.talkResults.size() > 0));
        // A talk result opens the show page rather than playing.
        s.getResultsAdapter().getView(0, null, s.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final IHeartRadioAlbumFragment a = (IHeartRadioAlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        // The show page's title is shown in capitals.
        assertEquals("LAB NOTES", a.titleView.getText().toString());
        assertTrue(waitFor(() -> a.getListAdapter() != null && a.getListAdapter().getCount() > 0));
        assertEquals("Atoms", ((com.galsaza.model.f.a.source.SongItem) a.getListAdapter().getItems().get(0)).episodeTitle);

        a.rootView.findViewById(R.id.vback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back must return the same search fragment instance with its state kept, not a new one.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) == s);
        // radio_five selects tab index 4, the mood (featured station) results.
        s.headerRadioGroup.check(R.id.radio_five);
        assertTrue(waitFor(() -> s.selectedTab == 4 && !s.searching && s.moodResults.size() > 0));
        assertEquals("Late Night Jazz", s.moodResults.get(0).name);
        s.getResultsAdapter().getView(0, null, s.listView).performClick();
        // A featured station plays a playlist URL that depends on both the account's profile id
        // and the station id.
        final String url = IHeartUrls.featuredStationPlaylistUrl(account.profileId, s.moodResults.get(0).primaryId);
        assertTrue(url + " " + speakerLog(), waitFor(() -> url.equals(playedUrl())));
    }

    @Test
    public void customRadioMenuAddsRemovesAndShares() throws Exception {
        final CustomRadioDetailFragment c = open(new CustomRadioDetailFragment());
        assertTrue(waitFor(() -> c.radioItems != null && c.radioItems.size() > 0));
        final BaseItem radio = c.radioItems.get(0);
        final View like = c.adapter.getView(0, null, c.gridView.getRefreshableView()).findViewById(R.id.add2like);
        // The custom radio's primaryId is the seed id the favourite is expected to carry.
        addThenRemoveArtistRadio(c, like, radio.primaryId);

        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same menu's share hands on the artist-station URL.
        assertTrue(sharedText(activity, c).contains(IHeartUrls.createArtistStationUrl(radio.primaryId)));

        // removed while the favourites are not known (the left menu's reset cleared them): found through the artist radio
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.menuDialog.findViewById(R.id.more_add_favorite).performClick();
        // Waits for both the server account and CustomRadioDetailFragment.getItems to hold the one
        // radio before going on.
        assertTrue(waitFor(() -> favorites(account) == 1 && CustomRadioDetailFragment.getItems() != null && CustomRadioDetailFragment.getItems().size() == 1));
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the cache while the menu is open makes the removal find the favourite through
        // the artist radio rather than through the cached favourites.
        FavoritesCache.getInstance().clear();
        c.menuDialog.findViewById(R.id.more_remove_favorite).performClick();
        assertTrue(waitFor(() -> favorites(account) == 0));
    }
}
