/*
 * Loads benefit lists for a BenefitListView and reports the result back through that view. Each
 * load sends one request and waits on a ResultCallback. On success the response's entity list goes
 * to showBenefits for the first load or appendBenefits for the second. A failure only calls
 * onLoadFinished.
 */
package com.tellerel.ydjk.home.benefit.presenter

import android.app.Activity
import com.tellerel.ydjk.home.server.request.GeNoBuyProductListRequest
import com.tellerel.ydjk.me.benefits.request.BussBenefitsListRequest
import com.tellerel.ydjk.me.server.response.GetBussBenefitsListResponse
import net.garrobex.ResultCallback

class BenefitPresenter(
        private var activity: Activity,
        private val view: BenefitListView
) {
    fun loadBenefitList(businessType: String) {
        // Only this load passes the activity to loading(), and the partner load does not.
        GeNoBuyProductListRequest(businessType)
                .loading(activity)
                .schedule(object : ResultCallback<GetBussBenefitsListResponse> {
                    override fun onSuccess(response: GetBussBenefitsListResponse) {
                        // bussBenefitsEntities is passed on as it is, so a null list reaches the
                        // view unchanged.
                        view.showBenefits(response.bussBenefitsEntities)
                    }

                    override fun onFailed(throwable: Throwable) {
                        // The throwable is not forwarded, so the view learns only that loading
                        // ended.
                        view.onLoadFinished()
                    }

                })
    }

    fun loadPartnerBenefits(sourceCode: String?) {
        BussBenefitsListRequest()
                .schedule(object : ResultCallback<GetBussBenefitsListResponse> {
                    override fun onSuccess(response: GetBussBenefitsListResponse) {
                        view.appendBenefits(response.bussBenefitsEntities)
                    }

                    override fun onFailed(throwable: Throwable) {
                        view.onLoadFinished()
                    }

                })
    }
}
