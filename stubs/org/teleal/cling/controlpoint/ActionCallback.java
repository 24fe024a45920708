// Stands in for the UPnP library's action callback (cling's ActionCallback): runs one action on
// the speaker as a SOAP POST over plain HTTP and reports success(ActionInvocation) or
// failure(ActionInvocation, UpnpResponse, String).
package org.teleal.cling.controlpoint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class ActionCallback implements Runnable
{
    protected ActionCallback(ActionInvocation invocation)
    {
        this.invocation = invocation;
    }

    public final ActionInvocation invocation;

    /** Success: the invocation holds the output arguments. */
    public void success(ActionInvocation invocation)
    {
    }

    /** Failure: response is null when the speaker could not be reached. */
    public void failure(ActionInvocation invocation, UpnpResponse response, String message)
    {
    }

    /**
     * success and failure above have empty bodies in this stub, so a subclass that overrides
     * neither is told nothing; in cling both are abstract and every callback must implement them.
     */
    @Override
    public void run()
    {
        HttpURLConnection connection = null;
        try {
            String urn = "urn:schemas-upnp-org:service:" + invocation.service.type + ":1";
            StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:")
                    .append(invocation.action).append(" xmlns:u=\"").append(urn).append("\">");
            for (Map.Entry<String, String> arg : invocation.input.entrySet())
                body.append('<').append(arg.getKey()).append('>').append(escape(arg.getValue())).append("</").append(arg.getKey()).append('>');
            body.append("</u:").append(invocation.action).append("></s:Body></s:Envelope>");
            connection = (HttpURLConnection) new URL(invocation.service.controlUrl()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + urn + "#" + invocation.action + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String reply = in == null ? "" : read(in);
            if (code == 200) {
                parseOutput(reply, invocation.output);
                success(invocation);
            } else {
                Map<String, String> fault = new java.util.HashMap<String, String>();
                parseOutput(reply, fault);
                String message = fault.containsKey("errorDescription") ? fault.get("errorDescription") : connection.getResponseMessage();
                failure(invocation, new UpnpResponse(code, connection.getResponseMessage()), message);
            }
        } catch (Exception e) {
            failure(invocation, null, String.valueOf(e));
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    static String read(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }

    public static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Puts the text of each leaf element of the reply into the map (element name without prefix). */
    static void parseOutput(String xml, Map<String, String> out) throws Exception
    {
        if (xml.length() == 0)
            return;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        String element = null;
        StringBuilder text = new StringBuilder();
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                element = parser.getName();
                text.setLength(0);
            } else if (type == XmlPullParser.TEXT && element != null) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_TAG) {
                if (element != null && element.equals(parser.getName()))
                    out.put(element, text.toString());
                element = null;
            }
        }
    }
}
