/*
 * Shows a benefit package's details and lets the user buy it with Alipay or WeChat, then checks
 * the resulting order. initView reads prodCode, requests the package detail, and binds the title,
 * the price and the product list. Tapping the price row drives loadProductMeal, then
 * validateAndPay, checkInstalledAndPay and startPay in turn. The PayManager callback stores
 * payOrderInfo, and fetchOrderDetail then queries the order once. The isAliPay flag is shared by
 * the two payment icons and the payment step, and prodCode must be filled in before any request is
 * sent.
 */
package com.tellerel.ydjk.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.ListUtils2
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.mvp.BenefitMealView
import com.tellerel.ydjk.mvp.presenter.BenefitMealPresenter
import com.tellerel.ydjk.order.OrderNavigator
import com.tellerel.ydjk.event.PayResultEvent
import com.tellerel.ydjk.home.adaper.NewBenefitDetailAdapter
import com.tellerel.ydjk.home.enterprise.server.GetProductMealRequest
import com.tellerel.ydjk.home.enterprise.server.GetProductMealResponse
import com.tellerel.ydjk.home.enterprise.server.TtransOrderDetailRequest
import com.tellerel.ydjk.home.enterprise.server.TtransOrderDetailResponse
import com.tellerel.ydjk.home.server.entity.BenefitDetailEntity
import com.tellerel.ydjk.home.server.entity.BenefitMealEntity
import com.tellerel.ydjk.home.server.entity.ProductVo
import com.tellerel.ydjk.home.server.request.ProductMealDeatailRequest
import com.tellerel.ydjk.home.server.response.GetBenefitDetailResponse
import com.tellerel.ydjk.pay.PayManager
import com.tellerel.ydjk.pay.PaymentCallback
import com.tellerel.ydjk.pay.order.PayOrder
import com.tellerel.ydjk.view.ToolBarComponent

import cn.lorlerio.yidunhealthapp.R

import net.garrobex.ResultCallback

import org.json.JSONException
import org.json.JSONObject

/**
 * 购买福利
 */
