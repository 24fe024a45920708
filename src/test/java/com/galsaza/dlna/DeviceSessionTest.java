/*
 * Runs a real DeviceSession against a SpeakerStub server on loopback under Robolectric. setUp
 * starts the SpeakerStub server on a port it picks, observes UpdateNotifier and connects
 * WAApplication to that port. It then waits until the speaker's uuid is in the shared AppPlayState
 * and GetInfoEx has reached the SpeakerStub server. Each test either drives the SpeakerStub server
 * (playTrack, setVolume, setLoginState) and polls the app-side state, or calls session methods and
 * polls the SpeakerStub server's recorded state and action list. Replies and events arrive on
 * other threads, so waitFor idles the main looper and sleeps until a condition holds or eight
 * seconds pass. tearDown removes the observer, closes the session, then stops the SpeakerStub
 * server.
 */
package com.galsaza.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.UpdateEvent;
import com.galsaza.model.event.UpdateNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import soniq.stub.speaker.SpeakerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The speaker session against the speaker stand-in on loopback: events reach the status object
 * and the screens' notifications; transport, volume, loop and queue actions reach the speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest
{
    SpeakerStub speaker;
    DeviceSession session;
    AppPlayState device;
    /**
     * Written by the observer and read by sawEvent on the test thread, so both go through the
     * list's lock.
     */
    final List<UpdateEvent> events = Collections.synchronizedList(new ArrayList<UpdateEvent>());
    final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg)
        {
            events.add((UpdateEvent) arg);
        }
    };

    @Before
    public void setUp() throws Exception
    {
        speaker = new SpeakerStub();
        // The port returned by start is the one used to build the host:port string for
        // connectSpeaker.
        int port = speaker.start(0);
        // Registered before connecting, so events raised during the first sync are also collected.
        UpdateNotifier.getInstance().addObserver(observer);
        WAApplication.instance.connectSpeaker("127.0.0.1:" + port);
        session = WAApplication.instance.getDeviceSession();
        device = WAApplication.instance.playState;
        // Waiting for both the uuid and the GetInfoEx action means the device description has been
        // read and the first status request has arrived before any test acts.
        waitFor(() -> device.uuid.equals("uuid:speaker-stand-in-0001") && speaker.state().actions.contains("AVTransport#GetInfoEx"));
    }

    @After
    public void tearDown()
    {
        UpdateNotifier.getInstance().deleteObserver(observer);
        session.close();
        speaker.stop();
    }

    /**
     * Polls every 20 ms, idling the Robolectric main looper each round so posted callbacks run. It
     * fails with an AssertionError after 8000 ms, and a condition that throws ends the wait with
     * that exception.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long until = System.currentTimeMillis() + 8000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > until)
                throw new AssertionError("condition not met in time");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20L);
        }
    }

    boolean sawEvent(EventType type)
    {
        // Iterating a synchronized list needs its lock held explicitly, otherwise an event added
        // mid-loop could break the iteration.
        synchronized (events) {
            for (UpdateEvent event : events) {
                if (event.getType() == type)
                    return true;
            }
        }
        return false;
    }

    @Test
    public void speakerEventsFillTheStatusAndTellTheScreens() throws Exception
    {
        // 200 is the track length in seconds, read back later through getTotalTime.
        speaker.playTrack("Song A", "Artist A", "Album A", "http://music/a.mp3", "http://art/a.png", 200, "MyFavouriteQueue", "SONGLIST-NETWORK");
        IHeartAccount account = device.account;
        waitFor(() -> account.albumInfo.title.equals("Song A"));
        assertEquals("Artist A", account.albumInfo.artist);
        assertEquals("Album A", account.albumInfo.album);
        assertEquals("http://art/a.png", account.getAlbumArtUri());
        assertEquals("MyFavouriteQueue", account.getTrackSource());
        assertEquals("SONGLIST-NETWORK", account.getPlayMedium());
        waitFor(() -> account.getPlayStatus().equals("PLAYING") && account.getTotalTime() == 200);
        assertTrue(sawEvent(EventType.TYPE_UPDATE_ALBUMINFO));
        assertTrue(sawEvent(EventType.TYPE_UPDATE_PLAYSTATUS));
        // Broadcasts posted to the main looper are only recorded as sent once the looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(WAApplication.instance).getBroadcastIntents())
            actions.add(intent.getAction());
        // The action strings are matched exactly, so any change to the broadcast names the app
        // sends must be mirrored here.
        assertTrue(actions.contains("album info update "));
        assertTrue(actions.contains("play status update"));
        // the poll brings the position along
        waitFor(() -> account.getTickTime() >= 1 && account.getTickTime() < 200);
    }

    @Test
    public void transportActionsChangeTheSpeakerAndComeBackAsEvents() throws Exception
    {
        speaker.playTrack("Song A", "Artist A", "Album A", "http://music/a.mp3", "", 200, "MyFavouriteQueue", "SONGLIST-NETWORK");
        // Starting from a confirmed PLAYING state makes each later status change observable on its
        // own.
        waitFor(() -> device.account.getPlayStatus().equals("PLAYING"));
        session.pause();
        // Both sides are checked: the SpeakerStub server's transport state proves the action
        // arrived, and the account's status proves the resulting event came back.
        waitFor(() -> speaker.state().transportState.equals("PAUSED_PLAYBACK") && device.account.getPlayStatus().equals("PAUSED_PLAYBACK"));
        // Seeks to 90 seconds; the tick time must come back through an event, and the SpeakerStub
        // server's own position must agree.
        session.seek(90);
        waitFor(() -> device.account.getTickTime() == 90);
        assertEquals(90, speaker.state().position);
        session.play();
        waitFor(() -> device.account.getPlayStatus().equals("PLAYING"));
        session.stop();
        waitFor(() -> device.account.getPlayStatus().equals("STOPPED"));
    }

    @Test
    public void volumeAndLoopModeReachTheSpeaker() throws Exception
    {
        session.setVolume(55);
        waitFor(() -> speaker.state().volume == 55 && device.account.getVolume() == 55);
        assertTrue(sawEvent(EventType.TYPE_UPDATE_VOLUME));
        // Loop mode 2 is a plain int on both sides; the test only checks that it makes the round
        // trip.
        session.setPlayMode(2);
        waitFor(() -> speaker.state().loopMode == 2 && device.account.getPlayMode() == 2);
        // a speaker-side volume change arrives by event
        speaker.setVolume(12);
        waitFor(() -> device.account.getVolume() == 12);
    }

    @Test
    public void playbackManagerStartsAQueueOnTheSpeaker() throws Exception
    {
        // queueName also names the queue the SpeakerStub server stores, and searchUrl is expected
        // to become that queue's url.
        org.teleal.cling.support.playqueue.QueueHeader header = new org.teleal.cling.support.playqueue.QueueHeader();
        header.queueName = "iHeartRadio";
        header.sourceName = "iHeartRadio";
        header.searchUrl = "http://iheart/station/42";
        DeviceBase first = track("One");
        DeviceBase second = track("Two");
        // Index 1 selects the second track, so the speaker's current title must become "Two".
        PlaybackManager.play(header, Arrays.asList(first, second), 1);
        waitFor(() -> speaker.state().actions.contains("PlayQueue#PlayQueueWithIndex"));
        // The SpeakerStub server's monitor is held while several of its fields are read, so they
        // are checked as one snapshot.
        synchronized (speaker) {
            SpeakerStub.Queue queue = speaker.state().queues.get("iHeartRadio");
            assertEquals(2, queue.tracks.size());
            assertEquals("http://iheart/station/42", queue.url);
            assertEquals("Two", speaker.state().track.title);
        }
        // The queue actions must come in this order: delete, back up, then play by index.
        // GetStatus is filtered out because polling can slip it in anywhere.
        assertEquals(Arrays.asList("PlayQueue#DeleteQueue", "PlayQueue#BackUpQueue", "PlayQueue#PlayQueueWithIndex"),
                filter(speaker.state().actions, "PlayQueue#"));
        // the started item is the current track while the speaker plays it, through later status polls
        waitFor(() -> device.account.getTrackSource().equals("iHeartRadio") && device.account.albumInfo == second);
        // Lets later status polls pass: the app must keep the very item instance it started rather
        // than replace it with one built from the speaker's reply.
        Thread.sleep(1500L);
        assertSame(second, device.account.albumInfo);
        assertEquals("Two", second.title);
    }

    static DeviceBase track(String title)
    {
        DeviceBase item = new com.galsaza.model.RadioItem();
        item.title = title;
        item.playUri = "http://music/" + title + ".mp3";
        return item;
    }

    /**
     * Copies the list under its lock before scanning, so appends from the SpeakerStub server's
     * threads cannot disturb the iteration.
     */
    static List<String> filter(List<String> actions, String prefix)
    {
        List<String> out = new ArrayList<String>();
        synchronized (actions) {
            for (String action : new ArrayList<String>(actions)) {
                if (action.startsWith(prefix) && !action.equals("PlayQueue#GetStatus"))
                    out.add(action);
            }
        }
        return out;
    }

    @Test
    public void downloadActionsReportToTheirListeners() throws Exception
    {
        // Two downloads exist; after t1 is paused, browsing "paused" must return t1 alone.
        speaker.addDownload("t1", "a.mp3");
        speaker.addDownload("t2", "b.mp3");
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        ActionResultListener listener = new ActionResultListener() {
            @Override
            public void onActionFailed()
            {
                results.add("failed");
            }

            @Override
            public void onActionSuccess(org.teleal.cling.model.action.ActionInvocation invocation)
            {
                results.add(invocation.action + ":" + invocation.getOutput("Result"));
            }
        };
        // pauseDownload and resumeDownload take no listener, so their effect shows only through
        // the browse and the final state of the SpeakerStub server.
        session.pauseDownload("t1");
        session.browseDownloads("paused", listener);
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("BrowseDownloadTask:") && results.get(0).contains("t1") && !results.get(0).contains("t2"));
        session.resumeDownload("t1");
        // Results are expected in call order: the browse, then the delete of t2 (no Result output,
        // hence "null"), then deleteMedia on an unknown device, which fails.
        session.deleteDownload("t2", 0, listener);
        session.deleteMedia("USB", "nope", "/music", "x.mp3", listener);
        waitFor(() -> results.size() == 3);
        assertEquals("DeleteDownloadTask:null", results.get(1));
        assertEquals("failed", results.get(2));
        // After t2 is deleted and t1 resumed, one download remains and its state is back to
        // downloading.
        synchronized (speaker) {
            assertEquals(1, speaker.state().downloads.size());
            assertEquals("downloading", speaker.state().downloads.get(0).state);
        }
    }

    @Test
    public void serviceLoginsAreAskedOfTheSpeaker() throws Exception
    {
        // Douban has a stored login reply that must come back verbatim; Pandora has none, so its
        // reply is expected to be the not-login message.
        speaker.setLoginState("Douban", "{\"msg\":\"Auto_Define\",\"name\":\"dora\"}");
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        session.requestDoubanLogin(new DoubanResultListener() {
            @Override
            public void onFailed()
            {
                results.add("douban failed");
            }

            @Override
            public void onSuccess(String result)
            {
                results.add(result);
            }
        });
        PandoraResultListener pandora = new PandoraResultListener() {
            @Override
            public void onFailed()
            {
                results.add("pandora failed");
            }

            @Override
            public void onSuccess(String result)
            {
                results.add(result);
            }
        };
        session.requestPandoraLogin(pandora);
        waitFor(() -> results.size() == 2);
        assertEquals("{\"msg\":\"Auto_Define\",\"name\":\"dora\"}", results.get(0));
        assertEquals("{\"msg\":\"not login\"}", results.get(1));
        // a speaker that does not answer: the listener hears of the failure
        speaker.stop();
        session.requestPandoraLogin(pandora);
        waitFor(() -> results.size() == 3);
        assertEquals("pandora failed", results.get(2));
    }

    @Test
    public void iHeartLoginThroughTheSpeakerIsCheckedAgainstTheIHeartAccounts() throws Exception
    {
        // The iHeart service runs on its own port, and the finally block stops it even when an
        // assertion fails.
        soniq.stub.iheart.IHeartStub iheart = soniq.stub.iheart.IHeartStub.start(0);
        try {
            iheart.createAccount("anna@example.com", "secret");
            final List<String> results = Collections.synchronizedList(new ArrayList<String>());
            com.galsaza.dlna.upnp.ResultCallback callback = new com.galsaza.dlna.upnp.ResultCallback() {
                @Override
                public void onError(Throwable throwable)
                {
                    results.add("error");
                }

                @Override
                public void onSuccess(java.util.Map map)
                {
                    results.add(String.valueOf(map.get("Result")));
                }
            };
            // The wrong password goes first, so result 0 is the refused login (status "0") and
            // result 1 the accepted one (status "1").
            session.loginWithCredentials("iHeartRadio", "anna@example.com", "wrong", "US", callback);
            session.loginWithCredentials("iHeartRadio", "anna@example.com", "secret", "US", callback);
            session.getUserInfo("iHeartRadio", callback);
            waitFor(() -> results.size() == 3);
            assertTrue(results.get(0), new org.json.JSONObject(results.get(0)).getString("status").equals("0"));
            org.json.JSONObject ok = new org.json.JSONObject(results.get(1));
            assertEquals("1", ok.getString("status"));
            org.json.JSONObject user = new org.json.JSONObject(results.get(2));
            assertEquals("Auto_Define", user.getString("msg"));
            assertEquals("anna@example.com", user.getString("name"));
            // The profileId the speaker reports must equal the userId from the login reply, tying
            // both calls to one account.
            assertEquals(ok.getString("userId"), user.getString("profileId"));
            // Login ends the speaker's session with the service
            session.login("iHeartRadio", callback);
            session.getUserInfo("iHeartRadio", callback);
            waitFor(() -> results.size() == 5);
            // Result 3 is the Login reply itself and is not inspected; result 4 shows the session
            // has ended.
            assertEquals("not login", new org.json.JSONObject(results.get(4)).getString("msg"));
        } finally {
            iheart.stop();
        }
    }
}
