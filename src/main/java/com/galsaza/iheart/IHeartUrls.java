/*
 * Every builder joins getBaseUrl() with a fixed path through url(), and each caller-supplied piece
 * goes through enc() so it is form-encoded as UTF-8. The base is looked up on every call, so
 * setBaseUrl or a changed system property redirects all later addresses at once; strings already
 * built keep the old base. The play URI helpers at the end are aliases that forward to the stream
 * builders, one of them with a different argument order.
 */
package com.galsaza.iheart;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.galsaza.app.WAApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds every address of the iHeart web API: the request URLs, the logo images and the play URIs
 * handed to the speaker. All of them start with one base, the setting "iheart.base" (system
 * property, or setBaseUrl); its default is the service's own host.
 */
public final class IHeartUrls
{
    /**
     * Used only when neither setBaseUrl nor the "iheart.base" property supplies a base.
     */
    public static final String DEFAULT_BASE = "https://api2.iheart.com";
    public static final String APP_HOST = "audio.appliance.example";

    /** Set by setBaseUrl; null: the system property iheart.base, else the default. */
    private static volatile String baseUrl;
    /**
     * Read once when the class is loaded, so setting the "iheart.apikey" property afterwards has
     * no effect.
     */
    private static volatile String apiKey = System.getProperty("iheart.apikey", "");

    public static String getBaseUrl()
    {
        // Reads the volatile field once, so the null check and the returned value see the same
        // base even if setBaseUrl runs in between.
        String base = baseUrl;
        // The property value is trimmed of trailing slashes as well, so a base such as "B/"
        // becomes "B" and joins with each path's leading slash into exactly one slash.
        return (base != null)? base: trimSlash(System.getProperty("iheart.base", DEFAULT_BASE));
    }

    /** Points every iHeart address at another base, e.g. "http://127.0.0.1:8080"; null or "" goes back to the setting. */
    public static void setBaseUrl(String base)
    {
        // Trimming is done here once rather than on every read; for example "B//" is stored as
        // "B".
        baseUrl = (base == null || base.length() == 0)? null: trimSlash(base);
    }

