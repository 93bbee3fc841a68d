package com.talriro.consult.kit.video.voice;

import com.talriro.consult.kit.video.changevoice.WYVideoKtiTransformReceiveActivity;

/**
 * Incoming voice call: the voice receive screen.
 */
public class WYVideoKitAudioNewReceiveActivity extends WYVideoKtiTransformReceiveActivity {
}
