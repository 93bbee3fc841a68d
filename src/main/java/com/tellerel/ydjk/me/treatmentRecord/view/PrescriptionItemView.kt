/*
 * Callbacks a presenter uses to show fetched prescriptions or an error.
 */
package com.tellerel.ydjk.me.treatmentRecord.view

import com.tellerel.ydjk.me.treatmentRecord.model.PrescriptionBean

interface PrescriptionItemView {
    fun showItems(items: List<PrescriptionBean>)
    fun showError()
}
