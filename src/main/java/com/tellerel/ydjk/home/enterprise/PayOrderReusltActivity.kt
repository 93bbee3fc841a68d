/*
 * Shows the result of a paid order: the order detail object arrives as a serializable intent extra
 * under the key "result", written by newIntent and read back in onCreate. onCreate sets the
 * layout, reads the extra into response, styles the toolbar, then fills the text fields and
 * attaches click handlers. That order matters because both later steps read response and look up
 * views in the layout. The handlers open a member page in WebActivity, copy the order id to the
 * clipboard, or start a view intent for a phone URI.
 */
package com.tellerel.ydjk.home.enterprise

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.google.gson.Gson
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.enterprise.server.TtransOrderDetailResponse
import com.tellerel.ydjk.view.ToolBarComponent
import com.tellerel.ydjk.web.WebActivity

class PayOrderReusltActivity : BaseActivity() {
    /**
     * Set once in onCreate from the intent extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var response: TtransOrderDetailResponse

    companion object {
        fun newIntent(context: Context, response: TtransOrderDetailResponse): Intent {
            return Intent(context, PayOrderReusltActivity::class.java).apply {
                // This key must match the one onCreate reads back.
                this.putExtra("result", response)
            }
        }
    }

    fun getResponse(): TtransOrderDetailResponse {
        return response
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_packageCenter).setOnClickListener {
            // Both arguments are passed empty, and the resulting address is opened through
            // openWebPage.
            val url = WebUrls.memberCenterUrl("", "")
            openWebPage(url)
        }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            val data = getResponse().getData()
            val cmb =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Only the order id is copied, as plain text; the label is not part of the pasted
            // content.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", data.id))
            WYToastUtils.show("复制成功")
        }
        findViewById<TextView>(R.id.tv_callPhone).setOnClickListener {
            val url: String = StringUtils2.replace("tel://02100000000", "//", "")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Catching ActivityNotFoundException keeps the screen from crashing on devices with no
            // app for this URI.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app handles tel: links.
            }

        }
    }


    fun openWebPage(urlStr: String) {
        val intent = Intent()
        intent.setClass(this, WebActivity::class.java)
        // The address travels to WebActivity under the "url" extra key.
        intent.putExtra(
            "url",
            urlStr
        )
        startActivity(intent)
    }

    private fun initView() {
        val dto: TtransOrderDetailResponse.DataDTO = response.getData()
        findViewById<TextView>(R.id.tv_mealName).setText(dto.mealName)
        findViewById<TextView>(R.id.tv_orderId).setText(dto.id)
        findViewById<TextView>(R.id.tv_time).setText(dto.successTime.toString())
        // amount is converted to Double before formatting, so an amount of 30 shows as "30.0元".
        findViewById<TextView>(R.id.tv_amount).setText((dto.amount.toDouble()).toString() + "元")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_order_reuslt)
        // The cast throws if the extra is missing or of another type, so this screen must be
        // started with an intent built by newIntent.
        response = intent.getSerializableExtra("result") as TtransOrderDetailResponse
        val gson = Gson()

        Log.e("TAGG1", gson.toJson(response))
        findViewById<ToolBarComponent>(R.id.toolbar_payResult).configureActionBar(
            "订单详情",
            com.ixverel.wyblesdk.R.color.white,
            R.color.m_app_color_3F86FF,
            "",
            0
        )

        initView()
        bindClickListeners()
    }
}
