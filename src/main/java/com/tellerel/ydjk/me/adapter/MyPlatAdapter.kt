/*
 * Binds platform entries the same way as the function list, with a title and an icon resolved from
 * the url field as a drawable name. Two url values get special handling. home_platform_license1
 * hides the item_home_turn_right view. home_platform_version hides that view and appends the app
 * version to the title.
 */
package com.tellerel.ydjk.me.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.entity.FuncItem

class MyPlatAdapter(private val onItemListener: OnPlatItemListener) : BaseQuickAdapter<FuncItem, BaseViewHolder>(R.layout.item_home_mine_plat) {

    override fun convert(holder: BaseViewHolder?, item: FuncItem?) {

        // Null items are skipped and the row keeps its previous content.
        if (item == null) {
            return
        }

        holder?.apply {
            val mTvFuncName = itemView.findViewById<TextView>(ViewIds.item_home_mine_fuction)
            mTvFuncName.text = item.title

            val mIvFuncIcon = itemView.findViewById<ImageView>(ViewIds.item_home_mine_icon)
            mIvFuncIcon.setImageResource(getDrawableId(mContext, item.url))

            // Matching is by exact drawable name. Entries that match neither name leave
            // item_home_turn_right's visibility untouched.
            if (item.url == "home_platform_license1") {
                val mIvRedDot = itemView.findViewById<ImageView>(ViewIds.item_home_turn_right)
                mIvRedDot.visibility = View.GONE
            }

            if (item.url == "home_platform_version") {
                val mIvRedDot = itemView.findViewById<ImageView>(ViewIds.item_home_turn_right)
                mIvRedDot.visibility = View.GONE

                val mTvFuncName = itemView.findViewById<TextView>(ViewIds.item_home_mine_fuction)
                // Overwrites the title set above, so a title "Version" with versionName 1.2.3
                // reads "Version-1.2.3".
                mTvFuncName.text = item.title + "-" + MainApplication.versionName
            }
        }

    }

    /**
     * Returns 0 when no drawable in the app's package has this name.
     */
    fun getDrawableId(context: Context, imageName: String): Int {
        val resId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        return resId
    }

    interface OnPlatItemListener
}
