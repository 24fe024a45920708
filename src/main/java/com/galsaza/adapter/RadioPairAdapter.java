/*
 * Shows two lists, favorites and recents, as rows of two items each, with all favorites rows first
 * and a group header above the first row of each list. recomputeCounts turns each list size into a
 * row count by rounding half the size up. getView, getCount and the Left/Right click listeners all
 * use those counts to map a row position back to list indexes. getView reuses rows through a
 * PairViewHolder, draws only TrackItem entries, highlights the title of the track now playing and
 * attaches new click listeners that carry the row position. getCount reads cached counts, so they
 * only change when a setter or recomputeCounts runs.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites and recents list adapter: shows two items in each row,
 * under group headers.
 */
public final class RadioPairAdapter extends AbstractImageAdapter {
    /**
     * Only used to create the LayoutInflater for new rows.
     */
    private Context context = null;

    /**Data set*/
    List<BaseItem> favorites = null;
    /**
     * Read directly by the click listeners at click time; its rows start right after the last
     * favorites row.
     */
    List<BaseItem> recents = null;
    /**
     * Favorites followed by recents in one list, refilled by rebuildFlatList; getView and the
     * listeners index the two separate lists instead.
     */
    private List<BaseItem> flatList = new ArrayList<BaseItem>();

    /**Data count, needed due to the content being in pairs*/
    int favoriteCount = 0;
    /**
     * Number of recents rows, recents.size() divided by two and rounded up; it decides whether the
     * recents header is shown and feeds getCount.
     */
    private int recentCount = 0;

    /**
     * The user is selected an item.
     */
    ItemSelectListener itemListener;

