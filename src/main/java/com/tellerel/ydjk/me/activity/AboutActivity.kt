/*
 * Shows an about screen with the app version, a rounded logo and three links, each opening a web
 * page in WebActivity. onCreate sets the layout and then calls initView, which binds the views and
 * click handlers. Each link passes its address to openInWebActivity, which adds it as the "url"
 * extra. Other screens get the Intent that opens this one from createIntent.
 */
package com.tellerel.ydjk.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.web.WebActivity
import com.ixverel.wyblesdk.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references resolve
        // against it.
        setContentView(cn.lorlerio.yidunhealthapp.R.layout.activity_about)
        initView()
    }

    private fun initView(){
        tv_version.text = "For Android V${MainApplication.versionName}"
        toolbar.configureSimpleActionBar("关于", R.color.black, "", 0)
        // RoundedCorners takes a corner radius in pixels, so the logo's corners are rounded by 30
        // px.
        Glide.with(this).load(cn.lorlerio.yidunhealthapp.R.mipmap.app_logo).apply(RequestOptions().transform(RoundedCorners(30))).into(iv_logo)
        tv_qualification.setOnClickListener{
            openInWebActivity(WebUrls.qualificationUrl())
        }
        tv_privacy_policy.setOnClickListener{
            openInWebActivity(WebUrls.privacyPolicyUrl())
        }
        tv_user_agreement.setOnClickListener{
            openInWebActivity(WebUrls.protocolPageUrl())
        }
    }

    private fun openInWebActivity(openUrl: String) {
        val openIntent = Intent()
        openIntent.setClass(this@AboutActivity, WebActivity::class.java)
        // The page address goes under the "url" extra key.
        openIntent.putExtra("url", openUrl)
        startActivity(openIntent)
    }

    companion object Launcher {
        /**
         * Only builds the Intent; the caller has to start it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
}
