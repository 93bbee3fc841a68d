/*
 * Binds each ReadReportEntity to one item_read_report_list row that shows a title and a diagnosis
 * date. convert does nothing for a null entity and, through helper?.apply, binds nothing for a
 * null holder.
 */
package com.tellerel.ydjk.home.health.adapter

import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.server.entity.ReadReportEntity

class HealthReadReprotAdapter(private val onItemListener: OnItemListener) : BaseQuickAdapter<ReadReportEntity, BaseViewHolder>(
    R.layout.item_read_report_list) {

    override fun convert(helper: BaseViewHolder?, bean: ReadReportEntity?) {
        if (bean == null) return
        helper?.apply {
            with(itemView) {
                when {
                    // When StringUtils2 reports the name as empty, the fixed title 病例报告 is shown
                    // in its place.
                    StringUtils2.isEmpty(bean.name) -> findViewById<TextView>(ViewIds.tv_title).text = "病例报告"
                    else -> findViewById<TextView>(ViewIds.tv_title).text = bean.name
                }
                var nTime = bean.diagnoseDate
                // diagnoseDate is passed to DateUtils2.formatDate with the pattern yyyy-MM-dd,
                // which has no time-of-day fields.
                findViewById<TextView>(ViewIds.tv_time).text = DateUtils2.formatDate(nTime,"yyyy-MM-dd")
            }
        }
    }

    interface OnItemListener {
    }

}
