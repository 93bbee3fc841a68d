/*
 * Callback contract that delivers either a typed result or the failure that stopped it.
 */
package net.garrobex;

public interface ResultCallback<R> {
    void onSuccess(R result);

    void onFailed(Throwable throwable);
}
