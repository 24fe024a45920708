/*
 * Walks a view tree and sets every TextView in it to a single line with an ellipsis at the end.
 */
package com.galsaza.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View helpers. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Prepares a newly inflated row: every text in it stays on one line and ends in "…" when it
     * does not fit, so long titles and names do not change the row height.
     */
    public static void initLayout(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Subclasses of TextView, such as Button and EditText, match here too and are changed
            // the same way.
            if (child instanceof TextView) {
                ((TextView) child).setSingleLine(true);
                ((TextView) child).setEllipsize(TextUtils.TruncateAt.END);
            } else if (child instanceof ViewGroup) {
                // Recursion reaches nested groups at any depth. Views that are neither a TextView
                // nor a group are left as they are.
                initLayout((ViewGroup) child);
            }
        }
    }
}
