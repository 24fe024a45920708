/*
 * Clickable span for the privacy link in the sign-up agreement text; a tap opens a fixed web page
 * through an ACTION_VIEW intent started from the fragment.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyClickableSpan extends ClickableSpan {
    final SignUpFragment fragment;

    PrivacyClickableSpan(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://www.iheart.com/news/iheartradiocom-privacy-and-cookie-notice-12516929/");
        intent.setData(content_url);
        fragment.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the link white and underlined, applied after super so these settings replace the
        // default link styling.
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(true);
    }
}
