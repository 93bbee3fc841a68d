/*
 * Checks a share type string, then runs a ShareTask. The task's call downloads the entity's
 * thumbnail, and its onSuccess passes the entity to a lazily created WeixinShareHelper for the
 * timeline or a friend chat. The task writes shareType and thumbData into the caller's own entity.
 */
package com.tellerel.ydjk.base.share;

import android.app.Activity;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.util.task.RoboAsyncTask;

/**
 * 分享管理类
 */
public class ShareManager {

    private final static String TAG = "a";

    private Activity activity;
    private WeixinShareHelper weixinHelper;

    public ShareManager(Activity a) {
        activity = a;
    }

    /**
     * Maps the type string to the int codes that onSuccess and WeixinShareHelper use: timeline
     * gives 1, weixin gives 2, and anything else or empty gives -1.
     */
    private int toShareType(String shareType) {
        if (WYStringUtils.isNotNull(shareType)) {
            switch (shareType) {
                case ShareTypes.FRIEND_CIRCLE:
                    return 1;
                case ShareTypes.WEIXIN:
                    return 2;
                default:
                    return -1;
            }
        }
        return -1;
    }

    private void sendToFriend(final ShareEntity entity) {
        // Created on first use and then kept, so later shares through this manager reuse one
        // helper.
        if (weixinHelper == null) {
            weixinHelper = new WeixinShareHelper(activity);
        }
        weixinHelper.shareToFriend(entity);
    }

    private void sendToTimeline(final ShareEntity entity) {
        if (weixinHelper == null) {
            weixinHelper = new WeixinShareHelper(activity);
        }
        weixinHelper.shareToTimeline(entity);
    }

    public void share(ShareEntity entity, String shareType) {
        // Only the two ShareTypes strings pass this check, so the task's code is always 1 or 2.
        if (ShareTypes.isValidShareType(shareType)) {
            new ShareTask(activity, entity, shareType).execute();
        } else {
            WYToastUtils.show(activity, "分享类型错误");
        }

    }

    private class ShareTask extends RoboAsyncTask<ShareEntity> {

        /**
         * The constructor replaces this default with the caller's entity itself, not a copy.
         */
        private ShareEntity entity = new ShareEntity();

        protected ShareTask(Activity activity, ShareEntity entity, String shareType) {
            super(activity);
            this.entity = entity;
            this.entity.shareType = toShareType(shareType);
        }

        @Override
        public ShareEntity call() throws Exception {
            // 下载缩略图
            String iconUrl = entity.iconUrl;
            // When iconUrl is set, thumbData is overwritten even if it already held bytes. A
            // failed download sets it to null, and the helper then uses its default thumbnail.
            if (WYStringUtils.isNotNull(iconUrl)) {
                entity.thumbData = ImageDownloader.downloadThumbnail(ShareManager.this.activity, iconUrl);
            }
            return this.entity;
        }

        @Override
        protected void onSuccess(ShareEntity entity) throws Exception {
            super.onSuccess(entity);
            final int shareType = entity.shareType;
            if (shareType == 1) { // 分享到朋友圈
                sendToTimeline(entity);
            } else if (shareType == 2) { // 分享给朋友
                sendToFriend(entity);
            }
        }

        @Override
        protected void onException(Exception ex) throws RuntimeException {
            super.onException(ex);
            WYLogUtils.WYLogException(TAG, ex.getMessage(), ex);
        }
    }
}
