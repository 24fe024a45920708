/*
 * Inflates dlg_filter_popup into a focusable popup whose ListView is backed by a ComboBoxAdapter
 * of ClientStats entries. The owner fills it with setOptions, marks the current entry with
 * setSelectedText, and animates it with setExpanded. A tap moves the highlight, closes the window,
 * and only then calls the public listener field. With no listener, a tap only moves the highlight
 * and closes the popup.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.ComboBoxAdapter;
import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * Drop-down list of the genres (categories) of an iHeart page, shown under the page's combo box.
 * The entry whose title is the combo's text is highlighted; a tap closes the list and tells the
 * listener the picked entry and its position.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * Public and optional; set it before showing the popup to receive picks.
     */
    public OptionSelectCallback listener;
    final ListView listView;
    final ComboBoxAdapter adapter;

    public FilterPopupWindow(Activity activity, int width, int height) {
        // The last argument makes the popup focusable, so it takes key and touch input while it is
        // open.
        super(View.inflate(activity, R.layout.dlg_filter_popup, null), width, height, true);
        // A background drawable, even a transparent one, is what lets outside touches and Back
        // close a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        listView = (ListView) getContentView().findViewById(R.id.vfilter_list);
        adapter = new ComboBoxAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ClientStats> items = adapter.getItems();
                // A tap when there are no items, or at a position past the end of the items, is
                // ignored.
                if (items == null || position >= items.size()) {
                    return;
                }
                ClientStats option = items.get(position);
                // The highlight moves before dismiss, so the picked entry is marked the next time
                // the list opens.
                setSelectedText(option.title);
                dismiss();
                if (listener != null) {
                    listener.onOptionSelected(option, position);
                }
            }
        });
    }

    /** The entries of the list; a null or empty list keeps the previous ones. */
    public void setOptions(List<ClientStats> options) {
        adapter.setItems(options);
        adapter.notifyDataSetChanged();
    }

    /** Highlights the entry with this title. */
    public void setSelectedText(String text) {
        adapter.setSelectedName(text);
        adapter.notifyDataSetChanged();
    }

    /** Unfolds the list from the combo box (true) or folds it back (false). */
    public void setExpanded(boolean expanded) {
        // Both animations scale only the height, pivoting at the top centre: 0 to 1 unfolds
        // downward from the combo box, and 1 to 0 folds back up.
        Animation animation = expanded
                ? new ScaleAnimation(1F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0F)
                : new ScaleAnimation(1F, 1F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0F);
        animation.setDuration(150L);
        // Only the unfold keeps its end state. After a fold ends, the list view returns to its
        // full size.
        animation.setFillAfter(expanded);
        listView.startAnimation(animation);
    }
}
