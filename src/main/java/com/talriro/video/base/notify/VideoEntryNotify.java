package com.talriro.video.base.notify;

/**
 * The callee accepted: enter the room (7101).
 */
public class VideoEntryNotify extends VideoInfoNotify {
}
