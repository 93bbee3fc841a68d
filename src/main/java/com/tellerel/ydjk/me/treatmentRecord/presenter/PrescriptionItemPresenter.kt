/*
 * Fetches one page of prescriptions and passes the result to a PrescriptionItemView. The page
 * number and size go into a request, and the request's callback sends either the records or an
 * error to the view.
 */
package com.tellerel.ydjk.me.treatmentRecord.presenter

import android.app.Activity
import com.tellerel.ydjk.me.prescription.list.PrescriptionListRequest
import com.tellerel.ydjk.me.prescription.list.PrescriptionListResponse
import com.tellerel.ydjk.me.treatmentRecord.view.PrescriptionItemView
import net.garrobex.ResultCallback

class PrescriptionItemPresenter(activity: Activity, val view: PrescriptionItemView) {

    fun loadPrescriptionItems(pageNum: Int, pageSize: Int) {

        //创建请求对象
        val request = PrescriptionListRequest(pageNum, pageSize)

        //开始请求
        request.schedule(object : ResultCallback<PrescriptionListResponse> {
            override fun onSuccess(response: PrescriptionListResponse?) {
                // A null response is dropped, so the view gets neither items nor an error.
                if (response != null) {
                    view.showItems(response.records)
                }

            }

            override fun onFailed(throwable: Throwable) {
                view.showError()
            }


        })
    }
}
