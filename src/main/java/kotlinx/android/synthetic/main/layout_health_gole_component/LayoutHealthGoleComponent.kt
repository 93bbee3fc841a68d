// Hand-written stand-in for the Kotlin Android Extensions synthetic views of layout layout_health_gole_component.
package kotlinx.android.synthetic.main.layout_health_gole_component.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tellerel.ydjk.view.ArcCircleView
import cn.lorlerio.yidunhealthapp.R

/**
 * Each of these properties runs findViewById under the receiver view on every read and caches
 * nothing, so code that reads one often should keep it in a local; the type argument comes from
 * the declared property type.
 */
val View.arcCircleView: ArcCircleView get() = findViewById(R.id.arcCircleView)
val View.tv_setTarget: TextView get() = findViewById(R.id.tv_setTarget)
/**
 * The LinearLayout properties, like ll_duration, ll_hour and ll_step, return the view with that
 * id, so the layout's view of that id must really be of the declared class.
 */
val View.ll_heat: LinearLayout get() = findViewById(R.id.ll_heat)
val View.tv_activityHeat: TextView get() = findViewById(R.id.tv_activityHeat)
val View.tv_activeHeat: TextView get() = findViewById(R.id.tv_activeHeat)
val View.ll_duration: LinearLayout get() = findViewById(R.id.ll_duration)
val View.tv_exerciseDuration: TextView get() = findViewById(R.id.tv_exerciseDuration)
val View.tv_exerciseTime: TextView get() = findViewById(R.id.tv_exerciseTime)
val View.ll_hour: LinearLayout get() = findViewById(R.id.ll_hour)
val View.tv_activityHours: TextView get() = findViewById(R.id.tv_activityHours)
val View.tv_activeNum: TextView get() = findViewById(R.id.tv_activeNum)
val View.ll_step: LinearLayout get() = findViewById(R.id.ll_step)
val View.tv_steps: TextView get() = findViewById(R.id.tv_steps)
val View.tv_stepNum: TextView get() = findViewById(R.id.tv_stepNum)
