/*
 * Static request methods for a remote radio and podcast catalogue, built on loopj AsyncHttpClient,
 * with each result delivered to a caller-supplied callback or listener. Most read methods first
 * look up a cached payload keyed by the request url plus a second key part (empty, a user name or
 * an id). On a hit they parse it at once on the calling thread, then always send the network
 * request, so the same callback can receive two results. The package-private parse methods check
 * for one top-level JSON key, pass its array or object to ContentJsonParser, and report null when
 * the key is absent or an error or failure when the JSON is malformed. Write requests read the
 * profile and session of the current user from UserPrefs, and the last group of methods only
 * forwards to the request methods above.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galsaza.http.HttpHelper;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.IHRClientItem;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.SkipInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.utils.LocaleUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so it keeps no state between calls; each request method creates its own client,
 * and headers or timeouts set for one call never reach another.
 */
public final class IHeartApi {

    /**
     * Called once per request, so every read or write gets a fresh client with the same headers:
     * locale-based Accept-Language, JSON Accept, and a 15-second (15000 ms) connect timeout.
     */
    private static final AsyncHttpClient createClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("http.protocol.allow-circular-redirects", "false");
        client.addHeader("Accept-Language", LocaleUtils.getAcceptLanguage());
        client.addHeader("Accept", "application/json");
        client.setConnectTimeout(15000);
        // One retry at most, with 15000 ms given to the library as its retry timeout value, so a
        // failed request is attempted at most twice in total.
        client.setMaxRetriesAndTimeout(1, 15000);
        return client;
    }

    /**
     * No cache lookup and no query parameters: a plain GET of the register url whose outcome
     * reaches the caller only through the handler built from the callback.
     */
    public static void registerRadioClient(ErrorCallback callback) {
        String reqUrl = IHeartUrls.getRegisterUrl();
        Log.i("IHEART_NEW", "RegisterRadioClient requestUrl: " + reqUrl);
        AsyncHttpClient client = createClient();
        client.get(reqUrl, new RegisterRadioClientHandler(callback));
    }

    /**
     * Delivers the cached podcast genres first, if any, then requests fresh ones.
     */
    public static void getPodcastGenres(final StationsCallback callback) {

        String url = IHeartUrls.genreUrl();
        AsyncHttpClient client = createClient();
        Log.i("IHEART_NEW", "getPodcastsGenres requestUrl: " + url);
        // The code dereferences the returned Payload without a null check, so it relies on
        // loadSearchResult always returning an object. The second key part is the empty string
        // here, the same for every user.
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        // A non-empty fileName is what marks a cache hit; the cached bytes are turned into a
        // String and parsed synchronously before the request is sent, so a cached result reaches
        // the callback before any network result.
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取Podcast Genres数据........");
            parseCategories(new String(p.data), callback);
        }

        // Sent whether or not the cache hit; the handler receives the same url that served as the
        // cache key.
        client.get(url, new GenreListCallback(callback, url));
    }

    /**
     * Parses the "categories" array of a response.
     */
    static void parseCategories(String response, StationsCallback callback) {
        // Stays null until the parser runs, so every early return reports null or an error rather
        // than a partial list.
        List<ClientStats> list = null;
        try {
            JSONObject json = new JSONObject(response);
            // When the key is missing and the callback is null, execution falls through to
            // getJSONArray, which throws; the catch block then returns without reporting anything.
            // Example: {"categories":[...]} yields the parsed list, {} yields
            // onStationsLoaded(null), and text that is not JSON yields onError carrying the
            // parser's message.
            if (!json.has("categories") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }
            list = ContentJsonParser
                    .parseCategories(json.getJSONArray("categories"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }

        if (callback != null) {
            callback.onStationsLoaded(list);
        }
    }


    /**
     * Returns the shows of a podcast genre, cached ones first.
     */
    public static void getPodcastGenreDetails(final String category, String withShows, String sortBy,
                                              final StationListListener listener) {
        // The category url carries all three arguments, so the cache key and the request both
        // change with any of them.
        String url = IHeartUrls.getCategoryUrl(category, withShows, sortBy);
        AsyncHttpClient client = createClient();
        // Same cache-first order as getPodcastGenres; the key is the full category url, so each
        // category, withShows and sortBy combination is cached separately.
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取Podcasts某个分类的数据........");
            parseShows(new String(p.data), listener);
        }

        // Always sent, even after a cached result was already delivered by parseShows.
        client.get(url, new PodcastGenreHandler(listener, url));
    }

    /**
     * Parses the "values" array of a custom radio genre response.
     */
    static void parseCustomRadioValues(String response, StationListListener listener) {
        // Failures here are reported through onFailure with no reason attached, unlike the
        // StationsCallback parsers, which pass a Throwable with the exception message.
        List<BaseItem> list = null;
        try {

            JSONObject json = new JSONObject(response);
            // A missing "values" key gives onResults(null), not a failure; only malformed JSON
            // reaches onFailure.
            if (!json.has("values") && listener != null) {
                listener.onResults(null);
                return;
            }
            list = ContentJsonParser
                    .parseContentRefs(json.getJSONArray("values"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (listener != null) {
            listener.onResults(list);
        }
    }

    /**
     * Returns the stations saved by the user; the cached copy is only read
     * when requested.
     */
    public static void getMyStationGenres(final DeviceInfo info, boolean useCache,
                                          StationsCallback callback) {
        final String userName = info.userName;
        final String profileId = info.profileId;
        final String sessionId = info.sessionId;
        // The url embeds the profile id, so the cached entry and the request are per profile.
        final String reqUrl = IHeartUrls.favoritesUrl(profileId);
        // Uses an HttpHelper client instead of createClient, so the 15-second timeouts and the
        // JSON Accept header of createClient are not applied; its client gets a 5-second timeout
        // and the Accept-Language header set below.
        HttpHelper helper = new HttpHelper();
        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        // Identity values are sent as request parameters, which a GET appends to the query string
        // rather than sending as HTTP headers.
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        params.put("x-hostName", IHeartUrls.APP_HOST);
        // Offset 0 with limit 999 fetches the whole list as one page; there is no paging parameter
        // for callers.
        params.put("offset", 0);
        params.put("limit", 999);
        Log.i("IHEART_NEW", "getMyStationGenres requestUrl: " + reqUrl);
        if (useCache) {
            // The cached copy is read only when useCache is true; otherwise only the network result
            // arrives. The key includes the user name as well as the url, so each user has an
            // entry of their own.
            Payload p = SearchResultCache.getInstance().loadSearchResult(
                    reqUrl, userName);
            if (p.fileName != null && p.fileName.length() > 0) {
                Log.i("IHEART_NEW", "从数据库中读取MyStation数据........");
                parseStationValues(new String(p.data), callback);
            }

        }

        // The handler is given reqUrl and userName, the same pair used as the cache key above.
        AsyncHttpResponseHandler myStationGenresCallback = new MyStationGenresCallback(
                callback, reqUrl, userName);
        helper.client.setTimeout(5 * 1000);
        helper.client.addHeader("Accept-Language", LocaleUtils.getAcceptLanguage());
        // Any exception thrown while starting the request is passed to the handler's onFailure
        // with status 0 and null headers and body, so the caller sees it through the same failure
        // path as a failed response.
        try {
            helper.client.get(reqUrl, params, myStationGenresCallback);
        } catch (Exception e) {
            myStationGenresCallback.onFailure(0, null, null, e);
        }
    }

    /**
     * Parses the "values" array of a saved stations response.
     */
    static void parseStationValues(String response, StationsCallback callback) {

        List<ClientStats> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("values") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }

            // Saved station entries are parsed as radio stations, unlike the categories or
            // activities handled by the sibling parsers.
            list = ContentJsonParser.parseRadioStations(json
                    .getJSONArray("values"));
        } catch (JSONException e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }

        if (callback != null) {
            callback.onStationsLoaded(list);
        }
    }

    /**
     * Returns the "Perfect For" activities for the current local time.
     */
    public static void getPerfectForGenres(final StationsCallback callback) {
        String url = IHeartUrls.cmsQueryUrl();
        AsyncHttpClient client = createClient();
        // Formatted as 24-hour "HH:mm" in the device's default time zone; at 2:05 pm local time
        // the parameter is "14:05".
        Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String str = formatter.format(date);
        RequestParams rp = new RequestParams();
        rp.put("localtime", str);
        Log.i("IHEART_NEW", "getPerfectForGenres requestUrl: " + url);
        // The cache key is the url alone and does not include localtime, so the first result shown
        // can be one cached at a different time of day.
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取Perfect For数据........");
            parseActivities(new String(p.data), callback);
        }
        client.get(url, rp, new GenresCallback(callback, url));
    }


    /**
     * Parses the activities nested under "data" of an activities response.
     */
    static void parseActivities(String response, StationsCallback callback) {
        List<ClientStats> list = null;
        try {
            // Reads two levels, "data" then "activities" inside it; a missing level gives
            // onStationsLoaded(null). Example: {"data":{}} gives null, while
            // {"data":{"activities":[...]}} gives the parsed list.
            JSONObject json = new JSONObject(response);
            if (!json.has("data") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }

            JSONObject data = json.getJSONObject("data");
            if (!data.has("activities") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }

            list = ContentJsonParser.parseActivities(data.getJSONArray("activities"));

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }

        if (callback != null) {
            callback.onStationsLoaded(list);
        }

    }

    /**
     * Returns the stations recommended for the user, cached ones first.
     */
    public static void getForYouGenres(DeviceInfo info, StationListListener listener) {
        final String userName = info.userName;
        final String profileId = info.profileId;
        final String sessionId = info.sessionId;
        // The recommendations url embeds the profile id; the user name is used as the second cache
        // key part below.
        final String reqUrl = IHeartUrls.recommendationsUrl(profileId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        params.put("X-hostName", IHeartUrls.APP_HOST);
        // Offset and limit go out as the strings "0" and "50", which in a query string are the
        // same text as the numbers; a single call returns at most the first 50 recommendations.
        params.put("offset", "0");
        params.put("limit", "50");
        Log.i("IHEART_NEW", "getForYouGenres requestUrl: " + reqUrl);
        Payload p = SearchResultCache.getInstance().loadSearchResult(reqUrl,
                userName);
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取ForYou数据........");
            parseValues(new String(p.data), listener);
        }

        // Sent even after a cache hit; the handler receives url and userName, matching the cache
        // key.
        client.get(reqUrl, params, new ForYouGenresCallback(listener, reqUrl, userName));
    }

    /**
     * Parses the "values" array of a recommendations response.
     */
    static void parseValues(String response, final StationListListener listener) {
        List<BaseItem> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("values") && listener != null) {
                listener.onResults(null);
                return;
            }

            // Recommendation entries are parsed as labeled items, unlike the content references of
            // the hits-based parsers.
            list = ContentJsonParser.parseLabeledItems(json.getJSONArray("values"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                // On malformed JSON the listener only gets onFailure with no reason, as in the
                // other StationListListener parsers.
                new Throwable(e.getLocalizedMessage());
                listener.onFailure();
            }
            return;
        }

        if (listener != null) {
            listener.onResults(list);
        }

    }

    /**
     * Return the top level genres for Live Radio
     */
    public static void getLiveRadioGenres(final StationsCallback callback) {
        // Unlike its siblings this read does no cache lookup, so the callback receives only the
        // network result.
        String url = IHeartUrls.getLiveRadioGenresUrl();
        AsyncHttpClient client = createClient();
        Log.i("IHEART_NEW", "getLiveRadioGenres requestUrl: " + url);
        client.get(url, new SearchHitsCallback(callback, url));
    }

    /**
     * Returns the stations of a live radio genre, cached ones first.
     */
    public static void getLiveRadioGenreDetails(String genreId,
                                                final StationListListener listener) {
        String url = IHeartUrls.liveStationSearchUrl(genreId);
        RequestParams rp = new RequestParams();
        // A limit of 9999 asks for every station of the genre in one response; there is no paging
        // here.
        rp.put("limit", 9999);
        AsyncHttpClient client = createClient();
        Log.i("IHEART_NEW", "getLiveRadioGenreDetails requestUrl: " + url);
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取LiveRadio某个分类的数据........");
            // Cached data is parsed with parseValues, the same "values" parser used for
            // recommendations.
            parseValues(new String(p.data), listener);
        }

        client.get(url, rp, new LiveRadioGenreDetailsHandler(listener, url));
    }

    /**
     * Returns stations matching the supplied keywords
     */
    public static void searchKeywords(String keyword, int startIndex, final StationListListener listener) {

        // No cache and no logging; each call fetches one page. Paging moves through startIndex: 0
        // for the first 50 rows, 50 for the next 50, and so on.
        AsyncHttpClient client = createClient();
        String reqUrl = IHeartUrls.searchStationUrl();
        RequestParams rp = new RequestParams();
        rp.put("apiKey", IHeartUrls.getApiKey());
        rp.put("keywords", keyword);
        rp.put("startIndex", startIndex);
        // Passed as the string "50" here but as the int 50 in the other searches; both become the
        // same query text.
        rp.put("maxRows", "50");
        client.get(reqUrl, rp, new SearchStationsGenresHandler(listener));
    }

    /**
     * Free-text search on artists
     */
    public static void searchArtistsGenres(final String keyword,
                                           final int startIndex, final StationListListener listener) {

        // Same paging scheme as searchKeywords: startIndex picks the first row, with up to 50 rows
        // per page.
        String url = IHeartUrls.searchArtistUrl();
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("apiKey", IHeartUrls.getApiKey());
        rp.put("keywords", keyword);
        rp.put("startIndex", startIndex);
        rp.put("maxRows", 50);
        Log.i("IHEART_NEW", "getSearchingArtistsGenres  requestUrl: " + url);
        client.get(url, rp, new ArtistGenresSearchCallback(listener));
    }

    /**
     * Free-text search restricted to featured stations
     */
    public static void searchOriginalsGenres(String keyword, int startIndex,
                                             StationListListener listener) {
        // Uses the general search url with every query flag set explicitly; only
        // queryFeaturedStation is true, so results are limited to featured stations.
        String url = IHeartUrls.searchAllUrl();
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("apiKey", IHeartUrls.getApiKey());
        rp.put("keywords", keyword);
        rp.put("startIndex", startIndex);
        rp.put("maxRows", 50);
        rp.put("queryArtist", false);
        rp.put("queryBundle", false);
        rp.put("queryStation", false);
        rp.put("queryTrack", false);
        rp.put("queryFeaturedStation", true);
        rp.put("queryTalkShow", false);
        rp.put("queryTalkTheme", false);

        Log.i("IHEART_NEW", "getSearchingOriginalsGenres requestUrl: " + url);
        client.get(url, rp, new OriginalsGenresSearchCallback(listener));
    }

    /**
     * Free-text search on song
     */
    public static void searchSongsGenres(final String keyword,
                                         final int startIndex, final StationListListener listener) {

        // Track search on its own url, paged by startIndex with 50 rows per page.
        String url = IHeartUrls.searchTrackUrl();
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("apiKey", IHeartUrls.getApiKey());
        rp.put("keywords", keyword);
        rp.put("startIndex", startIndex);
        rp.put("maxRows", 50);
        Log.i("IHEART_NEW", "getSearchingSongsGenres requestUrl: " + url);
        client.get(url, rp, new SongGenresSearchCallback(listener));
    }

    /**
     * Free-text search restricted to talk shows
     */
    public static void searchAllGenres(final String keyword,
                                       final int startIndex, final StationListListener listener) {

        // Shares the general search url with searchOriginalsGenres but turns on only
        // queryTalkShow; unlike that method, queryTrack is not sent here at all.
        String url = IHeartUrls.searchAllUrl();
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("apiKey", IHeartUrls.getApiKey());
        rp.put("keywords", keyword);
        rp.put("startIndex", startIndex);
        rp.put("maxRows", 50);
        rp.put("queryArtist", false);
        rp.put("queryBundle", false);
        rp.put("queryStation", false);
        rp.put("queryFeaturedStation", false);
        rp.put("queryTalkShow", true);
        rp.put("queryTalkTheme", false);

        Log.i("IHEART_NEW", "getSearchingAllGenres requestUrl: " + url);
        client.get(url, rp, new AllGenresSearchCallback(listener));
    }

    /**
     * Reads the remaining hour and day skips into hourSkipsRemaining
     * and daySkipsRemaining.
     */
    static SkipInfo parseSkipInfo(JSONObject json) {
        // A null input yields a SkipInfo with its default field values rather than null, so
        // callers always get an object back.
        SkipInfo size = new SkipInfo();
        if (json == null) {
            return size;
        }

        // Each key is checked with has() first, so a missing key leaves that field at SkipInfo's
        // default. A value that is not an integer is caught and also leaves the field unchanged.
        if (json.has("hourSkipsRemaining")) {
            try {
                size.hourSkipsRemaining = json.getInt("hourSkipsRemaining");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("daySkipsRemaining")) {
            try {
                size.daySkipsRemaining = json.getInt("daySkipsRemaining");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    /**
     * Returns the listening history events of the user, cached ones first.
     */
    public static void getTrackEvents(final DeviceInfo info,
                                      final StationsCallback callback) {

        final String profileId = info.profileId;
        final String sessionId = info.sessionId;
        final String userName = info.userName;
        // The history url embeds the profile id; cache entries are keyed by this url and the user
        // name.
        final String reqUrl = IHeartUrls.historyUrl(profileId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        // The profile id goes out under two parameter names, and the session id travels as a
        // parameter, not a header.
        params.put("getTalkEvents_profileId", profileId);
        params.put("profileId", profileId);
        params.put("sessionId", sessionId);
        Log.i("IHEART_NEW", "getTrackEvent requestUrl: " + reqUrl);
        Payload p = SearchResultCache.getInstance().loadSearchResult(reqUrl,
                userName);
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取TrackEvent数据........");
            // Cached history is parsed by parseEvents, which reads the "events" array.
            parseEvents(new String(p.data), callback);
        }

        client.get(reqUrl, params, new TrackEventCallback(callback, reqUrl, userName));
    }

    /**
     * Returns the first hit for a live station id, cached one first.
     */
    public static void getLiveRadioInfo(String stationId, final ItemCallback callback) {
        // No log line here; the cache key's second part is empty because the url already embeds
        // the station id.
        String url = IHeartUrls.liveStationInfoUrl(stationId);
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("id", stationId);
        rp.put("x-hostName", IHeartUrls.APP_HOST);
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            // Only the first station of the cached response reaches the callback;
            // parseFirstStation drops the rest.
            parseFirstStation(new String(p.data), callback);
        }

        client.get(url, rp, new LiveRadioInfoHandler(callback, url));
    }

    /**
     * Parses the "hits" array of a search response.
     */
    static void parseHits(String response, StationListListener listener) {
        // Content references are read from "hits"; a missing key gives onResults(null) and
        // malformed JSON gives onFailure.
        List<BaseItem> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("hits") && listener != null) {
                listener.onResults(null);
                return;
            }

            list = ContentJsonParser.parseContentRefs(json.getJSONArray("hits"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (listener != null) {
            listener.onResults(list);
        }
    }

    /**
     * Returns the details of a track, cached ones first.
     */
    public static void getTrackDetails(String trackId, final ItemCallback callback) {
        // The track id is in the url and is also sent as a parameter; the cache key is the url
        // alone.
        String url = IHeartUrls.trackByIdUrl(trackId);
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("trackId", trackId);
        rp.put("apikey", IHeartUrls.getApiKey());
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            // parseTrack reads the single "track" object, not an array.
            parseTrack(new String(p.data), callback);
        }

        client.get(url, rp, new TrackDetailsHandler(callback, url));
    }

    /**
     * Returns the stations of a custom radio genre, cached ones first.
     */
    public static void getCustomRadioGenreDetails(String genreId,
                                                  final StationListListener listener) {
        // The genre id is part of the url, so each genre has its own cache entry; cached data is
        // read by parseHits.
        String url = IHeartUrls.genreRecommendationsUrl(genreId);
        AsyncHttpClient client = createClient();
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取CustomRaiod某个分类的数据........");
            parseHits(new String(p.data), listener);
        }

        client.get(url, new CustomRadioTopGenreHandler(listener, url));
    }

    /**
     * Returns up to 50 episodes of a talk show
     */
    public static void getShowEpisodes(String showId, int startIndex, StationListListener listener) {
        // Fetches one page of 50 episodes starting at startIndex, with no cache lookup, so the
        // listener gets only the network result.
        String url = IHeartUrls.getTalkShowUrl(showId, startIndex, 50);
        AsyncHttpClient client = createClient();
        client.get(url, new PodcastEpisodesHandler(listener, url));
    }

    /**
     * Returns the first station matching the id, cached one first.
     */
    public static void getStationInfo(String id, final ItemCallback callback) {
        // The station info url takes no arguments, so it is the same for every station and the id
        // travels only as a parameter.
        String url = IHeartUrls.stationInfoUrl();
        AsyncHttpClient client = createClient();
        RequestParams rp = new RequestParams();
        rp.put("id", id);
        rp.put("apiKey", IHeartUrls.getApiKey());
        // Because the url is shared, the id is the second cache key part; without it every station
        // would read the same cached entry. The handler receives the id as well.
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, id);
        if (p.fileName != null && p.fileName.length() > 0) {
            parseFirstStation(new String(p.data), callback);
        }

        client.get(url, rp, new RadioDetailHandler(callback, url, id));
    }


    /**
     * Returns the custom radio genres, cached ones first.
     */
    public static void getCustomRadioGenres(final StationsCallback callback) {
        String url = IHeartUrls.getCustomRadioUrl();
        AsyncHttpClient client = createClient();
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            Log.i("IHEART_NEW", "从数据库中读取CustomRadio Genres数据........");
            // Cached genres are parsed by parseHitsList, which reads "hits" and reports to a
            // StationsCallback rather than a StationListListener.
            parseHitsList(new String(p.data), callback);
        }

        client.get(url, new CustomRadioGenresCallback(callback, url));
    }

    /**
     * Parses the "hits" array of a custom radio genres response.
     */
    static void parseHitsList(String response, StationsCallback callback) {
        List<ClientStats> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("hits") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }

            // Hits are parsed as sorted categories, unlike parseHits, which parses them as content
            // references.
            list = ContentJsonParser.parseSortedCategories(json.getJSONArray("hits"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }

        if (callback != null) {
            callback.onStationsLoaded(list);
        }

    }

    /**
     * Registers a new account with a POST; the device id and name come from IHeartUrls.
     */
    public static void createUser(String userName, String password, String zipCode, String birthYear,
                                  ActionListener listener) {
        RequestParams rp = new RequestParams();
        rp.put("apikey", IHeartUrls.getApiKey());
        rp.put("host", IHeartUrls.getAppHost());
        rp.put("deviceId", IHeartUrls.getAndroidId());
        rp.put("deviceName", IHeartUrls.getDeviceName());
        rp.put("userName", userName);
        rp.put("password", password);
        // Optional fields are sent only when non-blank after trimming, but the untrimmed value is
        // what is put: "  " is omitted, while " 12345 " is sent with its spaces.
        if (zipCode != null && zipCode.trim().length() > 0) {
            rp.put("zipCode", zipCode);
        }

        if (birthYear != null && birthYear.trim().length() > 0) {
            rp.put("birthYear", birthYear);
        }

        AsyncHttpClient client = createClient();
        client.post(IHeartUrls.createUserUrl(), rp, new SimpleStringCallback(listener));
    }

    /**
     * Profile and session come from the stored current user, loaded once for each field; the code
     * dereferences the result without a null check, so a current user must already be stored.
     */
    public static void getCustomRadioPlayId(String stationId, TextResponseHandler handler) {
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.featuredPlaylistUrl(profileId, stationId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        params.put("X-hostName", IHeartUrls.APP_HOST);
        Log.i("IHEART_NEW", "getCustomRadioPlayId requestUrl: " + url);
        Log.i("IHEART_NEW", "getCustomRadioPlayId stationId: " + stationId);
        // A POST whose response text goes to the supplied TextResponseHandler through the wrapping
        // callback.
        client.post(url, params, new CustomRadioPlayIdCallback(handler));
    }

    /**
     * Delete favorite item
     */
    public static void deleteFavorite(String stationType, String stationId,
                                      final StatusListener listener) {
        // Removal is a POST to a url that embeds profile, station type and station id; unlike the
        // add calls, no host parameter is sent.
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.deleteFavoriteStationUrl(profileId, stationType, stationId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        Log.i("IHEART_NEW", "delFavorite....");
        client.post(url, params, new DelFavoriteCallback(listener));
    }

    /**
     * Station type and id are both in the url and repeated as parameters.
     */
    public static void addFavorite(String stationType, String stationId,
                                   final StatusListener listener) {
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.favoriteStationUrl(profileId, stationType, stationId);
        AsyncHttpClient client = createClient();

        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        params.put("stationId", stationId);
        params.put("stationType", stationType);
        Log.i("IHEART_NEW", "addFavorite:......... ");
        client.post(url, params, new AddFavoriteCallback(listener));
    }

    /**
     * The live-playlist url is reused for favouriting; addToFavorites and force are sent as the
     * string "true".
     */
    public static void addLiveRadioToFavorite(String stationId,
                                              final StatusListener listener) {
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.livePlaylistUrl(profileId, stationId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        params.put("X-User-Id", profileId);
        params.put("X-Session-Id", sessionId);
        params.put("X-hostName", IHeartUrls.APP_HOST);
        // These two flags are what turn this playlist request into a favourite addition instead of
        // a plain playlist request.
        params.put("addToFavorites", "true");
        params.put("force", "true");
        params.put("contentId", stationId);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite  requestUrl: " + url);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite params: (profileId: "
                + profileId + ") (stationId: " + stationId + ")");

        client.post(url, params, new AddLiveRadioCallback(listener));
    }

    /**
     * Create a radio from an artist and a song
     */
    public static void createCustomRadio(String artistId, String trackId, TextResponseHandler handler) {

        // The current profile is sent both as profileId and as ownerProfileId, so the created
        // station belongs to the calling user.
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.addToRadioUrl(profileId);
        AsyncHttpClient client = createClient();
        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        params.put("ownerProfileId", profileId);
        params.put("sessionId", sessionId);
        params.put("artistId", artistId);
        params.put("trackId", trackId);
        params.put("name", (String) null);
        params.put("apiKey", IHeartUrls.getApiKey());
        client.post(url, params, new CreateCustomRadioCallback(handler));
    }

    /**
     * Returns the similar artists, cached ones first.
     */
    public static void getSimilarArtists(final String artistId,
                                         final NamedListCallback callback) {
        // The artist id is in the url; the handler also receives it so that results can be
        // reported under that id.
        String url = IHeartUrls.similarArtistsUrl(artistId);
        AsyncHttpClient client = createClient();
        Payload p = SearchResultCache.getInstance().loadSearchResult(url, "");
        if (p.fileName != null && p.fileName.length() > 0) {
            parseSimilarArtists(artistId, new String(p.data), callback);
        }

        client.get(url, new SimilarArtistsHandler(callback, artistId, url));
    }

    /**
     * Parses the "similarArtists" array and reports it under the artist id.
     */
    static void parseSimilarArtists(String artistId, String response, NamedListCallback callback) {
        // Results are reported through onSectionLoaded tagged with the artist id, so a caller
        // handling several artists can tell them apart.
        List<BaseItem> list = null;
        try {
            JSONObject json = new JSONObject(response);
            // A missing "similarArtists" key reports a null list for this artist id rather than an
            // empty call.
            if (!json.has("similarArtists") && callback != null) {
                callback.onSectionLoaded(artistId, null);
                return;
            }
            list = ContentJsonParser.parseArtists(json.getJSONArray("similarArtists"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEmpty();
            }
        }

        if (callback != null) {
            callback.onSectionLoaded(artistId, list);
        }
    }

    /**
     * Saves the custom radio preference of the current user
     */
    public static void addCustomRadio(String radioId,
                                      final StatusListener listener) {
        // Saves one named preference through a numbered name/value pair: "name_1" is the key
        // "custom.radio" and "value_1" is the radio id.
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        String url = IHeartUrls.savePreferencesUrl();
        RequestParams params = new RequestParams();
        params.put("profileId", profileId);
        params.put("sessionId", sessionId);
        params.put("name_1", "custom.radio");
        params.put("value_1", radioId);
        AsyncHttpClient client = createClient();
        // A POST whose result is passed to the StatusListener through ForwardingCallback.
        client.post(url, params, new ForwardingCallback(listener));
    }

    /**
     * Reads the "events" array of a history response and parses its entries as stations; a missing
     * key gives onStationsLoaded(null) and malformed JSON gives onError with the exception
     * message.
     */
    static void parseEvents(String response, StationsCallback callback) {
        List<ClientStats> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("events") && callback != null) {
                callback.onStationsLoaded(null);
                return;
            }

            list = ContentJsonParser.parseStations(json.getJSONArray("events"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }

        if (callback != null) {
            callback.onStationsLoaded(list);
        }
    }

    /**
     * Parses the shows of each category; only the last category's shows are kept.
     */
    static void parseShows(String response, StationListListener listener) {
        // Stays null for an empty categories array, so {"categories":[]} reports onResults(null).
        List<BaseItem> list = null;

        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("categories") && listener != null) {
                listener.onResults(null);
                return;
            }

            JSONArray categories = json.getJSONArray("categories");
            if (categories == null) {
                if (listener != null) {
                    new Exception("Failed.");
                    listener.onFailure();
                }
                return;
            }

            // Each pass overwrites list, so with two categories of 3 and 2 shows the listener
            // receives only the 2 shows of the second. A category without "shows" throws and ends
            // in onFailure.
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray shows = category.getJSONArray("shows");
                list = ContentJsonParser.parseShowDetailList(shows);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (listener != null) {
            listener.onResults(list);
        }
    }

    /**
     * Reports the first entry of the "stations" array, if there is one.
     */
    static void parseFirstStation(String response, ItemCallback callback) {
        // Reports at most one station: the first of the parsed "stations" array.
        List<BaseItem> list = null;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("stations") && callback != null) {
                callback.onItemLoaded(null);
                return;
            }

            // The whole array is parsed even though only the entry at index 0 is used.
            list = ContentJsonParser.parseIHeartStations(json.getJSONArray("stations"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                new Throwable(e.getLocalizedMessage());
                callback.onEmpty();
            }
        }

        // When "stations" is present but the parser gives an empty or null list, onItemLoaded is not
        // called at all.
        if (callback != null && list != null && list.size() > 0) {
            callback.onItemLoaded(list.get(0));
        }
    }

    /**
     * Parses the "track" object of a track response.
     */
    static void parseTrack(String response, ItemCallback callback) {
        // Stays null when parsing fails, and a present "track" object is parsed directly into one
        // item.
        BaseItem item = null;
        try {
            JSONObject json = new JSONObject(response);
            // Unlike the array parsers, this one expects "track" to be a JSON object; a missing
            // key reports onItemLoaded(null).
            if (json.has("track")) {
                item = ContentJsonParser.parseTrackRef(json.getJSONObject("track"));
            } else if (callback != null) {
                callback.onItemLoaded(null);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEmpty();
            }
        }

        if (callback != null) {
            callback.onItemLoaded(item);
        }
    }

    /**
     * Returns the first talk show search hit
     */
    public static void getTalkShow(String showId, final ItemCallback callback) {

        // Asks for one episode from index 0, so the response holds at most one hit; there is no
        // cache lookup.
        String url = IHeartUrls.getTalkShowUrl(showId, 0, 1);
        AsyncHttpClient client = createClient();
        client.get(url, new FirstHitHandler(callback, url));
    }

    /**
     * Reports the first entry of the "hits" array, if there is one.
     */
    static void parseFirstHit(String response, ItemCallback callback) {
        // Hits are parsed with the show-detail parser also used by parseShows, and only the first
        // is passed on.
        List<BaseItem> list = null;

        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("hits") && callback != null) {
                callback.onItemLoaded(null);
                return;
            }
            JSONArray hits = json.getJSONArray("hits");
            list = ContentJsonParser.parseShowDetailList(hits);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEmpty();
            }
        }

        // As in parseFirstStation, an empty or null hit list produces no onItemLoaded call.
        if (callback != null && list != null && list.size() > 0) {
            callback.onItemLoaded(list.get(0));
        }
    }

    /**
     * Returns a streaming URL
     *
     * @param parentId   the parent of the content
     * @param contentId  the contentId for the request
     * @param playedFrom the playedFrom metrics value
     * @param listener   receives the response
     */
    public static void getStreamUrl(String parentId, String contentId, String playedFrom,
                                    ResultCallback listener) {
        // No cache: each call POSTs a fresh request built from the current user's profile and
        // session.
        AsyncHttpClient client = createClient();
        String profileId = UserPrefs.getInstance().loadCurrentUserInfo().profileId;
        String sessionId = UserPrefs.getInstance().loadCurrentUserInfo().sessionId;
        RequestParams params = new RequestParams();
        params.put("apiKey", IHeartUrls.getApiKey());
        params.put("profileId", profileId);
        params.put("sessionId", sessionId);
        // contentType is always sent as the fixed value "1", whatever the content id refers to.
        params.put("contentType", "1");
        params.put("contentId", contentId);
        params.put("playedFrom", playedFrom);
        params.put("host", IHeartUrls.getAppHost());
        // returnUserInfo asks the server to include user data with the stream response.
        params.put("returnUserInfo", "true");
        params.put("parentId", parentId);
        client.post(IHeartUrls.streamUrl(), params, new RadioResponseHandler(listener));
    }

    /**
     * Returns the "radioStationID" of the first entry of "radioStations", or null.
     */
    static String parseRadioStationId(String response) {
        // Returns null in every case where no id is found. Example:
        // {"radioStations":[{"radioStationID":"7"}]} gives "7"; a missing key, an empty array, a
        // first entry without the field, or malformed JSON all give null.
        JSONObject json = null;
        JSONArray stations = null;
        JSONObject first = null;
        String stationId = null;
        try {
            json = new JSONObject(response);
            if (json.has("radioStations")) {
                stations = json.getJSONArray("radioStations");
                if (stations.length() > 0) {
                    first = stations.getJSONObject(0);
                    if (first.has("radioStationID")) {
                        // getString on Android's org.json coerces a numeric value to its string
                        // form, so a numeric id is returned as text.
                        stationId = first.getString("radioStationID");
                    }
                }
            }
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        return stationId;
    }

    /**
     * Returns null only for a null or empty response; any other input yields an item, even when
     * the JSON is malformed.
     */
    static IHRClientItem parseClientInfo(String response) {
        IHRClientItem item = null;
        if (response == null || response.length() <= 0) {
            return item;
        }

        item = new IHRClientItem();
        try {
            JSONObject json = new JSONObject(response);

            // A missing clientInstanceId becomes "-1" and a missing duration becomes "". Android's
            // getString turns a numeric duration such as 30 into "30".
            if (json.has("clientInstanceId"))
                item.clientInstanceId = json.getString("clientInstanceId");
            else
                item.clientInstanceId = "-1";

            if (json.has("duration"))
                item.duration = json.getString("duration");
            else
                item.duration = "";
        } catch (JSONException e) {
            // After a parse failure the partly filled item is still returned, keeping only the
            // fields set before the exception.
            e.printStackTrace();
        }

        return item;
    }

    // The calls below are the names the screens use for the requests above.

    /**
     * The user's favourite stations: getMyStationGenres, through the favourites cache, so that the
     * item menus know them as favourites.
     */
    public static void loadFavoriteStations(DeviceInfo info, boolean useCache, StationsCallback callback) {
        // The flag is passed inverted: useCache true reaches loadFavorites as false. The lookup
        // goes through FavoritesCache instead of calling getMyStationGenres directly.
        FavoritesCache.getInstance().loadFavorites(info, !useCache, callback);
    }

    /** The user's recently played stations: getTrackEvents. */
    public static void loadRecentStations(DeviceInfo info, StationsCallback callback) {
        getTrackEvents(info, callback);
    }

    /** Removes a favourite: deleteFavorite. */
    public static void removeFavorite(String stationType, String stationId, StatusListener listener) {
        deleteFavorite(stationType, stationId, listener);
    }

    /** Adds a live station to the favourites: addLiveRadioToFavorite. */
    public static void addFavorite(String stationId, StatusListener listener) {
        addLiveRadioToFavorite(stationId, listener);
    }

    /** Adds a live station to the favourites: addLiveRadioToFavorite. */
    public static void addFavoriteStation(String stationId, StatusListener listener) {
        addLiveRadioToFavorite(stationId, listener);
    }

    /** Adds an artist (or track) station to the favourites: createCustomRadio. */
    public static void addFavorite(String artistId, String trackId, TextResponseHandler handler) {
        createCustomRadio(artistId, trackId, handler);
    }

    /** Station details: getStationInfo. */
    public static void loadStationInfo(String id, ItemCallback callback) {
        getStationInfo(id, callback);
    }

    /** Details of a featured (mood) station, looked up like any station: getStationInfo. */
    public static void loadMoodInfo(String moodId, ItemCallback callback) {
        // A mood id goes through the same shared station-info url and id-keyed cache entry as any
        // other station id.
        getStationInfo(moodId, callback);
    }

    /** Live station details: getLiveRadioInfo. */
    public static void loadLiveStationInfo(String stationId, ItemCallback callback) {
        getLiveRadioInfo(stationId, callback);
    }

    /** Track details: getTrackDetails. */
    public static void loadTrackInfo(String trackId, ItemCallback callback) {
        getTrackDetails(trackId, callback);
    }

    /** The artists similar to an artist: getSimilarArtists. */
    public static void loadArtistTracks(String artistId, NamedListCallback callback) {
        getSimilarArtists(artistId, callback);
    }

    /** The artists similar to an artist: getSimilarArtists. */
    public static void getStationById(String artistId, NamedListCallback callback) {
        // Like the two aliases around it, results arrive through onSectionLoaded tagged with the
        // id passed in, not as a single station item.
        getSimilarArtists(artistId, callback);
    }

    /** The artists similar to an artist: getSimilarArtists. */
    public static void getStationArtists(String artistId, NamedListCallback callback) {
        getSimilarArtists(artistId, callback);
    }

}
