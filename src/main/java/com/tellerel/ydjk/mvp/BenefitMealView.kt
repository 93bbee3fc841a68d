/*
 * View contract that a presenter calls with a meal detail entity, a status string and a check
 * result string.
 */
package com.tellerel.ydjk.mvp

import com.tellerel.ydjk.home.server.entity.BenefitMealEntity

interface BenefitMealView {

    fun onMealDetail(benefitMealEntity: BenefitMealEntity)
    //最新状态
    fun onMealStatus(status: String)
    //可参与的答案
    fun onCheckResult(check: String)
}
