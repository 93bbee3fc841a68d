/*
 * Shows the detail screen for a benefit meal package. The launcher puts three string codes into an
 * intent, and onCreate reads them back and requests the package detail. When the request succeeds,
 * the detail entity is stored, the header, price and order button are filled in, and the entity's
 * product list is handed to the adapter. Tapping the order button looks up meal info by the source
 * code and shows a confirm dialog; confirming opens the payment center with the first meal
 * returned. The source code, the stored entity and the adapter are fields shared between these
 * callbacks.
 */
package com.tellerel.ydjk.home.benefit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.glide.request.ImageRequestBuilder
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.ListUtils2
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.adaper.BenefitDetailAdapter
import com.tellerel.ydjk.home.enterprise.PaymentCenterActivity
import com.tellerel.ydjk.home.enterprise.dialog.ProductMealDialog
import com.tellerel.ydjk.home.enterprise.server.GetProductMealRequest
import com.tellerel.ydjk.home.enterprise.server.GetProductMealResponse
import com.tellerel.ydjk.home.server.entity.BenefitDetailEntity
import com.tellerel.ydjk.home.server.entity.ProductVo
import com.tellerel.ydjk.home.server.request.ProductMealDeatailRequest
import com.tellerel.ydjk.home.server.response.GetBenefitDetailResponse
import com.tellerel.ydjk.view.ToolBarComponent

import net.garrobex.ResultCallback

/**
 * 福利套餐详情
 **/
