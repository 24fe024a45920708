/*
 * Groups what the app knows about one speaker. The constructor creates the account, info and
 * source objects, passing itself to IHeartAccount so the account is tied to this speaker.
 */
package com.galsaza.model;

/**
 * A speaker the app controls: its address and names, its status record (info, from the speaker's
 * Status reply) and its live playback status (account). DeviceSession.device is one of these, and
 * WAApplication.playState is the current one.
 */
public class AppPlayState
{
    public AppPlayState()
    {
        account = new IHeartAccount(this);
        // info is the only one of the three that is not final, so it can later be replaced with a
        // new ServiceInfo; account and source stay for the object's lifetime.
        info = new ServiceInfo();
        source = new InputSource();
    }

    /** "ip:port" of the speaker, as the code builds http://&lt;ip&gt;/... */
    public String ip = "";
    public String uuid = "";
    public String name = "";
    public String alias = "";
    /** "master" or "slave". */
    public String role = "master";
    /** "mask" or "unmask" for a slave whose master masked it. */
    public String maskState = "unmask";
    /** Live playback status of this speaker. */
    public final IHeartAccount account;
    /** Status record: firmware, capability words, internet access. */
    public ServiceInfo info;
    /** The input the speaker plays from (line-in, bluetooth, udisk, optical...). */
    public final InputSource source;

    @Override
    public String toString()
    {
        // Shows only ip and uuid.
        return "AppPlayState[" + ip + " " + uuid + "]";
    }
}
