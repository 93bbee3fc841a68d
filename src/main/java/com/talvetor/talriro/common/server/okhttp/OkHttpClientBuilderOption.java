/*
 * Carries optional OkHttpClient.Builder settings as public fields, where null means the builder's
 * default is left in place.
 */
package com.talvetor.talriro.common.server.okhttp;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Protocol;

/**
 * Optional OkHttpClient.Builder settings of a WYHttpClientOption; TrustClientBuilder applies each
 * one that is set.
 */
public class OkHttpClientBuilderOption {
    public Dispatcher dispatcher;
    /**
     * These are Boolean wrappers rather than boolean, so an unset value (null) differs from an
     * explicit false.
     */
    public Boolean followRedirects;
    public Boolean followSslRedirects;
    public Dns dns;
    public Cache cache;
    public Authenticator authenticator;
    public CertificatePinner certificatePinner;
    public ConnectionPool connectionPool;
    public List<ConnectionSpec> connectionSpec;
    public CookieJar cookieJar;
    public HostnameVerifier hostnameVerifier;
    public List<Protocol> protocols;
    public Proxy proxy;
    public Authenticator proxyAuthenticator;
    public ProxySelector proxySelector;
    /**
     * Application interceptors run once per call; network interceptors run on each network
     * request, including redirects and retries, and see the request as it is sent.
     */
    public List<Interceptor> interceptors;
    public List<Interceptor> networkInterceptors;
}