    /**
     * Provides the item view for the list rows.
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int pos, final View convertView, final ViewGroup parent) {
        View listRowView = convertView;
        PairViewHolder viewHolder = null;

        // The holder is created only with a newly inflated row; a recycled row brings back its
        // holder from the tag, so both halves' views are looked up once per row.
        if (listRowView == null) {
            viewHolder = new PairViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            listRowView = inflater.inflate(R.layout.niheartradio_mystations_item, null);

            viewHolder.groupLabel = (TextView) listRowView.findViewById(R.id.group_label);

            viewHolder.infoLayout = (RelativeLayout) listRowView
                    .findViewById(R.id.vtxt_info_layout);
            viewHolder.titleLayout = (RelativeLayout) listRowView
                    .findViewById(R.id.vtitlelayout);
            viewHolder.descLayout = (RelativeLayout) listRowView
                    .findViewById(R.id.vdesclayout);
            viewHolder.iconView = (ImageView) listRowView
                    .findViewById(R.id.vicon);
            viewHolder.titleView = (TextView) listRowView
                    .findViewById(R.id.vtitle);
            viewHolder.descView = (TextView) listRowView
                    .findViewById(R.id.vdesc);
            viewHolder.likeButton = (ImageView) listRowView
                    .findViewById(R.id.add2like);
            viewHolder.divider = listRowView
                    .findViewById(R.id.bottomDivider);

            viewHolder.infoLayout2 = (RelativeLayout) listRowView
                    .findViewById(R.id.vtxt_info_layout1);
            viewHolder.titleLayout2 = (RelativeLayout) listRowView
                    .findViewById(R.id.vtitlelayout1);
            viewHolder.descLayout2 = (RelativeLayout) listRowView
                    .findViewById(R.id.vdesclayout1);
            viewHolder.iconView2 = (ImageView) listRowView
                    .findViewById(R.id.vicon1);
            viewHolder.titleView2 = (TextView) listRowView
                    .findViewById(R.id.vtitle1);
            viewHolder.descView2 = (TextView) listRowView
                    .findViewById(R.id.vdesc1);
            viewHolder.likeButton2 = (ImageView) listRowView
                    .findViewById(R.id.add2like1);
            viewHolder.divider2 = listRowView
                    .findViewById(R.id.bottomDivider1);

            listRowView.setTag(viewHolder);
        } else {
            viewHolder = (PairViewHolder) listRowView.getTag();
        }

        // Row pos maps to list indexes: rows below favoriteCount take favorites[2*pos] and
        // [2*pos+1], later rows take recents[2*(pos-favoriteCount)] and the one after. With 5
        // favorites and 4 recents, favoriteCount is 3: row 2 holds favorite 4 and no right item,
        // row 3 holds recents 0 and 1, and row 4 holds recents 2 and 3.
        BaseItem leftItem = null;
        if(pos >= 0 && pos < this.favoriteCount) {
            if(favorites == null || favorites.size() == 0) {
                leftItem = null;
            } else {
                int index = pos * 2;
                // The bounds check leaves leftItem null instead of throwing when the index falls
                // outside the list.
                if(index >= 0 && index < favorites.size()) {
                    leftItem = favorites.get(index);
                }
            }
        } else if(pos >= this.favoriteCount && pos < recomputeCounts()) {
            // The range check above calls recomputeCounts, which also rewrites favoriteCount and
            // recentCount from the current list sizes as a side effect.
            if(recents == null || recents.size() == 0) {
                leftItem = null;
            } else {
                int index = (pos - this.favoriteCount) * 2;
                if(index >= 0 && index < recents.size()) {
                    leftItem = recents.get(index);
                }
            }
        }

        BaseItem rightItem = null;
        if(pos >= 0 && pos < this.favoriteCount) {
            if(favorites == null || favorites.size() == 0) {
                rightItem = null;
            } else {
                int index = pos * 2 + 1;
                // On the last row of an odd-sized list this index equals the size, so rightItem
                // stays null and the right half is hidden below; with 5 favorites, row 2 gives
                // index 5.
                if(index >= 0 && index < favorites.size()) {
                    rightItem = favorites.get(index);
                }
            }
        } else if(pos >= this.favoriteCount && pos < recomputeCounts()) {
            if(recents == null || recents.size() == 0) {
                rightItem = null;
            } else {
                int index = (pos - this.favoriteCount) * 2 + 1;
                if(index >= 0 && index < recents.size()) {
                    rightItem = recents.get(index);
                }
            }
        }

        // Only TrackItem entries are drawn; a null or other item makes this half INVISIBLE, which,
        // unlike GONE, keeps its space in the layout.
        if(leftItem != null && leftItem instanceof TrackItem) {
            // Reset to VISIBLE because a recycled row may have been hidden during an earlier bind.
            viewHolder.infoLayout.setVisibility(View.VISIBLE);
            TrackItem item = (TrackItem) leftItem;

            viewHolder.titleView.setText(item.stationName);
            viewHolder.descView.setText(item.description);
            viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
            // A null or empty key skips the play-state check and leaves the title white.
            String flag = getTrackKey(item);
            if(flag != null && flag.length() > 0) {
                boolean isCurrentlyPlaying = isCurrentlyPlaying(flag);
                if(isCurrentlyPlaying) {
                    viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.red));
                } else {
                    viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
                }
            } else {
                viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
            }
            viewHolder.divider.setVisibility(View.VISIBLE);
            // The item's imagePath is passed to the image loader as the icon's image source.
            imageLoader.displayImage(leftItem.imagePath, viewHolder.iconView, displayOptions, loadingListener);
            // The listeners are recreated on each bind so a recycled row reports its current
            // position; they look the item up in the lists again when clicked.
            viewHolder.likeButton.setOnClickListener(new LeftLikeClickListener(this, pos));
            viewHolder.infoLayout.setOnClickListener(new LeftItemClickListener(this, pos));
        } else {
            viewHolder.infoLayout.setVisibility(View.INVISIBLE);
        }

        // Mirrors the left half with the odd index and the second set of views.
        if(rightItem != null && rightItem instanceof TrackItem) {
            viewHolder.infoLayout2.setVisibility(View.VISIBLE);
            TrackItem item = (TrackItem) rightItem;

            viewHolder.titleView2.setText(item.stationName);
            viewHolder.descView2.setText(item.description);
            viewHolder.titleView2.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
            String flag = getTrackKey(item);
            if(flag != null && flag.length() > 0) {
                boolean isCurrentlyPlaying = isCurrentlyPlaying(flag);
                if(isCurrentlyPlaying) {
                    viewHolder.titleView2.setTextColor(WAApplication.instance.getResources().getColor(R.color.red));
                } else {
                    viewHolder.titleView2.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
                }
            } else {
                viewHolder.titleView2.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
            }
            viewHolder.divider2.setVisibility(View.VISIBLE);
            imageLoader.displayImage(rightItem.imagePath, viewHolder.iconView2, displayOptions, loadingListener);
            viewHolder.likeButton2.setOnClickListener(new RightLikeClickListener(this, pos));
            viewHolder.infoLayout2.setOnClickListener(new RightItemClickListener(this, pos));
        } else {
            viewHolder.infoLayout2.setVisibility(View.INVISIBLE);
        }

        // Group header
        String headerLabel = "";
        // The favorites header goes on row 0 when there are favorites, and the recents header goes
        // on row favoriteCount, which is row 0 when favorites are empty; with 3 favorites rows,
        // the recents label appears on row 3.
        if (this.favoriteCount > 0 && pos == 0) {
            headerLabel = WAApplication.instance.getResources().getString(R.string.iheart_radio_favorite);
            viewHolder.groupLabel.setVisibility(View.VISIBLE);
            viewHolder.groupLabel.setText(headerLabel);
        } else if(this.recentCount > 0 && pos == this.favoriteCount) {
            headerLabel = WAApplication.instance.getResources().getString(R.string.iheart_radio_recent);
            viewHolder.groupLabel.setVisibility(View.VISIBLE);
            viewHolder.groupLabel.setText(headerLabel);
        } else {
            // GONE removes the header from recycled rows that showed one before, and frees its
            // space.
            viewHolder.groupLabel.setVisibility(View.GONE);
        }

        return listRowView;
    }

    /**
     * Get the track key.
     * 
     * @param item The track.
     * 
     * @return The track key.
     */
    private static String getTrackKey(final TrackItem item) {
        // The key field is chosen by substrings of type, and for "CR" also of subType. No
        // match returns null. Both names must be non-null.
        String flag = null;
        // Order matters: a type containing both "LR" and "CR" takes the "LR" branch and yields
        // primaryId, and subType is read only in the "CR" branch.
        if(item.type.contains("LR")) {
            flag = item.primaryId;
        } else if(item.type.contains("CR")) {
            if(item.subType.contains("ARTIST")) {
                flag = item.artistId;
            } else if(item.subType.contains("TRACK")) {
                flag = item.trackId;
            } else if(item.subType.contains("MOOD")) {
                flag = item.featuredStationId;
            }
        } else if(item.type.contains("CT")) {
            flag = item.seedShow;
        }

        return flag;
    }

