/*
 * Click handler that closes the product meal dialog through DialogManager, set on the benefit
 * dialog's outer layout.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object BenefitCloseListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogManager.dismissProductMealDialog()
    }
}
