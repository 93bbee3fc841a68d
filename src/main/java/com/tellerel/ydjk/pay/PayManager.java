/*
 * Starts app payments: each pay method posts the order parameters through OrderRequest, then
 * passes the returned PayOrder to the WeChat SDK or to Alipay's PayTask. Outcomes go to
 * WXPayEntryHelper.onPayResult as the order's transOrderId. An empty string is sent when the order
 * request fails or yields null. The WeChat paths store transOrderId on the shared singleton so
 * saveTransOrder can report it; each order overwrites it. Alipay runs its blocking payV2 on a new
 * thread and returns to the UI thread through Activity.runOnUiThread.
 */
package com.tellerel.ydjk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.pay.order.OrderRequest;
import com.tellerel.ydjk.pay.order.PayOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.lorlerio.yidunhealthapp.wxapi.WXPayEntryHelper;
import net.garrobex.ResultCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile PayManager instance;
    /**
     * Holds the last order id. Either WeChat path or setTransOrderId writes it, and saveTransOrder
     * reads it.
     */
    private String transOrderId;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null)
                    instance = new PayManager();
            }
        }
        return instance;
    }

    /**
     * Scans every installed package for the WeChat package name. Returns false if the list is null
     * or nothing matches.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports the stored transOrderId, which is still null if no WeChat order or setter call has
     * set it yet.
     */
    public void saveTransOrder() {
        WXPayEntryHelper.getInstance().onPayResult(transOrderId);
    }

    public void setTransOrderId(String transOrderId) {
        this.transOrderId = transOrderId;
    }

    public void payWithWeChat(Context context, JSONObject params) {
        new OrderRequest(params).schedule(new ResultCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder result) {
                if (result == null) {
                    WXPayEntryHelper.getInstance().onPayResult("");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                // Stored before the install check so that the not-installed branch can report it
                // through saveTransOrder.
                transOrderId = result.transOrderId;
                // The signed PayReq is sent only when WeChat is present. Otherwise a centered
                // toast shows and the order id is reported at once.
                if (PayManager.isWeChatInstalled(context)) {
                    request.appId = result.appId;
                    request.partnerId = result.partnerId;
                    request.prepayId = result.prepayId;
                    request.packageValue = result.packageValue;
                    request.nonceStr = result.nonceStr;
                    request.timeStamp = result.timestamp;
                    request.sign = result.sign;
                    api.sendReq(request);
                } else {
                    WYToastUtils.showCenter(context, "应用未安装");
                    PayManager.this.saveTransOrder();
                }
            }

            @Override
            public void onFailed(Throwable t) {
				// A failed request reports an empty order id, the same as a null order.
				WYToastUtils.show("请求错误!");
                WXPayEntryHelper.getInstance().onPayResult("");
            }
        });
    }


    /**
     * Follows the same flow as payWithWeChat, but the caller's callback receives the order, passed
     * as both arguments, before WeChat is launched.
     */
    public void payWithCallback(Context context, JSONObject params, PaymentCallback callback) {
        new OrderRequest(params).schedule(new ResultCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder result) {
                if (result == null) {
                    WXPayEntryHelper.getInstance().onPayResult("");
                    return;
                }
                // Runs even when WeChat is absent, because it comes before the install check.
                callback.onResult(result, result);

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                transOrderId = result.transOrderId;
                if (PayManager.isWeChatInstalled(context)) {
                    request.appId = result.appId;
                    request.partnerId = result.partnerId;
                    request.prepayId = result.prepayId;
                    request.packageValue = result.packageValue;
                    request.nonceStr = result.nonceStr;
                    request.timeStamp = result.timestamp;
                    request.sign = result.sign;
                    api.sendReq(request);
                } else {
                    WYToastUtils.showCenter(context, "应用未安装");
                    PayManager.this.saveTransOrder();
                }
            }

            @Override
            public void onFailed(Throwable t) {
				WYToastUtils.show("请求错误!");
                WXPayEntryHelper.getInstance().onPayResult("");
            }
        });
    }


    /**
     * The context must be an Activity, because AlipayTask casts it both to build PayTask and to
     * return to the UI thread.
     */
    public void payWithAlipay(Context context, JSONObject params, PaymentCallback callback) {
        new OrderRequest(params).schedule(new AlipayCallback(context, callback));
    }

    /**
     * Order-request callback for Alipay; it keeps the context and the caller's callback for the
     * worker and UI tasks.
     */
    class AlipayCallback implements ResultCallback<PayOrder> {
        final Context context;

        final PaymentCallback callback;

        AlipayCallback(Context context, PaymentCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public void onSuccess(PayOrder result) {
            if (result == null) {
                WXPayEntryHelper.getInstance().onPayResult("");
                return;
            }
            // PayTask blocks, so the payment runs on a worker thread
            AlipayTask payRunnable = new AlipayTask(this, result);
            // A new thread starts for each payment, and nothing joins or cancels it.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        public void onFailed(Throwable t) {
			WYToastUtils.show("请求错误!");
            WXPayEntryHelper.getInstance().onPayResult("");
        }

        class AlipayTask implements Runnable {
            final AlipayCallback alipayCallback;
            final PayOrder payOrder;

            AlipayTask(AlipayCallback alipayCallback, PayOrder payOrder) {
                this.alipayCallback = alipayCallback;
                this.payOrder = payOrder;
            }

            /**
             * Blocks in payV2 with the order's config string. The returned map is only logged, not
             * inspected.
             */
            public void run() {
                PayTask alipay = new PayTask((Activity) alipayCallback.context);
                Map<String, String> result = alipay.payV2(payOrder.config, true);
                WYLogUtils.e("TAG", "run: " + result);
                ((Activity) alipayCallback.context).runOnUiThread(new UiUpdateTask(this));
            }

            /**
             * Posted to the UI thread so that the caller's callback and WXPayEntryHelper run there
             * after payV2 returns.
             */
            class UiUpdateTask implements Runnable {
                final AlipayTask alipayTask;

                UiUpdateTask(AlipayTask alipayTask) {
                    this.alipayTask = alipayTask;
                }

                /**
                 * Reports the order and its transOrderId whatever payV2 returned, since its result
                 * map is not passed on.
                 */
                public void run() {
                    alipayTask.alipayCallback.callback.onResult(payOrder, payOrder);
                    WXPayEntryHelper.getInstance().onPayResult(alipayTask.payOrder.transOrderId);
                }
            }
        }
    }
}
