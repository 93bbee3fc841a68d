/*
 * Binds each function entry to a row by setting its title and an icon. The icon is looked up by
 * name at runtime, using the entry's url field as the drawable name.
 */
package com.tellerel.ydjk.me.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.entity.FuncItem

class MyFunAdapter(private val onItemListener: OnFunItemListener) : BaseQuickAdapter<FuncItem, BaseViewHolder>(R.layout.item_home_mine_fuction) {

    override fun convert(holder: BaseViewHolder?, item: FuncItem?) {

        // Null items leave the row unbound.
        if (item == null) {
            return
        }

        holder?.apply {
            //功能名
            val mTvFuncName = itemView.findViewById<TextView>(ViewIds.item_home_mine_fuction)
            mTvFuncName.text = item.title

            //功能图标
            val mIvFuncIcon = itemView.findViewById<ImageView>(ViewIds.item_home_mine_icon)
            // If url names no drawable, getDrawableId returns 0 and that id goes straight to
            // setImageResource.
            mIvFuncIcon.setImageResource(getDrawableId(mContext, item.url))
        }

    }

    /**
     * Resolves a drawable name to its id through Resources.getIdentifier in the app's own package.
     * This returns 0 when no drawable has that name, for example "foo" when only foo_icon exists.
     */
    fun getDrawableId(context: Context, imageName: String): Int {
        val resId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        return resId
    }

    interface OnFunItemListener
}
