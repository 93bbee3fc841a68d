/*
 * Shows one benefit meal, chosen by the product code and type passed in the intent, either as an
 * owned package or as a product to buy. onCreate builds the presenter, and initData2 asks it
 * whether the user already has the product. The presenter replies through onCheckResult or
 * onMealStatus. A "1" reply shows the used panel and loads meal details, which arrive in
 * onMealDetail and fill the used list. Any other non-empty reply shows the buy panel and fetches
 * product details for the header and product list. Tapping buy runs a product check, then a login
 * check, then the ownership query again, so the panels can switch.
 */
package com.tellerel.ydjk.home.benefit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lorlerio.yidunhealthapp.R
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.mvp.BenefitMealView
import com.tellerel.ydjk.mvp.presenter.BenefitMealPresenter
import com.tellerel.ydjk.model.HomeModelE
import com.tellerel.ydjk.home.adaper.NewBenefitDetailAdapter
import com.tellerel.ydjk.home.adaper.NewBenefitMealAdapter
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
import com.tellerel.ydjk.order.OrderCallback
import com.tellerel.ydjk.order.OrderNavigator
import com.tellerel.ydjk.order.api.ProductMealInfoRequest
import com.tellerel.ydjk.order.api.ProductMealInfoResult
import com.tellerel.ydjk.view.dialog.DialogManager
import kotlinx.android.synthetic.main.activity_new_benefit.*
import net.garrobex.ResultCallback
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback

class NewBenefitActivity : BaseActivity() ,BenefitMealView{
    /**
     * Created in onCreate before initData2, because initData2 calls queryHasProduct straight away.
     */
    private lateinit var presenter: BenefitMealPresenter
    /**
     * Assigned in initRecyclerViews and filled only by onMealDetail.
     */
    private lateinit var mAdapterUsed: NewBenefitMealAdapter
    /**
     * Set only by onMealDetail. The used-list click handler and dispatchByType index its details
     * by list position, so they rely on it matching the data given to mAdapterUsed.
     */
    var mealEntity:BenefitMealEntity?=null
        private set
    private lateinit var mAdapterDetail:NewBenefitDetailAdapter
    /**
     * Holds the latest detail fetched on the buy path.
     */
    private var benefitDetail:BenefitDetailEntity?=null

    //产品代码入参
    var prodCode:String?=""
        /**
         * Filled from the intent in initData2, whose !! throws if the extra is missing; the later
         * prodCode!! calls rely on that.
         */
        private set
    //产品类型分类入参
    private  var type:String?=""

    /**
     * An empty code only logs. Otherwise it sends a request with a loading indicator tied to this
     * activity's lifecycle, goes on to the login check when data comes back, and ignores failures.
     */
    private fun loadProductMealInfo() {
        if (StringUtils2.isEmpty(prodCode)) {
            Log.e("BeniefitDetailActivity.TAG", "getProductMealInfo: 暂不可购买")
        } else {
            ProductMealInfoRequest( prodCode, "platform",1).loading(this).bindLifecycle(this)
                .schedule(object : ResultCallback<ProductMealInfoResult>{
                    override fun onSuccess(result: ProductMealInfoResult?) {
                        // A null result or null data ends the flow before any login check.
                        if(result?.data == null){
                            return
                        }
                        checkLoginAndPurchase()
                    }

                    override fun onFailed(throwable: Throwable) {

                    }

                })
        }
    }

    /**
     * Once login is confirmed, it posts a HomeModelE through the shared helper and asks the
     * presenter again whether the product is owned, so the callbacks below can switch from the buy
     * panel to the used panel.
     */
    private fun checkLoginAndPurchase() {
        OrderNavigator.checkLogin(this, object : OrderCallback{
            override fun onSuccess() {
                WYToastUtils.show("")
                MainApplication.getSharedHelper().post(HomeModelE())
                Log.e("TAGGG", "")
                presenter.queryHasProduct(prodCode!!,type!!)
            }

            override fun onFail(code: Int, msg: String) {

            }
        })
    }

