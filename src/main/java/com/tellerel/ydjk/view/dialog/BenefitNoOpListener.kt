/*
 * Click handler with an empty body; setting it makes a view clickable without triggering any
 * action.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object BenefitNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
