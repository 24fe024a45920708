/*
 * Applies a device's RenderingControl GENA events to the app. Each event is parsed into a map, and
 * a branch is taken by the first key group found: Mute with Volume sets the account volume;
 * slave_rm or slave_add goes to the app-wide slave list handler; SlaveMask sets a slave's mask
 * state; Channel sets the account channel. renderingControlFailCount is zeroed by events and
 * raised by failures, which also resubscribe.
 */
package com.galsaza.dlna;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.upnp.event.EventParser;
import com.galsaza.model.AppPlayState;
import com.galsaza.utils.LogUtils;

import java.util.Map;

import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.meta.Service;

final class RenderingControlSubscription extends org.teleal.cling.controlpoint.SubscriptionCallback
{

    RenderingControlSubscription(DeviceSession devicesession, Service service)
    {
        super(service);
        owner = devicesession;
    }

    @Override
    protected final void ended(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("RenderingControl:Subscription:ended:")).append(subscription.getSubscriptionId()).toString());
    }

    @Override
    protected final void established(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("RenderingControl:Subscription:established:")).append(subscription.getSubscriptionId()).toString());
    }

    @Override
    protected final void eventReceived(GENASubscription subscription)
    {
        // Any event clears the counter that failed() raises.
        owner.renderingControlFailCount = 0;
        Map<String, String> map = EventParser.parseRenderingControl(subscription);
        if(map != null) {
            LogUtils.debug("M23", (new StringBuilder("makeDlnaSubscriptionRenderingControl eventReceived:")).append(map.toString()).toString());
            try {
                // Only the first matching key group is used. For example, an event with Mute,
                // Volume and Channel updates the volume only.
                if(map.containsKey("Mute") && map.containsKey("Volume")) {
                    int volume = Integer.parseInt(map.get("Volume"));
                    // upnpVersion decides how the volume is stored: below 1000 it is stored as a
                    // plain value, otherwise it is paired with the event's TimeStamp, which
                    // defaults to "0".
                    int upnpVersion = Integer.parseInt(owner.device.info.upnpVersion);
                    if(upnpVersion < 1000) {
                        if(owner.device != null)
                            owner.device.account.setVolume(volume);

                    }
                    else {
                        if(upnpVersion < 1000) {
                            return;
                        }
                        String timeStamp = "0";
                        if(map.containsKey("TimeStamp"))
                            timeStamp = map.get("TimeStamp").toString();

                        if(owner.device != null)
                            owner.device.account.setVolumeWithTimestamp(volume, timeStamp);

                    }
                }
                else {
                    if(map.containsKey("slave_rm")) {
                        String slave = map.get("slave_rm");
                        LogUtils.debug("slave_rm", (new StringBuilder("slave_rm:")).append(slave).toString());
                        // Both slave_rm and slave_add pass their raw value to the same
                        // onSlaveChanged call.
                        WAApplication.slaveListHandler.onSlaveChanged(slave);
                    }
                    else {
                        if(map.containsKey("slave_add")) {
                            String slave = map.get("slave_add");
                            LogUtils.debug("slave_add", (new StringBuilder("slave_add:")).append(slave).toString());
                            WAApplication.slaveListHandler.onSlaveChanged(slave);
                        }
                        else {
                            if(map.containsKey("SlaveMask")) {
                                String slaveMask = map.get("SlaveMask");
                                // SlaveMask only matters when this device's role is "slave" and
                                // DeviceManager has a play state for its uuid. "0" maps to unmask,
                                // and any other value maps to mask.
                                if(owner.device != null && owner.device.role.equals("slave")) {
                                    AppPlayState appstate = DeviceManager.getInstance().getPlayState(owner.device.uuid);
                                    if(appstate != null) {
                                        String maskState;
                                        if(slaveMask.equals("0"))
                                            maskState = "unmask";
                                        else
                                            maskState = "mask";
                                        appstate.maskState = maskState;
                                    }
                                }
                            }
                            else {
                                if(map.containsKey("Channel")) {
                                    String channelValue = map.get("Channel");
                                    if(owner.device != null) {
                                        int channel;
                                        // "0" and "1" map to channels 0 and 1; any other string,
                                        // e.g. "5", becomes 2.
                                        if(channelValue.equals("0"))
                                            channel = 0;
                                        else
                                            if(channelValue.equals("1"))
                                                channel = 1;
                                            else
                                                channel = 2;
                                        owner.device.account.setChannel(channel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e) {
                // Any parse or update error is printed, and the rest of the event is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void failed() {
        // Logs the device ip, or null when there is no device, then adds one to the counter and
        // calls subscribeRenderingControl again at once.
        LogUtils.info("subscription", (new StringBuilder("RenderingControl Subscription failed  :")).append(owner.device != null ? owner.device.ip : null).toString());
        owner.renderingControlFailCount = 1 + owner.renderingControlFailCount;
        owner.subscribeRenderingControl();
    }

    @Override
    protected final void eventsMissed(GENASubscription subscription)
    {
        // Missed events are only logged; no state is refreshed here.
        LogUtils.info("subscription", (new StringBuilder("RenderingControl:Subscription:missed:")).append(subscription.getSubscriptionId()).toString());
    }

    /**
     * Set once in the constructor and read on every callback.
     */
    final DeviceSession owner;
}
