/*
 * Renders the health data tabs. Each HealthModuleTabBean row is sized to a quarter of the screen
 * width left after 56dp of margins, labelled with its name, and given an icon chosen by its
 * numeric type. Its style follows its select flag. Selected tabs get the select icon, white text,
 * a blue rounded background and a visible selection marker. Unselected tabs get the normal icon,
 * dark text, a white rounded background and an invisible marker. The highlight reflects whatever
 * select values the beans hold when each row is bound, so moving it means changing those values
 * and rebinding.
 */
package com.tellerel.ydjk.home.health.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean

class HealthTabAdapter  internal constructor(private val onItemListener: HealthTabItemListener) :
    BaseQuickAdapter<HealthModuleTabBean, BaseViewHolder>(R.layout.layout_health_tab_item){

    override fun convert(holder: BaseViewHolder?, t: HealthModuleTabBean?) {
        if (t==null)
            return

        holder?.itemView?.run {
            // four tabs share the screen width minus 56dp of margins
            findViewById<LinearLayout>(ViewIds.ll_tab).run {
                val layoutParams = layoutParams
                // Example: on a 1080 px wide screen where dip2px turns 56dp into 168 px, each tab
                // is (1080 - 168) / 4 = 228 px wide. The integer division drops any remainder.
                layoutParams.width=(DensityUtils.getScreenWidth(mContext)- DensityUtils.dip2px(mContext,56f))/4
                // The params object is assigned back because setting the view's layoutParams is
                // what makes it request a new layout with the new width.
                this.layoutParams=layoutParams
            }
            holder?.itemView?.run {
                findViewById<TextView>(ViewIds.tv_text).text=t.name
                if (t.select){
                    // Only types 1, 5, 10, 11 and 101 set an icon. Any other type leaves the
                    // recycled ImageView showing whatever icon it had before.
                    when(t?.type){
                        1 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_pressure_nselect)
                        5 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_weigth_select)
                        10 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_step_select)
                        11 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_suger_select)
                        101 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_edit_select)
                    }

                    findViewById<TextView>(ViewIds.tv_text).setTextColor(mContext.resources.getColor(R.color.m_app_color_FFFFFF))
                    findViewById<LinearLayout>(ViewIds.ll_tab).setBackgroundResource(R.drawable.home_health_tab_3f86fff_radius8_bg)
                    // The marker is made visible only for the selected tab. The else branch must
                    // hide it again, because rows are recycled.
                    findViewById<ImageView>(ViewIds.iv_tab_select).visibility=View.VISIBLE
                }else{
                    when(t?.type){
                        1 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_pressure_normal)
                        5 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_weight_normal)
                        10 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_step_normal)
                        11 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_blood_suger_normal)
                        101 -> findViewById<ImageView>(ViewIds.iv_tab_icon).setImageResource(R.drawable.home_health_tab_edit_select)
                    }

                    findViewById<TextView>(ViewIds.tv_text).setTextColor(mContext.resources.getColor(R.color.m_app_color_E6000000))
                    findViewById<LinearLayout>(ViewIds.ll_tab).setBackgroundResource(R.drawable.home_health_tab_ffffff_radius8_bg)
                    // INVISIBLE rather than GONE keeps the marker's space reserved, so the tab's
                    // layout does not shift when the selection moves.
                    findViewById<ImageView>(ViewIds.iv_tab_select).visibility=View.INVISIBLE
                }
            }

        }

    }

    interface HealthTabItemListener {

    }
}
