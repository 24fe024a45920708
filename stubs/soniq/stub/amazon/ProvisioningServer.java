/*
 * Stand-in for Amazon's device provisioning service (a sign-in service), for runs and tests on this
 * machine only. It answers, over HTTPS on loopback, the three requests the app makes:
 *   GET /provision/regCode?productId=..&dsn=..   (client certificate required) -> {"regCode":..,"sessionId":..}
 *   GET /provision/{regCode}                     (the sign-in page the WebView loads) -> HTML holding "device tokens ready"
 *   GET /provision/accessToken?sessionId=..      (client certificate required) -> {"access_token":..,"refresh_token":..}
 * Its TLS key and the client certificate it trusts are made with keytool during the build; no real credential.
 * The app never names this class: the speaker stand-in's getAlexaProfile reply hands the app getBaseUrl().
 */
package soniq.stub.amazon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public final class ProvisioningServer {
    /** One provisioning session: made by /provision/regCode, signed in by the page, ended by accessToken. */
    static final class Session {
        final String regCode;
        final String sessionId;
        final String productId;
        final String dsn;
        volatile boolean signedIn;
        volatile String accessToken;
        volatile String refreshToken;

        Session(String regCode, String sessionId, String productId, String dsn) {
            this.regCode = regCode;
            this.sessionId = sessionId;
            this.productId = productId;
            this.dsn = dsn;
        }
    }

    private final SSLContext sslContext;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byRegCode = new ConcurrentHashMap<>();
    private final Map<String, Session> bySessionId = new ConcurrentHashMap<>();
    private HttpsServer server;
    private volatile String lastAccessToken;
    private volatile String lastRefreshToken;
    private volatile boolean refuseTokens;

    /**
     * @param keyStore PKCS12 holding the server's key pair and, as a trusted entry, the app's client certificate
     * @param password its store and key password
     */
    public ProvisioningServer(String keyStore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), random);
    }

    /** Starts on loopback at a free port. */
    public synchronized ProvisioningServer start() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = getSSLContext().getDefaultSSLParameters();
                // The app presents its client certificate; the WebView does not, so it is asked for, not required.
                p.setWantClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/provision/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", "error");
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "provisioning-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the speaker stand-in hands to the app ("url" of getAlexaProfile). */
    public String getBaseUrl() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    /** While set, /provision/accessToken refuses every session (403), as for a revoked device. */
    public void setRefuseTokens(boolean refuse) {
        refuseTokens = refuse;
    }

    /** The tokens last handed out by /provision/accessToken (null before). */
    public String getLastAccessToken() {
        return lastAccessToken;
    }

    public String getLastRefreshToken() {
        return lastRefreshToken;
    }

    private void route(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "method not allowed");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String name = path.substring("/provision/".length());
        if (name.equals("regCode")) {
            if (!hasClientCertificate(exchange)) {
                send(exchange, 403, "text/plain", "client certificate required");
                return;
            }
            String productId = query.get("productId");
            String dsn = query.get("dsn");
            if (productId == null || productId.isEmpty() || dsn == null || dsn.isEmpty()) {
                send(exchange, 400, "application/json", "{\"error\":\"productId and dsn are required\"}");
                return;
            }
            Session s = new Session(randomCode(6), randomHex(16), productId, dsn);
            byRegCode.put(s.regCode, s);
            bySessionId.put(s.sessionId, s);
            send(exchange, 200, "application/json",
                    "{\"regCode\":\"" + s.regCode + "\",\"sessionId\":\"" + s.sessionId + "\"}");
        } else if (name.equals("accessToken")) {
            if (!hasClientCertificate(exchange)) {
                send(exchange, 403, "text/plain", "client certificate required");
                return;
            }
            String sessionId = query.get("sessionId");
            Session s = sessionId == null ? null : bySessionId.get(sessionId);
            if (s == null) {
                send(exchange, 404, "application/json", "{\"error\":\"unknown session\"}");
            } else if (refuseTokens) {
                send(exchange, 403, "application/json", "{\"error\":\"access_denied\"}");
            } else if (!s.signedIn) {
                send(exchange, 400, "application/json", "{\"error\":\"authorization_pending\"}");
            } else {
                if (s.accessToken == null) {
                    s.accessToken = "Atza" + randomHex(24);
                    s.refreshToken = "Atzr" + randomHex(24);
                }
                lastAccessToken = s.accessToken;
                lastRefreshToken = s.refreshToken;
                send(exchange, 200, "application/json",
                        "{\"access_token\":\"" + s.accessToken + "\",\"refresh_token\":\"" + s.refreshToken
                                + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
            }
        } else {
            // The sign-in page for a registration code: visiting it signs the device in.
            Session s = byRegCode.get(name);
            if (s == null) {
                send(exchange, 404, "text/html", "<html><head><title>Amazon</title></head>"
                        + "<body><p>Unknown registration code.</p></body></html>");
                return;
            }
            // A plain GET of this page marks the session signed in, and no account or password is
            // asked for; Amazon's sign-in page has the user log in first.
            s.signedIn = true;
            send(exchange, 200, "text/html", "<html><head><title>Amazon</title></head><body>"
                    + "<p>Product " + s.productId + ", device " + s.dsn + " is registered.</p>"
                    + "<p>device tokens ready</p></body></html>");
        }
    }

    private static boolean hasClientCertificate(HttpExchange exchange) {
        try {
            return ((HttpsExchange) exchange).getSSLSession().getPeerCertificates().length > 0;
        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            return false;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    private String randomCode(int n) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
