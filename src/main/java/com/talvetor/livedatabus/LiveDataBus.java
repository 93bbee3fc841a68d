/*
 * Hands out one LiveDataEvent per event class, created on first request and kept for the life of
 * the process.
 */
package com.talvetor.livedatabus;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide event bus: one LiveDataEvent per event class.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, LiveDataEvent<?>> events = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveDataEvent<T> with(Class<T> eventType) {
        String key = eventType.getName();
        LiveDataEvent<?> event = events.get(key);
        if (event == null) {
            event = new LiveDataEvent<T>(key);
            events.put(key, event);
        }
        return (LiveDataEvent<T>) event;
    }
}
