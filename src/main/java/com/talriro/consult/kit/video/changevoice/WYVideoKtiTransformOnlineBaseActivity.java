package com.talriro.consult.kit.video.changevoice;

import com.talriro.consult.kit.video.WYVideoKitOnlineBaseActivity;

/**
 * Base of the voice call screens (launch and receive): no camera.
 */
public abstract class WYVideoKtiTransformOnlineBaseActivity extends WYVideoKitOnlineBaseActivity {

    @Override
    protected boolean isVideo() {
        // False whatever the session's chat type, so only the microphone is asked for and no
        // camera view is added.
        return false;
    }
}
