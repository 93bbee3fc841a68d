/*
 * Local participant's video tile, which shows a placeholder layout while the camera view is not
 * shown. The constructor inflates an optional placeholder and an optional call-loading layout from
 * resource ids held by WYSccDefaultVideoViewManager, but attaches only the placeholder. The name
 * and avatar setters push their values into the placeholder's child views, and the control methods
 * toggle its wrappers. mbShowDefaultView records whether a placeholder is showing. Both the
 * show/hideBackgroundView pair (add and remove a view) and the show/hideDefaultView pair (change
 * visibility only) read and write this same flag.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.manager.WYSccDefaultVideoViewManager;
import com.talriro.video.scc.tool.WYSccThumbnailUtils;

public class WYSccLocalVideoView  extends WYSccBaseVideoView {

    private View mRlSmallFullWrap;
    private CircleImageView mIvLocalAvatar;
    private CircleImageView mIvSmallAvatar;
    private ImageView mIvSpeakerPrompt;
    private TextView mTvPartName;
    private TextView mTvSmallName;
    private View mFlDefaultWrap;
    private View mFlPartNameWrap;
    private View mDefaultLocalBackgroundView;
    private View mOtherLocalBackgroundView;
    private View mViewCallLoadingView;
    /**
     * Starts true because the constructor attaches the placeholder. getCameraStatus reports 0
     * while it is shown and 1 once it is hidden.
     */
    private boolean mbShowDefaultView = true;
    private String mLocalAvatar;
    private String mDisplayName;
    public WYSccLocalVideoView(@NonNull Context context) {
        super(context);
        // An id of 0 means no layout is registered. A failed inflation is logged and leaves the
        // field null, which skips inflateDefaultView below.
        if (WYSccDefaultVideoViewManager.getInstance().getDefaultLocalVideoView() != 0) {
            try{
                // attachToRoot is false so the view gets this parent's layout params;
                // inflateDefaultView attaches it afterwards.
                mDefaultLocalBackgroundView = LayoutInflater.from(context).inflate(WYSccDefaultVideoViewManager.getInstance().getDefaultLocalVideoView(), this, false);
            }catch (Exception rx){
                VideoLog.e("videoDebugInfo","getDefaultLocalVideoView :"+rx.getMessage());
            }
        }

        if (WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView() != 0){
            try {
                // Inflated but never attached here; getCallLoadingView hands it to the caller to
                // place.
                mViewCallLoadingView = LayoutInflater.from(context).inflate(WYSccDefaultVideoViewManager.getInstance().getCallLoadingStatusView(), this, false);
            }catch (Exception rx){
                VideoLog.e("videoDebugInfo","getCallLoadingStatusView :"+rx.getMessage());
            }
        }

        if(mDefaultLocalBackgroundView != null){
            inflateDefaultView();
        }
    }

    /**
     * A lookup returns null if the registered layout lacks that id, and every later use of these
     * fields checks for null.
     */
    private void inflateDefaultView(){
        addView(mDefaultLocalBackgroundView);
        mFlDefaultWrap = mDefaultLocalBackgroundView.findViewById(R.id.fl_default_wrap);
        mIvLocalAvatar = mDefaultLocalBackgroundView.findViewById(R.id.iv_avatar);
        mIvSpeakerPrompt = mDefaultLocalBackgroundView.findViewById(R.id.iv_speaker_prompt);
        mFlPartNameWrap = mDefaultLocalBackgroundView.findViewById(R.id.fl_part_name_wrap);
        mTvPartName = mDefaultLocalBackgroundView.findViewById(R.id.tv_part_name);
        mRlSmallFullWrap = mDefaultLocalBackgroundView.findViewById(R.id.rl_small_remote_full_wrap);
        mIvSmallAvatar = mDefaultLocalBackgroundView.findViewById(R.id.iv_small_remote_avatar);
        mTvSmallName = mDefaultLocalBackgroundView.findViewById(R.id.tv_small_remote_name);
    }


    /**
     * The large and small avatars use different fallback drawables. With an empty URL the fallback
     * is set directly; otherwise Glide loads a thumbnail URL derived from mLocalAvatar.
     */
    private void resetDefaultAvatar() {
        if (mIvLocalAvatar != null) {
            if (!TextUtils.isEmpty(mLocalAvatar)) {
                Glide.with(mContext).load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mLocalAvatar))
                    .placeholder(R.drawable.gh_scc_multi_doctor_default_avatar)
                    .error(R.drawable.gh_scc_multi_doctor_default_avatar)
                    .into(mIvLocalAvatar);
            } else {
                mIvLocalAvatar.setImageResource(R.drawable.gh_scc_multi_doctor_default_avatar);
            }
        }
        if (mIvSmallAvatar != null) {
            if (!TextUtils.isEmpty(mLocalAvatar)) {
                Glide.with(mContext).load(WYSccThumbnailUtils.getThumbnailUrlForHeadImage(mLocalAvatar))
                    .placeholder(R.drawable.gh_scc_voice_default_avatar)
                    .error(R.drawable.gh_scc_voice_default_avatar)
                    .into(mIvSmallAvatar);
            } else {
                mIvSmallAvatar.setImageResource(R.drawable.gh_scc_voice_default_avatar);
            }
        }
    }

    /**
     * An empty name leaves the current text unchanged rather than clearing it.
     */
    private void resetDefaultName() {
        if (mTvPartName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvPartName.setText(mDisplayName);
        }
        if (mTvSmallName != null && !TextUtils.isEmpty(mDisplayName)) {
            mTvSmallName.setText(mDisplayName);
        }
    }

    /**
     * 显示隐藏默认的背景图（没有开启视频的时候展示的图）
     * @param hide 是否隐藏默认的背景图
     * @param showSmallRemote 隐藏默认的背景图时是否显示小的背景图
     */
    public void controlDefaultBg(boolean hide, boolean showSmallRemote) {
        // Nothing changes unless both wrappers exist. For example, hide=true with
        // showSmallRemote=true hides the main wrap and shows the small one, while hide=false hides
        // the small one whatever showSmallRemote is.
        if (mFlDefaultWrap != null && mRlSmallFullWrap != null) {
            mFlDefaultWrap.setVisibility(hide ? View.GONE : View.VISIBLE);
            mRlSmallFullWrap.setVisibility(hide && showSmallRemote ? View.VISIBLE : View.GONE);
        }
    }

    public void controlPartNameWrap(boolean show) {
        if (mFlPartNameWrap != null) {
            mFlPartNameWrap.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public int getCameraStatus() {
        return mbShowDefaultView ? 0 : 1;
    }

    public View getDefaultView()
    {
        return mDefaultLocalBackgroundView;
    }

    public View getCallLoadingView(){
        return mViewCallLoadingView;
    }

    /**
     * Removes whichever view showBackgroundView adds: the other background if one is set, else the
     * default. An already hidden state returns early, so repeated calls do nothing.
     */
    public void hideBackgroundView() {
        if (!mbShowDefaultView) {
            return;
        }

        if (mOtherLocalBackgroundView != null) {
            removeView(mOtherLocalBackgroundView);
        } else {
            removeView(mDefaultLocalBackgroundView);
        }

        mbShowDefaultView = false;
    }

    /**
     * Unlike hideBackgroundView, this leaves the placeholder attached and only sets it GONE. The
     * flag is cleared even when no placeholder exists.
     */
    public void hideDefaultView() {
        Log.e("videoBug", "local hideDefaultView");

        if (!mbShowDefaultView) {
            return;
        }

        if (mDefaultLocalBackgroundView != null) {
            mDefaultLocalBackgroundView.setVisibility(GONE);
        }

        mbShowDefaultView = false;
    }

    public boolean isBackgroundViewShown() {
        return mbShowDefaultView;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
        resetDefaultName();
    }

    public void setLocalAvatar(String localAvatar) {
        mLocalAvatar = localAvatar;
        resetDefaultAvatar();
    }

    /**
     * The view is only stored here. The next showBackgroundView or hideBackgroundView uses it in
     * place of the default placeholder.
     */
    public void setOtherLocalBackgroundView(View otherLocalBackgroundView) {
        mOtherLocalBackgroundView = otherLocalBackgroundView;
    }

    public void showBackgroundView() {
        if (mbShowDefaultView) {
            return;
        }

        if (mOtherLocalBackgroundView != null) {
            // The same full-size layout as the default branch.
            addView(mOtherLocalBackgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (mDefaultLocalBackgroundView != null) {
            // The flag below turns true even when neither view exists.
            addView(mDefaultLocalBackgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        mbShowDefaultView = true;
    }

    /**
     * Counterpart of hideDefaultView: restores visibility and never re-adds the view.
     */
    public void showDefaultView() {
        Log.e("videoBug", "local showDefaultView");

        if (mbShowDefaultView) {
            return;
        }

        if (mDefaultLocalBackgroundView != null) {
            mDefaultLocalBackgroundView.setVisibility(VISIBLE);
        }

        mbShowDefaultView = true;
    }


    /**
     * Does nothing when the placeholder layout lacks the speaker prompt.
     */
    public void showIvSpeaker(boolean show) {
        if (mIvSpeakerPrompt != null) {
            mIvSpeakerPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


}
