/*
 * Result callback that BaseRequest.cancel also notifies when the request is cancelled.
 */
package net.garrobex;

public abstract class CancelableListener<R> implements ResultCallback<R>{
    public abstract void cancel();
}
