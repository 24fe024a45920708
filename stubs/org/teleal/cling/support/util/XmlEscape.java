// Stands in for the UPnP library's text helper that undoes the XML escaping the speaker applies a
// second time to metadata and source names in its events.
package org.teleal.cling.support.util;

public final class XmlEscape
{
    private XmlEscape()
    {
    }

    public static String unescape(String text)
    {
        if (text == null)
            return null;
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
