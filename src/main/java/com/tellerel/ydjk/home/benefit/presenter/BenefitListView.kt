package com.tellerel.ydjk.home.benefit.presenter

import com.tellerel.ydjk.me.entity.BussBenefitsEntity

/**
 * The benefit list screen as BenefitPresenter drives it.
 */
interface BenefitListView {
    fun showBenefits(benefitList: List<BussBenefitsEntity>?)

    /**
     * Adds to the benefits already shown, where showBenefits replaces them.
     */
    fun appendBenefits(benefitList: List<BussBenefitsEntity>?)

    fun onLoadFinished()
}
