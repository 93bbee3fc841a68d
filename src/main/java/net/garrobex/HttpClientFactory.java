/*
 * Builds OkHttp clients with fixed timeouts of 10 seconds to connect, 10 to write and 30 to read.
 * The secure variant parses X.509 certificates from the given streams into an in-memory key store.
 * It derives a single X509TrustManager from that store and installs it in a TLS context, so the
 * client verifies servers against those certificates. Each builder method also keeps the client it
 * just made in a field.
 */
package net.garrobex;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * Holds the client from the most recent create call; each call replaces it.
     */
    private OkHttpClient client;

    private KeyStore createKeyStore(final char[] password) throws GeneralSecurityException {
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store of the platform's default type,
            // ready for entries to be added.
            ks.load(null, password);
            return ks;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private X509TrustManager createTrustManager(InputStream... trustedCertificatesInputStream)
            throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        char[] password = "password".toCharArray();
        KeyStore keyStoreTmp = createKeyStore(password);
        int index = 0;
        // Aliases count up across all streams, so two streams holding two and one certificates get
        // aliases 0, 1 and 2, and no entry overwrites another.
        for (InputStream certificate : trustedCertificatesInputStream) {
            Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(certificate);
            // A stream that parses to no certificates is rejected rather than silently adding
            // nothing.
            if(certificates.isEmpty()) {
                throw new IllegalArgumentException("expected non-empty set of trusted certificates");
            }
            for(Certificate cert : certificates) {
                keyStoreTmp.setCertificateEntry(Integer.toString(index), cert);
                index+=1;
            }
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStoreTmp, password);
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers come from this store alone, so only the loaded certificates anchor
        // server verification.
        trustManagerFactory.init(keyStoreTmp);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // OkHttp's sslSocketFactory call takes the matching X509TrustManager, so exactly one such
        // manager is required here.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager)trustManagers[0];
    }

    public OkHttpClient createDefaultClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return client;
    }

    public OkHttpClient createSecureClient(InputStream... trustedCertificatesInputStream) {
        try {
            X509TrustManager trustManager = createTrustManager(trustedCertificatesInputStream);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            return client;
        } catch (GeneralSecurityException e) {
            // Certificate parsing and TLS setup failures reach the caller as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }
}
