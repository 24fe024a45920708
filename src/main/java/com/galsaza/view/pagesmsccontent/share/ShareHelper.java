/*
 * Builds one plain-text message from a ShareInfo and opens the system chooser with an ACTION_SEND
 * intent. The subject is always the item's title, while the body joins the content or title, the
 * source name and the url, skipping the empty ones.
 */
package com.galsaza.view.pagesmsccontent.share;

import android.app.Activity;
import android.content.Intent;

import com.galsaza.Soniq.R;
import com.galsaza.model.ShareInfo;

/**
 * Shares an item of a source page (a station, an artist radio...) with the apps of the phone that
 * take text: its title, the source it comes from and its link.
 */
public class ShareHelper {

    public ShareHelper() {
    }

    public void share(ShareInfo info) {
        if (info == null || info.activity == null) {
            return;
        }
        Activity activity = info.activity;
        StringBuilder text = new StringBuilder();
        // content is used when it is not empty; otherwise title is used.
        String title = info.content != null && info.content.length() > 0 ? info.content : info.title;
        if (title != null && title.length() > 0) {
            text.append(title);
        }
        if (info.sourceName != null && info.sourceName.length() > 0) {
            // Separators are added only between parts that exist. For example, content "Jazz FM",
            // source "Radio" and a url give "Jazz FM - Radio", a line break, and then the url.
            // With no content or title, the text starts at the source name.
            if (text.length() > 0) {
                text.append(" - ");
            }
            text.append(info.sourceName);
        }
        if (info.url != null && info.url.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(info.url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
    }
}
