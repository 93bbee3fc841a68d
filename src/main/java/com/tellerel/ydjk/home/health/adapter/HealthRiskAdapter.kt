/*
 * Fills each row of the risk prediction list with the riskForecastName of its HealthRecordEntity;
 * a null entity or holder leaves the row untouched.
 */
package com.tellerel.ydjk.home.health.adapter

import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.HealthRecordEntity

class HealthRiskAdapter  internal constructor(private val onItemListener: HealthRiskItemListener) :
    BaseQuickAdapter<HealthRecordEntity, BaseViewHolder>(R.layout.item_health_risk_prediction_list){

    override fun convert(holder: BaseViewHolder?, entity: HealthRecordEntity?) {
        if (entity == null)
            return


        // Only the title is bound; no other field of the entity appears in this row.
        holder?.itemView?.run {

            findViewById<TextView>(ViewIds.tv_title).text=entity.riskForecastName

        }

    }

    interface HealthRiskItemListener {


    }
}
