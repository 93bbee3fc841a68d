/*
 * Shows one role's blood sugar: a ring gauge with the latest value and its target range, and a
 * line chart over a day, week, month or year that the user can choose. Tab and arrow clicks in
 * onClick change period and move the startDate/endDate window through setDateRange, shiftDay,
 * shiftWeek or shiftMonth. Each of these ends in refreshDateDisplay, which updates the date label
 * and the forward arrow and then calls requestData. The presenter answers through HealthView:
 * showHistoryHealth for the day view and showScopeHealth for the other periods. Both draw with
 * HealthChartUtils, using the healthGoal passed in through updateHealthGoal.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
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
import com.tellerel.ydjk.base.util.DensityUtils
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
import com.tellerel.ydjk.view.CircleProgressScaleView
import com.tellerel.ydjk.view.custom.MyLineChart
import track.TrackManager

import java.util.Calendar
import java.util.Date

/**
 * 血糖
 */
class BloodSugerFragment(mCurrentRoleBean: RoleBean? = null) : BaseFragment(), View.OnClickListener,
    HealthView {
    /**
     * Selected view, as set by the tabs in onClick: 0 day, 1 week, 2 month, 3 year. It picks the
     * date window, the request type and the chart builder.
     */
    private var period: Int = 0
    /**
     * Last period a tab switched to. It starts at 0, so a first tap on the day tab only fires its
     * tracking event and then returns.
     */
    private var lastPeriod: Int = 0
    /**
     * Created in initOnViewCreated before initListeners, so it exists by the time the first
     * requestData runs.
     */
    lateinit var presenter: HealthPresenter
    /**
     * Passed to every chart builder. It stays null until updateHealthGoal is called, and setting
     * it does not redraw the chart.
     */
    private var healthGoal: HealthGoalBean? = null
    /**
     * Role whose data is shown. When it is null, requestData sends nothing and the link handlers
     * open no pages.
     */
    val currentRole: RoleBean? = mCurrentRoleBean
    private val initDate = Date()
    /**
     * Inclusive start of the window. Each change assigns a new Date; it is never mutated in place.
     */
    private var startDate = initDate
    /**
     * Exclusive end of the window. Unlike startDate, it is mutated in place: one day is added in
     * the week setup and ten seconds are taken off in refreshDateDisplay.
     */
    private var endDate = Date()
    /**
     * Year shown in the year view. The arrows change it with prefix ++/-- before passing it to
     * setDateRange, and choosing the year tab resets it to the current year.
     */
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Holds the last setDateRange arguments with the month made 1-based, so a month of -1 is
     * stored as 0.
     */
    private var yearMonth = IntArray(2)
    /**
     * Keeps its position across tab switches. Returning to the month view through shiftMonth(0)
     * reopens the last month browsed, not the current month.
     */
    private val monthCalendar: Calendar = Calendar.getInstance()
    /**
     * Reset to today at midnight whenever the week tab is chosen, then moved one week at a time by
     * shiftWeek.
     */
    private val weekCalendar: Calendar = Calendar.getInstance()
    /**
     * The presenter callbacks with empty bodies leave the screen unchanged when they are invoked.
     */
    override fun showError() {

    }

    override fun showRoleList(list: MutableList<RoleBean>?) {

    }

    override fun showPatientHealth(data: PatientHealthData) {

    }

    override fun showSportData(bean: SportDataBean) {

    }

    override fun showHistoryHealth(list: MutableList<HistoryHealthData>?) {
        Log.e("TAGG" + "weigHistoryHealthData", list.toString())

        // Day-view data from loadHistoryHealth arrives here. A null list leaves the chart as it
        // was.
        setLineChartData(list)
    }

    override fun showHealthGoal(bean: HealthGoalBean) {

    }

    override fun showHealthModules(list: MutableList<HealthModuleTabBean>?) {

    }


    override fun showScopeHealth(list: MutableList<ScopeHealthData>?) {

        // A null list changes nothing on screen, including the empty-view state.
        if (list != null) {
            //更新表格
            if (isHealthDataEmpty(list!!)) {
                // INVISIBLE rather than GONE keeps the chart's space in the layout, so swapping
                // between it and the empty view does not reflow the page.
                requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.ll_chart).visibility = View.INVISIBLE
                return
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.ll_chart).visibility = View.VISIBLE
            }
            // There is no period 0 case because day data comes through showHistoryHealth. The
            // month builder is the only one that also receives endDate.
            when (period) {
                1 -> HealthChartUtils.setBloodSugarWeekChart(
                    mContext,
                    requireView().findViewById<MyLineChart>(ViewIds.line_chart),
                    list,
                    healthGoal,
                    period
                )

                2 -> HealthChartUtils.setBloodSugarMonthChart(
                    mContext,
                    requireView().findViewById<MyLineChart>(ViewIds.line_chart),
                    list,
                    healthGoal,
                    endDate,
                    period
                )

                3 -> HealthChartUtils.setBloodSugarYearChart(
                    mContext,
                    requireView().findViewById<MyLineChart>(ViewIds.line_chart),
                    list,
                    healthGoal,
                    period
                )
            }
        }

    }

    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // Must come before initListeners: its final setDateRange call reaches requestData, which
        // uses presenter.
        presenter = HealthPresenter(activity, this)
        // initListeners uses requireView(), which throws if the view does not exist yet, so this
        // must run after onCreateView has returned a view.
        initListeners()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_blood_suger, container, false)

    }


    /**
     * 更新 Tab 样式
     */
    private fun updateTabStyles() {
        // Each branch gives the selected tab the darker text colour and the rounded white
        // background, and resets the other three tabs. A period outside 0 to 3 changes nothing.
        when (period) {
            1 -> {
                requireView().findViewById<TextView>(ViewIds.tab_day)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_week)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                requireView().findViewById<TextView>(ViewIds.tab_month)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_year)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_day).background = null
                requireView().findViewById<TextView>(ViewIds.tab_week).background =
                    mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                requireView().findViewById<TextView>(ViewIds.tab_month).background = null
                requireView().findViewById<TextView>(ViewIds.tab_year).background = null
            }

            2 -> {
                requireView().findViewById<TextView>(ViewIds.tab_day)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_week)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_month)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                requireView().findViewById<TextView>(ViewIds.tab_year)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_day).background = null
                requireView().findViewById<TextView>(ViewIds.tab_week).background = null
                requireView().findViewById<TextView>(ViewIds.tab_month).background =
                    mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                requireView().findViewById<TextView>(ViewIds.tab_year).background = null
            }

            3 -> {
                requireView().findViewById<TextView>(ViewIds.tab_day)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_week)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_month)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_year)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                requireView().findViewById<TextView>(ViewIds.tab_day).background = null
                requireView().findViewById<TextView>(ViewIds.tab_week).background = null
                requireView().findViewById<TextView>(ViewIds.tab_month).background = null
                requireView().findViewById<TextView>(ViewIds.tab_year).background =
                    mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
            }

            0 -> {
                requireView().findViewById<TextView>(ViewIds.tab_day)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                requireView().findViewById<TextView>(ViewIds.tab_week)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_month)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_year)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                requireView().findViewById<TextView>(ViewIds.tab_day).background =
                    mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                requireView().findViewById<TextView>(ViewIds.tab_week).background = null
                requireView().findViewById<TextView>(ViewIds.tab_month).background = null
                requireView().findViewById<TextView>(ViewIds.tab_year).background = null
            }
        }
    }


    /**
     * 偏移天数
     */
    private fun shiftDay(offset: Int) {
        Log.e("TAGG" + "changeDay", offset.toString())
        // Moves the one-day window by offset days from the current startDate. For example, offset
        // -1 from a window starting at midnight gives the previous midnight as the start.
        val tmpCal = Calendar.getInstance()
        DateUtils2.clearTime(tmpCal)
        Log.e("TAGG" + "changeDay0", startDate.toString())
        tmpCal.setTime(startDate)
        tmpCal.add(Calendar.DAY_OF_MONTH, offset)
        startDate = tmpCal.time
        Log.e("TAGG" + "changeDay1", startDate.toString())
        // The end is exactly one day after the new start, which matches the day window built by
        // setDateRange(-1, -1).
        tmpCal.add(Calendar.DAY_OF_MONTH, 1)
        endDate = tmpCal.time
        refreshDateDisplay()
    }

    /**
     * 偏移月份
     */
    private fun shiftMonth(offset: Int) {
        // Adds to the persisted monthCalendar, which rolls the year over: adding 1 to month index
        // 11 gives month 0 of the next year.
        monthCalendar.add(Calendar.MONTH, offset)
        // Date.year counts from 1900 and Date.month is 0-based, so this passes the full year and
        // the 0-based month that setDateRange expects. period is 2 on both call paths, so the
        // month branch runs.
        setDateRange(monthCalendar.time.year + 1900, monthCalendar.time.month)
    }

    /**
     * 偏移周
     */
    private fun shiftWeek(offset: Int) {
        // Adding WEEK_OF_MONTH steps seven days, and the lenient Calendar carries the step across
        // month and year boundaries.
        weekCalendar.add(Calendar.WEEK_OF_MONTH, offset)
        // The zeros only avoid the -1 branches. With period 1, the week branch of setDateRange
        // builds the window from weekCalendar.
        setDateRange(0, 0)
    }


    private fun refreshDateDisplay() {
        val now = Calendar.getInstance().time
        // Decides whether the window reaches the present, so that forward navigation can be
        // blocked. Day and week compare the exclusive end with now; month compares startDate's
        // year and month with today's; year compares currentYear with the current year.
        val isAfterNow = when (period) {
            // For example, today's day window ends at tomorrow's midnight, which is not before
            // now, so forward is blocked. Yesterday's window ends at today's midnight, which is
            // before now, so forward stays enabled.
            0 -> endDate.time >= now.time
            1 -> endDate.time >= now.time
            2 -> startDate.year == Date().year && startDate.month == Date().month
            3 -> now.year == currentYear - 1900
            else -> false
        }
        val primaryColor = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val backgroundColor = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        // A blocked arrow is tinted with the background colour and made unclickable. An enabled
        // arrow gets the primary colour and can be clicked again.
        requireView().findViewById<ImageView>(ViewIds.date_after)
            .setColorFilter(if (isAfterNow) backgroundColor else primaryColor)
        requireView().findViewById<ImageView>(ViewIds.date_after).isClickable = !isAfterNow
        val mdStart = DateUtils2.format(startDate, "yyyy-MM-dd HH:mm:ss")
        val mdEnd = DateUtils2.format(endDate, "yyyy-MM-dd HH:mm:ss")
        Log.e("TAGG" + "dStart", mdStart)
        Log.e("TAGG" + "dEnd", mdEnd)
        when (period) {
            0 -> requireView().findViewById<TextView>(ViewIds.tv_time)
                .setText(DateUtils2.format(startDate, "M月d日"))

            1 -> {
                // Runs once per window, because every caller rebuilds endDate first. The following
                // Monday 00:00 becomes Sunday 23:59:50, so the label shows Sunday. The query built
                // by requestData also uses this shifted end.
                endDate.time = endDate.time - 1000 * 10
                requireView().findViewById<TextView>(ViewIds.tv_time)
                    .setText(
                        "${DateUtils2.format(
                            startDate,
                            "M月d日"
                        )}-${DateUtils2.format(endDate, "M月d日")}"
                    )
            }

            2 -> requireView().findViewById<TextView>(ViewIds.tv_time)
                .setText(DateUtils2.format(startDate, "M月"))

            3 -> requireView().findViewById<TextView>(ViewIds.tv_time)
                .setText("${DateUtils2.format(startDate, "yyyy")}年")
        }
        // Every window change ends here, so each tab or arrow change issues one request.
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // The day view requests raw readings with the exact start and end. The other views send a
        // scope JSON built from period and the window, and nothing is sent if that JSON is empty.
        if (period == 0) {
            if (currentRole != null) {
                presenter!!.loadHistoryHealth(
                    "11",
                    currentRole.id,
                    DateUtils2.format(startDate, "yyyy-MM-dd HH:mm:ss"),
                    DateUtils2.format(endDate, "yyyy-MM-dd HH:mm:ss")
                )
            }
        } else if (period == 1 || period == 2 || period == 3) {
            val timeScopes = buildTimeScopesJson(period, startDate, endDate)
            if (currentRole != null && timeScopes.isNotEmpty()) {
                presenter!!.loadScopeHealth("11", currentRole.id, timeScopes, "")
            }
        }
    }

    private fun initListeners() {
        // onClick tells these six views apart by id.
        requireView().findViewById<TextView>(ViewIds.tab_day).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_week).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_month).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tab_year).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.date_before).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.date_after).setOnClickListener(this)
        // The "more" link records its tracking event even when no role is set, but opens the
        // history page only when a role is set.
        requireView().findViewById<TextView>(ViewIds.tv_more).setOnClickListener {
            val params = ArrayMap<String, String>()
            params["type"] = "bloodsuger"
            TrackManager.getInstance()
                .trackEventWithParams(mContext, "ydjk_consumer_health_more", params)
            if (currentRole != null) {
                OperateUrlUtils.openUrl(
                    mContext,
                    WebUrls.appendChannelParam(WebUrls.historyDataUrl() + "?type=xuetang&patientId=" + currentRole.id),
                    false, ""
                )
            }
        }
        // The chart is configured before setDateRange loads the first data. The window opens on
        // today in the day view because period starts at 0.
        setupChart()
        setDateRange(-1, -1)
    }


    /**
     * 设置起止日期：年、月均为 -1 时为当天；仅月为 -1 时为整年；月视图下为该月；周视图下为 weekCalendar 所在的周（周一至周日）
     */
    private fun setDateRange(year: Int, month: Int) {
        yearMonth[0] = year
        yearMonth[1] = month + 1
        val tmpCal = Calendar.getInstance()
        DateUtils2.clearTime(tmpCal)
        // Today: from midnight to the next midnight.
        if (year == -1 && month == -1) {
            startDate = tmpCal.time
            tmpCal.add(Calendar.DAY_OF_MONTH, 1)
            endDate = tmpCal.time
        } else if (month == -1) {
            tmpCal.set(year, 0, 1)
            startDate = tmpCal.time
            tmpCal.add(Calendar.YEAR, 1)
            endDate = tmpCal.time
        } else if (period == 2) {
            tmpCal.set(year, month, 1)
            startDate = tmpCal.time
            tmpCal.add(Calendar.MONTH, 1)
            endDate = tmpCal.time
        }
        // The week view overrides any dates set above, using the week that weekCalendar falls in,
        // with Monday as the first day.
        if (period == 1) {
            weekCalendar.firstDayOfWeek = Calendar.MONDAY
            // Setting DAY_OF_WEEK moves weekCalendar itself, so it is left on that Sunday, and the
            // next shiftWeek steps from there.
            weekCalendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            startDate = weekCalendar.time
            weekCalendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
            endDate = weekCalendar.time
            // Adding one day makes the end the following Monday at midnight, exclusive;
            // refreshDateDisplay then takes ten seconds off.
            endDate.time = endDate.time + 24 * 3600 * 1000
        }
        refreshDateDisplay()
    }

    private fun setLineChartData(list: MutableList<HistoryHealthData>?) {
        Log.e("TAGG", "SetLineChartData")
        if (list != null) {
            // An empty list shows the empty view and skips drawing. A null list leaves everything
            // as it was.
            if (list?.size == 0) {
                requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.ll_chart).visibility = View.INVISIBLE
                return
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.ll_chart).visibility = View.VISIBLE
            }
            // Receives startDate, the start of the day window, together with the goal and period.
            HealthChartUtils.setBloodSugarHistoryChart(
                mContext,
                requireView().findViewById<MyLineChart>(ViewIds.line_chart),
                list,
                healthGoal,
                startDate,
                period
            )
        }
    }

    fun updateHealthGoal(healthGoalBean: HealthGoalBean) {
        // The goal is only stored here; the chart uses it on the next data callback.
        healthGoal = healthGoalBean
    }


    /**
     * 绑定数据
     */
    fun bindPatientHealth(patientHealthData: PatientHealthData) {
        // Skips all binding when the fragment has no view or the view lacks iv_target, so calls
        // made outside the view's lifetime do nothing.
        if (view?.findViewById<ImageView>(ViewIds.iv_target) != null) {
            // setOnClickListener replaces the previous listener, so repeated binds do not stack
            // handlers.
            requireView().findViewById<ImageView>(ViewIds.iv_target).setOnClickListener {
                if (currentRole != null)
                    OperateUrlUtils.openUrl(
                        mContext,
                        WebUrls.appendChannelParam(WebUrls.bloodSugarControlTargetUrl() + "?"),
                        false,
                        ""
                    )
            }
            requireView().findViewById<TextView>(ViewIds.tv_manual_input).setOnClickListener {
                // The tracking event fires even without a role; the upload page opens only when a
                // role is set.
                TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_health_sugar_manual",
                    ArrayMap<String, String>()
                )
                if (currentRole != null) {
                    OperateUrlUtils.openUrl(
                        mContext,
                        WebUrls.appendChannelParam(
                            WebUrls.healthDataUploadUrl() + "?type=xuetang&model=11&patientId=${currentRole.id}"
                        ),
                        false,
                        ""
                    )
                }
            }
            requireView().findViewById<LinearLayout>(ViewIds.ll_record).setOnClickListener {
                if (currentRole != null) {
                    OperateUrlUtils.openUrl(
                        mContext,
                        WebUrls.appendChannelParam(WebUrls.bloodSugarRecordUrl() + "?patientId=" + currentRole.id),
                        false,
                        ""
                    )
                }
            }
            // The ring is drawn before the label check, so it updates even when measureTimeLable
            // is null.
            showBloodSugar(patientHealthData)
            // Without a label, the goal text, the label and the measurement time keep their
            // previous values.
            if (patientHealthData.measureTimeLable == null) return
            // Only the last two characters choose the goal range, so a longer label that ends in
            // one of the five keys still matches.
            val maerTimeLable = patientHealthData.measureTimeLable!!.substring(
                patientHealthData.measureTimeLable.length.minus(2),
                patientHealthData.measureTimeLable.length
            )
            // Four keys use 3.9-6.1 mmol/L and one uses 4.4-7.8 mmol/L. Any other ending leaves
            // the goal text unchanged.
            when (maerTimeLable) {
                "空腹" -> requireView().findViewById<TextView>(ViewIds.tv_suger_goal).text =
                    "${patientHealthData.measureTimeLable}目标：3.9-6.1mmol/L"

                "睡前" -> requireView().findViewById<TextView>(ViewIds.tv_suger_goal).text =
                    "${patientHealthData.measureTimeLable}目标:3.9-6.1mmol/L"

                "凌晨" -> requireView().findViewById<TextView>(ViewIds.tv_suger_goal).text =
                    "${patientHealthData.measureTimeLable}目标:3.9-6.1mmol/L"

                "餐后" -> requireView().findViewById<TextView>(ViewIds.tv_suger_goal).text =
                    "${patientHealthData.measureTimeLable}目标:4.4-7.8mmol/L"

                "餐前" -> requireView().findViewById<TextView>(ViewIds.tv_suger_goal).text =
                    "${patientHealthData.measureTimeLable}目标:3.9-6.1mmol/L"
            }
            requireView().findViewById<TextView>(ViewIds.tv_measureTimeLable).text =
                patientHealthData.measureTimeLable
            // The time is shown only when bloodSugarDate is positive; otherwise the old text
            // stays.
            if (patientHealthData.bloodSugarDate > 0) {
                val updateTime =
                    DateUtils2.parse(
                        patientHealthData.bloodSugarDate,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                requireView().findViewById<TextView>(ViewIds.tv_bloodSugarDate)
                    .setText(DateUtils2.format(updateTime, "HH:mm:ss"))
            }
        }
    }

    /**
     * 显示血糖值
     */
    private fun showBloodSugar(patientHealthData: PatientHealthData) {

        // Without an indicator the ring is not touched at all, not even its value.
        if (patientHealthData.bloodSugarIndicator == null) return
        // Status codes other than "1", "2" and "3" leave the top text unchanged.
        when (patientHealthData.bloodSugarIndicator!!.status) {
            "1" -> requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setTopText("偏低")
            "2" -> requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setTopText("正常")
            "3" -> requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setTopText("偏高")
        }
        // 圆环满刻度为 16 mmol/L
        val progress =
            ((patientHealthData.bloodSugar) * 100 / 16)
        // For example, 8 mmol/L gives 50 and 16 gives 100. Values above 16 give more than 100,
        // because nothing here limits the result.
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setProgress(progress)
        // The ring is restyled in full on each call: value and unit texts, sizes converted from sp
        // and dp, colours, stroke and width.
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar)
            .setText(patientHealthData.bloodSugar.toString())
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar)
            .setTextSize(DensityUtils.spToPx(mContext, 24f))
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setTopTextSize(DensityUtils.spToPx(mContext, 12f))
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setBottomText("mmol/L")
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setBottomTextSize(DensityUtils.spToPx(mContext, 12f))
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar)
            .setTextColor(R.color.m_app_color_FF7848)
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setTopTextColor(R.color.m_app_color_FF7848)
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setBottomTextColor(R.color.m_app_color_66000000)
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setStrokeWidth(DensityUtils.dpToPx(
            mContext,
            9f
        ))
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setWidth(
            DensityUtils.dpToPx(
                mContext,
                102f
            ).toFloat()
        )
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setProgressColor(R.color.m_app_color_FF7848)
        requireView().findViewById<CircleProgressScaleView>(ViewIds.circle_blood_sugar).setCircleBackgroundColor(R.color.m_app_color_00FFFFFF)
    }

    private fun setupChart() {
        // Among the named settings, the x axis is placed at the bottom, the right axis is disabled
        // and label colours are set. Description, legend, zoom and drag are all turned off, so the
        // chart cannot be moved or scaled.
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.P(false)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisRight.P(false)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisRight.isEnabled = false
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.K(0)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.L(0f)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.position =
            XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.K(0)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.textColor =
            ContextCompat.getColor(mContext, R.color.m_app_color_66000000)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.i(12f)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).xAxis.a0(0f)

        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.m(10f, 10f, 0f)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.R(
            mContext.resources.getColor(R.color.m_app_color_1A000000)
        )
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.n0(false)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.textColor =
            ContextCompat.getColor(mContext, R.color.m_app_color_66000000)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).axisLeft.i(14f)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).description.isEnabled = false
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).legend.isEnabled = false
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).setExtraBottomOffset(5f)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).setScaleEnabled(false)
        requireView().findViewById<MyLineChart>(ViewIds.line_chart).setDragEnabled(false)
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Each tab records a tracking event with type bloodsuger, then acts only if the period
            // changed: it restyles the tabs and rebuilds the window, which triggers a new request.
            R.id.tab_day -> {
                val params = ArrayMap<String, String>()
                params["type"] = "bloodsuger"
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_day", params)
                Log.e("TAGG", "tv_day")
                period = 0
                if (period != lastPeriod) {
                    lastPeriod = period
                    updateTabStyles()
                    setDateRange(-1, -1)
                } else {
                    return
                }
            }

            R.id.tab_week -> {
                val params = ArrayMap<String, String>()
                params["type"] = "bloodsuger"
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_week", params)
                Log.e("TAGG", "tab_week")
                period = 1
                if (period != lastPeriod) {
                    lastPeriod = period
                    updateTabStyles()
                    // The week tab restarts at the current week, aligned to midnight, before
                    // shiftWeek(0) builds the Monday-to-Sunday window.
                    weekCalendar.time = Date()
                    DateUtils2.clearTime(weekCalendar)
                    shiftWeek(0)
                } else {
                    return
                }
            }

            R.id.tab_month -> {
                val params = ArrayMap<String, String>()
                params["type"] = "bloodsuger"
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_month", params)
                Log.e("TAGG", "tab_month")
                period = 2
                if (period != lastPeriod) {
                    lastPeriod = period
                    updateTabStyles()
                    // The month tab reopens the month held by monthCalendar, which is not
                    // necessarily the current month.
                    shiftMonth(0)
                } else {
                    return
                }
            }

            R.id.tab_year -> {
                val params = ArrayMap<String, String>()
                params["type"] = "bloodsuger"
                TrackManager.getInstance()
                    .trackEventWithParams(mContext, "ydjk_consumer_health_year", params)
                Log.e("TAGG", "tab_year")
                period = 3
                if (period != lastPeriod) {
                    lastPeriod = period
                    updateTabStyles()
                    currentYear = Calendar.getInstance()[Calendar.YEAR]
                    setDateRange(currentYear, -1)
                } else {
                    return
                }
            }

            // The arrows move the window by one unit of the current period. The year uses a prefix
            // decrement, so the new year is both stored and passed.
            R.id.date_before -> when (period) {
                3 -> {
                    setDateRange(--currentYear, -1)
                }

                2 -> shiftMonth(-1)
                1 -> shiftWeek(-1)
                0 -> shiftDay(-1)
            }

            // Forward clicks arrive only while refreshDateDisplay has left date_after clickable,
            // which means the window has not yet reached the present.
            R.id.date_after -> when (period) {
                3 -> {
                    setDateRange(++currentYear, -1)
                }

                2 -> shiftMonth(1)
                1 -> shiftWeek(1)
                0 -> shiftDay(1)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
