/*
 * Builds OkHttpClient instances with 10-second connect and write timeouts, a 30-second read
 * timeout and an optional custom Dns. The overload that takes certificate streams also limits TLS
 * trust to the certificates read from those streams, by passing them through an empty key store
 * and a trust manager factory. Both overloads then hand the builder to configOkHttpClient, which
 * copies every non-null setting from the option's OkHttpClientBuilderOption and installs
 * HttpEventListener.FACTORY. Each build stores its result in the client field, replacing the
 * previous one.
 */
package com.talvetor.talriro.common.server.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * this class is for creating a seft defined okhttpclient by passing some config
 * option
 * 
 */
public class TrustClientBuilder {

    private static final String TAG = "TrustClientBuilder";

    /**
     * Last client returned by either buildClient overload; each call overwrites it.
     */
    private OkHttpClient client;

    /**
     * Applies option settings on top of whatever the caller already put on the builder, so a
     * setting from the option replaces an earlier one. If the option or its
     * OkHttpClientBuilderOption is null, the builder is built unchanged apart from the event
     * listener.
     */
    @SuppressWarnings("deprecation")
    private OkHttpClient configOkHttpClient(WYHttpClientOption option,
            OkHttpClient.Builder builder) {
        if (null != option) {
            OkHttpClientBuilderOption okHttpClientBuilder = option.option();
            if (null != okHttpClientBuilder) {
                if (null != okHttpClientBuilder.dispatcher) {
                    builder.dispatcher(okHttpClientBuilder.dispatcher);
                }
                // followRedirects
                if (null != okHttpClientBuilder.followRedirects) {
                    builder.followRedirects(okHttpClientBuilder.followRedirects);
                }
                // followSslRedirects
                if (null != okHttpClientBuilder.followSslRedirects) {
                    builder.followSslRedirects(
                            okHttpClientBuilder.followSslRedirects);
                }

                // dns
                if (null != okHttpClientBuilder.dns) {
                    builder.dns(okHttpClientBuilder.dns);
                }
                // cache
                if (null != okHttpClientBuilder.cache) {
                    builder.cache(okHttpClientBuilder.cache);
                }
                // authenticator
                if (null != okHttpClientBuilder.authenticator) {
                    builder.authenticator(okHttpClientBuilder.authenticator);
                }
                // certificatePinner
                if (null != okHttpClientBuilder.certificatePinner) {
                    builder.certificatePinner(okHttpClientBuilder.certificatePinner);
                }
                // connectionPool
                if (null != okHttpClientBuilder.connectionPool) {
                    builder.connectionPool(okHttpClientBuilder.connectionPool);
                }
                // connectionSpec
                if (null != okHttpClientBuilder.connectionSpec
                        && okHttpClientBuilder.connectionSpec.size() > 0) {
                    builder.connectionSpecs(okHttpClientBuilder.connectionSpec);
                }
                // cookieJar
                if (null != okHttpClientBuilder.cookieJar) {
                    builder.cookieJar(okHttpClientBuilder.cookieJar);
                }
                // hostnameVerifier
                if (null != okHttpClientBuilder.hostnameVerifier) {
                    builder.hostnameVerifier(okHttpClientBuilder.hostnameVerifier);
                }
                // protocols
                if (null != okHttpClientBuilder.protocols
                        && okHttpClientBuilder.protocols.size() > 0) {
                    builder.protocols(okHttpClientBuilder.protocols);
                }
                // proxy
                if (null != okHttpClientBuilder.proxy) {
                    builder.proxy(okHttpClientBuilder.proxy);
                }
                // proxyAuthenticator
                if (null != okHttpClientBuilder.proxyAuthenticator) {
                    builder.proxyAuthenticator(okHttpClientBuilder.proxyAuthenticator);
                }
                // proxySelector
                if (null != okHttpClientBuilder.proxySelector) {
                    builder.proxySelector(okHttpClientBuilder.proxySelector);
                }
                // interceptors
                if (null != okHttpClientBuilder.interceptors
                        && okHttpClientBuilder.interceptors.size() > 0) {
                    // Interceptors are added in list order, which is the order OkHttp runs
                    // application interceptors.
                    for (Interceptor interceptor : okHttpClientBuilder.interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                // networkInterceptors
                if (null != okHttpClientBuilder.networkInterceptors
                        && okHttpClientBuilder.networkInterceptors.size() > 0) {
                    for (Interceptor interceptor : okHttpClientBuilder.networkInterceptors) {
                        builder.addNetworkInterceptor(interceptor);
                    }
                }
            }
        }
        // Set on every path, whatever the option holds, so each client built here reports its call
        // events through HttpEventListener.FACTORY.
        builder.eventListenerFactory(HttpEventListener.FACTORY);
        return builder.build();
    }

    /**
     * Loading a KeyStore from a null stream initializes it empty. No IOException is expected on
     * that path, so one is rethrown as an AssertionError rather than declared.
     */
    private KeyStore newEmptyKeyStore(char[] password)
            throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null; // By convention, 'null' creates an empty key
                                   // store.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a trust manager that trusts the certificates read from
     * {@code certStream} and none other. HTTPS services whose certificates
     * have not been signed by these certificates will fail with a
     * {@code SSLHandshakeException}.
     *
     * @param certStream
     *            configed certificate stream
     */
    private X509TrustManager trustManagerForCertificates(InputStream... certStream)
            throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory
                .getInstance("X.509");
        // Aliases keep counting across all streams, so certificates from later streams never
        // overwrite earlier entries. For example, streams holding 2 and 1 certificates give
        // aliases "0", "1" and "2".
        int index = 0;
        char[] password = "password".toCharArray(); // Any password will work.
        KeyStore keyStore = newEmptyKeyStore(password);
        // A single stream may hold several certificates. A stream that yields none throws
        // IllegalArgumentException, which buildClient does not wrap.
        for (InputStream in : certStream) {
            Collection<? extends Certificate> certificates = certificateFactory
                    .generateCertificates(in);
            if (certificates.isEmpty()) {
                throw new IllegalArgumentException(
                        "expected non-empty set of trusted certificates");
            }
            for (Certificate certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate);
            }
        }
        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory
                .getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one trust manager, of type X509TrustManager, is required, because OkHttp's
        // sslSocketFactory needs that same instance alongside the socket factory.
        if (trustManagers.length != 1
                || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * get a OkHttpClient by parsing config options
     *
     * @param option
     *            option config
     * @param customDns
     *            custom dns
     * @param inputStream
     *            of ssl certificate
     */
    public OkHttpClient buildClient(WYHttpClientOption option, Dns customDns,
            InputStream... inputStream) {
        // Parsing and key store errors are GeneralSecurityExceptions and are rethrown unchecked. A
        // stream with no certificates surfaces as IllegalArgumentException instead.
        try {
            final X509TrustManager trustManager = trustManagerForCertificates(
                    inputStream);
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave those at the SSLContext defaults;
            // only trust is replaced, so servers must chain to the supplied certificates.
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            final SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager).connectTimeout(10,
                    TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30,
                    TimeUnit.SECONDS);
            // Applied before configOkHttpClient, so the option's dns can still replace it.
            if (null != customDns) {
                builder.dns(customDns);
            }
            client = configOkHttpClient(option, builder);
            return client;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * get a OkHttpClient by parsing config options
     *
     * @param option
     *            option config
     * @param customDns
     *            custom dns
     */
    public OkHttpClient buildClient(WYHttpClientOption option,
            Dns customDns) {
        // Same timeouts as the certificate overload, but the builder keeps OkHttp's default TLS
        // trust.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10,
                TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        if (null != customDns) {
            builder.dns(customDns);
        }
        client = configOkHttpClient(option, builder);
        return client;
    }
}
