package com.tellerel.ydjk.home.healthvideo.view;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The home content sections (expert videos, health info) that a host has put on screen; held
 * weakly, so a section goes when its screen does.
 */
public final class WebViewRegistry {
    /**
     * Weak keys: registering does not keep a view alive, and once it is unreachable it drops out
     * of the set.
     */
    private static final Set<View> VIEWS = Collections.newSetFromMap(new WeakHashMap<>());

    private WebViewRegistry() {
    }

    public static void register(View view) {
        VIEWS.add(view);
    }
}
