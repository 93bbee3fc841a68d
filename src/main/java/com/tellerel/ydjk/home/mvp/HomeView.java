package com.tellerel.ydjk.home.mvp;

import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity;
import com.tellerel.ydjk.home.server.entity.MealItem;
import com.tellerel.ydjk.me.entity.AccountEntity;
import com.tellerel.ydjk.me.entity.BussBenefitsEntity;

import java.util.List;

/**
 * The "me" page as BenefitPresenter sees it: it receives the newcomer meal, the owned benefits,
 * the product meals, the coupon count and the health-coin account.
 */
public interface HomeView {

    /** The newcomer category was read: an empty msg means none, else msg is its prodCode. */
    void onError(String msg);

    void onComplete();

    /**
     * Paired with onError, which reports whether a newcomer meal exists at all.
     */
    void showMealItem(MealItem item);

    void showBenefits(List<BussBenefitsEntity> items);

    /** Shows the coupon count. */
    void showToast(String msg);

    void showAccount(AccountEntity accountEntity);

    void showProductMeals(List<ProductMealListEntity> entities);
}
