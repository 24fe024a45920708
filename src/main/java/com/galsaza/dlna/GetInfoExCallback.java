/*
 * Handles the reply to a GetInfoEx query. It first forwards the raw map to delegate, then reads
 * transport, track, volume, loop, channel, battery and network fields and writes them into
 * owner.device.account and owner.device.info. Along the way it may register and subscribe a
 * DeviceSession, requests status through StatusCallback, and starts a firmware check. The
 * firmware's upnpVersion decides how much is written, and any exception is printed and stops
 * processing where it happened.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.IHeartAccount;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdateChecker;
import com.galsaza.utils.LogUtils;

import java.util.Map;

import org.teleal.cling.model.ModelUtil;

final class GetInfoExCallback implements ResultCallback
{

    GetInfoExCallback(DeviceSession devicesession, ResultCallback callback)
    {
        owner = devicesession;
        delegate = callback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if(delegate != null)
            delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // delegate gets the map before any parsing, so it sees the reply even if a later step
        // throws.
        if(delegate != null)
            delegate.onSuccess(map);
        try {
            // These seven keys are required: a missing one makes map.get return null, toString
            // throws, and the catch drops the rest of the update.
            String transportState = map.get("CurrentTransportState").toString();
            String trackDuration = map.get("TrackDuration").toString();
            String trackMetaData = map.get("TrackMetaData").toString();
            String trackUri = map.get("TrackURI").toString();
            String relTime = map.get("RelTime").toString();
            String loopMode = map.get("LoopMode").toString();
            String currentVolume = map.get("CurrentVolume").toString();
            String playMedium;
            String internetAccess;
            String batteryFlag;
            String batteryPercent;
            if(map.containsKey("TimeStamp"))
                map.get("TimeStamp").toString();
            // SubNum below 2 looks up the device's session by uuid, creates and registers one if
            // absent, subscribes it, and sets subscription status "0". For example, SubNum "1"
            // subscribes and "2" does not; a non-integer value throws into the catch.
            if(map.containsKey("SubNum")) {
                int subNum = Integer.parseInt(map.get("SubNum").toString());
                if(subNum < 2) {
                    if(owner.device != null) {
                        DeviceSession session = DeviceSessionManager.getInstance().get(owner.device.uuid);
                        if(session == null) {
                            session = new DeviceSession(owner.device);
                            
                            DeviceSessionManager.getInstance().put(owner.device.uuid, session);
                        }
                        session.subscribe();
                        owner.device.account.setSubscriptionStatus("0");
                    }
                }
            }
            // CurrentChannel, SlaveList and TrackSource are required as well. The four optional
            // keys fall back to defaults: PlayMedium to empty, InternetAccess to "1", BatteryFlag
            // to "0" and BatteryPercent to "0".
            String currentChannel = map.get("CurrentChannel").toString();
            String slaveList = map.get("SlaveList").toString();
            String trackSource = map.get("TrackSource").toString();
            if(map.containsKey("PlayMedium"))
                playMedium = map.get("PlayMedium").toString();
            else
                playMedium = "";
            internetAccess = map.containsKey("InternetAccess") ? map.get("InternetAccess").toString() : "1";
            if(map.containsKey("BatteryFlag"))
                batteryFlag = map.get("BatteryFlag").toString();
            else
                batteryFlag = "0";
            batteryPercent = "0";
            if(map.containsKey("BatteryPercent"))
                batteryPercent = map.get("BatteryPercent").toString();
            if(map.containsKey("VerUpdateFlag"))
                map.get("VerUpdateFlag").toString();
            // The status request and the firmware check run before the device null check.
            // StatusCallback reaches the session through this callback's owner.
            owner.requestStatus(new StatusCallback(this));
            FirmwareUpdateChecker.getInstance().check(owner.device);
            if(owner.device != null) {
                IHeartAccount account = owner.device.account;
                int access = Integer.parseInt(internetAccess);
                // Skip the reported value shortly after the app changed it locally
                if(System.currentTimeMillis() - owner.internetAccessChangedAt > 9000L) {
                    // If the local change was made 5000 ms ago, the device value is ignored; if it
                    // was made 10000 ms ago, the device value replaces the local one.
                    owner.device.info.setInternetAccess(access);
                }
                // A non-numeric upnpVersion string throws here, and then no account field is
                // written.
                int upnpVersion = Integer.parseInt(owner.device.info.upnpVersion);
                // Older firmware writes every field from this reply, including volume, loop mode
                // and channel.
                if(upnpVersion < 1000) {
                    LogUtils.debug("M0601", (new StringBuilder("old FW uuid upnp_version =  ")).append(owner.device.uuid).append("   ").append(account.upnpVersion).toString());
                    account.setTrackSource(trackSource);
                    account.setPlayMedium(playMedium);
                    account.setTrackUri(trackUri);
                    account.setTransportState(transportState);
                    int volume = Integer.parseInt(currentVolume);
                    account.setVolume(volume);
                    LogUtils.debug("M23", "GetInfoEx upnp_version<1000");
                    int loop = Integer.parseInt(loopMode);
                    account.setLoopMode(loop);
                    // Times are H:MM:SS strings converted to seconds, e.g. RelTime 0:03:05 gives
                    // position 185.
                    long position = ModelUtil.fromTimeString(relTime);
                    account.setPosition(position);
                    long duration = ModelUtil.fromTimeString(trackDuration);
                    account.setDuration(duration);
                    account.setSlaveList(slaveList);
                    account.setTrackMetadata(trackMetaData);
                    int channel = Integer.parseInt(currentChannel);
                    account.setChannel(channel);
                    int battery = Integer.parseInt(batteryFlag);
                    int batteryLevel = Integer.parseInt(batteryPercent);
                    account.setBattery(battery, batteryLevel);
                } else
                if(upnpVersion >= 1000) {
                    LogUtils.debug("M0601", (new StringBuilder("new FW uuid upnp_version =  ")).append(owner.device.uuid).append("   ").append(account.upnpVersion).toString());
                    account.setTrackUri(trackUri);
                    account.setTrackSource(trackSource);
                    account.setPlayMedium(playMedium);
                    account.setTrackUri(trackUri);
                    account.setTransportState(transportState);
                    LogUtils.debug("M23", "GetInfoEx upnp_version >= 1000");
                    account.setSlaveList(slaveList);
                    int battery = Integer.parseInt(batteryFlag);
                    int batteryLevel = Integer.parseInt(batteryPercent);
                    account.setBattery(battery, batteryLevel);
                    long position = ModelUtil.fromTimeString(relTime);
                    account.setPosition(position);
                    long duration = ModelUtil.fromTimeString(trackDuration);
                    account.setDuration(duration);
                    account.setTrackMetadata(trackMetaData);
                    // Volume, loop mode and channel come from this reply only while
                    // settingsSyncEnabled is set, after syncSettings is called; otherwise the
                    // account keeps its current values.
                    if(owner.settingsSyncEnabled) {
                        owner.syncSettings();
                        int volume = Integer.parseInt(currentVolume);
                        account.setVolume(volume);
                        int loop = Integer.parseInt(loopMode);
                        account.setLoopMode(loop);
                        int channel = Integer.parseInt(currentChannel);
                        account.setChannel(channel);
                    }
                }
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * May be null; both methods check before calling it.
     */
    final ResultCallback delegate;
    final DeviceSession owner;
}
