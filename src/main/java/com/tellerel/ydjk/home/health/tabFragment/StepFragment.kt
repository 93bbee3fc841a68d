/*
 * Shows step-count history as a paged bar chart with day, week, month and year tabs, plus today's
 * steps against a goal. Tab taps and the previous/next arrows change tabType and the shared
 * rangeStart/rangeEnd window. Every change ends in updateRangeText, which relabels the range,
 * enables or disables the next arrow and calls requestData; requestData asks HealthPresenter for
 * scope data, and showScopeHealth draws it through HealthChartUtils. The presenter must be built
 * in initOnViewCreated before setupListeners, because the first setRange there already sends a
 * request. The goal and current steps arrive from outside through setHealthGoal and
 * setPatientHealth, and the upload button reports device steps through StepManager.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.lorlerio.yidunhealthapp.R

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.model.HomeModelH
import com.tellerel.ydjk.home.health.HealthChartUtils
import com.tellerel.ydjk.home.health.buildTimeScopes
import com.tellerel.ydjk.home.health.buildTimeScopesJsonByWeek
import com.tellerel.ydjk.home.health.isHealthDataEmpty
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import com.tellerel.ydjk.home.health.presenter.HealthPresenter
import com.tellerel.ydjk.home.health.view.HealthView
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import com.tellerel.ydjk.home.server.entity.PatientHealthData
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.SportDataBean
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.step.StepManager
import com.tellerel.ydjk.step.StepResultCallback
import com.tellerel.ydjk.view.custom.KmMarkerView
import com.tellerel.ydjk.view.custom.MultiLineAxisRenderer
import com.tellerel.ydjk.view.custom.RoundedBarChartRenderer

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_step.*

import track.TrackManager

/**
 * The optional role is the person whose data is loaded. It is kept in currentRole; while it is
 * null, no scope request is sent and the history links do nothing.
 */
class StepFragment(mCurrentRoleBean: RoleBean? = null) : BaseFragment(), View.OnClickListener, HealthView {

    /**
     * Created in initOnViewCreated. Any range change before that point throws, because requestData
     * calls it.
     */
    lateinit var presenter: HealthPresenter

    /**
     * Last list that passed the isHealthDataEmpty check in showScopeHealth. The chart selection
     * listener indexes into it, so it must stay aligned with the bars that were drawn.
     */
    private var scopeDataList: List<ScopeHealthData>? = null
    private var healthGoal: HealthGoalBean? = null // 健康目标数据
    private var patientHealth: PatientHealthData? = null // 患者健康数据

    private var currentRole: RoleBean? = mCurrentRoleBean

    private var tabType: Int = 0 // 0:天 1:周 2:月 3:年
    /**
     * Tab whose range is currently loaded. A tab click compares against it and skips the reload
     * when the same tab is tapped again.
     */
    private var lastTabType: Int = tabType
    private var initialDate: Date = Date()
    /**
     * Starts as the same Date object as initialDate; setRange replaces both rangeStart and
     * rangeEnd before any request is sent.
     */
    private var rangeStart: Date = initialDate
    /**
     * Exclusive end of the window as built by setRange or a change method. updateRangeText later
     * moves it back 10 seconds so that it formats as the last period inside the window.
     */
    private var rangeEnd: Date = Date()

