/*
 * Shows one benefit package, picked by the product code in the intent, as either a "used" pane or
 * a "buy" pane. At start the activity hands itself to the presenter as its view and asks it to
 * check the package. onCheckResult then chooses the pane: "1" shows the used list, which
 * onMealDetail fills; any other non-empty value fetches the product detail directly and shows the
 * price and buy button. Buying fetches the meal by sourceCode, asks for confirmation in a dialog
 * and opens the payment center. Tapping a usable expert-consult row opens a dialog whose result
 * loads expert detail and may open a URL.
 */
package com.tellerel.ydjk.home.benefit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talriro.android.utils.WYToastUtils
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.ListUtils2
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.mvp.BenefitMealView
import com.tellerel.ydjk.mvp.presenter.BenefitMealPresenter
import com.tellerel.ydjk.home.adaper.BenefitDetailAdapter
import com.tellerel.ydjk.home.adaper.BenefitMealAdapter
import com.tellerel.ydjk.home.enterprise.PaymentCenterActivity
import com.tellerel.ydjk.home.enterprise.dialog.ProductMealDialog
import com.tellerel.ydjk.home.enterprise.server.GetProductMealRequest
import com.tellerel.ydjk.home.enterprise.server.GetProductMealResponse
import com.tellerel.ydjk.home.health.jumpMealBenefitUrl
import com.tellerel.ydjk.home.server.entity.BenefitDetailEntity
import com.tellerel.ydjk.home.server.entity.BenefitExprotDetail
import com.tellerel.ydjk.home.server.entity.BenefitMealEntity
import com.tellerel.ydjk.home.server.entity.Detail
import com.tellerel.ydjk.home.server.entity.ProductVo
import com.tellerel.ydjk.home.server.request.GetBenefitExportDetailRequest
import com.tellerel.ydjk.home.server.request.ProductMealDeatailRequest
import com.tellerel.ydjk.home.server.response.GetBenefitDetailResponse
import com.tellerel.ydjk.home.server.response.GetBenefitExpertResponse
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.view.ToolBarComponent
import com.tellerel.ydjk.view.dialog.DialogManager
import cn.lorlerio.yidunhealthapp.R
import net.garrobex.ResultCallback
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

class BenefitUseDetailActivity : BaseActivity(), BenefitMealView {

    companion object {

        /**
         * initView reads back all four strings under these same keys. With the clear-top flag, any
         * activities above an existing instance of this screen in the task are closed.
         */
        fun createIntent(
            baseAddressRef: String,
            sourceCode: String,
            merchantCode: String,
            prodCode: String,
            context: Context
        ): Intent {
            val intent = Intent(context, BenefitUseDetailActivity::class.java)
            intent.putExtra("baseAddressRef", baseAddressRef)
            intent.putExtra("sourceCode", sourceCode)
            intent.putExtra("merchantCode", merchantCode)
            intent.putExtra("prodCode", prodCode)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

    }

    /**
     * Read only by getProductMealInfo; if it is empty, the buy button does nothing but log.
     */
    private var sourceCode: String? = null
    private lateinit var presenter: BenefitMealPresenter
    private lateinit var mAdaptermeal: BenefitMealAdapter
    /**
     * Set in onMealDetail, and its details list is the meal adapter's data, so an adapter position
     * indexes the same entry in details.
     */
    private var mealEntity: BenefitMealEntity? = null
    private lateinit var mAdapterDetail: BenefitDetailAdapter
    /**
     * Assigned only in the buy-path success callback and read in getProductMealInfo, which can
     * only be reached through the buy button that showBenefitDetail wires up after this
     * assignment.
     */
    private lateinit var benefitDetailEneity: BenefitDetailEntity
    private var prodCode: String = ""     // 产品编号

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_benefit_use_detail)
        StatusBarUtils.setStatusBar(this)
        presenter = BenefitMealPresenter(this, this)

