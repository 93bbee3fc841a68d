/*
 * Binds each HealthRecordEntity to an item_report_risk_list row by writing riskForecastName into
 * tv_risk.
 */
package com.tellerel.ydjk.home.adaper

import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.HealthRecordEntity

/**
 * 全面体检服务单 - 列表Adapter
 */
class HealthReportRiskAdapter(
    private val listener: HealthReportRiskItemListener) :
    BaseQuickAdapter<HealthRecordEntity, BaseViewHolder>(R.layout.item_report_risk_list){


    interface HealthReportRiskItemListener

    override fun convert(helper: BaseViewHolder?, item: HealthRecordEntity?) {
        // A null item, holder or item view skips the write, so the row keeps its previous text.
        if (item == null)
            return
        helper?.itemView?.also {
            it.findViewById<TextView>(ViewIds.tv_risk).text = item.riskForecastName
        }
    }
}
