/*
 * Supplies the current auth token and builds request headers from auth info and a user id.
 */
package net.garrobex;

import okhttp3.Headers;

public abstract class AuthProvider {
    public abstract String getToken();
    public abstract Headers buildHeaders(Object authInfo, String userId);
}
