/*
 * Each request becomes an UpnpAction queued on a single-thread executor, so actions run, and their
 * replies arrive, in the order they were queued. connect asks for GetStatus; its reply fills
 * device.info and the names, registers the session under the uuid, issues GetInfoEx and starts the
 * poll. Meanwhile the three event subscriptions start at once on their own daemon threads. Playing
 * a queue is a chain of callbacks: DeleteQueue, then the backup, then the restore from the chosen
 * index. started() makes the chosen track current again once the speaker confirms playback. close
 * marks the session closed, after which run drops every later action.
 */
package com.galsaza.dlna;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.ServiceInfo;
import com.galsaza.model.source.SourceStateManager;
import com.galsaza.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.teleal.cling.model.ModelUtil;
import org.teleal.cling.model.meta.Service;

/**
 * The app's session with one speaker: its UPnP services (AVTransport, RenderingControl, the vendor
 * PlayQueue service and the download manager), the event subscriptions that keep
 * device.account up to date, the status poll, and every request the screens make of the speaker.
 * Actions run one after another on the session's own thread.
 */
public class DeviceSession implements PlayController
{
    public DeviceSession(AppPlayState device)
    {
        this.device = device;
        // device.ip holds "ip:port", so all four services share one host base URL.
        String base = "http://" + device.ip;
        avTransport = new Service(base, "AVTransport");
        renderingControl = new Service(base, "RenderingControl");
        playQueue = new Service(base, "PlayQueue");
        downloads = new Service(base, "DownloadManager");
        // The state is registered before its uuid is known; connect's status reply fills the uuid
        // in later.
        DeviceManager.getInstance().add(device);
    }

    public AppPlayState device;
    final Service avTransport;
    final Service renderingControl;
    final Service playQueue;
    final Service downloads;
    /**
     * A single thread, so a reply's follow-up action queued from inside a callback runs after
     * everything already queued.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A nonzero count makes the next AVTransport subscribe attempt wait a second first
     * (pauseAfterFailure).
     */
    int avTransportFailCount;
    /**
     * The same as avTransportFailCount, for the RenderingControl subscription.
     */
    int renderingControlFailCount;
    /** When the app last changed the speaker's internet access itself (ms). */
    long internetAccessChangedAt;
    /** True until the speaker's volume, loop mode and channel were taken in once (syncSettings). */
    boolean settingsSyncEnabled = true;
    /** How often the status (position, state...) is polled while connected, in ms. */
    public long pollInterval = 1000L;
    private AvTransportSubscription avTransportSubscription;
    private RenderingControlSubscription renderingControlSubscription;
    private PlayQueueSubscription playQueueSubscription;
    /**
     * Set by close on the caller's thread and read by the poller and by run on other threads;
     * volatile makes the change visible to them.
     */
    private volatile boolean closed;
    /** The item a queue was started from, and its index (playQueue). */
    private DeviceBase startedItem;
    /**
     * Used by loadQueueTracks and loadTracks to choose the starting item; playQueue sets it and
     * playTracks resets it to 0.
     */
    private int queueIndex;
    /**
     * Once set it is never cleared, so a session has at most one poll thread for its whole life.
     */
    private Thread poller;

    void run(org.teleal.cling.controlpoint.ActionCallback action)
    {
        // After close, the action is dropped without running, so its callback is never called.
        if (!closed)
            executor.execute(action);
    }

    void action(Service service, String name, ResultCallback callback, Object... args)
    {
        // args are name/value pairs in order, for example "InstanceID", 0.
        run(new UpnpAction(service, name, callback, args));
    }

