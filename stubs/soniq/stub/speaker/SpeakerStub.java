// Stands in for the speaker (a networked music player) that the app controls: a plain device
// stand-in on loopback. It keeps the player's state (transport, queue and current track, position,
// volume, mute, channel, loop mode, input, capability words, internet flag, presets, downloads and
// the login state of each service), answers the app's UPnP actions (SOAP over plain HTTP, as the
// cling replacement in stubs/org/teleal sends them), sends the events the app subscribes to
// (LastChange for AVTransport/RenderingControl, plain properties for the vendor PlayQueue
// service; fetched by long-polling), answers /httpapi.asp?command=... and serves the covers of its
// tracks (/art/...).
package soniq.stub.speaker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps one State that both the harness methods and the HTTP handlers change under the stub's own
 * monitor. Every change that a real player would announce goes through send, which appends the
 * event body to each subscriber of that service and wakes any waiting poll. The poll handler waits
 * on the same monitor until the requested event exists, so a harness call made between polls is
 * seen by the next poll.
 */
public class SpeakerStub
{
    /** One track of a queue. */
    public static class Track
    {
        public String title = "", artist = "", album = "", uri = "", art = "";
        public long duration;
        /** A radio song (Douban) has an id and the listener's like. */
        public String songId = "";
        public boolean liked;
    }

    /** A queue the app backed up on the speaker. */
    public static class Queue
    {
        public String name = "", source = "", url = "";
        public final List<Track> tracks = new ArrayList<Track>();
    }

    /** A download task of the speaker's download manager. */
    public static class Download
    {
        public String id = "", name = "", state = "downloading";
    }

    /** What the speaker holds; read it under the stub's lock (synchronized (stub)). */
    public static class State
    {
        public String uuid = "uuid:speaker-stand-in-0001";
        public String name = "Living Room";
        public String ssid = "SoniqSpeaker";
        public String upnpVersion = "1000";
        public String transportState = "STOPPED";
        public Queue queue = new Queue();
        public int index;
        public Track track = new Track();
        public String playMedium = "";
        public String trackSource = "";
        public long position;
        public int volume = 30;
        public boolean mute;
        public int channel;
        public int loopMode;
        /** Input: "wifi", "line-in", "bluetooth", "udisk", "optical". */
        public String input = "wifi";
        /** PLM word (inputs: bit 1 line-in, 2 bluetooth, 3 USB, 4 optical), stream word, capability word. */
        public int plmSupport = 0x1E, streams = 0x7FF, capability;
        public boolean internet = true;
        public boolean udisk;
        public final String[] presets = new String[6];
        public final Map<String, String> userInfo = new HashMap<String, String>();
        public final Map<String, Queue> queues = new LinkedHashMap<String, Queue>();
        public final List<Download> downloads = new ArrayList<Download>();
        public String alexaAccessToken = "", alexaRefreshToken = "", alexaProvisionUrl = "";
        public String slaveList = "{\"slaves\":0,\"slave_list\":[]}";
        /** Names of the actions run so far, in order ("AVTransport#Play", ...). */
        public final List<String> actions = new ArrayList<String>();

        State()
        {
            int[] sourceBits = {3, 10, 11, 14, 15, 16, 17, 18, 21, 22, 23};
            capability = 1 << 19;
            for (int bit : sourceBits)
                capability |= 1 << bit;
        }
    }

    static class Subscriber
    {
        final String sid, service;
        final List<String> events = new ArrayList<String>();

        Subscriber(String sid, String service)
        {
            this.sid = sid;
            this.service = service;
        }
    }

    private final State state = new State();
    private final Map<String, Subscriber> subscribers = new LinkedHashMap<String, Subscriber>();
    private final List<String> unknownCommands = new ArrayList<String>();
    private HttpServer server;
    private ExecutorService executor;
    private long playingSince;
    private int nextSid;
    /** How long an event poll waits for an event, in ms. */
    public long pollWait = 5000L;

