/*
 * Feeds the session's event handlers and reply callbacks hand-made input, with no network
 * involved. CountingSession overrides the resubscribe, status, backup and load hooks so tests can
 * count or record them. Every handler writes into the shared AppPlayState built in setUp.
 * lastChange builds a GENASubscription whose LastChange value is an AVTransport Event document
 * with one element per name/value pair. The tests call eventReceived, failed, onSuccess or onError
 * directly, then read the account, the device's info record, the session's counters and the
 * observers of the source, iHeart and Tidal event managers.
 */
package com.galsaza.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.PlayQueueEvent;
import com.galsaza.model.PlayQueueEventType;
import com.galsaza.model.ServiceInfo;
import com.galsaza.model.f.holder.SourceEntry;
import com.galsaza.model.source.SourceStateManager;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.tidal.event.TidalEventManager;
import com.galsaza.model.tidal.event.TidalSourceEntry;
import com.galsaza.view.pagesmsccontent.newiheartradio.event.IHeartEventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.meta.Service;

/**
 * How the session's subscriptions and the GetInfoEx reply read what the speaker sends: each event
 * shape, the firmware rule and the error branches. No network: the speaker's address is unused.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerEventsTest
{
    AppPlayState device;
    CountingSession session;
    /**
     * This URL is never contacted; the Service only gives the subscription objects something to
     * hold.
     */
    Service service = new Service("http://127.0.0.1:9", "AVTransport");

    /** A session whose resubscribe and status requests are only counted. */
    static class CountingSession extends DeviceSession
    {
        int avResubscribed, rcResubscribed, statusRequests;

        CountingSession(AppPlayState device)
        {
            super(device);
        }

        @Override
        void subscribeAvTransport()
        {
            avResubscribed++;
        }

        @Override
        void subscribeRenderingControl()
        {
            rcResubscribed++;
        }

        /**
         * The callback is dropped, so a status request never completes in these tests.
         */
        @Override
        void requestStatus(ResultCallback callback)
        {
            statusRequests++;
        }

        /**
         * Records backup contexts and load requests in call order, which the queue test reads by
         * index.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        void backupQueue(String context, ResultCallback callback)
        {
            calls.add("backup " + context);
            // Succeeding at once with an empty map lets a queue chain started by hand run straight
            // on to its next step within the same call.
            callback.onSuccess(new HashMap<String, String>());
        }

        @Override
        void loadQueueTracks(org.teleal.cling.support.playqueue.QueueInfo queue, List items, ResultCallback callback)
        {
            calls.add("queue " + queue.queueName);
        }

        @Override
        void loadTracks(List items, ResultCallback callback)
        {
            calls.add("tracks " + items.size());
        }
    }

    @Before
    public void setUp()
    {
        // Each test starts from a fresh state. Its uuid must appear in play queue events and later
        // keys DeviceSessionManager, and its upnp_version 999 is what the firmware cases compare
        // with 1000 and 1001.
        device = new AppPlayState();
        device.uuid = "uuid:test";
        device.info = ServiceInfo.parse("{\"upnp_version\":\"999\"}");
        session = new CountingSession(device);
    }

    @After
    public void tearDown()
    {
        session.close();
    }

    /**
     * Arguments alternate name and value; an odd count throws at pairs[i + 1]. Each value is
     * escaped as an XML attribute, so a value that is already escaped XML gains one more level.
     */
    static GENASubscription lastChange(String... pairs)
    {
        StringBuilder xml = new StringBuilder("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">");
        for (int i = 0; i < pairs.length; i += 2)
            xml.append('<').append(pairs[i]).append(" val=\"").append(pairs[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append("\"/>");
        GENASubscription sub = new GENASubscription(null, "uuid:sub-1");
        sub.values.put("LastChange", xml.append("</InstanceID></Event>").toString());
        return sub;
    }

    @Test
    public void avTransportEventShapes()
    {
        AvTransportSubscription subscription = new AvTransportSubscription(session, service);
        IHeartAccount account = device.account;
        // Counting levels: the attribute text ends up with four escapes of the ampersand, so the
        // expected "T &amp; U" means three are undone between eventReceived and albumInfo.title.
        String didl = "<DIDL-Lite><item><dc:title>T &amp;amp; U</dc:title><upnp:artist>A</upnp:artist><upnp:album>B</upnp:album><res>http://x/1.mp3</res></item></DIDL-Lite>";
        // (A) new track: metadata and source are decoded once more; position = its start
        subscription.eventReceived(lastChange("TransportState", "PLAYING", "CurrentTrackDuration", "0:03:20",
                "CurrentTrackMetaData", didl.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"),
                "PlaybackStorageMedium", "SONGLIST-NETWORK", "TrackSource", "Tidal"));
        assertEquals("T &amp; U", account.albumInfo.title);
        assertEquals("A", account.albumInfo.artist);
        assertEquals("Tidal", account.getTrackSource());
        assertEquals("SONGLIST-NETWORK", account.getPlayMedium());
        // Duration 0:03:20 is 3×60+20 = 200 seconds, and the tick resets to 0 for the new track.
        assertEquals(200, account.getTotalTime());
        assertEquals(0, account.getTickTime());
        // (B) seek: position only
        subscription.eventReceived(lastChange("TransportState", "PAUSED_PLAYBACK", "A_ARG_TYPE_SeekTarget", "0:01:05"));
        assertEquals("PAUSED_PLAYBACK", account.getPlayStatus());
        assertEquals(65, account.getTickTime());
        assertEquals(200, account.getTotalTime());
        // (C) duration without metadata
        subscription.eventReceived(lastChange("TransportState", "PLAYING", "CurrentTrackDuration", "0:04:00"));
        assertEquals(240, account.getTotalTime());
        assertEquals(65, account.getTickTime());
        // (D) bare state
        subscription.eventReceived(lastChange("TransportState", "STOPPED"));
        assertEquals("STOPPED", account.getPlayStatus());
        // a bad time drops the whole event
        subscription.eventReceived(lastChange("TransportState", "PLAYING", "A_ARG_TYPE_SeekTarget", "soon"));
        assertEquals("STOPPED", account.getPlayStatus());
        // an event resets the failure count; a failed subscription counts and resubscribes
        session.avTransportFailCount = 3;
        subscription.eventReceived(lastChange("TransportState", "PLAYING"));
        assertEquals(0, session.avTransportFailCount);
        subscription.failed();
        subscription.failed();
        // Two failures after the reset give a count of 2 and two resubscribe calls, one per
        // failure.
        assertEquals(2, session.avTransportFailCount);
        assertEquals(2, session.avResubscribed);
    }

    @Test
    public void renderingControlEventsFollowTheFirmware()
    {
        RenderingControlSubscription subscription = new RenderingControlSubscription(session, service);
        // Volume is applied here because Mute comes with it; compare the Volume-only event below.
        subscription.eventReceived(lastChange("Volume", "40", "Mute", "0"));
        assertEquals(40, device.account.getVolume());
        subscription.eventReceived(lastChange("Channel", "1"));
        assertEquals(1, device.account.getChannel());
        // A non-numeric Channel is expected to leave channel 2, not keep the earlier 1.
        subscription.eventReceived(lastChange("Channel", "x"));
        assertEquals(2, device.account.getChannel());
        // Volume without Mute is not a volume event
        subscription.eventReceived(lastChange("Volume", "70"));
        assertEquals(40, device.account.getVolume());
        // newer firmware takes the stamped volume; a non-numeric version drops it
        device.info = ServiceInfo.parse("{\"upnp_version\":\"1000\"}");
        // Version 1000 with a TimeStamp present: volume 55 is applied.
        subscription.eventReceived(lastChange("Volume", "55", "Mute", "0", "TimeStamp", "123"));
        assertEquals(55, device.account.getVolume());
        // An empty info record has no upnp_version at all, and the unstamped volume 10 is dropped,
        // so 55 remains.
        device.info = ServiceInfo.parse("{}");
        subscription.eventReceived(lastChange("Volume", "10", "Mute", "0"));
        assertEquals(55, device.account.getVolume());
        // a slave's mask follows SlaveMask only for a registered slave
        device.role = "slave";
        subscription.eventReceived(lastChange("SlaveMask", "1"));
        assertEquals("mask", device.maskState);
        subscription.eventReceived(lastChange("SlaveMask", "0"));
        assertEquals("unmask", device.maskState);
        // One rendering-control failure gives a count of 1 and a single resubscribe.
        subscription.failed();
        assertEquals(1, session.renderingControlFailCount);
        assertEquals(1, session.rcResubscribed);
    }

    @Test
    public void playQueueEventsReachQueueAndLoginObservers()
    {
        // One observer on all three managers collects every payload in arrival order.
        final List<Object> seen = new ArrayList<Object>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg)
            {
                seen.add(arg);
            }
        };
        SourceStateManager.getInstance().addObserver(observer);
        IHeartEventManager.getInstance().addObserver(observer);
        TidalEventManager.getInstance().addObserver(observer);
        // The managers are singletons that outlive the test, so the observer is removed in
        // finally.
        try {
            PlayQueueSubscription subscription = new PlayQueueSubscription(session, service);
            GENASubscription sub = new GENASubscription(null, "s");
            // The keys must match the handler's names character for character; LoopMpde 1 is
            // expected to become play mode 1.
            sub.values.put("CurretPlayListName", "Morning");
            sub.values.put("CurrentIndex", "3");
            sub.values.put("LoopMpde", "1");
            subscription.eventReceived(sub);
            assertEquals(1, device.account.getPlayMode());
            // Only the most recent notification is checked; its StateEvent payload must carry the
            // CurrentIndex change, its value and the device uuid.
            PlayQueueEvent event = (PlayQueueEvent) ((StateEvent) seen.get(seen.size() - 1)).getPayload();
            assertEquals(PlayQueueEventType.CurrentIndex, event.type);
            assertEquals("3", event.value);
            assertEquals("uuid:test", event.uuid);

            seen.clear();
            sub = new GENASubscription(null, "s");
            // Two services online plus a logout must give exactly two notifications, Tidal first
            // and then iHeart, both logged out.
            sub.values.put("online", "tidal,iheartradio");
            sub.values.put("userinfo", "logout");
            subscription.eventReceived(sub);
            assertEquals(2, seen.size());
            assertFalse(((TidalSourceEntry) seen.get(0)).getItem().loggedIn);
            assertFalse(((SourceEntry) seen.get(1)).getItem().loggedIn);
            // Reusing sub with iheartradio alone and a user name appends a third notification, at
            // index 2, now logged in.
            sub.values.put("online", "iheartradio");
            sub.values.put("userinfo", "anna");
            subscription.eventReceived(sub);
            assertTrue(((SourceEntry) seen.get(2)).getItem().loggedIn);
        } finally {
            SourceStateManager.getInstance().deleteObserver(observer);
            IHeartEventManager.getInstance().deleteObserver(observer);
            TidalEventManager.getInstance().deleteObserver(observer);
        }
    }

    /**
     * Builds a complete GetInfoEx reply in which only volume and loop mode vary. Times are
     * H:MM:SS, so RelTime 0:00:30 is 30 s and TrackDuration 0:02:00 is 120 s.
     */
    static Map<String, String> infoEx(String volume, String loop)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("CurrentTransportState", "PLAYING");
        map.put("TrackDuration", "0:02:00");
        map.put("TrackMetaData", "<DIDL-Lite><item><dc:title>X</dc:title></item></DIDL-Lite>");
        map.put("TrackURI", "http://x/2.mp3");
        map.put("RelTime", "0:00:30");
        map.put("LoopMode", loop);
        map.put("CurrentVolume", volume);
        map.put("CurrentChannel", "0");
        map.put("SlaveList", "{}");
        map.put("TrackSource", "MyFavouriteQueue");
        map.put("SubNum", "5");
        // InternetAccess 0 must leave the info record reporting no internet.
        map.put("InternetAccess", "0");
        return map;
    }

    @Test
    public void getInfoExAppliesByFirmware()
    {
        GetInfoExCallback callback = new GetInfoExCallback(session, null);
        callback.onSuccess(infoEx("33", "2"));
        IHeartAccount account = device.account;
        assertEquals(1, session.statusRequests);
        assertEquals(30, account.getTickTime());
        assertEquals(120, account.getTotalTime());
        assertEquals(33, account.getVolume());
        assertEquals(2, account.getPlayMode());
        assertEquals("X", account.albumInfo.title);
        assertFalse(device.info.isInternetAvailable());

        // newer firmware: volume and loop mode only once (settings sync)
        device.info = ServiceInfo.parse("{\"upnp_version\":\"1001\"}");
        callback.onSuccess(infoEx("44", "1"));
        assertEquals(44, account.getVolume());
        assertEquals(1, account.getPlayMode());
        // A second reply on the same firmware keeps 44 and 1, so the one-time sync has already
        // been used up.
        callback.onSuccess(infoEx("66", "0"));
        assertEquals(44, account.getVolume());
        assertEquals(1, account.getPlayMode());

        // a missing required key stops before anything is applied
        Map<String, String> broken = infoEx("77", "0");
        // Removing TrackURI while moving RelTime to 50 s shows that nothing is applied: the tick
        // stays 30.
        broken.remove("TrackURI");
        broken.put("RelTime", "0:00:50");
        callback.onSuccess(broken);
        assertEquals(30, account.getTickTime());
        assertEquals(3, session.statusRequests);

        // a speaker with fewer than two subscriptions makes the session of that uuid subscribe
        DeviceSessionManager.getInstance().put(device.uuid, session);
        Map<String, String> lonely = infoEx("44", "1");
        // SubNum 1 is below two, so both AVTransport and RenderingControl resubscribe once, and
        // the subscription status is expected to be "0".
        lonely.put("SubNum", "1");
        callback.onSuccess(lonely);
        assertEquals(1, session.avResubscribed);
        assertEquals(1, session.rcResubscribed);
        assertEquals("0", account.getSubscriptionStatus());

        // the status reply replaces the status record; a failed one resets the status code
        StatusCallback status = new StatusCallback(callback);
        Map<String, String> reply = new HashMap<String, String>();
        reply.put("Status", "{\"upnp_version\":\"999\",\"plm_support\":\"0x6\",\"capability\":\"0x80000\",\"internet\":\"1\"}");
        status.onSuccess(reply);
        assertEquals("999", device.info.upnpVersion);
        // plm_support "0x6" is read as hexadecimal, giving 6.
        assertEquals(6, device.info.plmFlags);
        assertTrue(device.info.isInternetAvailable());
        // Status code 5 is set first so that the reset to 0 by onError can be seen.
        account.setStatusCode(5);
        status.onError(new Exception("x"));
        assertEquals(0, account.getStatusCode());
    }

    @Test
    public void queueCallbacksPickTheContextAndTheWayToPlay()
    {
        // Two plain items: the expected TrackNumber 2 equals their count, except for USBDiskQueue,
        // where 0 is expected.
        List items = java.util.Arrays.asList(new com.galsaza.model.DeviceBase(), new com.galsaza.model.DeviceBase());
        // Each case pairs a queue name with the Kind element its backup context must contain; an
        // arbitrary name such as SomeAlbum expects Catalogue.
        String[][] cases = {{"Tidal", "<Kind>Tidal</Kind>"}, {"USBDiskQueue", "<Kind>TFCard</Kind>"}, {"RecentlyQueue", "<Kind>Custom</Kind>"},
                {org.teleal.cling.support.util.QueueNames.ttpodCustomList, "<Kind>Custom</Kind>"}, {"SomeAlbum", "<Kind>Catalogue</Kind>"}};
        for (String[] each : cases) {
            org.teleal.cling.support.playqueue.QueueInfo queue = new org.teleal.cling.support.playqueue.QueueInfo();
            queue.queueName = each[0];
            session.calls.clear();
            // Calling onSuccess by hand runs the chain in one call because backupQueue succeeds at
            // once: the first record is the backup context and the second the track load.
            new BackupQueueCallback(session, queue, items, null, new QueueRestoreCallback(session, queue, items, 1, null)).onSuccess(new HashMap());
            assertTrue(each[0], session.calls.get(0).contains(each[1]));
            // replaceAll keeps only the TrackNumber element of the recorded context, so that
            // element alone is compared.
            assertEquals(each[0], each[0].equals("USBDiskQueue") ? "<TrackNumber>0</TrackNumber>" : "<TrackNumber>2</TrackNumber>",
                    session.calls.get(0).replaceAll(".*(<TrackNumber>\\d+</TrackNumber>).*", "$1"));
            assertEquals("tracks 2", session.calls.get(1));
        }
        org.teleal.cling.support.playqueue.QueueInfo iheart = new org.teleal.cling.support.playqueue.QueueInfo();
        iheart.queueName = "iHeartRadio";
        session.calls.clear();
        // The iHeartRadio queue is restored through loadQueueTracks rather than loadTracks,
        // recorded as "queue iHeartRadio".
        new QueueRestoreCallback(session, iheart, items, 0, null).onSuccess(new HashMap());
        assertEquals("queue iHeartRadio", session.calls.get(0));
        // errors reach the delegate; a save step's success loads the tracks
        final List<Throwable> errors = new ArrayList<Throwable>();
        ResultCallback delegate = new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                errors.add(throwable);
            }

            @Override
            public void onSuccess(Map map)
            {
            }
        };
        // Each of the three callback types must pass onError on to the delegate, giving three
        // errors in total.
        new BackupQueueCallback(session, iheart, items, null, delegate).onError(new Exception("a"));
        new LoggingQueueSaveCallback(session, items, delegate).onError(new Exception("b"));
        new QueueSaveCallback(session, items, delegate).onError(new Exception("c"));
        assertEquals(3, errors.size());
        session.calls.clear();
        // A QueueSaveCallback success goes straight to loadTracks with both items.
        new QueueSaveCallback(session, items, delegate).onSuccess(new HashMap());
        assertEquals("tracks 2", session.calls.get(0));
    }
}
