/*
 * Callbacks a presenter uses to show treatment records or an error.
 */
package com.tellerel.ydjk.me.treatmentRecord.view

import com.tellerel.ydjk.me.treatmentRecord.model.TreatmentRecordBean

interface TreatmentRecordView {
    fun showRecords(items: List<TreatmentRecordBean>)
    fun showError()
}
