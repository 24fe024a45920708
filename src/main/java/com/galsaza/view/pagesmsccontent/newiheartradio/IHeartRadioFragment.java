/*
 * Shows the saved user's recommended stations in a pull-to-refresh grid and handles the station
 * menu actions. The view is inflated once and reused. When the activity is created with no items
 * and a saved user, a genre request fills the list through the station listener, and descriptions
 * are completed from the search cache or from artist lookups. Add, remove and share act on the
 * menu dialog's selected index. They show a progress dialog with a timed dismissal on the shared
 * handler and call the API with listeners that close the menu and reload the shared favorites
 * cache, which static helpers read for favorite checks.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRGridView;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.LinkAwareRadioAdapter;
import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.iheart.NamedListCallback;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.StationListListener;
import com.galsaza.iheart.SearchResultCache;
import com.galsaza.iheart.StatusListener;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.ShareInfo;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class IHeartRadioFragment extends PauseOnScrollFragment {

	/**
	 * Set in initViews; methods using it assume the view has already been created.
	 */
	Resources resources;

	// 当前登录的iHeartRadio账号信息
	DeviceInfo deviceInfo = null;
	/**
	 * Read by position in the click listener and cast to LiveStreamItem in
	 * loadStationDescriptions.
	 */
	List<BaseItem> items = new ArrayList<BaseItem>();
	LinkAwareRadioAdapter adapter = null;
	/**
	 * Created with the fragment and shared by the timeouts and dialog-closing runnables posted
	 * from here and from the listeners.
	 */
	Handler handler = new Handler();

	RelativeLayout container = null;
	RelativeLayout emptyLayout = null;
	TextView emptyTextView = null;

	/**
	 * Callbacks handed to the API and the adapter; each holds this fragment.
	 */
	StationListListener stationListener = new ListLoadCallbackImpl(this);
	NamedListCallback artistNamesListener = new SearchResultCallbackImpl(this);
	OnLikeClickListener itemsLoadedListener = new ListItemSelectCallbackImpl(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, view lookup and listener binding happen only on the first call. Later calls
		// reuse rootView, so the fields set in initViews persist.
		if (rootView == null) {
			Log.i("IHEART_NEW", "NFragForYou  onCreateView... null");
			rootView = inflater.inflate(R.layout.frag_niheartradio_foryou, null);
			initViews();
			bindListeners();
			setGridSpacing();
		} else {
			Log.i("IHEART_NEW", "NFragForYou  onCreateView...   not null");
			// The kept view still hangs in the frame of its last showing; it can have one parent only.
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only an empty list triggers loading, so coming back with items kept does not fetch
		// again; without a saved user nothing loads and no spinner shows.
		if (items == null || items.size() == 0) {
			if (deviceInfo != null) {
				WAApplication.instance.showProgressDialog(getActivity(), true,
						resources.getString(R.string.loading));
				// Hides the spinner after 25 seconds in case no answer arrives; it is not removed
				// when the load finishes sooner.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WAApplication.instance.showProgressDialog(getActivity(), false, null);
					}
				}, 25000);
				IHeartApi.getForYouGenres(deviceInfo, stationListener);
			}
		}
	}

	@Override
	public void addToMyStations() {
		// Stops when no menu entry is selected.
		if (!hasSelection()) {
			return;
		}
		DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
		// Only extended media entries qualify; the request itself uses the adapter's item at the
		// same index.
		if (mediaItem == null || !(mediaItem instanceof ExtendedMediaItem)) {
			return;
		}
		if (handler == null) {
			return;
		}

		WAApplication.instance.showProgressDialog(getActivity(), true,
				resources.getString(R.string.ihr_adding));
		// Ten-second fallback for the spinner; the add callbacks also hide it when the request
		// completes.
		handler.postDelayed(new Runnable() {
			public void run() {
				WAApplication.instance.showProgressDialog(getActivity(), false, null);
			}
		}, 10000);

		// 添加收藏
		if (adapter.getItem(menuDialog.selectedIndex) instanceof LiveStreamItem) {
			LiveStreamItem item = (LiveStreamItem) adapter
					.getItem(menuDialog.selectedIndex);
			Log.i("IHEART_NEW", "For You收藏      type: " + item.type
					+ "     subType: " + item.subType + "       name: "
					+ item.name + "" + item.primaryId);
			// Live stations are favorited directly by id. Artist items first create a custom
			// station, whose reply handler then favorites the returned id. Other subtypes send
			// nothing and leave the spinner to time out.
			if (item.subType.contains("LIVE")) {
				IHeartApi.addLiveRadioToFavorite(item.primaryId,
						addListener);
			} else if (item.subType.contains("ARTIST")) {
				IHeartApi.createCustomRadio(item.primaryId, null,
						textResponseHandler);
			}
		}
	}

	/**
	 * A field initializer, so it exists from construction, before any menu action can reach
	 * addToMyStations.
	 */
	private TextResponseHandler textResponseHandler = new AddFavoriteResponseHandler(this);

	@Override
	public void removeFromMyStations() {
		if (!hasSelection()) {
			return;
		}
		DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
		if (mediaItem == null || !(mediaItem instanceof ExtendedMediaItem)) {
			return;
		}
		if (handler == null) {
			return;
		}
		WAApplication.instance.showProgressDialog(getActivity(), true,
				resources.getString(R.string.ihr_deleting));
		// Same ten-second fallback as adding, using the reusable runnable class.
		handler.postDelayed(new HideLoadingRunnable(this), 10000);

		if (adapter.getItem(menuDialog.selectedIndex) instanceof LiveStreamItem) {
			LiveStreamItem item = (LiveStreamItem) adapter
					.getItem(menuDialog.selectedIndex);
			if (item.type.contains("")) {
				IHeartApi.deleteFavorite("", item.primaryId, deleteListener);
			} else if (item.type.contains("")
					&& item.subType.contains("ARTIST")) {
				// Artist deletion needs the favorite's own station id, found by matching this
				// item's id against the artist seed of cached artist favorites; with no match,
				// stationId stays null and is sent that way.
				String stationId = null;
				String seedId = item.primaryId;

				// 获取所有收藏列表，并找出对应seedId的item
				List<ClientStats> list = getCachedFavorites();
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); ++i) {
						ClientStats current = list.get(i);
						if (!(current instanceof SearchResultItem)) {
							continue;
						}

						SearchResultItem sri = (SearchResultItem) current;

						if (sri.stationType.contains("ARTIST")
								&& sri.artistSeed.equals(seedId)) {
							stationId = sri.id;
							break;
						}
					}
				}
				IHeartApi.deleteFavorite("", stationId, deleteListener);
			}
		}
	}

	/**
	 * Reports the deletion result and reloads the favorites cache on success.
	 */
	private StatusListener deleteListener = new DeleteFavoriteStatusListener(this);

	// 分享
	@Override
	public void showStationMenu() {
		if (!hasSelection()) {
			return;
		}
		// Sharing reads the menu dialog's item, whereas add and remove read the adapter's item at
		// that index.
		DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
		if (mediaItem != null && mediaItem instanceof ExtendedMediaItem) {
			ExtendedMediaItem extendedMediaItem = (ExtendedMediaItem) mediaItem;

			// The fields other than image, title, content and URL get neutral defaults; the URL is
			// filled in once the subtype is known.
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.activity = getActivity();
			shareInfo.anchorView = rootView;
			shareInfo.imageUrl = mediaItem.albumArtUri;
			shareInfo.description = null;
			shareInfo.content = mediaItem.title;
			shareInfo.delay = 0;
			shareInfo.sourceName = "iHeartRadio";
			shareInfo.thumbnail = null;
			shareInfo.url = "";
			shareInfo.title = mediaItem.title;
			shareInfo.width = 0;
			shareInfo.height = 0;
			shareInfo.callback = null;
			shareInfo.isLocal = false;
			String stationId = extendedMediaItem.stationId;

			String sourceUri = "";
			Log.i("IHEART_NEW",
					"For You中预置       name: " + extendedMediaItem.title
							+ "" + extendedMediaItem.stationId + "    stationType: "
							+ extendedMediaItem.stationType + "     subType: "
							+ extendedMediaItem.subType);
			// The first matching subtype picks the share URL. Mood stations use the saved user's
			// profile id, and an unmatched subtype leaves the URL empty.
			if (extendedMediaItem.subType.contains("LIVE")) {
				sourceUri = IHeartUrls.liveStationUrl(stationId);
			} else if (extendedMediaItem.subType.contains("ARTIST")) {
				sourceUri = IHeartUrls.createArtistStationUrl(stationId);
			} else if (extendedMediaItem.subType.contains("MOOD")) {
				UserPrefs prefs = UserPrefs.getInstance();
				DeviceInfo userInfo = prefs.loadCurrentUserInfo();
				sourceUri = IHeartUrls.featuredStationPlaylistUrl(userInfo.profileId,
						stationId);

			} else if (extendedMediaItem.subType.contains("TRACK")) {
				sourceUri = IHeartUrls
						.createTrackStationUrl(extendedMediaItem.trackId);
			} else if (extendedMediaItem.subType.contains("TALK_SHOW")) {
				sourceUri = IHeartUrls.createShowStationUrl(
						extendedMediaItem.contentId, "");
			}

			shareInfo.url = sourceUri;
			shareInfo.itemId = extendedMediaItem.stationId;
			new ShareHelper().share(shareInfo);
		}
	}

	/**
	 * Requires the host activity to be a MusicContentPagersActivity; with showSpinner set, a
	 * loading dialog shows and is hidden three seconds later.
	 */
	void openPlayView(boolean showSpinner) {
		ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) getActivity(), true);

		if (showSpinner) {
			WAApplication.instance.showProgressDialog(getActivity(), true,
					resources.getString(R.string.loading));
			handler.postDelayed(new DismissLoadingDelayedRunnable(this), 3000);
		}
	}

	/**
	 * Any pending progress dialog is hidden first; the empty layout then shows the no-results
	 * text.
	 */
	public void showEmptyView(boolean empty) {
		WAApplication.instance.showProgressDialog(getActivity(), false, null);
		if (empty) {
			emptyLayout.setVisibility(View.VISIBLE);
			String text = resources.getString(R.string.global_none_search);
			emptyTextView.setText(text);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	// 补全自定义电台的描述，优先使用缓存
	void loadStationDescriptions() {
		// Each entry is cast to LiveStreamItem, so the list must hold only those. A cached
		// description is used when present; otherwise an artist lookup starts, and its listener
		// fills the description later. The grid reload is posted at once, before those lookups
		// answer. With no items, only the spinner is hidden.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				LiveStreamItem item = (LiveStreamItem) items.get(i);
				if (item.type != null && item.type.trim().length() != 0
						&& !item.type.contains("") && item.type.contains("")) {
					String primaryId = item.primaryId;
					// A hit is recognised by a non-empty fileName on the returned entry; the
					// station id is stored under both keys in updateStationDescription.
					Payload entry = SearchResultCache.getInstance().loadSearchResult(primaryId, primaryId);
					if (entry.fileName != null && entry.fileName.length() > 0) {
						item.description = new String(entry.data);
					} else {
						IHeartApi.getStationArtists(item.primaryId, artistNamesListener);
					}
				}
			}
			if (handler != null) {
				handler.post(new ReloadListRunnable(this));
			}
		} else {
			WAApplication.instance.showProgressDialog(getActivity(), false, null);
		}
	}

	void showLoadFailed() {
		if (IHeartMainFragment.currentTab == 0) {
			String text = resources.getString(R.string.iheart_radio_loadfail);
			WAApplication.instance.showToast(getActivity(), text);
		}
	}

	// 用电台的艺人列表生成描述并写入缓存
	void updateStationDescription(String stationId, List stations, List artists) {
		// Stops at the first station whose primaryId equals stationId; if none matches, nothing
		// changes.
		int i = 0;
		while (i < stations.size()) {
			BaseItem station = (BaseItem) stations.get(i);
			if (!((LiveStreamItem) station).primaryId.equals(stationId)) {
				i++;
				continue;
			}
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < artists.size(); j++) {
				BaseItem artist = (BaseItem) artists.get(j);
				if (artist != null) {
					// Example: artists A and B give "A, B, " with the trailing separator kept, and
					// the prefix string resource is then inserted in front.
					buffer.append(artist.artistName + ", ");
				}
			}
			// With no non-null artists the buffer is empty, so neither the item nor the cache
			// changes.
			if (buffer.length() > 0) {
				StringBuffer description = buffer.insert(0,
						resources.getString(R.string.sourcemanage_iheart_custom_014));
				((LiveStreamItem) station).description = description.toString();
				// The station id is stored as both fileName and contentType, and the text as bytes
				// in the platform default charset; loadStationDescriptions reads it back with new
				// String(data).
				Payload entry = new Payload();
				entry.fileName = stationId;
				entry.contentType = stationId;
				entry.data = description.toString().getBytes();
				SearchResultCache.getInstance().saveResult(entry);
			}
			break;
		}
	}

	/**
	 * Static so that other classes can check items against the shared favorites cache. Only a
	 * LiveStreamItem can match, compared with SearchResultItem entries by id or, for artist
	 * stations, by artist seed. An empty or unavailable cache starts a reload and answers false,
	 * so a check made before that reload finishes reports not favorite.
	 */
	static boolean isFavorite(BaseItem item) {
		boolean favorite = false;
		if (item != null) {
			List<ClientStats> list = getCachedFavorites();
			if (list != null && list.size() != 0) {
				if (item instanceof LiveStreamItem) {
					LiveStreamItem liveItem = (LiveStreamItem) item;
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i) instanceof SearchResultItem) {
							SearchResultItem favoriteItem = (SearchResultItem) list.get(i);
							if (liveItem.type.contains("") && favoriteItem.type.contains("")) {
								if (favoriteItem.id.equals(liveItem.primaryId)) {
									return true;
								}
							} else if (liveItem.type.contains("") && favoriteItem.type.contains("")) {
								if (liveItem.subType.contains("ARTIST")
										&& favoriteItem.stationType.contains("ARTIST")
										&& favoriteItem.artistSeed.equals(liveItem.primaryId)) {
									return true;
								}
							} else if ((!liveItem.type.contains("") || !favoriteItem.type.contains(""))
									&& liveItem.type.contains("")
									&& favoriteItem.type.contains("")
									&& favoriteItem.id.equals(liveItem.primaryId)) {
								return true;
							}
						}
					}
				}
			} else {
				refreshFavoritesCache();
			}
		}
		// Stays false here; every match returns directly from inside the loop.
		return favorite;
	}

	/**
	 * Called with the station id returned by the custom-station request; the result goes to
	 * addListener.
	 */
	void saveFavorite(String type, String stationId) {
		IHeartApi.addFavorite(type, stationId, addListener);
	}

	/**
	 * Returns null when there is no play state or no saved user; otherwise the cache's list for
	 * that user, which callers still check for emptiness.
	 */
	static List<ClientStats> getCachedFavorites() {
		if (WAApplication.instance.playState != null) {
			UserPrefs prefs = UserPrefs.getInstance();
			DeviceInfo userInfo = prefs.loadCurrentUserInfo();
			if (userInfo != null) {
				FavoritesCache cache = FavoritesCache.getInstance();
				return cache.getFavorites(userInfo);
			}
		}

		return null;
	}

	/**
	 * Same preconditions as getCachedFavorites; asks the cache to load favorites for the saved
	 * user, and nothing here uses the result.
	 */
	static void refreshFavoritesCache() {
		// 提前加载Favorites
		if (WAApplication.instance.playState != null) {
			UserPrefs prefs = UserPrefs.getInstance();
			DeviceInfo userInfo = prefs.loadCurrentUserInfo();
			if (userInfo != null) {
				FavoritesCache cache = FavoritesCache.getInstance();
				cache.loadFavorites(userInfo, false, null);
			}

		}
	}

	@Override
	public void initViews() {
		// Also loads the saved user, which onActivityCreated needs before it requests the list.
		resources = WAApplication.instance.getResources();

		UserPrefs prefs = UserPrefs.getInstance();
		deviceInfo = prefs.loadCurrentUserInfo();

		container = (RelativeLayout) rootView.findViewById(R.id.container);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
		emptyTextView = (TextView) rootView.findViewById(R.id.emtpy_textview);
		pullGridView = (PTRGridView) rootView.findViewById(R.id.vgrid);
		adapter = new LinkAwareRadioAdapter(getActivity());
		adapter.setListener(itemsLoadedListener);
		pullGridView.setAdapter(adapter);
	}

	@Override
	public void bindListeners() {
		pullGridView.setOnItemClickListener(new ForYouItemClickListener(this));
	}

	@Override
	public void setGridSpacing() {
		// Pads both sides and sets both grid gaps to the same px20 dimension, truncated to whole
		// pixels.
		pullGridView.setPadding((int) resources.getDimension(R.dimen.px20), 0,
				(int) resources.getDimension(R.dimen.px20), 0);
		pullGridView.getRefreshableView().setVerticalSpacing(
				(int) resources.getDimension(R.dimen.px20));
		pullGridView.getRefreshableView().setHorizontalSpacing(
				(int) resources.getDimension(R.dimen.px20));
	}

	/**
	 * Same null-and-showing check as the posted dismissal runnables.
	 */
	public void dismissDialog() {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		if (data instanceof StateEvent) {
			StateEvent event = (StateEvent) data;
			// On the fragment-hide event the adapter refresh is posted to the handler rather than
			// run inside the observer call.
			if (event.getType() == StateEventType.TYPE_FRAGMENT_HIDE) {

				// 通知adapter更新
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}

	// 添加收藏之后的回调
	StatusListener addListener = new StatusListener() {
		// Success hides the spinner, shows a toast, closes the menu dialog and reloads the
		// favorites cache so isFavorite sees the new station. The reload happens only when the
		// handler exists.
		@Override
		public void onChanged() {
			Log.i("IHEART_NEW", "收藏成功的回调");
			WAApplication.instance.showProgressDialog(getActivity(), false, null);
			WAApplication.instance.showToast(getActivity(), getString(R.string.ihr_addfavorite_success));

			if (handler != null) {
				handler.post(new Runnable() {
					public void run() {
						if (menuDialog != null && menuDialog.isShowing()) {
							menuDialog.dismiss();
						}
					}
				});
				refreshFavoritesCache();
			}
		}

		// Failure does the same as success, except that the favorites cache is not reloaded.
		@Override
		public void onChangeFailed() {
			WAApplication.instance.showProgressDialog(getActivity(), false, null);
			Log.i("IHEART_NEW", "收藏失败的回调");

			WAApplication.instance.showToast(getActivity(),
					getString(R.string.ihr_addfavorite_fail));

			if (handler != null) {
				handler.post(new Runnable() {
					public void run() {
						if (menuDialog != null && menuDialog.isShowing()) {
							menuDialog.dismiss();
						}
					}
				});
			}
		}
	};
}
