package com.tellerel.ydjk.order;

/**
 * Told by OrderNavigator.checkLogin whether the user may go on with an order.
 */
public interface OrderCallback {
    void onSuccess();

    /**
     * code and msg describe why the order could not go on.
     */
    void onFail(int code, String msg);
}
