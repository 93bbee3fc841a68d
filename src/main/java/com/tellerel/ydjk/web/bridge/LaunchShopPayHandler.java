/*
 * Serves launchShopPay by sending the page's JSON and its mallToken through AppInfoRequest. On
 * success, the returned PayOrder either builds a WeChat PayReq (wayCode "WeChat_APP") or runs an
 * Alipay PayTask for any other wayCode. Outcomes are reported via WXPayEntryHelper.onPayResult,
 * never via callBackFunction. An empty string is reported on request failure, a null order or a
 * missing WeChat install; the order's transOrderId is reported after the Alipay task returns.
 * isWeChatInstalled gates the WeChat path.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.message.server.request.AppInfoRequest;
import com.tellerel.ydjk.pay.PayManager;
import com.tellerel.ydjk.pay.order.PayOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import net.garrobex.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lorlerio.yidunhealthapp.wxapi.WXPayEntryHelper;

public class LaunchShopPayHandler implements BridgeHandler {
    private String tag = LaunchShopPayHandler.class.getSimpleName();
    private Activity activity;

    public LaunchShopPayHandler(Activity activity) {
        this.activity = activity;

    }

    /**
     * 检测微信是否安装
     *
     * @param context
     * @return
     */
    public boolean isWeChatInstalled(Context context) {
        // Linear scan of all installed packages for the exact name com.tencent.mm; a null list
        // counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm"))// 判断设备是否安装微信
                {
                    return true;
                }
            }
        }

        return false;

    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        try {
            final JSONObject jsonObject = new JSONObject(data);
            Log.e(tag, "handler: " + jsonObject.optString("wayCode"));
            final String mallToken = jsonObject.optString("mallToken");
            // optString yields an empty string for a missing key, so an absent wayCode falls into
            // the non-WeChat branch below.
            final String wayCode = jsonObject.optString("wayCode");


            // The whole request JSON is sent along with the token, and the server reply arrives as
            // a PayOrder in the callback.
            AppInfoRequest request = new AppInfoRequest(mallToken, jsonObject);
            request.schedule(new ResultCallback<PayOrder>() {
                @Override
                public void onSuccess(final PayOrder payOrder) {
                    // Only the exact, case-sensitive "WeChat_APP" selects the WeChat path.
                    if (wayCode.equals("WeChat_APP")) {
                        // A null order ends the flow with an empty pay result.
                        if (payOrder == null) {
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }
                        // Stored in PayManager before the install check, so it stays set even when
                        // that check then aborts.
                        PayManager.getInstance().setTransOrderId(payOrder.transOrderId);

                        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                        PayReq req = new PayReq();
                        // Checked after the API object is created but before any request field is
                        // filled; a missing app shows a toast and reports an empty result.
                        if (!isWeChatInstalled(activity)) {
                            WYToastUtils.showCenter(activity, "应用未安装");
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }
                        // Every PayReq field, including the signature, is copied straight from the
                        // server's PayOrder rather than computed here.
                        req.appId = payOrder.appId;
                        req.partnerId = payOrder.partnerId;
                        req.prepayId = payOrder.prepayId;
                        req.packageValue = payOrder.packageValue;
                        req.nonceStr = payOrder.nonceStr;
                        req.timeStamp = payOrder.timestamp;
                        req.sign = payOrder.sign;

                        // No pay result is reported from this branch after sendReq.
                        wxApi.sendReq(req);

                    } else {
                        if (payOrder == null) {
                            WXPayEntryHelper.getInstance().onPayResult("");
                            return;
                        }
                        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new
                        // thread instead of the calling thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(activity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payOrder.config, true);
                                // The result map is only logged; its status is not examined.
                                WYLogUtils.e("TAG", "run: " + result);
                                // Hops back to the UI thread and reports the transOrderId whatever
                                // payV2 returned.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WXPayEntryHelper.getInstance().onPayResult(payOrder.transOrderId);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    // A request failure gives a toast plus an empty pay result, the same signal as
                    // a null order.
                    WYToastUtils.show("请求错误!");
                    WXPayEntryHelper.getInstance().onPayResult("");
                }
            });

        } catch (JSONException e) {
            // Unparseable data is printed and no order request is made.
            e.printStackTrace();
        }

    }


    @Override
    public String name() {
        return "launchShopPay";
    }
}
