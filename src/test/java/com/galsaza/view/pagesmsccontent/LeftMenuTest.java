/*
 * Exercises the left menu of MusicContentPagersActivity against a SpeakerStub and an IHeartStub
 * that are started once for the class. Class setup turns on every capability bit the tests need
 * and passes the speaker's address through a system property before any activity is built. Each
 * test then builds a fresh activity and waits until the menu has been rebuilt from the speaker's
 * status. A row is opened either by a real list click (click) or directly through
 * LeftMenuFragment.openMenuItem. The main looper is then idled, and the test checks the content
 * frame, the selected index, the pager, the latest toast or the speaker's own state. The speaker
 * is shared by all tests, so a test that changes its internet flag, capability word or connection
 * puts it back.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.config.AppFlags;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.model.ContentItem;
import com.galsaza.model.event.UpdateNotifier;
import com.galsaza.view.pagesdevcenter.local.LocalSettingActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartMainFragment;
import com.galsaza.view.pagesmsccontent.newiheartradio.IHeartRadioIndexFragment;
import com.galsaza.view.pagesmsccontent.rhapsody.LoginFailedFragment;
import com.galsaza.view.pagesmsccontent.downloaded.DownloadedFragment;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment;
import com.galsaza.view.pagesmsccontent.mymusic.RecentlyPlayedFragment;
import com.galsaza.view.pagesmsccontent.mymusic.tfcard.TfCardFragment;
import com.galsaza.view.pagesmsccontent.qingting.QingtingFragment;
import com.galsaza.view.pagesmsccontent.search.SearchFragment;
import com.galsaza.view.pagesmsccontent.ttpod.TTPodFragment;
import com.galsaza.view.pagesmsccontent.vtuner.VTunerFragment;
import com.galsaza.view.pagesmsccontent.ximalaya.XimalayaFragment;
import com.galsaza.view.pagesmsccontent.tunein.TuneInFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/** The left menu's jobs, each from a click on its row, on the stand-in speaker. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    /**
     * Shared by every test in the class; its state fields are always changed inside synchronized
     * (speaker).
     */
    static SpeakerStub speaker;
    static IHeartStub iheart;
    /**
     * Rebuilt before each test by startApp; menu is the LeftMenuFragment placed in R.id.vmenu of
     * that activity.
     */
    MusicContentPagersActivity activity;
    LeftMenuFragment menu;

    @BeforeClass
    public static void startSpeaker() throws Exception {
        // The build flag that keeps Douban and Rhapsody in the menu, which the default source filters leave out.
        AppFlags.showAllSources = true;
        // Port 0 lets the system pick a free port. iHeart requests are sent to this stub's base
        // URL, set before any activity is built.
        iheart = IHeartStub.start(0);
        IHeartUrls.setBaseUrl(iheart.baseUrl());
        speaker = new SpeakerStub();
        int port = speaker.start(0);
        // The app builds its menu rows from the capability and plmSupport words in the speaker's
        // status.
        synchronized (speaker) {
            // TuneIn (16), iHeartRadio (17), Douban (11), Pandora (21), Spotify (22), Rhapsody (23), TTPod (10), Qingting (14) and
            // Ximalaya (15), QQ Music (3); input switching (19) with line-in and bluetooth.
            speaker.state().capability = (1 << 16) | (1 << 17) | (1 << 11) | (1 << 21) | (1 << 22) | (1 << 23) | (1 << 10) | (1 << 14) | (1 << 15) | (1 << 3) | (1 << 19);
            // Bit 1 of plmSupport gives the plm_line-in row and bit 2 the plm_bluetooth row;
            // startApp waits for the bluetooth row.
            speaker.state().plmSupport = (1 << 1) | (1 << 2);
        }
        // The app connects to the address in this property at start-up, so it must be set before
        // startApp builds the first activity.
        System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopSpeaker() {
        // Cleared before the speaker stops, so a later test class does not start against an
        // address that no longer answers.
        System.clearProperty("soniq.speaker.address");
        speaker.stop();
        iheart.stop();
    }

    @Before
    public void startApp() throws Exception {
        // setup() runs the activity through create, start and resume, so both fragments are
        // attached before the lookup.
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        menu = (LeftMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vmenu);
        // The bluetooth row appears only after the speaker's status has been read. Waiting for it
        // and for the adapter (up to 10 s) means clicks see the final rows.
        assertTrue(StartTest.waitFor(() -> StartTest.keys(menu).contains("plm_bluetooth") && menu.adapter != null));
    }

    /**
     * Finds the row by its key in menuItems and uses that position in the adapter. It builds the
     * row's view, fires the list's item-click listener as a tap would, then idles the main looper
     * so fragment transactions and toasts posted by the click are done before the test asserts.
     */
    void click(String key) {
        int index = StartTest.keys(menu).indexOf(key);
        // On failure the message lists every current key, which shows whether the row is missing
        // or only renamed.
        assertTrue(key + " in " + StartTest.keys(menu), index >= 0);
        ListView list = menu.listView;
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the stand-in speaker at the port the app's current speaker, as a new connection does. */
    static void connect(int port) throws Exception {
        // The current session is closed before connecting. The wait then holds until playState
        // carries a non-empty uuid.
        WAApplication.instance.getDeviceSession().close();
        WAApplication.instance.connectSpeaker("127.0.0.1:" + port);
        assertTrue(StartTest.waitFor(() -> WAApplication.instance.playState.uuid.length() > 0));
    }

    /**
     * The fragment in the content frame R.id.vfrag, or null when no page has been placed.
     */
    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    @Test
    public void contentRowShowsItsPageAndClosesTheMenu() {
        click("TuneIn");
        assertTrue(content() instanceof TuneInFragment);
        assertEquals(StartTest.keys(menu).indexOf("TuneIn"), menu.selectedIndex);
        // A content row moves the pager to item 1 and hides R.id.vnowplaying, which is how the
        // menu closes.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.vnowplaying).getVisibility());
    }

    @Test
    public void eachContentKeyShowsItsPage() {
        // Each key is opened through openMenuItem rather than by a click, so no row for it has to
        // exist. The third ContentItem argument is the key that chooses the page class.
        Object[][] pages = {{"favorite", FavoriteFragment.class}, {"music", MyMusicFragment.class}, {"recentPlay", RecentlyPlayedFragment.class},
                {"search", SearchFragment.class}, {"tfcard", TfCardFragment.class}, {"downloaded", DownloadedFragment.class},
                {"vTuner", VTunerFragment.class}, {"TTPod", TTPodFragment.class}, {"Ximalaya", XimalayaFragment.class},
                {"Qingtingfm", QingtingFragment.class}};
        for (Object[] page : pages) {
            LeftMenuFragment.openMenuItem(menu, 2, new ContentItem(0, "", (String) page[0]));
            // Idling after each open lets the replace transaction commit before the page class is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue((String) page[0], ((Class<?>) page[1]).isInstance(content()));
        }
    }

    @Test
    public void featureTheSpeakerLacksShowsTheFirmwareMessage() {
        // Opening a key whose feature the speaker's capability word lacks only toasts the firmware
        // message: no page is placed and the selection stays at -1.
        LeftMenuFragment.openMenuItem(menu, 3, new ContentItem(0, "Tidal", "TiDal"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pls_download_firmware), ShadowToast.getTextOfLatestToast());
        assertEquals(null, content());
        assertEquals(-1, menu.selectedIndex);
    }

    @Test
    public void spotifyAndQQMusicOpenTheInstalledAppOrSayItIsNotInstalled() {
        // Robolectric's package manager resolves neither Spotify nor QQ Music at first, so both
        // rows only show their not-installed toasts.
        click("spotify");
        assertEquals(activity.getString(R.string.sourcemanage_spotify_001), ShadowToast.getTextOfLatestToast());
        LeftMenuFragment.openMenuItem(menu, 0, new ContentItem(0, "QQ Music", "QQPlayer"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sourcemanage_qqplayer_002), ShadowToast.getTextOfLatestToast());

        // Registering a ResolveInfo for Spotify's launcher intent makes the app look installed.
        // The next click then starts it and still selects the row.
        ResolveInfo spotify = new ResolveInfo();
        spotify.activityInfo = new ActivityInfo();
        spotify.activityInfo.packageName = "com.spotify.music";
        spotify.activityInfo.name = "com.spotify.music.MainActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.spotify.music");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, spotify);
        click("spotify");
        assertEquals("com.spotify.music", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(StartTest.keys(menu).indexOf("spotify"), menu.selectedIndex);
    }

    @Test
    public void inputRowSwitchesTheSpeakerInput() throws Exception {
        // The input switch reaches the speaker asynchronously, so the speaker's input is polled
        // under its lock until it reads bluetooth.
        click("plm_bluetooth");
        assertTrue(StartTest.waitFor(() -> {
            synchronized (speaker) {
                return "bluetooth".equals(speaker.state().input);
            }
        }));
    }

    @Test
    public void doubanLoginFailureOfTheSpeakerIsShown() throws Exception {
        // The login reply the speaker gives for Douban. A "not login" reply makes the row show the
        // login-failed toast.
        speaker.setLoginState("Douban", "{\"msg\":\"not login\"}");
        click("douban");
        assertTrue(StartTest.waitFor(() -> activity.getString(R.string.source_login_failed).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void localSettingsButtonOpensLocalSettings() {
        // The button starts LocalSettingActivity as a new activity, which the shadow records as
        // the next started intent.
        menu.localSettingsButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocalSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchForThePlayingSongOpensSearchWithArtistAndTitle() {
        // The trailing space in songname does not reach the keyword: "Miles Davis" plus one space
        // plus "So What" gives "Miles Davis So What".
        Map<String, String> song = new HashMap<String, String>();
        song.put("artist", "Miles Davis");
        song.put("songname", "So What ");
        // The search page is opened by this UpdateNotifier event, not by a menu row.
        UpdateNotifier.getInstance().searchDosstingbaMusics(song);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof SearchFragment);
        assertEquals("Miles Davis So What", ((SearchFragment) content()).getKeyword());
    }

    @Test
    public void noInternetLineFollowsTheSpeaker() throws Exception {
        // The line stays hidden while the speaker reports internet. Clearing the flag shows it
        // once the app next reads the status.
        final View line = activity.findViewById(R.id.vmenu_internet);
        assertEquals(View.GONE, line.getVisibility());
        synchronized (speaker) {
            speaker.state().internet = false;
        }
        assertTrue(StartTest.waitFor(() -> line.getVisibility() == View.VISIBLE));
        // Restored so that later tests in the class see a speaker that has internet.
        synchronized (speaker) {
            speaker.state().internet = true;
        }
    }

    @Test
    public void pandoraAndRhapsodyLoginsGoThroughTheSpeaker() throws Exception {
        // The source store leaves Pandora (21) out of the menu whatever the flags; its key is opened as a row would be.
        ContentItem pandora = new ContentItem(0, "Pandora", "pandora");
        String loginFailed = activity.getString(R.string.source_login_failed);
        // With an "Auto_Define" reply Pandora counts as logged in and starts playback, which makes
        // the now-playing view visible. A "not login" reply gives the login-failed toast.
        speaker.setLoginState("Pandora", "{\"msg\":\"Auto_Define\"}");
        LeftMenuFragment.openMenuItem(menu, 0, pandora);
        assertTrue(StartTest.waitFor(() -> activity.findViewById(R.id.vnowplaying).getVisibility() == View.VISIBLE));
        speaker.setLoginState("Pandora", "{\"msg\":\"not login\"}");
        LeftMenuFragment.openMenuItem(menu, 0, pandora);
        assertTrue(StartTest.waitFor(() -> loginFailed.equals(ShadowToast.getTextOfLatestToast())));

        // For Rhapsody a "not login" reply opens LoginFailedFragment as a page rather than a
        // toast, and the row is still selected.
        speaker.setLoginState("Rhapsody", "{\"msg\":\"not login\"}");
        click("Rhapsody");
        assertTrue(StartTest.waitFor(() -> content() instanceof LoginFailedFragment));
        assertEquals(StartTest.keys(menu).indexOf("Rhapsody"), menu.selectedIndex);

        // With no device session, Pandora still ends in the login-failed toast while Rhapsody
        // shows the load-failed toast. ShadowToast.reset clears the earlier toast, so the Pandora
        // check cannot pass on the old one.
        ReflectionHelpers.setField(WAApplication.instance, "deviceSession", null);
        ShadowToast.reset();
        LeftMenuFragment.openMenuItem(menu, 0, pandora);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loginFailed, ShadowToast.getTextOfLatestToast());
        click("Rhapsody");
        assertEquals(activity.getString(R.string.ihr_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newSpeakerClearsTheSelection() throws Exception {
        click("TuneIn");
        assertEquals(StartTest.keys(menu).indexOf("TuneIn"), menu.selectedIndex);
        // A second speaker with its own uuid acts as a newly connected device, and the menu clears
        // its selection to -1 when the device changes.
        SpeakerStub other = new SpeakerStub();
        int port = other.start(0);
        synchronized (other) {
            other.state().uuid = "uuid:speaker-stand-in-0002";
        }
        try {
            connect(port);
            assertTrue(StartTest.waitFor(() -> menu.selectedIndex == -1));
        } finally {
            // Reconnecting to the shared speaker in finally keeps later tests on it even when the
            // assertion fails.
            connect(speaker.port());
            other.stop();
        }
    }

    @Test
    public void iHeartRadioRowOpensThePageOfTheSpeakersUser() throws Exception {
        // The account's session and profile ids reach the app only through the speaker's login
        // reply. "Auto_Define" with these ids opens the main page, and "not login" opens the index
        // page.
        IHeartStub.Account account = iheart.createAccount("menu@example.com", "secret");
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"Auto_Define\",\"name\":\"menu@example.com\",\"sessionId\":\""
                + account.sessionId + "\",\"profileId\":\"" + account.profileId + "\"}");
        click("IHeartRadio");
        assertTrue(StartTest.waitFor(() -> content() instanceof IHeartMainFragment));
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"not login\"}");
        click("IHeartRadio");
        assertTrue(StartTest.waitFor(() -> content() instanceof IHeartRadioIndexFragment));

        int capability;
        synchronized (speaker) {
            capability = speaker.state().capability;
            // Clearing bit 17 (iHeartRadio) and reconnecting makes the app read the reduced
            // capability word, so opening the row shows the firmware toast. The finally restores
            // the word for the other tests.
            speaker.state().capability = capability & ~(1 << 17);
        }
        try {
            connect(speaker.port());
            LeftMenuFragment.openMenuItem(menu, 0, new ContentItem(0, "iHeartRadio", "IHeartRadio"));
            assertEquals(activity.getString(R.string.pls_download_firmware), ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (speaker) {
                speaker.state().capability = capability;
            }
        }
    }
}
