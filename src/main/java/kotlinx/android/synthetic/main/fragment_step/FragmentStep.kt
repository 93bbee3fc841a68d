// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout fragment_step.
package kotlinx.android.synthetic.main.fragment_step

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.tellerel.ydjk.view.CircleProgressView
import cn.lorlerio.yidunhealthapp.R

/**
 * Each property searches the fragment's root view through requireView, so reading one before the
 * view exists or after it is destroyed throws IllegalStateException, and each read repeats the
 * search. These names also exist with the same ids in the fragment_step_record package; the import
 * decides which set is used, and importing both makes them ambiguous.
 */
val Fragment.bar_chart: BarChart get() = requireView().findViewById(R.id.bar_chart)
val Fragment.tv_kio: TextView get() = requireView().findViewById(R.id.tv_kio)
val Fragment.tv_calorie: TextView get() = requireView().findViewById(R.id.tv_calorie)
val Fragment.tab_day: TextView get() = requireView().findViewById(R.id.tab_day)
val Fragment.tab_week: TextView get() = requireView().findViewById(R.id.tab_week)
val Fragment.tab_month: TextView get() = requireView().findViewById(R.id.tab_month)
val Fragment.tab_year: TextView get() = requireView().findViewById(R.id.tab_year)
val Fragment.date_before: ImageView get() = requireView().findViewById(R.id.date_before)
val Fragment.date_after: ImageView get() = requireView().findViewById(R.id.date_after)
val Fragment.tvViewDetails: TextView get() = requireView().findViewById(R.id.tvViewDetails)
val Fragment.llHistoryHealthData: LinearLayout get() = requireView().findViewById(R.id.llHistoryHealthData)
val Fragment.tv_time: TextView get() = requireView().findViewById(R.id.tv_time)
val Fragment.ll_empty: LinearLayout get() = requireView().findViewById(R.id.ll_empty)
val Fragment.ll_chart: LinearLayout get() = requireView().findViewById(R.id.ll_chart)
val Fragment.tv_stepNum: TextView get() = requireView().findViewById(R.id.tv_stepNum)
/**
 * Declared as CircleProgressView, so the view under this id must be one, or the read fails with a
 * cast error.
 */
val Fragment.tv_circle_3: CircleProgressView get() = requireView().findViewById(R.id.tv_circle_3)
val Fragment.tv_step: TextView get() = requireView().findViewById(R.id.tv_step)
val Fragment.iv_upload_step: ImageView get() = requireView().findViewById(R.id.iv_upload_step)
