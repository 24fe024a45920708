/*
 * fetchAccessToken installs this verifier as the process-wide default before opening its
 * connection. It forwards each host name check to the verifier HttpsURLConnection held when this
 * class was loaded.
 */
package com.galsaza.storage.auth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// checks host names with the platform's default verifier
final class AccessTokenHostnameVerifier implements HostnameVerifier{
    /**
     * Captured once during static initialisation, so it is whatever default was installed at
     * class-load time.
     */
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession sslsession) {
        return DEFAULT_VERIFIER.verify(hostname, sslsession);
    }
}
