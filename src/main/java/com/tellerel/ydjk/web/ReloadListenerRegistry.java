/*
 * Singleton list of refreshable pages. reloadAll calls refresh on each registered object in the
 * order it was added, and adding the same object twice has no effect.
 */
package com.tellerel.ydjk.web;

import com.tellerel.ydjk.web.bridge.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class ReloadListenerRegistry {
    public static ReloadListenerRegistry getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static ReloadListenerRegistry instance = new ReloadListenerRegistry();
    }

    private List<Refreshable> listeners = new ArrayList<>();

    public void reloadAll() {
        // The loop runs over a copy, so a refresher that adds or removes listeners during refresh
        // does not disturb the iteration.
        List<Refreshable> safeListeners = new ArrayList<>(listeners);
        for (int i = 0, len = safeListeners.size(); i < len; ++i) {
            Refreshable refresher = safeListeners.get(i);
            refresher.refresh();
        }
    }

    public void addListener(Refreshable refreshable) {
        if (!this.listeners.contains(refreshable)) {
            this.listeners.add(refreshable);
        }
    }

    public void removeListener(Refreshable refreshable) {
        this.listeners.remove(refreshable);
    }

    private ReloadListenerRegistry() {

    }
}
