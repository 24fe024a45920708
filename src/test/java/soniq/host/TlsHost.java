/*
 * Turns the soniq.stub.tls property into file paths and JVM-wide trust-store settings; every path
 * accessor throws IllegalStateException when the property is missing.
 */
package soniq.host;

/**
 * The host's part of TLS for runs under Robolectric: the device trusts the Amazon provisioning
 * stand-in's certificate, as a device would hold it in its trust store. The certificate and the
 * trust store are made with keytool during the build (directory in system property
 * soniq.stub.tls). Call install() before the first HTTPS request of the JVM: the default trust
 * manager is built once.
 */
public final class TlsHost {
    public static final String STORE_PASSWORD = "stubpass";

    private TlsHost() {
    }

    /** The build's TLS directory (provision.p12, device-trust.p12). */
    public static String dir() {
        String dir = System.getProperty("soniq.stub.tls");
        if (dir == null) {
            throw new IllegalStateException("system property soniq.stub.tls is not set (see pom.xml)");
        }
        return dir;
    }

    /** The provisioning stand-in's key store (its key pair and the app's client certificate). */
    public static String provisioningKeyStore() {
        return dir() + "/provision.p12";
    }

    public static void install() {
        // Only system properties change, so device-trust.p12 applies to default SSL contexts
        // created after this call, as in WebViewHost.fetch; STORE_PASSWORD is also passed with the
        // provisioning key store.
        System.setProperty("javax.net.ssl.trustStore", dir() + "/device-trust.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
