/*
 * View contract that receives a preferred doctor, which may be null, and a list of expert consult
 * doctors from a presenter.
 */
package com.tellerel.ydjk.mvp

import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity
import com.tellerel.ydjk.home.server.entity.PerferredDoctorEntity

interface DoctorListView {
    fun showPreferredDoctor(doctor: PerferredDoctorEntity?)

    fun showExpertDoctors(expertDoctors: List<ExpertConsultDoctorListEntity>)
}
