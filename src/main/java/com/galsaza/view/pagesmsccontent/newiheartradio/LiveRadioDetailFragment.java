/*
 * Shows live radio stations by category in a pull-to-refresh grid. Categories are either handed in
 * through setCategories or fetched in onActivityCreated. LoadCallbackImpl then posts
 * ShowCategoriesRunnable, which calls loadStation for the first category, and station results go
 * to radioCallback. Each IHeartApi request opens the progress dialog and posts a delayed runnable
 * on the one Handler that onDestroy empties. The item menu opened by ListItemClickCallbackImpl
 * leads to addToMyStations, removeFromMyStations and onPreset, which act on menuDialog's selected
 * item. isFavorite checks items against FavoritesCache.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRGridView;
import com.galsaza.view.pagesmsccontent.ImageLoadingListFragment;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.RadioListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.PresetInfo;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.model.source.StateEvent;
import com.galsaza.model.source.StateEventType;
import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.StationListListener;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.dlg.FilterPopupWindow;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.preset.PresetHelper;

import java.util.List;
import java.util.Observable;

// 收音机列表页面
public final class LiveRadioDetailFragment extends ImageLoadingListFragment {

	private Button backButton;
	PTRGridView pullGridView;
	ImageView arrowImage;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the fragment.
	 * The category callbacks and the timeouts in this class all go through it.
	 */
	Handler handler;

	List<ClientStats> categories; // 收音机分类
	RadioListAdapter adapter;
	private Button moreButton;
	private TextView titleText;

	private Resources resources;
	TextView comboxText;
	RelativeLayout comboxLayout;
	RelativeLayout contentLayout; // 收音机列表所在布局
	StationsCallback loadCallback; // 收音机分类的回调
	StationListListener radioCallback; // 点击某个收音机分类后的回调
	/**
	 * Index of the category being shown; it is -1 until loadStation first runs.
	 */
	int selectedIndex; // 用户选择的收音机分类

	FilterPopupWindow dialog;

	public LiveRadioDetailFragment() {
		backButton = null;
		moreButton = null;
		titleText = null;
		comboxText = null;
		comboxLayout = null;
		contentLayout = null;

		dialog = null;
		categories = null;
		adapter = null;
		resources = null;
		selectedIndex = -1;
		// The callbacks are built once and reused for every request, so each result refers back to
		// this fragment instance.
		loadCallback = new LoadCallbackImpl(this);
		radioCallback = new RadioLoadCallback(this);
		handler = new Handler();
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Categories handed in through setCategories before this point skip the network fetch, and
		// the first one is shown and loaded at once.
		if ((categories != null) && (categories.size() > 0)) {
			comboxText.setVisibility(View.VISIBLE);
			comboxText.setText(categories.get(0).title);
			arrowImage.setVisibility(View.VISIBLE);
			loadStation(categories.get(0).title, 0);
		} else {
			comboxText.setVisibility(View.INVISIBLE);
			arrowImage.setVisibility(View.INVISIBLE);
			WAApplication.app
					.showProgressDialog(getActivity(), true,
							WAApplication.app.getResources().getString(
									R.string.pleasewait));
			// Closes the wait dialog after 15 seconds even if no answer came; onDestroy removes it
			// if the fragment is destroyed first.
			handler.postDelayed(new LoadTimeoutRunnable(this), 15000L);
			showEmptyView(false);
			// The answer reaches LoadCallbackImpl, which posts ShowCategoriesRunnable on success
			// or HideCategoryRunnable on error.
			IHeartApi.getLiveRadioGenres(loadCallback);
		}
	}

	// 初始化页面的组件
	@Override
	public final void initViews() {
		// Cached because initTheme and the favorite actions read dimensions and strings from this
		// field, so initViews must run before them.
		resources = WAApplication.app.getResources();
		backButton = (Button) rootView.findViewById(R.id.vback);
		titleText = (TextView) rootView.findViewById(R.id.vtitle);
		comboxText = (TextView) rootView.findViewById(R.id.vtxt_combox);
		arrowImage = (ImageView) rootView.findViewById(R.id.vim_more);
		moreButton = (Button) rootView.findViewById(R.id.vmore);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);
		comboxLayout = (RelativeLayout) rootView
				.findViewById(R.id.vcombox_btn_layout);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_content);
		pullGridView = (PTRGridView) rootView.findViewById(R.id.vgrid);

		// INVISIBLE keeps the selector's space in the layout until categories are known.
		comboxText.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);

		titleText.setText(WAApplication.app.getResources()
				.getString(R.string.sourcemanage_iheartunregistered_002)
				.toUpperCase());

		// 设置空列表布局
		String ss = WAApplication.app.getResources().getString(
				R.string.txt_msg_search_empty);
		// Each lookup is null-checked, so a layout or string without the empty-text view leaves
		// the view untouched.
		if (rootView != null) {
			View view = rootView.findViewById(R.id.emtpy_textview);
			if (view != null) {
				TextView textView = (TextView) view;
				if (ss != null) {
					textView.setText(ss);
				}
			}
		}

		showEmptyView(false);
		adapter = new RadioListAdapter(getActivity());
		pullGridView.setAdapter(adapter);
		// Taps on an item's menu go to ListItemClickCallbackImpl, which fills and opens the
		// more-options dialog.
		adapter.setListener(new ListItemClickCallbackImpl(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending runnable and message, including the timeouts, so none
		// of them runs against a destroyed fragment.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (menuDialog != null && menuDialog.isShowing())
			menuDialog.dismiss();
	}

	// 判断指定的项目是否为用户自定义的
	static boolean isFavorite(BaseItem basitem) {
		boolean flag = false;
		if (basitem != null) {
			List<ClientStats> list;
			// Favorites are read only when a play state and a current user info exist; otherwise
			// the list stays null.
			if (WAApplication.app.playState == null) {
				list = null;
			} else {
				UserPrefs.getInstance();
				DeviceInfo deviceinfo = UserPrefs.loadCurrentUserInfo();
				if (deviceinfo == null) {
					list = null;
				} else {
					list = FavoritesCache.getInstance().getFavorites(deviceinfo);
				}
			}
			// With no cached favorites the answer is false and a device sync starts, so a later
			// call may find the station.
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					// Only SearchResultItem entries that pass the type check are compared, and the
					// first whose id equals the item's primaryId ends the scan with true.
					if (list.get(i) instanceof SearchResultItem) {
						SearchResultItem searchresultitem = (SearchResultItem) list
								.get(i);
						if (searchresultitem.type.contains("")
								|| searchresultitem.type.contains(""))
							if (searchresultitem.id.equals(basitem.primaryId)) {
								flag = true;
								break;
							}
					}
				}
			} else {
				syncPresetsFromDevice();
			}
		}
		return flag;
	}

	// 倒三角动画
	static void animateArrow(LiveRadioDetailFragment liveradiodetailfragment,
			boolean flag) {
		Animation animation;

		// True turns the arrow from 0 to 180 degrees and false from 180 to 360, so each call
		// starts where the last one stopped. The 1 and 0.5 arguments pivot on the image's centre.
		if (flag) {
			animation = new RotateAnimation(0F, 180F, 1, 0.5F, 1, 0.5F);
		} else {
			animation = new RotateAnimation(180F, 360F, 1, 0.5F, 1, 0.5F);
		}
		animation.setDuration(150L);
		// Keeps the final angle after the 150 ms run instead of snapping back.
		animation.setFillAfter(true);
		liveradiodetailfragment.arrowImage.startAnimation(animation);
	}

	// 判断用户是否正在播放这个台
	static boolean isPlayingStation(String s) {
		AppPlayState playState = WAApplication.app.playState;
		if (playState != null) {
			IHeartAccount account = playState.account;
			// The album info is checked only when SourceChecks accepts the account's play medium;
			// any other medium returns false.
			if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(account.getPlayMedium())) {
				/* 获取媒体对象 */
				ExtendedMediaItem extendedmediaitem = null;
				if (account.albumInfo instanceof ExtendedMediaItem)
					extendedmediaitem = (ExtendedMediaItem) account.albumInfo;
				// True only for an ExtendedMediaItem whose stationId equals s; any other album
				// info gives false.
				return extendedmediaitem != null
						&& extendedmediaitem.stationId.equals(s);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// 显示音乐内容页面，需要时显示加载提示
	static void showMusicContent(LiveRadioDetailFragment liveradiodetailfragment, boolean flag) {
		// The host activity must be a MusicContentPagersActivity or the cast throws. The
		// now-playing bar is shown on every call, while the loading dialog and its 5 second
		// timeout are added only when flag is true.
		ContentHelper.setNowPlayingVisible(
				(MusicContentPagersActivity) liveradiodetailfragment.getActivity(), true);
		if (flag) {
			WAApplication.app.showProgressDialog(liveradiodetailfragment.getActivity(),
					true, liveradiodetailfragment.getActivity().getString(R.string.loading));
			liveradiodetailfragment.handler.postDelayed(new PlayLoadingTimeoutRunnable(liveradiodetailfragment), 5000L);
		}
	}

	// 加载指定的台
	void loadStation(String s, int i) {
		// Recorded before the request, so the chosen category is known while its stations load.
		selectedIndex = i;
		WAApplication.app.showProgressDialog(getActivity(), true, WAApplication.app
				.getResources().getString(R.string.loading));
		// Closes the loading dialog after 15 seconds whether or not stations arrived; the stations
		// themselves go to radioCallback.
		handler.postDelayed(new StationLoadTimeoutRunnable(this), 15000L);
		showEmptyView(false);
		IHeartApi.getLiveRadioGenreDetails(s, radioCallback);
	}

	// 从设备同步预置 (收藏的台)
	static void syncPresetsFromDevice() {
		// Reads the user info stored under the current account's UUID and asks FavoritesCache to
		// load favorites for it. Nothing happens without a play state or stored info.
		AppPlayState appstate = WAApplication.app.playState;
		if (appstate != null) {
			String s = appstate.account.getUuid();
			UserPrefs.getInstance();
			DeviceInfo deviceinfo = UserPrefs.loadUserInfo(s);
			if (deviceinfo != null) {
				FavoritesCache.getInstance().loadFavorites(deviceinfo, false,
						null);
			}
		}
	}

	// 设置收音机分类
	public final void setCategories(List<ClientStats> list) {
		// Takes effect only if called before onActivityCreated, where a non-empty list skips the
		// category request.
		categories = list;
	}

	@Override
	public final void setListeners() {

		// Needs initViews to have run, since every view used here was found there.
		super.setListeners();
		moreButton.setOnClickListener(new LiveRadioSearchClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		comboxLayout.setOnClickListener(new ShowDropdownClickListener(this));
		pullGridView.setOnItemClickListener(new LiveRadioItemClickListener(this));
	}

	@Override
	public final void initTheme() {
		// The same px20 dimension is used for the side padding and both grid spacings, so gaps
		// between cells match the edges.
		pullGridView.setPadding((int) resources.getDimension(R.dimen.px20), 0,
				(int) resources.getDimension(R.dimen.px20), 0);
		pullGridView.getRefreshableView().setVerticalSpacing(
				(int) resources.getDimension(R.dimen.px20));
		pullGridView.getRefreshableView().setHorizontalSpacing(
				(int) resources.getDimension(R.dimen.px20));
	}

	// 删除收藏
	@Override
	public final void removeFromMyStations() {
		// Acts only on menuDialog's selected item, and only when it is an ExtendedMediaItem and
		// the handler exists; otherwise nothing is shown or sent.
		if (hasSelection()) {
			DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
			if (mediaItem != null && mediaItem instanceof ExtendedMediaItem
					&& handler != null) {
				WAApplication.app.showProgressDialog(getActivity(), true,
						resources.getString(R.string.ihr_deleting));
				// A delayed runnable follows 10 seconds later, and DelFavoriteCallback receives
				// the result of deleting the item's stationId.
				handler.postDelayed(new DeleteLoadingTimeoutRunnable(this), 10000L);
				IHeartApi.deleteFavorite("",
						((ExtendedMediaItem) mediaItem).stationId,
						new DelFavoriteCallback(this));
			}
		}
	}

	// 添加到预置
	@Override
	public final void onPreset() {
		if (hasSelection()) {
			DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
			if (mediaItem != null && mediaItem instanceof ExtendedMediaItem) {
				ExtendedMediaItem extendedMediaItem = (ExtendedMediaItem) mediaItem;
				Log.i("IHEART_NEW", "LiveRadio\u9884\u7f6e   id: "
						+ extendedMediaItem.stationId + "   name: " + mediaItem.title);
				// Built from the selected station: its title also serves as content, its URL comes
				// from IHeartUrls.liveStationUrl, and the dialog is anchored on rootView.
				PresetInfo presetInfo = new PresetInfo();
				presetInfo.activity = getActivity();
				presetInfo.anchorView = rootView;
				presetInfo.delay = 0L;
				presetInfo.url = IHeartUrls.liveStationUrl(extendedMediaItem.stationId);
				presetInfo.title = mediaItem.title;
				presetInfo.width = 0;
				presetInfo.height = 0;
				presetInfo.imageUrl = mediaItem.albumArtUri;
				presetInfo.thumbnail = null;
				presetInfo.content = mediaItem.title;
				presetInfo.sourceName = "iHeartRadio";
				presetInfo.description = null;
				presetInfo.callback = null;
				presetInfo.isLocal = false;
				presetInfo.itemId = extendedMediaItem.stationId;
				new PresetHelper().showPresetDialog(presetInfo);
			}
		}
	}

	// 添加收藏
	@Override
	public final void addToMyStations() {
		// Uses the same guards as removeFromMyStations: a selected ExtendedMediaItem and a
		// non-null handler.
		if (hasSelection()) {
			DeviceBase mediaItem = menuDialog.items.get(menuDialog.selectedIndex);
			if (mediaItem != null && mediaItem instanceof ExtendedMediaItem
					&& handler != null) {
				WAApplication.app.showProgressDialog(getActivity(), true,
						resources.getString(R.string.ihr_adding));
				// A delayed runnable follows after 10 seconds, and AddFavoriteCallback receives
				// the result of adding the stationId.
				handler.postDelayed(new HideLoadingRunnable(this), 10000L);
				ExtendedMediaItem extendedMediaItem = (ExtendedMediaItem) mediaItem;
				Log.i("IHEART_NEW", "" + extendedMediaItem.stationId
						+ "       name: " + extendedMediaItem.title);
				IHeartApi.addLiveRadioToFavorite(extendedMediaItem.stationId,
						new AddFavoriteCallback(this));
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		// The view is inflated once and kept. A kept view is first removed from its old parent,
		// since a View that already has a parent cannot be added to another.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.frag_niheartradio_liveradio_detail, null);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Order matters: setListeners and initTheme use the views and resources that initViews
		// found.
		initViews();
		setListeners();
		initTheme();
		return rootView;
	}

	@Override
	public final void update(Observable observable, Object o) {
		super.update(observable, o);
		// On a fragment-hide state event the adapter refresh is posted to the handler.
		if (o instanceof StateEvent
				&& ((StateEvent) o).getType() == StateEventType.TYPE_FRAGMENT_HIDE) {
			handler.post(new NotifyAdapterRunnable(this));
		}
	}

}