class BeniefitDetailActivity : BaseActivity() {
    companion object Launcher {
        private const val KEY_BASEADDRESSREF = "baseAddressRef"
        private const val KEY_SOURCUECODE = "sourceCode"
        private const val KEY_MERCHANTCODE = "merchantCode"
        /**
         * Every caller should build its intent here, because onCreate force-unwraps all three
         * extras and crashes if any of them is missing.
         */
        fun createIntent(
            baseAddressRef: String,
            sourceCode:String,
            merchantCode:String,
            context: Context
        ): Intent {

            var intent = Intent(context, BeniefitDetailActivity::class.java)
            intent.putExtra(KEY_BASEADDRESSREF, baseAddressRef)
            intent.putExtra(KEY_SOURCUECODE, sourceCode)
            intent.putExtra(KEY_MERCHANTCODE, merchantCode)
            // With CLEAR_TOP, if an instance of this activity is already in the task, the
            // activities above it are cleared instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

    }
    /**
     * This field is assigned only in the detail request's success callback. The order button gets
     * its listener only after that assignment, so purchaseProductMeal can read salePrice without
     * hitting an uninitialized lateinit.
     */
    private lateinit var benefitDetailEneity:BenefitDetailEntity

    /**
     * Only the first meal in the list is passed on, and an empty list stops with a toast instead
     * of indexing out of range.
     */
    private fun openPaymentCenter(response: GetProductMealResponse) {
        if (ListUtils2.isEmpty(response.mList)) {
            WYToastUtils.show("参数错误")
            return
        }

        PaymentCenterActivity.startWithMeal(this, response.mList[0], "2")
    }

    private fun showBenefitDetail(benefitDetailEneity: BenefitDetailEntity?) {

        // A null entity leaves the placeholder title and the default view visibility unchanged.
        benefitDetailEneity?.let {
            val titleBar = findViewById<ToolBarComponent>(ViewIds.toolBar)
            titleBar.configureSimpleActionBar(
                it.mealName,
                com.ixverel.wyblesdk.R.color.black,
                "",
                0
            )
            // The background card is hidden when the URL is empty or null and shown otherwise.
            if (StringUtils2.isEmpty(it.backgroudUrlH5)){
                val top = findViewById<CardView>(ViewIds.ll_backgroudUrlH5)
                top.visibility = View.GONE
            }else{
                val top = findViewById<CardView>(ViewIds.ll_backgroudUrlH5)
                top.visibility = View.VISIBLE
            }


            val build: ImageRequestBuilder =
                ImageLoader2.getInstance().createRequest(this)
            build.setUrl(it.backgroudUrlH5)
            build.setImageView(findViewById<ImageView>(ViewIds.iv_backgroudUrlH5))

            val price = findViewById<TextView>(ViewIds.tv_salePrice)
            // The price is the salePrice value in its own string form followed by the monthly
            // order label; for example, a value of 30 displays as "30/月  订购".
            price.text = "${it.salePrice}/月  订购"

            val btnBuy = findViewById<LinearLayout>(ViewIds.ll_order)
            btnBuy.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    purchaseProductMeal()
                }

            })
        }

    }

    private var sourceCode: String? = null

    private fun purchaseProductMeal() {
        // Without a source code there is nothing to look up, so the method logs and returns
        // without showing any message to the user.
        if (StringUtils2.isEmpty(sourceCode)) {
            Log.e("BeniefitDetailActivity.TAG", "getProductMealInfo: 暂不可购买")
            return
        }

        // The meal request takes a list of codes; here the list always holds exactly this one
        // code.
        val str = ArrayList<String>()
        str.add(sourceCode!!)

        val request = GetProductMealRequest(str)
        request.schedule(object : ResultCallback<GetProductMealResponse> {

            override fun onSuccess(response: GetProductMealResponse) {
                if (ListUtils2.isEmpty(response.mList)) {
                    WYToastUtils.show("参数错误")
                    return
                }

                // The dialog receives the first meal and the stored sale price converted to Int.
                // The payment center opens only after the user confirms in this dialog.
                val productMealDialog =
                    ProductMealDialog(
                        response.mList[0],
                        benefitDetailEneity.salePrice.toInt()
                    )
                productMealDialog.setConfirmListener(object :
                    ProductMealDialog.ConfirmListener {
                    override fun onConfirm() {

                        openPaymentCenter(response)
                    }
                })

                productMealDialog.showDialog(supportFragmentManager)
            }

            override fun onFailed(throwable: Throwable) {
            }
        })
    }

    private lateinit var mAdapter: BenefitDetailAdapter
    private fun initRecyclerView() {
        findViewById<RecyclerView>(ViewIds.mRecyclerView)
            .setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        mAdapter = BenefitDetailAdapter(AdapterListener())

        mAdapter?.setOnItemClickListener(ProductItemClickListener)
        findViewById<RecyclerView>(ViewIds.mRecyclerView).adapter = mAdapter
    }

    /**
     * Logs the tapped item, then casts it to ProductVo; an item of any other type makes the cast
     * throw.
     */
    object ProductItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            i: Int
        ) {
            Log.e("TAGGmAdapter",adapter.data[i].toString())
            val productVo = adapter
                .data[i] as ProductVo

        }
    }
    private class  AdapterListener : BenefitDetailAdapter.BenefitDetailItemListener{

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_beniefit_detail)
        // Any of these extras can be null if the intent was not built with createIntent.
        var baseAddressRef = intent.getStringExtra(KEY_BASEADDRESSREF)
        sourceCode = intent.getStringExtra(KEY_SOURCUECODE)
        var merchantCode = intent.getStringExtra(KEY_MERCHANTCODE)


        // This title is a placeholder until showBenefitDetail replaces it with the meal name.
        val titleBar = findViewById<ToolBarComponent>(ViewIds.toolBar)
        titleBar.configureSimpleActionBar(
            "健康包",
            com.ixverel.wyblesdk.R.color.black,
            "",
            0
        )
        // The !! operators throw NullPointerException when any of the three extras is absent.
        var  request = ProductMealDeatailRequest(baseAddressRef!!,sourceCode!!,merchantCode!!)
         request.loading(this)
            .schedule(object : ResultCallback<GetBenefitDetailResponse> {

                override fun onSuccess(response: GetBenefitDetailResponse) {
                    response?.let {
                        // The entity is stored, and the screen and list are filled, only when both
                        // the response and its entity are non-null.
                        it.benefitDetailEneity?.let {
                            benefitDetailEneity = it
                            showBenefitDetail(it)
                            // mAdapter is lateinit, so initRecyclerView must have run before this
                            // success callback executes.
                            mAdapter.setNewData(it.productVos);
                        }

                    }
                }

                override fun onFailed(throwable: Throwable) {
                }
            })
        // This call runs right after the request is scheduled, which creates the adapter that the
        // success callback later fills.
        initRecyclerView()


    }

}
