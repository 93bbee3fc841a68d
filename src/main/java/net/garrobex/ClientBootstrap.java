/*
 * initialize runs a private constructor that asks HttpClientFactory for a default client.
 */
package net.garrobex;

public class ClientBootstrap {
    private ClientBootstrap(AuthProvider options) {
        HttpClientFactory factory = new HttpClientFactory();
        factory.createDefaultClient();
    }

    public static void initialize(AuthProvider options) {
        new ClientBootstrap(options);
    }
}
