/*
 * Shows a consent panel with a notice, two coloured tappable text ranges that open web pages, and
 * agree and decline buttons. The host calls bindCallback once after construction. That call loads
 * the rounded logo, builds the spanned text and wires the buttons, whose listeners report "1" or
 * "0" to the given PaymentCallback. View lookups go through findCachedViewById, which keeps each
 * found view in a lazily created map.
 */
package com.tellerel.ydjk.home.component

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.pay.PaymentCallback
import com.tellerel.ydjk.web.WebActivity
import java.util.HashMap

class PrivacyComponent(
    private val mContext: Context,
    attrs: AttributeSet
) : FrameLayout(mContext, attrs) {
    /**
     * Maps view ids to found views; stays null until the first findCachedViewById call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Every id cast in bindCallback must exist in this layout, since a null lookup fails the
        // cast.
        LayoutInflater.from(context).inflate(R.layout.layout_pravicy_component, this)
    }

    /**
     * Opens WebActivity with the agreement address under the "url" extra; reached only from the
     * first clickable span.
     */
    private fun openUserAgreement() {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", WebUrls.protocolAgreementUrl())
        context.startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra(
            "url",
            WebUrls.privacyAgreementUrl()
        )
        context.startActivity(intent)
    }

    fun bindCallback(callback: PaymentCallback) {
        // RoundedCorners takes its radius in pixels, so the logo corners are 30 px on any screen
        // density.
        Glide.with(mContext)
            .load(R.mipmap.app_logo)
            .apply(RequestOptions().transform(RoundedCorners(30)))
            .into(findCachedViewById(ViewIds.iv_logo) as ImageView)
        // The span offsets below are character indexes into this exact string, so rewording it
        // shifts which characters get coloured and clickable unless 120–128 and 153–162 are
        // recomputed.
        val builder =
            SpannableStringBuilder("本服务需联网，使用蓝牙功能，可能会开启本地录音，拍照/摄像，读取并传送位置信息、IDFV、MAC 地址、健康数据，以提供运动健康相关服务。我们仅在您使用具体业务功能时，才会触发上述行为收集使用相关的个人信息。点击“同意并继续”，即表示您同意一敦健康用户协议，并同意开启增值服务。个人信息处理详情，请参阅关于一敦健康隐私权政策的声明。")
        // Highlight the user agreement and privacy policy links
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#5AB1FD")),
            120,
            128,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // End indexes are exclusive, so this range covers the nine characters at indexes 153
        // through 161.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#5AB1FD")),
            153,
            162,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Clicks reach this span only because LinkMovementMethod is installed on the TextView
        // below.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }

            // The empty body skips the default link colour and underline, so the look comes only
            // from the ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {}
        }, 120, 128, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {}
        }, 153, 162, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        (findCachedViewById(ViewIds.tv_pravicy_title) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (findCachedViewById(ViewIds.tv_pravicy_title) as TextView).text = builder
        (findCachedViewById(ViewIds.tv_agree) as TextView).setOnClickListener(AgreeClickListener(callback))
        (findCachedViewById(ViewIds.tv_disagree) as TextView).setOnClickListener(DisagreeClickListener(callback))
    }

    /**
     * On a miss this calls findViewById and stores the result. A stored null still counts as a
     * miss, so an id absent from the layout is searched again on every call.
     */
    fun findCachedViewById(i: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * Both listeners pass one flag as both arguments: "1" here and "0" in DisagreeClickListener.
     */
    private class AgreeClickListener(private val callback: PaymentCallback) :
        OnClickListener {
        override fun onClick(v: View?) {
            callback.onResult(
                getYesFlag(),
                getYesFlag()
            )
        }
    }

    private class DisagreeClickListener(private val callback: PaymentCallback) :
        OnClickListener {
        override fun onClick(v: View?) {
            callback.onResult(
                getNoFlag(),
                getNoFlag()
            )
        }
    }

    companion object {
        fun getYesFlag(): String {
            return YES_FLAG
        }

        fun getNoFlag(): String {
            return NO_FLAG
        }

        // Result passed to the callback: "1" when the user agrees, "0" when declining
        val YES_FLAG = "1"
        val NO_FLAG = "0"
    }
}
