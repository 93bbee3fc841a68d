/*
 * Shows one role's latest blood pressure reading and a line chart of its blood pressure over a
 * chosen day, week, month or year. Tab and arrow taps in onClick set period and move the range
 * through setDateRange, shiftDay, shiftWeek or shiftMonth. Each of these ends in
 * refreshDateDisplay, which updates the label and the next arrow and then calls requestData. The
 * HealthPresenter answers through showHistoryHealth for the day view or showScopeHealth for the
 * other views; both switch between the empty view and the chart and pass the data to
 * HealthChartUtils. The presenter must exist before initListeners runs, because that method sets
 * the first range and so sends the first request.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lorlerio.yidunhealthapp.R

import com.github.mikephil.charting.components.XAxis
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.home.health.HealthChartUtils
import com.tellerel.ydjk.home.health.buildTimeScopesJson
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import com.tellerel.ydjk.home.health.isHealthDataEmpty
import com.tellerel.ydjk.home.health.presenter.HealthPresenter
import com.tellerel.ydjk.home.health.view.HealthView
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import com.tellerel.ydjk.home.server.entity.PatientHealthData
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.SportDataBean
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.view.custom.MyLineChart
import track.TrackManager

import java.util.Calendar
import java.util.Date

/**
 * 血压板块（首页体征 Tab，类型 1）：最近一次血压、脉率，以及日/周/月/年的血压折线图。
 * Period values: 0 day, 1 week, 2 month, 3 year, as in the blood sugar and weight modules.
 */
