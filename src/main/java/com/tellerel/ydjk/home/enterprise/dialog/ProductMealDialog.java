/*
 * Bottom sheet that shows a meal's name, description and price and lets the user confirm only
 * after ticking the agreement checkbox. The agreed flag starts false, is flipped by the checkbox
 * and gates the confirm button, which otherwise shows a prompt toast. On confirm the
 * ConfirmListener runs and the dialog closes. Tapping the agreement text opens WebActivity with
 * the agreement address.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.view.BaseBottomDialog;
import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity;
import com.tellerel.ydjk.web.WebActivity;

/**
 * 套餐确认弹窗，勾选协议后才能确认
 */
public class ProductMealDialog extends BaseBottomDialog {
    /**
     * Shown as-is with the 元 suffix, e.g. 99 becomes "99元"; no unit conversion happens here.
     */
    private int price;
    private ProductMealListEntity meal;
    /**
     * Starts false on each new instance; initViews reads it for the checkbox image, and confirm
     * proceeds only after a tap sets it.
     */
    private boolean agreed;
    private ConfirmListener confirmListener;


    public ProductMealDialog(ProductMealListEntity meal, int price) {
        this.meal = meal;
        this.price = price;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void initViews(View view) {
        View closeView = view.findViewById(R.id.m_product_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                onCloseClick(v);
            });
        }
        ((TextView) view.findViewById(R.id.m_product_name_value)).setText(meal.mealName);
        ((TextView) view.findViewById(R.id.m_product_content_value)).setText(meal.mealDesc);
        ((TextView) view.findViewById(R.id.m_product_price_value)).setText(price + "元");
        TextView btn = (TextView) view.findViewById(R.id.m_product_btn_tv);
        ImageView checkedView = (ImageView) view.findViewById(R.id.m_product_checked);
        // The button background is changed only in the checkbox handler, so its initial look comes
        // from the layout.
        checkedView.setImageResource(agreed ? R.drawable.m_home_login_protocol_checked : R.drawable.m_home_login_protocol_unchecked);
        TextView agreement = (TextView) view.findViewById(R.id.m_product_agreement);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unconfirmed tap shows the protocol prompt and returns, leaving the dialog
                // open and the listener uncalled.
                if (!agreed) {
                    WYToastUtils.show(getResources().getString(R.string.login_personal_protocol_prompt));
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        checkedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and button background switch together so both reflect the same agreed
                // state.
                agreed = !agreed;
                checkedView.setImageResource(agreed ? R.drawable.m_home_login_protocol_checked : R.drawable.m_home_login_protocol_unchecked);
                btn.setBackgroundResource(agreed ? R.drawable.gh_cm_halfround_button_selector : R.drawable.gh_cm_shape_halfround_textgraysold);
            }
        });
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Passes the agreement page address under the "url" extra key.
                intent.putExtra("url", WebUrls.protocolAgreementUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getDialogHeight() {
        getView().getHeight();
        // Half the screen plus 20 dp: on a 1920-pixel screen at density 3 that is 960 + 60 = 1020
        // pixels.
        return DensityUtils.getScreenHeight(getActivity()) / 2 + dpToPx(20);
    }

    protected int dpToPx(float dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest instead of truncating: 15 dp at density 1.5
        // is 22.5, which becomes 23 rather than 22.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Set before the user confirms; if null, confirming only dismisses.
     */
    public void setConfirmListener(ConfirmListener l) {
        this.confirmListener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_product_meal;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
