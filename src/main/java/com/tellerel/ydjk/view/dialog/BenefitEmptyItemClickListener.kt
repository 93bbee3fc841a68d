/*
 * Implements BaseQuickAdapter.g_2 with an empty u, so calls carrying an adapter, a view and a
 * position do nothing; NewBenefitDialog registers it on its adapter.
 */
package com.tellerel.ydjk.view.dialog

import android.view.View
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder

internal object BenefitEmptyItemClickListener : BaseQuickAdapter.g_2 {
    override fun u(adapter: BaseQuickAdapter<Any, BaseViewHolder>?,  view: View?, position: Int) {}
}