    /**
     * Configures bar_chart once: selection handling, a fixed layout with no zoom, the marker view,
     * and custom bar and x-axis renderers. Called from setupListeners before the first range is
     * requested.
     */
    private fun setupChart() {
        bar_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // On selecting an entry, the integer part of e.f() is used as an index into
            // scopeDataList, and the first indicator of that item fills the distance and calorie
            // texts. e must be non-null and that index must be in range. Calorie is truncated with
            // toInt, so 123.9 shows as 123.
            override fun a(e: Entry?, h: e.d.a.a.d.c?) {
                Log.e("TAGG", "select ${e}${h}")
                scopeDataList?.let { it1 ->
                    if (it1[e!!.f().toInt()].healthIndicatorVos.isNotEmpty()) {
                        Log.e("TAGG",
                            "${it1[e.f().toInt()].healthIndicatorVos[0].calorie}")
                        tv_kio.text =
                            it1[e.f().toInt()].healthIndicatorVos[0].distance.toString()
                        tv_calorie.text =
                            it1[e.f().toInt()].healthIndicatorVos[0].calorie.toInt().toString()
                    }
                }

            }

            // With nothing selected, the texts fall back to the last item of scopeDataList, which
            // is the final bucket of the current window.
            override fun b() {
                Log.e("TAGG", "select onNothingSelected")
                scopeDataList?.let { it ->
                    if (it[it.size - 1].healthIndicatorVos.isNotEmpty()) {
                        tv_kio.text = it[it.size - 1].healthIndicatorVos[0].distance.toString()
                        tv_calorie.text = it[it.size - 1].healthIndicatorVos[0].calorie.toInt().toString()
                    }
                }
            }


        })
        bar_chart.setDrawBarShadow(false)
        bar_chart.setDrawValueAboveBar(true)
        bar_chart.getDescription().g(false)

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        bar_chart.setMaxVisibleValueCount(60)

        bar_chart.setPinchZoom(false)

        bar_chart.setDrawGridBackground(false)

        val xAxis = bar_chart.getXAxis()
        xAxis.b0(XAxis.XAxisPosition.BOTTOM)
        xAxis.P(false)
        xAxis.Q(1f)
        xAxis.S(7)
        xAxis.O(false)

        xAxis.K(Color.RED)

        xAxis.h(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
        xAxis.i(12f)

        val leftAxis = bar_chart.getAxisLeft()
        val rightAxis = bar_chart.getAxisRight()
        leftAxis.N(0f)

        rightAxis.N(0f)

        leftAxis.O(false)
        leftAxis.h(Color.TRANSPARENT)
        leftAxis.m(5f, 5f, 0f)

        leftAxis.R(getResources().getColor(R.color.home_color_979797))
        rightAxis.g(false)

        bar_chart.getLegend().g(false)

        // The marker is tied to this chart so it can be positioned over the selected bar.
        val kmMarkerView = KmMarkerView(mContext)
        kmMarkerView.setChartView(bar_chart)
        bar_chart.setMarker(kmMarkerView)

        // Scaling and dragging are off, so the window only moves through the date arrows, which
        // reload data instead of panning.
        bar_chart.setScaleEnabled(false)
        bar_chart.setDragEnabled(false)

        // Replaces the default bar renderer. It is given the chart's own animator and viewport
        // handler, so it draws in the same viewport as the axes.
        val rendererd = RoundedBarChartRenderer(
            bar_chart,
            bar_chart.getAnimator(),
            bar_chart.getViewPortHandler()
        )

        bar_chart.setRenderer(rendererd)
        // The x-axis renderer gets the value from bar_chart.a for the LEFT dependency, the same
        // axis side that leftAxis configures above.
        bar_chart.setXAxisRenderer(MultiLineAxisRenderer(
            bar_chart.getViewPortHandler(),
            bar_chart.getXAxis(),
            bar_chart.a(YAxis.AxisDependency.LEFT)
        ))
    }

    /**
     * Wires every click source and then performs the first load. The four tabs and the two arrows
     * all share this fragment's onClick.
     */
    private fun setupListeners() {
        tab_day.setOnClickListener(this)
        tab_week.setOnClickListener(this)
        tab_month.setOnClickListener(this)
        tab_year.setOnClickListener(this)
        date_before.setOnClickListener(this)
        date_after.setOnClickListener(this)
        // Tracks a click event tagged with type step, then opens the history page for the current
        // role's id. Does nothing when no role is set.
        tvViewDetails.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                map.put("type", "step")
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_more", map)
                currentRole?.let {



                    OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(
                        WebUrls.historyDataUrl() + "?type=bushu&patientId=" + it.id), false, "");

                }

            }
        })

        // Opens the same history page as the details link, but without the tracking event.
        llHistoryHealthData.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                currentRole?.let {

                    OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(
                        WebUrls.historyDataUrl() + "?type=bushu&patientId=" + it.id), false, "")
                }

            }
        })
        // setupChart must run before setRange, because setRange triggers a request whose result is
        // drawn on this chart.
        setupChart()
        // The arguments -1, -1 select the day window, matching the initial tabType of 0.
        setRange(-1, -1)

    }




    /**
     * Pages the month window by 7*index months. Forward (index > 0) moves rangeStart ahead and
     * puts rangeEnd the same distance after the new start. Backward makes the old start the new
     * end and steps the start back. From a window starting at month M, index 1 gives start M+7 and
     * end M+14, and index -1 gives end M and start M-7.
     */
    private fun changeMonth(index: Int) {
        if (index > 0) {
            Log.e("TAGGcchangeMonth", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeMonth0", rangeStart.toString())
            calendar.time = rangeStart
            // rangeStart is the anchor rather than rangeEnd, because updateRangeText has already
            // moved rangeEnd back 10 seconds.
            calendar.add(Calendar.MONTH, 7*index)
            rangeStart = calendar.time

            Log.e("TAGGchangeMonth1", rangeStart.toString())
            calendar.add(Calendar.MONTH, 7*index)
            rangeEnd = calendar.time
            updateRangeText()
        } else {
            Log.e("TAGGcchangeMonth", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeMonth0", rangeStart.toString())
            // rangeEnd is read before add, and Calendar.getTime returns a new Date on each call,
            // so the later add does not change it.
            calendar.time = rangeStart
            rangeEnd = calendar.time
            calendar.add(Calendar.MONTH, 7*index)
            rangeStart = calendar.time
            updateRangeText()
        }
    }

    /**
     * Refreshed to the device's current year each time the year tab is selected, then passed to
     * setRange.
     */
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Captured once when the fragment is created. Its Date year (offset by 1900) and zero-based
     * month feed setRange for the month tab.
     */
    private var curMonth: Calendar = Calendar.getInstance()
    /**
     * Pages the week tab by index days. onClick passes ±49, which is seven weeks and the same
     * width setRange gives this tab. Forward takes start S to S+49 with end S+98; backward makes S
     * the end and S-49 the start.
     */
    private fun changeWeek(index: Int) {
        if (index >0) {
            Log.e("TAGGchangeWeek", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeWeek0", rangeStart.toString())
            calendar.time = rangeStart
            calendar.add(Calendar.DAY_OF_MONTH, index)
            rangeStart = calendar.time

            Log.e("TAGGchangeWeek1", rangeStart.toString())
            calendar.add(Calendar.DAY_OF_MONTH, index)
            rangeEnd = calendar.time
        } else {
            Log.e("TAGGchangeWeek", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeWeek0", rangeStart.toString())
            calendar.time = rangeStart
            rangeEnd = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, index)
            rangeStart = calendar.time
        }
        updateRangeText()
    }

    /**
     * 切换年份范围
     */
    private fun changeYear(index: Int) {

        // Same paging as changeMonth, in whole years. onClick passes ±7, matching the seven-year
        // width setRange builds for this tab.
        if(index>0) {
            Log.e("TAGGchangeYear", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeYear0", rangeStart.toString())
            calendar.time = rangeStart
            calendar.add(Calendar.YEAR, index)
            rangeStart = calendar.time

            Log.e("TAGGchangeYear1", rangeStart.toString())
            calendar.add(Calendar.YEAR, index)
            rangeEnd = calendar.time
        } else {
            Log.e("TAGGchangeYear", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeYear0", rangeStart.toString())
            calendar.time = rangeStart
            rangeEnd = calendar.time
            calendar.add(Calendar.YEAR, index)
            rangeStart = calendar.time
        }
        updateRangeText()
    }

    /**
     * 更新日期范围并刷新界面
     */
    private fun updateRangeText() {
        // The check runs before the 10-second trim below, so the untrimmed end boundary is what
        // gets compared with now.
        val currentTime: Date = Calendar.getInstance().time
        // True once the window's end reaches the present. Every tab uses the same test, so the
        // next arrow is disabled as soon as the window already covers the current time.
        val isFutureDate = when (tabType) {
            0 -> rangeEnd.time >= currentTime.time
            1 -> rangeEnd.time >= currentTime.time
            2 -> rangeEnd.time >= currentTime.time
            3 -> rangeEnd.time >= currentTime.time
            else -> false
        }

        val resources: Resources = mContext.resources
        val enableColor = resources.getColor(R.color.m_app_color_358DFF)
        val disableColor = resources.getColor(R.color.m_app_color_FFFFFF)

        // 设置图标的颜色
        date_after.setColorFilter(if (isFutureDate) disableColor else enableColor)
        // Besides being recoloured, the arrow stops taking clicks, so the user cannot page past
        // the current period.
        date_after.setClickable(!isFutureDate)

        Log.e("TAGGdStart", DateUtils2.formatDate(rangeStart, "yyyy-MM-dd HH:mm:ss"))
        Log.e("TAGGdEnd", DateUtils2.formatDate(rangeEnd, "yyyy-MM-dd HH:mm:ss"))

        // Each branch shortens rangeEnd by 10 seconds on the shared Date and then formats the
        // label. For the day tab, when rangeEnd sits at the start of day D+1, the label ends on
        // day D.
        when (tabType) {
            0 -> {
                rangeEnd.setTime(rangeEnd.time - 10 * 1000)
                tv_time.text = "${DateUtils2.formatDate(rangeStart, "M月d日")}至${
                    DateUtils2.formatDate(
                        rangeEnd,
                        "M月d日"
                    )
                }"

            }

            1 -> {
                rangeEnd.setTime(rangeEnd.time - 10 * 1000)
                tv_time.text = "${DateUtils2.formatDate(rangeStart, "M月d日")}至${
                    DateUtils2.formatDate(
                        rangeEnd,
                        "M月d日"
                    )
                }"
            }

            // The month label shows months only. After the trim, a window from month M-6 to the
            // start of M+1 reads as M-6 to M.
            2 -> {
                rangeEnd.setTime(rangeEnd.time - 10 * 1000)
                tv_time.text = "${DateUtils2.formatDate(rangeStart, "M月")}至${
                    DateUtils2.formatDate(
                        rangeEnd,
                        "M月"
                    )
                }"
            }

            // A window from the first day of year Y-6 to the first day of Y+1 reads as Y-6 to Y
            // after the trim.
            3 -> {
                rangeEnd.setTime(rangeEnd.time - 10 * 1000)
                tv_time.text = "${DateUtils2.formatDate(rangeStart, "yyyy")}年至${
                    DateUtils2.formatDate(
                        rangeEnd,
                        "yyyy"
                    )
                }年"
            }
        }
        // Every range change ends here, so the label, the arrow state and the data request always
        // refer to the same window.
        requestData()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_step, container, false)
    }

    /**
     * The presenter must exist before setupListeners, because its first setRange reaches
     * requestData.
     */
    override fun initOnViewCreated() {
        super.initOnViewCreated()
        presenter = HealthPresenter(activity, this)
        setupListeners()
    }



    fun getCurrentRole(): RoleBean? {
        return currentRole
    }


    /**
     * Only logs and forwards to processHistory, which has an empty body, so this fragment does not
     * display history data.
     */
    override fun showHistoryHealth(history: List<HistoryHealthData>?) {
        Log.e("TAGGweigHistoryHealthData", history.toString())
        processHistory(history)
    }

    override fun showHealthModules(modules: List<HealthModuleTabBean>?) {

    }

    override fun showHealthGoal(data: HealthGoalBean?) {
    }

    override fun showPatientHealth(data: PatientHealthData?) {
    }

    override fun showRoleList(data: List<RoleBean>?) {

    }

    /**
     * A null list leaves the screen unchanged. A list that isHealthDataEmpty flags hides the chart
     * with INVISIBLE, which keeps its space, shows the empty layout and keeps the previous
     * scopeDataList.
     */
    override fun showScopeHealth(data: List<ScopeHealthData>?) {
        data?.let {
            if (isHealthDataEmpty(it)) {
                ll_empty.visibility = View.VISIBLE
                ll_chart.visibility = View.INVISIBLE
                return
            }

            // Stored only after the empty check, so the selection listener keeps reading the last
            // list that was actually drawn.
            this.scopeDataList = it

            // display data
            ll_empty.visibility = View.INVISIBLE
            ll_chart.visibility = View.VISIBLE
            when (tabType) {
                0, 1, 2, 3 -> {
                    // The buckets are rebuilt from the same rangeStart/rangeEnd used for the
                    // request, so the bar positions match the requested scopes. healthGoal may
                    // still be null here.
                    val dateRange = buildTimeScopes(tabType, rangeStart, rangeEnd)
                    HealthChartUtils.setupWeekBarChart(mContext, bar_chart, it, healthGoal, tabType, dateRange)
                }

                else -> {}
            }
        }
    }

    override fun showSportData(data: SportDataBean?) {

    }

    override fun showError() {

    }

    private fun processHistory(list: List<HistoryHealthData>?) {

    }

    /**
     * Builds the default window for the current tab, ending at the boundary after the current
     * period. With today as day D, (-1, -1) gives start D-6 and end D+1, which is seven days
     * including today. (year, -1) gives seven years ending with year. (year, month) gives seven
     * months ending with month, but only when tabType is 2. For the week tab, the arguments only
     * need to avoid the branches above; the tabType == 1 block then sets the window.
     */
    private fun setRange(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        DateUtils2.setStartOfDay(calendar)
        if (year == -1 && month == -1) {
            // 日
            // 设置开始时间为一周前（包含当天）
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            rangeEnd = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, -7)
            rangeStart = calendar.time
        } else {
            if (month == -1) {
                // 年
                calendar.set(year, 0, 1)
                // Moving to the next January 1 makes the end exclusive, so the requested year is
                // the last full year inside the window.
                calendar.add(Calendar.YEAR, 1)
                rangeEnd = calendar.time
                calendar.add(Calendar.YEAR, -7)
                rangeStart = calendar.time


            } else {
                // When tabType is not 2 and month is not -1, the calendar stays at today and the
                // week block below decides the range.
                if (tabType == 2) {
                    // 月
                    calendar.set(year, month, 1)
                    calendar.add(Calendar.MONTH, 1)
                    rangeEnd = calendar.time
                    calendar.add(Calendar.MONTH, -7)
                    rangeStart = calendar.time
                }
            }
        }

        // Runs after the branches above and uses the calendar as they left it. setRange(0, 0)
        // arrives here with the calendar still at today, giving end D+1 and start D-48, which is
        // seven weeks including today.
        if (tabType == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            rangeEnd = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, -49)
            rangeStart = calendar.time
        }

        updateRangeText()
    }

    /**
     * 透传日期信息请求
     */
    private fun requestData() {
        // Only tabs 0 to 3 send a request. The scope JSON is built from the same window the label
        // shows, with rangeEnd already trimmed.
        when (tabType) {
            0, 1, 2, 3 -> {
                val start = rangeStart
                val end = rangeEnd
                val scopeJson = buildTimeScopesJsonByWeek(tabType, start, end)
                val role = getCurrentRole()
                // No request is sent without a role or when the JSON string is empty; the chart
                // then keeps its previous content.
                if (role != null && scopeJson.length > 0) {
                    presenter.loadScopeHealth("10", role.id, scopeJson, "1")
                }
            }

            else -> {}
        }
    }

    /**
     * Runs only when both the goal and today's health data are present, so setHealthGoal and
     * setPatientHealth can be called in either order; the second call draws the ring.
     */
    private fun updateGoalProgress() {
        healthGoal?.let { goal ->
            patientHealth?.let { patient ->
                tv_stepNum.text =
                    "${patient.step.toInt()}/${goal.stepNum.toInt()}"

                // Percentage of the goal reached: 4500 steps against a goal of 6000 gives 75.
                // Values over 100 are passed through unchanged. With a goal of 0 the float
                // division gives infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
                val progress = (patient.step * 100 / goal.stepNum.toFloat()).toInt()

                tv_circle_3.visibility = View.VISIBLE
                tv_circle_3.setProgress(progress.toFloat())
                tv_circle_3.setStrokeWidth(
                    DensityUtils.dpToPx(
                        mContext,
                        7f
                    )
                )
                tv_circle_3.setWidth(DensityUtils.dpToPx(mContext, 127f).toFloat())
                tv_circle_3.setProgressColor(R.color.m_app_color_326DFF)
                tv_circle_3.setCircleBackgroundColor(R.color.home_color_transparent)
            }
        }
    }

    fun setHealthGoal(healthGoalBean: HealthGoalBean) {
        healthGoal = healthGoalBean
        updateGoalProgress()
    }

    /**
     * Shows today's count, refreshes the goal ring, binds the upload button and then reloads the
     * current tab at its default window. Any paging done with the arrows is therefore reset each
     * time new patient data arrives.
     */
    fun setPatientHealth(patientHealthData: PatientHealthData) {
        patientHealth = patientHealthData
        tv_step.text = patientHealthData.step.toInt().toString()
        updateGoalProgress()
        // The listener is replaced on every call, so only one upload handler is active at a time.
        iv_upload_step.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_step2", map)

                // getCurrentRole() must be non-null here. extPatientId is passed as the patientId
                // argument of fetchSteps, and the role id as familyId.
                val doctorId = getCurrentRole()!!.extPatientId
                val familyId = getCurrentRole()!!.id

                fetchSteps(familyId, doctorId)
            }
        })

        // tabType is reassigned its own value. The effect is to resync lastTabType, restyle the
        // tabs and rebuild the range for the current tab.
        when (tabType) {
            0 -> {
                tabType = 0
                lastTabType = 0
                updateTabStyles()
                setRange(-1, -1)
            }

            1 -> {
                tabType = 1
                lastTabType = 1
                updateTabStyles()
                setRange(0, 0)

            }

            2 -> {
                tabType = 2
                lastTabType = 2
                updateTabStyles()
                setRange(curMonth.time.year + 1900, curMonth.time.month)
            }

            3 -> {
                tabType = 3
                lastTabType = 3
                updateTabStyles()
                currentYear = Calendar.getInstance().get(Calendar.YEAR)
                setRange(currentYear, -1)
            }
        }
    }

    /**
     * Tab taps track an event tagged with type step and set tabType. They return early when that
     * tab is already loaded; otherwise they restyle the tabs and build the default window. The
     * arrows page the current window by one window width for the active tab.
     */
    override fun onClick(v: View) {
        // 处理各种点击事件
        when (v.id) {
            R.id.tab_day -> {
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                map.put("type", "step")
                TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_day", map)
                Log.e("TAGG", "tv_day")
                tabType = 0
                // tabType is set before this check, so a repeated tap changes nothing but still
                // sends the tracking event.
                if (lastTabType == 0) return
                lastTabType = 0
                updateTabStyles()
                setRange(-1, -1)
            }

            R.id.tab_week -> {
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                map.put("type", "step")
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_week", map)
                Log.e("TAGG", "tab_week")
                tabType = 1
                if (lastTabType == 1) return

                lastTabType = 1
                updateTabStyles()

                setRange(0, 0)
            }

            R.id.tab_month -> {
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                map.put("type", "step")
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_month", map)

                Log.e("TAGG", "tab_month")
                tabType = 2

                if (lastTabType == 2) return

                lastTabType = 2
                updateTabStyles()
                setRange(curMonth.time.year + 1900, curMonth.time.month)
            }

            R.id.tab_year -> {
                // 设置点击背景和字体色
                val map: MutableMap<String, String> = ArrayMap<String, String>()
                map.put("type", "step")
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_year", map)
                Log.e("TAGG", "tab_year")
                tabType = 3
                if (lastTabType == 3) return
                lastTabType = 3
                updateTabStyles()
                currentYear = Calendar.getInstance().get(Calendar.YEAR)
                setRange(currentYear, -1)
            }

            R.id.date_before -> {
                when (tabType) {
                    0 -> changeDay(-1)
                    // Each step equals that tab's window width. changeDay and changeMonth multiply
                    // by 7 themselves, while the week and year branches pass the full width of 49
                    // days and 7 years.
                    1 -> changeWeek(-49)
                    2 -> changeMonth(-1)
                    3 -> changeYear(-7)
                }
            }

            R.id.date_after -> {
                when (tabType) {
                    0 -> changeDay(1)
                    1 -> changeWeek(49)
                    2 -> changeMonth(1)
                    3 -> changeYear(7)
                }
            }
        }
    }

    /**
     * Pages the day tab by 7*index days, seven days being the width setRange gives it. Forward
     * anchors on rangeStart; backward makes the old start the new end.
     */
    private fun changeDay(index: Int) {
        if(index >0 ) {
            Log.e("TAGGchangeDay", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeDay0", rangeStart.toString())
            calendar.time = rangeStart
            calendar.add(Calendar.DAY_OF_MONTH, 7*index)
            rangeStart = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, 7*index)
            rangeEnd = calendar.time
            Log.e("TAGGchangeDay1", rangeEnd.toString())
        } else {
            Log.e("TAGGchangeDay", index.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.setStartOfDay(calendar)
            Log.e("TAGGchangeDay0", rangeStart.toString())
            calendar.time = rangeStart
            rangeEnd = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, 7*index)
            rangeStart = calendar.time
            Log.e("TAGGchangeDay1", rangeEnd.toString())
        }
        updateRangeText()
    }

    /**
     * Gives the tab matching tabType the m_app_color_E6000000 text color and the rounded white
     * background, and clears the background of the other three. Callers run it after changing
     * tabType.
     */
    private fun updateTabStyles() {
        when (tabType) {
            0 -> {
                tab_day.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tab_week.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_month.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_year.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_day.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tab_week.background = null
                tab_month.background = null
                tab_year.background = null
            }

            1 -> {
                tab_day.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_week.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tab_month.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_year.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_day.background = null
                tab_week.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tab_month.background = null
                tab_year.background = null
            }

            2 -> {
                tab_day.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_week.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_month.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tab_year.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_day.background = null
                tab_week.background = null
                tab_month.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tab_year.background = null
            }

            3 -> {
                tab_day.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_week.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_month.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tab_year.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tab_day.background = null
                tab_week.background = null
                tab_month.background = null
                tab_year.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
            }
        }
    }

        /**
         * An empty or null familyId shows a toast and returns before StepManager is called.
         */
        private fun fetchSteps(familyId: String?, patientId: String?) {
            if (TextUtils.isEmpty(familyId)) {
                WYToastUtils.show("请先选择就诊人")
                return
            }
            StepManager.getStep(
                getActivity(),
                familyId,
                patientId,
                object : StepResultCallback {
                    // The count is shown whether or not isSuccess is true, and a HomeModelH is
                    // then posted through MainApplication.getSharedHelper().
                    override fun onStepResult(isSuccess: Boolean, stepCount: Int){
                        // Exceptions thrown while updating the view or posting are printed rather
                        // than propagated out of the callback.
                        try {
                            tv_step.text = stepCount.toString()
                            MainApplication.getSharedHelper().post(HomeModelH())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    };
                })
        }
}