    private static String trimSlash(String s)
    {
        // Loops instead of cutting a single character, so any number of trailing slashes is
        // removed; a string made only of slashes ends up empty.
        while(s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static String url(String path)
    {
        // Every path begins with '/', which is why the base is kept without a trailing slash.
        return getBaseUrl() + path;
    }

    private static String enc(String s)
    {
        // A null part becomes an empty segment rather than the text "null"; for example,
        // favoritesUrl(null) yields base + "/api/v2/collection//favorites".
        if(s == null) {
            return "";
        }
        try {
            // Form encoding turns a space into '+' and '&' into %26, so "rock & roll" becomes
            // "rock+%26+roll" and cannot split a query value.
            return URLEncoder.encode(s, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---- identity of this client ----

    public static String getApiKey()
    {
        return apiKey;
    }

    public static String getAppHost()
    {
        return APP_HOST;
    }

    /** The Android id of this device, "" when it cannot be read. */
    public static String getAndroidId()
    {
        // The application object supplies the content resolver; until it is set there is no device
        // id to read.
        Context context = WAApplication.instance;
        if(context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null; it is mapped to "" so callers can concatenate
        // without a check.
        return (id != null)? id: "";
    }

    public static String getDeviceName()
    {
        return Build.MODEL;
    }

    // ---- requests ----

    public static String getRegisterUrl()
    {
        return url("/api/v1/client/registerRadioClient");
    }

    public static String genreUrl()
    {
        return url("/api/v3/podcast/categories");
    }

    public static String getCategoryUrl(String category, String withShows, String sortBy)
    {
        // Each of the three values is encoded on its own, so a category containing '/' or '?'
        // stays inside its own path segment.
        return url("/api/v3/podcast/categories/" + enc(category) + "?withShows=" + enc(withShows)
                + "&sortBy=" + enc(sortBy));
    }

    public static String favoritesUrl(String profileId)
    {
        return url("/api/v2/collection/" + enc(profileId) + "/favorites");
    }

    public static String cmsQueryUrl()
    {
        return url("/api/v3/cms/perfectFor");
    }

    public static String recommendationsUrl(String profileId)
    {
        return url("/api/v2/recs/" + enc(profileId));
    }

    public static String getLiveRadioGenresUrl()
    {
        return url("/api/v2/content/liveStations/genres");
    }

    public static String liveStationSearchUrl(String genreId)
    {
        return url("/api/v2/content/liveStations?genreId=" + enc(genreId));
    }

    public static String searchStationUrl()
    {
        return url("/api/v1/catalog/searchStation");
    }

    public static String searchArtistUrl()
    {
        return url("/api/v1/catalog/searchArtist");
    }

    public static String searchAllUrl()
    {
        return url("/api/v1/catalog/searchAll");
    }

    public static String searchTrackUrl()
    {
        return url("/api/v1/catalog/searchTrack");
    }

    public static String historyUrl(String profileId)
    {
        return url("/api/v2/history/" + enc(profileId) + "/events");
    }

    public static String liveStationInfoUrl(String stationId)
    {
        return url("/api/v2/content/liveStations/" + enc(stationId));
    }

    public static String trackByIdUrl(String trackId)
    {
        return url("/api/v1/catalog/getTrackByTrackId/" + enc(trackId));
    }

    public static String genreRecommendationsUrl(String genreId)
    {
        return url("/api/v2/recs/genre/" + enc(genreId));
    }

    public static String getTalkShowUrl(String showId, int startIndex, int rows)
    {
        // startIndex and rows are ints and go in unencoded; for example, ("s1", 0, 20) gives base
        // + "/api/v3/podcast/shows/s1/episodes?startIndex=0&maxRows=20".
        return url("/api/v3/podcast/shows/" + enc(showId) + "/episodes?startIndex=" + startIndex
                + "&maxRows=" + rows);
    }

    public static String stationInfoUrl()
    {
        return url("/api/v1/catalog/getStationInfo");
    }

    public static String getCustomRadioUrl()
    {
        return url("/api/v2/content/customGenres");
    }

    public static String featuredPlaylistUrl(String profileId, String stationId)
    {
        return url("/api/v2/playlists/" + enc(profileId) + "/featured/" + enc(stationId));
    }

    public static String deleteFavoriteStationUrl(String profileId, String stationType, String stationId)
    {
        return url("/api/v2/collection/" + enc(profileId) + "/favorites/delete?stationType="
                + enc(stationType) + "&stationId=" + enc(stationId));
    }

    public static String favoriteStationUrl(String profileId, String stationType, String stationId)
    {
        return url("/api/v2/collection/" + enc(profileId) + "/favorites/add?stationType="
                + enc(stationType) + "&stationId=" + enc(stationId));
    }

    public static String livePlaylistUrl(String profileId, String stationId)
    {
        return url("/api/v2/playlists/" + enc(profileId) + "/live/" + enc(stationId));
    }

    public static String addToRadioUrl(String profileId)
    {
        return url("/api/v2/radio/" + enc(profileId) + "/create");
    }

    public static String similarArtistsUrl(String artistId)
    {
        return url("/api/v1/catalog/artists/" + enc(artistId) + "/similar");
    }

    public static String savePreferencesUrl()
    {
        return url("/api/v1/profile/savePreferences");
    }

    public static String createUserUrl()
    {
        return url("/api/v1/account/createUser");
    }

    public static String streamUrl()
    {
        return url("/api/v1/subscription/getStreamUrl");
    }

    // ---- images ----

    public static String artistLogoUrl(String id)
    {
        // All logo URLs follow base + "/img/<kind>/" + encoded id + ".png"; only the kind differs
        // between them.
        return url("/img/artist/" + enc(id) + ".png");
    }

    public static String liveLogoUrl(String id)
    {
        return url("/img/live/" + enc(id) + ".png");
    }

    public static String trackLogoUrl(String id)
    {
        return url("/img/track/" + enc(id) + ".png");
    }

    public static String featuredLogoUrl(String id)
    {
        return url("/img/featured/" + enc(id) + ".png");
    }

    public static String showLogoUrl(String id)
    {
        return url("/img/show/" + enc(id) + ".png");
    }

    // ---- play URIs handed to the speaker (also the shared links) ----

    public static String liveStationUrl(String stationId)
    {
        return url("/stream/live/" + enc(stationId));
    }

    public static String createArtistStationUrl(String artistId)
    {
        return url("/stream/artist/" + enc(artistId));
    }

    public static String createTrackStationUrl(String trackId)
    {
        return url("/stream/track/" + enc(trackId));
    }

    /** A talk show or one of its episodes; parentId (the show) may be "". */
    public static String createShowStationUrl(String id, String parentId)
    {
        // For example, id "42" with parentId "7" gives base + "/stream/talk/42?show=7"; with a
        // null or empty parentId the query is left off.
        String uri = url("/stream/talk/" + enc(id));
        if(parentId != null && parentId.length() > 0) {
            uri += "?show=" + enc(parentId);
        }
        return uri;
    }

    /** A featured (mood) station played for a user, who is named by id or token. */
    public static String featuredStationPlaylistUrl(String owner, String stationId)
    {
        // The owner goes into the query encoded, so a token containing '+', '/' or '=' reaches the
        // server intact.
        return url("/stream/featured/" + enc(stationId) + "?owner=" + enc(owner));
    }

    public static String stationUrl(String stationId)
    {
        // Same result as liveStationUrl, as is getLiveRadioUrl below, so all three give identical
        // URIs for one station id.
        return liveStationUrl(stationId);
    }

    public static String getLiveRadioUrl(String stationId)
    {
        return liveStationUrl(stationId);
    }

    public static String artistUrl(String artistId)
    {
        // artistUrl and trackUrl forward their argument unchanged to the matching
        // create...StationUrl builder.
        return createArtistStationUrl(artistId);
    }

    public static String trackUrl(String trackId)
    {
        return createTrackStationUrl(trackId);
    }

    public static String moodUrl(String accessToken, String moodId)
    {
        // The argument order differs from the target: the token comes first here and becomes the
        // owner query value, while moodId becomes the path segment.
        return featuredStationPlaylistUrl(accessToken, moodId);
    }

    public static String contentUrl(String contentId, String parentId)
    {
        // contentId is the show or episode id, and parentId is passed through unchanged.
        return createShowStationUrl(contentId, parentId);
    }
}
