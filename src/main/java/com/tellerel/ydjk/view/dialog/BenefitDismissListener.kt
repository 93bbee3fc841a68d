/*
 * Click handler that closes the product meal dialog through DialogManager, set on the benefit
 * dialog's close icon.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object BenefitDismissListener : View.OnClickListener {
    override fun onClick(view: View?) {
        DialogManager.dismissProductMealDialog()
    }
}