    /** Starts on 127.0.0.1 (port 0 = any free port); returns the port. */
    public synchronized int start(int port) throws java.io.IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (java.io.IOException | InterruptedException e) {
                exchange.close();
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop()
    {
        if (server != null)
            server.stop(0);
        if (executor != null)
            executor.shutdownNow();
        server = null;
        notifyAll();
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    /** The live state; read or change it inside synchronized (stub). */
    public State state()
    {
        return state;
    }

    // ---- test / harness API: each call changes the state and sends the events the speaker would ----

    /** Makes a one-track queue of this track and plays it. */
    public synchronized void playTrack(String title, String artist, String album, String uri, String art, long duration, String source, String medium)
    {
        Queue queue = new Queue();
        queue.name = source;
        queue.source = source;
        Track track = new Track();
        track.title = title;
        track.artist = artist;
        track.album = album;
        track.uri = uri;
        track.art = art;
        track.duration = duration;
        queue.tracks.add(track);
        startQueue(queue, 0, medium);
    }

    /** Plays this queue from its first track. */
    public synchronized void playQueue(Queue queue, String medium)
    {
        startQueue(queue, 0, medium);
    }

    public synchronized void setVolume(int volume)
    {
        state.volume = volume;
        sendVolume();
    }

    /** Sets what GetUserInfo answers for the service ("iHeartRadio", "ALEXA", "Douban", "Pandora", "Rhapsody"). */
    public synchronized void setLoginState(String service, String resultJson)
    {
        state.userInfo.put(service, resultJson);
        loginChanged(service, resultJson);
    }

    public synchronized void setAlexaProvisionUrl(String url)
    {
        state.alexaProvisionUrl = url;
    }

    public synchronized String getAlexaAccessToken()
    {
        return state.alexaAccessToken;
    }

    public synchronized String getAlexaRefreshToken()
    {
        return state.alexaRefreshToken;
    }

    /** The httpapi command (its name before any ':') is answered "unknown command" from now on. */
    public synchronized void setUnknownCommand(String command)
    {
        unknownCommands.add(command);
    }

    public synchronized void addDownload(String id, String name)
    {
        Download download = new Download();
        download.id = id;
        download.name = name;
        state.downloads.add(download);
    }

    /** The speaker's own button: "Play" or "Pause", as the action of that name. */
    public synchronized void press(String action)
    {
        act("AVTransport", action, new HashMap<String, String>(), new HashMap<String, String>());
    }

    /** Sends a RenderingControl/PlayQueue/AVTransport event with these values as they are. */
    public synchronized void sendEvent(String service, Map<String, String> values)
    {
        if (service.equals("PlayQueue"))
            send(service, properties(values));
        else
            send(service, lastChange(service, values));
    }

    // ---- state changes ----

    long position()
    {
        long position = state.position;
        if (state.transportState.equals("PLAYING"))
            position += (System.currentTimeMillis() - playingSince) / 1000L;
        return state.track.duration > 0 ? Math.min(position, state.track.duration) : position;
    }

    void setTransport(String transport)
    {
        state.position = position();
        playingSince = System.currentTimeMillis();
        state.transportState = transport;
    }

    void startQueue(Queue queue, int index, String medium)
    {
        state.queue = queue;
        state.index = Math.max(0, Math.min(index, Math.max(0, queue.tracks.size() - 1)));
        if (queue.tracks.isEmpty()) {
            Track track = new Track();
            track.title = queue.name;
            track.uri = queue.url;
            queue.tracks.add(track);
        }
        state.input = "wifi";
        state.playMedium = medium;
        state.trackSource = queue.source;
        changeTrack();
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("CurretPlayListName", queue.name);
        values.put("CurrentIndex", String.valueOf(state.index + 1));
        send("PlayQueue", properties(values));
    }

    void changeTrack()
    {
        state.track = state.queue.tracks.get(state.index);
        state.position = 0;
        playingSince = System.currentTimeMillis();
        state.transportState = "PLAYING";
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("TransportState", state.transportState);
        values.put("CurrentTrackDuration", time(state.track.duration));
        values.put("CurrentTrackMetaData", escape(didl(state.track)));
        values.put("PlaybackStorageMedium", state.playMedium);
        values.put("TrackSource", escape(state.trackSource));
        send("AVTransport", lastChange("AVTransport", values));
    }

    void sendTransport(String seekTarget)
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("TransportState", state.transportState);
        if (seekTarget != null)
            values.put("A_ARG_TYPE_SeekTarget", seekTarget);
        send("AVTransport", lastChange("AVTransport", values));
    }

    void sendVolume()
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("Volume", String.valueOf(state.volume));
        values.put("Mute", state.mute ? "1" : "0");
        values.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        send("RenderingControl", lastChange("RenderingControl", values));
    }

