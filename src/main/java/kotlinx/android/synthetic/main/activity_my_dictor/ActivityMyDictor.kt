// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout activity_my_dictor.
package kotlinx.android.synthetic.main.activity_my_dictor

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.view.ToolBarComponent

/**
 * The lookup repeats on every access, so hold the result in a local variable when it is used
 * often.
 */
val Activity.toolbar: ToolBarComponent get() = findViewById(R.id.toolbar)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
