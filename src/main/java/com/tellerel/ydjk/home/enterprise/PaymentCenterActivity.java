package com.tellerel.ydjk.home.enterprise;

import android.content.Context;

import com.tellerel.ydjk.home.activity.PayOrderActivity;
import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity;

/**
 * 支付中心: the payment step of a chosen meal package, which is PayOrderActivity for the meal's
 * product code.
 */
public final class PaymentCenterActivity {
    /**
     * Only a static launcher; it is not an Activity and is never instantiated.
     */
    private PaymentCenterActivity() {
    }

    /**
     * Only meal.prodCode and type reach PayOrderActivity.
     */
    public static void startWithMeal(Context context, ProductMealListEntity meal, String type) {
        context.startActivity(PayOrderActivity.Companion.newIntent(meal.prodCode, type, context));
    }
}
