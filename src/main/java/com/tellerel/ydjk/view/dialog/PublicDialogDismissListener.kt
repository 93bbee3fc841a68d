/*
 * Click handler that closes the two-button dialog through DialogManager; PublicDialog sets it on
 * the outer area only when dismissOnTouch is true.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object PublicDialogDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogManager.dismissTwoButtonDialog()
    }
}
