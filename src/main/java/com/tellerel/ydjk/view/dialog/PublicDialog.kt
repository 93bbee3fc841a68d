/*
 * Generic dialog with an optional title, a content text and up to two buttons, whose labels are
 * given to the constructor. onCreate hides the title row when the title is empty and hides each
 * button whose label is blank. A tap on either button dismisses through DialogManager and then
 * reports "left" or "right", with an empty second argument, to the callback. A tap on the outer
 * area dismisses only when dismissOnTouch is true; the back key always dismisses, and in neither
 * case is the callback called.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.home.health.setViewVisible
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

/**
 * Describe:两个按钮的Dialog
 */
class PublicDialog(mContext: Context, themeResId: Int, private val title: String, private val content: String, private val leftButton: String, private val rightButton: String, private val callback: DialogCallback, private val dismissOnTouch: Boolean?) : Dialog(mContext, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_public)
        // isEmpty is used here, so a title of only spaces still shows the title row, whereas the
        // buttons are checked with isBlank.
        if (title.isEmpty()) findViewById<LinearLayout>(ViewIds.ll_title_public_dialog).setViewVisible(false) else findViewById<LinearLayout>(ViewIds.ll_title_public_dialog).setViewVisible(true)
        findViewById<TextView>(ViewIds.tv_title_public_dialog).text = title
        findViewById<TextView>(ViewIds.tv_content_public_dialog).text = content
        if (leftButton.isBlank()) findViewById<TextView>(ViewIds.tv_left_public_dialog).setViewVisible(false) else findViewById<TextView>(ViewIds.tv_left_public_dialog).apply {
            setViewVisible(true)
            text = leftButton
        }
        if (rightButton.isBlank()) findViewById<TextView>(ViewIds.tv_right_public_dialog).setViewVisible(false) else findViewById<TextView>(ViewIds.tv_right_public_dialog).apply {
            setViewVisible(true)
            text = rightButton
        }
        // Click listeners are attached even to hidden buttons; a hidden view receives no taps.
        findViewById<TextView>(ViewIds.tv_left_public_dialog).setOnClickListener {
            DialogManager.dismissTwoButtonDialog()
            callback.onResult("left", "")
        }
        findViewById<TextView>(ViewIds.tv_right_public_dialog).setOnClickListener {
            DialogManager.dismissTwoButtonDialog()
            callback.onResult("right", "")
        }
        // A null or false dismissOnTouch leaves the outer area without any listener.
        if (dismissOnTouch == true) findViewById<RelativeLayout>(ViewIds.rl_public_dialog_outside).setOnClickListener(PublicDialogDismissListener)
    }

    /**
     * The first back press dismisses without calling the callback; returning false and skipping
     * super bypasses Dialog's default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            DialogManager.dismissTwoButtonDialog()
            return false
        }
        return false
    }
}
