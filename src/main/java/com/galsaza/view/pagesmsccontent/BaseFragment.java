/*
 * Base page of the app. It registers as an observer of SourceStateManager from onCreate to
 * onDestroy. It also owns the page's MoreMenuDialog and which of its entries show: setMoreItems
 * builds the dialog lazily and sets the items and selection, the set...Visible methods flip the
 * entry flags, and showMoreDialog applies the flags before showing. The many empty hooks do
 * nothing here; a subclass overrides the ones it uses.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galsaza.Soniq.R;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.source.SourceStateManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import android.support.v4.app.Fragment;

/**
 * Base of the app's pages. A page builds its views in initViews(), binds its listeners in
 * bindListeners() and loads in loadData(); the other methods are the page actions a subclass
 * offers (favourite, preset, share, ...). The base page has nothing to build, bind, load or act
 * on, so each of them does nothing here and a page overrides the ones it has.
 */
public class BaseFragment extends Fragment implements Observer {

    /** The page's view, inflated once by the page and reused when it is shown again. */
    public View rootView;

    /** The "more" options of the selected item (setMoreItems ... showMoreDialog). */
    public MoreMenuDialog menuDialog;

    /**
     * Visibility of each options entry, index for index with MORE_IDS. By default add favourite,
     * preset and share show and the rest are hidden.
     */
    private final boolean[] moreVisible = {true, false, false, false, false, false, true, true};
    /**
     * The order must match moreVisible: entry i of this array is shown or hidden by
     * moreVisible[i].
     */
    private static final int[] MORE_IDS = {R.id.more_add_favorite, R.id.more_remove_favorite, R.id.more_play_next,
            R.id.more_add_queue, R.id.more_artist, R.id.more_album, R.id.more_preset, R.id.more_share};

    /** A page hears the source/state events (e.g. TYPE_FRAGMENT_HIDE) while it exists. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the page gets events while it exists and is
        // not held by the manager afterwards.
        SourceStateManager.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SourceStateManager.getInstance().deleteObserver(this);
    }

    /** Pages registered with an Observable get its events here; the base page has none to act on. */
    @Override
    public void update(Observable observable, Object data) {
    }

    /** Shows or hides the page's empty-list text (R.id.emtpy_textview), when the page has one. */
    public void showEmptyView(boolean show) {
        // Without a rootView, or without an empty text in it, nothing changes.
        View empty = rootView == null ? null : rootView.findViewById(R.id.emtpy_textview);
        if (empty != null) {
            empty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** A back button that returns to the page below on the back stack. */
    public void setupBackButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the page is detached, when getActivity() is null;
                // then nothing is popped.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    /** The items the options act on and the one chosen. */
    public void setMoreItems(List<DeviceBase> items, int selectedIndex) {
        if (menuDialog == null) {
            // Built on the first call with the activity at that time, then reused; later calls
            // only replace the items and the index.
            menuDialog = new MoreMenuDialog(getActivity(), this);
        }
        menuDialog.items = items;
        menuDialog.selectedIndex = selectedIndex;
    }

    public boolean hasSelection() {
        // True only for an index inside the list: with 3 items, 0 to 2 pass, while 3 or -1 fail.
        return menuDialog != null && menuDialog.items != null
                && menuDialog.selectedIndex >= 0 && menuDialog.selectedIndex < menuDialog.items.size();
    }

    public void setAddFavoriteVisible(boolean visible) {
        // The flag takes effect the next time refreshMoreOptions runs, which showMoreDialog does.
        moreVisible[0] = visible;
    }

    public void setRemoveFavoriteVisible(boolean visible) {
        moreVisible[1] = visible;
    }

    public void setPlayNextVisible(boolean visible) {
        moreVisible[2] = visible;
    }

    public void setAddToQueueVisible(boolean visible) {
        moreVisible[3] = visible;
    }

    public void setArtistVisible(boolean visible) {
        moreVisible[4] = visible;
    }

    public void setAlbumVisible(boolean visible) {
        moreVisible[5] = visible;
    }

    public void setPresetVisible(boolean visible) {
        moreVisible[6] = visible;
        // Unlike the other setters, this one applies the flags to an existing dialog at once.
        refreshMoreOptions();
    }

    /** Applies the chosen entries to the options dialog. */
    public void refreshMoreOptions() {
        if (menuDialog == null) {
            // Before setMoreItems there is no dialog; the flags stay stored and are applied when
            // the dialog is shown.
            return;
        }
        for (int i = 0; i < MORE_IDS.length; i++) {
            menuDialog.setEntryVisible(MORE_IDS[i], moreVisible[i]);
        }
    }

    /** Shows the options of the selected item (the anchor is the page's view). */
    public void showMoreDialog(View anchor) {
        // The dialog is only shown once setMoreItems has built it and while the page is attached.
        if (menuDialog == null || getActivity() == null) {
            return;
        }
        // Applies the current flags first, so entries changed since the last showing show
        // correctly.
        refreshMoreOptions();
        menuDialog.show();
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initLayout() {
    }

    public void bindListeners() {
    }

    public void bindEvents() {
    }

    public void initListeners() {
    }

    public void onReady() {
    }

    public void onViewReady() {
    }

    public void updateViews() {
    }

    public void applyPadding() {
    }

    public void setGridSpacing() {
    }

    public void loadData() {
    }

    public void onReset() {
    }

    public void addFavorite() {
    }

    public void removeFavorite() {
    }

    public void onAddFavorite() {
    }

    public void onDeleteFavorite() {
    }

    public void onAddItem() {
    }

    public void onRemove() {
    }

    public void onPreset() {
    }

    public void share() {
    }

    public void shareSelectedItem() {
    }

    public void addToMyStations() {
    }

    public void removeFromMyStations() {
    }

    public void showStationMenu() {
    }

    /** Sign-up page hooks: they find the form's views, bind its listeners and build its agreement line. */
    public void findFormViews() {
    }

    public void bindFormListeners() {
    }

    public void buildAgreementText() {
    }
}
