package com.talriro.consult.kit.video.changevoice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talriro.android.utils.WYToastUtils;
import com.talriro.consult.kit.WYVideoKitConstants;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.entity.WYAVChatEndReason;

/**
 * Incoming voice call: the invitation (refuse or accept), then the call.
 */
public class WYVideoKtiTransformReceiveActivity extends WYVideoKtiTransformOnlineBaseActivity {

    public static Intent newIntent(Context context, String currVideoStatus, boolean isFromService, Boolean isSpeaker) {
        Intent intent = new Intent(context, WYVideoKtiTransformReceiveActivity.class);
        intent.putExtra(WYVideoKitConstants.KEY_VIDEO_STATUS, currVideoStatus);
        intent.putExtra(WYVideoKitConstants.VIDEO_IS_FROM_SERVICE, isFromService);
        if (null != isSpeaker) {
            intent.putExtra(WYVideoKitConstants.AUDIO_IS_SPEAKER, isSpeaker);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected View subInitView() {
        return inflateReceiveView();
    }

    @Override
    protected void subOnCreate() {
        createSound();
    }

    @Override
    protected void subInitData() {
        Intent intent = getIntent();
        mCurrVideoStatus = intent.hasExtra(WYVideoKitConstants.KEY_VIDEO_STATUS)
                ? intent.getStringExtra(WYVideoKitConstants.KEY_VIDEO_STATUS) : WYVideoKitConstants.VIDEO_RECEIVE;
        mIsFromService = intent.getBooleanExtra(WYVideoKitConstants.VIDEO_IS_FROM_SERVICE, false);
        mIsSpeaker = intent.getBooleanExtra(WYVideoKitConstants.AUDIO_IS_SPEAKER, mIsSpeaker);
        if (!mIsFromService && mIsAlreadyOnline) {
            mCurrVideoStatus = WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE;
        }
    }

    @Override
    protected void subOnStart() {
        resumeSound();
    }

    @Override
    protected void subOnStop() {
        pauseSound();
    }

    @Override
    protected void subOnBackPressed() {
        releaseSound();
        WYAVChatEngine.getInstance().refuse();
        finish();
    }

    @Override
    protected void subDidChatConnected() {
        mCurrVideoStatus = WYVideoKitConstants.VIDEO_ONLINE_BY_RECEIVE;
        showVideo();
    }

    @Override
    protected void subChatDidEnd(WYAVChatEndReason endReason, String endReasonMsg) {
        if (!TextUtils.isEmpty(endReasonMsg)) {
            WYToastUtils.show(this, endReasonMsg);
        }
        releaseSound();
    }

    @Override
    protected void subPermissionFinish() {
        WYAVChatEngine.getInstance().refuse();
    }

    @Override
    protected void subOnDestroy() {
        releaseSound();
    }
}
