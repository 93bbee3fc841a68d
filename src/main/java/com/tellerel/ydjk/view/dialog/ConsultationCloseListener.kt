/*
 * Click handler that closes the simple dialog through DialogManager, set on the consultation
 * dialog's outer layout.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object ConsultationCloseListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogManager.dismissSimpleDialog()
    }
}
