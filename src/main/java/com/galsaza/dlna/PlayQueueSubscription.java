/*
 * Turns PlayQueue GENA events from a device into app notifications. Each event is parsed into a
 * map. A play list name or current index becomes a PlayQueueEvent for SourceStateManager, a loop
 * mode goes into the device account, and an online entry with userinfo becomes a login-state event
 * for the Tidal or iHeartRadio event manager. established and ended only log.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.event.EventParser;
import com.galsaza.model.PlayQueueEvent;
import com.galsaza.model.PlayQueueEventType;
import com.galsaza.model.f.holder.EventType;
import com.galsaza.model.f.holder.LoginState;
import com.galsaza.model.f.holder.SourceEntry;
import com.galsaza.model.source.SourceStateManager;
import com.galsaza.model.tidal.event.TidalEventManager;
import com.galsaza.model.tidal.event.TidalEventType;
import com.galsaza.model.tidal.event.TidalLoginState;
import com.galsaza.model.tidal.event.TidalSourceEntry;
import com.galsaza.utils.LogUtils;
import com.galsaza.view.pagesmsccontent.newiheartradio.event.IHeartEventManager;

import java.util.Map;

import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.meta.Service;

final class PlayQueueSubscription extends org.teleal.cling.controlpoint.SubscriptionCallback
{

    PlayQueueSubscription(DeviceSession devicesession, Service service)
    {
        super(service);
        owner = devicesession;
    }

    @Override
    protected final void ended(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("PlayQueue:Subscription:ended:")).append(subscription.getSubscriptionId()).toString());
    }

    @Override
    protected final void established(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("PlayQueue:Subscription:established:")).append(subscription.getSubscriptionId()).toString());
    }

    @Override
    protected final void eventReceived(GENASubscription subscription)
    {
        Map<String, String> map = EventParser.parsePlayQueue(subscription);
        // A null map or a null device drops the whole event.
        if(map != null) {
            LogUtils.debug("M23", (new StringBuilder("makeDlnaSubscriptionPlayQueue eventReceived:")).append(map.toString()).toString());
            if(owner.device != null) {
                String uuid = owner.device.uuid;
                // At most one PlayQueueEvent is sent per event. When both CurretPlayListName and
                // CurrentIndex are present, the index event replaces the name event.
                PlayQueueEvent event = null;
                if(map.containsKey("CurretPlayListName"))
                    event = new PlayQueueEvent(uuid, PlayQueueEventType.CurretPlayListName, map.get("CurretPlayListName"));
                // The LoopMpde value must parse as an int; otherwise the exception leaves
                // eventReceived, since this method has no catch.
                if(map.containsKey("LoopMpde") && owner.device != null)
                    owner.device.account.setLoopMode(Integer.parseInt(map.get("LoopMpde")));
                String value;
                if(map.containsKey("CurrentIndex")) {
                    value = map.get("CurrentIndex");
                    event = new PlayQueueEvent(uuid, PlayQueueEventType.CurrentIndex, value);
                }
                if(event != null) {
                    SourceStateManager.getInstance().notifyPlayQueueChanged(event);
                }
                // online is matched by substring, so a value such as "tidal,iheartradio" with
                // userinfo sends both login events.
                if(map.containsKey("online")) {
                    value = map.get("online");
                    if(value.contains("tidal") && map.containsKey("userinfo")) {
                        String userInfo = map.get("userinfo");
                        TidalSourceEntry tidalEntry = new TidalSourceEntry(TidalEventType.LOGIN_STATUS);
                        TidalLoginState tidalLoginState = new TidalLoginState();
                        // Only the exact value "logout" means logged out; any other userinfo value
                        // counts as logged in.
                        if(userInfo.equals("logout"))
                            tidalLoginState.loggedIn = false;
                        else
                            tidalLoginState.loggedIn = true;
                        tidalEntry.setItem(tidalLoginState);
                        TidalEventManager.getInstance().dispatch(tidalEntry);
                    }
                    if(value.contains("iheartradio") && map.containsKey("userinfo")) {
                        String userInfo = map.get("userinfo");
                        SourceEntry sourceentry = new SourceEntry(EventType.LOGIN_STATUS);
                        LoginState loginstate = new LoginState();
                        if(userInfo.equals("logout"))
                            loginstate.loggedIn = false;
                        else
                            loginstate.loggedIn = true;
                        sourceentry.setItem(loginstate);
                        IHeartEventManager.getInstance().dispatch(sourceentry);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other subscriptions, failed() here neither counts failures nor resubscribes.
     */
    @Override
    protected final void failed() {
    }

    /**
     * Missed events are neither logged nor recovered here.
     */
    @Override
    protected final void eventsMissed(GENASubscription subscription)
    {
    }

    /**
     * Set once in the constructor; its device supplies the uuid and account.
     */
    final DeviceSession owner;
}
