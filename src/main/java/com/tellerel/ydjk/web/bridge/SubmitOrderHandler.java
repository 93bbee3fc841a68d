/*
 * Handles submitOrder by parsing the page's JSON, creating an order through OrderRequest and
 * paying it by WeChat when wayCode is WeChat_APP, or by Alipay otherwise. The failure paths and
 * the Alipay path report through WXPayEntryHelper.onPayResult. A failed request, a null order or a
 * missing WeChat app reports an empty string, and the Alipay path reports the order's transOrderId
 * once payV2 returns. The WeChat path ends by handing the request to the WeChat app through
 * sendReq. A JSONException in data is only printed, and the JS callback is never invoked.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.pay.PayManager;
import com.tellerel.ydjk.pay.order.OrderRequest;
import com.tellerel.ydjk.pay.order.PayOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.lorlerio.yidunhealthapp.wxapi.WXPayEntryHelper;
import net.garrobex.ResultCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderHandler  implements BridgeHandler {
    private Activity activity;

    public SubmitOrderHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 微信是否安装
     * param context
     */
    public boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if ("com.tencent.mm".equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject obj = new JSONObject(data);
            obj.optString("mallToken");
            // optString does not return null, so wayCode.equals below cannot throw, and a missing
            // wayCode takes the Alipay branch.
            final String wayCode = obj.optString("wayCode");
            new OrderRequest(obj).schedule(new ResultCallback<PayOrder>() {
                @Override
                public void onSuccess(final PayOrder data) {
                    if (wayCode.equals("WeChat_APP")) {
                        if (data == null) {
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }

                        // transOrderId is stored in PayManager before the install check, so it is
                        // set even when the WeChat app is missing.
                        PayManager.getInstance().setTransOrderId(data.transOrderId);
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        if (!isWeChatInstalled(activity)) {
                            WYToastUtils.showCenter(activity, "应用未安装");
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }

                        // Copies the order's payment fields one to one into PayReq; sendReq then
                        // hands the request to the WeChat app.
                        request.appId = data.appId;
                        request.partnerId = data.partnerId;
                        request.prepayId = data.prepayId;
                        request.packageValue = data.packageValue;
                        request.nonceStr = data.nonceStr;
                        request.timeStamp = data.timestamp;
                        request.sign = data.sign;
                        api.sendReq(request);
                    } else {
                        if (data == null) {
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }
                        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new
                        // thread, and the result is then posted back to the UI thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(data.config, true);
                                WYLogUtils.e("TAG", "run: " + result);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reports transOrderId whatever payV2 returned; the result
                                        // map is only logged.
                                        WXPayEntryHelper.getInstance().onPayResult(data.transOrderId);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed order request shows a toast and reports an empty result.
                    WYToastUtils.show("请求错误!");
                    WXPayEntryHelper.getInstance().onPayResult("");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "submitOrder";
    }
}
