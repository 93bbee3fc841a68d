/*
 * Custom FrameLayout that shows four health goals (heat in kcal, exercise minutes, active hours
 * and steps) next to the current values, and draws them as four arc segments. Goals arrive through
 * bindTargetData and current values through bindSportData, in either order. Each stores its bean,
 * and the arcs are redrawn once both are set. bindTargetData also attaches tap handlers that open
 * web pages for the role's patient id or start a step read for the cached patient. resetProgress
 * draws all four segments at zero.
 */
package com.tellerel.ydjk.home.component

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.health.getCachedPatient
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.SportDataBean
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.step.StepManager
import com.tellerel.ydjk.view.ArcSegment
import kotlinx.android.synthetic.main.layout_health_gole_component.view.*
import track.TrackManager

/**
 * mContext is used for dp conversion, tracking and opening URLs. The step handler casts it to
 * Activity.
 */
class HealthGoleComponent(private val mContext: Context, attrs: AttributeSet) : FrameLayout(mContext, attrs) {
    /**
     * Set by bindTargetData. refreshProgress returns early while this or sportData is still null.
     */
    var targetData: HealthGoalBean? = null
    var sportData: SportDataBean? = null

    init {
        // Inflating into this view lets the synthetic ids used below resolve against its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_health_gole_component, this)
    }

    private fun refreshProgress() {
        val targetData = targetData ?: return
        val sportData = sportData ?: return
        // Integer percentage, e.g. 150 heat against a goal of 300 gives 150 * 100 / 300 = 50. A
        // goal that truncates below 1 gives 0, and the result is not capped at 100.
        val percentBurn = if (targetData.activeHeat.toInt() > 0) sportData.activityHeat * 100 / targetData.activeHeat.toInt() else 0
        // Same guard as percentBurn: an exercise-time goal that truncates below 1 gives 0.
        val percentDuration = if (targetData.exerciseTime.toInt() > 0) sportData.exerciseDuration * 100 / targetData.exerciseTime.toInt() else 0
        val percentActivity = sportData.activityHours * 100 / targetData.activeNum.toInt()
        // Same guard for steps. For example, 4000 steps against a 8000 goal gives 4000 * 100 /
        // 8000 = 50.
        val percentSteps = if (targetData.stepNum.toInt() > 0) sportData.steps * 100 / targetData.stepNum.toInt() else 0
        val segments = ArrayList<ArcSegment>()
        // Segments go in the order heat, duration, active hours, steps. Each has a faded
        // background colour and a full colour, and resetProgress keeps the same order.
        segments.add(ArcSegment(R.color.m_app_color_F44B23_20, R.color.m_app_color_F44B23, percentBurn))
        segments.add(ArcSegment(R.color.m_app_color_FDC015_20, R.color.m_app_color_FDC015, percentDuration))
        // Only the active-hours percentage is converted with toInt here, and the other three are
        // passed as computed.
        segments.add(ArcSegment(R.color.m_app_color_77C229_20, R.color.m_app_color_77C229, percentActivity.toInt()))
        segments.add(ArcSegment(R.color.m_app_color_358DFF_20, R.color.m_app_color_358DFF, percentSteps))
        arcCircleView.setData(segments)
    }

    fun resetProgress() {
        // The ring width, 160dp converted to pixels, is set only here and not in refreshProgress.
        arcCircleView.setWidth(DensityUtils.dp2px(mContext, 160f).toFloat())
        val segments = ArrayList<ArcSegment>()
        segments.add(ArcSegment(R.color.m_app_color_F44B23_20, R.color.m_app_color_F44B23, 0))
        segments.add(ArcSegment(R.color.m_app_color_FDC015_20, R.color.m_app_color_FDC015, 0))
        segments.add(ArcSegment(R.color.m_app_color_77C229_20, R.color.m_app_color_77C229, 0))
        segments.add(ArcSegment(R.color.m_app_color_358DFF_20, R.color.m_app_color_358DFF, 0))
        arcCircleView.setData(segments)

    }

    fun bindTargetData(targetData: HealthGoalBean, role: RoleBean?) {
        this.targetData = targetData
        // Each goal label starts with "/" so it reads as value/goal beside the current value. Only
        // the step goal is truncated to a whole number.
        tv_activeHeat.text = "/${targetData.activeHeat}千卡"
        tv_exerciseTime.text = "/${targetData.exerciseTime}分钟"
        tv_activeNum.text = "/${targetData.activeNum}小时"
        tv_stepNum.text = "/${targetData.stepNum.toInt()}步"

        // Redraws only if sport data has already arrived. Otherwise bindSportData draws once it is
        // set.
        if (sportData != null) {
            refreshProgress()
        }
        // Listeners are reassigned on every bind, so they capture the latest role. With a null
        // role, taps on this and the three detail rows open nothing, though this one still tracks.
        tv_setTarget.setOnClickListener {
            TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_target", ArrayMap<String, String>())
            role?.let {
                // patientId comes from role.id, and appendChannelParam is applied to the full URL
                // including the query.
                val url = WebUrls.indicatorTargetSetUrl() + "?patientId=${it.id}"
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(url), false, "")
            }
        }
        ll_heat.setOnClickListener {
            role?.let {
                // The path suffix (heat, duration or hour) picks which indicator detail page
                // opens.
                val url = WebUrls.sportsIndicatorDetailUrl() + "heat?patientId=${it.id}"
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(url), false, "")
            }
        }
        ll_duration.setOnClickListener {
            role?.let {
                val url = WebUrls.sportsIndicatorDetailUrl() + "duration?patientId=${it.id}"
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(url), false, "")
            }
        }
        ll_hour.setOnClickListener {
            role?.let {
                val url = WebUrls.sportsIndicatorDetailUrl() + "hour?patientId=${it.id}"
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(url), false, "")
            }
        }
        ll_step.setOnClickListener {
            TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_step1", ArrayMap<String, String>())
            // Uses the cached patient instead of role. If there is no patient or its id is empty,
            // the tap ends after tracking.
            val patient = getCachedPatient()
            if (patient == null || TextUtils.isEmpty(patient.id)) {
                return@setOnClickListener
            }
            // mContext must be an Activity here or the cast throws. EventCallback posts a
            // StepRecordedEvent once the step result comes back.
            StepManager.getStep(mContext as Activity, patient.id, patient.extPatientId, EventCallback.instance)
        }

    }

    fun bindSportData(sportData: SportDataBean) {
        this.sportData = sportData
        tv_activityHeat.text = sportData.activityHeat.toString()
        tv_exerciseDuration.text = sportData.exerciseDuration.toString()
        // Active hours go through StringUtils2.formatNumber, while the other three values are
        // shown as raw numbers.
        tv_activityHours.text = StringUtils2.formatNumber(sportData.activityHours.toString())
        tv_steps.text = sportData.steps.toString()
        if (targetData != null) {
            refreshProgress()
        }
    }

}
