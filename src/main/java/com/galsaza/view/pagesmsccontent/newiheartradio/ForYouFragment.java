/*
 * Shows a pull-to-refresh grid of genre playlists and loads it when the list is empty.
 * onCreateView inflates the layout once and reuses it later. initViews binds the views and the
 * adapter and sets resources, which configureGrid and onActivityCreated both read, so it must run
 * first. onActivityCreated starts getPerfectForGenres with loadCallback, shows a loading dialog
 * and posts a 15-second timeout that hides it. The result reaches itemList, radioItems and the
 * empty-state views through that callback.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRGridView;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.RadioDetailsAdapter;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of genre playlists. PerfectForGenresCallback fills itemList for display and keeps the raw result
 * in radioItems for clicks.
 */
public final class ForYouFragment extends PauseOnScrollFragment {
	private DeviceInfo account = null;
	Handler handler = new Handler();
	private RelativeLayout containerLayout = null;
	RadioDetailsAdapter adapter = null;
	RelativeLayout emptyLayout = null;
	TextView emptyTextView = null;
	List<BaseItem> itemList = new ArrayList<>();
	/**
	 * Raw genre results. This stays null until the first load finishes, and each later result list
	 * replaces it.
	 */
	List<ClientStats> radioItems = null;
	Resources resources;
	/**
	 * Created together with this fragment, so every load writes its results back into this
	 * instance's fields.
	 */
	StationsCallback loadCallback = new PerfectForGenresCallback(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives this call, so inflating, binding views and setting up the grid happen
		// only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_niheartradio_foryou, null);
			this.initViews();
			this.pullGridView.setOnItemClickListener(new PerfectForGenreClickListener(this));
			this.configureGrid();
		} else if (rootView.getParent() != null) {
			// The kept view still hangs in the frame of its last showing; it can have one parent only.
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A filled itemList skips reloading. Without a handler no timeout could be posted, so
		// nothing is loaded.
		if ((this.itemList == null || this.itemList.size() == 0) && this.handler != null) {
			WAApplication.instance.showProgressDialog(this.getActivity(), true, this.resources.getString(R.string.loading));
			// Hides the dialog after 15 s even when no reply arrives.
			this.handler.postDelayed(new HideLoadingTimeoutRunnable(this), 15000L);
			IHeartApi.getPerfectForGenres(this.loadCallback);
		}

	}

	@Override
	public final void initViews() {
		this.resources = WAApplication.instance.getResources();
		UserPrefs.getInstance();
		this.account = UserPrefs.loadCurrentUserInfo();
		this.containerLayout = (RelativeLayout) rootView.findViewById(R.id.container);
		this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
		this.emptyTextView = (TextView) rootView.findViewById(R.id.emtpy_textview);
		this.pullGridView = (PTRGridView) rootView.findViewById(R.id.vgrid);
		this.adapter = new RadioDetailsAdapter(this.getActivity());
		this.pullGridView.setAdapter(this.adapter);
	}

	@Override
	public final void setListeners() {
		this.pullGridView.setOnItemClickListener(new PerfectForGenreClickListener(this));
	}

	@Override
	public final void configureGrid() {
		// Reads resources, so initViews must have run first. px20 pads both sides and separates
		// the columns, and px50 separates the rows.
		this.pullGridView.setPadding((int)this.resources.getDimension(R.dimen.px20), 0, (int)this.resources.getDimension(R.dimen.px20), 0);
		this.pullGridView.getRefreshableView().setVerticalSpacing((int)this.resources.getDimension(R.dimen.px50));
		this.pullGridView.getRefreshableView().setHorizontalSpacing((int)this.resources.getDimension(R.dimen.px20));
	}

	/**
	 * Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
	 */
	public final void dismissWaitDialog() {
		if (this.menuDialog != null && this.menuDialog.isShowing()) {
			this.menuDialog.dismiss();
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.menuDialog != null && this.menuDialog.isShowing()) {
			this.menuDialog.dismiss();
		}

	}
}
