/*
 * Turns a ShareEntity into WeChat payloads and sends them through WeixinApi. shareEntity works out
 * the description and builds the full image for image shares and a 150x150 JPEG thumbnail. It
 * falls back to a bundled drawable when no picture is available. sendToWeixin then sends code 1 to
 * the timeline and code 2 to a friend chat.
 */
package com.tellerel.ydjk.base.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tellerel.ydjk.base.DrawableResourceIds;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享辅助类
 */
public class WeixinShareHelper {

    private Activity activity;

    public WeixinShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在给定长度限制内尽量保存图片质量.
     */
    private byte[] compressThumb(Bitmap picBitmap, boolean recycle) {
        if (picBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            do {
                baos.reset();
                picBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 5;
            } while (baos.size() / 1024 >= 31 && options >= 10);

            if (recycle) {
                picBitmap.recycle();
            }
            byte[] bb = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                WYLogUtils.e("WeiXinFunction", e.getMessage());
            }
            return bb;
        }
        return null;
    }

    /**
     * Decodes the bundled drawable and encodes it as lossless PNG with no size reduction, so a
     * large drawable can exceed WeixinApi's 32768-byte thumbnail limit. Errors are logged and give
     * null.
     */
    private byte[] getDefaultThumb() {
        byte[] bb = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableResourceIds.thirdResId);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bitmap.recycle();
            bb = baos.toByteArray();
            baos.close();
        } catch (Exception ex) {
            WYLogUtils.e("WeiXinFunction", ex.getMessage(), ex);
        }
        return bb;
    }

    private void shareEntity(int shareType, ShareEntity entity) {
        WYLogUtils.d("WeiXinFunction", "share: shareType " + shareType);
        if (entity != null) {
            String shareUrl = entity.url;
            String shareTitle = entity.title;
            // The description defaults to the title and is replaced by text when text is
            // non-empty.
            String shareDescription = shareTitle;

            String text = entity.text;
            if (text != null && !"".equals(text)) {
                shareDescription = entity.text;
            }

            // 1021 characters plus three dots gives exactly 1024, so WeixinApi's own 1024 cut
            // leaves the description unchanged.
            if (WYStringUtils.isNotNull(shareDescription) && shareDescription.length() > 1024) {
                shareDescription = shareDescription.substring(0, 1021) + "...";
            }

            // 图片分享大图，小图如果超出32kb 分享不成功
            byte[] fullImage = null;
            byte[] thumbData = null;
            // For image shares the whole bitmap is sent as lossless PNG, and a 150x150 scaled copy
            // is compressed into the thumbnail.
            if (entity.shareContentType == 1) {
                if (entity.bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    entity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    fullImage = baos.toByteArray();
                    Bitmap newBitmap = Bitmap.createScaledBitmap(entity.bitmap, 150, 150, true);
                    thumbData = compressThumb(newBitmap, true);
                } else {
                    // With no bitmap, the bundled drawable serves as both the full image and the
                    // thumbnail, and it is decoded separately for each.
                    fullImage = getDefaultThumb();
                    thumbData = getDefaultThumb();
                }
            } else {
                if (entity.thumbData != null && entity.thumbData.length > 0) {
                    thumbData = entity.thumbData;
                    Bitmap thumbBitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
                    // The downloaded thumbnail is stretched to exactly 150x150 whatever its aspect
                    // ratio, then recompressed by the 31 KB loop.
                    Bitmap newBitmap = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
                    thumbData = compressThumb(newBitmap, true);
                } else {
                    thumbData = getDefaultThumb();
                }
            }
            sendToWeixin(entity.shareContentType, shareUrl, shareTitle, shareDescription, thumbData, fullImage, shareType);
        }
    }

    private void sendToWeixin(int contentType, String url, String shareTitle, String shareDescription, byte[] thumbData, byte[] fullImage, int shareType) {
        try {
            // A new WeixinApi is made for each send. The boolean result is ignored, and any
            // Throwable is caught and dropped, so callers get no failure signal.
            if (shareType == 1) {
                new WeixinApi(activity).sendToTimeline(contentType, shareTitle, shareDescription, thumbData, fullImage, url);
            } else if (shareType == 2) {
                new WeixinApi(activity).sendToSession(contentType, shareTitle, shareDescription, thumbData, fullImage, url);
            }

        } catch (Throwable ex) {
        }
    }

    public void shareToFriend(ShareEntity entity) {
        WYLogUtils.d("WeiXinFunction", "shareToFriend: 1");
        shareEntity(2, entity);
    }

    public void shareToTimeline(ShareEntity entity) {
        shareEntity(1, entity);
    }
}
