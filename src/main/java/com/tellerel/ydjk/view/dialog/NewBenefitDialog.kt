/*
 * Popup for a new benefit package that lists the details of the first product meal and reports
 * that meal's product code when the user confirms. onCreate wires the outer layout and close icon
 * to dismiss through DialogManager, gives the content area an empty listener, and sets up the
 * confirm button, then builds the list. The title and content arguments are taken by the
 * constructor but never used here. Only productMeals[0] is read, so the list must hold at least
 * one entry.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity
import com.tellerel.ydjk.me.adapter.NewBenefitAdapter

/**
 * Describe:新权益包的弹窗
 */
class NewBenefitDialog(private var mContext: Context, val productMeals: List<ProductMealListEntity>, themeResId: Int, title: String, content: String, private var callback: DialogManager.ResultCallback?) : Dialog(mContext, themeResId) {
    /**
     * Assigned only in initRecyclerView, which onCreate calls last; reading it before onCreate
     * would throw.
     */
    lateinit var adapter: NewBenefitAdapter
    private fun initRecyclerView() {
        findViewById<RecyclerView>(ViewIds.mRecyclerView).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter = NewBenefitAdapter(BenefitAdapterListener())
        adapter.u(BenefitEmptyItemClickListener)
        findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter = adapter
        // Only the first two details are shown
        if (productMeals[0].details.size > 2) {
            adapter.setNewData(productMeals[0].details.subList(0, 2))
        } else {
            adapter.setNewData(productMeals[0].details)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_benefit_layout)
        findViewById<LinearLayout>(ViewIds.ll_dialog_outside).setOnClickListener(BenefitCloseListener)
        findViewById<LinearLayout>(ViewIds.ll_dialog_content).setOnClickListener(BenefitNoOpListener)
        findViewById<ImageView>(ViewIds.iv_close).setOnClickListener(BenefitDismissListener)
        findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            // Dismisses first, then passes the first meal's prodCode as both callback arguments.
            DialogManager.dismissProductMealDialog()
            callback?.onResult(productMeals[0].prodCode, productMeals[0].prodCode)
        }
        initRecyclerView()
    }

    /**
     * The first back press dismisses through DialogManager. It returns false without calling
     * super, so Dialog's default back handling does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            DialogManager.dismissProductMealDialog()
            return false
        }
        return false
    }
}