    /**
     * Reads the speaker's status (uuid, names, firmware, capability words), registers the
     * session under its uuid, subscribes to its events and starts polling GetInfoEx.
     */
    public void connect()
    {
        // The status reply is awaited before registering and polling, because both need the uuid
        // and device.info from it.
        requestStatus(new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                LogUtils.info("DeviceSession", "status failed: " + throwable);
            }

            @Override
            public void onSuccess(Map map)
            {
                // With no Status output, nothing is registered and no polling starts; the
                // subscriptions started below keep running.
                Object status = map.get("Status");
                if (status == null)
                    return;
                device.info = ServiceInfo.parse(status.toString());
                // The account keeps its own copy of the UPnP version taken from the parsed status.
                device.account.upnpVersion = device.info.upnpVersion;
                try {
                    JSONObject json = new JSONObject(status.toString());
                    // optString falls back to the current value, so a missing key keeps what the
                    // state already had.
                    device.uuid = json.optString("uuid", device.uuid);
                    device.name = json.optString("DeviceName", device.name);
                    // A missing group name falls back to the device name just read.
                    device.alias = json.optString("GroupName", device.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DeviceSessionManager.getInstance().put(device.uuid, DeviceSession.this);
                // Only the app's current speaker updates the source state, and that update is
                // posted to the main thread.
                if (WAApplication.instance != null && WAApplication.instance.playState == device) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run()
                        {
                            SourceStateManager.getInstance().setUuid(device.uuid);
                        }
                    });
                }
                // One immediate GetInfoEx fills the account before the first poll interval has
                // passed.
                getInfoEx(null);
                startPolling();
            }
        });
        // Runs at once, without waiting for the status reply.
        subscribe();
    }

    /** Stops the subscriptions, the poll and the session's thread. */
    public void close()
    {
        // Set first, so run, the poll loop and the subscribe methods stop before anything is torn
        // down.
        closed = true;
        if (poller != null)
            poller.interrupt();
        if (avTransportSubscription != null)
            avTransportSubscription.end();
        if (renderingControlSubscription != null)
            renderingControlSubscription.end();
        if (playQueueSubscription != null)
            playQueueSubscription.end();
        // Actions already queued still run, but no new ones are accepted.
        executor.shutdown();
        DeviceSessionManager.getInstance().remove(device.uuid, this);
        DeviceManager.getInstance().remove(device);
    }

    /**
     * synchronized together with the null check below, so concurrent callers start only one
     * poller.
     */
    synchronized void startPolling()
    {
        if (poller != null || closed)
            return;
        poller = new Thread("status poll " + device.ip) {
            @Override
            public void run()
            {
                while (!closed) {
                    try {
                        // The loop sleeps before each request, so the first poll comes one
                        // interval after the GetInfoEx that connect issued. pollInterval is read
                        // on every pass, so a change takes effect from the next sleep.
                        Thread.sleep(pollInterval);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // A null callback, because the GetInfoExCallback itself updates the account.
                    getInfoEx(null);
                }
            }
        };
        // A daemon thread, so it does not keep the process alive.
        poller.setDaemon(true);
        poller.start();
    }

    /** Subscribes to the three event services. */
    public void subscribe()
    {
        subscribeAvTransport();
        subscribeRenderingControl();
        subscribePlayQueue();
    }

    /**
     * A Cling SubscriptionCallback is a Runnable, so each subscription runs on its own daemon
     * thread.
     */
    static void start(org.teleal.cling.controlpoint.SubscriptionCallback subscription, String name)
    {
        Thread thread = new Thread(subscription, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** A failed subscription calls this again; after a failure it waits a second first. */
    void subscribeAvTransport()
    {
        if (closed)
            return;
        // The pause happens on the calling thread, which is blocked for that second.
        pauseAfterFailure(avTransportFailCount);
        // The old subscription is ended before it is replaced, so each service has only one live
        // subscription.
        if (avTransportSubscription != null)
            avTransportSubscription.end();
        avTransportSubscription = new AvTransportSubscription(this, avTransport);
        start(avTransportSubscription, "AVTransport events");
    }

    void subscribeRenderingControl()
    {
        if (closed)
            return;
        pauseAfterFailure(renderingControlFailCount);
        if (renderingControlSubscription != null)
            renderingControlSubscription.end();
        renderingControlSubscription = new RenderingControlSubscription(this, renderingControl);
        start(renderingControlSubscription, "RenderingControl events");
    }

    void subscribePlayQueue()
    {
        if (closed)
            return;
        // Unlike the other two, this one retries without pausing.
        if (playQueueSubscription != null)
            playQueueSubscription.end();
        playQueueSubscription = new PlayQueueSubscription(this, playQueue);
        start(playQueueSubscription, "PlayQueue events");
    }

    static void pauseAfterFailure(int failures)
    {
        if (failures > 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so a caller that is being stopped still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Asks GetInfoEx; the reply fills device.account (GetInfoExCallback). */
    public void getInfoEx(ResultCallback callback)
    {
        // callback may be null, as it is for the poll.
        action(avTransport, "GetInfoEx", new GetInfoExCallback(this, callback), "InstanceID", 0);
    }

    /** Asks the speaker's status record (output "Status"). */
    void requestStatus(ResultCallback callback)
    {
        action(playQueue, "GetStatus", callback);
    }

    /** The speaker's volume, loop mode and channel were taken in; later replies leave them. */
    void syncSettings()
    {
        settingsSyncEnabled = false;
    }

    @Override
    public void play()
    {
        // Speed 1 is normal playback speed.
        action(avTransport, "Play", new QuietCallback(this), "InstanceID", 0, "Speed", 1);
    }

    @Override
    public void pause()
    {
        action(avTransport, "Pause", new QuietCallback(this), "InstanceID", 0);
    }

    public void stop()
    {
        action(avTransport, "Stop", new QuietCallback(this), "InstanceID", 0);
    }

    @Override
    public void next()
    {
        action(avTransport, "Next", new QuietCallback(this), "InstanceID", 0);
    }

    @Override
    public void previous()
    {
        action(avTransport, "Previous", new QuietCallback(this), "InstanceID", 0);
    }

    /** Moves the current track to the given second. */
    @Override
    public void seek(int seconds)
    {
        // The target is a relative time string built from the seconds.
        action(avTransport, "Seek", new QuietCallback(this), "InstanceID", 0, "Unit", "REL_TIME", "Target", ModelUtil.toTimeString(seconds));
    }

    @Override
    public void setVolume(int volume)
    {
        // The volume is set on the Master channel, which covers the whole speaker.
        action(renderingControl, "SetVolume", new SilentCallback(this), "InstanceID", 0, "Channel", "Master", "DesiredVolume", volume);
    }

    /** Sets a slave's volume through that slave's own session. */
    public void setSlaveVolume(AppPlayState slave, int volume)
    {
        // The slave's registered session is reused when there is one.
        DeviceSession session = DeviceSessionManager.getInstance().get(slave.uuid);
        if (session == null) {
            // This new session is never connected, so it only sends actions, with no subscriptions
            // or polling. Its constructor also registers the slave with DeviceManager.
            session = new DeviceSession(slave);
            DeviceSessionManager.getInstance().put(slave.uuid, session);
        }
        session.setVolume(volume);
    }

    /** Loop mode: 0 list, 1 single, 2 shuffle, 3 shuffle without repeat, 4 single once. */
    @Override
    public void setPlayMode(int mode)
    {
        action(playQueue, "SetQueueLoopMode", new SilentCallback(this), "LoopMode", mode);
    }

    /** Sets a named value of the speaker ("CurrentQueue" = start the queue at this index). */
    public void setValue(String name, int value)
    {
        action(playQueue, "SetValue", new SilentCallback(this), "Name", name, "Value", value);
    }

    /** Switches the speaker's input ("line-in", "bluetooth", "udisk", "optical", "wifi"). */
    public void switchSource(String mode)
    {
        action(playQueue, "SwitchSource", new SilentCallback(this), "Mode", mode);
    }

    /** The speaker's user of a service ("iHeartRadio", "ALEXA", "Rhapsody"...): output "Result" (JSON). */
    public void getUserInfo(String service, ResultCallback callback)
    {
        action(playQueue, "GetUserInfo", new ForwardingCallback(this, callback), "QueueName", service);
    }

    /** Sends the service's Login action to the speaker (which ends its user's session there): output "Result" (JSON). */
    public void login(String service, ResultCallback callback)
    {
        action(playQueue, "Login", new ForwardingCallback(this, callback), "QueueName", service);
    }

    /** Logs the speaker in to a service with a user's credentials: output "Result" (JSON). */
    public void loginWithCredentials(String service, String mail, String password, String region, ResultCallback callback)
    {
        action(playQueue, "LoginWithCredentials", new ForwardingCallback(this, callback), "QueueName", service, "UserName", mail, "Password", password, "Region", region);
    }

    public void requestDoubanLogin(DoubanResultListener listener)
    {
        // Reads the speaker's stored login for this service through requestLogin; it does not
        // start a new login.
        requestLogin("Douban", listener);
    }

    public void requestPandoraLogin(PandoraResultListener listener)
    {
        requestLogin("Pandora", listener);
    }

    /** The speaker's login of a service, as its user info reply ("Result") or failure. */
    private void requestLogin(String service, final DoubanResultListener listener)
    {
        getUserInfo(service, new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                // Any transport error is reported as a plain failure, with no details.
                listener.onFailed();
            }

            @Override
            public void onSuccess(Map map)
            {
                Object result = map.get("Result");
                // A reply without Result counts as a failure; otherwise the listener gets the raw
                // JSON text.
                if (result == null)
                    listener.onFailed();
                else
                    listener.onSuccess(result.toString());
            }
        });
    }

    /**
     * Starts a queue on the speaker: the old queue of that name goes, the new one is backed up
     * with its tracks (BackupQueueCallback), then played from the chosen item
     * (QueueRestoreCallback). The chosen item becomes the account's current track.
     */
    public void playQueue(org.teleal.cling.support.playqueue.QueueInfo queue, List items, int index, ResultCallback callback)
    {
        // queueIndex and startedItem are reset first, so an index out of range leaves startedItem
        // null and started() then restores nothing.
        queueIndex = index;
        startedItem = null;
        if (index >= 0 && index < items.size()) {
            startedItem = (DeviceBase) items.get(index);
            startedItem.sourceName = queue.sourceName;
            // An item without a stream of its own (artist/song radio, featured playlist, episode) plays the queue's URL.
            if (startedItem.playUri.length() == 0)
                startedItem.playUri = queue.searchUrl;
            // Set at once, so screens show the chosen track before the speaker confirms it.
            device.account.albumInfo = startedItem;
        }
        QueueRestoreCallback restore = new QueueRestoreCallback(this, queue, items, index, callback);
        // DeleteQueue runs first, the BackupQueueCallback backs the new queue up, and restore is
        // the last step of that chain.
        action(playQueue, "DeleteQueue", new BackupQueueCallback(this, queue, items, null, restore), "QueueName", queue.queueName);
    }

    /**
     * Once the speaker plays the started item, it is the account's current track again (a status
     * reply of the old track may have replaced it meanwhile); then the delegate hears of it.
     */
    ResultCallback started(final ResultCallback delegate)
    {
        // The item is captured now, so a later playQueue that changes startedItem does not affect
        // this callback.
        final DeviceBase item = startedItem;
        return new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                if (delegate != null)
                    delegate.onError(throwable);
            }

            @Override
            public void onSuccess(Map map)
            {
                // Overwrites anything a status reply wrote into the account while the queue was
                // starting.
                if (item != null)
                    device.account.albumInfo = item;
                if (delegate != null)
                    delegate.onSuccess(map);
            }
        };
    }

    /** Stops what plays and plays the tracks from the first (QueueSaveCallback). */
    public void playTracks(List items, ResultCallback callback)
    {
        // Index 0, so loadTracks picks the first track.
        queueIndex = 0;
        startedItem = null;
        // Stop runs before the tracks are handed over, and its result goes to QueueSaveCallback.
        action(avTransport, "Stop", new QueueSaveCallback(this, items, callback), "InstanceID", 0);
    }

    void backupQueue(String context, ResultCallback callback)
    {
        action(playQueue, "BackUpQueue", callback, "QueueContext", context);
    }

    /** Plays a queue the speaker keeps, from the item playQueue was given (1-based index). */
    void loadQueueTracks(org.teleal.cling.support.playqueue.QueueInfo queue, List items, ResultCallback callback)
    {
        // The index is clamped to the list and sent 1-based. For example, queueIndex 7 with 5
        // items gives 4 and Index 5, and queueIndex -1 gives Index 1.
        int index = Math.max(0, Math.min(queueIndex, items.size() - 1));
        action(playQueue, "PlayQueueWithIndex", new ForwardingCallback(this, started(callback)), "QueueName", queue.queueName, "Index", index + 1);
    }

    /** Hands the current (else first) track's URI and metadata to the speaker and plays it. */
    void loadTracks(List items, final ResultCallback callback)
    {
        if (items == null || items.isEmpty()) {
            // An empty or null list sends nothing and fails at once.
            if (callback != null)
                callback.onError(new IllegalArgumentException("no tracks"));
            return;
        }
        // Clamped like loadQueueTracks, so an out-of-range index plays the nearest end of the
        // list.
        DeviceBase item = (DeviceBase) items.get(Math.max(0, Math.min(queueIndex, items.size() - 1)));
        action(avTransport, "SetAVTransportURI", new ResultCallback() {
            @Override
            public void onError(Throwable throwable)
            {
                if (callback != null)
                    callback.onError(throwable);
            }

            @Override
            public void onSuccess(Map map)
            {
                // Play is queued only after the speaker has accepted the URI, and the chained
                // started() restores the chosen track on success.
                action(avTransport, "Play", new ForwardingCallback(DeviceSession.this, started(callback)), "InstanceID", 0, "Speed", 1);
            }
        }, "InstanceID", 0, "CurrentURI", item.playUri, "CurrentURIMetaData", didl(item));
    }

    static String didl(DeviceBase item)
    {
        // The title, artist, album, art URI and stream URI are each escaped before being placed in
        // the DIDL-Lite item, so XML characters in them cannot break the metadata.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item><dc:title>"
                + org.teleal.cling.controlpoint.ActionCallback.escape(item.title) + "</dc:title><upnp:artist>" + org.teleal.cling.controlpoint.ActionCallback.escape(item.artist)
                + "</upnp:artist><upnp:album>" + org.teleal.cling.controlpoint.ActionCallback.escape(item.album) + "</upnp:album><upnp:albumArtURI>"
                + org.teleal.cling.controlpoint.ActionCallback.escape(item.albumArtUri) + "</upnp:albumArtURI><res>" + org.teleal.cling.controlpoint.ActionCallback.escape(item.playUri)
                + "</res></item></DIDL-Lite>";
    }

    /** Number of preset keys the speaker has (its status record's preset_key). */
    public int getPresetCount()
    {
        // device.info is filled by connect's status reply.
        return device.info.presetCount;
    }

    /** Stores a station/list under preset key index (1-based) on the speaker. */
    public void setPreset(int index, String title, String url, String imageUrl, String sourceName)
    {
        action(playQueue, "SetPreset", new SilentCallback(this), "Index", index, "Title", title, "Url", url, "Image", imageUrl, "Source", sourceName);
    }

    public void browseDownloads(String filter, ActionResultListener listener)
    {
        // Download-manager requests are queued as ready-made action objects rather than through
        // action().
        run(new BrowseDownloadAction(this, downloads, filter, listener));
    }

    public void deleteDownload(String id, int type, ActionResultListener listener)
    {
        run(new DeleteDownloadAction(this, downloads, id, type, listener));
    }

    public void deleteMedia(String source, String id, String path, String name, ActionResultListener listener)
    {
        run(new DeleteMediaAction(this, downloads, source, id, path, name, listener));
    }

    public void pauseDownload(String taskId)
    {
        run(new PauseDownloadAction(this, downloads, taskId));
    }

    public void resumeDownload(String taskId)
    {
        run(new ResumeDownloadAction(this, downloads, taskId));
    }
}
