// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout activity_new_benefit.
package kotlinx.android.synthetic.main.activity_new_benefit

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.view.ToolBarComponent

/**
 * The property name is a ToolBarComponent found by id name; as an Activity extension it is hidden
 * by any member called name in the calling class.
 */
val Activity.name: ToolBarComponent get() = findViewById(R.id.name)
val Activity.fl_used: FrameLayout get() = findViewById(R.id.fl_used)
val Activity.fl_buy: FrameLayout get() = findViewById(R.id.fl_buy)
val Activity.mRecyclerViewUsed: RecyclerView get() = findViewById(R.id.mRecyclerViewUsed)
val Activity.mRecyclerViewDetail: RecyclerView get() = findViewById(R.id.mRecyclerViewDetail)
/**
 * Typed as plain View, so callers must cast to reach anything more specific.
 */
val Activity.product_dredge: View get() = findViewById(R.id.product_dredge)
val Activity.tv_salePrice: TextView get() = findViewById(R.id.tv_salePrice)
