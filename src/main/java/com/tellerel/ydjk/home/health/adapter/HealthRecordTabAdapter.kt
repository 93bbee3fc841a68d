/*
 * Binds each HealthModuleTabBean to a record tab row, showing its name and styling it by its
 * select flag; a null bean leaves the row as inflated.
 */
package com.tellerel.ydjk.home.health.adapter

import android.widget.LinearLayout
import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean

class HealthRecordTabAdapter internal constructor(
    private val onItemListener: HealthRecordTabItemListener,
) : BaseQuickAdapter<HealthModuleTabBean, BaseViewHolder>(R.layout.layout_health_record_tab_item) {

    override fun convert(holder: BaseViewHolder?, t: HealthModuleTabBean?) {
        if (t==null){
            return
        }

        holder?.itemView?.run {
            findViewById<TextView>(ViewIds.tv_text).text=t.name
            // Both branches set the text colour and the ll_tab background. A recycled row would
            // otherwise keep the previous item's selected or unselected look. Selected rows get
            // white text on app_base_bottom_bg, and the others get the 66313f4c colour on the
            // f3f4f5 rounded background.
            if (t.select){
                findViewById<TextView>(ViewIds.tv_text).setTextColor(mContext.resources.getColor(R.color.m_app_color_FFFFFF))
                findViewById<LinearLayout>(ViewIds.ll_tab).setBackgroundResource(R.drawable.app_base_bottom_bg)
            }else{
                findViewById<TextView>(ViewIds.tv_text).setTextColor(mContext.resources.getColor(R.color.m_app_color_66313f4c))
                findViewById<LinearLayout>(ViewIds.ll_tab).setBackgroundResource(R.drawable.gh_cm_f3f4f5_solid_radius16_bg)
            }
        }


    }



    interface HealthRecordTabItemListener {

    }

}
