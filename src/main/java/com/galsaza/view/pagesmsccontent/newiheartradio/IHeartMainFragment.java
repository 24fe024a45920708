/*
 * Hosts the three-tab home page with a slide-out menu. onCreate loads resources and registers with
 * IHeartEventManager. onCreateView inflates the layout once and keeps it, and each call runs
 * initViews and then bindListeners. onActivityCreated builds the menu rows and shows the first
 * tab, but only on the first display. Tab switches go through TabCheckedListener into the inner
 * container, while the menu and toolbar actions replace the outer vfrag frame. Login-status events
 * are posted as LoginStatusTask through handler. onDestroy unregisters, closes the current tab's
 * dialog and empties the three home caches.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.Mode;
import com.galsaza.Soniq.R;
import com.galsaza.adapter.SlideMenuAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.f.holder.EventType;
import com.galsaza.model.f.holder.SourceEntry;
import com.galsaza.iheart.IHeartHomeCache;
import com.galsaza.view.pagesmsccontent.BaseFragment;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.event.IHeartEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class IHeartMainFragment extends BaseFragment implements Observer {
    /**
     * The view representing the content frame.
     */
    protected FrameLayout container;
    private Context context;
    /**
     * Bound to the looper of the thread that constructs the fragment. update() posts
     * LoginStatusTask through it, so the task runs on that thread whichever thread notifies the
     * observers.
     */
    private Handler handler = new Handler();
    Button backButton = null;
    Button moreButton = null;
    private TextView titleView = null;
    /**
     * Static, so it is shared by all instances and outlives them. It holds 0, 1 or 2 for the last
     * tab shown, and onDestroy reads it to pick which tab's dialog to close.
     */
    public static int currentTab = 0;
    /**
     * Each tab fragment is created the first time it is needed, by onActivityCreated or
     * TabCheckedListener, and then kept, so switching back to a tab reuses the same instance.
     */
    Fragment firstTabFragment;
    Fragment secondTabFragment;
    Fragment thirdTabFragment;

    ImageView slideMenuIcon = null;
    LinearLayout slideMenu = null;

    private PTRListView listView = null;
    /**
     * Null until onActivityCreated first runs. A non-null value tells a later onActivityCreated
     * that the menu has already been built.
     */
    SlideMenuAdapter listAdapter = null;

    private RadioGroup tabGroup = null;
    RadioButton tabOne = null;
    RadioButton tabTwo = null;
    RadioButton tabThree = null;
    private LinearLayout tabHostLayout = null;

    /**
     * Menu rows in display order. MenuItemClickListener matches rows by their title, not by their
     * position.
     */
    private List<ClientStats> sourceItems = new ArrayList<>();
    /**
     * Set in onCreate. initViews and the MenuItemClickListener constructor both read it, so both
     * must run after onCreate.
     */
    Resources resources = null;

    /**
     * Both listeners are built when the fields are initialized and hold a reference back to this
     * fragment.
     */
    View.OnClickListener clickListener = new ToolbarClickListener(this);
    RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedListener(this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        IHeartEventManager.getInstance().deleteObserver(this);
        Log.i("IHEART_NEW", "NFragPrivateMainContent   onDestroy");
        // Only the dialog of the tab currently shown is closed. For example, with currentTab 1 the
        // MyStationsFragment dialog is dismissed, and any value other than 0 or 1 falls through to
        // the third tab.
        if (currentTab == 0) {
            if (firstTabFragment != null) {
                // The cast relies on each slot only ever holding the type that onActivityCreated
                // and TabCheckedListener store in it.
                IHeartRadioFragment tabOneFrag = (IHeartRadioFragment) firstTabFragment;
                tabOneFrag.dismissDialog();
            }
        } else if (currentTab == 1) {
            if (secondTabFragment != null) {
                MyStationsFragment tabTwoFrag = (MyStationsFragment) secondTabFragment;
                tabTwoFrag.dismissDialog();
            }
        } else {
            if (thirdTabFragment != null) {
                ForYouFragment tabThreeFrag = (ForYouFragment) thirdTabFragment;
                tabThreeFrag.dismissWaitDialog();
            }
        }
        // Empties each of the three cached lists and skips any list that is null. The cache
        // singleton itself is kept.
        IHeartHomeCache homeCache = IHeartHomeCache.getInstance();
        if (homeCache.liveRadioCache != null) {
            homeCache.liveRadioCache.clear();
        }
        if (homeCache.customRadioCache != null) {
            homeCache.customRadioCache.clear();
        }
        if (homeCache.podcastCache != null) {
            homeCache.podcastCache.clear();
        }
    }

    @Override
    public final void initViews() {
        this.container = (FrameLayout) this.rootView
                .findViewById(R.id.container);
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.titleView = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.tabHostLayout = (LinearLayout) this.rootView.findViewById(R.id.tabhost_layout);

        this.tabGroup = (RadioGroup) this.rootView.findViewById(R.id.vradio_group);
        this.tabOne = (RadioButton) this.rootView.findViewById(R.id.radio_one);
        this.tabTwo = (RadioButton) this.rootView.findViewById(R.id.radio_two);
        this.tabThree = (RadioButton) this.rootView.findViewById(R.id.radio_three);

        this.moreButton = (Button) this.rootView.findViewById(R.id.vmore);
        // The more button is reused as the search entry point; ToolbarClickListener opens
        // IHeartRadioSearchFragment when it is tapped.
        this.moreButton.setVisibility(View.VISIBLE);
        this.moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);

        tabOne.setText(resources.getString(R.string.sourcemanage_iheart_registered_001));
        tabTwo.setText(resources.getString(R.string.sourcemanage_iheart_registered_002));
        tabThree.setText(resources.getString(R.string.sourcemanage_iheart_registered_003));

        this.slideMenuIcon = (ImageView) this.rootView.findViewById(R.id.viv_slidemenu);

        this.slideMenu = (LinearLayout) this.rootView.findViewById(R.id.layout_slide_menu);
        this.listView = (PTRListView) this.rootView.findViewById(R.id.vcombox_list);
        this.listView.setMode(Mode.BOTH);
        this.listView.setJustScrolling(true);
        // The title is uppercased with the default locale.
        this.titleView.setText(this.resources.getString(R.string.title_iheart).toUpperCase());
    }

    @Override
    public final void bindListeners() {
        this.moreButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.slideMenuIcon.setOnClickListener(this.clickListener);
        this.slideMenu.setOnClickListener(this.clickListener);
        this.tabGroup.setOnCheckedChangeListener(this.checkedListener);
        this.listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The side menu stays disabled while this page is shown. ConfirmLogoutListener and the
        // settings page turn it back on.
        ContentHelper.setMenuEnabled(false);
        // Shown again (back from a page opened from here): the kept view still has its menu rows
        // and the tab it showed.
        if (this.listAdapter != null) {
            return;
        }

        // There are four rows: three content sections and settings. The titles must be the same
        // strings MenuItemClickListener loads, because it routes taps by title.
        ClientStats firstEntry = new ClientStats();
        firstEntry.title = this.resources.getString(R.string.sourcemanage_iheartunregistered_002);
        this.sourceItems.add(firstEntry);

        ClientStats secondEntry = new ClientStats();
        secondEntry.title = this.resources.getString(R.string.sourcemanage_iheartunregistered_003);
        this.sourceItems.add(secondEntry);

        ClientStats thirdEntry = new ClientStats();
        thirdEntry.title = this.resources.getString(R.string.sourcemanage_iheartunregistered_004);
        this.sourceItems.add(thirdEntry);

        ClientStats settingsEntry = new ClientStats();
        settingsEntry.title = this.resources.getString(R.string.action_settings);
        this.sourceItems.add(settingsEntry);

        // context was captured in onCreate.
        this.listAdapter = new SlideMenuAdapter(context);
        this.listAdapter.setItems(this.sourceItems);
        this.listView.setAdapter(this.listAdapter);

        // A first-tab fragment kept from an earlier display is reused. currentTab is reset to 0 so
        // that onDestroy targets this tab.
        if (this.firstTabFragment == null) {
            this.firstTabFragment = new IHeartRadioFragment();
        }
        currentTab = 0;

        // Shown in the inner container, with the three-argument replaceFragment, unlike the menu
        // targets.
        FragmentNavigator.replaceFragment(getActivity(), R.id.container, this.firstTabFragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and resources must be set before onCreateView, because initViews reads
        // resources.
        this.context = getActivity();
        this.resources = WAApplication.application.getResources();
        // The speaker's login status events (PlayQueueSubscription) arrive through this hub.
        IHeartEventManager.getInstance().addObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then kept. When it is reused, it is first detached
        // from its old parent, because an Android view can have only one parent.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_niheartradio_private_maincontent, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // These run on every call, even for a kept view. Views are looked up again and listeners
        // rebound, including a new MenuItemClickListener each time.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public final void update(Observable observable, Object data) {
        super.update(observable, data);

        // Only SourceEntry events whose index is LOGIN_STATUS are acted on. Any other data goes
        // only to the base class.
        if (data instanceof SourceEntry) {
            SourceEntry resp = (SourceEntry) data;
            if (resp.getIndex() == EventType.LOGIN_STATUS) {
                this.handler.post(new LoginStatusTask(this, resp));
            }
        }
    }
}
