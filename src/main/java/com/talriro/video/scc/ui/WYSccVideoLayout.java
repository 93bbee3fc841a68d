/*
 * Arranges one local video view and a list of remote video views inside a single FrameLayout for a
 * call. onMeasure and onLayout check three modes in order: the small-window flag, then a
 * full-screen view, then the number of attached children (one child centered, two children as a
 * picture-in-picture pair, three to nine children in a grid chosen by orientation). Views outside
 * the current mode are not removed but measured and laid out as 1 or 5 pixel boxes. Public setters
 * change the shared flags mIsLocalFront, mFullScreenView, mIsSmallWindowShow and the stored camera
 * status, then trigger a new layout or re-stack the local and first remote views through
 * resetSurfaceOnTop. addLocalView and addRemoteView only record views; measure and layout read
 * getChildCount() and getChildAt().
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.R;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * 视频容器
 */
public class WYSccVideoLayout extends FrameLayout {

    private static final String TAG = WYSccVideoLayout.class.getSimpleName();

    /**
     * Grid capacity. Counts above it get four columns in the split-screen layouts, and
     * updateEmptyView pads the children up to this many.
     */
    private static final int NINE_COUNT = 9;
    /**
     * Number of placeholder views built once in init; updateEmptyView can fill at most this many
     * free slots.
     */
    private static final int ALL_EMPTY_COUNT = 4;

    /**
     * True when the local view is the small overlay window in the two-party layout and the first
     * remote fills the screen. It is flipped by switchVideo and forced back to true whenever only
     * one child is measured or laid out.
     */
    private boolean mIsLocalFront = true;
    private Context mContext;

    private WYSccLocalVideoView mLocalVideoView;

    /**
     * Registration order matters: index 0 is the remote used in the two-party layout, the small
     * window and resetSurfaceOnTop.
     */
    private List<WYSccRemoteVideoView> mListRemoteVideo = new ArrayList<>();

    /**
     * Checked before the full-screen view in both onMeasure and onLayout, so it wins when both are
     * set.
     */
    private boolean mIsSmallWindowShow;

    /**
     * Kept so that views registered after the setter is called still receive the callback in
     * addLocalView or addRemoteView.
     */
    private WYSccBaseVideoView.GestureCallback mLocalCallback;
    private WYSccBaseVideoView.GestureCallback mRemoteCallback;
    /**
     * When non-null, this child gets the whole area and every other child is shrunk; it must be a
     * direct child, which onDoubleTap checks.
     */
    private View mFullScreenView;

    /**
     * Invoked from the click listener installed in init; with no listener set, a click does
     * nothing.
     */
    private TipListener mTipListener;

    /**
     * Stored so that a background given before the local view is registered is still applied by
     * addLocalView.
     */
    private View mLocalBackground;
    /**
     * Keyed by remote uid; addRemoteView and setRemoteBackground attach the entry to every remote
     * whose uid matches, so either call order works.
     */
    private HashMap<String, View> mRemoteBackgroundMap = new HashMap<>();

    public interface TipListener{
        void tip();
    }

    /**
     *
     * 单人通话下摄像头状态
     */
    private int mSingleCallCameraStatus = 0;

    /**
     *
     * 小视频对象
     */
    public static class Size{
        public Size(int width, int height){
            this.width = width;
            this.height = height;
        }
        public Size(){}
        public int width;
        public int height;
    }

    /**
     * Size of the small overlay window in the two-party layout. It is null until _initSize runs in
     * onMeasure, which happens before the layout pass that reads it.
     */
    private Size mLocalVideoSmallSize;

    /**
     * Placeholders currently attached by updateEmptyView; they are removed at the start of its
     * next call.
     */
    private List<View> mPreEmptyList;
    private List<View> mAfterEmptyList;
    /**
     * Filled once in init with views alternating between two colors; updateEmptyView reuses these
     * same instances on every call.
     */
    private View[] mALLEmptyArray = new View[ALL_EMPTY_COUNT];

    //屏幕方向
    private int mOrientation;