class PayOrderActivity : BaseActivity(), BenefitMealView {
    /**
     * Filled from the "prodCode" extra in initView. It is used both for the detail request and as
     * the only entry in the product meal request, and an empty value stops the purchase in
     * loadProductMeal.
     */
    private var prodCode:String=""
    /**
     * Assigned only when the detail response carries a non-null entity.
     */
    private var benefitDetailEntity: BenefitDetailEntity? = null
    /**
     * Taken from the order detail response's id, and null when that response has no data.
     */
    private var transOrderId: String? = null
    /**
     * false takes the WeChat branch in startPay and true takes the Alipay branch. It is read only
     * when startPay runs, after the product meal response arrives.
     */
    private var isAliPay:Boolean=false
    /**
     * Set from the PayManager callback response; fetchOrderDetail reads its transOrderId.
     */
    private var payOrderInfo: PayOrder? = null
    //大礼包详情
    private lateinit var mAdapterDetail: NewBenefitDetailAdapter
    companion object {
        /**
         * Puts both extras on the intent. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in
         * the task and clears the activities above it.
         */
        fun newIntent(prodCode:String,type:String, context: Context): Intent {
            val intent = Intent(context, PayOrderActivity::class.java)
            intent.putExtra("prodCode", prodCode)
            intent.putExtra("type", type)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order)
        StatusBarUtils.setLightStatusBar(this,true)
        StatusBarUtils.setToolbarPadding(this, findViewById(R.id.mt_action_bar))
        // The presenter receives this activity as its view but is not kept in a field here.
        BenefitMealPresenter(this, this)
        initView()
    }
    private fun initView(){
        // The !! throws if the extra is absent; newIntent always sets it.
        prodCode= intent.getStringExtra("prodCode")!!
        val type= intent.getStringExtra("type").toString()

        findViewById<ToolBarComponent>(R.id.mt_action_bar).configureActionBar(
            "",
            com.ixverel.wyblesdk.R.color.black,
            com.talriro.video.base.R.color.transparent,"",0
        )

        // The success callback calls mAdapterDetail, which is assigned only by initRecyclerView
        // below, so that callback must not run before initRecyclerView has finished.
        ProductMealDeatailRequest("CN",prodCode,"platform").loading(this).schedule(object :
            ResultCallback<GetBenefitDetailResponse> {
            override fun onSuccess(response: GetBenefitDetailResponse) {
                val wyRequestResult = response.benefitDetailEneity
                if (wyRequestResult != null) {
                    benefitDetailEntity = wyRequestResult
                    bindBenefitDetail(benefitDetailEntity!!)
                    mAdapterDetail.setNewData(wyRequestResult.productVos)
                }
            }

            override fun onFailed(failed: Throwable) {

            }
        })

        initRecyclerView()
        val image1 = findViewById<ImageView>(R.id.layout_pay_ali_image)
        val image2 = findViewById<ImageView>(R.id.layout_pay_ali_wechat_selected)
        // With the default isAliPay false, image1 starts out drawn as selected and image2 as
        // unselected.
        image1.setImageResource(if (isAliPay) R.drawable.m_pay_unselect else R.drawable.m_pay_select)
        image2.setImageResource(if (isAliPay) R.drawable.m_pay_select else R.drawable.m_pay_unselect)
        // Each click sets the flag first and then redraws both icons, so exactly one of them shows
        // as selected.
        image1.setOnClickListener {
            isAliPay = false
            image1.setImageResource(if (isAliPay) R.drawable.m_pay_unselect else R.drawable.m_pay_select)
            image2.setImageResource(if (isAliPay) R.drawable.m_pay_select else R.drawable.m_pay_unselect)
        }
        image2.setOnClickListener {
            isAliPay = true
            image1.setImageResource(if (isAliPay) R.drawable.m_pay_unselect else R.drawable.m_pay_select)
            image2.setImageResource(if (isAliPay) R.drawable.m_pay_select else R.drawable.m_pay_unselect)
        }
    }
    private fun initRecyclerView() {
        // Vertical, non-reversed list for the package's products.
        findViewById<RecyclerView>(R.id.mRecyclerViewDetail).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapterDetail = NewBenefitDetailAdapter(object : NewBenefitDetailAdapter.NewBenefitDetailItemListener {
            override fun onApplyClick(productCode: String, position: Int) {

            }
        })

        mAdapterDetail.setOnItemClickListener { adapter, view, position ->
            Log.e("TAGGmAdapter", adapter.data[position].toString())
            val productVo = adapter.data[position] as ProductVo
        }

        findViewById<RecyclerView>(R.id.mRecyclerViewDetail).adapter = mAdapterDetail

    }
    /**
     * Purchase becomes possible only here, because this is the only place the price row gets its
     * click listener, so nothing can be bought before the detail loads. A salePrice of 29.9
     * renders as "29.9/月  订购".
     */
    private fun bindBenefitDetail(result:BenefitDetailEntity?) {
        if (result != null) {
            findViewById<ToolBarComponent>(R.id.mt_action_bar).configureSimpleActionBar(
                result.mealName,
                com.ixverel.wyblesdk.R.color.black,
                "",
                0
            )
            val price = findViewById<TextView>(R.id.tv_salePrice)
            price.text =result.salePrice.toString()+"/月  订购"
            val layout=findViewById<LinearLayout>(R.id.layout_item_pay_price)
            // A repeated bind replaces the previous listener rather than adding a second one.
            layout.setOnClickListener {
                loadProductMeal()
            }


        }
    }
    private fun loadProductMeal() {
        // With no product code, the method logs and returns, and no request is sent.
        if (StringUtils2.isEmpty(prodCode)) {
            Log.e("BeniefitDetailActivity.TAG", "getProductMealInfo: 暂不可购买")
            return
        }
        // The request takes a list, and here it is built with the single current prodCode.
        val mList = ArrayList<String>()
        mList.add(prodCode)
        GetProductMealRequest(mList)
            .schedule(object : ResultCallback<GetProductMealResponse> {
                override fun onSuccess(result: GetProductMealResponse) {

                    validateAndPay(result)
                }

                override fun onFailed(failed: Throwable) {
                }

            })
    }
    private fun validateAndPay( result: GetProductMealResponse) {
        // An empty product list shows a toast and stops the flow before any payment.
        if (ListUtils2.isEmpty(result.mList)) {
            WYToastUtils.show("参数错误")
            return
        }

        checkInstalledAndPay(result)
    }

