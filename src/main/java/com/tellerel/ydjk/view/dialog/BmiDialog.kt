/*
 * Shows dialog_bmi_layout as a dialog that DialogManager creates. Taps on the root area, taps on
 * the close text and the Back key all go through DialogManager.dismissBmiDialog, so the manager
 * clears its stored reference at the same moment the dialog goes away. The content area gets a
 * listener that does nothing, so taps inside it are consumed there and do not reach the root's
 * dismiss listener.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

class BmiDialog(
    mContext: Context,
    theme: Int,
    title: String,
    content: String,
    private var callback: DialogCallback?
) : Dialog(mContext, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bmi_layout)

        // 设置点击事件
        findViewById<LinearLayout>(ViewIds.bmi_dialog_root).setOnClickListener(CancelClickListener)
        // Setting any click listener makes the view clickable, which is all this line needs.
        findViewById<LinearLayout>(ViewIds.bmi_dialog_content)
            .setOnClickListener(NoOpClickListener)
        findViewById<TextView>(ViewIds.bmi_dialog_close).setOnClickListener(
            DismissClickListener
        )

    }

    private object CancelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            DialogManager.dismissBmiDialog()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            DialogManager.dismissBmiDialog()
        }
    }

    /**
     * The repeatCount check ignores auto-repeat events from a held Back key, so the dismiss call
     * runs once per press, and returning false reports the key as not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.repeatCount == 0
        ) {
            DialogManager.dismissBmiDialog()
        }

        return false
    }
}
