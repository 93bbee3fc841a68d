package com.talvetor.talriro.permission.callback;

/**
 * Same result callback under the name the run screen uses.
 */
public interface PermissionResultCallback<T> extends PermissionCallback<T> {
}