    private fun checkInstalledAndPay(result: GetProductMealResponse) {
        // Alipay skips the install check; the WeChat path needs the WeChat app installed, or it
        // shows a toast instead.
        if (isAliPay
            || PayManager.isWeChatInstalled(this@PayOrderActivity)
        ) {
            try {
                startPay(result)
            } catch (e: JSONException) {
                // A JSONException from building the parameters is rethrown unchecked, so it
                // propagates instead of being swallowed.
                throw RuntimeException(e)
            }
        } else {
            WYToastUtils.showCenter(this@PayOrderActivity,"应用未安装")
        }
    }

    private fun startPay(result: GetProductMealResponse?) {
        if (result == null) return
        // Only the first product is paid for; validateAndPay has already checked that the list is
        // not empty.
        val item = result.mList[0]
        // The amount and codes come from that first product, and terminalDevice is always
        // "Android".
        val paymentParams = JSONObject()
        paymentParams.put("amount", item.salePrice)
        paymentParams.put("partnerCode", "")
        paymentParams.put("prodCode", item.prodCode)
        paymentParams.put("sourceCode", item.sourceCode)
        paymentParams.put("terminalDevice", "Android")
        // wayCode picks the channel: "AliPay_APP" goes through payWithAlipay and "WeChat_APP"
        // through payWithCallback. Both callbacks then do the same two steps.
        if (isAliPay) {
            paymentParams.put("wayCode", "AliPay_APP")
            PayManager.getInstance().payWithAlipay(this, paymentParams, object : PaymentCallback {
                override fun onResult(response: Any, throwable: Any) {
                    // The response is cast to PayOrder, and the throwable argument is not read.
                    payOrderInfo = response as PayOrder
                    fetchOrderDetail()
                }
            })
        } else {
            paymentParams.put("wayCode", "WeChat_APP")
            PayManager.getInstance().payWithCallback(this, paymentParams, object : PaymentCallback {
                override fun onResult(response: Any, throwable: Any) {
                    payOrderInfo = response as PayOrder
                    fetchOrderDetail()
                }
            })

        }
    }
    private fun fetchOrderDetail() {
        // orderId falls back to "" when there is no order or no transOrderId, and the method then
        // returns without a request.
        val orderId: String = if (null != payOrderInfo && null != payOrderInfo!!.transOrderId) payOrderInfo!!.transOrderId else ""
        if (orderId.isEmpty()) return
        // A single detail query with a loading indicator, made right after the payment callback.
        TtransOrderDetailRequest(orderId)
            .loading(this)
            .schedule(object : ResultCallback<TtransOrderDetailResponse> {
                override fun onSuccess(result: TtransOrderDetailResponse) {
                    // This reads result.data before the null check below, so a missing data object
                    // leaves transOrderId null.
                    transOrderId = result.data?.getId()
                    val payOrderDetail = result.data
                    // pay status 2 means the order has been paid
                    if (null != payOrderDetail && null != payOrderDetail.getPayStatus()
                        && 2 == payOrderDetail.getPayStatus()
                    ) {
                        // Only a paid order posts PayResultEvent(true) through the application's
                        // shared helper, and then the order list opens before this screen closes.
                        val sharedHelper = MainApplication.getSharedHelper()
                        sharedHelper.post(PayResultEvent(true))
                        OrderNavigator.openOrderList(this@PayOrderActivity)
                        finish()
                    } else {
                        WYToastUtils.show("支付完成，请稍后查看")
                        finish()
                    }
                }

                override fun onFailed(failed: Throwable) {
                }
            })
    }
    /**
     * These BenefitMealView callbacks have empty bodies, so presenter results change nothing on
     * this screen.
     */
    override fun onMealDetail(result: BenefitMealEntity) {

    }

    override fun onMealStatus(result: String) {

    }

    override fun onCheckResult(result: String) {
    }


}