class BloodPressureFragment(mCurrentRoleBean: RoleBean = RoleBean()) : BaseFragment(), View.OnClickListener,
    HealthView {
    private var period: Int = 0
    /**
     * The tab last applied; onClick compares a tapped tab against it so that tapping the active
     * tab again does not reload.
     */
    private var lastPeriod: Int = 0
    /**
     * Created in initOnViewCreated; every range change ends in a call on it.
     */
    lateinit var presenter: HealthPresenter
    /**
     * Stays null until setHealthGoal is called and is passed to every chart drawn after that.
     */
    private var healthGoal: HealthGoalBean? = null
    /**
     * Its id goes into every request and into the query of both pages this fragment opens.
     */
    val currentRole: RoleBean = mCurrentRoleBean
    /**
     * Together with endDate, the shown range from start up to but excluding end; both are replaced
     * on every range change and read by requestData.
     */
    private var startDate = Date()
    private var endDate = Date()
    /**
     * The year the year view shows; onClick resets it to the current year and moves it by one for
     * each arrow tap.
     */
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Holds the month the month view shows; shiftMonth moves it and passes its year and 0-based
     * month to setDateRange.
     */
    private val monthCalendar: Calendar = Calendar.getInstance()
    /**
     * Holds a day in the shown week; onClick resets it to today at midnight when the week tab is
     * chosen.
     */
    private val weekCalendar: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blood_pressure, container, false)
    }

    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before the first range is set, since that ends in a request.
        presenter = HealthPresenter(activity, this)
        // Runs last because it ends by setting the first day range, which sends a request through
        // the presenter.
        initListeners()
    }

    private fun initListeners() {
        requireView().findViewById<TextView>(ViewIds.tab_day).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_week).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_month).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_year).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.date_before).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.date_after).setOnClickListener(this)
        // Logs the tap, then opens the upload page with the current role's id as patientId.
        requireView().findViewById<TextView>(ViewIds.tv_manual_input).setOnClickListener {
            TrackManager.getInstance().trackEventWithParams(
                mContext, "ydjk_consumer_health_pressure_manual", ArrayMap<String, String>()
            )
            OperateUrlUtils.openUrl(
                mContext,
                WebUrls.appendChannelParam(
                    WebUrls.healthDataUploadUrl() + "?type=xueya&model=1&patientId=${currentRole.id}"
                ),
                false, ""
            )
        }
        // Logs the tap with type bloodpressure, then opens the history page for the current role.
        requireView().findViewById<TextView>(ViewIds.tv_more).setOnClickListener {
            val params = ArrayMap<String, String>()
            params["type"] = "bloodpressure"
            TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_more", params)
            OperateUrlUtils.openUrl(
                mContext,
                WebUrls.appendChannelParam(WebUrls.historyDataUrl() + "?type=xueya&patientId=" + currentRole.id),
                false, ""
            )
        }
        setupChart()
        // 初始为当天
        setDateRange(-1, -1)
    }

    /**
     * Applies fixed styling once, before any data arrives. Axis colours and text sizes come from
     * app colour resources; the right axis, description and legend are turned off; scaling and
     * dragging are off so the chart cannot be moved by touch.
     */
    private fun setupChart() {
        val lineChart = requireView().findViewById<MyLineChart>(ViewIds.line_chart)
        lineChart.xAxis.P(false)
        lineChart.axisRight.P(false)
        lineChart.axisRight.isEnabled = false
        lineChart.axisLeft.K(0)
        lineChart.xAxis.L(0f)
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lineChart.xAxis.K(0)
        lineChart.xAxis.textColor = ContextCompat.getColor(mContext, R.color.m_app_color_66000000)
        lineChart.xAxis.i(12f)
        lineChart.xAxis.a0(0f)
        lineChart.axisLeft.m(10f, 10f, 0f)
        lineChart.axisLeft.R(mContext.resources.getColor(R.color.m_app_color_1A000000))
        lineChart.axisLeft.n0(false)
        lineChart.axisLeft.textColor = ContextCompat.getColor(mContext, R.color.m_app_color_66000000)
        lineChart.axisLeft.i(14f)
        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false
        lineChart.setExtraBottomOffset(5f)
        lineChart.setScaleEnabled(false)
        lineChart.setDragEnabled(false)
    }

    /**
     * 年、月均为 -1 时为当天；仅月为 -1 时为整年；月视图为该月；周视图为 weekCalendar 所在的周（周一 00:00 至下周一 00:00）
     */
    private fun setDateRange(year: Int, month: Int) {
        // Today at 00:00. Every branch below starts its range from a midnight value.
        val tmpCal = Calendar.getInstance()
        DateUtils2.clearTime(tmpCal)
        // Day: today 00:00 up to tomorrow 00:00.
        if (year == -1 && month == -1) {
            startDate = tmpCal.time
            tmpCal.add(Calendar.DAY_OF_MONTH, 1)
            endDate = tmpCal.time
        } else if (month == -1) {
            // Year: January 1 of the given year up to January 1 of the next year. Month is -1 only
            // on this path and the day path.
            tmpCal.set(year, 0, 1)
            startDate = tmpCal.time
            tmpCal.add(Calendar.YEAR, 1)
            endDate = tmpCal.time
        } else if (period == 2) {
            // Month view only. The month is Calendar's 0-based month, so 0 gives January 1 up to
            // February 1.
            tmpCal.set(year, month, 1)
            startDate = tmpCal.time
            tmpCal.add(Calendar.MONTH, 1)
            endDate = tmpCal.time
        }
        // In the week view this replaces any range set above; shiftWeek passes (0, 0) so that none
        // of the earlier branches applies.
        if (period == 1) {
            weekCalendar.firstDayOfWeek = Calendar.MONDAY
            // Because the week starts on Monday, setting MONDAY and then SUNDAY gives the first
            // and last day of the same week. A Wednesday gives that week's Monday and its
            // following Sunday.
            weekCalendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            startDate = weekCalendar.time
            weekCalendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            endDate = weekCalendar.time
            // 86,400,000 ms is one day and fits in Int. Adding it turns Sunday 00:00 into the next
            // Monday 00:00. The Date from weekCalendar.time is a new object, so the calendar
            // itself stays on Sunday.
            endDate.time = endDate.time + 24 * 3600 * 1000
        }
        refreshDateDisplay()
    }

    /**
     * Day view only. Keeps a one-day span and moves it from the current start: offset -1 gives
     * yesterday 00:00 up to today 00:00.
     */
    private fun shiftDay(offset: Int) {
        val tmpCal = Calendar.getInstance()
        tmpCal.time = startDate
        tmpCal.add(Calendar.DAY_OF_MONTH, offset)
        startDate = tmpCal.time
        tmpCal.add(Calendar.DAY_OF_MONTH, 1)
        endDate = tmpCal.time
        refreshDateDisplay()
    }

    private fun shiftWeek(offset: Int) {
        // Calendar.add on a week field moves by whole weeks and crosses month and year boundaries.
        // An offset of 0 just recomputes the week.
        weekCalendar.add(Calendar.WEEK_OF_MONTH, offset)
        setDateRange(0, 0)
    }

    private fun shiftMonth(offset: Int) {
        monthCalendar.add(Calendar.MONTH, offset)
        // Called with 0 from onClick, this recomputes the month monthCalendar already holds. That
        // calendar is not reset there, so the month tab reopens on the month last shown.
        setDateRange(monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH))
    }

    private fun refreshDateDisplay() {
        val now = Date()
        // The "next" arrow is disabled once the shown range reaches the current period.
        val isCurrent = when (period) {
            // Day and week ranges end at the next midnight, so the range that contains now has an
            // end at or after now.
            0, 1 -> endDate.time >= now.time
            // Date's deprecated year and month getters are used on both sides, so their offsets
            // (years since 1900, 0-based months) match.
            2 -> startDate.year == now.year && startDate.month == now.month
            // Date.year counts from 1900, so this holds only while currentYear is the present
            // year.
            3 -> now.year == currentYear - 1900
            else -> false
        }
        val primaryColor = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val backgroundColor = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        // When the range is current, the arrow is tinted with the background colour and stops
        // taking clicks, so the user cannot move past today.
        requireView().findViewById<ImageView>(ViewIds.date_after)
            .setColorFilter(if (isCurrent) backgroundColor else primaryColor)
        requireView().findViewById<ImageView>(ViewIds.date_after).isClickable = !isCurrent
        val tvTime = requireView().findViewById<TextView>(ViewIds.tv_time)
        when (period) {
            0 -> tvTime.text = DateUtils2.format(startDate, "M月d日")
            1 -> {
                // 结束时间退回 10 秒，标签显示为周日
                endDate.time = endDate.time - 1000 * 10
                // The Monday-to-Sunday label. endDate keeps the 10-second reduction, so
                // requestData below uses the shortened end.
                tvTime.text = "${DateUtils2.format(startDate, "M月d日")}-${DateUtils2.format(endDate, "M月d日")}"
            }
            2 -> tvTime.text = DateUtils2.format(startDate, "M月")
            3 -> tvTime.text = "${DateUtils2.format(startDate, "yyyy")}年"
        }
        // Every range change ends here, so each change of label also sends one request.
        requestData()
    }

    /**
     * 日视图请求原始数据，周/月/年视图请求分段汇总数据
     */
    private fun requestData() {
        if (period == 0) {
            // The day view asks for individual readings of type 1 between the two times. The end
            // time is exclusive in this range but is sent as a plain timestamp.
            presenter.loadHistoryHealth(
                "1",
                currentRole.id,
                DateUtils2.format(startDate, "yyyy-MM-dd HH:mm:ss"),
                DateUtils2.format(endDate, "yyyy-MM-dd HH:mm:ss")
            )
        } else {
            val timeScopes = buildTimeScopesJson(period, startDate, endDate)
            // No request is sent when buildTimeScopesJson returns an empty string, so the previous
            // chart stays on screen.
            if (timeScopes.isNotEmpty()) {
                presenter.loadScopeHealth("1", currentRole.id, timeScopes, "")
            }
        }
    }

    private fun showChart(empty: Boolean) {
        // INVISIBLE rather than GONE keeps both views' space, so the layout does not jump between
        // the empty and chart states.
        requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility =
            if (empty) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_chart).visibility =
            if (empty) View.INVISIBLE else View.VISIBLE
    }

    override fun showHistoryHealth(list: MutableList<HistoryHealthData>?) {
        // A null list leaves the current chart or empty view as it is; an empty list shows the
        // empty view.
        if (list == null) return
        showChart(list.isEmpty())
        if (list.isNotEmpty()) {
            // startDate and period let the chart place readings inside the shown day.
            HealthChartUtils.setBloodPressureHistoryChart(
                mContext, requireView().findViewById<MyLineChart>(ViewIds.line_chart),
                list, healthGoal, startDate, period
            )
        }
    }

    override fun showScopeHealth(list: MutableList<ScopeHealthData>?) {
        if (list == null) return
        // Emptiness is judged by isHealthDataEmpty, so segments without values also count as
        // empty.
        val empty = isHealthDataEmpty(list)
        showChart(empty)
        if (empty) return
        val lineChart = requireView().findViewById<MyLineChart>(ViewIds.line_chart)
        // Period 0 has no case here, because the day view is answered through showHistoryHealth.
        // The month chart also gets endDate, which bounds the days of the shown month.
        when (period) {
            1 -> HealthChartUtils.setBloodPressureWeekChart(mContext, lineChart, list, healthGoal, period)
            2 -> HealthChartUtils.setBloodPressureMonthChart(mContext, lineChart, list, healthGoal, endDate, period)
            3 -> HealthChartUtils.setBloodPressureYearChart(mContext, lineChart, list, healthGoal, period)
        }
    }

    /**
     * 目标只在下次画图时使用
     */
    fun setHealthGoal(healthGoalBean: HealthGoalBean) {
        // Stored only; the chart on screen is not redrawn.
        healthGoal = healthGoalBean
    }

    /**
     * 显示最近一次血压、脉率；没有视图时不做任何事
     */
    fun showPatientHealthData(patientHealthData: PatientHealthData) {
        // view is null before onCreateView and after the view is destroyed, so early or late calls
        // are ignored.
        val root = view ?: return
        // 收缩压为 0 表示还没有血压记录
        if (patientHealthData.systolicPressure <= 0) return
        // When the systolic value is 0 or less, none of these fields is touched, so earlier values
        // stay on screen.
        root.findViewById<TextView>(ViewIds.tv_systolic).text = patientHealthData.systolicPressure.toString()
        root.findViewById<TextView>(ViewIds.tv_diastolic).text = patientHealthData.diastolicPressure.toString()
        root.findViewById<TextView>(ViewIds.tv_pulse).text =
            if (patientHealthData.pulseRate > 0) patientHealthData.pulseRate.toString() else "--"
        // With no indicator, or with a date of 0 or less, the status and date labels keep their
        // earlier text.
        patientHealthData.bloodPressureIndicator?.let {
            root.findViewById<TextView>(ViewIds.tv_pressure_status).text = it.desc
        }
        if (patientHealthData.bloodPressureDate > 0) {
            root.findViewById<TextView>(ViewIds.tv_pressure_date).text =
                DateUtils2.format(Date(patientHealthData.bloodPressureDate), "M月d日 HH:mm")
        }
    }

    override fun onClick(v: View) {
        // A tab tap maps to 0 to 3; -1 means the tap came from an arrow and is handled after this
        // block.
        val newPeriod = when (v.id) {
            R.id.tab_day -> 0
            R.id.tab_week -> 1
            R.id.tab_month -> 2
            R.id.tab_year -> 3
            else -> -1
        }
        if (newPeriod >= 0) {
            val params = ArrayMap<String, String>()
            params["type"] = "bloodpressure"
            val events = arrayOf("day", "week", "month", "year")
            // events is indexed by the new period, so its order must follow the period numbering.
            TrackManager.getInstance()
                .trackEventWithParams(mContext, "ydjk_consumer_health_" + events[newPeriod], params)
            // Tapping the tab that is already active does nothing more.
            if (newPeriod == lastPeriod) return
            period = newPeriod
            lastPeriod = newPeriod
            // Styles are updated before the range is set, so the new tab is highlighted while its
            // data loads.
            updateTabStyles()
            when (period) {
                0 -> setDateRange(-1, -1)
                1 -> {
                    // The week tab always opens on the current week, at midnight, so the Monday to
                    // next Monday range starts at 00:00.
                    weekCalendar.time = Date()
                    DateUtils2.clearTime(weekCalendar)
                    shiftWeek(0)
                }
                2 -> shiftMonth(0)
                3 -> {
                    // The year tab always opens on the current year; later arrow taps change
                    // currentYear in the block below.
                    currentYear = Calendar.getInstance()[Calendar.YEAR]
                    setDateRange(currentYear, -1)
                }
            }
            return
        }
        // Ids other than the two arrows end here with nothing done.
        val step = when (v.id) {
            R.id.date_before -> -1
            R.id.date_after -> 1
            else -> return
        }
        when (period) {
            0 -> shiftDay(step)
            1 -> shiftWeek(step)
            2 -> shiftMonth(step)
            3 -> {
                // Year arrows change currentYear directly; refreshDateDisplay then compares it
                // with now to decide whether to disable the next arrow.
                currentYear += step
                setDateRange(currentYear, -1)
            }
        }
    }

    private fun updateTabStyles() {
        // The array order must follow the period numbers, since the index i is compared with
        // period.
        val tabs = arrayOf(ViewIds.tab_day, ViewIds.tab_week, ViewIds.tab_month, ViewIds.tab_year)
        for (i in tabs.indices) {
            val tab = requireView().findViewById<TextView>(tabs[i])
            val selected = i == period
            tab.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (selected) R.color.m_app_color_E6000000 else R.color.m_app_color_99000000
                )
            )
            // Only the selected tab gets the rounded white background; the others are left without
            // one.
            tab.background = if (selected) mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg) else null
        }
    }

    /**
     * These presenter callbacks are left empty, so an error or any of the other loads changes
     * nothing on this screen.
     */
    override fun showError() {
    }

    override fun showRoleList(list: MutableList<RoleBean>?) {
    }

    override fun showPatientHealth(data: PatientHealthData?) {
    }

    override fun showSportData(bean: SportDataBean?) {
    }

    override fun showHealthGoal(bean: HealthGoalBean?) {
    }

    override fun showHealthModules(list: MutableList<HealthModuleTabBean>?) {
    }
}
