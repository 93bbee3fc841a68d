/*
 * Callback that SessionManager.notifyListeners calls with its code after clearing user state.
 */
package com.lorlerio.basesdk.ui;

public interface UserChangeListener {
    public void onUserChanged(String code);
}
