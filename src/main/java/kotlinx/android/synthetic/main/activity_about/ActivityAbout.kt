// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout activity_about.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.view.ToolBarComponent

/**
 * Each property runs findViewById on every read, so the layout must already be set, and repeated
 * reads repeat the search.
 */
val Activity.tv_version: TextView get() = findViewById(R.id.tv_version)
/**
 * The declared type drives the cast, so a view of another class under this id fails on read.
 */
val Activity.toolbar: ToolBarComponent get() = findViewById(R.id.toolbar)
val Activity.iv_logo: ImageView get() = findViewById(R.id.iv_logo)
val Activity.tv_qualification: TextView get() = findViewById(R.id.tv_qualification)
val Activity.tv_privacy_policy: TextView get() = findViewById(R.id.tv_privacy_policy)
val Activity.tv_user_agreement: TextView get() = findViewById(R.id.tv_user_agreement)
