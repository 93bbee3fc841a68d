/*
 * Builds and shows a bottom-anchored dialog that lists benefit details in a RecyclerView. Tapping
 * a row passes that BenefitDetail to the listener and then dismisses the dialog, while the close
 * icon dismisses it without any callback. Nothing is kept between calls, because each show call
 * inflates a new view, adapter and Dialog.
 */
package com.tellerel.ydjk.consult.quick;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.consult.quick.benefit.BenefitDetail;

import java.util.List;

/**
 * 快速问诊服务权益选择弹窗
 * 用于展示服务权益列表，用户点击后回调选中的权益
 */
public class ServiceBenefitsDialog {

    public interface BenefitSelectListener {
        void onBenefitSelected(BenefitDetail detail);
    }

    /**
     * 展示服务权益选择弹窗
     *
     * @param activity 上下文
     * @param details  权益列表
     * @param listener 权益选择回调
     */
    public static void show(Activity activity, List<BenefitDetail> details,
                            BenefitSelectListener listener) {
        // The dialog is final because the item-click callback and the close lambda both dismiss
        // this same instance.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialogTheme);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_consult_quick_consult_service_benefits, null);

        ImageView closeIv = dialogView.findViewById(R.id.dialog_quick_consult_benefits_close_iv);
        RecyclerView rcv = dialogView.findViewById(R.id.dialog_quick_consult_benefits_rcv);

        ConsultBenefitsAdapter adapter = new ConsultBenefitsAdapter();
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        rcv.setAdapter(adapter);
        adapter.setNewData(details);
        adapter.t(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // With a null listener a tapped row does nothing and the dialog stays open, so the
                // close icon is then the only way out.
                if (listener != null) {
                    BenefitDetail detail = (BenefitDetail) adapter.getItem(position);
                    listener.onBenefitSelected(detail);
                    // Dismissal happens after the listener returns, so the listener runs while the
                    // dialog is still showing.
                    dialog.dismiss();
                }
            }
        });

        closeIv.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(dialogView);
        dialog.show();

        // The window attributes are changed after show(); the dialog then spans the full display
        // width in pixels and sits at the bottom of the screen.
        android.view.Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.gravity = android.view.Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