    /**
     * One shared instance, set as the click listener of the detail list.
     */
    private class ProductClickListener : BaseQuickAdapter.OnItemClickListener {
        companion object {
            val instance = ProductClickListener()
        }

        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            Log.e("", adapter.data[position].toString())
            // The cast throws if the detail adapter ever holds something other than ProductVo.
            val productVo = adapter.data[position] as ProductVo

        }

    }
    /**
     * A null detail leaves the views as they are. Each call sets the title from mealName and gives
     * the buy button a new listener that replaces the old one.
     */
    private fun bindDetail(detail: BenefitDetailEntity?) {
        if(detail != null){
            name.configureSimpleActionBar(detail.mealName, com.ixverel.wyblesdk.R.color.white, "", 0)
            tv_salePrice.text=""
            product_dredge.setOnClickListener{
                loadProductMealInfo()
            }
        }
    }

    private fun initRecyclerViews(){
        mRecyclerViewUsed.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mAdapterUsed = NewBenefitMealAdapter(object :NewBenefitMealAdapter.NewBenefitMealItemListener{})
        mAdapterUsed.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The used list is filled from BenefitMealEntity.details, so its items are cast to
                // Detail.
                val item = adapter.data[position] as Detail
                //已过期的非优惠券权益或非专家咨询组直接跳转，其余弹窗处理
                if (item.timeLimit!=9999&&item.timeRemain<=0&&(item.categoryRef!="coupon" )||item.isExpertConsultGroup!="1"){
                    jumpMealBenefitUrl(lifecycleScope, item, true, this@NewBenefitActivity)
                }else{
                    // The dialog indexes mealEntity.details by this position, so it opens only
                    // after the meal data has arrived.
                    if(mealEntity!=null){
                        showExportDialog(position)
                    }
                }
            }

        })
        mRecyclerViewUsed.adapter=mAdapterUsed

        mRecyclerViewDetail.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mAdapterDetail = NewBenefitDetailAdapter(object :NewBenefitDetailAdapter.NewBenefitDetailItemListener{})
        mAdapterDetail.setOnItemClickListener(ProductClickListener.instance)
        mRecyclerViewDetail.adapter=mAdapterDetail
    }


    /**
     * Reads the extras, styles the action bar, starts the ownership query and then sets up both
     * lists.
     */
    private fun initData2() {
        prodCode = intent.getStringExtra("prodCode")!!
        type = intent.getStringExtra("type").toString()
        name.configureActionBar("", com.ixverel.wyblesdk.R.color.black, com.talriro.video.base.R.color.transparent, "", 0)
        presenter.queryHasProduct(prodCode!!,type!!)
        initRecyclerViews()
    }

    /**
     * Does nothing while mealEntity is null. It builds a URL from the expert detail's solutionId
     * and cardNo and the subjectCode of the meal detail at this position. It opens the URL for
     * keys "0", "1" and "3"; any other key does nothing.
     */
    private fun dispatchByType(it: BenefitExprotDetail, position: Int, s: String) {
        mealEntity?.let { entity ->
            val jumpUrl = "" + it.solutionId +
                            "&packageBindNo=" + it.cardNo + "&subjectCode=" +
                            entity.details[position].subjectCode
                    when (s) {
                        "0" -> {
                            OperateUrlUtils.openUrl(this, jumpUrl, false, "")
                        }
                        "1" -> {
                            OperateUrlUtils.openUrl(this, jumpUrl, false, "")
                        }
                        "3" -> {
                            OperateUrlUtils.openUrl(this, jumpUrl, false, "")
                        }
                        else -> {

                        }
                    }
        }
    }

    /**
     * The dialog's first callback argument, as a string, is used both as the dispatch key and as
     * the solutionId of the request. The request is keyed by the id of the meal detail at this
     * position. The !! throws if the entity or that id is null. A failed request or an empty
     * expert detail does nothing.
     */
    private fun showExportDialog(position: Int) {
        DialogManager.showSimpleDialog(this@NewBenefitActivity,
            object : DialogCallback{
                override fun onResult(ob: Any, obj: Any) {
                    Log.e("TAGGmAdapterob", ob.toString())
                    var type = ob.toString()
                    val solutionId = ob.toString()

                    GetBenefitExportDetailRequest(
                        solutionId,
                        mealEntity?.details?.get(position)?.id!!
                    ).
                    loading(this@NewBenefitActivity)
                        .schedule(object : ResultCallback<GetBenefitExpertResponse>{
                            override fun onSuccess(response: GetBenefitExpertResponse) {
                                val benefitExprotDetail = response.benefitExprotDetail
                                benefitExprotDetail?.let {
                                    dispatchByType(it, position, type)
                                }
                            }

                            override fun onFailed(throwable: Throwable) {

                            }

                        })
                }

            })

    }

    /**
     * buildIntent sets the two extras that initData2 reads. With FLAG_ACTIVITY_CLEAR_TOP, if an
     * instance of this activity is already in the task, the activities above it are cleared.
     */
    companion object Navigator{
        fun buildIntent(prodCode:String, type:String, context: Context) : Intent {
            val intent =  Intent(context, NewBenefitActivity::class.java)
            intent.putExtra("prodCode", prodCode)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    /**
     * The layout must be set before the status bar fitting finds the name view, and the presenter
     * must exist before initData2 uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_benefit)
        StatusBarUtils.setStatusBarMode(this, true)
        StatusBarUtils.fitToolbar(this, name)
        presenter = BenefitMealPresenter(this, this)
        initData2()
    }

    /**
     * An empty reply is ignored. "1" is treated as owned; any other value shows the buy panel.
     */
    override fun onMealStatus(check: String) {
        if (check.isNotEmpty()) {
            if (check == "1") {
                fl_used.visibility = View.VISIBLE
                fl_buy.visibility = View.GONE
                presenter.loadBenefitMealDetail("", prodCode!!, "platform")
            } else {
                fl_used.visibility = View.GONE
                fl_buy.visibility = View.VISIBLE
                // On the buy path, a response without a detail leaves the header and product list
                // unbound.
                ProductMealDeatailRequest("", prodCode!!, "platform")
                    .loading(this)
                    .schedule(object : ResultCallback<GetBenefitDetailResponse> {
                        override fun onSuccess(response: GetBenefitDetailResponse) {
                            val detail = response.benefitDetailEneity
                            if (detail != null) {
                                benefitDetail = detail
                                bindDetail(detail)
                                mAdapterDetail.setNewData(detail.productVos);
                            }
                        }

                        override fun onFailed(throwable: Throwable) {

                        }
                    })
            }
        }
    }

    /**
     * Handles the reply with the same branches as onMealStatus, so both presenter callbacks leave
     * the panels in the same state.
     */
    override fun onCheckResult(check: String) {
        if (check.isNotEmpty()) {
            if (check == "1") {
                fl_used.visibility = View.VISIBLE
                fl_buy.visibility = View.GONE
                presenter.loadBenefitMealDetail("", prodCode!!, "platform")
            } else {
                fl_used.visibility = View.GONE
                fl_buy.visibility = View.VISIBLE
                ProductMealDeatailRequest("", prodCode!!, "platform")
                    .loading(this)
                    .schedule(object : ResultCallback<GetBenefitDetailResponse> {
                        override fun onSuccess(response: GetBenefitDetailResponse) {
                            val detail = response.benefitDetailEneity
                            if (detail != null) {
                                benefitDetail = detail
                                bindDetail(detail)
                                mAdapterDetail.setNewData(detail.productVos);
                            }
                        }

                        override fun onFailed(throwable: Throwable) {

                        }
                    })
            }
        }else{
           return
        }
    }

    /**
     * Stores the entity before handing its details to the adapter, so later click positions index
     * the same list that is shown.
     */
    override fun onMealDetail(benefitMealEntity: BenefitMealEntity) {
        mealEntity = benefitMealEntity
        mAdapterUsed.setNewData(benefitMealEntity.details)
    }
}
