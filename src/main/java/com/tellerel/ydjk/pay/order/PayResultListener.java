/*
 * Callback that receives a payment result as a single string.
 */
package com.tellerel.ydjk.pay.order;

public interface PayResultListener {
    void onResult(String result);
}
