/*
 * Clickable span for the terms-of-use link in the sign-up agreement text; a tap opens a fixed web
 * page with an ACTION_VIEW intent started from the fragment.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class TermsClickableSpan extends ClickableSpan {
    final SignUpFragment fragment;

    TermsClickableSpan(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://www.iheart.com/news/terms-of-use-11584658/");
        intent.setData(content_url);
        fragment.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the default link colour with white and keeps the underline; these are applied
        // after super so they take effect.
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(true);
    }
}
