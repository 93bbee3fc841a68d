/*
 * Click handler that closes the simple dialog through DialogManager, set on the consultation
 * dialog's cancel text.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View

internal object ConsultationCancelListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogManager.dismissSimpleDialog()
    }
}
