/*
 * Binds each doctor entry to a row by loading the avatar at doctorUrl into item_doctor_avatar
 * through an ImageLoader2 request and by setting the doctor's name.
 */
package com.tellerel.ydjk.me.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.entity.MyDoctorEntity

class MyDoctorAdapter(private val onItemListener: OnDoctorItemListener) : BaseQuickAdapter<MyDoctorEntity, BaseViewHolder>(R.layout.item_my_doctor_list) {

    override fun convert(holder: BaseViewHolder?, entity: MyDoctorEntity?) {

        // Rows with a null entity are skipped, so neither the avatar nor the name is updated.
        if (entity == null) {
            return
        }

        holder?.apply {
            // setImageView starts the load, so the URL is set first.
            val request = ImageLoader2.getInstance().createRequest(mContext)
            // A new request is built on every bind and takes the URL straight from the entity.
            request.setUrl(entity.doctorUrl)
            request.setImageView(itemView.findViewById<ImageView>(ViewIds.item_doctor_avatar))
            val mTvDoctorName = itemView.findViewById<TextView>(ViewIds.item_doctor_name)
            mTvDoctorName.text = entity.doctorName
        }

    }

    interface OnDoctorItemListener
}
