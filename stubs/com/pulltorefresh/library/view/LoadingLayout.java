/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the header / footer shown while a list is pulled (an icon and a label that
 * follows the pull state). Own code, written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LoadingLayout extends LinearLayout {
    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    final ImageView icon;
    final TextView label;
    CharSequence pullLabel;
    CharSequence releaseLabel;
    CharSequence refreshingLabel;
    int state = STATE_RESET;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setPadding(pad / 2, 0, 0, 0);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pullLabel = start ? "Pull down to refresh" : "Pull up to load more";
        releaseLabel = start ? "Release to refresh" : "Release to load more";
        refreshingLabel = "Loading…";
        showState();
    }

    void setState(int state) {
        this.state = state;
        showState();
    }

    void showState() {
        CharSequence text;
        switch (state) {
            case STATE_RELEASE:
                text = releaseLabel;
                break;
            case STATE_REFRESHING:
                text = refreshingLabel;
                break;
            default:
                text = pullLabel;
                break;
        }
        label.setText(text);
        icon.setRotation(state == STATE_RELEASE ? 180f : 0f);
    }

    void setTextSizeSp(int sizeSp) {
        if (sizeSp <= 0) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }
}
