package com.talvetor.talriro.common.server.okhttp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the last timing log of each URL, written by HttpEventListener.
 */
public class EventVariable {
    private static final EventVariable instance = new EventVariable();
    /**
     * The map is handed out directly, so all callers share it. ConcurrentHashMap rejects null keys
     * and values.
     */
    private final ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();

    public static EventVariable getInstance() {
        return instance;
    }

    public ConcurrentHashMap<String, String> getConcurrentHashMap() {
        return concurrentHashMap;
    }
}
