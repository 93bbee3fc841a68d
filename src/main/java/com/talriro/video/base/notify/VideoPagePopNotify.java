package com.talriro.video.base.notify;

/**
 * An incoming call invitation (7100).
 */
public class VideoPagePopNotify extends VideoInfoNotify {
    /** what came with the signal (its action or raw text) */
    public String action;

    /**
     * The action comes from the constructor, not the JSON; parsing fills only the inherited
     * fields.
     */
    public VideoPagePopNotify(String action) {
        this.action = action;
    }
}
