/*
 * Presenter that fetches doctors for a DoctorListView: an expert doctor page search, and a
 * preferred doctor lookup by department id. Each request passes its result to the view on success,
 * and failures are ignored.
 */
package com.tellerel.ydjk.mvp.presenter

import android.app.Activity
import com.tellerel.ydjk.mvp.DoctorListView
import com.tellerel.ydjk.home.enterprise.server.GetExpertDoctorPageRequest
import com.tellerel.ydjk.home.enterprise.server.GetExpertSearchDoctorResponse
import com.tellerel.ydjk.home.server.request.GetDepartmentRequest
import com.tellerel.ydjk.home.server.response.PerferredDoctorResponse
import net.garrobex.ResultCallback

class DoctorListPresenter(private val activity: Activity, val view: DoctorListView) {

    fun searchExpertDoctors(hospitalIds: String, deptId: String, page: Int, rows: Int) {
        var prodNames = ArrayList<String>()
        prodNames.add("主任医师")
        // Only deptId and hospitalIds come from the caller. Every other argument is fixed here,
        // including paging at 1 and 10 and the single title in prodNames.
        GetExpertDoctorPageRequest("platform", "CN", 1, 10, "", "", "", deptId, "1","","","","", prodNames, "1",
                ArrayList(), hospitalIds)
                .schedule(object : ResultCallback<GetExpertSearchDoctorResponse> {
                    override fun onSuccess(data: GetExpertSearchDoctorResponse) {
                        view.showExpertDoctors(data.mList)
                    }

                    override fun onFailed(throwable: Throwable) {}
                })
    }

    fun loadPreferredDoctor(depmId: String) {
        // This lookup is started with loading(activity), while the expert search above is not.
        GetDepartmentRequest(depmId).loading(activity).schedule(object : ResultCallback<PerferredDoctorResponse> {
            override fun onSuccess(response: PerferredDoctorResponse) {
                // Only a non-null entity is passed on, so showPreferredDoctor never receives null
                // from this call.
                response.perferredDoctorEntity?.let { view.showPreferredDoctor(it) }
            }

            override fun onFailed(throwable: Throwable) {}
        })
    }

}
