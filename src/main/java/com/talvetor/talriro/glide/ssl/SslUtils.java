/*
 * Supplies TLS helpers for network connections: a hostname verifier and a socket factory. The
 * verifier rejects empty hostnames and any host listed in blockedHosts, and otherwise defers to
 * the platform's default HTTPS hostname verifier. The socket factory comes from an SSLContext
 * initialised with the platform's default trust managers and a new SecureRandom.
 */
package com.talvetor.talriro.glide.ssl;

import android.text.TextUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    /**
     * Compared by exact string match, case included; a match fails verification before the default
     * check runs.
     */
    private static String[] blockedHosts = new String[0];

    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (TextUtils.isEmpty(hostname)) return false;
                if (Arrays.asList(blockedHosts).contains(hostname)) return false;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked failures from creating or initialising the context are rethrown unchecked,
            // so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    // Trust managers backed by the platform's default trust store
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

}
