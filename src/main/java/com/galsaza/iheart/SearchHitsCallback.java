/*
 * Handles a search response. It caches the raw bytes under cacheKey, reads the "hits" array,
 * converts it with ContentJsonParser.parseRankedItems, and passes the list to the
 * StationsCallback. A null body gives onStationsLoaded(null), an HTTP failure gives onError, and
 * unparsable JSON gives onError carrying only the parser's message.
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.Payload;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchHitsCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    	if(callback != null) {
    		callback.onError(error);
    	}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if(responseBody == null) {
			if(callback != null) {
				callback.onStationsLoaded(null);
			}
			return;
		}
		

		Payload payload = new Payload();
		payload.fileName = cacheKey;
		payload.data = responseBody;
		payload.contentType = "";
		// The cache is written before the content is checked, so a body without hits, or one that
		// is not JSON, is still cached.
		SearchResultCache.getInstance().saveResult(payload);
		String strContext = new String(responseBody);
		List<ClientStats> stats = null;		
		try {
            JSONObject  json = new JSONObject(strContext);
            // With a callback, a response lacking "hits" yields onStationsLoaded(null). With a
            // null callback the check is skipped, getJSONArray throws, and the catch block returns
            // silently.
            if(!json.has("hits") && callback != null) {
            	callback.onStationsLoaded(null);
            	return;
            }
            JSONArray local = json.getJSONArray("hits");
            stats = ContentJsonParser.parseRankedItems(local);
        } catch (JSONException e) {
            e.printStackTrace();
            if(callback != null) {
                // Only the localized message is kept, so the original exception type and stack do
                // not reach the callback.
                callback.onError(new Throwable(e.getLocalizedMessage()));
            }
            return;
        }
		
		// Reached only after a successful parse, and stats may be an empty list when "hits" is an
		// empty array.
		if(callback != null) {
			callback.onStationsLoaded(stats);
		}
	}
	
	final StationsCallback callback;
	final String cacheKey;
	SearchHitsCallback(StationsCallback callback, String cacheKey) {
        super();
        this.callback = callback;
        this.cacheKey = cacheKey;
	}
}
