/*
 * Converts the properties of a GENA event subscription into a flat name-to-value map. All three
 * public entry points share parse: each LastChange property is expanded by parseLastChange, other
 * properties are copied as they are, and an empty result becomes null.
 */
package com.galsaza.dlna.upnp.event;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.model.gena.GENASubscription;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns the properties of a speaker event into a map. A LastChange property (AVTransport,
 * RenderingControl) is an Event document: each element under InstanceID gives its name and its
 * "val" (for RenderingControl, a Volume/Mute of another channel than Master is skipped). Other
 * properties (the vendor play-queue service) are taken as they are. Null when nothing was found.
 */
public final class EventParser
{
    private EventParser()
    {
    }

    public static Map<String, String> parseAvTransport(GENASubscription subscription)
    {
        return parse(subscription);
    }

    public static Map<String, String> parseRenderingControl(GENASubscription subscription)
    {
        return parse(subscription);
    }

    public static Map<String, String> parsePlayQueue(GENASubscription subscription)
    {
        return parse(subscription);
    }

    static Map<String, String> parse(GENASubscription subscription)
    {
        // A null subscription gives null, the same result as an event with nothing in it.
        if (subscription == null)
            return null;
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, String> property : subscription.values.entrySet()) {
            if (property.getKey().equals("LastChange")) {
                // A single LastChange document that cannot be parsed discards the whole event,
                // including the properties already copied.
                if (!parseLastChange(property.getValue(), map))
                    return null;
            } else {
                map.put(property.getKey(), property.getValue());
            }
        }
        return map.isEmpty() ? null : map;
    }

    static boolean parseLastChange(String xml, Map<String, String> map)
    {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name, so a prefixed element is
            // stored without its prefix.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            // Depth 3 is the element under Event and InstanceID, e.g. <Event><InstanceID
            // val="0"><Volume channel="Master" val="30"/></InstanceID></Event> yields Volume=30,
            // and the InstanceID's own val is never taken.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || parser.getDepth() != 3)
                    continue;
                String value = parser.getAttributeValue(null, "val");
                String channel = parser.getAttributeValue(null, "channel");
                // Elements without val are skipped, and so is any channel other than Master; an
                // element with no channel at all is kept.
                if (value == null || channel != null && !channel.equals("Master"))
                    continue;
                // When several InstanceIDs report the same element, the later value overwrites the
                // earlier one.
                map.put(parser.getName(), value);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
