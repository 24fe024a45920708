/*
 * Rows come from a ContentItem list passed in by setItems. getItemViewType separates divider rows
 * from source rows, so the list recycles each kind only into its own layout. The selection is an
 * index set from outside, and getView compares it with each position. getCurrentSourceIndex works
 * out which row should be selected from the speaker's current play medium and the present
 * selection; the result can then be passed to setSelectedIndex.
 */
package com.galsaza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.ContentItem;
import com.galsaza.model.ItemKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Left navigation menu: one row per source (icon and title) and the speaker's inputs ("plm_"
 * keys) after a divider row. The selected row is highlighted.
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * View type numbers must lie between 0 and getViewTypeCount() - 1, which here means 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;
    /**
     * Keys with this prefix mark the speaker's input rows, as opposed to source rows.
     */
    private static final String INPUT_PREFIX = "plm_";

    private final FragmentActivity activity;
    private List<ContentItem> items = new ArrayList<ContentItem>();
    /** -1: no row selected. */
    private int selectedIndex = -1;

    public MenuAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Stored by reference; a null list gives no rows. The caller notifies. */
    public final void setItems(List<ContentItem> items) {
        this.items = items;
    }

    /**
     * No refresh happens here. An index outside the list selects no row, because getView only
     * compares it with each position.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The row of the speaker's current input: the "plm_" row matching the play medium the
     * account holds (e.g. "LINE-IN" gives "plm_line-in"). When the speaker is on no listed input,
     * a selected source row stays selected and a selected input row is dropped (-1).
     */
    public final int getCurrentSourceIndex() {
        AppPlayState playState = WAApplication.instance.playState;
        String medium = playState != null && playState.account != null
                ? playState.account.getPlayMedium() : null;
        if (items != null && medium != null) {
            // Locale.US makes the lowercasing independent of the device language. For example, a
            // Turkish locale would otherwise turn "I" into a dotless i and the key would never
            // match.
            String key = INPUT_PREFIX + medium.toLowerCase(Locale.US);
            // The first row whose key matches wins, so a duplicate key further down is never
            // chosen.
            for (int i = 0; i < items.size(); i++) {
                if (key.equals(items.get(i).key)) {
                    return i;
                }
            }
        }
        // Reached only when no input row matches the medium. Returning -1 covers an empty list, no
        // selection, or a selected row that is itself an input.
        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()
                && !items.get(selectedIndex).key.startsWith(INPUT_PREFIX)) {
            return selectedIndex;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching TYPE_ITEM and TYPE_DIVIDER.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).kind == ItemKind.DIVIDER ? TYPE_DIVIDER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItem item = items.get(position);
        // A divider row only gets its image and never shows a selected state.
        if (getItemViewType(position) == TYPE_DIVIDER) {
            if (convertView == null) {
                // Inflating with the parent but without attaching gives the row the parent's
                // layout params; the list attaches the view itself.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_menu_left_divider, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.vmenu_divider)).setImageResource(item.iconRes);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_menu_left, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.vmenu_icon);
        TextView title = (TextView) convertView.findViewById(R.id.vmenu_title);
        icon.setImageResource(item.iconRes);
        title.setText(item.title);
        // Every row's selected state, background and text colour are set on each bind, so a
        // recycled row never keeps the highlight of the row it showed before.
        boolean selected = position == selectedIndex;
        // Selected state drives the icons' selectors; background and text mark the row.
        convertView.setSelected(selected);
        convertView.setBackgroundResource(selected ? R.color.menu_item_selected_bg : android.R.color.transparent);
        title.setTextColor(activity.getResources().getColor(selected ? R.color.menu_item_selected_text : R.color.white));
        return convertView;
    }
}
