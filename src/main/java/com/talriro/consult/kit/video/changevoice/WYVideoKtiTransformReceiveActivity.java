package com.talriro.consult.kit.video.changevoice;

import android.content.Context;
import android.content.Intent;

/**
 * Incoming voice call: the invitation (refuse or accept), then the call. The base's hooks are the
 * receive screen's.
 */
public class WYVideoKtiTransformReceiveActivity extends WYVideoKtiTransformOnlineBaseActivity {

    /**
     * Status, service flag and the optional speaker setting go to the receive hooks of the base.
     */
    public static Intent newIntent(Context context, String currVideoStatus, boolean isFromService, Boolean isSpeaker) {
        return receiveIntent(context, WYVideoKtiTransformReceiveActivity.class, currVideoStatus, isFromService, isSpeaker);
    }
}
