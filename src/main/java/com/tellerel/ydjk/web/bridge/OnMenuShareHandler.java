/*
 * Handles onMenuShare by copying the title, description, icon URL, link, a Base64 image and a
 * share type from the page's JSON into a ShareEntity. It then shows a ShareDialog on the
 * activity's support fragment manager. The JS callback is never invoked, and malformed JSON is
 * logged without showing anything.
 */
package com.tellerel.ydjk.web.bridge;

import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.base.share.ShareDialog;
import com.tellerel.ydjk.base.share.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OnMenuShareHandler  implements BridgeHandler {

    private FragmentActivity activity;
    public OnMenuShareHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            WYLogUtils.d("OnMenuShareHandler", "onMenuShare:data" + data);
            if (data != null) {
                ShareEntity shareEntity = new ShareEntity();
                JSONObject obj = new JSONObject(data);
                //分享标题
                shareEntity.title = obj.optString("title", "来自示例应用");
                //分享内容
                String desc = obj.optString("desc", "来自示例应用");
                // Description is capped at 100 characters: 150 characters become the first 100,
                // while exactly 100 pass unchanged through substring(0, 100).
                if(desc.length() >= 100){
                    desc = desc.substring(0, 100);
                }
                shareEntity.text = desc;
                //分享icon
                shareEntity.iconUrl = obj.optString("imgUrl", "");
                //分享链接
                shareEntity.url = obj.optString("link", "");

                // imgData is decoded as Base64 and then into a bitmap; BitmapFactory returns null
                // for bytes it cannot decode, which leaves the bitmap null.
                byte[] decode = Base64.decode(obj.optString("imgData"), Base64.DEFAULT);
                if(decode != null){
                    shareEntity.bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                }
                // shareType defaults to 0 when absent.
                shareEntity.shareContentType = obj.optInt("shareType", 0);
                new ShareDialog(activity, shareEntity).showDialog(activity.getSupportFragmentManager());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WYLogUtils.WYLogException("OnMenuShareHandler", e.getMessage(), e);
        }
    }

    @Override
    public String name() {
        return "onMenuShare";
    }
}