    /**
     * The item is currently playing?
     * 
     * @param flag The helper flag.
     * 
     * @return If the item is currently playing, true, otherwise false.
     */
    private static boolean isCurrentlyPlaying(final String flag) {
        // False when there is no play state. Otherwise true only if the current media is an
        // ExtendedMediaItem whose stationId equals the key.
        boolean result = false;
        final AppPlayState appPlayState = WAApplication.instance.playState;
        if(appPlayState == null) {
            return result;
        }

        // When a play state exists, its account must be non-null, because it is dereferenced
        // without a check.
        final IHeartAccount account = appPlayState.account;
        if(org.teleal.cling.support.util.SourceChecks.isNetworkSongList(account.getPlayMedium())) {
            ExtendedMediaItem item = null;
            if(account.albumInfo instanceof ExtendedMediaItem) {
                item = (ExtendedMediaItem) account.albumInfo;
            }
            if(item != null && item.stationId.equals(flag)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * @param context
     *            Configuration information about the application
     *            environment.
     */
    public RadioPairAdapter(final Context context) {
        this.context = context;
    }

    /*
     * Build a group list.
     */
    private List<BaseItem> rebuildFlatList() {
        // Clearing first keeps repeated calls from appending the same items twice.
        if(this.flatList != null)
            this.flatList.clear();

        if(this.favorites != null && favorites.size() > 0) {
            this.flatList.addAll(this.favorites);
        }
        if(this.recents != null && recents.size() > 0) {
            this.flatList.addAll(this.recents);
        }

        return this.flatList;
    }

    /**
     * Rounds each list size up to whole rows: 5 favorites give 3 rows and 4 recents give 2, so it
     * returns 5; null or empty lists give 0. Besides returning the total, it overwrites
     * favoriteCount and recentCount, which is why the range checks in getView and the listeners
     * call it.
     */
    final int recomputeCounts() {
        if(this.favorites != null && this.favorites.size() > 0) {
            if(this.favorites.size() % 2 == 0) {
                this.favoriteCount = this.favorites.size() / 2;
            } else {
                this.favoriteCount = this.favorites.size() / 2 + 1;
            }
        } else {
            this.favoriteCount = 0;
        }

        if(this.recents != null && this.recents.size() > 0) {
            if(this.recents.size() % 2 == 0) {
                this.recentCount = this.recents.size() / 2;
            } else {
                this.recentCount = this.recents.size() / 2 + 1;
            }
        } else {
            this.recentCount = 0;
        }

        return this.favoriteCount + this.recentCount;
    }

    /**
     * Receives items chosen through LeftItemClickListener and RightItemClickListener; when it is
     * null, both listeners skip the callback.
     */
    public final void setItemSelectListener(final ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Stores the list by reference, then refreshes flatList and the row counts; unlike
     * RadioDetailAdapter.setItems, it does not call notifyDataSetChanged.
     */
    public final void setFavorites(List<BaseItem> favorites) {
        this.favorites = favorites;
        rebuildFlatList();
        recomputeCounts();
    }

    /**
     * Works like setFavorites for recents; the favorites row count decides where recents rows
     * start, so changing favorites moves every recents row as well.
     */
    public final void setRecents(List<BaseItem> recents) {
        this.recents = recents;
        rebuildFlatList();
        recomputeCounts();
    }

    @Override
    public int getCount() {
        // Reads the cached counts rather than recomputing them, so the result reflects the lists
        // as of the last setter or recomputeCounts call.
        return this.favoriteCount + this.recentCount;
    }

    @Override
    public Object getItem(int pos) {
        // Returns null for every position; a row holds up to two items, and the click listeners
        // fetch them from favorites and recents themselves.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }
}
