/*
 * Loads one podcast show's header as a single BaseItem for an ItemCallback. A non-null body is
 * cached in SearchResultCache, parsed as JSON, and its "showRestValue" object goes to
 * ContentJsonParser.parseHeader. Request failures and malformed JSON call onEmpty. A null body or
 * a missing show object calls onItemLoaded(null).
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ShowDetailHandler extends BinaryResponseHandler {
    final        ItemCallback listener;
    final        String       showId;

    ShowDetailHandler(ItemCallback listener, String showId) {
        this.listener = listener;
        this.showId = showId;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            listener.onItemLoaded(null);
        } else if (data != null) {
            Payload p = new Payload();
            p.data = data;
            // Here the cache key is the show id rather than a url, with an empty content type.
            p.fileName = showId;
            p.contentType = "";

            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);

            BaseItem    item = null;

            try {
                JSONObject root = new JSONObject(str);
                if (!root.has("showRestValue") && listener != null) {
                    listener.onItemLoaded(null);
                    return;
                }

                // getJSONObject throws if the value is missing or is not an object, and the catch
                // then calls onEmpty. This covers the no-listener case, where the has check above
                // is skipped.
                JSONObject rest_root = root.getJSONObject("showRestValue");
                item = ContentJsonParser.parseHeader(rest_root);

            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onEmpty();
                }
                return;
            }

            if (listener != null) {
                listener.onItemLoaded(item);
            }
        }
    }

}
