package com.talvetor.talriro.glide.listener;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Progress of a network image load: status, whether it has ended, and the failure if any.
 */
public interface LoadListener {
    /**
     * complete distinguishes the final call of a load from the calls before it.
     */
    void onLoadResult(int status, boolean complete, GlideException e);
}
