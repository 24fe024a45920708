/*
 * Runs on CoverLoadQueue's worker thread, so updateCover is called off the main thread. The bitmap
 * goes into CoverCache before the notice. A screen that reads CoverCache.getBitmap in response to
 * the notice therefore finds it.
 */
package com.galsaza.storage.image.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsaza.model.DeviceBase;
import com.galsaza.model.event.UpdateNotifier;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a track's cover from its URL, keeps it in CoverCache and hands it to the screens (UpdateNotifier.updateCover);
 * a track without a cover URL hands them null (the default cover).
 */
public final class CoverLoadTask implements Runnable {

    final DeviceBase track;

    public CoverLoadTask(DeviceBase track) {
        this.track = track;
    }

    @Override
    public void run() {
        String url = CoverCache.getCoverUrl(track);
        // An empty URL is handled the same way as a missing one.
        if (url == null || url.length() == 0) {
            UpdateNotifier.getInstance().updateCover(null);
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s limits on connecting and on each read keep a stalled server from holding the
            // single worker, which would delay every cover queued after it.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            // A reply that does not decode is neither cached nor announced, so screens keep
            // whatever cover they already had.
            if (bitmap != null) {
                CoverCache.put(url, bitmap);
                UpdateNotifier.getInstance().updateCover(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