    void loginChanged(String service, String resultJson)
    {
        String online = service.toLowerCase(Locale.US);
        if (!online.equals("iheartradio") && !online.equals("tidal"))
            return;
        String user = "logout";
        try {
            org.json.JSONObject json = new org.json.JSONObject(resultJson);
            String msg = json.optString("msg", "");
            if (!msg.equals("not login") && !msg.equals("action timeout"))
                user = json.optString("name", "user");
        } catch (Exception e) {
            user = "logout";
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("online", online);
        values.put("userinfo", user);
        send("PlayQueue", properties(values));
    }

    // ---- events ----

    void send(String service, String body)
    {
        for (Subscriber subscriber : subscribers.values()) {
            if (subscriber.service.equals(service))
                subscriber.events.add(body);
        }
        notifyAll();
    }

    static String lastChange(String service, Map<String, String> values)
    {
        String ns = service.equals("AVTransport") ? "urn:schemas-upnp-org:metadata-1-0/AVT/" : "urn:schemas-upnp-org:metadata-1-0/RCS/";
        StringBuilder event = new StringBuilder("<Event xmlns=\"").append(ns).append("\"><InstanceID val=\"0\">");
        for (Map.Entry<String, String> value : values.entrySet()) {
            event.append('<').append(value.getKey());
            if (value.getKey().equals("Volume") || value.getKey().equals("Mute"))
                event.append(" channel=\"Master\"");
            event.append(" val=\"").append(escape(value.getValue())).append("\"/>");
        }
        event.append("</InstanceID></Event>");
        return "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>"
                + escape(event.toString()) + "</LastChange></e:property></e:propertyset>";
    }

    static String properties(Map<String, String> values)
    {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\">");
        for (Map.Entry<String, String> value : values.entrySet())
            body.append("<e:property><").append(value.getKey()).append('>').append(escape(value.getValue())).append("</").append(value.getKey()).append("></e:property>");
        return body.append("</e:propertyset>").toString();
    }

    Map<String, String> avTransportState()
    {
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("TransportState", state.transportState);
        values.put("CurrentTrackDuration", time(state.track.duration));
        values.put("CurrentTrackMetaData", escape(didl(state.track)));
        values.put("PlaybackStorageMedium", state.playMedium);
        values.put("TrackSource", escape(state.trackSource));
        return values;
    }

    // ---- HTTP ----

