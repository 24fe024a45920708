/*
 * Turns a speaker's JSON status reply into plain fields and keeps its internet flag, which
 * SourceStateManager hears about when it changes. parse never throws: it starts from defaults and
 * fills the fields in order until the first failure.
 */
package com.galsaza.model;

import com.galsaza.model.source.SourceStateManager;

import org.json.JSONObject;

/**
 * A speaker's status record, parsed from the "Status" reply (a JSON object): name, ssid, firmware
 * (upnp_version), the three capability words (plm_support = input bits, streams, capability), the
 * layout mode, the account type, the creator (device serial), USB presence and internet access.
 */
public class ServiceInfo
{
    public String name = "";
    public String ssid = "";
    public String upnpVersion = "";
    /** PLM word: bit 1 line-in, 2 bluetooth, 3 USB, 4 optical. */
    public int plmFlags;
    /** Stream word. */
    public int streamFlags;
    /** Capability word: bit 19 input switching, bits by source id. */
    public int featureFlags;
    /** Replaces featureFlags for feature tests when not -1. */
    public int featureCodeOverride = -1;
    public int layoutMode;
    public String accountType = "";
    public String creator = "";
    public boolean usbConnected;
    /** Number of preset keys. */
    public int presetCount;
    /**
     * Starts at 1, so a first report of 1 notifies nothing.
     */
    private int internetAccess = 1;

    public static ServiceInfo parse(String status)
    {
        ServiceInfo info = new ServiceInfo();
        // Fields are set in the order below. An exception (text that is not a JSON object, or a
        // word parseWord cannot read) stops the filling there, and the later fields keep their
        // defaults.
        try {
            JSONObject json = new JSONObject(status);
            info.name = json.optString("DeviceName", "");
            info.ssid = json.optString("ssid", "");
            info.upnpVersion = json.optString("upnp_version", "");
            info.plmFlags = parseWord(json.optString("plm_support", "0"));
            info.streamFlags = parseWord(json.optString("streams", "0"));
            info.featureFlags = parseWord(json.optString("capability", "0"));
            // -1 when the key is absent; a present key with an unreadable word makes parseWord
            // throw and ends parsing here.
            info.featureCodeOverride = json.has("capability_override") ? parseWord(json.optString("capability_override")) : -1;
            info.layoutMode = json.optInt("layout_mode", 0);
            info.accountType = json.optString("account_type", "");
            info.creator = json.optString("dsn", "");
            // Only the text "1" counts as connected.
            info.usbConnected = "1".equals(json.optString("udisk", "0"));
            info.internetAccess = json.optInt("internet", 1);
            info.presetCount = json.optInt("preset_key", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Capability words come as hex ("0x..."), as plain decimal otherwise. */
    static int parseWord(String text)
    {
        // Parsed as a long and cut to int: "0x80000" gives 524288, "16" gives 16, and "0xFFFFFFFF"
        // gives -1.
        if (text.startsWith("0x") || text.startsWith("0X"))
            return (int) Long.parseLong(text.substring(2), 16);
        return (int) Long.parseLong(text);
    }

    /** A change of the flag is told to the left menu (SourceStateManager), on the main thread. */
    public void setInternetAccess(int access)
    {
        // Compared before storing; the notice is posted to the main looper only on a real change.
        boolean changed = internetAccess != access;
        internetAccess = access;
        if (changed)
            IHeartAccount.onMain(new Runnable() {
                @Override
                public void run()
                {
                    SourceStateManager.getInstance().notifyInternetChanged();
                }
            });
    }

    public boolean isInternetAvailable()
    {
        return internetAccess == 1;
    }

    public String getSsid()
    {
        return ssid;
    }
}
