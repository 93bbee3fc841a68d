/*
 * Listener through which PayManager reports a payment response and throwable, both typed Any.
 */
package com.tellerel.ydjk.pay

interface PaymentCallback {

    fun onResult(response: Any, throwable: Any)
}
