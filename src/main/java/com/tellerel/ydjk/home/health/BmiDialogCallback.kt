/*
 * Implements the dialog callback with an onResult that ignores both arguments.
 */
package com.tellerel.ydjk.home.health

import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

internal class BmiDialogCallback : DialogCallback {
    override fun onResult(ob: Any, obj: Any) {

    }
}
