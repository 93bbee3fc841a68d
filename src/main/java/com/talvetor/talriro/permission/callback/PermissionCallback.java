/*
 * Receives the outcome of a permission request as granted or denied.
 */
package com.talvetor.talriro.permission.callback;

public interface PermissionCallback<T> {

    void onGranted(T permissions);

    void onDenied(T permissions);
}
