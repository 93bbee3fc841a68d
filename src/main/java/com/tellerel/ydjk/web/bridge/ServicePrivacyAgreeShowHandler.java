/*
 * Handles showServicePrivacyAgree by reading a supplier from the page's JSON and asking
 * ServicePrivacyManager to check that supplier's privacy agreement for the held activity. Each
 * outcome of the check is reported to the page through sendAuthStatus.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.privacy2.PrivacyCallback;
import com.tellerel.ydjk.privacy2.ServicePrivacyManager;

import org.json.JSONObject;

/**
 * 服务隐私协议弹窗授权
 */
public class ServicePrivacyAgreeShowHandler  implements BridgeHandler {

    private Activity activity;
    public ServicePrivacyAgreeShowHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replies with {"authStatus":n,"supplier":s}; a failed put is only printed, and the callback
     * still receives whatever was built.
     */
    private void sendAuthStatus(String supplier, int authStatus, CallBackFunction function){
        JSONObject obj = new JSONObject();
        try{
            obj.put("authStatus", authStatus);
            obj.put("supplier", supplier);
        }catch (Throwable e){
            e.printStackTrace();
        }
        WYLogUtils.d("ServicePrivacyAgreeShowHandler", "handler result:"+supplier+">>>"+authStatus);
        function.onCallBack(obj.toString());
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        WYLogUtils.d("ServicePrivacyAgreeShowHandler", "handler start:"+data);
        String supplier = "";
        // Unparseable data is only printed; the check still runs with supplier at its initial
        // value.
        try{
            JSONObject obj = new JSONObject(data);
            supplier = obj.optString("supplier");
        }catch (Throwable e){
            e.printStackTrace();
        }
        // A final copy is needed because supplier is reassigned, so the anonymous callback cannot
        // capture it directly.
        final String parsedSupplier = supplier;
        // Status codes sent back: 1 for agree, 0 for refuse, -1 for dismiss.
        ServicePrivacyManager.getInstance().checkPrivacy(activity, supplier, new PrivacyCallback() {
            @Override
            public void onAgree() {
                sendAuthStatus(parsedSupplier, 1, function);
            }

            @Override
            public void onRefuse() {
                sendAuthStatus(parsedSupplier, 0, function);
            }

            @Override
            public void onDismiss() {
                sendAuthStatus(parsedSupplier, -1, function);
            }
        });
    }

    @Override
    public String name() {
        return "showServicePrivacyAgree";
    }
}
