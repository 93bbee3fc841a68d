// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout fragment_step_record.
package kotlinx.android.synthetic.main.fragment_step_record

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import cn.lorlerio.yidunhealthapp.R

/**
 * Same names and ids as the fragment_step properties, in another package; a file picks one set by
 * its imports, and importing both makes these names ambiguous.
 */
val Fragment.bar_chart: BarChart get() = requireView().findViewById(R.id.bar_chart)
val Fragment.tv_kio: TextView get() = requireView().findViewById(R.id.tv_kio)
val Fragment.tv_calorie: TextView get() = requireView().findViewById(R.id.tv_calorie)
val Fragment.date_before: ImageView get() = requireView().findViewById(R.id.date_before)
val Fragment.date_after: ImageView get() = requireView().findViewById(R.id.date_after)
/**
 * Like every property here, it needs the fragment's view to exist, since requireView throws
 * otherwise, and it searches that view again on every read.
 */
val Fragment.ll_history: LinearLayout get() = requireView().findViewById(R.id.ll_history)
val Fragment.tv_time: TextView get() = requireView().findViewById(R.id.tv_time)
val Fragment.ll_empty: LinearLayout get() = requireView().findViewById(R.id.ll_empty)
val Fragment.ll_chart: LinearLayout get() = requireView().findViewById(R.id.ll_chart)
