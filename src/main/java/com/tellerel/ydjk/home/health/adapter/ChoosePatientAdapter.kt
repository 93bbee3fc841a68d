/*
 * Binds each RoleBean to a row of the patient list. Its realName goes into tv_name, isSelect shows
 * or hides the iv_select mark, and sex picks the head icon.
 */
package com.tellerel.ydjk.home.health.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.RoleBean

class ChoosePatientAdapter(private val onItemListener: OnItemListener) :
    BaseQuickAdapter<RoleBean, BaseViewHolder>(R.layout.item_choose_paitent_list) {

    interface OnItemListener {
    }

    override fun convert(holder: BaseViewHolder?, item: RoleBean?) {
        // A null item leaves the row's views untouched.
        item ?: return
        (holder?.itemView ?: null)?.also {
            with(item) {
                it.findViewById<TextView>(ViewIds.tv_name).apply {
                    text = realName
                }
                // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not
                // shift when the selection changes.
                if (isSelect) {
                    it.findViewById<ImageView>(ViewIds.iv_select).apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    it.findViewById<ImageView>(ViewIds.iv_select).apply {
                        visibility = View.INVISIBLE
                    }
                }
                // A value of 1 selects the default head icon and 2 the female one. Any other value
                // sets no image, so iv_head keeps whatever drawable it already had.
                if (sex == 1) {
                    it.findViewById<ImageView>(ViewIds.iv_head).apply {
                        setImageResource(R.drawable.app_user_head_icon)
                    }
                } else if (sex == 2) {
                    it.findViewById<ImageView>(ViewIds.iv_head).apply {
                        setImageResource(R.drawable.app_user_head_icon_female)
                    }
                }

            }
        }
    }


}
