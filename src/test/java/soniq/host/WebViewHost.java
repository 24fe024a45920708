/*
 * Keeps, per WebView and by object identity, the last URL acted on and the body of the last page
 * that loaded, and works on the main thread except for page fetches and bridge calls. Each pump()
 * walks the window's view tree and acts on a WebView only when its last loaded URL differs from
 * the one already handled, so the same URL loaded twice in a row is fetched once. A fetch runs on
 * its own thread and posts its result to the main looper, where the page is stored and the client
 * called; a script runs only against a stored page. The pending counter changes only on the main
 * thread, so busy() moves only as the main looper runs.
 */
package soniq.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part of android.webkit.WebView under Robolectric, whose WebView loads nothing: for
 * each URL the app loads into a WebView of the activity, it fetches the page (over HTTPS with the
 * device's trust store and no client certificate, as a browser), calls the app's WebViewClient
 * (onPageStarted, onPageFinished, onReceivedError), and runs the app's "javascript:" URLs of the
 * form window.NAME.METHOD(document.getElementsByTagName('TAG')[0].innerHTML) by calling the
 * object added with addJavascriptInterface on a bridge thread, as Android does. Call pump(activity)
 * from the main thread between looper idles.
 */
public final class WebViewHost {
    /**
     * Groups are interface, method and tag, and matches() needs the whole URL:
     * "javascript:window.app.show(document.getElementsByTagName('body')[0].innerHTML);" gives app,
     * show and body.
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile(
            "javascript:\\s*window\\.(\\w+)\\.(\\w+)\\(\\s*document\\.getElementsByTagName\\('(\\w+)'\\)\\[0\\]\\.innerHTML\\s*\\);?\\s*");

    private final Map<WebView, String> handledUrl = new IdentityHashMap<>();
    /**
     * Updated only on success, so a failed load leaves the previous page for later scripts.
     */
    private final Map<WebView, String> pages = new IdentityHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HandlerThread bridge = new HandlerThread("JavaBridge");
    private volatile int pending;

    public WebViewHost() {
        bridge.start();
    }

    /** True while a page fetch or a bridge call is on its way. */
    public boolean busy() {
        return pending > 0;
    }

    /** Handles the newest URL each WebView of the activity has been asked to load. */
    public void pump(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        pumpTree(activity.getWindow().getDecorView());
    }

    private void pumpTree(View v) {
        if (v instanceof WebView) {
            handle((WebView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) pumpTree(g.getChildAt(i));
        }
    }

    private void handle(final WebView view) {
        ShadowWebView shadow = shadowOf(view);
        // Only the newest URL is seen, so of two loads between pumps the first is never handled;
        // the URL is recorded before acting, so a script dropped for lack of a page is not
        // retried.
        final String url = shadow.getLastLoadedUrl();
        if (url == null || url.equals(handledUrl.get(view))) return;
        handledUrl.put(view, url);
        if (url.startsWith("javascript:")) {
            runScript(view, shadow, url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            load(view, shadow.getWebViewClient(), url);
        }
    }

    private void load(final WebView view, final WebViewClient client, final String url) {
        // Raised before the fetch thread starts and lowered in the main-thread post below.
        pending++;
        if (client != null) client.onPageStarted(view, url, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = null;
                int error = 0;
                String description = null;
                try {
                    html = fetch(url);
                } catch (SSLException e) {
                    error = WebViewClient.ERROR_FAILED_SSL_HANDSHAKE;
                    description = e.toString();
                } catch (Exception e) {
                    error = WebViewClient.ERROR_CONNECT;
                    description = e.toString();
                }
                final String page = html;
                final int code = error;
                final String text = description;
                // Client callbacks run on the main thread, and only once the caller idles the
                // looper.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pending--;
                        if (page != null) {
                            pages.put(view, page);
                            if (client != null) client.onPageFinished(view, url);
                        } else if (client != null) {
                            client.onReceivedError(view, code, text, url);
                        }
                    }
                });
            }
        }, "WebViewHost-load").start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con instanceof HttpsURLConnection) {
            // A browser: the device's trust store, no client certificate.
            SSLContext browser = SSLContext.getInstance("TLS");
            // Null trust managers pick the default trust factory, which reads the
            // javax.net.ssl.trustStore properties TlsHost.install sets.
            browser.init(null, null, null);
            ((HttpsURLConnection) con).setSSLSocketFactory(browser.getSocketFactory());
        }
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        int status = con.getResponseCode();
        // From status 400 up the error stream is read; when it is null the page is empty, so a 404
        // without a body still ends in onPageFinished with "".
        InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
        }
        con.disconnect();
        // A WebView shows error pages too; the page text is what the script sees.
        return out.toString("UTF-8");
    }

    private void runScript(WebView view, ShadowWebView shadow, String url) {
        Matcher m = BRIDGE_CALL.matcher(url);
        String page = pages.get(view);
        // An unmatched URL, or a missing page, interface, annotated method or tag, drops the call
        // silently.
        if (!m.matches() || page == null) return;
        final Object target = shadow.getJavascriptInterface(m.group(1));
        if (target == null) return;
        final Method method = bridgeMethod(target, m.group(2));
        if (method == null) return;
        // Public methods of a non-public class throw IllegalAccessException through reflection
        // unless made accessible.
        method.setAccessible(true);
        final String innerHtml = innerHtml(page, m.group(3));
        if (innerHtml == null) return;
        pending++;
        new Handler(bridge.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from the app's method are printed and swallowed; finally still
                    // lowers pending.
                    method.invoke(target, innerHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            pending--;
                        }
                    });
                }
            }
        });
    }

    private static Method bridgeMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == String.class) {
                return method;
            }
        }
        return null;
    }

    /** innerHTML of the first element with this tag name, as the page's DOM would give it. */
    static String innerHtml(String page, String tag) {
        // Case-insensitive, and the tag must end at > or whitespace: for body it finds <BODY
        // class=x> but not <bodyguard>.
        Matcher open = Pattern.compile("<" + tag + "(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE).matcher(page);
        // A missing html tag yields the whole page, as a DOM always has that element; other
        // missing tags give null.
        if (!open.find()) return tag.equalsIgnoreCase("html") ? page : null;
        // The last closing tag is used, so nested elements of the same name stay inside:
        // <div>a<div>b</div></div> gives a<div>b</div>; with no closing tag after the opening one,
        // the rest of the page is returned.
        int close = page.toLowerCase().lastIndexOf("</" + tag.toLowerCase() + ">");
        return page.substring(open.end(), close >= open.end() ? close : page.length());
    }

    public void quit() {
        bridge.quitSafely();
    }
}
