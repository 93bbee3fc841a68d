package com.talriro.consult.kit.video.video;

import android.content.Context;
import android.content.Intent;

/**
 * Incoming video call: the invitation (refuse or accept), then the call. The base's hooks are the
 * receive screen's.
 */
public class WYVideoKitVideoNewUIReceiveActivity extends WVideoKitVideoNewOnlineBaseActivity {

    /**
     * Status, service flag and the optional speaker setting go to the receive hooks of the base.
     */
    public static Intent newIntent(Context context, String currVideoStatus, boolean isFromService, Boolean isSpeaker) {
        return receiveIntent(context, WYVideoKitVideoNewUIReceiveActivity.class, currVideoStatus, isFromService, isSpeaker);
    }
}
