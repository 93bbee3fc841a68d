package com.talriro.video.base.notify;

/**
 * The call switched between video and voice (7601); the new mode is in model.
 */
public class VideoTransformModelNotify extends VideoNotify {
}
