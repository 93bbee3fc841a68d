/*
 * Loads one page of treatment records and reports to a TreatmentRecordView. A non-null success
 * shows its records, a failure shows an error, and a null response leaves the view unchanged.
 */
package com.tellerel.ydjk.me.treatmentRecord.presenter

import android.app.Activity
import com.tellerel.ydjk.me.treatmentRecord.net.TreatmentRecordPageRequest
import com.tellerel.ydjk.me.treatmentRecord.net.TreatmentRecordPageResponse
import com.tellerel.ydjk.me.treatmentRecord.view.TreatmentRecordView
import net.garrobex.ResultCallback

class TreatmentRecordPresenter(activity: Activity, val view: TreatmentRecordView) {

    fun loadTreatmentRecords(pageNum: Int, pageSize: Int) {

        val request = TreatmentRecordPageRequest(pageNum, pageSize)

        //开始请求
        request.schedule(object : ResultCallback<TreatmentRecordPageResponse> {
            override fun onSuccess(response: TreatmentRecordPageResponse?) {
                if (response != null)
                    view.showRecords(response!!.records)
            }

            override fun onFailed(throwable: Throwable) {
                view.showError()
            }
        })
    }
}
