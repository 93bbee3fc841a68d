/*
 * Wraps the WeChat OpenSDK to send one share request. The two public methods pick the session or
 * timeline scene and both call sendMessage. sendMessage checks that WeChat is installed and new
 * enough and rejects thumbnails of 32 KB or more and overlong links. It then builds an image,
 * webpage or text message and returns whether the SDK accepted the request.
 */
package com.tellerel.ydjk.base.share;

import android.app.Activity;
import android.text.TextUtils;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信Api
 */
public class WeixinApi {

    private Activity activity;

    private IWXAPI api;

    public WeixinApi(Activity activity) {
        this.activity = activity;
        // Registration has to happen before sendReq, and each WeixinApi instance does it in its
        // constructor.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private boolean sendMessage(int contentType, String title, String description,
                                byte[] thumbData, byte[] fullImage, String url, int shareType) throws Exception {
        String errorMsg = checkError(shareType);
        if (!TextUtils.isEmpty(errorMsg)) {
            WYToastUtils.show(activity, errorMsg);
            return false;
        }

        // 32768 bytes is 32 KB. WeixinShareHelper compresses thumbnails toward under 31 KB so they
        // stay below this limit.
        if (thumbData != null && thumbData.length >= 32768) {
            WYToastUtils.show(activity, "缩略图太大");
            return false;
        }

        WXMediaMessage msg = new WXMediaMessage();

        // Content type 1 sends only the full image, and in that case title and description are not
        // set on the message.
        if (contentType == 1) {
            msg.mediaObject = new WXImageObject(fullImage);
        } else {
            // The title is cut to 512 characters and the description to 1024 before use.
            if (!TextUtils.isEmpty(title) && title.length() > 512) {
                title = title.substring(0, 512);
            }

            if (!TextUtils.isEmpty(description) && description.length() > 1024) {
                description = description.substring(0, 1024);
            }
            // A non-empty url makes a webpage message, which is rejected past 10240 characters;
            // otherwise the description is sent as plain text.
            if (!TextUtils.isEmpty(url)) {
                // 判断如果字符超过10K,直接不处理
                if (!TextUtils.isEmpty(url) && url.length() > 10240) {
                    WYToastUtils.show(activity, "分享链接过长");
                    return false;
                }
                WXWebpageObject wxWebpageObject = new WXWebpageObject(url);
                msg.mediaObject = wxWebpageObject;
            } else {
                WXTextObject wxTextObject = new WXTextObject(description);
                msg.mediaObject = wxTextObject;
                WYLogUtils.d("WYShareWeixinManager", "share: WXTextObject");
            }
            msg.title = title;
            msg.description = description;
        }
        //设置缩略图
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType;
        return api.sendReq(req);
    }

    public String checkError(int shareType) {
        if (!api.isWXAppInstalled()) {
            return "微信未安装,请安装后再使用";
        }
        // The scene passed in is compared with 1, the timeline scene. Sharing to it needs the
        // installed WeChat to report at least the fixed supported API value.
        if (shareType == 1 && api.getWXAppSupportAPI() < 0X21020001) {
            return "微信版本暂不支持分享朋友圈,请更新最新版本";
        }
        return null;
    }

    /**
     * 发送消息给朋友
     */
    public boolean sendToSession(int contentType, String title, String description,
                                 byte[] thumbData, byte[] fullImage, String url) throws Exception {
        return sendMessage(contentType, title, description, thumbData, fullImage, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 发送消息给朋友圈
     */
    public boolean sendToTimeline(int contentType, String title, String description,
                                  byte[] thumbData, byte[] fullImage, String url) throws Exception {
        return sendMessage(contentType, title, description, thumbData, fullImage, url, SendMessageToWX.Req.WXSceneTimeline);
    }
}
