/*
 * Singleton stack of back-navigation callbacks. Fragments add themselves when their view is
 * created and remove themselves on destroy. A back request goes only to the most recently added
 * callback that is still registered.
 */
package com.tellerel.ydjk.web;

import com.tellerel.ydjk.web.bridge.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class FragmentListenerRegistry {
    public static FragmentListenerRegistry getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static FragmentListenerRegistry instance = new FragmentListenerRegistry();
    }

    private List<ActionCallback> listeners = new ArrayList<>();

    /**
     * Needs at least one registered listener; with an empty list, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public void notifyTopFragmentBack(){
        List<ActionCallback> safeListeners = new ArrayList<>(listeners);
        ActionCallback actionCallback = safeListeners.get(listeners.size() - 1);
        actionCallback.onComplete();
    }

    /**
     * A duplicate (by equals) is ignored, so a callback keeps its original position in the stack.
     */
    public void addListener(ActionCallback ActionCallback) {
        if (!this.listeners.contains(ActionCallback)) {
            this.listeners.add(ActionCallback);
        }
    }

    public void removeListener(ActionCallback ActionCallback) {
        this.listeners.remove(ActionCallback);
    }

    private FragmentListenerRegistry() {

    }
}
