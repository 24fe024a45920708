/*
 * Keeps one shared, observable record of the selected device's uuid, its source state and its menu
 * of content sources, and sends StateEvent objects to java.util.Observable observers. setUuid
 * drives the main path: on a new uuid it refreshes stateInfo from the device's play state, then
 * refreshSupportMenu picks a SourceItem list, and buildSupportMenu turns the enabled entries into
 * ContentItem entries. The list comes from storage, from a comma-separated flag string, or from
 * stored defaults. Both menu events publish the same order: common items first, then source items,
 * then the optional input items from buildPlmItems. Each notifying method calls setChanged before
 * notifyObservers, because Observable skips the notification while its changed flag is clear.
 */
package com.galsaza.model.source;

import android.content.Intent;
import android.content.res.Resources;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.config.AppFlags;
import com.galsaza.dlna.DeviceManager;
import com.galsaza.menu.MenuStorage;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.ContentItem;
import com.galsaza.model.ItemKind;
import com.galsaza.model.PlayQueueEvent;
import com.galsaza.model.state.ControlState;
import com.galsaza.model.state.DeviceCapability;
import com.galsaza.model.state.SourceTypes;
import com.galsaza.model.storage.SourceCatalog;
import com.galsaza.model.storage.SourceConfig;
import com.galsaza.model.storage.SourceItem;
import com.galsaza.utils.NetUtil;
import com.galsaza.utils.mcu.loogwood.LoogwoodMessage;
import com.galsaza.utils.mcu.youzhuan.YouzhuanMessage;
import com.galsaza.view.alarm.util.AccountValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class SourceStateManager extends Observable
{
    /**
     * Menu items built from enabled sources in the last buildSupportMenu run; that method clears
     * and refills the list, and it is appended after the common items each time a menu is
     * published.
     */
    private List<ContentItem> supportMenuItems;
    /**
     * Uuid of the selected device; it stays null until setUuid first receives a non-null value.
     */
    private String currentUuid;
    /**
     * Uuid held before the latest setUuid call; it is used only to decide whether the device
     * changed.
     */
    private String previousUuid;
    /**
     * Source state of the current device, refreshed by refreshStateInfo; package-private, so code
     * in this package can read it directly as well as through getStateInfo.
     */
    ControlState stateInfo;
    /**
     * True when the latest setUuid call was the first one or switched to another uuid; false when
     * the same uuid was set again.
     */
    private boolean uuidChanged;

    /**
     * Records the selected device and tells observers what changed. A different uuid refreshes
     * stateInfo, sends TYPE_INTERNET_CHANGED, rebuilds the menu and sends TYPE_UUID_CHANGED; the
     * same uuid only sends TYPE_UUID_SAME_DISPLAY. Example: calls with "a", "a", "b" give changed,
     * same, changed.
     */
    public final void setUuid(String uuid)
    {
        // On the first call both uuids become uuid, so this is handled as a change without comparing.
        if (currentUuid == null)
        {
            previousUuid = currentUuid = uuid;
            uuidChanged = true;
            // stateInfo is refreshed before any event, so observers that call getStateInfo inside
            // update already see the new device's source.
            refreshStateInfo();
            setChanged();
            notifyObservers(new StateEvent(StateEventType.TYPE_INTERNET_CHANGED));
            // The menu rebuild runs between the two events, so a TYPE_SUPPORT_MENU event, when one
            // is sent, reaches observers before TYPE_UUID_CHANGED.
            refreshSupportMenu();
            setChanged();
            notifyObservers(new StateEvent(StateEventType.TYPE_UUID_CHANGED));
        } else
        {
            // Shift before comparing, so the check below compares the old value against the new
            // one.
            previousUuid = currentUuid;
            currentUuid = uuid;
            // The comparison uses equals, so a null uuid here throws.
            if (previousUuid.equals(currentUuid))
            {
                uuidChanged = false;
                setChanged();
                notifyObservers(new StateEvent(StateEventType.TYPE_UUID_SAME_DISPLAY));
            } else
            {
                uuidChanged = true;
                refreshStateInfo();
                setChanged();
                notifyObservers(new StateEvent(StateEventType.TYPE_INTERNET_CHANGED));
                refreshSupportMenu();
                setChanged();
                notifyObservers(new StateEvent(StateEventType.TYPE_UUID_CHANGED));
            }
        }
        // Runs on every path, so each setUuid call ends with a TYPE_INTERNET_CHANGED event after
        // any of the events above.
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_INTERNET_CHANGED));
    }

    public final ControlState getStateInfo()
    {
        return stateInfo;
    }

    public final boolean isUuidChanged()
    {
        return uuidChanged;
    }

    /**
     * Sends the "update load place holder" broadcast through the application context, but only
     * when DeviceManager has a play state for currentUuid; otherwise nothing is sent.
     */
    public final void sendUpdatePlaceHolder()
    {
        if (DeviceManager.getInstance().getPlayState(currentUuid) != null)
            WAApplication.instance.sendBroadcast(new Intent("update load place holder"));
    }

    /**
     * This notifier and the ones that follow it carry no payload, so observers can tell them apart
     * only by the StateEvent type.
     */
    public final void notifyInternetChanged()
    {
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_INTERNET_CHANGED));
    }

    public final void notifyFragmentHide()
    {
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_FRAGMENT_HIDE));
    }

    public final void notifyIheartradioChanged()
    {
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_IHEARTRDIO_CHANGED));
    }

    public final void notifyMdsChanged()
    {
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_MDS_CHANGED));
    }

    public final void notifyLocMusicBars()
    {
        setChanged();
        notifyObservers(new StateEvent(StateEventType.TYPE_LOC_MUSIC_BARS));
    }

    /**
     * Reached only through the package-private byte constructor, which InstanceHolder uses to
     * create the single instance.
     */
    private SourceStateManager()
    {
        supportMenuItems = new ArrayList<ContentItem>();
        stateInfo = new ControlState();
        uuidChanged = false;
    }

    /**
     * The byte argument is ignored; it only gives InstanceHolder a constructor it can call while
     * the no-argument one stays private.
     */
    SourceStateManager(byte marker)
    {
        this();
    }

    /**
     * Builds the fixed head of each published menu, in this order: search, which is left out when
     * AppFlags.hideSearch is set, then favourite, then my music. One more item is added only when
     * the application play state exists and AccountValidator does not restrict its account type.
     * Each call returns a new list, so callers may append to it.
     */
    private static List<ContentItem> buildCommonMenuItems()
    {
        List<ContentItem> list = new ArrayList<ContentItem>();
        Resources resources = WAApplication.instance.getResources();
        String searchTitle = resources.getString(R.string.title_search);
        String favouriteTitle = resources.getString(R.string.title_favourite);
        String musicTitle = resources.getString(R.string.title_mymusic);
        if (!AppFlags.hideSearch)
            list.add(new ContentItem(R.drawable.select_icon_sourcemenu_search, searchTitle, "search"));
        list.add(new ContentItem(R.drawable.select_icon_menu_favorite, favouriteTitle, "favorite"));
        list.add(new ContentItem(R.drawable.select_icon_menu_mymusic, musicTitle, "music"));
        AppPlayState playstate = WAApplication.instance.playState;
        if ((playstate != null) && (!AccountValidator.isRestricted(playstate.info.accountType)))
        {
            String amazonTitle = resources.getString(R.string.amazon);
            list.add(new ContentItem(R.drawable.sourcemanage_sourcehome_008, amazonTitle, "Amazon"));
        }
        return list;
    }

    public static SourceStateManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Looks up the play state for currentUuid and maps its source name to a source type; when the
     * device has no play state, stateInfo keeps its previous value.
     */
    private void refreshStateInfo()
    {
        AppPlayState playstate = DeviceManager.getInstance().getPlayState(currentUuid);
        if (playstate != null)
            stateInfo.setState(SourceTypes.sourceTypeOf(playstate.source.getName()));
    }

    /**
     * Builds the input tail of the menu: a divider, then one selectable item for each input the
     * play state's PLM, stream and feature flags report, with AppFlags and the USB connection as
     * overrides. Returns null when AppFlags.plmDisabled is set, and an empty list when there is no
     * application play state. A built list is saved through MenuStorage before it is returned.
     */
    private static List<ContentItem> buildPlmItems()
    {
        List<ContentItem> list;
        if (AppFlags.plmDisabled)
        {
            list = null;
        } else
        {
            list = new ArrayList<ContentItem>();
            AppPlayState playstate = WAApplication.instance.playState;
            if (playstate != null) {
                // the divider stays only when at least one input item follows it
                boolean separator_needed = false;
                int featureFlags = playstate.info.featureFlags;
                int streamFlags = playstate.info.streamFlags;
                int plmFlags = playstate.info.plmFlags;
                int layout_mode = playstate.info.layoutMode;
                Resources resources = WAApplication.instance.getResources();
                // The constructor takes PLM, stream and feature flags in that order, which is
                // the reverse of how they are read above.
                DeviceCapability capability = new DeviceCapability(plmFlags, streamFlags, featureFlags);
                // Added first so it sits above the input items; it is removed again below if no
                // input item follows it.
                ContentItem divider = new ContentItem(R.drawable.icon_menu_plm_line, "beautiful_dividing_line", "plm_sperator");
                divider.kind = ItemKind.DIVIDER;
                list.add(divider);

                // 有 line-in
                if (SourceTypes.isFlagSet(capability, 1) || AppFlags.lineInSupported) {
                    separator_needed = true;
                    String title = resources.getString(R.string.plm_support_switch_linein);
                    ContentItem contentItem = new ContentItem(R.drawable.select_icon_menu_plm_interfb, title, "plm_line-in");
                    contentItem.kind = ItemKind.SELECTABLE;
                    list.add(contentItem);
                }
                // 有 bt
                if (SourceTypes.isFlagSet(capability, 2)){
                    separator_needed = true;
                    String title = resources.getString(R.string.plm_support_bt);
                    ContentItem contentItem = new ContentItem(R.drawable.select_icon_menu_plm_bt, title, "plm_bluetooth");
                    contentItem.kind = ItemKind.SELECTABLE;
                    list.add(contentItem);
                }
                // 有 udisk
                if (SourceTypes.isFlagSet(capability, 3) || playstate.info.usbConnected){
                    separator_needed = true;
                    String title = resources.getString(R.string.plm_support_ext_usb);
                    ContentItem contentItem = new ContentItem(R.drawable.select_icon_menu_plm_usb, title, "plm_udisk");
                    contentItem.kind = ItemKind.SELECTABLE;
                    list.add(contentItem);
                }
                // 有 optical
                if (SourceTypes.isFlagSet(capability, 4)){
                    separator_needed = true;
                    String title = resources.getString(R.string.plm_support_optical);
                    ContentItem contentItem = new ContentItem(R.drawable.select_icon_menu_plm_interfa, title, "plm_optical");
                    contentItem.kind = ItemKind.SELECTABLE;
                    list.add(contentItem);
                }
                // Both layout modes drop an unused divider and save the list in the same way.
                // Example: a device whose only input is a connected USB disk yields [divider, USB
                // item]; a device with no inputs saves an empty list.
                if (layout_mode == 0){
                    if (!separator_needed){
                        list.remove(divider);
                    }
                    MenuStorage.saveList(WAApplication.instance, list);
                } else {
                    if (!separator_needed){
                        list.remove(divider);
                    }
                    MenuStorage.saveList(WAApplication.instance, list);
                }
            }
        }
        return list;
    }

    /**
     * Republishes the whole menu as TYPE_SUPPORT_PLM_CHANGED without rescanning sources: the
     * common items, then supportMenuItems from the last build, then a newly built input list.
     * Because buildPlmItems runs here, the input list is also saved again through MenuStorage.
     */
    public final void notifyPlmChanged()
    {
        setChanged();
        StateEvent stateevent = new StateEvent(StateEventType.TYPE_SUPPORT_PLM_CHANGED);
        List<ContentItem> list = buildCommonMenuItems();
        if (supportMenuItems != null)
        {
            list.addAll(supportMenuItems);
        }
        List<ContentItem> plmItems = buildPlmItems();
        if (plmItems != null)
        {
            list.addAll(plmItems);
        }
        stateevent.payload = list;
        notifyObservers(stateevent);
    }

    /**
     * The MCU and play-queue notifiers pass their argument unchanged as the event payload, for
     * observers to cast after checking the event type.
     */
    public final void notifyLoogwoodMcu(LoogwoodMessage loogwoodmessage)
    {
        setChanged();
        StateEvent stateevent = new StateEvent(StateEventType.TYPE_LOOGWOOD_MCU);
        stateevent.payload = loogwoodmessage;
        notifyObservers(stateevent);
    }

    public final void notifyYouzhuanMcu(YouzhuanMessage youzhuanmessage)
    {
        setChanged();
        StateEvent stateevent = new StateEvent(StateEventType.TYPE_YOUZHUAN_MCU);
        stateevent.payload = youzhuanmessage;
        notifyObservers(stateevent);
    }

    public final void notifyPlayQueueChanged(PlayQueueEvent playqueueinfo)
    {
        setChanged();
        StateEvent stateevent = new StateEvent(StateEventType.TYPE_PLAYQUEUE_CHANGED);
        stateevent.payload = playqueueinfo;
        notifyObservers(stateevent);
    }

    /**
     * Turns the given SourceItem list into menu items and publishes the whole menu as
     * TYPE_SUPPORT_MENU. It stores the list in application storage first, skips disabled entries
     * and ids it does not know, and keeps the list's order. When the application play state is
     * null nothing happens, and the old items stay; when the list is null the old items are
     * cleared and no event is sent.
     */
    private void buildSupportMenu(List<SourceItem> list)
    {
        if (WAApplication.instance.playState != null)
        {
            if (supportMenuItems != null)
                supportMenuItems.clear();
            if (list != null)
            {
                WAApplication.instance.storage.setItems(list);
                int i = 0;
                // The loop ends only through the size check below, which publishes the menu and
                // returns; the size is read again on each pass.
                while (true)
                {
                    int size = list.size();
                    if (i < size)
                    {
                        SourceItem sourceitem = list.get(i);
                        if (sourceitem.enabled)
                        {
                            Resources resources = WAApplication.instance.getResources();
                            ContentItem menuItem = null;
                            // Each known sourceId selects one title, icon and key. The checks are
                            // separate ifs, but the ids all differ, so at most one of them
                            // matches. Example: an enabled item with sourceId 16 adds one item,
                            // while an enabled item with sourceId 99 adds nothing.
                            if (sourceitem.sourceId == 10)
                            {
                                String title = resources.getString(R.string.title_ttpod);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_ttmusic, title, "TTPod");
                            }
                            if (sourceitem.sourceId == 21)
                            {
                                String title = resources.getString(R.string.title_pandora);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_pandora, title, "pandora");
                            }
                            if (sourceitem.sourceId == 16)
                            {
                                String title = resources.getString(R.string.title_tune);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_tune, title, "TuneIn");
                            }
                            if (sourceitem.sourceId == 11)
                            {
                                String title = resources.getString(R.string.title_douban);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_douban, title, "douban");
                            }
                            if (sourceitem.sourceId == 15)
                            {
                                String title = resources.getString(R.string.title_ximalaya);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_ximalaya, title, "Ximalaya");
                            }
                            if (sourceitem.sourceId == 3)
                            {
                                String title = resources.getString(R.string.sourcemanage_qqplayer_001);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_qqplayer, title, "QQPlayer");
                            }
                            if (sourceitem.sourceId == 17)
                            {
                                String title = resources.getString(R.string.title_iheart);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_iheartradio, title, "IHeartRadio");
                            }
                            if (sourceitem.sourceId == 14)
                            {
                                String title = resources.getString(R.string.audioplayer_sourcemanage_001);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_qingting, title, "Qingtingfm");
                            }
                            if (sourceitem.sourceId == 22)
                            {
                                String title = resources.getString(R.string.title_spotify);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_spotify, title, "spotify");
                            }
                            if (sourceitem.sourceId == 18)
                            {
                                String title = resources.getString(R.string.sourcemanage_tidal_001);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_tidal, title, "TiDal");
                            }
                            if (sourceitem.sourceId == 101)
                            {
                                String title = resources.getString(R.string.vtuner);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_vtuner, title, "vTuner");
                            }
                            if (sourceitem.sourceId == 23)
                            {
                                String title = resources.getString(R.string.sourcemanage_sourcehome_raphsod);
                                menuItem = new ContentItem(R.drawable.select_icon_menu_rhapsody, title, "Rhapsody");
                            }
                            if (menuItem != null)
                            {
                                supportMenuItems.add(menuItem);
                            }
                        }
                        i++;
                    } else
                    {
                        // Assembles the menu in the same way as notifyPlmChanged: common items,
                        // then source items, then input items.
                        setChanged();
                        StateEvent stateevent = new StateEvent(StateEventType.TYPE_SUPPORT_MENU);
                        List<ContentItem> menu = buildCommonMenuItems();
                        if (supportMenuItems != null)
                        {
                            menu.addAll(supportMenuItems);
                        }
                        List<ContentItem> plmItems = buildPlmItems();
                        if (plmItems != null)
                        {
                            menu.addAll(plmItems);
                        }
                        stateevent.payload = menu;
                        notifyObservers(stateevent);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the source list and hands it to buildSupportMenu. When storage is not empty,
     * AppFlags.useLocalSources reloads the stored items; otherwise a comma-separated flag string
     * from SourceCatalog is turned into items. When storage is empty, stored default items are
     * used, but only while a play state exists.
     */
    public final void refreshSupportMenu()
    {
        if (!WAApplication.instance.storage.isEmpty())
            if (AppFlags.useLocalSources)
            {
                List<SourceItem> items = WAApplication.instance.storage.loadItems();
                // The loaded items are written back before the build; buildSupportMenu stores them
                // again when a play state exists.
                WAApplication.instance.storage.setItems(items);
                buildSupportMenu(items);
            } else
            {
                String src;
                // When NetUtil.isOnline is true the DOMESTIC config is read, and otherwise the
                // OVERSEAS config; SourceCatalog.init runs before either read.
                if (NetUtil.isOnline()){
                    SourceCatalog.init();
                    src = SourceCatalog.config(SourceConfig.DOMESTIC);
                } else {
                    SourceCatalog.init();
                    src = SourceCatalog.config(SourceConfig.OVERSEAS);
                }
                // AppFlags.useStubSources replaces the catalog string with a fixed list of twelve
                // entries.
                if (AppFlags.useStubSources)
                    src = "0,1,1,0,1,0,1,0,0,1,0,0";
                // Each comma-separated entry becomes one SourceItem: exactly "1" enables and
                // checks it, and any other text leaves it off. Example: with the fixed string,
                // entry 1 is "1", so sourceId 21 is enabled, while entry 0 is "0", so sourceId 10
                // is disabled.
                int len = src.split(",").length;
                String[] parts = src.split(",");
                List<SourceItem> items = new ArrayList<SourceItem>();
                for (int i=0; i<len; i++){
                    SourceItem item = new SourceItem();
                    if (parts[i].equals("1")){
                        item.enabled = true;
                        item.checked = true;
                    } else {
                        item.enabled = false;
                        item.checked = false;
                    }
                    // The entry's position sets its sourceId. Entries past index 11 keep whatever
                    // id a new SourceItem starts with, and a string with fewer than twelve entries
                    // leaves out the later ids.
                    if (i == 0) {item.sourceId=10;} 
                    else if (i == 1) {item.sourceId=21;} 
                    else if (i == 2) {item.sourceId=16;} 
                    else if (i == 3) {item.sourceId=11;} 
                    else if (i == 4) {item.sourceId=17;} 
                    else if (i == 5) {item.sourceId=15;} 
                    else if (i == 6) {item.sourceId=22;} 
                    else if (i == 7) {item.sourceId=14;} 
                    else if (i == 8) {item.sourceId=3;} 
                    else if (i == 9) {item.sourceId=18;} 
                    else if (i == 10) {item.sourceId=101;} 
                    else if (i == 11) {item.sourceId=23;} 
                    items.add(item);
                }
                buildSupportMenu(items);
            }
        else if (WAApplication.instance.playState != null)
        {
            // AppFlags.useAltSourceList chooses between the two stored default lists; this branch
            // runs only with a play state, the case in which buildSupportMenu does any work.
            List<SourceItem> items;
            if (AppFlags.useAltSourceList)
                items = WAApplication.instance.storage.getAlternateItems();
            else
                items = WAApplication.instance.storage.getItems();
            buildSupportMenu(items);
        }
    }
}
