/*
 * Drives the now-playing screen of MusicContentPagersActivity against a SpeakerStub and an
 * IHeartStub, both started once for the class. Each test sets up the speaker's state (track,
 * queue, volume, loop mode, login), opens the activity with open(), then polls with waitFor,
 * because the fragment's views change only after the session receives the speaker's events. Clicks
 * and drags on the fragment travel the other way, and the test checks the stub's state. Stub state
 * is touched under the stub's own lock, since its server threads change it too. After each test
 * closeScreen closes the device session and destroys the activity, so the next open connects
 * afresh.
 */
package com.galsaza.view.pagesmsccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galsaza.view.pagesmsccontent.StartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.storage.FavoriteHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import soniq.stub.iheart.IHeartStub;
import soniq.stub.speaker.SpeakerStub;

/**
 * The now-playing screen as the app shows it (MusicContentPagersActivity's R.id.vplay_fragment),
 * against the speaker stand-in (and the iHeart stand-in for station favourites).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayControlFragmentTest {

    /**
     * Shared by every test, and its state carries over between them, so a test that changes
     * slaveList puts it back.
     */
    static SpeakerStub speaker;
    static IHeartStub iheart;

    ActivityController<MusicContentPagersActivity> controller;
    PlayControlFragment fragment;

    @BeforeClass
    public static void startStandIns() throws Exception {
        speaker = new SpeakerStub();
        // Port 0 lets the stub take a free port, and start returns the port it got.
        int port = speaker.start(0);
        // Set before any activity is built, so the app's session connects to this stub.
        System.setProperty("soniq.speaker.address", "127.0.0.1:" + port);
        iheart = IHeartStub.start(0);
        // Station favourites and logins go to the IHeartStub instead of the configured host.
        IHeartUrls.setBaseUrl(iheart.baseUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        // Cleared so no later test class connects to a stopped stub.
        System.clearProperty("soniq.speaker.address");
        speaker.stop();
        iheart.stop();
    }

    @After
    public void closeScreen() {
        DeviceSession session = WAApplication.instance.getDeviceSession();
        // The session is null when a test failed before a speaker was connected.
        if (session != null) {
            session.close();
        }
        // The controller is null when a test failed before open() built the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app's screen and waits until the speaker is connected and shown. */
    void open() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist.
        controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        // The fragment is the one the layout declares, looked up by id.
        fragment = (PlayControlFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.vplay_fragment);
        final String uuid;
        // Read under the stub's lock because the stub's threads write this state.
        synchronized (speaker) {
            uuid = speaker.state().uuid;
        }
        // open() returns only once the app's play state carries the speaker's uuid, that is once
        // the session is connected; if waitFor gives up, the test fails here.
        assertTrue(waitFor(() -> uuid.equals(WAApplication.instance.playState.uuid)));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static boolean shows(Drawable drawable, int res) {
        // Compares the resource id the drawable was created from, through its Robolectric shadow;
        // a null drawable never matches.
        return drawable != null && shadowOf(drawable).getCreatedFromResId() == res;
    }

    static boolean background(View view, int res) {
        return shows(view.getBackground(), res);
    }

    static boolean image(ImageView view, int res) {
        return shows(view.getDrawable(), res);
    }

    static IHeartAccount account() {
        return WAApplication.instance.playState.account;
    }

    /** The user drags the bar to this value and lets go. */
    static void drag(SeekBar bar, int value) {
        // Calls the bar's listener in the order a touch produces: start tracking, a change marked
        // as from the user, then stop tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onProgressChanged(bar, value, true);
        listener.onStopTrackingTouch(bar);
    }

    void play(String title, long seconds, String source, String medium) {
        // Artist and album are derived from the title, so "First" gives "First Artist" and "First
        // Album"; the cover URL is empty, and source and medium decide the icon and which buttons
        // are enabled.
        speaker.playTrack(title, title + " Artist", title + " Album", "http://127.0.0.1/" + title + ".mp3", "", seconds, source, medium);
    }

    @Test
    public void nowPlayingShowsTheSpeakerAndFollowsItsEvents() throws Exception {
        play("First", 240, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        // 240 seconds is shown as minutes and two-digit seconds, "4:00".
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("First") && text(fragment.timeTotal).equals("4:00")));
        assertEquals("First Artist", text(fragment.singerNameText));
        assertEquals("First Album", text(fragment.albumText));
        assertTrue(background(fragment.playButton, R.drawable.select_icon_playtrl_cvtplay));
        // A network song list from this source shows the DLNA icon.
        assertTrue(image(fragment.sourceIcon, R.drawable.icon_source_type_dlna));
        assertEquals(speaker.state().name, text((TextView) fragment.rootView.findViewById(R.id.vtitle)));

        play("Second", 61, "USBDiskQueue", "SONGLIST-LOCAL");
        // 61 seconds gives "1:01".
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Second") && text(fragment.timeTotal).equals("1:01")));
        assertTrue(image(fragment.sourceIcon, R.drawable.icon_source_type_usb));
        speaker.setVolume(64);
        // A volume change made on the speaker side must reach the volume bar through an event.
        assertTrue(waitFor(() -> fragment.seekVolume.getProgress() == 64));
    }

    /** The cover the now-playing view shows, or null for a resource (the default). */
    Bitmap cover() {
        Drawable drawable = fragment.circleImage.getDrawable();
        // Any drawable that is not a bitmap counts as the default and gives null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void nowPlayingShowsEachTracksCoverFromTheSpeaker() throws Exception {
        // Covers are served by the same SpeakerStub under its "/art/" path.
        String art = "http://127.0.0.1:" + speaker.port() + "/art/";
        open();
        for (String name : new String[] {"red", "green"}) {
            speaker.playTrack(name, "A", "B", "http://127.0.0.1/" + name + ".mp3", art + name + ".png", 100, "WiimuCustomList", "SONGLIST-NETWORK");
            // The expected pixel comes from decoding the same image straight from the stub, so the
            // test does not depend on the image contents; the two covers are told apart by their
            // first pixel.
            final int pixel = BitmapFactory.decodeStream(new java.net.URL(art + name + ".png").openStream()).getPixel(0, 0);
            assertTrue(name, waitFor(() -> cover() != null && cover().getPixel(0, 0) == pixel));
        }
        play("Bare", 100, "WiimuCustomList", "SONGLIST-NETWORK");
        // A track with an empty cover URL must bring back the default resource.
        assertTrue(waitFor(() -> image(fragment.circleImage, R.drawable.audioplay_playhome_001)));
    }

    @Test
    public void coverFromTheDiskCacheLeavesNoFileOpen() throws Exception {
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // decodeScaledBitmap is private and static, so it is called by reflection with File as its
        // parameter type.
        assertTrue(ReflectionHelpers.callStaticMethod(PlayControlFragment.class, "decodeScaledBitmap",
                ReflectionHelpers.ClassParameter.from(File.class, file)) != null);
        // Lists the process's open descriptors through /proc/self/fd; any that resolves to the
        // cover file means the decode left its stream open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getName(), file.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
        file.delete();
    }

    @Test
    public void transportButtonsAndSeekDriveTheSpeaker() throws Exception {
        play("One", 300, "WiimuCustomList", "SONGLIST-NETWORK");
        synchronized (speaker) {
            SpeakerStub.Track two = new SpeakerStub.Track();
            two.title = "Two";
            two.duration = 200;
            // A second track is added to the stub's queue so that next and previous have somewhere
            // to go.
            speaker.state().queue.tracks.add(two);
        }
        open();
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("One")));

        fragment.playButton.performClick();
        assertTrue(waitFor(() -> background(fragment.playButton, R.drawable.select_icon_playtrl_cvtpaused)));
        // The icon wait above already ran, so the speaker's state is checked directly.
        assertEquals("PAUSED_PLAYBACK", speaker.state().transportState);

        // lastActionTime is set to zero before each click so that it does not hold back a click
        // that follows another action closely.
        fragment.lastActionTime = 0L;
        fragment.nextButton.performClick();
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Two")));
        fragment.lastActionTime = 0L;
        fragment.prevButton.performClick();
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("One")));

        // a new track shows 0:00/0:00 until the speaker tells its position
        assertTrue(waitFor(() -> fragment.seekTime.getMax() == 300));
        // Seeks to 120 of the 300 seconds.
        drag(fragment.seekTime, 120);
        assertTrue(waitFor(() -> {
            synchronized (speaker) {
                return speaker.state().position >= 120;
            }
        }));
        // After the seek, both the app's tick time and the bar follow the speaker's new position.
        assertTrue(waitFor(() -> account().getTickTime() >= 120 && fragment.seekTime.getProgress() >= 120));
    }

    @Test
    public void volumeBarSetsTheSpeakerAndTheVolumeBoxHidesAfterFiveSeconds() throws Exception {
        play("Loud", 100, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        // Tapping the header shows the volume box and marks the header as hidden.
        fragment.headerBox.performClick();
        assertEquals(View.VISIBLE, fragment.volumeBox.getVisibility());
        assertTrue(fragment.headerHidden);

        drag(fragment.seekVolume, 42);
        assertTrue(waitFor(() -> speaker.state().volume == 42));
        // The app's account takes the new volume as well as the speaker.
        assertEquals(42, account().getVolume());

        // Four seconds of idle time leave the box shown; one more reaches five seconds, which
        // hides it and shows the header again.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, fragment.volumeBox.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, fragment.volumeBox.getVisibility());
        assertFalse(fragment.headerHidden);
    }

    @Test
    public void volumeOfAMasterGoesToItsSlavesToo() throws Exception {
        final SpeakerStub slaveSpeaker = new SpeakerStub();
        int port = slaveSpeaker.start(0);
        DeviceSession slaveSession = null;
        try {
            synchronized (slaveSpeaker) {
                // This uuid matches the single entry of the master's slave list set below.
                slaveSpeaker.state().uuid = "uuid:slave-stand-in-0002";
                // Starting at 10 makes the later change to 70 visible on the slave.
                slaveSpeaker.state().volume = 10;
            }
            synchronized (speaker) {
                speaker.state().slaveList = "{\"slaves\":1,\"slave_list\":[{\"uuid\":\"uuid:slave-stand-in-0002\"}]}";
            }
            play("Group", 100, "WiimuCustomList", "SONGLIST-NETWORK");
            open();
            // A separate play state and session for the slave, so the test can see the volume the
            // app learns from it.
            final com.galsaza.model.AppPlayState slave = new com.galsaza.model.AppPlayState();
            slave.ip = "127.0.0.1:" + port;
            slaveSession = new DeviceSession(slave);
            slaveSession.connect();
            // Waits until the slave session is connected and the master's account lists the slave.
            assertTrue(waitFor(() -> slave.uuid.equals("uuid:slave-stand-in-0002")
                    && account().getSlaveList().contains("slave-stand-in-0002")));
            drag(fragment.seekVolume, 70);
            // One drag on the master's bar must set both speakers to 70.
            assertTrue(waitFor(() -> slaveSpeaker.state().volume == 70 && speaker.state().volume == 70));
            assertTrue(waitFor(() -> slave.account.getVolume() == 70));
        } finally {
            if (slaveSession != null) {
                slaveSession.close();
            }
            slaveSpeaker.stop();
            synchronized (speaker) {
                // Restores an empty slave list on the shared speaker, because its state carries
                // over to later tests.
                speaker.state().slaveList = "{\"slaves\":0,\"slave_list\":[]}";
            }
        }
    }

    @Test
    public void loopModeButtonCyclesTheSpeakersLoopMode() throws Exception {
        play("Loop", 100, "WiimuCustomList", "SONGLIST-NETWORK");
        synchronized (speaker) {
            // Mode 0 shows the list-loop icon, the starting point of the cycle.
            speaker.state().loopMode = 0;
        }
        open();
        assertTrue(waitFor(() -> background(fragment.songModeButton, R.drawable.select_icon_playtrl_cvtlooplist)));
        // Each click moves to the next mode: 0 to 2 to 1 and back to 0, with the shuffle,
        // single-loop and list-loop icons in that order.
        int[] modes = {2, 1, 0};
        int[] icons = {R.drawable.select_icon_playtrl_cvtshuffle, R.drawable.select_icon_playtrl_cvtloopsingle,
                R.drawable.select_icon_playtrl_cvtlooplist};
        for (int i = 0; i < modes.length; i++) {
            final int mode = modes[i];
            fragment.lastActionTime = 0L;
            fragment.songModeButton.performClick();
            assertTrue(waitFor(() -> speaker.state().loopMode == mode));
            // Checked right after the speaker wait, so the icon must already match once the
            // speaker has the mode.
            assertTrue(background(fragment.songModeButton, icons[i]));
            assertEquals(mode, account().getPlayMode());
        }
    }

    @Test
    public void heartAddsAndRemovesTheTrackInTheLocalFavourites() throws Exception {
        play("Liked", 100, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        // The heart is clicked only after it becomes enabled for this track.
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Liked") && fragment.favoriteButton.isEnabled()));
        // The track the app holds for the speaker is the one checked in the local favourites.
        DeviceBase track = account().albumInfo;

        fragment.favoriteButton.performClick();
        // Runs the work posted on the main looper before the store, toast and icon are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh FavoriteHelper reads from storage, so this shows the click was saved.
        assertTrue(new FavoriteHelper().isFavorite(track));
        assertEquals(fragment.getString(R.string.collect_msc_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(image(fragment.favoriteButton, R.drawable.icon_favorite_p));

        // A second click on a local favourite removes it straight away, with no confirm dialog.
        fragment.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new FavoriteHelper().isFavorite(track));
        assertEquals(fragment.getString(R.string.collect_msc_none), ShadowToast.getTextOfLatestToast());
        assertTrue(image(fragment.favoriteButton, R.drawable.icon_favorite_f));
    }

    @Test
    public void heartLikesAndUnlikesTheDoubanSongAndEachSongKeepsItsFlag() throws Exception {
        SpeakerStub.Queue douban = new SpeakerStub.Queue();
        // A queue from this source makes the heart like and unlike songs on the speaker by song id
        // instead of saving them locally.
        douban.source = "Douban";
        final SpeakerStub.Track a = new SpeakerStub.Track(), b = new SpeakerStub.Track();
        a.title = "Song A";
        a.songId = "11";
        b.title = "Song B";
        b.songId = "12";
        // Song B starts out liked, so moving to it must show the filled heart without any click.
        b.liked = true;
        douban.tracks.add(a);
        douban.tracks.add(b);
        speaker.playQueue(douban, "STATION-NETWORK");
        open();
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Song A") && image(fragment.favoriteButton, R.drawable.icon_favorite_f)));
        fragment.favoriteButton.performClick();
        // The click must set the flag on the stub's track as well as fill the heart.
        assertTrue(waitFor(() -> a.liked && image(fragment.favoriteButton, R.drawable.icon_favorite_p)));
        assertEquals(fragment.getString(R.string.collect_msc_ok), ShadowToast.getTextOfLatestToast());
        fragment.favoriteButton.performClick();
        assertTrue(waitFor(() -> !a.liked && image(fragment.favoriteButton, R.drawable.icon_favorite_f)));

        // Song B's heart comes from its own flag, not from what was last clicked on Song A.
        fragment.nextButton.performClick();
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Song B") && image(fragment.favoriteButton, R.drawable.icon_favorite_p)));
    }

    @Test
    public void heartAddsAndAfterConfirmRemovesTheIHeartStation() throws Exception {
        final IHeartStub.Account user = iheart.createAccount("listener@example.com", "secret");
        // The speaker reports a signed-in user for this source with the stub account's name,
        // session and profile.
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"Auto_Define\",\"name\":\"" + user.userName + "\",\"sessionId\":\""
                + user.sessionId + "\",\"profileId\":\"" + user.profileId + "\",\"custom.radio\":\"\"}");
        play("Rock 101", 0, "iHeartRadio", "STATION-NETWORK");
        open();
        // the user signed in through the app, which kept it for this speaker
        DeviceInfo saved = new DeviceInfo();
        saved.userName = user.userName;
        saved.userId = user.profileId;
        saved.profileId = user.profileId;
        saved.sessionId = user.sessionId;
        // Kept under the speaker's uuid, so the fragment finds this user for the connected
        // speaker.
        UserPrefs.saveUserInfo(saved, WAApplication.instance.playState.uuid);
        assertTrue(waitFor(() -> account().getTrackSource().equals("iHeartRadio")));
        // the station the app started (its item stays while the speaker plays its stream from iHeartRadio)
        ExtendedMediaItem station = new ExtendedMediaItem();
        station.sourceName = "iHeartRadio";
        station.playUri = "http://127.0.0.1/Rock 101.mp3";
        station.stationId = "101";
        station.stationType = "LIVE";
        // Station id 101 and type LIVE make the heart add or remove a station favourite with the
        // IHeartStub.
        account().albumInfo = station;
        // the user's favourites are loaded, then the heart is usable
        assertTrue(waitFor(() -> image(fragment.favoriteButton, R.drawable.icon_favorite_f) && fragment.favoriteButton.isEnabled()));

        fragment.favoriteButton.performClick();
        // Checked under the IHeartStub's lock, as its threads change the favourites.
        assertTrue(waitFor(() -> {
            synchronized (iheart) {
                return user.favorites.size() == 1;
            }
        }));
        assertTrue(waitFor(() -> image(fragment.favoriteButton, R.drawable.icon_favorite_p)));
        assertEquals(fragment.getString(R.string.collect_msc_ok), ShadowToast.getTextOfLatestToast());

        // Removing a station asks for confirmation first; the list stays as it is until the
        // confirm button is clicked.
        fragment.favoriteButton.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_confirm).performClick();
        assertTrue(waitFor(() -> {
            synchronized (iheart) {
                return user.favorites.isEmpty();
            }
        }));
        assertTrue(waitFor(() -> image(fragment.favoriteButton, R.drawable.icon_favorite_f)));
        assertEquals(fragment.getString(R.string.collect_msc_none), ShadowToast.getTextOfLatestToast());
    }

    // ---- the bottom play bar (PlaybackControls through PlayerButtonListener) ----

    @Test
    public void bottomBarPausesPlaysAndStopsALiveStation() throws Exception {
        play("Bar", 300, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        assertTrue(waitFor(() -> account().getPlayStatus().equals("PLAYING")));
        // The bottom bar belongs to the activity, so its button is found there, not in the
        // fragment.
        ImageView playPause = (ImageView) controller.get().findViewById(R.id.vbar_playpause);
        playPause.performClick();
        assertTrue(waitFor(() -> speaker.state().transportState.equals("PAUSED_PLAYBACK")));
        assertTrue(waitFor(() -> image(playPause, R.drawable.select_icon_mymusic_play)));
        // The test waits 600 ms between clicks on the bar.
        Thread.sleep(600);
        playPause.performClick();
        assertTrue(waitFor(() -> speaker.state().transportState.equals("PLAYING")));
        assertTrue(waitFor(() -> image(playPause, R.drawable.select_icon_mymusic_pause)));

        // A live station with length 0 replaces the song.
        play("Rock 101", 0, "iHeartRadio", "STATION-NETWORK");
        assertTrue(waitFor(() -> account().getTrackSource().equals("iHeartRadio")));
        ExtendedMediaItem station = new ExtendedMediaItem();
        station.sourceName = "iHeartRadio";
        station.playUri = "http://127.0.0.1/Rock 101.mp3";
        station.stationType = "LIVE";
        account().albumInfo = station;
        Thread.sleep(600);
        playPause.performClick();
        // For a live station the same button stops playback instead of pausing it.
        assertTrue(waitFor(() -> speaker.state().transportState.equals("STOPPED")));
    }

    @Test
    public void bottomBarIconFollowsTheSpeakersPlayState() throws Exception {
        play("Follow", 300, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        ImageView playPause = (ImageView) controller.get().findViewById(R.id.vbar_playpause);
        assertTrue(waitFor(() -> image(playPause, R.drawable.select_icon_mymusic_pause)));
        // Pausing on the speaker side must reach the bar's icon through events alone.
        speaker.press("Pause");
        assertTrue(waitFor(() -> image(playPause, R.drawable.select_icon_mymusic_play)));
        speaker.press("Play");
        assertTrue(waitFor(() -> image(playPause, R.drawable.select_icon_mymusic_pause)));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void timeBarRules() throws Exception {
        play("Times", 100, "WiimuCustomList", "SONGLIST-NETWORK");
        open();
        // A separate account on a fresh play state, so the session's updates do not change the
        // values passed to applyProgress.
        IHeartAccount info = new IHeartAccount(new com.galsaza.model.AppPlayState());
        info.setDuration(200);
        // Duration 200 and position 50 give "3:20" and "0:50", with bar max 200 and progress 50.
        info.setPosition(50);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals("0:50", text(fragment.timeTick));
        assertEquals("3:20", text(fragment.timeTotal));
        assertEquals(200, fragment.seekTime.getMax());
        assertEquals(50, fragment.seekTime.getProgress());
        // a new track reports its position as its length: shown as 0:00 of 0:00
        info.setPosition(200);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals("0:00", text(fragment.timeTick));
        assertEquals("0:00", text(fragment.timeTotal));
        // a position past the end shows 0
        info.setPosition(250);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals("0:00", text(fragment.timeTick));
        // while the user drags, the bar does not follow the speaker
        info.setPosition(30);
        PlayControlFragment.applyProgress(fragment, info);
        // Moving the bar to 90 and turning followProgress off acts as a drag in progress.
        fragment.seekTime.setProgress(90);
        fragment.followProgress = false;
        info.setPosition(40);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals(90, fragment.seekTime.getProgress());
        // The tick text still follows the speaker while the bar stays at 90.
        assertEquals("0:40", text(fragment.timeTick));
        fragment.followProgress = true;
        // a bar 1-2 s ahead of the speaker stays where it is
        info.setPosition(88);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals(90, fragment.seekTime.getProgress());
        // a disabled bar (inputs) shows no times
        fragment.seekTime.setEnabled(false);
        PlayControlFragment.applyProgress(fragment, info);
        assertEquals("", text(fragment.timeTick));
        assertEquals("", text(fragment.timeTotal));
    }

    @Test
    public void buttonsAndSourceIconFollowThePlayMedium() throws Exception {
        // AirPlay with no source shows its own icon, disables loop mode and the heart, and keeps
        // next and previous.
        play("Air", 100, "", "AIRPLAY");
        open();
        assertTrue(waitFor(() -> image(fragment.sourceIcon, R.drawable.icon_source_type_airplay)));
        assertFalse(fragment.songModeButton.isEnabled());
        assertFalse(fragment.favoriteButton.isEnabled());
        assertTrue(fragment.nextButton.isEnabled() && fragment.prevButton.isEnabled());

        // Line-in disables transport, song list and seek bar, and the disabled bar shows no total
        // time.
        WAApplication.instance.getDeviceSession().switchSource("line-in");
        assertTrue(waitFor(() -> image(fragment.sourceIcon, R.drawable.icon_source_type_line_in)));
        assertFalse(fragment.playButton.isEnabled() || fragment.nextButton.isEnabled() || fragment.songListButton.isEnabled()
                || fragment.seekTime.isEnabled());
        assertEquals("", text(fragment.timeTotal));

        // Radio from this source allows only play and next.
        play("Talk", 0, "iHeartRadio", "RADIO-NETWORK");
        assertTrue(waitFor(() -> image(fragment.sourceIcon, R.drawable.icon_source_type_iheartradio)));
        assertFalse(fragment.prevButton.isEnabled() || fragment.songListButton.isEnabled() || fragment.songModeButton.isEnabled());
        assertTrue(fragment.nextButton.isEnabled() && fragment.playButton.isEnabled());

        // An unknown source and medium disable the transport and the heart, and the icon falls
        // back to DLNA.
        play("Odd", 100, "SomeService", "MYSTERY-MEDIUM");
        assertTrue(waitFor(() -> text(fragment.songNameText).equals("Odd") && !fragment.playButton.isEnabled()));
        assertFalse(fragment.nextButton.isEnabled() || fragment.favoriteButton.isEnabled() || fragment.songListButton.isEnabled());
        assertTrue(image(fragment.sourceIcon, R.drawable.icon_source_type_dlna));
    }

    @Test
    public void spotifyModeCyclesAndAnUnknownModeFallsBackToTheListLoop() throws Exception {
        play("Spot", 100, "Spotify", "SPOTIFY");
        synchronized (speaker) {
            speaker.state().loopMode = 0;
        }
        open();
        assertTrue(waitFor(() -> fragment.songModeButton.isEnabled() && image(fragment.sourceIcon, R.drawable.icon_source_type_spotify)));
        // In this medium each click goes 0 to 2 to 3 to 4 and back to 0, with a different icon for
        // each.
        int[] modes = {2, 3, 4, 0};
        int[] icons = {R.drawable.select_icon_playtrl_cvtloopshufflelist, R.drawable.select_icon_playtrl_cvtshuffle,
                R.drawable.select_icon_playtrl_cvtloopsingle_x, R.drawable.select_icon_playtrl_cvtlooplist};
        for (int i = 0; i < modes.length; i++) {
            final int mode = modes[i];
            fragment.lastActionTime = 0L;
            fragment.songModeButton.performClick();
            assertTrue(waitFor(() -> speaker.state().loopMode == mode));
            assertTrue(background(fragment.songModeButton, icons[i]));
        }
        // Waits 1.6 s after the last click before the speaker sends its own event.
        Thread.sleep(1600);
        java.util.Map<String, String> event = new java.util.HashMap<String, String>();
        // The key is spelled as the event carries it; 5 is outside the modes this source cycles
        // through, so the app falls back to mode 0 and the list-loop icon.
        event.put("LoopMpde", "5");
        speaker.sendEvent("PlayQueue", event);
        assertTrue(waitFor(() -> account().getPlayMode() == 0 && background(fragment.songModeButton, R.drawable.select_icon_playtrl_cvtlooplist)));
    }

    @Test
    public void iHeartHeartWithoutASpeakerUserTellsTheFailure() throws Exception {
        // The speaker reports no signed-in user for this source, and no user is saved for it in
        // the app.
        speaker.setLoginState("iHeartRadio", "{\"msg\":\"not login\"}");
        play("Rock 101", 0, "iHeartRadio", "STATION-NETWORK");
        open();
        assertTrue(waitFor(() -> account().getTrackSource().equals("iHeartRadio")));
        ExtendedMediaItem station = new ExtendedMediaItem();
        station.sourceName = "iHeartRadio";
        station.playUri = "http://127.0.0.1/Rock 101.mp3";
        station.stationId = "101";
        station.stationType = "LIVE";
        account().albumInfo = station;
        fragment.favoriteButton.performClick();
        // Without a user the heart cannot add the station, and the failure toast is shown.
        assertTrue(waitFor(() -> fragment.getString(R.string.collect_msc_fail).equals(ShadowToast.getTextOfLatestToast())));
    }
}