        initView()
    }

    private fun initView() {
        val baseAddressRef = intent.getStringExtra("baseAddressRef")
        sourceCode = intent.getStringExtra("sourceCode")
        val merchantCode = intent.getStringExtra("merchantCode")
        // The template turns a missing extra into the text "null" rather than a Kotlin null.
        prodCode = "${intent.getStringExtra("prodCode")}"

        findViewById<ToolBarComponent>(ViewIds.toolBar).configureSimpleActionBar(
            "",
            com.ixverel.wyblesdk.R.color.black, "", 0
        )
        // Both the base address and the merchant code must be present in the intent, or the !!
        // throws here.
        presenter.checkBenefitMeal(baseAddressRef!!, prodCode, merchantCode!!, prodCode)

        // The adapters are lateinit, so they must exist before onCheckResult's success path or
        // onMealDetail touches them.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(ViewIds.mRecyclerViewUsed).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdaptermeal = BenefitMealAdapter(MealAdapterCallback())
        mAdaptermeal.setOnItemClickListener { adapter, _, position ->
            val detail = adapter.data[position] as Detail
            // A row reacts only if one of these holds. For example, timeLimit 5, timeRemain 0 and
            // category "service" is ignored, while the same row with timeRemain 2 goes on.
            if (detail.timeLimit == 9999 || detail.timeRemain > 0 || detail.categoryRef == "coupon") {
                if (detail.isExpertConsultGroup == "1") {
                    //专家会诊
                    if (getBenefitMealEntity() != null) {
                        showExpertConsultDialog(position)
                    }
                } else {
                    // Any other usable row is handed to the shared jump helper instead of a
                    // dialog.
                    jumpMealBenefitUrl(lifecycleScope, detail, true, this@BenefitUseDetailActivity)
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.mRecyclerViewUsed).adapter = mAdaptermeal


        findViewById<RecyclerView>(ViewIds.mRecyclerViewDetail).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapterDetail = BenefitDetailAdapter(DetailAdapterCallback())
        // Taps on the product list go to the shared singleton listener, which only logs and casts
        // the row.
        mAdapterDetail.setOnItemClickListener(ProductVoClickListener)
        findViewById<RecyclerView>(ViewIds.mRecyclerViewDetail).adapter = mAdapterDetail
    }

    class DetailAdapterCallback() : BenefitDetailAdapter.BenefitDetailItemListener {

    }

    class MealAdapterCallback() : BenefitMealAdapter.BenefitMealItemListener {

    }

    override fun onCheckResult(check: String) {
        // An empty result leaves both panes as the layout defines them and loads nothing.
        if (check.isNotEmpty()) {
            if (check == "1") {
                findViewById<FrameLayout>(ViewIds.fl_used).visibility = View.VISIBLE
                findViewById<FrameLayout>(ViewIds.fl_buy).visibility = View.GONE

                // The used pane gets its rows later, through onMealDetail.
                presenter.loadBenefitMealDetail("", prodCode, "platform")
            } else {
                findViewById<FrameLayout>(ViewIds.fl_used).visibility = View.GONE
                findViewById<FrameLayout>(ViewIds.fl_buy).visibility = View.VISIBLE

                //只通过产品编号获取详情数据
                ProductMealDeatailRequest("", prodCode, "platform").loading(this)
                    .schedule(object : ResultCallback<GetBenefitDetailResponse> {
                        // If the response has no entity, the buy pane stays empty and the buy
                        // button is never wired.
                        override fun onSuccess(response: GetBenefitDetailResponse) {
                            val benefitDetailEneity = response.benefitDetailEneity
                            if (benefitDetailEneity != null) {
                                this@BenefitUseDetailActivity.benefitDetailEneity = benefitDetailEneity
                                showBenefitDetail(benefitDetailEneity)
                                mAdapterDetail.setNewData(benefitDetailEneity.productVos)
                            }
                        }

                        // Failures are dropped silently, so the buy pane stays blank.
                        override fun onFailed(throwable: Throwable) {}
                    })
            }
        }
    }


    override fun onMealStatus(check: String) {

    }

    override fun onMealDetail(benefitMealEntity: BenefitMealEntity) {
        mealEntity = benefitMealEntity

        // setNewData replaces the whole list, so positions from this point index the new details.
        mAdaptermeal.setNewData(benefitMealEntity.details)
    }

    fun getBenefitMealEntity(): BenefitMealEntity? {
        return mealEntity
    }

    private fun showBenefitDetail(detail: BenefitDetailEntity?) {
        // A null detail leaves the toolbar, image and price untouched.
        detail?.let {
            val toolBarComponent = findViewById<ToolBarComponent>(ViewIds.toolBar)
            toolBarComponent.configureSimpleActionBar(
                it.mealName, com.ixverel.wyblesdk.R.color.black, "", 0
            )
            // The card is hidden when there is no image URL, but the load below is still
            // requested.
            if (StringUtils2.isEmpty(it.backgroudUrlH5)) {
                findViewById<CardView>(ViewIds.ll_backgroudUrlH5).visibility = View.GONE
            } else {
                findViewById<CardView>(ViewIds.ll_backgroudUrlH5).visibility = View.VISIBLE
            }

            ImageLoader2.getInstance().createRequest(this).apply {
                setUrl(it.backgroudUrlH5)
                setImageView(findViewById<ImageView>(ViewIds.iv_backgroudUrlH5))
            }
            // The price is shown as its plain string form, with no currency or formatting.
            findViewById<TextView>(ViewIds.tv_salePrice).text = "${it.salePrice}" + ""

            // The listener is set only here, so buying is possible only after a detail has loaded.
            findViewById<LinearLayout>(ViewIds.ll_buy).setOnClickListener {
                getProductMealInfo()
            }

        }
    }

    private fun getProductMealInfo() {
        // An empty source code stops the purchase with only a log line, so the user sees no
        // feedback.
        if (StringUtils2.isEmpty(sourceCode)) {
            Log.e("BeniefitDetailActivity.TAG", "getProductMealInfo: 暂不可购买")

            return
        } else {
            val rq = GetProductMealRequest(arrayListOf(sourceCode!!));
            rq.schedule(object : ResultCallback<GetProductMealResponse> {
                override fun onSuccess(response: GetProductMealResponse) {
                    // The dialog shows the first meal returned, with the sale price converted by
                    // toInt().
                    val dialog = ProductMealDialog(
                        response.mList[0],
                        benefitDetailEneity.salePrice.toInt()
                    )
                    dialog.setConfirmListener(object :
                        ProductMealDialog.ConfirmListener {
                        override fun onConfirm() {
                            toPaymentCenter(response)
                        }

                    })
                    dialog.showDialog(supportFragmentManager)
                }

                override fun onFailed(throwable: Throwable) {
                }
            })

        }
    }

    private fun toPaymentCenter(response: GetProductMealResponse) {
        // An empty meal list shows a toast and does not navigate.
        if (ListUtils2.isEmpty(response.mList)) {
            WYToastUtils.show("")
            return
        }
        // Opens the payment center with the first meal and the type string "2".
        PaymentCenterActivity.startWithMeal(this, response.mList[0], "2")

    }

    /**
     * actionType is the raw dialog result passed through ExpertConsultCallback, and index is the
     * tapped row in the meal list.
     */
    private fun openExpertConsult(
        exportEntity: BenefitExprotDetail,
        index: Int,
        actionType: String
    ) {
        val entity = mealEntity
        if (entity != null) {
            // With solutionId "S1", cardNo "C2" and subjectCode "K3", this gives
            // "S1&packageBindNo=C2&subjectCode=K3".
            val businessRef = "" + exportEntity.solutionId + "&packageBindNo=" + exportEntity.cardNo + "&subjectCode=" + (entity.details[index] as Detail).subjectCode
            // Only "0", "1" and "3" open the URL; any other value ends the flow without action.
            when (actionType) {
                "0", "1", "3" -> {
                    OperateUrlUtils.openUrl(this, businessRef, false, "")
                }
                else -> {

                }
            }
        }
    }

    private fun showExpertConsultDialog(index: Int) {

        // The dialog reports its choice to ExpertConsultCallback, which remembers the tapped row.
        DialogManager.showSimpleDialog(
            this,
            ExpertConsultCallback(
                this,
                index
            )
        )
    }

    object ProductVoClickListener : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            Log.e("", adapter.data[position].toString())
            val vo = adapter.data[position] as ProductVo


        }
    }

    /**
     * Keeps the activity and the tapped row so the later network result can reach back to
     * openExpertConsult.
     */
    class ExpertConsultCallback(
        private val activity: BenefitUseDetailActivity,
        private val position: Int
    ) : DialogCallback {

        /**
         * The same string from ob serves as the request parameter and, later, as the action type.
         */
        override fun onResult(ob: Any, obj: Any) {
            Log.e("TAGGmAdapterob", ob.toString())
            // The row id comes from mealEntity.details at the tapped position; a null entity or id
            // throws through the !!.
            val rq = GetBenefitExportDetailRequest(ob.toString(), activity.getBenefitMealEntity()?.details?.get(position)?.id!!);
            rq.loading(activity)
                .schedule(ExpertConsultResultCallback(this, ob.toString()))
        }

        /**
         * Carries the dialog result string forward so openExpertConsult can choose its action.
         */
        class ExpertConsultResultCallback(
            private val callback: ExpertConsultCallback,
            private val ref: String
        ) : ResultCallback<GetBenefitExpertResponse> {
            /**
             * A response without expert detail ends the flow with nothing shown.
             */
            override fun onSuccess(response: GetBenefitExpertResponse) {
                val benefitExprotDetail = response.benefitExprotDetail
                if (benefitExprotDetail != null) {
                    callback.activity.openExpertConsult(
                        benefitExprotDetail,
                        callback.position,
                        ref
                    )
                }
            }

            /**
             * Request failures are ignored, so the user only sees the loading indicator close.
             */
            override fun onFailed(throwable: Throwable) {}
        }
    }
}
