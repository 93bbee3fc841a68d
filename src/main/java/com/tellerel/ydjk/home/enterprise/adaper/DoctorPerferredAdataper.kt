/*
 * Binds one doctor entry per list row in a BaseQuickAdapter list. convert fills the recycled row's
 * views from an ExpertConsultDoctorListEntity: it toggles two badge views by "1" flags, loads the
 * photo with rounded corners, and writes the name, title, hospital, rate and specialty texts. The
 * consult count goes through formatConsultCount before display, and above 10000 it switches to a
 * resource-formatted value scaled by ten thousand.
 */
package com.tellerel.ydjk.home.enterprise.adaper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity
import com.tellerel.ydjk.view.FlowLayout
import com.tellerel.ydjk.view.RoundCornerTransform

class DoctorPerferredAdataper(context: Context) : BaseQuickAdapter<ExpertConsultDoctorListEntity, BaseViewHolder>(R.layout.item_perferred_doctor_list) {

    /**
     * Context handed to ImageLoader2 when a photo request is created in convert.
     */
    private val context: Context

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder?, item: ExpertConsultDoctorListEntity) {
        helper?.let {
            val tagLayout = helper.getView<FlowLayout>(R.id.item_doctor_tag)
            val headView = helper.getView<ImageView>(R.id.item_doctor_head)
            val prescriptionView = helper.getView<TextView>(R.id.item_doctor_prescription)
            val sanjyView = helper.getView<TextView>(R.id.item_doctor_sanjia)
            // Each badge is shown only for the exact string "1" and hidden for any other non-empty
            // value. An empty flag leaves the view's visibility as it already was.
            if (StringUtils2.isNotEmpty(item.isThird)) {
                sanjyView.visibility = if ("1" == item.isThird) View.VISIBLE else View.GONE
            }
            if (StringUtils2.isNotEmpty(item.isPrescription)) {
                prescriptionView.visibility = if ("1" == item.isPrescription) View.VISIBLE else View.GONE
            }
            val imageLoader = ImageLoader2.getInstance().createRequest(context)
            imageLoader.setUrl(item.doctorPhoto)
            // The corner radius is the app_padding_30dp dimension, converted to pixels through the
            // row's own resources.
            imageLoader.setTransformation(RoundCornerTransform(it.itemView.context.resources.getDimensionPixelSize(R.dimen.app_padding_30dp)))
            imageLoader.setImageView(headView)

            helper.setText(R.id.item_doctor_name, item.doctorName)
            helper.setText(R.id.item_doctor_duties, item.doctorPosition)
            helper.setText(R.id.item_doctor_hospital_name, (item.hospitalName + " " + item.departmentName))

            //得到推荐评价
            helper.setText(R.id.item_doctor_positive_rate_value, item.departPraiseRate.toString() + "%")
            helper.setText(R.id.item_doctor_good_at, "擅长：" + item.adeptDisease.toString())
            helper.setText(R.id.item_doctor_consultation_rate_value, formatConsultCount(item.consultOrderCount))

        }
    }


    /**
     * 格式化CONSULT的数量
     */
    private fun formatConsultCount(count: Int): String {
        // Zero and negative counts both show the placeholder text instead of a number.
        if (count <= 0) {
            return "暂无"
        } else if (count > 10000) {
            // Above 10000 the count is divided by 10000 as a float and passed to the
            // home_tv_benefit_count format, so 25000 gives 2.5. Exactly 10000 falls through to
            // plain digits.
            return mContext.resources.getString(R.string.home_tv_benefit_count, count / 10000f)
        }
        return "" + count
    }
}
