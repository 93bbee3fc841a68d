/*
 * Shows three tappable option frames and lets the user pick one, then reports a type code to a
 * PaymentCallback. Taps on a frame call updateSelection, which stores the option index and
 * restyles all three frames so only the picked one has the highlighted border and visible check
 * image. On confirm, the stored index is looked up in the values list to get the code that is
 * sent, and the dialog is then dismissed through DialogManager. Cancel, a tap on the outer layout,
 * and the back key all dismiss the dialog without calling the callback.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

/**
 * Describe:咨询类型选择对话框
 */
class ConsultationTypeDialog(private var mContext: Context, themeResId: Int, private var callback:DialogCallback?) : Dialog(mContext, themeResId) {
    /**
     * Maps option index to the reported code: index 0 gives 0, 1 gives 1, 2 gives 3. It is filled
     * in onCreate, so it is empty until the dialog is created.
     */
    private val values = ArrayList<Int>()// 要传递回去的值
    /**
     * The index of the picked option, used to index values. onCreate never calls updateSelection,
     * so the views start as the layout defines them while this index is 2.
     */
    private var currentSelect: Int = 2

    /**
     * Stores select and restyles the three frames; only 0, 1 and 2 have branches, matching the
     * three entries of values.
     */
    private fun updateSelection(select: Int) {
        currentSelect = select
        when (select) {
            0 -> {
                // Each branch gives exactly one frame the highlighted drawable and the other two
                // the plain drawable, and shows only the matching check image.
                findViewById<FrameLayout>(ViewIds.fl_select_image).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_3f86fff_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_phone).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_vedio).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<ImageView>(ViewIds.iv_select_image).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.iv_select_phone).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_select_vedio).visibility = View.GONE
            }
            1 -> {
                findViewById<FrameLayout>(ViewIds.fl_select_image).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_phone).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_3f86fff_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_vedio).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<ImageView>(ViewIds.iv_select_image).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_select_phone).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.iv_select_vedio).visibility = View.GONE
            }
            2->{
                findViewById<FrameLayout>(ViewIds.fl_select_image).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_phone).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_c5c5c4_radius4_bg))
                findViewById<FrameLayout>(ViewIds.fl_select_vedio).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.home_strock_3f86fff_radius4_bg))
                findViewById<ImageView>(ViewIds.iv_select_image).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_select_phone).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_select_vedio).visibility = View.VISIBLE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_consultation_type_layout)
        // Order matters because currentSelect is used as the list index; for example, choosing the
        // third frame stores 2, and values[2] sends 3.
        values.add(0)
        values.add(1)
        values.add(3)

        findViewById<FrameLayout>(ViewIds.fl_select_image).setOnClickListener {
            updateSelection(0)
        }
        findViewById<FrameLayout>(ViewIds.fl_select_phone).setOnClickListener {
            updateSelection(1)
        }
        findViewById<FrameLayout>(ViewIds.fl_select_vedio).setOnClickListener {
            updateSelection(2)
        }
        // Both the outer layout and the cancel text only dismiss, so closing this way never
        // reaches the callback.
        findViewById<LinearLayout>(ViewIds.ll_dialog_outside).setOnClickListener(ConsultationCloseListener)
        findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener(ConsultationCancelListener)
        findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            // The callback gets the mapped code and an empty string, and it runs before the
            // dismiss call.
            callback?.onResult(values[currentSelect],"")
            DialogManager.dismissSimpleDialog()
        }
    }

    /**
     * The first back press dismisses the dialog. Every path returns false without calling super,
     * so the key is reported as unhandled and the Dialog's default key handling is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            DialogManager.dismissSimpleDialog()
            return false
        }
        return false
    }
}
