package com.talriro.video.base.notify;

/**
 * The call that already runs for a business id (answer of the call info request).
 */
public class ExistVideoInfoNotify extends VideoInfoNotify {
}
