// Stands in for the iHeartRadio web API (a server): a small working replacement on loopback. It
// answers every request the app's IHeartApi makes, from the catalogue data file catalogue.json
// (genres, live stations, artists, tracks, talk shows with episodes, podcast categories, "Perfect
// For" activities) and from the state it keeps: the accounts made by createUser, and each
// profile's favourites, custom radios, history and preferences. Searches filter by keyword and page
// by startIndex/maxRows. Images are plain placeholder PNGs; stream URIs answer a one-line playlist.
// The app never names this class: IHeartUrls.setBaseUrl (or the system property iheart.base)
// points the app at baseUrl().
package soniq.stub.iheart;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class IHeartStub
{
    /** An account made by createUser. */
    public static class Account
    {
        public String userName = "";
        public String password = "";
        public String profileId = "";
        public String sessionId = "";
        public String customRadio = "";
        public int hourSkips = 6;
        public int daySkips = 24;
        public final List<Favorite> favorites = new ArrayList<Favorite>();
        public final List<Favorite> history = new ArrayList<Favorite>();
    }

    /** A station of a profile's list: radioType ARTIST, TRACK, MOOD, LIVE or TALK_SHOW, seedId what it was made from. */
    public static class Favorite
    {
        public String id = "";
        public String radioType = "";
        public String seedId = "";
        public String name = "";
    }

    private static IHeartStub current;

    private final JSONObject catalogue;
    private final HttpServer server;
    private final ExecutorService executor;
    /**
     * Accounts, their favourites and history, and the radios map below are held only in this
     * process's memory. A restart or a new start() begins with no accounts and no stations made,
     * unlike the real iHeartRadio service, which keeps a user's account and stations across
     * sessions.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Radio stations made by the profiles: id -> favourite describing it. */
    private final Map<String, Favorite> radios = new LinkedHashMap<String, Favorite>();
    private int nextId = 1;
    private int nextClient = 1;

    private IHeartStub(int port, JSONObject catalogue) throws IOException
    {
        this.catalogue = catalogue;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool();
        this.server.setExecutor(executor);
        this.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                serve(exchange);
            }
        });
        this.server.start();
    }

    /** Starts the stand-in on loopback (port 0: any free port) with the catalogue file. */
    public static synchronized IHeartStub start(int port) throws IOException
    {
        return start(port, catalogueFile());
    }

    public static synchronized IHeartStub start(int port, File catalogueFile) throws IOException
    {
        JSONObject data;
        try {
            data = new JSONObject(readAll(new FileInputStream(catalogueFile)));
        } catch(JSONException e) {
            throw new IOException("bad catalogue " + catalogueFile + ": " + e.getMessage());
        }
        current = new IHeartStub(port, data);
        return current;
    }

    /** The running stand-in, or null. */
    public static synchronized IHeartStub current()
    {
        return current;
    }

    /** The catalogue: the system property iheart.catalogue, else stubs/soniq/stub/iheart/catalogue.json under the working directory. */
    static File catalogueFile()
    {
        String path = System.getProperty("iheart.catalogue");
        if(path != null && path.length() > 0) {
            return new File(path);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while(dir != null) {
            File f = new File(dir, "stubs/soniq/stub/iheart/catalogue.json");
            if(f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/soniq/stub/iheart/catalogue.json");
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
        synchronized(IHeartStub.class) {
            if(current == this) {
                current = null;
            }
        }
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    /** What the app's iHeart base setting must be set to. */
    public String baseUrl()
    {
        return "http://127.0.0.1:" + port();
    }

    // ---- Java API for the speaker stand-in, the start harness and tests ----

    /** Makes an account as createUser does; null when the name is taken or empty. */
    public synchronized Account createAccount(String userName, String password)
    {
        if(userName == null || userName.length() == 0 || accounts.containsKey(userName.toLowerCase(Locale.US))) {
            return null;
        }
        Account a = new Account();
        a.userName = userName;
        a.password = (password != null)? password: "";
        a.profileId = String.valueOf(1000 + accounts.size() + 1);
        a.sessionId = "s" + Long.toHexString(crc(userName + ":" + System.nanoTime()));
        accounts.put(userName.toLowerCase(Locale.US), a);
        return a;
    }

    /** The account when the name and password match, else null (the speaker's iHeart login). */
    public synchronized Account checkLogin(String userName, String password)
    {
        Account a = (userName != null)? accounts.get(userName.toLowerCase(Locale.US)): null;
        if(a == null || !a.password.equals(password)) {
            return null;
        }
        return a;
    }

    public synchronized Account accountByProfile(String profileId)
    {
        for(Account a : accounts.values()) {
            if(a.profileId.equals(profileId)) {
                return a;
            }
        }
        return null;
    }

    /** Records that a profile played a station (the history the app lists as recently played). */
    public synchronized void recordPlay(String profileId, String radioType, String seedId)
    {
        Account a = accountByProfile(profileId);
        if(a == null) {
            return;
        }
        for(int i = 0; i < a.history.size(); i++) {
            Favorite f = a.history.get(i);
            if(f.radioType.equals(radioType) && f.seedId.equals(seedId)) {
                a.history.remove(i);
                break;
            }
        }
        a.history.add(0, station(radioType, seedId));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException
    {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(readAll(ex.getRequestBody()), p);
            }
            if(path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholderPng(path));
                return;
            }
            if(path.startsWith("/stream/")) {
                // The URL in this playlist is again under /stream/. Fetching it gives another
                // one-line playlist and never audio bytes, unlike the real service's stream URLs,
                // which deliver the audio itself.
                send(ex, 200, "audio/x-mpegurl", ("#EXTM3U\n" + "http://127.0.0.1:" + port() + path + ".mp3\n").getBytes("UTF-8"));
                return;
            }
            Object reply;
            synchronized(this) {
                reply = route(ex.getRequestMethod().toUpperCase(Locale.US), path, p);
            }
            if(reply instanceof Integer) {
                sendJson(ex, (Integer) reply, new JSONObject().put("error", "status " + reply).toString());
            } else {
                sendJson(ex, 200, reply.toString());
            }
        } catch(Exception e) {
            sendJson(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static final Pattern FAVORITES = Pattern.compile("/api/v2/collection/([^/]*)/favorites(/add|/delete)?");
    private static final Pattern RECS = Pattern.compile("/api/v2/recs/([^/]*)");
    private static final Pattern RECS_GENRE = Pattern.compile("/api/v2/recs/genre/([^/]*)");
    private static final Pattern HISTORY = Pattern.compile("/api/v2/history/([^/]*)/events");
    private static final Pattern LIVE = Pattern.compile("/api/v2/content/liveStations/([^/]+)");
    private static final Pattern TRACK = Pattern.compile("/api/v1/catalog/getTrackByTrackId/([^/]*)");
    private static final Pattern CATEGORY = Pattern.compile("/api/v3/podcast/categories/([^/]*)");
    private static final Pattern EPISODES = Pattern.compile("/api/v3/podcast/shows/([^/]*)/episodes");
    private static final Pattern FEATURED_PL = Pattern.compile("/api/v2/playlists/([^/]*)/featured/([^/]*)");
    private static final Pattern LIVE_PL = Pattern.compile("/api/v2/playlists/([^/]*)/live/([^/]*)");
    private static final Pattern RADIO = Pattern.compile("/api/v2/radio/([^/]*)/create");
    private static final Pattern SIMILAR = Pattern.compile("/api/v1/catalog/artists/([^/]*)/similar");

    /** The reply (a JSONObject) or an HTTP error status (Integer). */
    private Object route(String method, String path, Map<String, String> p) throws JSONException
    {
        Matcher m;
        if(path.equals("/api/v1/client/registerRadioClient")) {
            return new JSONObject().put("clientInstanceId", String.valueOf(nextClient++)).put("duration", "");
        }
        if(path.equals("/api/v3/podcast/categories")) {
            return podcastCategories();
        }
        if((m = CATEGORY.matcher(path)).matches()) {
            return podcastCategory(dec(m.group(1)));
        }
        if(path.equals("/api/v3/cms/perfectFor")) {
            return perfectFor();
        }
        if(path.equals("/api/v2/content/liveStations/genres")) {
            return liveGenres();
        }
        if(path.equals("/api/v2/content/liveStations")) {
            return liveStationsOfGenre(p.get("genreId"), intParam(p, "limit", 9999));
        }
        if(path.equals("/api/v2/content/customGenres")) {
            return customGenres();
        }
        if((m = RECS_GENRE.matcher(path)).matches()) {
            return artistsOfGenre(dec(m.group(1)));
        }
        if((m = LIVE.matcher(path)).matches()) {
            JSONObject s = liveStationJson(dec(m.group(1)));
            return new JSONObject().put("stations", (s != null)? new JSONArray().put(s): new JSONArray());
        }
        if(path.equals("/api/v1/catalog/getStationInfo")) {
            return stationInfo(p.get("id"));
        }
        if((m = TRACK.matcher(path)).matches()) {
            return trackRef(dec(m.group(1)));
        }
        if((m = SIMILAR.matcher(path)).matches()) {
            return similarArtists(dec(m.group(1)));
        }
        if((m = EPISODES.matcher(path)).matches()) {
            return episodes(dec(m.group(1)), intParam(p, "startIndex", 0), intParam(p, "maxRows", 50));
        }
        if(path.equals("/api/v1/catalog/searchStation")) {
            return searchStations(p);
        }
        if(path.equals("/api/v1/catalog/searchArtist")) {
            return searchArtists(p);
        }
        if(path.equals("/api/v1/catalog/searchTrack")) {
            return searchTracks(p);
        }
        if(path.equals("/api/v1/catalog/searchAll")) {
            return searchAll(p);
        }
        if(path.equals("/api/v1/account/createUser") && method.equals("POST")) {
            Account a = createAccount(p.get("userName"), p.get("password"));
            if(a == null) {
                return 409;
            }
            return new JSONObject().put("profileId", a.profileId).put("sessionId", a.sessionId);
        }
        // ---- calls of a signed-in profile ----
        if((m = FAVORITES.matcher(path)).matches()) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            String op = m.group(2);
            if(op == null) {
                return favoritesJson(a, intParam(p, "offset", 0), intParam(p, "limit", 999));
            }
            if(op.equals("/add") && method.equals("POST")) {
                return addFavorite(a, p.get("stationType"), p.get("stationId"));
            }
            if(op.equals("/delete") && method.equals("POST")) {
                return deleteFavorite(a, p.get("stationId"));
            }
            return 405;
        }
        if((m = HISTORY.matcher(path)).matches()) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            JSONArray events = new JSONArray();
            for(Favorite f : a.history) {
                events.put(eventJson(f));
            }
            return new JSONObject().put("events", events);
        }
        if((m = RECS.matcher(path)).matches()) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            return recommendations(a, intParam(p, "offset", 0), intParam(p, "limit", 50));
        }
        if((m = FEATURED_PL.matcher(path)).matches() && method.equals("POST")) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            String featuredId = dec(m.group(2));
            if(featured(featuredId) == null) {
                return 404;
            }
            Favorite f = newRadio("MOOD", featuredId);
            return new JSONObject().put("id", f.id);
        }
        if((m = LIVE_PL.matcher(path)).matches() && method.equals("POST")) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            String stationId = p.containsKey("contentId")? p.get("contentId"): dec(m.group(2));
            if(live(stationId) == null) {
                return 404;
            }
            if("true".equals(p.get("addToFavorites"))) {
                addUnique(a.favorites, station("LIVE", stationId));
            }
            recordPlay(a.profileId, "LIVE", stationId);
            return new JSONObject().put("id", stationId);
        }
        if((m = RADIO.matcher(path)).matches() && method.equals("POST")) {
            Account a = authorized(dec(m.group(1)), p);
            if(a == null) {
                return 401;
            }
            String artistId = p.get("artistId");
            String trackId = p.get("trackId");
            Favorite f;
            if(artistId != null && artist(artistId) != null) {
                f = newRadio("ARTIST", artistId);
            } else if(trackId != null && track(trackId) != null) {
                f = newRadio("TRACK", trackId);
            } else {
                return 404;
            }
            addUnique(a.favorites, f);
            return new JSONObject().put("radioStations", new JSONArray().put(new JSONObject().put("radioStationID", f.id)));
        }
        if(path.equals("/api/v1/profile/savePreferences") && method.equals("POST")) {
            Account a = authorized(p.get("profileId"), p);
            if(a == null) {
                return 401;
            }
            if("custom.radio".equals(p.get("name_1"))) {
                a.customRadio = (p.get("value_1") != null)? p.get("value_1"): "";
            }
            return new JSONObject();
        }
        if(path.equals("/api/v1/subscription/getStreamUrl") && method.equals("POST")) {
            Account a = authorized(p.get("profileId"), p);
            if(a == null) {
                return 401;
            }
            a.hourSkips = Math.max(0, a.hourSkips - 1);
            a.daySkips = Math.max(0, a.daySkips - 1);
            String contentId = p.get("contentId");
            if(contentId != null && live(contentId) != null) {
                recordPlay(a.profileId, "LIVE", contentId);
            }
            return new JSONObject().put("hourSkipsRemaining", a.hourSkips).put("daySkipsRemaining", a.daySkips);
        }
        return 404;
    }

    /** The account of profileId when the request carries its session (X-Session-Id or sessionId). */
    private Account authorized(String profileId, Map<String, String> p)
    {
        Account a = accountByProfile(profileId);
        if(a == null) {
            return null;
        }
        String session = p.containsKey("X-Session-Id")? p.get("X-Session-Id"): p.get("sessionId");
        return a.sessionId.equals(session)? a: null;
    }

    // ---- catalogue look-ups ----

    private JSONArray list(String key)
    {
        JSONArray a = catalogue.optJSONArray(key);
        return (a != null)? a: new JSONArray();
    }

    private JSONObject find(String key, String id)
    {
        if(id == null) {
            return null;
        }
        JSONArray a = list(key);
        for(int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if(o != null && id.equals(o.optString("id"))) {
                return o;
            }
        }
        return null;
    }

    private JSONObject live(String id)
    {
        return find("liveStations", id);
    }

    private JSONObject artist(String id)
    {
        return find("artists", id);
    }

    private JSONObject track(String id)
    {
        return find("tracks", id);
    }

    private JSONObject featured(String id)
    {
        return find("featuredStations", id);
    }

    private JSONObject show(String id)
    {
        return find("talkShows", id);
    }

    /** A genre by id or by name (the live radio page asks by name). */
    private JSONObject genre(String idOrName)
    {
        JSONObject g = find("genres", idOrName);
        if(g != null || idOrName == null) {
            return g;
        }
        JSONArray a = list("genres");
        for(int i = 0; i < a.length(); i++) {
            if(idOrName.trim().equalsIgnoreCase(a.optJSONObject(i).optString("name"))) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    private String base()
    {
        return "http://127.0.0.1:" + port();
    }

    private JSONObject streams(String kind, String id) throws JSONException
    {
        String uri = base() + "/stream/" + kind + "/" + id;
        return new JSONObject().put("shoutcast_stream", uri).put("pls_stream", uri + ".pls");
    }

    // ---- replies ----

    private JSONObject podcastCategories() throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray cats = list("podcastCategories");
        for(int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            out.put(new JSONObject().put("categoryId", c.getString("id")).put("name", c.getString("name"))
                    .put("description", c.optString("description")).put("shows", showsOf(c.getString("id")).length()));
        }
        return new JSONObject().put("categories", out);
    }

    private JSONArray showsOf(String categoryId) throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray shows = list("talkShows");
        for(int i = 0; i < shows.length(); i++) {
            JSONObject s = shows.getJSONObject(i);
            if(s.optString("categoryId").equals(categoryId)) {
                out.put(showJson(s));
            }
        }
        return out;
    }

    private JSONObject showJson(JSONObject s) throws JSONException
    {
        JSONArray eps = s.optJSONArray("episodes");
        return new JSONObject().put("id", s.getString("id")).put("title", s.getString("title"))
                .put("subtitle", s.optString("subtitle")).put("description", s.optString("description"))
                .put("url", base() + "/show/" + s.getString("id")).put("imagePath", base() + "/img/show/" + s.getString("id") + ".png")
                .put("slug", s.getString("title").toLowerCase(Locale.US).replace(' ', '-'))
                .put("allepisodes", (eps != null)? eps.length(): 0).put("fullepisodes", (eps != null)? eps.length(): 0)
                .put("episodeclips", new JSONArray()).put("categories", new JSONArray().put(s.optString("categoryId")));
    }

    private JSONObject podcastCategory(String categoryId) throws JSONException
    {
        JSONObject c = find("podcastCategories", categoryId);
        if(c == null) {
            return new JSONObject().put("categories", new JSONArray());
        }
        return new JSONObject().put("categories", new JSONArray().put(
                new JSONObject().put("categoryId", categoryId).put("name", c.getString("name")).put("shows", showsOf(categoryId))));
    }

    private JSONObject perfectFor() throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray acts = list("activities");
        for(int i = 0; i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            JSONArray playlists = new JSONArray();
            JSONArray pls = act.optJSONArray("playlists");
            for(int j = 0; pls != null && j < pls.length(); j++) {
                JSONObject pl = pls.getJSONObject(j);
                JSONArray stations = new JSONArray();
                JSONArray refs = pl.optJSONArray("stations");
                for(int k = 0; refs != null && k < refs.length(); k++) {
                    JSONObject ref = refs.getJSONObject(k);
                    String kind = ref.getString("kind");
                    String id = ref.getString("id");
                    JSONObject st = kind.equals("live")? live(id): featured(id);
                    if(st == null) {
                        continue;
                    }
                    stations.put(new JSONObject().put("kind", kind).put("id", id).put("name", st.optString("name"))
                            .put("description", st.optString("description")).put("img", base() + "/img/" + kind + "/" + id + ".png")
                            .put("link", base() + "/stream/" + kind + "/" + id));
                }
                playlists.put(new JSONObject().put("name", pl.getString("name")).put("stations", stations));
            }
            out.put(new JSONObject().put("activity_name", act.getString("name"))
                    .put("icons", new JSONArray().put(new JSONObject().put("image_url", base() + "/img/activity/" + i + ".png")))
                    .put("playlists", playlists));
        }
        return new JSONObject().put("data", new JSONObject().put("activities", out));
    }

    private JSONObject liveGenres() throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray genres = list("genres");
        for(int i = 0; i < genres.length(); i++) {
            JSONObject g = genres.getJSONObject(i);
            int count = 0;
            JSONArray stations = list("liveStations");
            for(int j = 0; j < stations.length(); j++) {
                if(stations.getJSONObject(j).optString("genreId").equals(g.getString("id"))) {
                    count++;
                }
            }
            out.put(new JSONObject().put("id", g.getString("id")).put("name", g.getString("name"))
                    .put("count", String.valueOf(count)).put("rank", g.optString("rank")));
        }
        return new JSONObject().put("hits", out);
    }

    /** A live station as a labelled content item (recommendations, stations of a genre). */
    private JSONObject labeledLive(JSONObject s) throws JSONException
    {
        String id = s.getString("id");
        return new JSONObject().put("contentId", id).put("label", s.getString("name")).put("subLabel", s.optString("description"))
                .put("type", "LR").put("subType", "LIVE").put("imagePath", base() + "/img/live/" + id + ".png")
                .put("content", new JSONObject().put("name", s.getString("name")).put("streams", streams("live", id))
                        .put("responseType", "LIVE").put("link", base() + "/stream/live/" + id));
    }

    private JSONObject labeledArtist(JSONObject a) throws JSONException
    {
        String id = a.getString("id");
        return new JSONObject().put("contentId", id).put("label", a.getString("name")).put("subLabel", a.optString("bio"))
                .put("type", "CR").put("subType", "ARTIST").put("imagePath", base() + "/img/artist/" + id + ".png")
                .put("content", new JSONObject().put("name", a.getString("name")).put("artistName", a.getString("name"))
                        .put("streams", streams("artist", id)).put("responseType", "ARTIST"));
    }

    private JSONObject liveStationsOfGenre(String genre, int limit) throws JSONException
    {
        JSONObject g = genre(genre);
        JSONArray out = new JSONArray();
        JSONArray stations = list("liveStations");
        for(int i = 0; g != null && i < stations.length() && out.length() < limit; i++) {
            JSONObject s = stations.getJSONObject(i);
            if(s.optString("genreId").equals(g.getString("id"))) {
                out.put(labeledLive(s));
            }
        }
        return new JSONObject().put("values", out);
    }

    private JSONObject customGenres() throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray genres = list("customGenres");
        for(int i = 0; i < genres.length(); i++) {
            JSONObject g = genres.getJSONObject(i);
            out.put(new JSONObject().put("id", g.getString("id")).put("name", g.getString("name"))
                    .put("logo", base() + "/img/genre/" + g.getString("id") + ".png").put("sort", g.optString("sort")).put("display", true));
        }
        return new JSONObject().put("hits", out);
    }

    /** The artist stations of a custom radio genre. */
    private JSONObject artistsOfGenre(String genreId) throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONArray artists = list("artists");
        for(int i = 0; i < artists.length(); i++) {
            JSONObject a = artists.getJSONObject(i);
            if(a.optString("genreId").equals(genreId)) {
                out.put(new JSONObject().put("contentId", a.getString("id")).put("label", a.getString("name"))
                        .put("imagePath", base() + "/img/artist/" + a.getString("id") + ".png").put("subType", "ARTIST").put("type", "CR"));
            }
        }
        return new JSONObject().put("hits", out);
    }

    private JSONObject liveStationJson(String id) throws JSONException
    {
        JSONObject s = live(id);
        if(s == null) {
            return null;
        }
        return new JSONObject().put("id", id).put("name", s.getString("name")).put("description", s.optString("description"))
                .put("logo", base() + "/img/live/" + id + ".png").put("streams", streams("live", id));
    }

    /** Station details by id: a live station, a featured station, or a radio a profile made. */
    private JSONObject stationInfo(String id) throws JSONException
    {
        JSONArray out = new JSONArray();
        JSONObject s = liveStationJson(id);
        if(s == null && featured(id) != null) {
            JSONObject f = featured(id);
            s = new JSONObject().put("id", id).put("name", f.getString("name")).put("description", f.optString("artistString"))
                    .put("logo", base() + "/img/featured/" + id + ".png").put("streams", streams("featured", id));
        }
        if(s == null && radios.containsKey(id)) {
            Favorite r = radios.get(id);
            s = new JSONObject().put("id", id).put("name", r.name).put("description", r.radioType)
                    .put("logo", base() + "/img/radio/" + id + ".png").put("streams", streams("radio", id));
        }
        if(s != null) {
            out.put(s);
        }
        return new JSONObject().put("stations", out);
    }

    private JSONObject trackRef(String id) throws JSONException
    {
        JSONObject t = track(id);
        if(t == null) {
            return new JSONObject();
        }
        return new JSONObject().put("track", new JSONObject().put("trackId", id)
                .put("imagePath", base() + "/img/track/" + id + ".png").put("artistId", t.optString("artistId")));
    }

    private JSONObject artistJson(JSONObject a, int rank) throws JSONException
    {
        return new JSONObject().put("artistId", a.getLong("id")).put("artistName", a.getString("name")).put("info", a.optString("bio"))
                .put("link", base() + "/artist/" + a.getString("id")).put("artistBio", a.optString("bio")).put("variety", "")
                .put("score", "1.0").put("rank", rank).put("trackBundles", "").put("tracks", "").put("roviImages", "")
                .put("totalTracks", String.valueOf(tracksOf(a.getString("id")))).put("totalBundles", "0").put("formats", "")
                .put("format", "");
    }

    private int tracksOf(String artistId)
    {
        int n = 0;
        JSONArray tracks = list("tracks");
        for(int i = 0; i < tracks.length(); i++) {
            if(tracks.optJSONObject(i).optString("artistId").equals(artistId)) {
                n++;
            }
        }
        return n;
    }

    private JSONObject similarArtists(String artistId) throws JSONException
    {
        JSONObject a = artist(artistId);
        JSONArray out = new JSONArray();
        JSONArray similar = (a != null)? a.optJSONArray("similar"): null;
        for(int i = 0; similar != null && i < similar.length(); i++) {
            JSONObject s = artist(similar.optString(i));
            if(s != null) {
                out.put(artistJson(s, i + 1));
            }
        }
        return new JSONObject().put("similarArtists", out);
    }

    /** The episodes of a show (showRestValue.allepisodes, paged) and the show itself as the hit. */
    private JSONObject episodes(String showId, int start, int rows) throws JSONException
    {
        JSONObject s = show(showId);
        JSONArray eps = new JSONArray();
        JSONArray hits = new JSONArray();
        if(s != null) {
            hits.put(showJson(s));
            JSONArray all = s.optJSONArray("episodes");
            for(int i = Math.max(0, start); all != null && i < all.length() && eps.length() < rows; i++) {
                JSONObject e = all.getJSONObject(i);
                eps.put(new JSONObject().put("episodeId", e.getString("id")).put("showId", showId).put("showName", s.getString("title"))
                        .put("title", e.getString("title")).put("subTitle", e.optString("subTitle")).put("duration", e.optString("duration"))
                        .put("isExplicit", false).put("description", e.optString("description"))
                        .put("image", base() + "/img/show/" + showId + ".png").put("externalUrl", base() + "/stream/talk/" + e.getString("id"))
                        .put("originalAirDate", e.optString("originalAirDate")).put("startDate", e.optString("originalAirDate"))
                        .put("endDate", "").put("expirationDate", "").put("hosts", "").put("showSlug", s.getString("title").toLowerCase(Locale.US)));
            }
        }
        return new JSONObject().put("showRestValue", new JSONObject().put("allepisodes", eps)).put("hits", hits);
    }

    // ---- searches: keyword filter, then startIndex/maxRows ----

    private static boolean matches(String keyword, String... texts)
    {
        if(keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.US);
        for(String t : texts) {
            if(t != null && t.toLowerCase(Locale.US).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray page(List<JSONObject> all, Map<String, String> p)
    {
        int start = Math.max(0, intParam(p, "startIndex", 0));
        int rows = intParam(p, "maxRows", 50);
        JSONArray out = new JSONArray();
        for(int i = start; i < all.size() && out.length() < rows; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    private JSONObject searchStations(Map<String, String> p) throws JSONException
    {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        JSONArray stations = list("liveStations");
        for(int i = 0; i < stations.length(); i++) {
            JSONObject s = stations.getJSONObject(i);
            if(matches(p.get("keywords"), s.optString("name"), s.optString("description"), s.optString("callLetters"), s.optString("city"))) {
                String id = s.getString("id");
                hits.add(new JSONObject().put("id", id).put("name", s.getString("name")).put("description", s.optString("description"))
                        .put("frequency", s.optString("frequency")).put("band", s.optString("band")).put("callLetters", s.optString("callLetters"))
                        .put("city", s.optString("city")).put("state", s.optString("state")).put("shareLink", base() + "/stream/live/" + id)
                        .put("dartUrl", "").put("score", "1.0").put("rank", String.valueOf(hits.size() + 1))
                        .put("newlogo", base() + "/img/live/" + id + ".png"));
            }
        }
        return new JSONObject().put("stations", page(hits, p));
    }

    private JSONObject searchArtists(Map<String, String> p) throws JSONException
    {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        JSONArray artists = list("artists");
        for(int i = 0; i < artists.length(); i++) {
            JSONObject a = artists.getJSONObject(i);
            if(matches(p.get("keywords"), a.optString("name"))) {
                hits.add(artistJson(a, hits.size() + 1));
            }
        }
        return new JSONObject().put("artists", page(hits, p));
    }

    private JSONObject searchTracks(Map<String, String> p) throws JSONException
    {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        JSONArray tracks = list("tracks");
        for(int i = 0; i < tracks.length(); i++) {
            JSONObject t = tracks.getJSONObject(i);
            JSONObject a = artist(t.optString("artistId"));
            String artistName = (a != null)? a.getString("name"): "";
            if(matches(p.get("keywords"), t.optString("title"), artistName, t.optString("album"))) {
                hits.add(new JSONObject().put("trackId", t.getLong("id")).put("artistId", t.getLong("artistId")).put("albumId", t.getLong("albumId"))
                        .put("title", t.getString("title")).put("artist", artistName).put("album", t.optString("album"))
                        .put("trackDuration", t.getLong("duration")).put("imagePath", base() + "/img/track/" + t.getString("id") + ".png")
                        .put("previewPath", base() + "/stream/track/" + t.getString("id")).put("rank", hits.size() + 1));
            }
        }
        return new JSONObject().put("tracks", page(hits, p));
    }

    private JSONObject searchAll(Map<String, String> p) throws JSONException
    {
        JSONObject out = new JSONObject();
        if("true".equals(p.get("queryFeaturedStation"))) {
            List<JSONObject> hits = new ArrayList<JSONObject>();
            JSONArray all = list("featuredStations");
            for(int i = 0; i < all.length(); i++) {
                JSONObject f = all.getJSONObject(i);
                if(matches(p.get("keywords"), f.optString("name"), f.optString("description"), f.optString("artistString"))) {
                    hits.add(new JSONObject().put("id", f.getString("id")).put("stationType", f.optString("stationType"))
                            .put("name", f.getString("name")).put("description", f.optString("description"))
                            .put("subHeading", f.optString("artistString")).put("slug", f.getString("name").toLowerCase(Locale.US).replace(' ', '-'))
                            .put("artists", f.optString("artists")).put("artistString", f.optString("artistString")).put("score", "1.0")
                            .put("rank", String.valueOf(hits.size() + 1)).put("published", true).put("iconImages", ""));
                }
            }
            out.put("featuredStations", page(hits, p));
        }
        if("true".equals(p.get("queryTalkShow"))) {
            List<JSONObject> hits = new ArrayList<JSONObject>();
            JSONArray all = list("talkShows");
            for(int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if(matches(p.get("keywords"), s.optString("title"), s.optString("subtitle"), s.optString("description"))) {
                    hits.add(new JSONObject().put("id", s.getString("id")).put("title", s.getString("title"))
                            .put("subtitle", s.optString("subtitle")).put("description", s.optString("description"))
                            .put("imagePath", base() + "/img/show/" + s.getString("id") + ".png")
                            .put("slug", s.getString("title").toLowerCase(Locale.US).replace(' ', '-')));
                }
            }
            out.put("talkShows", page(hits, p));
        }
        return out;
    }

    // ---- a profile's stations ----

    /** A station of the given type made from seedId, named from the catalogue. */
    private Favorite station(String radioType, String seedId)
    {
        Favorite f = new Favorite();
        f.radioType = radioType;
        f.seedId = seedId;
        f.id = radioType.equals("LIVE")? seedId: radioType.substring(0, 1) + seedId;
        JSONObject o = radioType.equals("LIVE")? live(seedId): radioType.equals("ARTIST")? artist(seedId)
                : radioType.equals("TRACK")? track(seedId): radioType.equals("MOOD")? featured(seedId): show(seedId);
        f.name = (o == null)? seedId: o.has("name")? o.optString("name"): o.optString("title");
        return f;
    }

    private Favorite newRadio(String radioType, String seedId)
    {
        for(Favorite r : radios.values()) {
            if(r.radioType.equals(radioType) && r.seedId.equals(seedId)) {
                return r;
            }
        }
        Favorite f = station(radioType, seedId);
        f.id = "R" + (nextId++);
        radios.put(f.id, f);
        return f;
    }

    private static void addUnique(List<Favorite> list, Favorite f)
    {
        for(Favorite e : list) {
            if(e.id.equals(f.id)) {
                return;
            }
        }
        list.add(f);
    }

    /** Adds a station by id: a radio a profile made, a live station or a talk show. */
    private Object addFavorite(Account a, String stationType, String stationId) throws JSONException
    {
        Favorite f = radios.get(stationId);
        if(f == null && live(stationId) != null) {
            f = station("LIVE", stationId);
        }
        if(f == null && show(stationId) != null) {
            f = station("TALK_SHOW", stationId);
        }
        if(f == null) {
            return 404;
        }
        addUnique(a.favorites, f);
        return new JSONObject();
    }

    /** Removes a favourite by its id or by the id it was made from. */
    private Object deleteFavorite(Account a, String stationId) throws JSONException
    {
        for(int i = 0; i < a.favorites.size(); i++) {
            Favorite f = a.favorites.get(i);
            if(f.id.equals(stationId) || f.seedId.equals(stationId)) {
                a.favorites.remove(i);
                return new JSONObject();
            }
        }
        return 404;
    }

    private JSONObject favoritesJson(Account a, int offset, int limit) throws JSONException
    {
        JSONArray out = new JSONArray();
        for(int i = Math.max(0, offset); i < a.favorites.size() && out.length() < limit; i++) {
            Favorite f = a.favorites.get(i);
            out.put(new JSONObject().put("id", f.id).put("title", f.name).put("seedId", f.seedId).put("radioType", f.radioType));
        }
        return new JSONObject().put("values", out);
    }

    private JSONObject eventJson(Favorite f) throws JSONException
    {
        String type = f.radioType.equals("LIVE")? "LR": f.radioType.equals("TALK_SHOW")? "CT": "CR";
        String artistName = "";
        if(f.radioType.equals("ARTIST") && artist(f.seedId) != null) {
            artistName = artist(f.seedId).optString("name");
        }
        return new JSONObject().put("id", f.id).put("name", f.name).put("artistName", artistName).put("stationType", f.radioType)
                .put("type", type).put("trackSeed", f.radioType.equals("TRACK")? f.seedId: "null")
                .put("artistSeed", f.radioType.equals("ARTIST")? f.seedId: "null")
                .put("featuredStationId", f.radioType.equals("MOOD")? f.seedId: "null")
                .put("seedShow", f.radioType.equals("TALK_SHOW")? f.seedId: "null");
    }

    /** Live stations and artist radios, led by the genres of what the profile likes. */
    private JSONObject recommendations(Account a, int offset, int limit) throws JSONException
    {
        List<JSONObject> all = new ArrayList<JSONObject>();
        JSONArray stations = list("liveStations");
        for(int i = 0; i < stations.length(); i++) {
            if(!isFavorite(a, "LIVE", stations.getJSONObject(i).getString("id"))) {
                all.add(labeledLive(stations.getJSONObject(i)));
            }
        }
        JSONArray artists = list("artists");
        for(int i = 0; i < artists.length(); i++) {
            if(!isFavorite(a, "ARTIST", artists.getJSONObject(i).getString("id"))) {
                all.add(labeledArtist(artists.getJSONObject(i)));
            }
        }
        JSONArray out = new JSONArray();
        for(int i = Math.max(0, offset); i < all.size() && out.length() < limit; i++) {
            out.put(all.get(i));
        }
        return new JSONObject().put("values", out);
    }

    private static boolean isFavorite(Account a, String radioType, String seedId)
    {
        for(Favorite f : a.favorites) {
            if(f.radioType.equals(radioType) && f.seedId.equals(seedId)) {
                return true;
            }
        }
        return false;
    }

    // ---- plumbing ----

    private static int intParam(Map<String, String> p, String key, int dflt)
    {
        try {
            return Integer.parseInt(p.get(key));
        } catch(Exception e) {
            return dflt;
        }
    }

    private static String dec(String s)
    {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch(Exception e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into)
    {
        if(text == null || text.length() == 0) {
            return;
        }
        for(String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = dec((eq >= 0)? pair.substring(0, eq): pair);
            String v = dec((eq >= 0)? pair.substring(eq + 1): "");
            if(k.length() > 0 && !into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException
    {
        send(ex, status, "application/json; charset=utf-8", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static long crc(String s)
    {
        CRC32 c = new CRC32();
        c.update(s.getBytes());
        return c.getValue();
    }

    /** A 16x16 one-colour PNG, the colour taken from the path so that different pictures differ. */
    public static byte[] placeholderPng(String path) throws IOException
    {
        int rgb = (int) (crc(path) & 0xFFFFFF) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for(int y = 0; y < 16; y++) {
            raw.write(0);
            for(int x = 0; x < 16; x++) {
                raw.write((rgb >> 16) & 0xFF);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while(!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, 16);
        writeInt(ihdr, 16);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v)
    {
        out.write((v >>> 24) & 0xFF);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException
    {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        writeInt(out, (int) c.getValue());
    }
}
