/*
 * Builds the remote participant's tile: a video surface, plus an overlay name label and optional
 * inflated background and call-loading layouts whose layout resources come from
 * WYSccDefaultVideoViewManager. The setters store a name, avatar URL, uid and source id, then push
 * them into whichever child views the inflated layouts contain. The background can be shown or
 * hidden in two ways: showBackgroundView/hideBackgroundView attach and detach it, while
 * showDefaultView/hideDefaultView only toggle visibility. Both pairs share the single
 * mbShowDefaultView flag. setListener starts a 60-second timer on the main looper that reports
 * this tile's uid to the watcher unless stopWaitTimeoutGoing runs first.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.manager.WYSccDefaultVideoViewManager;
import com.talriro.video.scc.tool.WYSccThumbnailUtils;

public class WYSccRemoteVideoView extends WYSccBaseVideoView {

    private View mDefaultRemoteBackgroundView;
    private View mOtherRemoteBackgroundView;
    private View mCallLoadingStatusView;

    private CircleImageView mIvDefaultAvatar;
    private TextView mTvRemoteName;
    private CircleImageView mIvRemoteAvatar;
    private CircleImageView mIvSmallAvatar;
    private TextView mTvSmallName;
    private TextView mTvPartName;
    private View mFlDefaultWrap;
    private View mFlPartNameWrap;
    private View mRlFullWrap;
    private View mRlSmallFullWrap;
    /**
     * Looked up in the default background layout, so it stays null, and the mute calls do nothing,
     * when that layout is absent.
     */
    private ImageView mIvSpeakerPrompt; //静音提醒

    private String mDisplayName;
    private String mRemoteAvatar;


    /**
     * Remembers whether the overlay label is wanted, so hideBackgroundView can reveal it again
     * after addBackGroundView has hidden it.
     */
    private boolean mIsShowDisplayName;
    private TextView mTvDisplayName;

    private WYAVRemoteJoinedHandler mHandler;
    private WYSccRemoteJoinedTimeOutWatcher mListener;

    private String uid;

    /**
     * Set and cleared only by the caller; this class never reads it itself.
     */
    private String mSourceId;

    //初始化的时候一般默认显示背景
    private boolean mbShowDefaultView = true;

    /**
     * mTvDisplayName is created before initDefaultView, so the inflated layouts are added after it
     * and draw on top until bringChildToFront or controlDisplayName raises it.
     */
    public WYSccRemoteVideoView(@NonNull Context context) {
        super(context);
        mTvDisplayName = new TextView(context);
        mTvDisplayName.setVisibility(INVISIBLE);
        addView(mTvDisplayName);
        bringChildToFront(mTvDisplayName);

        initDefaultView();
    }

    /**
     * A caller-supplied background takes priority over the default one. It is added without a
     * parent check, so callers must detach it first, as setOtherRemoteBackgroundView does. The
     * default view is re-added only when detached, which avoids adding a view that already has a
     * parent.
     */
    private void addBackGroundView() {
        if(mOtherRemoteBackgroundView != null) {
            addView(mOtherRemoteBackgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (mDefaultRemoteBackgroundView != null) {
            if (mDefaultRemoteBackgroundView.getParent() == null) {
                addView(mDefaultRemoteBackgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            mDefaultRemoteBackgroundView.setVisibility(VISIBLE);
        }
        // The name label is hidden whenever a background covers the video; hideBackgroundView
        // brings it back if mIsShowDisplayName is set.
        if(mTvDisplayName.getVisibility() != INVISIBLE) {
            mTvDisplayName.setVisibility(INVISIBLE);
        }
    }

    /**
     * Attaches the default background and caches its child views. findViewById returns null for
     * any id the supplied layout lacks, and every later use of these fields checks for null.
     */
    private void inflateDefaultView() {
        addView(mDefaultRemoteBackgroundView);
        mFlDefaultWrap = mDefaultRemoteBackgroundView.findViewById(R.id.fl_default_wrap);
        mIvSpeakerPrompt = mDefaultRemoteBackgroundView.findViewById(R.id.iv_speaker_prompt);

        mRlFullWrap = mDefaultRemoteBackgroundView.findViewById(R.id.rl_remote_full_wrap);
        mIvDefaultAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_avatar);
        mIvRemoteAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_remote_avatar);
        mTvRemoteName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_remote_name);

        mFlPartNameWrap = mDefaultRemoteBackgroundView.findViewById(R.id.fl_part_name_wrap);
        mTvPartName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_part_name);
    }

    /**
     * Added after the default background, so in this FrameLayout the loading layout draws above
     * it.
     */
    private void inflateLoadingView() {
        addView(mCallLoadingStatusView);
        if (mDefaultRemoteBackgroundView != null) {
            // The small-tile views are looked up in the default background, not in the loading
            // layout, so they remain null unless both layouts were inflated.
            mRlSmallFullWrap = mDefaultRemoteBackgroundView.findViewById(R.id.rl_small_remote_full_wrap);
            mIvSmallAvatar = mDefaultRemoteBackgroundView.findViewById(R.id.iv_small_remote_avatar);
            mTvSmallName = mDefaultRemoteBackgroundView.findViewById(R.id.tv_small_remote_name);
        }
    }

    /**
     * A resource id of 0 from the manager means no layout is configured. An inflate failure is
     * only logged, which leaves the field null and skips all later setup for that layout.
     */
    private void initDefaultView() {
        if (0 != WYSccDefaultVideoViewManager.getInstance().getDefaultRemoteVideoView()) {
            try {
                mDefaultRemoteBackgroundView = View.inflate(getContext(), WYSccDefaultVideoViewManager.getInstance().getDefaultRemoteVideoView(), null);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getDefaultRemoteVideoView :" + e.getMessage());
            }
        }
        if (0 != WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView()) {
            try {
                mCallLoadingStatusView = View.inflate(getContext(), WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView(), null);
            } catch (Exception e) {
                VideoLog.e("videoDebugInfo", "getCallLoadingStatusView :" + e.getMessage());
            }
        }
        if (mCallLoadingStatusView != null) {
            //loading设置动画
            ProgressBar loadingView = mCallLoadingStatusView.findViewById(R.id.pb_loading);
            // The replacement drawable is applied only on API 22 and above; older devices keep the
            // layout's own indeterminate drawable.
            if (loadingView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Drawable drawable = getContext().getApplicationContext().getResources().getDrawable(R.drawable.gh_scc_animation_multi_voice_waiting_over);
                loadingView.setIndeterminateDrawable(drawable);
            }
        }

        if (mDefaultRemoteBackgroundView != null) {
            inflateDefaultView();
        }

        if (mCallLoadingStatusView != null) {
            inflateLoadingView();
        }
    }

    /**
     * Each of the up to three avatar views loads the thumbnail URL through Glide, with a default
     * drawable as placeholder and error image. A null or empty avatar sets that default directly
     * instead of loading.
     */
    private void resetDefaultAvatar() {
        if (mIvDefaultAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                Glide.with(mContext)
                        .load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar))
                        .placeholder(R.drawable.gh_scc_multi_doctor_default_avatar)
                        .error(R.drawable.gh_scc_multi_doctor_default_avatar)
                        .into(mIvDefaultAvatar);
            } else {
                mIvDefaultAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
            }
        }
        if (mIvRemoteAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                Glide.with(mContext)
                        .load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar))
                        .placeholder(R.drawable.gh_scc_voice_default_avatar)
                        .error(R.drawable.gh_scc_voice_default_avatar)
                        .into(mIvRemoteAvatar);
            } else {
                mIvRemoteAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }

        if (mIvSmallAvatar != null) {
            if (!TextUtils.isEmpty(mRemoteAvatar)) {
                Glide.with(mContext)
                        .load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mRemoteAvatar))
                        .placeholder(R.drawable.gh_scc_voice_default_avatar)
                        .error(R.drawable.gh_scc_voice_default_avatar)
                        .into(mIvSmallAvatar);
            } else {
                mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }
    }

    /**
     * The overlay label always takes the new value, even null. The other labels change only for a
     * non-empty name, so setDisplayName("") leaves their previous text in place.
     */
    private void resetDefaultName() {
        mTvDisplayName.setText(mDisplayName);
        if (mTvRemoteName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvRemoteName.setText(mDisplayName);
        }

        if (mTvSmallName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvSmallName.setText(mDisplayName);
        }

        if (mTvPartName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvPartName.setText(mDisplayName);
        }
    }

    public void clearSourceId() {
        this.mSourceId = null;
    }

    /**
     * Needs all three wraps, so it returns without doing anything unless both layouts were
     * inflated. (false, any) shows only the default wrap. (true, true) shows only the small wrap.
     * (true, false) shows only the full wrap.
     */
    public void controlDefaultBg(boolean isShowDefaultFull, boolean isShowSmallOrFull) {
        if (mFlDefaultWrap == null || mRlFullWrap == null || mRlSmallFullWrap == null) {
            return;
        }
        mFlDefaultWrap.setVisibility(isShowDefaultFull ? GONE : VISIBLE);
        mRlSmallFullWrap.setVisibility(isShowDefaultFull && isShowSmallOrFull ? VISIBLE : GONE);
        mRlFullWrap.setVisibility(isShowDefaultFull && !isShowSmallOrFull ? VISIBLE : GONE);
    }

    public void controlDisplayName(boolean isShow) {
        mIsShowDisplayName = isShow;
        mTvDisplayName.setVisibility(isShow ? VISIBLE : INVISIBLE);
        bringChildToFront(mTvDisplayName);
    }

    public void controlPartNameWrap(boolean isShow) {
        if (mFlPartNameWrap != null) {
            mFlPartNameWrap.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    @Override
    public View getCallLoadingView() {
        return mCallLoadingStatusView;
    }

    /**
     * Returns 0 while the background flag is set and 2 otherwise, whichever show/hide pair last
     * changed it.
     */
    public int getCameraStatus() {
        return mbShowDefaultView ? 0 : 2;
    }

    @Override
    public View getDefaultView() {
        return mDefaultRemoteBackgroundView;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Does nothing when the flag is already false. When a caller-supplied background exists, only
     * that view is detached, and the default view is left as it is.
     */
    public void hideBackgroundView() {
        VideoLog.d("videoDebugInfo", "hideBackgroundView mbShowDefaultView is " + mbShowDefaultView
                + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView
                + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        if (!mbShowDefaultView) {
            return;
        }
        if(mOtherRemoteBackgroundView != null) {
            removeView(mOtherRemoteBackgroundView);
        } else {
            removeView(mDefaultRemoteBackgroundView);
        }
        if (mIsShowDisplayName) {
            if (mTvDisplayName.getVisibility() != VISIBLE) {
                mTvDisplayName.setVisibility(VISIBLE);
            }
        }
        mbShowDefaultView = false;
    }

    public void hideCallLoadingView() {
        if (mCallLoadingStatusView != null) {
            mCallLoadingStatusView.setVisibility(GONE);
        }
    }

    /**
     * Only sets GONE, and does so without detaching the view, so showDefaultView or
     * addBackGroundView can make it visible again.
     */
    public void hideDefaultView() {
        Log.e("videoBug", "remote hideDefaultView");
        if (!mbShowDefaultView) {
            return;
        }

        if (mDefaultRemoteBackgroundView != null) {
            mDefaultRemoteBackgroundView.setVisibility(GONE);
        }

        mbShowDefaultView = false;
    }

    public void hideDisplayName() {
        mIsShowDisplayName = false;
        mTvDisplayName.setVisibility(INVISIBLE);
    }

    public void hideMute() {
        if (mIvSpeakerPrompt != null) {
            mIvSpeakerPrompt.setVisibility(GONE);
        }
    }

    public boolean isBackgroundViewShown() {
        return mbShowDefaultView;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
        resetDefaultName();
    }

    /**
     * Each call creates a new handler and starts its timer; the watcher is called on the main
     * thread after 60000 ms.
     */
    public void setListener(WYSccRemoteJoinedTimeOutWatcher listener) {
        mListener = listener;
        mHandler = new WYAVRemoteJoinedHandler(Looper.getMainLooper());
        mHandler.startWaitTimeout();
    }

    /**
     * 设置背景
     *
     * @param remoteView remote背景view
     */
    public void setOtherRemoteBackgroundView(View remoteView) {
        // The view is stored even when no background is showing, and is then attached by the next
        // showBackgroundView. Passing null while showing detaches and re-adds the default view,
        // which is made visible.
        mOtherRemoteBackgroundView = remoteView;
        VideoLog.d("videoDebugInfo", "setOtherRemoteBackgroundView mbShowDefaultView is " + mbShowDefaultView
                + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView
                + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        if (!mbShowDefaultView) {
            return;
        }
        // Both candidates are detached first so addBackGroundView can call addView without the
        // view already having a parent.
        if(mOtherRemoteBackgroundView != null) {
            removeView(mOtherRemoteBackgroundView);
        }
        if(mDefaultRemoteBackgroundView != null) {
            removeView(mDefaultRemoteBackgroundView);
        }
        addBackGroundView();
    }

    public void setRemoteAvatar(String avatar) {
        mRemoteAvatar = avatar;
        resetDefaultAvatar();
    }

    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void showBackgroundView() {
        VideoLog.d("videoDebugInfo", "showBackgroundView mbShowDefaultView is " + mbShowDefaultView
                + ", mOtherRemoteBackgroundView " + mOtherRemoteBackgroundView
                + ", mDefaultRemoteBackgroundView " + mDefaultRemoteBackgroundView);
        // Returns at once when the flag is already set, so repeated calls do not add the
        // background twice.
        if (mbShowDefaultView) {
            return;
        }
        addBackGroundView();
        mbShowDefaultView = true;
    }

    /**
     * Only changes visibility, so a background detached by hideBackgroundView stays detached here,
     * although the flag becomes true.
     */
    public void showDefaultView() {
        Log.e("videoBug", "remote showDefaultView");
        if (mbShowDefaultView) {
            return;
        }

        if (mDefaultRemoteBackgroundView != null) {
            mDefaultRemoteBackgroundView.setVisibility(VISIBLE);
        }
        mbShowDefaultView = true;
    }

    public void showDisplayName() {
        mIsShowDisplayName = true;
        mTvDisplayName.setVisibility(VISIBLE);
    }

    public void showIvSpeaker(boolean isShow, boolean isSelf) {
        if (mIvSpeakerPrompt != null) {
            mIvSpeakerPrompt.setVisibility(isShow ? VISIBLE : GONE);
            mIvSpeakerPrompt.setSelected(isSelf);
        }
    }

    /**
     * Does nothing if setListener was never called.
     */
    public void stopWaitTimeoutGoing() {
        if (mHandler != null) {
            mHandler.stopWaitTimeout();
        }
    }

    /**
     * Runs on the looper passed in, which setListener sets to the main looper. isStartLocalJoined
     * makes start idempotent: a second start does not post a second timeout, and stop removes the
     * callback only after a start.
     */
    class WYAVRemoteJoinedHandler extends Handler {
        private static final int IM_TIME_WAIT_DOCTOR = 60 * 1000;
        private boolean isStartLocalJoined = false;

        public WYAVRemoteJoinedHandler(Looper looper) {
            super(looper);
        }

        public void startWaitTimeout() {
            if (!isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "多人视频...开始60s计时");
                isStartLocalJoined = true;
                postDelayed(mWaitRunnable, IM_TIME_WAIT_DOCTOR);
            }
        }

        public void stopWaitTimeout() {
            if (isStartLocalJoined) {
                VideoLog.i("videoDebugInfo", "多人视频...结束60s计时");
                removeCallbacks(mWaitRunnable);
                isStartLocalJoined = false;
            }
        }
    }

    /**
     * Reads mListener and uid when it fires, not when it is posted, so a setUid call made while
     * the timer is running changes the uid that gets reported.
     */
    private Runnable mWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onJoinedTimeOut(uid);
            }
        }
    };

    /**
     * Implemented by the caller to learn which remote uid did not stop the timer within 60
     * seconds.
     */
    public interface WYSccRemoteJoinedTimeOutWatcher {
        void onJoinedTimeOut(String uid);
    }
}
