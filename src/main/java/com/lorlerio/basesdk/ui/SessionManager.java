/*
 * Holds one shared list of user-change listeners. notifyListeners clears the user session and
 * resets user data, then passes the given code to each registered listener. A holder class creates
 * the single instance the first time getInstance runs.
 */
package com.lorlerio.basesdk.ui;

import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private List<UserChangeListener> listeners = new ArrayList<UserChangeListener>();

    private static class InstanceHolder {
        private static SessionManager INSTANCE = new SessionManager();
    }

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clearing happens before any listener runs, so every listener already sees the reset state.
     */
    public void notifyListeners(String code) {
        UserSessionManager.getInstance().clear();
        UserDataManager.getInstance().reset();
        // iterate over a copy so listeners may change the list while being notified
        for (UserChangeListener listener : new ArrayList<UserChangeListener>(listeners)) {
            listener.onUserChanged(code);
        }
    }

    /**
     * Duplicates, judged by equals, are skipped, so each listener is called at most once per
     * notification.
     */
    public void addListener(UserChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserChangeListener listener) {
        listeners.remove(listener);
    }
}