    public WYSccVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Both constructors call init, so the click listener and placeholders exist whether the
        // layout is inflated or built in code.
        init(context);
    }

    public WYSccVideoLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * The small window is a quarter of the given width with a height that keeps the screen's
     * aspect ratio. Example: width 1080 on a 1080x1920 screen gives 270 wide and 270*1920/1080 =
     * 480 high. Below Ice Cream Sandwich a fixed 640/480 ratio is used, giving 360 high.
     * Multiplying before dividing keeps integer precision.
     */
    private void _initSize(int width, int height) {
        if (mLocalVideoSmallSize == null){
            mLocalVideoSmallSize = new Size();
        }

        mLocalVideoSmallSize.width = width / 4;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            mLocalVideoSmallSize.height = mLocalVideoSmallSize.width * 640 / 480;
        }else{
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            mLocalVideoSmallSize.height = mLocalVideoSmallSize.width * displayMetrics.heightPixels / displayMetrics.widthPixels;
        }
    }

    private void _layoutSplitScreen(int w, int h, int subViewCount, int row, int col){
        if (row <= 0 || col <= 0){
            return;
        }

        int childCount = subViewCount;
        int remoteSize = mListRemoteVideo.size();
        boolean hadDoLocal = false;
        int remoteIndex = 0;
        for (int index = 0 ; index < childCount; index++){
            int cc = index % row;
            int left = cc * w / row;
            int rr = index / row;
            int top = rr * h / col;
            int right = (cc + 1) * w / row;
            int bottom = (rr+1) * h / col;
            if (hadDoLocal || remoteIndex < remoteSize){
                mListRemoteVideo.get(remoteIndex).layout(left,top,right,bottom);
                remoteIndex++;
            }else if (!hadDoLocal){
                if (mLocalVideoView != null){
                    mLocalVideoView.layout(left,top,right,bottom);
                    hadDoLocal = true;
                }
            }
        }
    }

    private void _layoutSplitScreen(int w, int h, int row, int col){
        if (row <= 0 || col <= 0){
            return;
        }

        int childCount = mListRemoteVideo.size() + 1;//1 为本地视频数
        for (int index = 0 ; index < childCount; index++){
            FrameLayout video = index == 0 ? mLocalVideoView : mListRemoteVideo.get(index - 1);
            int cc = index % row;
            int left = cc * w / row;
            int rr = index / row;
            video.layout(left, rr * h / col, (cc + 1) * w / row, (rr + 1) * h / col);
        }
    }

    private void _measureSplitScreen(int w, int h, int subViewCount, int row, int col){
        if (row <= 0 || col <= 0){
            return;
        }

        int childCount = subViewCount;
        for (int index = 0 ; index < childCount; index++){
            int rowModel = MeasureSpec.makeMeasureSpec(w / row, MeasureSpec.EXACTLY);
            int colModel = MeasureSpec.makeMeasureSpec(h / col, MeasureSpec.EXACTLY);
            getChildAt(index).measure(rowModel,colModel);
        }
    }

    /**
     * Installs the click handler, which shows a short toast and forwards to the tip listener only
     * when one is set, and builds the placeholder views; even indices get the first color and odd
     * indices the second.
     */
    private void init(Context context){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipListener != null){
                    WYSccToastUtils.showShort(mContext,"点击");
                    mTipListener.tip();
                }
            }
        });
        mPreEmptyList = new ArrayList<>();
        for (int i = 0; i < ALL_EMPTY_COUNT; i++){
            View view = new View(context);
            view.setBackgroundColor(getResources().getColor(i % 2 == 0 ? R.color.gh_scc_color_multi_empty_color_first : R.color.gh_scc_color_multi_empty_color_next));
            mALLEmptyArray[i] = view;
        }
    }

    /**
     * Returns false whenever the engine has no session, which disables the 1v1 small-window path,
     * resetVideo and refreshSurfaceVideo.
     */
    private boolean isP2PVideo() {
        return WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().getRoomType() == WYAVChatRoomType.P2P;
    }

    /**
     * Status-0 layout: the first remote fills the area and the local view is pinned to the right
     * edge at its measured width (5 px from measureChild) and the container's full measured
     * height. The local view is skipped when it is the full-screen view.
     */
    private void layoutChild(int w, int h){
        if (mListRemoteVideo.size() > 0){
            mListRemoteVideo.get(0).layout(0,0,w,h);
        }
        if (mLocalVideoView != null && mLocalVideoView != mFullScreenView){
            mLocalVideoView.layout(w-mLocalVideoView.getMeasuredWidth(),0,w,getMeasuredHeight());
        }
    }

    /**
     * Must match measureSingleCall, because the small-window size and the status it switches on
     * are computed during the preceding measure pass.
     */
    private void layoutSingleCall(int w, int h){
        switch (mSingleCallCameraStatus){
            case 0:
                layoutChild(w,h);
                break;
            case 1:
                layoutChild(mIsLocalFront,w,h);
                break;
            case 2:
                layoutChild(mIsLocalFront,w,h);
                break;
            case 3:
                layoutChild(mIsLocalFront,w,h);
                break;
        }
    }

    /**
     * Picture-in-picture layout. The large view is centered at its measured size and the small
     * view sits at the top-right, 50 px down, at mLocalVideoSmallSize. Example: w = 1080 with a
     * 270x480 small size puts the small view at (810, 50, 1080, 530). bringChildToFront moves the
     * small view to the end of the child list so it draws last, which also changes the indices
     * later read through getChildAt.
     */
    private void layoutChild(boolean isLocalFront,int w, int h){
        VideoLog.d("videoDebugInfo",
                "layoutChild ====> [localFront:" + isLocalFront + "]");
        if (isLocalFront){
            if (mListRemoteVideo.size() > 0){
                mListRemoteVideo.get(0).layout(
                        (w-mListRemoteVideo.get(0).getMeasuredWidth())/2,
                        (h-mListRemoteVideo.get(0).getMeasuredHeight())/2,
                        (w+mListRemoteVideo.get(0).getMeasuredWidth())/2,
                        (h+mListRemoteVideo.get(0).getMeasuredHeight())/2
                );
            }
            if (mLocalVideoView != null){
                mLocalVideoView.layout(
                        w-mLocalVideoSmallSize.width,
                        50,
                        w,
                        mLocalVideoSmallSize.height+50
                );
                bringChildToFront(mLocalVideoView);

                VideoLog.d("videoDebugInfo",
                        "layoutChild ====> bringChildToFront(mLocalView); + [mIsLocalFront:" + mIsLocalFront + "]" +
                                "[width:" + w + "]" +
                                "[height:" + h + "]");
            }
        }else{
            if (mLocalVideoView != null){
                mLocalVideoView.layout(
                        (w-mLocalVideoView.getMeasuredWidth())/2,
                        (h-mLocalVideoView.getMeasuredHeight())/2,
                        (mLocalVideoView.getMeasuredWidth()+w)/2,
                        (mLocalVideoView.getMeasuredHeight()+h)/2
                );
            }
            if (mListRemoteVideo.size() > 0){
                mListRemoteVideo.get(0).layout(
                        w-mLocalVideoSmallSize.width,
                        50,
                        w,
                        mLocalVideoSmallSize.height+50
                );
                bringChildToFront(mListRemoteVideo.get(0));
            }

            VideoLog.d("videoDebugInfo",
                    "layoutChild ====> bringChildToFront(mListRemoteVideo.get(0)); + [mIsLocalFront:" + mIsLocalFront + "]" +
                            "[width:" + w + "]" +
                            "[height:" + h + "]");

        }
    }

    /**
     * Case 0 measures the remote full size with the local view at 5x5; cases 1 to 3 use the
     * local-front-aware picture-in-picture sizing.
     */
    private void measureSingleCall(int w, int h){
        switch (mSingleCallCameraStatus){
            case 0:
                measureChild(w,h);
                break;
            case 1:
                measureChild(mIsLocalFront,w,h);
                break;
            case 2:
                measureChild(mIsLocalFront,w,h);
                break;
            case 3:
                measureChild(mIsLocalFront,w,h);
                break;
        }
    }

    /**
     * Used only for a 1v1 P2P call shown as a small window, after resetStatus has set the status.
     * In every case one view gets the parent specs and the other gets an exact 5x5. Case 0 also
     * turns on the remote's default background. mLocalVideoView is not null-checked here because
     * the caller already required it.
     */
    private void measureSingleCallInSmallWindow(int w, int h){
        switch (mSingleCallCameraStatus){
            case 0:
                if (mListRemoteVideo.size() > 0){
                    mListRemoteVideo.get(0).controlDefaultBg(true, true);
                    mListRemoteVideo.get(0).measure(w,h);
                }
                mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                break;
            case 1:
                mLocalVideoView.measure(w,h);
                if (mListRemoteVideo.size() > 0){
                    mListRemoteVideo.get(0).measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                }
                break;
            case 2:
                if (mListRemoteVideo.size() > 0){
                    mListRemoteVideo.get(0).measure(w,h);
                }
                mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                break;
            case 3:
                if (mListRemoteVideo.size() > 0){
                    mListRemoteVideo.get(0).measure(w,h);
                }
                mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                break;
        }
    }

    /**
     * The remote receives the parent's own specs and the local view an exact 5x5 spec;
     * layoutChild(w, h) then places it as a thin strip on the right edge.
     */
    private void measureChild(int w, int h){
        if (mListRemoteVideo.size() > 0){
            mListRemoteVideo.get(0).measure(w,h);
        }
        if (mLocalVideoView != null){
            mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
        }
    }

    /**
     * OR-ing a size with MeasureSpec.EXACTLY builds an exact spec equal to makeMeasureSpec for
     * sizes that fit the size bits; for example, 270 | EXACTLY asks for exactly 270 px. Whichever
     * view is small is also brought to front here during measure, so the child order is already
     * updated by layout time.
     */
    private void measureChild(boolean isLocalFront, int w, int h){
        VideoLog.d("videoDebugInfo",
                "measureChild ====> [localFront:" + isLocalFront + "]");
        if (isLocalFront){
            if (mLocalVideoView != null){
                mLocalVideoView.measure(mLocalVideoSmallSize.width | MeasureSpec.EXACTLY,mLocalVideoSmallSize.height | MeasureSpec.EXACTLY);
                bringChildToFront(mLocalVideoView);

                VideoLog.d("videoDebugInfo",
                        "mLocalVideoSmallSize" + "bringChildToFront(mLocalView); + [mIsLocalFront:" + mIsLocalFront + "]" +
                                "[widthMeasureSpec:" + w + "]" +
                                "[heightMeasureSpec:" + h + "]");
            }
            if (mListRemoteVideo.size() > 0){
                mListRemoteVideo.get(0).measure(w,h);
            }
        }else{
            if (mListRemoteVideo.size() > 0){
                mListRemoteVideo.get(0).measure(mLocalVideoSmallSize.width | MeasureSpec.EXACTLY,mLocalVideoSmallSize.height | MeasureSpec.EXACTLY);
                // This runs inside the size() > 0 check, so it is skipped when the list is
                // empty.
                bringChildToFront(mListRemoteVideo.get(0));
            }

            VideoLog.d("videoDebugInfo",
                    "measureChild ====> bringChildToFront(mListRemoteVideo.get(0)); + [mIsLocalFront:" + mIsLocalFront + "]" +
                            "[widthMeasureSpec:" + w + "]" +
                            "[heightMeasureSpec:" + h + "]");

            if (mLocalVideoView != null){
                mLocalVideoView.measure(w,h);
            }
        }
    }

    /**
     * Re-stacks the local view and the first remote so that the one meant to be on top is added
     * last, then sets matching SurfaceView z-order flags. Child order alone does not decide what a
     * SurfaceView shows over, so the z-order flags are needed as well. addView without an index
     * appends both views after any other children. It does nothing unless both a local view and at
     * least one remote exist.
     */
    private void resetSurfaceOnTop(){
        Log.e("videoBug","resetSurfaceOnTop");
        VideoLog.d(TAG,"resetVideo resetSurfaceOnTop enter...");

        if (mListRemoteVideo.size() > 0 && mLocalVideoView != null){
            removeView(mListRemoteVideo.get(0));
            removeView(mLocalVideoView);
            if (mIsLocalFront) {
                addView(mLocalVideoView);
                addView(mListRemoteVideo.get(0));
            } else {
                addView(mListRemoteVideo.get(0));
                addView(mLocalVideoView);
            }
            setSurfaceOnTop(mLocalVideoView,mIsLocalFront);
            setSurfaceOnTop(mListRemoteVideo.get(0),!mIsLocalFront);
            requestLayout();
        }
    }

    /**
     * Searches the video view's direct children for a SccVideoContainer, then searches that
     * container's children for a SurfaceView and sets both setZOrderOnTop and
     * setZOrderMediaOverlay to isTop. The break stops at the first SurfaceView in a container,
     * while the outer loop goes on to any further containers.
     */
    private void setSurfaceOnTop(FrameLayout videoView, boolean isTop){
        int count = videoView.getChildCount();
        if (count > 0){
            for (int i = 0; i < count; i++){
                View child = videoView.getChildAt(i);
                if (child instanceof SccVideoContainer){
                    for (int j = 0; j < count; j++){
                        View v = ((SccVideoContainer)child).getChildAt(j);
                        if (v instanceof SurfaceView){
                            ((SurfaceView)v).setZOrderOnTop(isTop);
                            ((SurfaceView)v).setZOrderMediaOverlay(isTop);
                            VideoLog.d("devtag...","resetVideo resetSurfaceOnTop over... " + videoView.getClass().getSimpleName() + isTop);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Column-first grid. i / col picks the horizontal cell and i % col the vertical cell, so tiles
     * fill downward before moving right. Example: count 4 gives col = 2 and cells w/2 by h/2 in
     * the order top-left, bottom-left, top-right, bottom-right. For count 3, the third tile goes
     * into the second column, offset by half a cell: top = 0.5*h/2 = h/4 and bottom = 3h/4, so it
     * is centered vertically.
     */
    private void layoutSplitScreenLandscapeMode(int w, int h, int count) {
        if (count <= 0){
            return;
        }
        int col = 1;
        if (count > NINE_COUNT){
            col = 4;
        }else if (count > 4){
            col = 3;
        }else if(count >= 2){
            col = 2;
        }
        // Ceiling division: for example, 7 tiles in 3 columns give 3 rows.
        int row = (count/col + (count % col == 0 ? 0 : 1));
        float width = (float) w / col;
        // For counts 2, 5 and 6 the divisor is one more than the row count, so tiles are shorter
        // than an even split; for example, count 6 in portrait gives cells h/3 high that use the
        // top two thirds.
        float height = (float) h / ((count == 6 || (count > 4 && count <= 6)) || count == 2 ? row + 1 : row);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float left, top, right, bottom;

            if (i / col == 1 && count == 3) {
                left = (i / col) * width;
                top = ((float) i % col + 0.5f) * height;
                right = (i / col + 1) * width;
                bottom = ((float) i % col + 1.5f) * height;
            } else {
                left = (i / col) * width;
                top = ((float) i % col) * height;
                right = (i / col + 1) * width;
                bottom = ((float) i % col + 1) * height;
            }

            child.layout((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    /**
     * Row-first grid with the same column thresholds. For count 3, the third tile is shifted half
     * a cell right: left = 0.5*w/2 = w/4 and right = 3w/4, so it is centered in the bottom row.
     * Example: count 6 with w = 1080 and h = 1920 gives 360x640 cells, and tile 4 lands at (360,
     * 640, 720, 1280).
     */
    private void layoutSplitScreenPortraitMode(int w, int h, int count) {
        if (count <= 0){
            return;
        }
        int col = 1;
        if (count > NINE_COUNT){
            col = 4;
        }else if (count > 4 && count <= NINE_COUNT){
            col = 3;
        }else if(count >= 2 && count <= 4){
            col = 2;
        }
        int row = (count/col + (count % col == 0 ? 0 : 1));
        float width = (float) w / col;
        float height = (float) h / ((count == 6 || (count > 4 && count <= 6)) || count == 2 ? row + 1 : row);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float left, top, right, bottom;

            if (i / col == 1 && count == 3) {
                left = (i % col + 0.5f) * width;
                top = (i / col) * height;
                right = (i % col + 1.5f) * width;
                bottom = (i / col + 1) * height;
            } else {
                // With two tiles the height is h/2 and the tiles are offset half a cell down,
                // placing them side by side between h/4 and 3h/4.
                if (count == 2) {
                    left = ((float) i % col) * width;
                    top = (i / col + 0.5f) * height;
                    right = ((float) i % col + 1) * width;
                    bottom = (i / col + 1.5f) * height;
                } else {
                    left = ((float) i % col) * width;
                    top = (i / col) * height;
                    right = ((float) i % col + 1) * width;
                    bottom = (i / col + 1) * height;
                }
            }

            child.layout((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    private void _layoutSplitScreen(int w, int h, int size){
        if (size <= 0){
            return;
        }
        int row = 2;
        if (size > NINE_COUNT){
            row = 4;
        }else if (size > 4 && size <= NINE_COUNT){
            row = 3;
        }else if(size > 2 && size <= 4){
            row = 2;
        }else if(size == 2){
            row = 2;
        }else{
            row = 1;
        }
        int col = (size/row + (size % row == 0 ? 0 : 1));
        if (size > 4 && size <= 6){
            row--;
            col++;
        }
        float width = (float) w / row;
        float height = (float) h / col;
        int childCount = mListRemoteVideo.size() + 1;//1 为本地视频数
        Log.e("11","width=====begin");
        for (int index = 0 ; index < childCount; index++){
            FrameLayout video = index == 0 ? mLocalVideoView : mListRemoteVideo.get(index - 1);
            int cc = index % row;
            int rr = index / row;
            float left =  cc * width;
            int top = (int) (rr * height);
            int right = (int) ((cc + 1) * width);
            int bottom = (int) ((rr + 1) * height);
            video.layout((int)left,top,right,bottom);
            Log.d("11","width==(" + left + "," + top + "," + right + "," + bottom + ")");
        }
        Log.e("11","width=====end");
    }

    /**
     * super.onLayout first places every child by FrameLayout gravity, and the branches below then
     * override positions. The child count includes placeholders from updateEmptyView. A count of 0
     * or more than 9, in the normal mode, gets only the FrameLayout placement.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG,"onLayout <===>" + (null == mListRemoteVideo ? "mListRemoteVideo 为空" : mListRemoteVideo.size()));
        int w = right - left;
        int h = bottom - top;

        int childCount = getChildCount();
        // Small-window mode: the first remote is centered at its measured size and the local view
        // is pinned to the right edge. Every other child keeps its current top-left corner but is
        // shrunk to 1x1. With no remote, the local view is centered instead.
        if (mIsSmallWindowShow){//小窗口显示
            if (mListRemoteVideo.size() > 0) {
                View view = mListRemoteVideo.get(0);
                view.layout(
                        (w - view.getMeasuredWidth()) / 2,
                        (h - view.getMeasuredHeight()) / 2,
                        (view.getMeasuredWidth() + w) / 2,
                        (h + view.getMeasuredHeight()) / 2
                );

                //本地小窗显示
                if (mLocalVideoView != null) {
                    mLocalVideoView.layout(
                            w-mLocalVideoView.getMeasuredWidth(),
                            0,
                            w,
                            getMeasuredHeight()
                    );
                }

                //隐藏其他view
                for (int i = 0; i < childCount; i++){
                    View childView = getChildAt(i);
                    if (childView != view && childView != mLocalVideoView){
                        childView.layout(
                                childView.getLeft(),
                                childView.getTop(),
                                childView.getLeft()+1,
                                childView.getTop()+1);
                    }
                }
            } else {
                if (mLocalVideoView != null) {
                    mLocalVideoView.layout(
                            (w - mLocalVideoView.getMeasuredWidth()) / 2,
                            (h - mLocalVideoView.getMeasuredHeight()) / 2,
                            (mLocalVideoView.getMeasuredWidth() + w) / 2,
                            (mLocalVideoView.getMeasuredHeight() + h) / 2
                    );
                }
            }
        } else {
            // Full-screen mode: the chosen view fills the area and other children become 1x1 boxes
            // at their current position. The local view, measured at 5x5 in onMeasure, gets a
            // right-edge strip unless it is itself the full-screen view.
            if (mFullScreenView != null) {
                mFullScreenView.layout(0, 0, w, h);
                VideoLog.i(TAG, mFullScreenView.getClass().getSimpleName() + "onLayout显示大屏 width:" + w + "--height:" + h);

                //隐藏其他view
                for (int i = 0; i < childCount; i++){
                    View childView = getChildAt(i);
                    if (childView != mFullScreenView && childView != mLocalVideoView){
                        childView.layout(
                                childView.getLeft(),
                                childView.getTop(),
                                childView.getLeft()+1,
                                childView.getTop()+1);
                        VideoLog.i(TAG, childView.getClass().getSimpleName() + "onLayout hide other view 隐藏 getLeft:" + childView.getLeft() + "--getTop:" + childView.getTop());
                    }
                }

                //隐藏本地小窗
                if (mLocalVideoView != null && mLocalVideoView != mFullScreenView) {
                    mLocalVideoView.layout(w-mLocalVideoView.getMeasuredWidth(), 0, w, getMeasuredHeight());
                    VideoLog.i(TAG, mLocalVideoView.getClass().getSimpleName() + "onLayout hide local view width - mLocalView.getMeasuredWidth():" +
                            (w - mLocalVideoView.getMeasuredWidth()) + "--getMeasuredHeight():" + getMeasuredHeight());
                }
            }
            else{
                switch (childCount) {
                    case 1:
                        // Resetting here means that when a second party appears, the two-party
                        // layout starts with the local view as the small window.
                        mIsLocalFront = true;
                        if (mLocalVideoView != null) {
                            mLocalVideoView.layout(
                                    (w - mLocalVideoView.getMeasuredWidth()) / 2,
                                    (h - mLocalVideoView.getMeasuredHeight()) / 2,
                                    (w + mLocalVideoView.getMeasuredWidth()) / 2,
                                    (h + mLocalVideoView.getMeasuredHeight()) / 2
                            );
                        }
                        break;
                    case 2:
                        layoutSingleCall(w, h);
                        break;
                    case 3:
                    case 4: //3 - 4 人
                        // Three and four children share the same grid code as five to nine; only
                        // the measured cell size in onMeasure differs.
                        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            layoutSplitScreenLandscapeMode(w, h, childCount);
                        } else {
                            layoutSplitScreenPortraitMode(w, h, childCount);
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: //5 - 9 人
                        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            layoutSplitScreenLandscapeMode(w, h, childCount);
                        } else {
                            layoutSplitScreenPortraitMode(w, h, childCount);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures all children and sets this view's size; the code below
        // re-measures selected children with its own specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG,"onMeasure <===>" + (null == mListRemoteVideo ? "mListRemoteVideo 为空" : mListRemoteVideo.size()));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        if (mIsSmallWindowShow){//小窗口显示
            // The 1v1 path requires exactly two children, a local view, exactly one registered
            // remote and a P2P session; any other small-window case goes to the multi-party
            // branch.
            if (childCount == 2 && mLocalVideoView != null && mListRemoteVideo.size() == 1 && isP2PVideo()){//1v1
                // Order matters: resetStatus must set the status before the switch reads it, and
                // _initSize must run before any small-size spec is built.
                resetStatus();
                _initSize(width,height);
                measureSingleCallInSmallWindow(widthMeasureSpec, heightMeasureSpec);
            } else {//多人
                if (mListRemoteVideo.size() > 0) {
                    View view = mListRemoteVideo.get(0);
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    //添加小窗size
                    _initSize(width,height);

                    // The first remote is re-added at index mListRemoteVideo.size() - 1, changing
                    // its position in the child order; the loop below reads children after this
                    // move but with the count taken before it.
                    WYSccVideoUtils.removeFromParent(view);
                    //设置view层级关系
                    addView(view, mListRemoteVideo.size() - 1);
                    if (mLocalVideoView != null) {
                        mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));
                    }
                    //隐藏其他view
                    for (int i = 0; i < childCount; i++) {
                        View childView = getChildAt(i);
                        if (childView != view && childView != mLocalVideoView){
                            childView.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
                        }
                    }
                } else {
                    if (mLocalVideoView != null) {
                        mLocalVideoView.measure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        } else {
            if (mFullScreenView != null) {
                VideoLog.i(TAG, "onMeasure // show full screen view first widthMeasureSpec:" + widthMeasureSpec + "   heightMeasureSpec:" + heightMeasureSpec);
                mFullScreenView.measure(widthMeasureSpec, heightMeasureSpec);
                //隐藏其他view
                for (int i = 0; i < childCount; i++){
                    View childView = getChildAt(i);
                    if (childView != mFullScreenView && childView != mLocalVideoView){
                        VideoLog.i(TAG, "onMeasure // hide other view");
                        // Every child other than the full-screen and local views is measured as
                        // exactly 1x1 to match the 1x1 boxes given in onLayout.
                        childView.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));//宽高1
                    }
                }
                if (mLocalVideoView != null && mLocalVideoView != mFullScreenView) {
                    VideoLog.i(TAG, "onMeasure // hide local view");
                    mLocalVideoView.measure(MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY));//宽高5
                }
            }
            else{
                switch (childCount){
                    case 1:
                        if (mLocalVideoView != null) {
                            mLocalVideoView.measure(widthMeasureSpec, heightMeasureSpec);
                        }
                        mIsLocalFront = true;
                        break;
                    case 2:
                        // Same ordering need as the small-window 1v1 path: the status and the
                        // small size are computed before measureSingleCall uses them.
                        resetStatus();
                        _initSize(width, height);
                        measureSingleCall(widthMeasureSpec, heightMeasureSpec);
                        break;
                    case 3:
                    case 4:
                        // Each child gets an exact half-width, half-height spec; for example,
                        // 1080x1920 gives 540x960 cells.
                        for (int i = 0; i < childCount; i++){
                            int rowModel = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
                            int colModel = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
                            getChildAt(i).measure(rowModel, colModel);
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // Each child gets an exact third of each side, such as 360x640 for
                        // 1080x1920, matching the three-column grids.
                        for (int i = 0; i < childCount; i++){
                            int rowModel = MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY);
                            int colModel = MeasureSpec.makeMeasureSpec(height / 3, MeasureSpec.EXACTLY);
                            getChildAt(i).measure(rowModel, colModel);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 切换成小窗显示
     */
    public void changeToSmallWindowShow(boolean isShow) {
        mIsSmallWindowShow = isShow;
        requestLayout();//触发onMeasure和onLayout
    }

    public boolean isSmallWindowShow() {
        return mIsSmallWindowShow;
    }

    /**
     * 添加本地视频显示的view
     */
    public void addLocalView(WYSccLocalVideoView localView) {
        // A null view is ignored and the previously registered local view is kept.
        if (localView == null) {
            return;
        }

        // Applies a callback or background that was set earlier, so the order of the setter calls
        // and this call does not matter.
        if (mLocalCallback != null) {
            localView.setGestureCallback(mLocalCallback);
        }

        if (mLocalBackground != null && localView != null) {
            localView.setOtherLocalBackgroundView(mLocalBackground);
        }

        mLocalVideoView = localView;

    }

    /**
     * 获取本地视频显示view
     */
    public WYSccLocalVideoView getLocalVideoView() {
        // The view is passed to WYSccVideoUtils.removeFromParent before it is returned, so each
        // call has that side effect even when the caller only wants to read the view.
        if (mLocalVideoView != null) {
            WYSccVideoUtils.removeFromParent(mLocalVideoView);
        }
        return mLocalVideoView;
    }


    /**
     * 添加对方视频显示的view
     */
    public void addRemoteView(WYSccRemoteVideoView remoteView) {
        // Remotes are appended in call order without checking for an equal uid, so the same uid
        // can be registered more than once.
        if (remoteView == null) {
            return;
        }
        if (mRemoteCallback != null) {
            remoteView.setGestureCallback(mRemoteCallback);
        }
        // Every map entry whose key equals the view's uid is applied; with a HashMap there is at
        // most one such key.
        if (!mRemoteBackgroundMap.isEmpty()){
            Iterator<Map.Entry<String, View>> iterator = mRemoteBackgroundMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, View> entry = iterator.next();
                String key = entry.getKey();
                View value = entry.getValue();
                if (key.equals(remoteView.getUid())){
                    remoteView.setOtherRemoteBackgroundView(value);
                }
            }
        }

        mListRemoteVideo.add(remoteView);
    }

    /**
     * 获取对方的视频显示view
     * @param uid 对方用户ID
     */
    public WYSccRemoteVideoView getRemoteVideoView(String uid) {
        // Returns the first registered view whose uid matches, using TextUtils.equals so a null
        // uid matches a null uid, or null when none match. A match is also passed to
        // WYSccVideoUtils.removeFromParent.
        WYSccRemoteVideoView remoteVideoView = null;
        for (WYSccRemoteVideoView v : mListRemoteVideo) {
            if (TextUtils.equals(uid, v.getUid())) {
                remoteVideoView = v;
                WYSccVideoUtils.removeFromParent(remoteVideoView);
                break;
            }
        }
        return remoteVideoView;
    }

    /**
     * Removes only the first match from the registered list; the break right after remove ends the
     * for-each loop before its iterator is used again on the modified list.
     */
    public void removeRemoteViewByUserId(String uid){
        for (WYSccRemoteVideoView v : mListRemoteVideo) {
            if (TextUtils.equals(uid, v.getUid())) {
                mListRemoteVideo.remove(v);
                break;
            }
        }
    }

    /**
     * 清空所有的对方视频显示view
     */
    public void removeChildRemoteViews() {
        // Works on the attached children, not on mListRemoteVideo, so the registered list keeps
        // its entries.
        int childCount = getChildCount();
        // 倒序遍历，删除后下标不会错位
        for (int i = childCount - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view != null && view instanceof WYSccRemoteVideoView) {
                removeView(view);
            }
        }
    }

    /**
     * Matches by View.getId() instead of uid; like removeRemoteViewByUserId, it changes only the
     * list and stops after the first match.
     */
    public void removeRemoteView(int id) {
        for (WYSccRemoteVideoView view : mListRemoteVideo) {
            if (view.getId() == id) {
                mListRemoteVideo.remove(view);
                break;
            }
        }
    }

    /**
     * Toggles the state: it asks for full screen when no full-screen view is set and clears it
     * otherwise.
     */
    public boolean changeToFullScreenState(View preView) {
        //取相反值
        return changeToFullScreenState(preView, !isFullScreenShow());
    }

    /**
     * Returns false and changes nothing while the small window is shown or when the view is null.
     */
    public boolean changeToFullScreenState(View preView, boolean isFull) {
        //非小窗口显示
        if (!isSmallWindowShow() && preView != null) {
            onDoubleTap(preView, isFull);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 双击视频手势
     */
    public void onDoubleTap(View view, boolean isFull) {

        VideoLog.d(TAG,"onDoubleTap click");

        // Only direct children can become the full-screen view, because measure and layout compare
        // it against getChildAt results.
        if (-1 == indexOfChild(view)) {//未绑定在videoLayout后
            VideoLog.e(TAG, view.getClass().getSimpleName() + "is not bind in VideoLayout");
            return;
        }

        if (isFull) {
            mFullScreenView = view;//设置全屏view
        } else {
            mFullScreenView = null;//清除全屏view
        }

        // resetSurfaceOnTop re-stacks the views and requests layout only when a local view and a
        // remote both exist.
        resetSurfaceOnTop();
    }

    public boolean isFullScreenShow() {
        return mFullScreenView != null;
    }

    public void setLocalGestureCallback(WYSccBaseVideoView.GestureCallback callback) {
        mLocalCallback = callback;
        if (mLocalVideoView != null) {
            mLocalVideoView.setGestureCallback(mLocalCallback);
        }
    }

    /**
     * Stored for remotes registered later and applied at once to each currently registered remote.
     */
    public void setRemoteGestureCallback(WYSccBaseVideoView.GestureCallback callback) {
        mRemoteCallback = callback;
        if (mListRemoteVideo != null && mListRemoteVideo.size() > 0) {
            for (WYSccRemoteVideoView video : mListRemoteVideo) {
                video.setGestureCallback(callback);
            }
        }
    }

    public void setTipListener(TipListener tipListener) {
        this.mTipListener = tipListener;
    }

    public View getFullScreenView() {
        return mFullScreenView;
    }

    /**
     * Requests layout only when a full-screen view was set.
     */
    public void clearFullScreenView() {
        if (mFullScreenView != null) {
            mFullScreenView = null;
            requestLayout();
        }
    }

    public boolean isLocalFront() {
        return mIsLocalFront;
    }

    /**
     * 触发事件:切换前后显示的视频
     */
    public void switchVideo() {
        // Flipping the flag changes which view is small in the two-party layout; resetSurfaceOnTop
        // then reorders the children and SurfaceView z-order to match.
        mIsLocalFront = !mIsLocalFront;
        resetSurfaceOnTop();
    }

    public void resetVideo(){
        VideoLog.d(TAG,"resetVideo enter... mIsLocalFront:" + mIsLocalFront + "mSingleCallCameraStatus：" + mSingleCallCameraStatus);
        // Re-stacks only in a P2P session and only when the status is 1 with the remote in front,
        // or 2 with the local view in front.
        if (isP2PVideo() && ((!mIsLocalFront && 1 == mSingleCallCameraStatus) || (mIsLocalFront && 2 == mSingleCallCameraStatus))){
            resetSurfaceOnTop();
        }
    }

    public void setLocalBackground(View localBackground) {
        this.mLocalBackground = localBackground;
        if (mLocalVideoView != null) {
            mLocalVideoView.setOtherLocalBackgroundView(localBackground);
        }
    }

    /**
     * A null uid or view is ignored. A second call with the same uid replaces the stored view, and
     * it is applied at once to current remotes whose non-empty uid matches.
     */
    public void setRemoteBackground(String uid, View remoteBackground) {
        if (uid == null || remoteBackground == null){
            return;
        }
        mRemoteBackgroundMap.put(uid,remoteBackground);
        if (mListRemoteVideo != null && mListRemoteVideo.size() > 0) {
            for (WYSccRemoteVideoView video : mListRemoteVideo) {
                String remoteUid = video.getUid();
                if (!TextUtils.isEmpty(remoteUid) && remoteUid.equals(uid)){
                    video.setOtherRemoteBackgroundView(remoteBackground);
                }
            }
        }
    }

    public View getLocalDefaultBackground() {
        if (mLocalVideoView != null) {
            return mLocalVideoView.getDefaultView();
        }
        return null;
    }

    /**
     * Returns the default view of the first remote with a matching uid, or null when none is
     * registered with that uid.
     */
    public View getRemoteDefaultBackground(String uid) {
        WYSccRemoteVideoView videoView = null;
        for (WYSccRemoteVideoView v : mListRemoteVideo) {
            if (TextUtils.equals(uid, v.getUid())) {
                videoView = v;
                break;
            }
        }
        if (videoView != null) {
            return videoView.getDefaultView();
        }
        return null;
    }

    public void updateOrientation(int orientation) {
        this.mOrientation = orientation;
        // invalidate only schedules a redraw; the new orientation is used by onLayout the next
        // time a layout pass runs.
        invalidate();
    }

    /**
     * 触发事件：更新空位view
     */
    public void updateEmptyView() {
        // Previous placeholders are removed first, so the free-slot count below is based on real
        // children only.
        for (View view : mPreEmptyList) {
            this.removeView(view);
        }
        mPreEmptyList.clear();

        // Placeholders are added only when 1 to 4 slots are free, which means 5 to 8 other
        // children. Example: 6 children give 3 free slots, and entries 1, 2 and 3 of the array are
        // appended, bringing the count to 9 so the grid fills. With 4 or fewer children nothing is
        // added.
        int space = NINE_COUNT - getChildCount();
        if (space <= 0 || space > ALL_EMPTY_COUNT){
            return;
        }
        for (int i = space; i > 0; i--){
            mPreEmptyList.add(mALLEmptyArray[4 - i]);
        }
        for (View view : mPreEmptyList) {
            this.addView(view);
        }
    }

    /**
     * Re-stacks only in a P2P session whose combined status is 3.
     */
    public void refreshSurfaceVideo(){
        if (isP2PVideo() && 3 == mSingleCallCameraStatus) {
            resetSurfaceOnTop();
        }
    }

    /**
     * Builds the status as a bit union: after the reset to 0, the first remote's camera status and
     * the local view's are OR-ed in. For example, remote 1 and local 2 give 3. Both views then get
     * controlDefaultBg with true and whether the union is non-zero. Missing views contribute 0.
     */
    private void resetStatus(){
        mSingleCallCameraStatus ^= mSingleCallCameraStatus;//置0

        WYSccRemoteVideoView remoteVideoView = mListRemoteVideo.size() > 0 ? mListRemoteVideo.get(0) : null;
        mSingleCallCameraStatus |= (remoteVideoView != null ? remoteVideoView.getCameraStatus() : 0);
        mSingleCallCameraStatus |= (mLocalVideoView != null ? mLocalVideoView.getCameraStatus() : 0);

        if (mLocalVideoView != null) {
            mLocalVideoView.controlDefaultBg(true, 0 != mSingleCallCameraStatus);
        }
        if (mListRemoteVideo.size() > 0){
            mListRemoteVideo.get(0).controlDefaultBg(true, 0 != mSingleCallCameraStatus);
        }
        VideoLog.d("devtag...", "resetStatus ====> [mSingleCallCameraStatus : " + mSingleCallCameraStatus + "]");
    }

    /**
     * Returns the value from the most recent two-child measure pass; it is not recomputed on read.
     */
    public int getSingleCallCameraStatus() {
        return mSingleCallCameraStatus;
    }
}