    void handle(HttpExchange exchange) throws Exception
    {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/httpapi.asp")) {
            String command = query != null && query.startsWith("command=") ? URLDecoder.decode(query.substring(8), "UTF-8") : "";
            reply(exchange, 200, "text/plain", httpApi(command));
        } else if (path.startsWith("/upnp/control/")) {
            control(exchange, path.substring("/upnp/control/".length()));
        } else if (path.startsWith("/upnp/event/") && path.endsWith("/subscribe")) {
            // Subscribing is a plain request to a path ending in /subscribe, not the GENA
            // SUBSCRIBE method with a CALLBACK header. The Second-1800 timeout sent back is never
            // enforced, and nothing here renews or cancels a subscription, so a subscriber keeps
            // receiving events until the stub stops.
            String service = path.substring("/upnp/event/".length(), path.length() - "/subscribe".length());
            String sid;
            synchronized (this) {
                sid = "uuid:sub-" + (++nextSid);
                Subscriber subscriber = new Subscriber(sid, service);
                subscribers.put(sid, subscriber);
                // The first event holds only these five AVTransport values, or only volume and
                // mute for RenderingControl, and PlayQueue subscribers get none. UPnP eventing, by
                // contrast, sends every evented state variable of the service in the initial
                // message.
                if (service.equals("AVTransport"))
                    subscriber.events.add(lastChange(service, avTransportState()));
                else if (service.equals("RenderingControl")) {
                    Map<String, String> values = new LinkedHashMap<String, String>();
                    values.put("Volume", String.valueOf(state.volume));
                    values.put("Mute", state.mute ? "1" : "0");
                    subscriber.events.add(lastChange(service, values));
                }
            }
            exchange.getResponseHeaders().add("SID", sid);
            exchange.getResponseHeaders().add("TIMEOUT", "Second-1800");
            reply(exchange, 200, "text/plain", "");
        } else if (path.startsWith("/upnp/event/")) {
            Map<String, String> params = params(query);
            Subscriber subscriber;
            String body = null;
            // Events are pulled rather than sent by NOTIFY to a callback. seq n returns the n-th
            // event stored for that subscription, counting from 0 with the initial event, and
            // waits up to pollWait for it; a 204 means none arrived in time. A missing or
            // non-numeric seq throws here and is answered 500 by the context handler.
            int seq = Integer.parseInt(params.get("seq"));
            synchronized (this) {
                subscriber = subscribers.get(params.get("sid"));
                if (subscriber == null) {
                    reply(exchange, 412, "text/plain", "no such subscription");
                    return;
                }
                long until = System.currentTimeMillis() + pollWait;
                while (server != null && subscriber.events.size() <= seq && System.currentTimeMillis() < until)
                    wait(Math.max(1L, until - System.currentTimeMillis()));
                if (subscriber.events.size() > seq)
                    body = subscriber.events.get(seq);
            }
            if (body == null) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("SEQ", String.valueOf(seq));
            reply(exchange, 200, "text/xml", body);
        } else if (path.startsWith("/art/")) {
            reply(exchange, 200, "image/png", soniq.stub.iheart.IHeartStub.placeholderPng(path));
        } else {
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    synchronized String httpApi(String command)
    {
        String name = command.contains(":") ? command.substring(0, command.indexOf(':')) : command;
        if (unknownCommands.contains(name))
            return "unknown command";
        if (name.equals("getAlexaProfile")) {
            if (state.alexaProvisionUrl.length() == 0)
                return "unknown command";
            return "{\"url\":\"" + state.alexaProvisionUrl + "\",\"name\":\"SoniqSpeakerProduct\"}";
        }
        if (name.equals("setAmazonAccessToken")) {
            String[] parts = command.split(":", 3);
            if (parts.length < 3 || parts[1].length() == 0)
                return "failed";
            state.alexaAccessToken = parts[1];
            state.alexaRefreshToken = parts[2];
            state.userInfo.put("ALEXA", "{\"msg\":\"login\"}");
            return "OK";
        }
        if (name.equals("alexaLogOut")) {
            state.alexaAccessToken = "";
            state.alexaRefreshToken = "";
            state.userInfo.put("ALEXA", "{\"msg\":\"not login\"}");
            return "OK";
        }
        if (name.equals("getStatusEx"))
            return status();
        if (name.equals("like_song") || name.equals("unlike_song")) {
            for (Track track : state.queue.tracks) {
                if (track.songId.length() > 0 && command.equals(name + ":" + track.songId)) {
                    track.liked = name.equals("like_song");
                    if (track == state.track)
                        send("AVTransport", lastChange("AVTransport", avTransportState()));
                    return "OK";
                }
            }
            return "failed";
        }
        return "unknown command";
    }

    String status()
    {
        return "{\"uuid\":\"" + state.uuid + "\",\"DeviceName\":\"" + state.name + "\",\"GroupName\":\"" + state.name
                + "\",\"ssid\":\"" + state.ssid + "\",\"upnp_version\":\"" + state.upnpVersion
                + "\",\"plm_support\":\"0x" + Integer.toHexString(state.plmSupport) + "\",\"streams\":\"0x" + Integer.toHexString(state.streams)
                + "\",\"capability\":\"0x" + Integer.toHexString(state.capability) + "\",\"internet\":\"" + (state.internet ? 1 : 0)
                + "\",\"udisk\":\"" + (state.udisk ? 1 : 0) + "\",\"preset_key\":\"" + state.presets.length
                + "\",\"dsn\":\"SONIQ0000STANDIN\",\"account_type\":\"\",\"layout_mode\":\"0\"}";
    }

    void control(HttpExchange exchange, String service) throws Exception
    {
        String body = read(exchange.getRequestBody());
        Matcher action = Pattern.compile("<u:(\\w+)[^>]*>(.*)</u:\\1>", Pattern.DOTALL).matcher(body);
        if (!action.find()) {
            fault(exchange, 401, "Invalid Action");
            return;
        }
        Map<String, String> in = new HashMap<String, String>();
        // Arguments are collected by name with a regex and never checked against the action's
        // declared arguments. So InstanceID, Seek's Unit and SetVolume's Channel are accepted and
        // ignored, unlike a UPnP service, which rejects wrong arguments with Invalid Args.
        Matcher arg = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL).matcher(action.group(2));
        while (arg.find())
            in.put(arg.group(1), unescape(arg.group(2)));
        Map<String, String> out = new LinkedHashMap<String, String>();
        String error;
        synchronized (this) {
            state.actions.add(service + "#" + action.group(1));
            error = act(service, action.group(1), in, out);
        }
        if (error != null) {
            // Every failure returned by act goes out with errorCode 402 and act's text, including
            // "Invalid Action" for an action this stub does not know. UPnP defines 401 as Invalid
            // Action and 402 as Invalid Args, and gives services their own codes for other errors.
            // Here 401 is used only when the body holds no action element at all.
            fault(exchange, 402, error);
            return;
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:")
                .append(action.group(1)).append("Response xmlns:u=\"urn:schemas-upnp-org:service:").append(service).append(":1\">");
        for (Map.Entry<String, String> value : out.entrySet())
            reply.append('<').append(value.getKey()).append('>').append(escape(value.getValue())).append("</").append(value.getKey()).append('>');
        reply.append("</u:").append(action.group(1)).append("Response></s:Body></s:Envelope>");
        reply(exchange, 200, "text/xml", reply.toString());
    }

    /** Runs one action; returns null or the error description. */
    String act(String service, String action, Map<String, String> in, Map<String, String> out)
    {
        if (action.equals("Play")) {
            if (state.track.uri.length() == 0 && state.track.title.length() == 0)
                return "No track";
            setTransport("PLAYING");
            sendTransport(null);
        } else if (action.equals("Pause")) {
            setTransport("PAUSED_PLAYBACK");
            sendTransport(null);
        } else if (action.equals("Stop")) {
            setTransport("STOPPED");
            state.position = 0;
            sendTransport(null);
        } else if (action.equals("Next") || action.equals("Previous")) {
            int size = state.queue.tracks.size();
            if (size == 0)
                return "No queue";
            state.index = (state.index + (action.equals("Next") ? 1 : size - 1)) % size;
            changeTrack();
            Map<String, String> values = new LinkedHashMap<String, String>();
            values.put("CurrentIndex", String.valueOf(state.index + 1));
            send("PlayQueue", properties(values));
        } else if (action.equals("Seek")) {
            long target = seconds(in.get("Target"));
            if (state.track.duration > 0 && target > state.track.duration)
                return "Illegal seek target";
            state.position = target;
            playingSince = System.currentTimeMillis();
            sendTransport(time(target));
        } else if (action.equals("SetAVTransportURI")) {
            Queue queue = new Queue();
            queue.tracks.add(parseDidl(in.get("CurrentURIMetaData"), in.get("CurrentURI")));
            state.queue = queue;
            state.index = 0;
            state.input = "wifi";
            state.playMedium = "SONGLIST-NETWORK";
            state.trackSource = "";
            changeTrack();
            setTransport("STOPPED");
            sendTransport(null);
        } else if (action.equals("GetInfoEx")) {
            out.put("CurrentTransportState", state.transportState);
            out.put("TrackDuration", time(state.track.duration));
            out.put("TrackMetaData", didl(state.track));
            out.put("TrackURI", state.track.uri);
            out.put("RelTime", time(position()));
            out.put("LoopMode", String.valueOf(state.loopMode));
            out.put("CurrentVolume", String.valueOf(state.volume));
            out.put("CurrentChannel", String.valueOf(state.channel));
            out.put("SlaveList", state.slaveList);
            out.put("TrackSource", state.trackSource);
            out.put("PlayMedium", state.playMedium);
            out.put("InternetAccess", state.internet ? "1" : "0");
            out.put("SubNum", String.valueOf(subscribers.size()));
            out.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        } else if (action.equals("SetVolume")) {
            int volume = Integer.parseInt(in.get("DesiredVolume"));
            if (volume < 0 || volume > 100)
                return "Invalid volume";
            state.volume = volume;
            sendVolume();
        } else if (action.equals("SetMute")) {
            state.mute = "1".equals(in.get("DesiredMute"));
            sendVolume();
        } else if (action.equals("GetStatus")) {
            out.put("Status", status());
        } else if (action.equals("SetQueueLoopMode")) {
            int mode = Integer.parseInt(in.get("LoopMode"));
            if (mode < 0 || mode > 5)
                return "Invalid loop mode";
            state.loopMode = mode;
            Map<String, String> values = new LinkedHashMap<String, String>();
            values.put("LoopMpde", String.valueOf(mode));
            send("PlayQueue", properties(values));
        } else if (action.equals("SetValue")) {
            if (!"CurrentQueue".equals(in.get("Name")))
                return "Unknown value";
            if (state.queue.tracks.isEmpty())
                return "No queue";
            int index = Integer.parseInt(in.get("Value"));
            state.index = index > 0 ? Math.min(index, state.queue.tracks.size()) - 1 : state.index;
            changeTrack();
        } else if (action.equals("SwitchSource")) {
            String mode = in.get("Mode");
            Map<String, String> media = new HashMap<String, String>();
            media.put("line-in", "LINE-IN");
            media.put("bluetooth", "BLUETOOTH");
            media.put("udisk", "UDISK");
            media.put("optical", "OPTICAL");
            if (!media.containsKey(mode))
                return "Unknown input";
            state.input = mode;
            Queue queue = new Queue();
            queue.name = mode;
            state.queue = queue;
            queue.tracks.add(new Track());
            state.index = 0;
            state.playMedium = media.get(mode);
            state.trackSource = "";
            changeTrack();
        } else if (action.equals("GetUserInfo")) {
            String user = state.userInfo.get(in.get("QueueName"));
            out.put("Result", user == null ? "{\"msg\":\"not login\"}" : user);
        } else if (action.equals("Login")) {
            // the app sends Login to end the service's session on the speaker (its user logs out)
            String serviceName = in.get("QueueName");
            state.userInfo.put(serviceName, "{\"msg\":\"not login\"}");
            loginChanged(serviceName, "{\"msg\":\"not login\"}");
            out.put("Result", "{\"msg\":\"ok\"}");
        } else if (action.equals("LoginWithCredentials")) {
            String serviceName = in.get("QueueName");
            Map<String, String> account = checkLogin(serviceName, in.get("UserName"), in.get("Password"));
            if (account == null) {
                out.put("Result", "{\"userId\":\"\",\"sessionId\":\"\",\"countryCode\":\"\",\"status\":\"0\",\"subStatus\":\"\",\"userMessage\":\"Invalid user name or password\",\"msg\":\"failed\"}");
            } else {
                String user = "{\"msg\":\"Auto_Define\",\"name\":\"" + account.get("userName") + "\",\"sessionId\":\"" + account.get("sessionId")
                        + "\",\"profileId\":\"" + account.get("profileId") + "\",\"custom.radio\":\"" + account.get("customRadio") + "\"}";
                state.userInfo.put(serviceName, user);
                loginChanged(serviceName, user);
                out.put("Result", "{\"userId\":\"" + account.get("profileId") + "\",\"sessionId\":\"" + account.get("sessionId")
                        + "\",\"countryCode\":\"US\",\"status\":\"1\",\"subStatus\":\"\",\"userMessage\":\"\",\"msg\":\"ok\"}");
            }
        } else if (action.equals("DeleteQueue")) {
            state.queues.remove(in.get("QueueName"));
        } else if (action.equals("BackUpQueue")) {
            String context = in.get("QueueContext");
            if (context == null || !context.contains("<PlayList>"))
                return "Invalid queue context";
            Queue queue = parseQueue(context);
            state.queues.put(queue.name, queue);
        } else if (action.equals("PlayQueueWithIndex")) {
            Queue queue = state.queues.get(in.get("QueueName"));
            if (queue == null)
                return "No such queue";
            startQueue(queue, Integer.parseInt(in.get("Index")) - 1, "SONGLIST-NETWORK");
        } else if (action.equals("SetPreset")) {
            int index = Integer.parseInt(in.get("Index"));
            if (index < 1 || index > state.presets.length)
                return "Invalid preset";
            state.presets[index - 1] = in.get("Title") + "|" + in.get("Url") + "|" + in.get("Image") + "|" + in.get("Source");
        } else if (action.equals("BrowseDownloadTask")) {
            StringBuilder list = new StringBuilder("[");
            String filter = in.get("Filter");
            for (Download download : state.downloads) {
                if (filter == null || filter.length() == 0 || filter.equals("all") || filter.equals(download.state))
                    list.append(list.length() > 1 ? "," : "").append("{\"id\":\"").append(download.id).append("\",\"name\":\"")
                            .append(download.name).append("\",\"state\":\"").append(download.state).append("\"}");
            }
            out.put("Result", list.append("]").toString());
        } else if (action.equals("DeleteDownloadTask") || action.equals("DeleteMedia")
                || action.equals("PauseDownloadTask") || action.equals("ResumeDownloadTask")) {
            String id = action.equals("DeleteMedia") ? in.get("ID") : in.get("TaskID");
            Download found = null;
            for (Download download : state.downloads) {
                if (download.id.equals(id))
                    found = download;
            }
            if (found == null)
                return "No such task";
            if (action.startsWith("Delete"))
                state.downloads.remove(found);
            else
                found.state = action.startsWith("Pause") ? "paused" : "downloading";
        } else {
            return "Invalid Action";
        }
        return null;
    }

    /** iHeartRadio logins are checked against the iHeart stand-in's accounts (when it runs). */
    static Map<String, String> checkLogin(String service, String userName, String password)
    {
        soniq.stub.iheart.IHeartStub iheart = soniq.stub.iheart.IHeartStub.current();
        if (!"iHeartRadio".equals(service) || iheart == null)
            return null;
        soniq.stub.iheart.IHeartStub.Account account = iheart.checkLogin(userName, password);
        if (account == null)
            return null;
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("userName", account.userName);
        fields.put("profileId", account.profileId);
        fields.put("sessionId", account.sessionId);
        fields.put("customRadio", account.customRadio);
        return fields;
    }

    // ---- text helpers ----

    static Track parseDidl(String didl, String uri)
    {
        Track track = new Track();
        track.title = element(didl, "dc:title");
        track.artist = element(didl, "upnp:artist");
        track.album = element(didl, "upnp:album");
        track.art = element(didl, "upnp:albumArtURI");
        track.uri = uri == null ? element(didl, "res") : uri;
        return track;
    }

    static Queue parseQueue(String context)
    {
        Queue queue = new Queue();
        queue.name = element(context, "ListName");
        queue.source = element(context, "SourceName");
        queue.url = element(context, "SearchUrl");
        Matcher tracks = Pattern.compile("<Track>(.*?)</Track>", Pattern.DOTALL).matcher(context == null ? "" : context);
        while (tracks.find()) {
            Track track = new Track();
            track.uri = element(tracks.group(1), "URL");
            track.title = element(tracks.group(1), "Title");
            track.artist = element(tracks.group(1), "Artist");
            track.album = element(tracks.group(1), "Album");
            track.art = element(tracks.group(1), "Art");
            String duration = element(tracks.group(1), "Duration");
            track.duration = duration.length() == 0 ? 0 : Long.parseLong(duration);
            queue.tracks.add(track);
        }
        return queue;
    }

    static String element(String xml, String name)
    {
        if (xml == null)
            return "";
        Matcher m = Pattern.compile("<" + Pattern.quote(name) + "(?:\\s[^>]*)?>(.*?)</" + Pattern.quote(name) + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? unescape(m.group(1)) : "";
    }

    static String didl(Track track)
    {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item><dc:title>"
                + escape(track.title) + "</dc:title><upnp:artist>" + escape(track.artist) + "</upnp:artist><upnp:album>" + escape(track.album)
                + "</upnp:album><upnp:albumArtURI>" + escape(track.art) + "</upnp:albumArtURI><res>" + escape(track.uri) + "</res>"
                + (track.songId.length() > 0 ? "<upnp:songId>" + escape(track.songId) + "</upnp:songId><upnp:isFavorite>" + (track.liked ? 1 : 0) + "</upnp:isFavorite>" : "")
                + "</item></DIDL-Lite>";
    }

    static String time(long seconds)
    {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    static long seconds(String time)
    {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L + Long.parseLong(parts[2].split("\\.")[0]);
    }

    static String escape(String text)
    {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String text)
    {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    static Map<String, String> params(String query) throws Exception
    {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null)
            return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static String read(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    static void fault(HttpExchange exchange, int code, String description) throws java.io.IOException
    {
        reply(exchange, 500, "text/xml", "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>"
                + code + "</errorCode><errorDescription>" + escape(description) + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
    }

    static void reply(HttpExchange exchange, int code, String type, String body) throws java.io.IOException
    {
        reply(exchange, code, type + "; charset=utf-8", body.getBytes("UTF-8"));
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws java.io.IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }
}
