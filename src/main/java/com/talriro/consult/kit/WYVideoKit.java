package com.talriro.consult.kit;

/**
 * Holds the production and test gateway addresses, plus a server address that stays empty until
 * setDomainServer is called.
 */
public class WYVideoKit {

    public static final String SERVER = "https://api-gateway.vendor.example";
    public static final String SERVER_TEST = "http://97-gateway.vendor-test.example";
    public static String domainServer = "";

    public static void setDomainServer(String server) {
        domainServer = server;
    }
}
