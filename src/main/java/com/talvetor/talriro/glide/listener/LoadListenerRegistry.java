/*
 * Keeps load listeners in a thread-safe set: null is ignored, duplicates are stored once, and
 * iteration sees a snapshot that concurrent changes do not affect.
 */
package com.talvetor.talriro.glide.listener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners of the network loads under way.
 */
public class LoadListenerRegistry {

    private static final Set<LoadListener> LISTENERS = new CopyOnWriteArraySet<>();

    public static void register(LoadListener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public static void unregister(LoadListener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }
}
