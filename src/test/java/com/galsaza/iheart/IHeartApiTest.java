/*
 * Exercises the static IHeartApi request methods against an IHeartStub on loopback. setUp
 * redirects IHeartUrls to the stub, installs a fresh AppPlayState with a fixed uuid, and saves the
 * stub account as the current user under that uuid through UserPrefs, which the requests then
 * read. Rec implements every callback interface the API uses and records a label plus the result
 * for each call, and await pumps the main looper until enough labels have arrived. Tests assert on
 * the label sequence and on typed results by index, including cache-first delivery that happens
 * before any await.
 */
package com.galsaza.iheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.f.a.detail.AlbumEntry;
import com.galsaza.model.f.a.detail.AlbumItem;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.FolderItem;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.model.f.a.source.SourceTag;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.SkipInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.common.PlainItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistGroup;
import com.galsaza.model.metrics.iheart.station.StationDetail;
import com.galsaza.model.metrics.iheart.station.StationItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soniq.stub.iheart.IHeartStub;

/**
 * IHeartApi against the iHeart stand-in on loopback: each request family delivers its parsed
 * result to the callback the screens pass, cached replies come first, and failures reach the
 * failure hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class IHeartApiTest
{
    /**
     * Recreated in every setUp, so no stub state carries over between tests.
     */
    IHeartStub stub;
    IHeartStub.Account account;
    /**
     * The same identity that setUp saves through UserPrefs; some requests take it explicitly,
     * while others find it through the saved prefs.
     */
    DeviceInfo user;

    /** Records every callback of every kind the API reports to. */
    static final class Rec implements StationsCallback, StationListListener, ItemCallback, NamedListCallback,
            StatusListener, ActionListener, ErrorCallback, ResultCallback
    {
        /**
         * events and results stay index-aligned. Callbacks without a payload store null in results
         * so the positions still match.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());

        /**
         * The result is added before the event, so once await sees n events, the first n results
         * are already readable.
         */
        void add(String event, Object result) { results.add(result); events.add(event); }
        @Override public void onStationsLoaded(List<ClientStats> list) { add("stations", list); }
        @Override public void onError(Throwable error) { add("error", error); }
        @Override public void onSuccess(Object result) { add("success", result); }
        @Override public void onResults(List<BaseItem> list) { add("results", list); }
        @Override public void onFailure() { add("failure", null); }
        @Override public void onItemLoaded(BaseItem item) { add("item", item); }
        @Override public void onEmpty() { add("empty", null); }
        /**
         * The label includes the section id, so tests can check which section a reply belongs to.
         */
        @Override public void onSectionLoaded(String id, List<BaseItem> list) { add("section:" + id, list); }
        @Override public void onChanged() { add("done", null); }
        @Override public void onChangeFailed() { add("retry", null); }
        @Override public void onAccepted() { add("dismiss", null); }
        @Override public void onRejected() { add("refresh", null); }
        /**
         * Recorded as "skips", which keeps it apart from the generic Object onSuccess.
         */
        @Override public void onSuccess(SkipInfo skips) { add("skips", skips); }

        /** Runs the main looper until n events arrived (at most 10 s). */
        Rec await(int n)
        {
            long end = System.currentTimeMillis() + 10000;
            // Sleeps 10 ms between idles so network threads can deliver. An interrupt ends the
            // wait early, and the assertion below then decides.
            while(events.size() < n && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try { Thread.sleep(10); } catch(InterruptedException e) { break; }
            }
            // One more idle after the loop flushes anything posted just as the count was reached.
            // This also makes await(0) a single idle pass.
            shadowOf(Looper.getMainLooper()).idle();
            // Only a lower bound: extra events are allowed here, and tests that need exactly one
            // compare events.toString() instead.
            assertTrue("events so far: " + events, events.size() >= n);
            return this;
        }

        /**
         * The cast is unchecked, so a wrong element type only shows up as a ClassCastException
         * where the test uses the element.
         */
        @SuppressWarnings("unchecked")
        <T> List<T> list(int i) { return (List<T>) results.get(i); }
        <T> T result(int i) { @SuppressWarnings("unchecked") T t = (T) results.get(i); return t; }
    }

    /** Text replies as the screens' delegates receive them. */
    static final class TextRec extends TextResponseHandler
    {
        /**
         * Wraps a Rec so text replies can be awaited and indexed in the same way as the other
         * callbacks.
         */
        final Rec rec = new Rec();
        @Override public void onSuccess(String response) { rec.add("text", response); }
        @Override public void onFailure(Throwable error) { rec.add("error", error); }
    }

    @Before
    public void setUp() throws Exception
    {
        stub = IHeartStub.start(0);
        // Must run before any request, because each request builds its URL from this base.
        IHeartUrls.setBaseUrl(stub.baseUrl());
        account = stub.createAccount("listener@example.org", "secret");
        AppPlayState speaker = new AppPlayState();
        speaker.uuid = "uuid:speaker-1";
        // Replaces the app-wide play state, so the uuid used for UserPrefs is fixed at
        // "uuid:speaker-1".
        WAApplication.instance.playState = speaker;
        user = new DeviceInfo();
        user.userName = account.userName;
        user.profileId = account.profileId;
        user.sessionId = account.sessionId;
        // Saved under the speaker uuid; UserPrefs.loadCurrentUserInfo, used by the favourites
        // test, reads the user back from this.
        UserPrefs.saveUserInfo(user, speaker.uuid);
    }

    @After
    public void tearDown()
    {
        stub.stop();
        // Cleared after the stub stops, so the next setUp always installs its own stub's base URL.
        IHeartUrls.setBaseUrl(null);
    }

    private static List<String> titles(List<? extends ClientStats> list)
    {
        List<String> out = new ArrayList<String>();
        for(ClientStats s : list) {
            out.add(s.title);
        }
        return out;
    }

    // ---- one request family each (jobs C1-C15) ----

    @Test
    public void registerRadioClientReportsOnlyFailure()
    {
        Rec ok = new Rec();
        IHeartApi.registerRadioClient(ok);
        // Success must report nothing. The loop below idles for a full second without sleeping,
        // and the test then requires that no event came in.
        ok.await(0);
        long end = System.currentTimeMillis() + 1000;
        while(System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok.events.isEmpty());
        Rec failed = new Rec();
        // With the stub stopped the request cannot connect, and that failure is the only case that
        // reaches the listener, as onError.
        stub.stop();
        IHeartApi.registerRadioClient(failed);
        failed.await(1);
        assertEquals("error", failed.events.get(0));
    }

    @Test
    public void podcastCategoriesAndTheirShows()
    {
        Rec genres = new Rec();
        IHeartApi.getPodcastGenres(genres);
        genres.await(1);
        List<ClientStats> cats = genres.list(0);
        assertEquals("Comedy", cats.get(0).title);
        // The first genre's id "11" is the one the show request below asks for.
        assertEquals("11", ((SourceTag) cats.get(0)).id);

        Rec shows = new Rec();
        IHeartApi.getPodcastGenreDetails("11", "true", "POPULARITY", shows);
        shows.await(1);
        TitledItem show = (TitledItem) shows.<BaseItem>list(0).get(0);
        assertEquals("501", show.primaryId);
        assertEquals("Morning Laughs", show.heading);
        // Image paths are built from the show id through IHeartUrls rather than read from the
        // reply.
        assertEquals(IHeartUrls.showLogoUrl("501"), show.imagePath);
    }

    @Test
    public void favouritesAreAddedListedAndRemoved()
    {
        Rec add = new Rec();
        IHeartApi.addLiveRadioToFavorite("101", add);
        add.await(1);
        assertEquals("done", add.events.get(0));

        TextRec radio = new TextRec();
        IHeartApi.createCustomRadio("201", null, radio);
        radio.rec.await(1);
        // The custom radio id arrives as the plain text body and is reused below to match and then
        // delete the favourite.
        String radioId = radio.rec.result(0);

        Rec favs = new Rec();
        // The flag is true, the same setting that delivers a cached reply first in the per-user
        // cache test further down.
        FavoritesCache.getInstance().loadFavorites(UserPrefs.loadCurrentUserInfo(), true, favs);
        favs.await(1);
        List<ClientStats> list = favs.list(0);
        // The live favourite comes before the custom radio, in the order the two were added.
        assertEquals(2, list.size());
        SearchResultItem live = (SearchResultItem) list.get(0);
        assertEquals("101", live.id);
        assertEquals("LR", live.type);
        assertEquals(IHeartUrls.liveLogoUrl("101"), live.description);
        SearchResultItem artist = (SearchResultItem) list.get(1);
        assertEquals(radioId, artist.id);
        assertEquals("201", artist.artistSeed);
        // After the load, the cache returns an equal list for this user without a new request.
        assertEquals(list, FavoritesCache.getInstance().getFavorites(user));

        Rec removed = new Rec();
        // The first argument is empty and the radio id is second. Afterwards the stub account
        // still holds only the live favourite.
        IHeartApi.deleteFavorite("", radioId, removed);
        removed.await(1);
        assertEquals("done", removed.events.get(0));
        assertEquals(1, account.favorites.size());
    }

    @Test
    public void recentlyPlayedStations()
    {
        stub.recordPlay(account.profileId, "LIVE", "103");
        // The play recorded second, the ARTIST one, is expected at index 0. It is mapped to type
        // "CR" with the artist logo as its description and an empty trackSeed.
        stub.recordPlay(account.profileId, "ARTIST", "204");
        Rec rec = new Rec();
        IHeartApi.getTrackEvents(user, rec);
        rec.await(1);
        List<ClientStats> list = rec.list(0);
        assertEquals(titles(list).toString(), 2, list.size());
        SearchResultItem first = (SearchResultItem) list.get(0);
        assertEquals("Blue Notes Quartet", first.title);
        assertEquals("CR", first.type);
        assertEquals(IHeartUrls.artistLogoUrl("204"), first.description);
        assertEquals("", first.trackSeed);
    }

    @Test
    public void perfectForActivities()
    {
        Rec rec = new Rec();
        IHeartApi.getPerfectForGenres(rec);
        rec.await(1);
        PlaylistGroup group = (PlaylistGroup) rec.<ClientStats>list(0).get(0);
        assertEquals("Working Out", group.title);
        // The image URL ends with a fixed sizing query, which shows that one is appended to every
        // group image.
        assertTrue(group.description.endsWith("/?ops=fit(360,360)"));
        assertEquals("Pump It Up", ((com.galsaza.model.metrics.iheart.playlist.PlaylistFolder) group.items.get(0)).name);
    }

    @Test
    public void forYouRecommendationsPlayTheirStream()
    {
        Rec rec = new Rec();
        IHeartApi.getForYouGenres(user, rec);
        rec.await(1);
        List<BaseItem> list = rec.list(0);
        LiveStreamItem live = (LiveStreamItem) list.get(0);
        assertEquals("101", live.primaryId);
        // For a live item, playUri is the station stream URL from IHeartUrls, while itemId carries
        // the station name, "Rock 101", not its id.
        DeviceBase media = LiveStreamItem.toLiveMediaItem(live);
        assertEquals(IHeartUrls.liveStationUrl("101"), media.playUri);
        assertEquals("Rock 101", media.itemId);
    }

    @Test
    public void liveRadioGenresAndStations()
    {
        Rec genres = new Rec();
        IHeartApi.getLiveRadioGenres(genres);
        genres.await(1);
        List<ClientStats> list = genres.list(0);
        assertEquals("[Jazz, News & Talk, Rock]", titles(list).toString());
        // Genres come back in title order. Rock's count "2" matches the two Rock stations the next
        // request returns.
        assertEquals("2", ((PlainItem) list.get(2)).count);

        Rec stations = new Rec();
        IHeartApi.getLiveRadioGenreDetails("Rock", stations);
        stations.await(1);
        List<BaseItem> rows = stations.list(0);
        assertEquals(2, rows.size());
        // toMediaItem turns a live row into an ExtendedMediaItem that carries the station id, the
        // type "LR" and the stream URL.
        ExtendedMediaItem media = (ExtendedMediaItem) BaseItem.toMediaItem(rows.get(1));
        assertEquals("102", media.stationId);
        assertEquals("LR", media.stationType);
        assertEquals(IHeartUrls.liveStationUrl("102"), media.playUri);
    }

    @Test
    public void customRadioGenresAndArtistStations()
    {
        Rec genres = new Rec();
        IHeartApi.getCustomRadioGenres(genres);
        genres.await(1);
        // Rock sits at index 1 of the custom-radio genres, and its id "1" is passed straight to
        // the detail request.
        StationDetail rock = (StationDetail) genres.<ClientStats>list(0).get(1);
        assertEquals("Rock", rock.title);
        assertEquals("1", rock.id);

        Rec rows = new Rec();
        IHeartApi.getCustomRadioGenreDetails(rock.id, rows);
        rows.await(1);
        List<BaseItem> list = rows.list(0);
        assertEquals(3, list.size());
        StationItem first = (StationItem) list.get(0);
        assertEquals("201", first.primaryId);
        assertEquals("The Examples", first.name);
        assertEquals(IHeartUrls.artistLogoUrl("201"), first.imagePath);
    }

    @Test
    public void searchesOfEachKindFilterAndPage()
    {
        // All six searches are started before any await, so they run concurrently, each into its
        // own Rec.
        Rec stations = new Rec(), artists = new Rec(), songs = new Rec(), shows = new Rec(), featured = new Rec(), page = new Rec();
        IHeartApi.searchKeywords("rock", 0, stations);
        IHeartApi.searchArtistsGenres("sample", 0, artists);
        IHeartApi.searchSongsGenres("pilot", 0, songs);
        IHeartApi.searchAllGenres("science", 0, shows);
        IHeartApi.searchOriginalsGenres("jazz", 0, featured);
        // An empty keyword with offset 3 skips the first three artists and leaves only artist 204,
        // which shows the offset pages through results.
        IHeartApi.searchArtistsGenres("", 3, page);
        stations.await(1); artists.await(1); songs.await(1); shows.await(1); featured.await(1); page.await(1);

        List<BaseItem> s = stations.list(0);
        assertEquals(2, s.size());
        assertEquals("KRCK", ((FolderItem) s.get(0)).callLetters);
        ArtistEntry a = (ArtistEntry) artists.<BaseItem>list(0).get(0);
        assertEquals(202L, a.artistId);
        PlaybackInfo t = (PlaybackInfo) songs.<BaseItem>list(0).get(0);
        assertEquals(303L, t.trackId);
        assertEquals("Pilot Light", t.name);
        assertEquals("Lab Notes", ((AlbumEntry) shows.<BaseItem>list(0).get(0)).name);
        assertEquals("702", ((AlbumItem) featured.<BaseItem>list(0).get(0)).primaryId);
        List<BaseItem> p = page.list(0);
        assertEquals(1, p.size());
        assertEquals(204L, ((ArtistEntry) p.get(0)).artistId);
    }

    @Test
    public void featuredPlaylistBecomesAFavourite()
    {
        TextRec id = new TextRec();
        IHeartApi.getCustomRadioPlayId("701", id);
        id.rec.await(1);
        Rec add = new Rec();
        // The play id from the text reply becomes a favourite, which the stub stores as radioType
        // "MOOD" with seed "701".
        IHeartApi.addFavorite("", id.rec.<String>result(0), add);
        add.await(1);
        assertEquals("done", add.events.get(0));
        assertEquals("MOOD", account.favorites.get(0).radioType);
        assertEquals("701", account.favorites.get(0).seedId);
    }

    @Test
    public void detailLookUpsFillMyStationsRows()
    {
        // The five look-ups run in parallel, one Rec each, and are only awaited after all have
        // started.
        Rec station = new Rec(), live = new Rec(), track = new Rec(), similar = new Rec(), show = new Rec();
        IHeartApi.loadStationInfo("702", station);
        IHeartApi.loadLiveStationInfo("103", live);
        IHeartApi.loadTrackInfo("302", track);
        IHeartApi.loadArtistTracks("201", similar);
        IHeartApi.getTalkShow("502", show);
        station.await(1); live.await(1); track.await(1); similar.await(1); show.await(1);

        assertEquals("Late Night Jazz", station.<BaseItem>result(0).name);
        BaseItem l = live.result(0);
        assertEquals("Smooth Jazz 88", l.name);
        // Live stations expose their stream URLs in a map; the "shoutcast_stream" entry is the
        // station URL from IHeartUrls.
        assertEquals(IHeartUrls.liveStationUrl("103"), l.streamUrls.get("shoutcast_stream"));
        TrackItem t = track.result(0);
        assertEquals("302", t.trackId);
        assertEquals("202", t.artistId);
        // Artist tracks arrive through onSectionLoaded, keyed by the artist id "201" that was
        // requested.
        assertEquals("section:201", similar.events.get(0));
        assertEquals(2, similar.<BaseItem>list(0).size());
        assertEquals("Lab Notes", ((TitledItem) show.<BaseItem>result(0)).heading);
    }

    @Test
    public void showEpisodesArePagedSongItems()
    {
        Rec first = new Rec(), more = new Rec();
        IHeartApi.getShowEpisodes("501", 0, first);
        first.await(1);
        List<BaseItem> eps = first.list(0);
        assertEquals(3, eps.size());
        SongItem ep = (SongItem) eps.get(2);
        assertEquals("603", ep.episodeId);
        // The duration is stored in milliseconds: 31 min 15 s is 1875 s, which is 1,875,000 ms.
        assertEquals((31 * 60 + 15) * 1000L, ep.duration);
        // Offset 2 into a three-episode show leaves exactly one episode.
        IHeartApi.getShowEpisodes("501", 2, more);
        more.await(1);
        assertEquals(1, more.<BaseItem>list(0).size());
    }

    @Test
    public void signUpMakesAnAccountOnce()
    {
        Rec made = new Rec(), again = new Rec();
        IHeartApi.createUser("new@example.org", "pw", "", "1990", made);
        made.await(1);
        // A new address reaches onAccepted, labelled "dismiss", and the stub then accepts a login
        // with that address and password.
        assertEquals("dismiss", made.events.get(0));
        assertNotNull(stub.checkLogin("new@example.org", "pw"));
        // The same address a second time is rejected through onRejected, labelled "refresh".
        IHeartApi.createUser("new@example.org", "pw", "", "", again);
        again.await(1);
        assertEquals("refresh", again.events.get(0));
    }

    @Test
    public void customRadioPreferenceAndSkipCounts()
    {
        Rec pref = new Rec(), skips = new Rec();
        IHeartApi.addCustomRadio("R7", pref);
        // The reply is parsed into SkipInfo counts. The stub reports 5 skips left this hour and 23
        // left today.
        IHeartApi.getStreamUrl("", "101", "1", skips);
        pref.await(1);
        skips.await(1);
        assertEquals("done", pref.events.get(0));
        assertEquals("R7", account.customRadio);
        SkipInfo s = skips.result(0);
        assertEquals(5, s.hourSkipsRemaining);
        assertEquals(23, s.daySkipsRemaining);
    }

    // ---- cache-first order ----

    @Test
    public void cachedReplyComesFirstInTheSameShape()
    {
        Rec first = new Rec();
        IHeartApi.getLiveRadioGenreDetails("Jazz", first);
        first.await(1);
        // The first request filled the cache; from here on, any network request fails.
        stub.stop();
        Rec second = new Rec();
        IHeartApi.getLiveRadioGenreDetails("Jazz", second);
        // Checked before any await, so the cached reply must be delivered inside the call itself,
        // in the same list shape as the network reply.
        assertEquals("results", second.events.get(0));
        assertEquals("103", second.<BaseItem>list(0).get(0).primaryId);
        // The same listener then gets a second callback, the network failure, so screens must
        // accept a cached result followed by a failure.
        second.await(2);
        assertEquals("failure", second.events.get(1));
    }

    @Test
    public void favouritesCacheIsPerUserAndReadOnlyWhenAsked()
    {
        Rec add = new Rec();
        IHeartApi.addLiveRadioToFavorite("104", add);
        add.await(1);
        Rec load = new Rec();
        IHeartApi.loadFavoriteStations(user, false, load);
        load.await(1);
        // The favourites reply is cached under the favourites URL for this profile and the user
        // name; its raw bytes hold the added station id.
        Payload p = SearchResultCache.getInstance().loadSearchResult(IHeartUrls.favoritesUrl(user.profileId), user.userName);
        assertTrue(new String(p.data).contains("\"104\""));
        // The same URL under a different user name yields an entry whose fileName is empty, so one
        // user never sees another user's cached favourites.
        assertEquals("", SearchResultCache.getInstance().loadSearchResult(IHeartUrls.favoritesUrl(user.profileId), "other").fileName);

        stub.stop();
        Rec noCache = new Rec(), cached = new Rec();
        IHeartApi.loadFavoriteStations(user, false, noCache);
        IHeartApi.loadFavoriteStations(user, true, cached);
        // With the flag true, the cached list arrives synchronously, before any looper idle.
        assertEquals("stations", cached.events.get(0));
        noCache.await(1);
        // With the flag false, nothing comes from the cache, and the dead stub produces onError.
        assertEquals("error", noCache.events.get(0));
    }

    // ---- error branches ----

    @Test
    public void failuresReachTheFailureHooks()
    {
        // With the stub stopped, each request kind fails into its own hook: lists into onFailure,
        // a single item into onEmpty, adding a favourite into onChangeFailed and search into
        // onFailure.
        stub.stop();
        Rec live = new Rec(), item = new Rec(), addLive = new Rec(), text = new Rec();
        IHeartApi.getPodcastGenreDetails("12", "true", "POPULARITY", live);
        IHeartApi.loadTrackInfo("301", item);
        IHeartApi.addLiveRadioToFavorite("101", addLive);
        IHeartApi.searchKeywords("rock", 0, text);
        live.await(1); item.await(1); addLive.await(1); text.await(1);
        assertEquals("failure", live.events.get(0));
        assertEquals("empty", item.events.get(0));
        assertEquals("retry", addLive.events.get(0));
        assertEquals("failure", text.events.get(0));
    }

    @Test
    public void unknownSessionIsRefused()
    {
        // The right profile id with the wrong session id is refused and reaches onFailure, not an
        // empty success.
        DeviceInfo stranger = new DeviceInfo();
        stranger.profileId = account.profileId;
        stranger.sessionId = "wrong";
        Rec rec = new Rec();
        IHeartApi.getForYouGenres(stranger, rec);
        rec.await(1);
        assertEquals("failure", rec.events.get(0));
    }

    @Test
    public void badOrPartialJson()
    {
        Rec noTrack = new Rec(), bad = new Rec(), noKey = new Rec(), shows = new Rec();
        // The parse methods call back synchronously, so no await is needed. An object without a
        // track still reports onItemLoaded, with a null item.
        IHeartApi.parseTrack("{}", noTrack);
        assertEquals("[item]", noTrack.events.toString());
        assertNull(noTrack.results.get(0));
        IHeartApi.parseValues("not json", bad);
        assertEquals("[failure]", bad.events.toString());
        // A reply missing the expected key is still a "results" event, but its list is null rather
        // than empty.
        IHeartApi.parseHits("{\"values\":[]}", noKey);
        assertEquals("[results]", noKey.events.toString());
        assertNull(noKey.results.get(0));
        IHeartApi.parseShows("{\"categories\":[{\"name\":\"no shows\"}]}", shows);
        assertEquals("failure", shows.events.get(0));
    }

    @Test
    public void badRepliesGetOneOutcome()
    {
        byte[] bad = "not json".getBytes();
        Rec episodes = new Rec(), show = new Rec(), added = new Rec();
        TextRec playId = new TextRec(), radio = new TextRec();
        // Handlers are driven directly with status 200 and an unparsable body. Comparing the whole
        // event list checks that each reports exactly one outcome.
        new PodcastEpisodesHandler(episodes, "episodes").onSuccess(200, null, bad);
        new ShowDetailHandler(show, "show").onSuccess(200, null, bad);
        new CustomRadioPlayIdCallback(playId).onSuccess(200, null, bad);
        new CreateCustomRadioCallback(radio).onSuccess(200, null, "{}".getBytes());
        // A 204 with no body counts as success for adding a live station.
        new AddLiveRadioCallback(added).onSuccess(204, null, null);
        assertEquals("[failure]", episodes.events.toString());
        assertEquals("[empty]", show.events.toString());
        assertEquals("[error]", playId.rec.events.toString());
        assertEquals("[error]", radio.rec.events.toString());
        assertEquals("[done]", added.events.toString());
    }

    // ---- parser rules ----

    @Test
    public void parserDefaultsAndOrder() throws Exception
    {
        List<ClientStats> ranked = ContentJsonParser.parseRankedItems(new org.json.JSONArray(
                "[{\"name\":\" b \"},{\"id\":\"7\",\"name\":\"a\"}]"));
        // Ranked items are sorted by name after trimming, so " b " becomes "b" and follows "a".
        assertEquals("[a, b]", titles(ranked).toString());
        // An item without an id gets "-1".
        assertEquals("-1", ranked.get(1).id);

        List<ClientStats> radios = ContentJsonParser.parseRadioStations(new org.json.JSONArray(
                "[{\"id\":\"9\",\"title\":\"T\",\"seedId\":\"5\",\"radioType\":\"TRACK\"},{\"id\":\"3\",\"radioType\":\"TALK_SHOW\",\"seedId\":\"501\"}]"));
        SearchResultItem track = (SearchResultItem) radios.get(0);
        // A TRACK radio maps to type "CR", with its seed as trackSeed and the track logo as its
        // description. TALK_SHOW maps to "CT".
        assertEquals("CR", track.type);
        assertEquals("5", track.trackSeed);
        assertEquals(IHeartUrls.trackLogoUrl("5"), track.description);
        assertEquals("CT", ((SearchResultItem) radios.get(1)).type);

        List<BaseItem> artists = ContentJsonParser.parseArtists(new org.json.JSONArray(
                "[{\"artistId\":\"x\",\"artistName\":\"dropped\"},{\"artistId\":5,\"rank\":1,\"artistName\":\"kept\"}]"));
        // An artist whose artistId is not numeric is dropped. The kept one always gets an image
        // path, although the reply has none.
        assertEquals(1, artists.size());
        assertEquals("kept", artists.get(0).name);
        assertFalse(artists.get(0).imagePath.isEmpty());

        List<BaseItem> episodes = ContentJsonParser.parseEpisodes(new org.json.JSONArray(
                "[{\"episodeId\":\"1\",\"duration\":\"12.5\"},{\"episodeId\":\"2\",\"duration\":\"60\"}]"));
        // Episode "2", whose duration is "60", is expected at index 0 of the parsed list.
        assertEquals("2", ((SongItem) episodes.get(0)).episodeId);
    }
}
