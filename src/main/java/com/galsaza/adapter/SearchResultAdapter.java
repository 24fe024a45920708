/*
 * Renders search results in one of five layouts chosen by mode, 0 to 4, which should be set before
 * the list binds. Each row shows a cover and a title, and in most modes a subtitle and a more
 * button. A row's title turns red when its id equals the stationId of the item currently playing
 * in the application's play state. Row and more-button clicks go through small forwarder objects
 * to rowListener and moreListener, which are read only at click time. A mode outside 0 to 4 skips
 * all text binding; the row only loads its cover and gets click handlers.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.detail.AlbumEntry;
import com.galsaza.model.f.a.detail.AlbumItem;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends AbstractImageAdapter {
	/**
	 * Package-visible so MoreButtonForwarder can hand the current list to moreListener at click
	 * time.
	 */
	List<BaseItem> items = new ArrayList<BaseItem>();
	/**
	 * Read by RowClickForwarder on each click; while null, row clicks are ignored.
	 */
	OnRowClickListener rowListener;
	OnMoreListener moreListener;
	private Context context = null;
	/**
	 * Selects the layout in getView and starts at 0. Modes 2, 3 and 4 cast every item to
	 * PlaybackInfo, AlbumEntry or AlbumItem, so the list's element types must match the mode.
	 */
	private int mode = 0;

	public SearchResultAdapter(Context context) {
		this.context = context;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Takes effect for later clicks even on rows already bound, since forwarders read the field
	 * only when clicked.
	 */
	public final void setRowListener(OnRowClickListener rowListener) {
		this.rowListener = rowListener;
	}

	public final void setMoreListener(OnMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	/**
	 * Replaces the reference without copying it or notifying the list.
	 */
	public final void setItems(List<BaseItem> items) {
		this.items = items;
	}

	public final List<BaseItem> getItems() {
		return items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the BaseItem; use getItems() to reach the
		// data.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Returns true only when a play state exists, the account's play type passes the check, and
	 * the current item is an ExtendedMediaItem whose stationId equals targetId. A null targetId
	 * never matches.
	 */
	private static boolean isCurrentlyPlaying(String targetId) {
		AppPlayState state = WAApplication.instance.playState;
		if (state == null) {
			return false;
		} else {
			IHeartAccount ac = state.account;
			if (!org.teleal.cling.support.util.SourceChecks.isNetworkSongList(ac.getPlayMedium())) {
				return false;
			} else {
				ExtendedMediaItem item = null;
				// A current item that is not an ExtendedMediaItem has no stationId to compare, so
				// nothing matches.
				if (!(ac.albumInfo instanceof ExtendedMediaItem)) {
					item = null;
				} else {
					item = (ExtendedMediaItem) ac.albumInfo;
				}
				return item != null && item.stationId.equals(targetId);
			}
		}
	}

	@Override
	public final View getView(final int position, View view, ViewGroup viewGroup) {
		SearchResultHolder holder;
		// Inflates the row and caches its views once; ViewUtils.initLayout is called only for
		// newly inflated rows.
		if (view == null) {
			holder = new SearchResultHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_niheartradio_search_main, null);
			holder.coverImage = (ImageView) view.findViewById(R.id.vsong_img);
			holder.durationView = (TextView) view
					.findViewById(R.id.vsong_duration);
			holder.moreButton = (Button) view.findViewById(R.id.vmore);
			holder.artistView = (TextView) view
					.findViewById(R.id.vsong_singername);
			holder.titleView = (TextView) view.findViewById(R.id.vsong_name);
			holder.rootView = view;
			view.setTag(holder);
			ViewUtils.initLayout((ViewGroup) view);
		} else {
			holder = (SearchResultHolder) view.getTag();
		}
		BaseItem item = items.get(position);
		// Mode 0 shows name and subtitle and compares primaryId with the playing stationId.
		if (mode == 0) {
			holder.titleView.setText(item.name);
			holder.artistView.setText(item.subtitle);
			holder.titleView.setCompoundDrawables(null, null, null, null);
			holder.durationView.setVisibility(View.GONE);
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.VISIBLE);
			// The colour is reset before the playing check so a row recycled from a red title
			// starts white; the check then settles red or white.
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
			if (isCurrentlyPlaying(item.primaryId)) {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		} else if (mode == 1) {
			// Mode 1 shows only artistName as the title and hides the subtitle and duration.
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.GONE);
			holder.durationView.setVisibility(View.GONE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.artistName);
			holder.titleView.setCompoundDrawables(null, null, null, null);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
			// Only ArtistEntry items are checked for playback; any other item keeps the white set
			// above.
			if (item instanceof ArtistEntry) {
				// String concatenation turns artistId into text, e.g. 42 becomes "42", so it can
				// be compared with the playing stationId.
				String uri = "" + ((ArtistEntry) item).artistId;
				if (isCurrentlyPlaying(uri)) {
					holder.titleView.setTextColor(context.getResources()
							.getColor(R.color.red));
				} else {
					holder.titleView.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}
		} else if (mode == 2) {
			// Mode 2 requires PlaybackInfo items, or this cast throws. The title uses name, the
			// subtitle uses artistName, and trackId in text form is the id checked for playback.
			PlaybackInfo pi = (PlaybackInfo) item;
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.VISIBLE);
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.durationView.setVisibility(View.GONE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.name);
			holder.titleView.setCompoundDrawables(null, null, null, null);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.artistView.setText(item.artistName);
			if (isCurrentlyPlaying("" + pi.trackId)) {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		} else if (mode == 3) {
			// Mode 3 requires AlbumEntry items and uses albumSubtitle below the name. It hides the
			// more button and runs no playing check, so its title stays white.
			AlbumEntry entry = (AlbumEntry) item;
			holder.titleView.setText(item.name);
			holder.artistView.setText(entry.albumSubtitle);
			holder.titleView.setCompoundDrawables(null, null, null, null);
			holder.durationView.setVisibility(View.GONE);
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (mode == 4) {
			// Mode 4 requires AlbumItem items and compares the entry's primaryId with the playing
			// stationId.
			AlbumItem entry = (AlbumItem) item;
			holder.titleView.setText(item.name);
			holder.artistView.setText(entry.subtitle);
			holder.titleView.setCompoundDrawables(null, null, null, null);
			holder.durationView.setVisibility(View.GONE);
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
			if (isCurrentlyPlaying(entry.primaryId)) {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		}
		// Runs for every mode, including values outside 0 to 4.
		imageLoader.displayImage(item.imagePath, holder.coverImage, displayOptions,
				loadingListener);
		// A new forwarder is attached on each bind so a recycled row reports its current position.
		holder.rootView.setOnClickListener(new RowClickForwarder(this, position));
		// Mode 3 hides the more button, so no handler is attached to it for that mode.
		if (mode != 3) {
			holder.moreButton.setOnClickListener(new MoreButtonForwarder(this,
					position));
		}
		return view;
	}
}
