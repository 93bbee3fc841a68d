/*
 * Serves getLocalImgData by reading localId from the JSON data and requesting storage permissions
 * with rationale enabled. It then Base64-encodes the file at that path and replies with a
 * localData data URI. Unlike ChooseImageHandler, it answers through the callback passed to this
 * call, so overlapping calls each reply on their own callback. Parse errors, encoding failures and
 * permission denials end without a reply.
 */
package com.tellerel.ydjk.web.bridge;

import android.Manifest;
import android.app.Activity;

import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.web.image.Base64ImageTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocalImgDataHandler implements BridgeHandler {
    private Activity activity;

    public GetLocalImgDataHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when localId is absent, and that empty path still
            // goes to Base64ImageTask once permission is granted.
            final String localId = jsonObject.optString("localId");

            PermissionBuilder builder = PermissionHelper.fromActivity(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            PermissionCallback<List<String>> permissionCallback = new PermissionCallback<List<String>>() {

                @Override
                public void onGranted(List<String> permissions) {
                    new Base64ImageTask(activity, localId, new Base64ImageTask.Base64Callback() {
                        @Override
                        public void onSuccess(String base64, String fileType) {
                            if (callback != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // With fileType "jpeg" this yields data:image/jpeg;base64,
                                    // followed by the encoded data.
                                    jsonObject.put("localData", "data:image/" + fileType + ";base64," + base64);
                                    callback.onCallBack(jsonObject.toString());

                                } catch (JSONException e) {
                                    WYLogUtils.WYLogException("GetLocalImgDataHandler", e.getMessage(), e);
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                        }
                    }).execute();
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            };
            builder.setCallback(permissionCallback);
            // Rationale is enabled here, unlike the permission request in ChooseImageHandler; the
            // callback is already attached before request().
            builder.setRationaleEnabled(true);
            builder.request();

        } catch (JSONException e) {
            // Parse errors and anything else thrown while building the request are only logged,
            // and the page gets no reply.
            WYLogUtils.WYLogException("GetLocalImgDataHandler", e.getMessage(), e);
        } catch (Exception e) {
            WYLogUtils.WYLogException("GetLocalImgDataHandler", e.getMessage(), e);

        }
    }


    @Override
    public String name() {
        return "getLocalImgData";
    }
}
