// Stands in for the UPnP library's GENA subscription (cling's GENASubscription): its id, the
// service, and the values of the last event received (property name -> text).
package org.teleal.cling.model.gena;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Service;

public class GENASubscription
{
    public GENASubscription(Service service, String sid)
    {
        this.service = service;
        this.sid = sid;
    }

    public final Service service;
    public final String sid;
    /** Number of the last event received. */
    public long seq = -1;
    /** Properties of the last event received. */
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    /** The subscription id. */
    public String getSubscriptionId()
    {
        return sid;
    }
}
