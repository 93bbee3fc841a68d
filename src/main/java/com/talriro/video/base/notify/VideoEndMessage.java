package com.talriro.video.base.notify;

import java.io.Serializable;

/**
 * The end of a call as a local message, sent out as a broadcast extra.
 */
public class VideoEndMessage implements Serializable {
    /**
     * Every field is a primitive or a String, so the whole message can travel as a Serializable
     * extra.
     */
    public int type;
    public String bizType;
    public long sendId;
    public int status;
    public String msg;
    public boolean isLaunch;
}
