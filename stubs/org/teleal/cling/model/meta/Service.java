// Stands in for the UPnP library's service descriptor (cling's Service): one service of a speaker,
// reached over plain HTTP on the speaker's address (no SSDP/description fetch here).
package org.teleal.cling.model.meta;

public class Service
{
    /** base: "http://ip:port"; type: the service's short type, e.g. "AVTransport". */
    public Service(String base, String type)
    {
        this.base = base;
        this.type = type;
    }

    public final String base;
    public final String type;

    public String controlUrl()
    {
        return base + "/upnp/control/" + type;
    }

    public String eventUrl()
    {
        return base + "/upnp/event/" + type;
    }

    @Override
    public String toString()
    {
        return type + "@" + base;
    }
}
