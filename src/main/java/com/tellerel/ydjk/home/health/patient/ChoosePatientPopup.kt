/*
 * Shows a drop-down list of RoleBean patients to pick from, plus a row that opens
 * PatientSubmitActivity to add a patient. Construction inflates the layout, makes the window
 * focusable and dismissible by an outside touch, and then wires the RecyclerView and the add row.
 * setRoleList fills the list afterwards, and showBelow anchors the window under a view. Tapping an
 * unselected patient moves the single isSelect flag to it, reports it through
 * OnPatientSelectListener and closes the popup. Tapping the already selected patient just closes
 * it.
 */
package com.tellerel.ydjk.home.health.patient

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.health.adapter.ChoosePatientAdapter
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.me.activity.PatientSubmitActivity

class ChoosePatientPopup(private val context: Context, val listener: OnPatientSelectListener) : PopupWindow(context) {
    private var popupView: View = View(context)
    interface OnPatientSelectListener {
        fun onPatientSelected(roleBean: RoleBean)
    }

    /**
     * Assigned in initRecyclerView during construction, so setRoleList can rely on it being
     * initialised.
     */
    lateinit var adapter: ChoosePatientAdapter

    /**
     * Runs after the popupView property initializer, so the placeholder View is replaced by the
     * inflated layout before bindViews looks up its children.
     */
    init {
        // 加载布局文件
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = layoutInflater.inflate(R.layout.layout_health_paitent_select_popup, null)
        // 设置弹窗的内容视图
        contentView = popupView

        // 设置弹窗的高度
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 设置弹窗是否可聚焦
        isFocusable = true

        // 设置弹窗是否可触摸
        isTouchable = true

        // 设置弹窗是否在外部点击消失
        isOutsideTouchable = true

        // 设置弹窗的背景透明（可选）
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 获取控件的引用
        bindViews(contentView)
    }
    class EmptyPatientListener : ChoosePatientAdapter.OnItemListener
    private fun initRecyclerView(popupView: View) {

        popupView.findViewById<RecyclerView>(ViewIds.rv_patient).layoutManager=
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)

        // EmptyPatientListener only supplies the adapter's required listener. Patient taps are
        // handled by the item click listener below.
        adapter=ChoosePatientAdapter(EmptyPatientListener())
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {


                // The adapter data is cast so each item can be read as a RoleBean by position and
                // its isSelect flag changed.
                var mList = baseQuickAdapter!!.data as ArrayList<Any>

                // Re-tapping the current patient closes the popup without calling the listener, so
                // no repeated selection event is sent.
                if (((mList[i] as RoleBean).isSelect==true)){
                    dismiss()
                    return
                }
                // Every flag is cleared before the tapped one is set, which keeps at most one
                // RoleBean selected. For example, with three patients and index 2 tapped, the
                // flags become false, false, true.
                var size=mList.size
                for (x in 0 until size){
                    (mList[x] as RoleBean).isSelect=false
                }


                (mList[i] as RoleBean).isSelect=true
                baseQuickAdapter?.notifyDataSetChanged()

                // The listener receives the bean after its flag is set, and the popup is dismissed
                // only afterwards.
                listener.onPatientSelected(mList[i] as RoleBean)
                dismiss()
            }

        })

        popupView.findViewById<RecyclerView>(ViewIds.rv_patient).adapter=adapter


    }
    private fun bindViews(contentView: View) {
        initRecyclerView(contentView)
        contentView.findViewById<LinearLayout>(ViewIds.ll_add_patient).run {

            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {


                    val intent = PatientSubmitActivity.createIntent(null, this@ChoosePatientPopup.context)

                    this@ChoosePatientPopup.context.startActivity(intent)
                    // The popup closes as soon as the add-patient screen has been started.
                    dismiss()
                }

            })
        }

    }

    // 辅助方法，将dp转换为像素
    fun dipToPx(context: Context, dip: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For -8dp at
        // density 3, -24 + 0.5 = -23.5, which toInt truncates toward zero to -23.
        return (dip * density + 0.5f).toInt()
    }
    fun setRoleList(mList: List<RoleBean>) {
        Log.e("TAGGGsetRoleList",mList.size.toString())
        adapter.setNewData(mList)
        adapter.notifyDataSetChanged()
    }

    fun showBelow(view: View) {


        // The zero x offset aligns the popup's left edge with the anchor. The negative y offset
        // pulls it up by about 8dp, so it overlaps the anchor's bottom edge.
        this.showAsDropDown(
            view,
            dipToPx(context, 0f),  // x 偏移
            dipToPx(context, -8f)  // y 偏移
        )

    }
}
