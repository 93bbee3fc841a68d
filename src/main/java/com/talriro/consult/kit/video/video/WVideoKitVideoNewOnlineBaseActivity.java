package com.talriro.consult.kit.video.video;

import com.talriro.consult.kit.video.WYVideoKitOnlineBaseActivity;

/**
 * Base of the video call screens (launch and receive).
 */
public abstract class WVideoKitVideoNewOnlineBaseActivity extends WYVideoKitOnlineBaseActivity {

    @Override
    protected boolean isVideo() {
        // True whatever the session's chat type, so camera and microphone are both asked for.
        return true;
    }
}
