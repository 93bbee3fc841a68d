/*
 * A single shared list of PayResultListener. onPayResult hands a transaction order id to every
 * listener that is registered at that moment.
 */
package cn.lorlerio.yidunhealthapp.wxapi;

import com.tellerel.ydjk.pay.order.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果分发: 微信 / 支付宝支付结束后 (或失败时传空串) 把交易单号交给打开中的 H5 页面,
 * 页面再通过 pageupdate 自己查询订单状态
 */
public class WXPayEntryHelper {

    private static final WXPayEntryHelper INSTANCE = new WXPayEntryHelper();

    private final List<PayResultListener> listeners = new ArrayList<>();

    public static WXPayEntryHelper getInstance() {
        return INSTANCE;
    }

    public void addListener(PayResultListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    public void onPayResult(String transOrderId) {
        // Looping over a copy lets a listener remove itself during onResult without a
        // ConcurrentModificationException. A listener added during the loop waits for the next
        // result.
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onResult(transOrderId);
        }
    }

    private WXPayEntryHelper() {
    }
}
