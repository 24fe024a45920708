/*
 * Keeps a DeviceSession's playback account in step with a renderer's AVTransport GENA events.
 * Cling calls established, eventReceived, eventsMissed, failed and ended. EventParser turns each
 * event into a name-to-value map, and eventReceived picks an update path by which keys are
 * present, writing transport state, medium, source, metadata, position and duration into
 * owner.device.account. The session's avTransportFailCount is shared between eventReceived, which
 * zeroes it, and failed, which raises it and calls owner.subscribeAvTransport() again.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.event.EventParser;
import com.galsaza.utils.LogUtils;

import java.util.Map;

import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.ModelUtil;
import org.teleal.cling.model.meta.Service;

final class AvTransportSubscription extends org.teleal.cling.controlpoint.SubscriptionCallback
{

    /**
     * The Service goes to the Cling base class as the subscription target, and devicesession is
     * the session whose account and fail counter this callback writes.
     */
    AvTransportSubscription(DeviceSession devicesession, Service service)
    {
        super(service);
        owner = devicesession;
    }

    @Override
    protected final void ended(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("AVTransport:Subscription:ended:")).append(subscription.getSubscriptionId()).toString());
    }

    @Override
    protected final void established(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("AVTransport:Subscription:established:")).append(subscription.getSubscriptionId()).toString());
    }

    /**
     * Synchronized on this callback, so two events for the same subscription apply their account
     * writes one at a time rather than interleaved.
     */
    @Override
    protected final synchronized void eventReceived(GENASubscription subscription)
    {
        // Any event resets the counter that failed() raises, so the count only covers failures since
        // the last event.
        owner.avTransportFailCount = 0;
        // A null map skips all updates and the closing log line.
        Map<String, String> values = EventParser.parseAvTransport(subscription);
        if(values != null) {
            try {
                // A full track change needs both duration and metadata. Medium, state and source
                // may be absent, and a missing one is read as null.
                if(values.containsKey("CurrentTrackDuration") && values.containsKey("CurrentTrackMetaData")) {
                    String medium = values.get("PlaybackStorageMedium");
                    String state = values.get("TransportState");
                    String source = values.get("TrackSource");
                    String metadata = values.get("CurrentTrackMetaData");
                    // If ModelUtil.fromTimeString throws here, the outer catch prints the error and drops the whole
                    // event.
                    long duration = ModelUtil.fromTimeString(values.get("CurrentTrackDuration"));
                    try {
                        // With no device, the parsed values are dropped. An exception from any
                        // setter is printed here, and the setters after it are skipped.
                        if(owner.device != null) {
                            if(medium != null) {
                                owner.device.account.setPlayMedium(medium);
                            }
                            if(source != null) {
                                // Source and metadata pass through XmlEscape.unescape before they
                                // are stored, while medium is stored as received.
                                String decodedSource = org.teleal.cling.support.util.XmlEscape.unescape(source);
                                owner.device.account.setTrackSource(decodedSource);
                            }

                            if(metadata != null) {
                                metadata = org.teleal.cling.support.util.XmlEscape.unescape(metadata);
                                owner.device.account.setTrackMetadata(metadata);
                            }

                            // setTransportState is called even when TransportState was missing
                            // from the event, so it can receive null.
                            owner.device.account.setTransportState(state);
                            // A new track starts at its beginning.
                            owner.device.account.setPosition(0L);
                            owner.device.account.setDuration(duration);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Without both track keys, the keys present choose a partial update: a seek
                    // target sets state and position, a lone duration sets state and duration, and
                    // otherwise only the state changes.
                    if(values.containsKey("TransportState")) {
                        if(values.containsKey("A_ARG_TYPE_SeekTarget")) {
                            String seekState = values.get("TransportState");
                            // fromTimeString turns an H:MM:SS string into seconds, e.g. 0:01:30
                            // becomes 90, which is stored as the current position.
                            long seekTarget = ModelUtil.fromTimeString(values.get("A_ARG_TYPE_SeekTarget"));
                            if(owner.device != null) {
                                owner.device.account.setTransportState(seekState);
                                owner.device.account.setPosition(seekTarget);
                            }

                        }
                        else {
                            if(values.containsKey("CurrentTrackDuration")) {
                                String durationState = values.get("TransportState");
                                long trackDuration = ModelUtil.fromTimeString(values.get("CurrentTrackDuration"));
                                if(owner.device != null) {
                                    owner.device.account.setTransportState(durationState);
                                    owner.device.account.setDuration(trackDuration);
                                }
                            }
                            else {
                                String transportState = values.get("TransportState");
                                if(owner.device != null)
                                    owner.device.account.setTransportState(transportState);

                            }
                        }
                    }
                    else {
                        // Events that carry neither the full track keys nor TransportState leave
                        // the account unchanged.
                        if(values.containsKey("TransportState")) {
                            values.containsKey("A_ARG_TYPE_SeekTarget");
                        }
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            LogUtils.info("subscription", "\nAVTransport:Subscription:received---- parse end---");
        }
    }

    /**
     * Each failure adds one to the shared counter and then calls owner.subscribeAvTransport()
     * straight away. The count only drops back to zero when an event arrives.
     */
    @Override
    protected final void failed() {
        LogUtils.info("subscription", (new StringBuilder("AVTransport:Subscription:failed +")).append(owner.device).toString());
        owner.avTransportFailCount = 1 + owner.avTransportFailCount;
        owner.subscribeAvTransport();
    }

    @Override
    protected final void eventsMissed(GENASubscription subscription)
    {
        LogUtils.info("subscription", (new StringBuilder("AVTransport:Subscription:missed:")).append(subscription.getSubscriptionId()).toString());
    }

    /**
     * Set once in the constructor and read on every callback.
     */
    final DeviceSession owner;
}
