// Stands in for the UPnP library's subscription callback (cling's SubscriptionCallback): subscribes
// to a service of the speaker and hands each event to eventReceived(...). The transport is plain HTTP: the
// subscription is a POST to <eventUrl>/subscribe answering the SID, and events are fetched by
// long-polling <eventUrl>?sid=..&seq=.. (a propertyset body, or 204 when none came in time).
package org.teleal.cling.controlpoint;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.meta.Service;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class SubscriptionCallback implements Runnable
{
    /**
     * The abstract failed() takes no arguments and eventsMissed(...) gets no count here, unlike
     * cling, where failed(...) receives the subscription, response, exception and message, and
     * eventsMissed(...) receives the number of missed events.
     */
    protected SubscriptionCallback(Service service)
    {
        this.service = service;
    }

    protected final Service service;
    /**
     * Set only by end(). Unlike cling, whose end() sends an UNSUBSCRIBE to the device, no request
     * goes out in this stub: the polling loop stops only once the current poll returns, which can
     * take up to the 30-second read timeout.
     */
    private volatile boolean ended;
    private volatile GENASubscription subscription;

    /** Subscribing failed. */
    protected abstract void failed();

    /** Events were missed (the event number jumped). */
    protected abstract void eventsMissed(GENASubscription subscription);

    /** An event arrived; subscription.values holds its properties. */
    protected abstract void eventReceived(GENASubscription subscription);

    /** The subscription is established. */
    protected abstract void established(GENASubscription subscription);

    /** The subscription ended. */
    protected abstract void ended(GENASubscription subscription);

    /** Subscribes and receives events until end() or until the speaker goes away. */
    @Override
    public void run()
    {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(service.eventUrl() + "/subscribe").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                if (!ended)
                    failed();
                return;
            }
            String sid = connection.getHeaderField("SID");
            connection.disconnect();
            subscription = new GENASubscription(service, sid);
        } catch (Exception e) {
            if (!ended)
                failed();
            return;
        }
        established(subscription);
        while (!ended) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(service.eventUrl() + "?sid=" + subscription.sid + "&seq=" + (subscription.seq + 1)).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code == 204) {
                    connection.disconnect();
                    continue;
                }
                if (code != 200) {
                    connection.disconnect();
                    break;
                }
                long seq = Long.parseLong(connection.getHeaderField("SEQ"));
                String body = ActionCallback.read(connection.getInputStream());
                connection.disconnect();
                if (ended)
                    break;
                if (seq > subscription.seq + 1)
                    eventsMissed(subscription);
                subscription.seq = seq;
                subscription.values.clear();
                parse(body, subscription);
                eventReceived(subscription);
            } catch (Exception e) {
                break;
            }
        }
        ended(subscription);
    }

    /** Stops receiving events; ended(...) follows. */
    public void end()
    {
        ended = true;
    }

    static void parse(String xml, GENASubscription subscription) throws Exception
    {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        int depth = 0;
        String name = null;
        StringBuilder text = new StringBuilder();
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                depth++;
                if (depth == 3) {
                    name = parser.getName();
                    text.setLength(0);
                }
            } else if (type == XmlPullParser.TEXT && depth == 3) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_TAG) {
                if (depth == 3 && name != null)
                    subscription.values.put(name, text.toString());
                depth--;
            }
        }
    }
}
