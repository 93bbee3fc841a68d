/*
 * Keeps at most one live instance of each of five dialog kinds in process-wide fields. Each show
 * method first dismisses any existing dialog of its kind and clears its slot, then builds,
 * configures and shows a new one. Each dismiss method dismisses the stored dialog if it is showing
 * and always clears the slot, so the Dialog and the context it holds are released. Every dismissal
 * goes through dismissSafely, which skips dismissing when the owning Activity is finishing or
 * destroyed, and then through dismissQuietly, which swallows any exception from dismiss.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

object DialogManager {
    /**
     * Carries two untyped values whose meaning each dialog that receives this callback decides.
     */
    interface ResultCallback {
        fun onResult(
            t: Any?,
            u: Any?
        )
    }

    private var bmiDialog: Dialog? = null
    private var simpleDialog: Dialog? = null
    private var twoButtonDialog: Dialog? = null
    private var healthRecordDialog: Dialog? = null
    private var productMealDialog: Dialog? = null

    /**
     * Dialog wraps its constructor context in a themed ContextWrapper, so baseContext is the
     * context the show method received. The Activity check applies only when that context is
     * itself an Activity.
     */
    private fun dismissSafely(dialog: Dialog) {
        val context = dialog.context as ContextWrapper
        val base = context.baseContext
        if (base is Activity) {
            val activity = base
            // Once the Activity is finishing or destroyed, dismissing its dialog is skipped rather
            // than attempted.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        dismissQuietly(dialog)
    }

    /**
     * Any exception thrown by dismiss is discarded, so callers never see a failure here.
     */
    private fun dismissQuietly(dialog: Dialog) {
        try {
            dialog.dismiss()
        } catch (ignored: Exception) {
        }
    }

    fun dismissBmiDialog() {
        if (bmiDialog != null) {
            if (bmiDialog!!.isShowing) {
                dismissSafely(bmiDialog!!)
            }
            // The slot is cleared even when the dialog was no longer showing, for example after
            // the user cancelled it, so a repeated dismiss call does nothing.
            bmiDialog = null
        }
    }

    fun dismissSimpleDialog() {
        if (simpleDialog != null) {
            if (simpleDialog!!.isShowing) {
                dismissSafely(simpleDialog!!)
            }
            simpleDialog = null
        }
    }

    fun dismissHealthRecordDialog() {
        if (healthRecordDialog != null) {
            if (healthRecordDialog!!.isShowing) {
                dismissSafely(healthRecordDialog!!)
            }
            healthRecordDialog = null
        }
    }

    fun dismissProductMealDialog() {
        if (productMealDialog != null) {
            if (productMealDialog!!.isShowing) {
                dismissSafely(productMealDialog!!)
            }
            productMealDialog = null
        }
    }

    fun dismissTwoButtonDialog() {
        if (twoButtonDialog != null) {
            if (twoButtonDialog!!.isShowing) {
                dismissSafely(twoButtonDialog!!)
            }
            twoButtonDialog = null
        }
    }

    fun showBmiDialog(
        context: Context, title: String, content: String, callback: DialogCallback
    ) {
        if (bmiDialog != null) {
            if (bmiDialog!!.isShowing) {
                dismissSafely(bmiDialog!!)
            }
            bmiDialog = null
        }

        // Tapping outside cannot close the BMI dialog; it closes through its own listeners, which
        // call dismissBmiDialog.
        bmiDialog = BmiDialog(context, R.style.MyDialog, title, content, callback)
        bmiDialog!!.setCanceledOnTouchOutside(false)
        bmiDialog!!.show()
    }

    fun showSimpleDialog(context: Context, callback: DialogCallback) {
        if (simpleDialog != null) {
            if (simpleDialog!!.isShowing) {
                dismissSafely(simpleDialog!!)
            }
            simpleDialog = null
        }

        simpleDialog =
            ConsultationTypeDialog(context, R.style.MyDialog, callback)
        simpleDialog!!.setCanceledOnTouchOutside(false)
        simpleDialog!!.show()
    }

    fun showHealthRecordDialog(
        context: Context, dialogType: Int, bean: HealthDialogBean?, callback: ResultCallback
    ) {
        if (healthRecordDialog != null) {
            if (healthRecordDialog!!.isShowing) {
                dismissSafely(healthRecordDialog!!)
            }
            healthRecordDialog = null
        }

        healthRecordDialog =
            HealthRecordDialog(context, R.style.MyDialog, dialogType, bean, callback)
        // Of the five kinds, only this one can be closed by an outside tap or Back through the
        // standard cancel path. That path leaves the slot set until the next show or dismiss call
        // clears it.
        healthRecordDialog!!.setCanceledOnTouchOutside(true)
        healthRecordDialog!!.setCancelable(true)
        healthRecordDialog!!.show()
    }

    fun showProductMealDialog(
        context: Context,
        mList: List<ProductMealListEntity>,
        title: String,
        content: String,
        callback: ResultCallback
    ) {
        if (productMealDialog != null) {
            if (productMealDialog!!.isShowing) {
                dismissSafely(productMealDialog!!)
            }
            productMealDialog = null
        }

        productMealDialog =
            NewBenefitDialog(context, mList, R.style.MyDialog, title, content, callback)
        productMealDialog!!.setCanceledOnTouchOutside(false)
        productMealDialog!!.show()
    }

    /**
     * showX is nullable with a default of false and is passed unchanged to PublicDialog.
     */
    fun showTwoButtonDialog(
        context: Context,
        title: String,
        content: String,
        left: String,
        right: String,
        callback: DialogCallback,
        showX : Boolean? = false
    ) {
        if (twoButtonDialog != null) {
            if (twoButtonDialog!!.isShowing) {
                dismissSafely(twoButtonDialog!!)
            }
            twoButtonDialog = null
        }

        twoButtonDialog = PublicDialog(
            context,
            R.style.MyDialog,
            title,
            content,
            left,
            right,
            callback,
            showX
        )
        twoButtonDialog?.setCanceledOnTouchOutside(false)
        twoButtonDialog?.show()
    }
}
