package com.talriro.consult.kit.video.voice;

import com.talriro.consult.kit.video.changevoice.WYVideoKitTransformLaunchActivity;

/**
 * Outgoing voice call: the voice launch screen (waiting, then the call without camera).
 */
public class WYVideoKitAudioNewLaunchActivity extends WYVideoKitTransformLaunchActivity {
}
