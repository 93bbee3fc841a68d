/*
 * Shows one family member's weight and BMI, with a line chart that can cover a day, week, month or
 * year and be stepped backward or forward. Tab and arrow clicks in onClick set tabType and rebuild
 * the rangeStart/rangeEnd pair through setDateRange, changeDay, changeWeek or changeMonth. Each
 * rebuilt range goes through refreshDateText, which relabels the date, enables or disables the
 * forward arrow and calls requestHealthData. The presenter answers through showHistoryHealth for
 * the day tab and showScopeHealth for the others, and each picks the matching HealthChartUtils
 * call. Summary values and the goal arrive through the public showPatientHealth2 and
 * showHealthGoal2, and every view lookup goes through getCachedView, which is cleared in
 * onDestroyView.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.annotation.SuppressLint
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
import com.tellerel.ydjk.home.health.HealthChartUtils
import com.tellerel.ydjk.home.health.buildTimeScopesJson
import com.tellerel.ydjk.home.health.getBmiCategory
import com.tellerel.ydjk.home.health.isHealthDataEmpty
import com.tellerel.ydjk.home.health.presenter.HealthPresenter
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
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
 * The constructor role becomes currentRole in init, and nothing shown here changes it later; with
 * null, requestHealthData sends nothing and both web links do nothing.
 */
@SuppressLint("ValidFragment")
class WeightFragment constructor(mCurrentRoleBean: RoleBean? = null) : BaseFragment(),  View.OnClickListener, HealthView {
    /**
     * Created in initOnViewCreated before initListeners runs; initListeners ends with
     * setDateRange, which reaches requestHealthData, so this order is required or the lateinit
     * read throws.
     */
    lateinit var presenter: HealthPresenter

    /**
     * Last goal given to showHealthGoal2, kept even when the view is missing, and handed to every
     * chart drawing call; null until then.
     */
    private var healthGoal: HealthGoalBean? = null

    /**
     * Lazily created map from view id to found view, filled by getCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Dropping cached views here keeps views of a destroyed hierarchy from being returned once a
     * new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * 当前选中的角色（家人）
     */
    private var currentRole: RoleBean? = null

    /**
     * 上次选中的时间类型
     */
    private var lastTabType: Int = 0


    /**
     * 0 is day, 1 week, 2 month and 3 year; lastTabType holds the same code for the tab last
     * styled, so repeated clicks can be ignored.
     */
    private var tabType: Int = 0
    /**
     * Only seeds rangeStart in init; refreshDateText uses its own local of the same name.
     */
    private var today: Date
    /**
     * The range ends at the start of the next period, e.g. day tab: midnight to next midnight; on
     * the week tab refreshDateText pulls the end back by 10 seconds.
     */
    private var rangeStart: Date
    private var rangeEnd: Date
    /**
     * Calendar year shown on the year tab, moved one at a time by the arrows.
     */
    private var currentYear: Int = 0
    /**
     * Holds the year and month+1 passed to setDateRange, e.g. (-1, -1) is stored as [-1, 0].
     */
    private var selectedYearMonth = IntArray(2)
    /**
     * Cursor moved by changeMonth; it is not reset when the month tab is chosen, so that tab
     * reopens on the month it was last moved to.
     */
    private var currentMonth: Calendar
    /**
     * Cursor moved by changeWeek; reset to today's midnight when the week tab is clicked.
     */
    private var currentWeek: Calendar

    /**
     * 更新Tab样式
     */
    private fun updateTabStyles() {

        // The tab matching tabType gets m_app_color_E6000000 and the radius-8 drawable, the other
        // three m_app_color_99000000 and no background; a null from getCachedView fails these
        // casts, so the fragment view must exist.
        val tvDay = getCachedView(ViewIds.tab_day) as TextView
        val tvWeek = getCachedView(ViewIds.tab_week) as TextView
        val tvMonth = getCachedView(ViewIds.tab_month) as TextView
        val tvYear = getCachedView(ViewIds.tab_year) as TextView

        // 重置所有tab
        when (tabType) {
            0 -> {
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tvWeek.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvDay.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tvWeek.background = null
                tvMonth.background = null
                tvYear.background = null
            }
            1 -> {
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvWeek.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvDay.background = null
                tvWeek.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tvMonth.background = null
                tvYear.background = null
            }
            2 -> {
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvWeek.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvDay.background = null
                tvWeek.background = null
                tvMonth.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
                tvYear.background = null
            }
            3 -> {
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvWeek.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_99000000))
                tvYear.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_E6000000))
                tvDay.background = null
                tvWeek.background = null
                tvMonth.background = null
                tvYear.background = mContext.getDrawable(R.drawable.gh_cm_white_solid_radius8_bg)
            }
        }
    }

    //  变换日月年的自己的方法

    private fun changeDay(days: Int) {
        // Moves from the current rangeStart, not from today, so repeated clicks add up.
        Log.e("TAGGchangeDay", days.toString())
        val calendar = Calendar.getInstance()
        DateUtils2.clearTime(calendar)

        Log.e("TAGGchangeDay0", rangeStart.toString())
        calendar.setTime(rangeStart)
        calendar.add(Calendar.DATE, days)
        rangeStart = calendar.time
        Log.e("TAGGchangeDay1", rangeStart.toString())

        // The end is one day after the new start, e.g. a start of midnight yesterday gives an end
        // of midnight today.
        calendar.add(Calendar.DATE, 1)
        rangeEnd = calendar.time

        refreshDateText()
    }


    private fun changeMonth(months: Int) {
        // Example: currentMonth in March with months = -1 moves it to February, and setDateRange
        // then builds February 1 to March 1.
        currentMonth.add(Calendar.MONTH, months)
        // Date.getYear counts from 1900 and Date.getMonth is 0-based, which is the month form
        // setDateRange expects.
        setDateRange(currentMonth.getTime().year + 1900, currentMonth.getTime().month)
    }


    private fun changeWeek(weeks: Int) {
        // Adding WEEK_OF_MONTH moves the cursor by whole weeks; (0, 0) matches neither -1 case, so
        // with tabType 1 only the week block in setDateRange sets the range and the zeros only
        // land in selectedYearMonth.
        currentWeek.add(Calendar.WEEK_OF_MONTH, weeks)
        setDateRange(0, 0)
    }

    private fun refreshDateText() {
        // 刷新
        val cal = Calendar.getInstance()
        // The current instant, not midnight, so day and week ranges that reach past now count as
        // current.
        val today = cal.time
        val isToday: Boolean
        when (tabType) {


            // A day range ending at tomorrow's midnight is at or after now, so it is current; one
            // step back ends at today's midnight, which is before now, so it is not.
            0 -> isToday = rangeEnd.time >= today.time


            1 -> isToday = rangeEnd.time >= today.time
            // The month tab is current when rangeStart shares year and month with now.
            2 -> isToday = rangeStart.getYear() == Date().getYear() && rangeStart
                .getMonth() == Date().getMonth()
            // Date.getYear counts from 1900, so currentYear is shifted the same way before
            // comparing.
            3 -> isToday = today.getYear() == currentYear - 1900
            else -> isToday = false
        }



        // When the range is current, the forward arrow is tinted m_app_color_FFFFFF and made
        // unclickable so it cannot move past the present; otherwise it gets m_app_color_358DFF and
        // stays clickable.
        val grey = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val white = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        (getCachedView(ViewIds.date_after) as ImageView).setColorFilter(if (isToday) white else grey)
        (getCachedView(ViewIds.date_after) as ImageView).setClickable(!isToday)


        Log.e("TAGGdStart", DateUtils2.format(rangeStart, "yyyy-MM-dd HH:mm:ss"))
        Log.e("TAGGdEnd", DateUtils2.format(rangeEnd, "yyyy-MM-dd HH:mm:ss"))

        when (tabType) {
            0 ->
                (getCachedView(ViewIds.tv_time) as TextView).setText(DateUtils2.format(rangeStart, "M月d日"))


            1
            -> {
                // Shifts rangeEnd back 10,000 ms in place so the label shows Sunday: next Monday
                // 00:00:00 becomes Sunday 23:59:50. This runs after the isToday check and before
                // requestHealthData, so the request also gets the shortened end.
                rangeEnd.setTime(rangeEnd.getTime() - 10000);
                (getCachedView(ViewIds.tv_time) as TextView).setText(
                    DateUtils2.format(rangeStart, "M月d日") + "-" + DateUtils2.format(
                        rangeEnd,
                        "M月d日"
                    )
                )
            }


            2 ->
                (getCachedView(ViewIds.tv_time) as TextView).setText(
                    DateUtils2.format(rangeStart, "M月")
                )


            3 ->
                (getCachedView(ViewIds.tv_time) as TextView).setText(
                    DateUtils2.format(rangeStart, "yyyy") + "年"
                )
        }



        // Every relabel sends a fresh request for the new range.
        requestHealthData()
    }


    /**
     * 根据当前时间范围、时间类型发起获取体征数据的请求
     */
    private fun requestHealthData() {
        // The day tab asks for raw history between the two formatted instants; the other tabs send
        // a time-scopes JSON built from the tab and range.
        when (tabType) {


            0 -> {
                // With no role nothing is sent, and the chart keeps whatever it showed before.
                currentRole?.let {
                    presenter.loadHistoryHealth(
                        "5",
                        it.id,
                        DateUtils2.format(rangeStart, "yyyy-MM-dd HH:mm:ss"),
                        DateUtils2.format(rangeEnd, "yyyy-MM-dd HH:mm:ss")
                    )
                }

            }
            1, 2, 3 -> {
                val timeScopesJson = buildTimeScopesJson(tabType, rangeStart, rangeEnd)
                // An empty JSON from buildTimeScopesJson also skips the request.
                if (currentRole != null && timeScopesJson.isNotEmpty()) {

                    presenter.loadScopeHealth(
                        "5",
                        currentRole!!.id,
                        timeScopesJson,""
                    )
                }
            }
        }
    }

    /**
     * 初始化体征图表
     */
    private fun initChart() {
        val lineChart = getCachedView(ViewIds.line_chart) as MyLineChart
        lineChart.xAxis.P(false)
        lineChart.axisRight.P(false)
        // Only the left y axis stays on; the x axis labels sit at the bottom.
        lineChart.axisRight.setEnabled(false)//禁用右边y坐标轴
        lineChart.axisLeft.K(0)
        lineChart.xAxis.L(0f)
        lineChart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)// 将X坐标值放到底部
        lineChart.xAxis.K(0)
        lineChart.xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
        lineChart.xAxis.i(12f)
        lineChart.xAxis.a0(0f)
        //设置左侧y轴
        val axisYLeft = lineChart.axisLeft
        axisYLeft.m(10f, 10f, 0f)
        axisYLeft.R(mContext.resources.getColor(R.color.m_app_color_1A000000))
        axisYLeft.n0(false)
        axisYLeft.setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
        axisYLeft.i(14f)
        //不显示描述
        lineChart.description.setEnabled(false)
        //不显示图例
        lineChart.legend.setEnabled(false)

        //设置底部额外偏移量
        lineChart.setExtraBottomOffset(5f)

        //禁止缩放和滑动
        lineChart.setScaleEnabled(false)
        // Zoom and drag are off, so the chart always shows exactly the range chosen by the tabs
        // and arrows.
        lineChart.setDragEnabled(false)
    }


    /**
     * 添加监听
     */
    private fun initListeners() {

        (getCachedView(ViewIds.tab_day) as TextView).setOnClickListener(this)//今日
        (getCachedView(ViewIds.tab_week) as TextView).setOnClickListener(this)//本周
        (getCachedView(ViewIds.tab_month) as TextView).setOnClickListener(this)//本月
        (getCachedView(ViewIds.tab_year) as TextView).setOnClickListener(this)//今年

        (getCachedView(ViewIds.date_before) as ImageView).setOnClickListener(this)//向前
        (getCachedView(ViewIds.date_after) as ImageView).setOnClickListener(this)//向后

        (getCachedView(ViewIds.iv_manual_input) as ImageView).setOnClickListener {//手动录入体重
            // The event is tracked on every tap, but the page opens only when a role is set, with
            // its id as patientId.
            TrackManager.getInstance()
                .trackEventWithParams(mContext, "ydjk_consumer_health_bmi_manual", ArrayMap())

            currentRole?.let {
                OperateUrlUtils.openUrl(
                    mContext,
                    WebUrls.appendChannelParam(WebUrls.healthDataUploadUrl() + "?type=tizhong&model=5&patientId=" + it.id),
                    false,
                    ""
                )
            }

        }
        (getCachedView(ViewIds.tv_more) as TextView).setOnClickListener {
            // Same pattern as manual input: track with type "bmi", then open the history page only
            // for a set role.
            val params = ArrayMap<String, String>()
            params["type"] = "bmi"
            TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_more", params)
            currentRole?.let {
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(WebUrls.historyDataUrl() + "?type=tizhong&patientId=" + it.id), false, "")
            }
        }

        // The chart is configured before the first range is built, so the first response draws
        // onto a configured chart; (-1, -1) selects today and sends the first request.
        initChart()
        setDateRange(-1, -1)
    }

    /**
     * 根据时间类型、年、月设置当前时间范围并刷新显示
     * @param year 年份，-1 表示不指定
     * @param month 月份（从0开始），-1 表示不指定
     */
    private fun setDateRange(year: Int, month: Int) {
        // Stored before the range is built, even for the (0, 0) sent by changeWeek.
        selectedYearMonth[0] = year
        selectedYearMonth[1] = month + 1

        val calendar = Calendar.getInstance()
        DateUtils2.clearTime(calendar)
        // Today: midnight of the current day up to midnight of the next.
        if (year == -1 && month == -1) {
            //如果年、月都指定-1，代表今日
            //今日
            rangeStart = calendar.time
            calendar.add(Calendar.DATE, 1)
            rangeEnd = calendar.time

        } else if (month == -1) {
            //如果月指定-1，代表 今年 选项的 年份 日期
            calendar[year, 0] = 1
            // Sets year, January and day 1, e.g. year Y gives January 1 of Y up to January 1 of
            // Y+1.
            rangeStart = calendar.time
            calendar.add(Calendar.YEAR, 1)
            rangeEnd = calendar.time
        } else {
            //如果年月都不为-1，代表 本月 选项的 月份日期
            if (tabType == 2) {//本月
                // Only the month tab builds a month range here, e.g. month 2 gives March 1 up to
                // April 1; for any other tab this branch leaves the range unchanged.
                calendar[year, month] = 1
                rangeStart = calendar.time
                calendar.add(Calendar.MONTH, 1)
                rangeEnd = calendar.time
            }
        }
        // On the week tab this block overrides whatever the branches above set.
        if (tabType == 1) {//本周
            // With Monday as first day, Sunday lands at the end of the same week, e.g. a Wednesday
            // cursor gives that week's Monday and Sunday.
            currentWeek.firstDayOfWeek = Calendar.MONDAY
            currentWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            rangeStart = currentWeek.time
            currentWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            var weekEnd = currentWeek.time
            // Adds 86,400,000 ms, so the end is the following Monday at the cursor's time of day.
            weekEnd.setTime(weekEnd.getTime() + 24 * 60 * 60 * 1000);
            rangeEnd = weekEnd
        }
        refreshDateText()
    }


    private fun showHistoryChart(list: List<HistoryHealthData>?) {
        Log.e("TAGG", "SetLineChartData")
        // A null list changes nothing; an empty one swaps the chart for the empty layout.
        if (list != null) {
            if (list.size == 0) {
                (getCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.VISIBLE)
                (getCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.INVISIBLE)
                return
            } else {
                (getCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.INVISIBLE)
                (getCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.VISIBLE)
            }

            val chart = getCachedView(ViewIds.line_chart) as MyLineChart

            // rangeStart is passed so the helper can place the day's points on that date.
            HealthChartUtils.setWeightHistoryChart(
                mContext,
                chart,
                list,
                healthGoal,
                rangeStart,
                tabType
            )
        }
    }

    /**
     * Presenter callback for the day tab's history request.
     */
    override fun showHistoryHealth(list: List<HistoryHealthData>?) {

        Log.e("TAGGweigHistoryHealthData", list.toString())
        showHistoryChart(list)
    }
    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before initListeners, whose final setDateRange sends a request.
        presenter = HealthPresenter(activity, this)
        initListeners()
    }


    /**
     * 获取当前的用户角色
     */
    fun getCurrentRole(): RoleBean? {
        return currentRole
    }

    /**
     * Left empty; summary values reach this screen through showPatientHealth2 instead.
     */
    override fun showPatientHealth(patientHealthData: PatientHealthData) {


    }


    /**
     * The goal is stored first, so later charts use it even when the label is not yet findable.
     */
    fun showHealthGoal2(healthGoalBean: HealthGoalBean) {
        healthGoal = healthGoalBean
        if (getCachedView(ViewIds.tv_weight_Goal) == null) {
            return
        } else {
            // A goal of 0 leaves the label unchanged; 60.5 would show as "/60.5".
            if (healthGoalBean.weightNum == 0f) {
            } else {
                (getCachedView(ViewIds.tv_weight_Goal) as TextView).setText("/" + healthGoalBean.weightNum)//体征目标数据
            }
        }

    }


    fun showPatientHealth2(patientHealthData: PatientHealthData) {
        if (getCachedView(ViewIds.tv_weight) == null) {
            return
        } else {
            // With null or empty weight, no weight, height or BMI text is written in this block.
            if (patientHealthData.weight != null && "" != patientHealthData.weight) {
                (getCachedView(ViewIds.tv_weight) as TextView).setText(patientHealthData.weight)

                (getCachedView(ViewIds.tv_weight_cur) as TextView).setText(patientHealthData.weight)
                (getCachedView(ViewIds.tv_height) as TextView).setText(patientHealthData.height)
                (getCachedView(ViewIds.tv_bmi) as TextView).setText(patientHealthData.bmi.toString())
            }


            // BMI text and category are set whenever BMI is above 0, even without a weight; the
            // reminder shows only when weight is missing.
            if (patientHealthData.bmi > 0) {//bmi值需大于0
                (getCachedView(ViewIds.tv_bmi) as TextView).setText(patientHealthData.bmi.toString())
                //设置体质指数
                (getCachedView(ViewIds.tv_bmi_standard) as TextView).setText(getBmiCategory(patientHealthData.bmi))

                if (patientHealthData.weight != null && "" != patientHealthData.weight) {
                    (getCachedView(ViewIds.ll_remind) as LinearLayout).setVisibility(View.GONE)
                } else {
                    (getCachedView(ViewIds.ll_remind) as LinearLayout).setVisibility(View.VISIBLE)
                }


                // Shows exactly one of the four markers for the four category strings; any other
                // string from getBmiCategory leaves the markers as they were.
                when (getBmiCategory(patientHealthData.bmi)) {
                    "偏瘦" -> {
                        (getCachedView(ViewIds.iv_bmi_standard1) as ImageView).visibility = View.VISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard2) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard3) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard4) as ImageView).visibility = View.INVISIBLE
                    }
                    "正常" -> {
                        (getCachedView(ViewIds.iv_bmi_standard1) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard2) as ImageView).visibility = View.VISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard3) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard4) as ImageView).visibility = View.INVISIBLE
                    }
                    "偏胖" -> {
                        (getCachedView(ViewIds.iv_bmi_standard1) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard2) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard3) as ImageView).visibility = View.VISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard4) as ImageView).visibility = View.INVISIBLE
                    }
                    "肥胖" -> {
                        (getCachedView(ViewIds.iv_bmi_standard1) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard2) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard3) as ImageView).visibility = View.INVISIBLE
                        (getCachedView(ViewIds.iv_bmi_standard4) as ImageView).visibility = View.VISIBLE
                    }
                }

            }

        }
    }



    /**
     * Handles week, month and year responses; a null list changes nothing.
     */
    override fun showScopeHealth(list: List<ScopeHealthData>?) {
        if (list != null) {
            if (isHealthDataEmpty(
                    list
                )
            ) {
                (getCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.VISIBLE)
                (getCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.INVISIBLE)
                return
            } else {
                (getCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.INVISIBLE)
                (getCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.VISIBLE)
            }
            // Chooses the drawing by the tabType at the time the answer arrives; tab 0 draws
            // nothing here.
            when (tabType) {
                1 -> {
                    val lineChart = getCachedView(ViewIds.line_chart) as MyLineChart
                    HealthChartUtils.setWeightWeekChart(
                        mContext,
                        lineChart,
                        list,
                        healthGoal,
                        tabType
                    )
                }


                2 -> {

                    val lineChart = getCachedView(ViewIds.line_chart) as MyLineChart
                    // For the month tab rangeEnd is the first day of the next month, since only
                    // the week tab shortens it.
                    HealthChartUtils.setWeightMonthChart(
                        mContext,
                        lineChart,
                        list, healthGoal, rangeEnd, tabType
                    )
                }


                3 -> {

                    val lineChart = getCachedView(ViewIds.line_chart) as MyLineChart

                    HealthChartUtils.setWeightYearChart(
                        mContext,
                        lineChart,
                        list, healthGoal, tabType
                    )
                }
            }
        }

    }

    /**
     * The presenter's goal is ignored; healthGoal changes only through showHealthGoal2.
     */
    override fun showHealthGoal(bean: HealthGoalBean?) {

    }

    override fun showError() {
    }

    override fun showRoleList(list: MutableList<RoleBean>?) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_day -> {//今日体重
                val params = ArrayMap<String, String>()
                params["type"] = "bmi"
                TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_day", params)
                Log.e("TAGG", "tv_day")
                // tabType and the tracking event change on every click, before the same-tab check.
                tabType = 0

                // A second click on the active tab returns without rebuilding the range or sending
                // a request.
                if (lastTabType == 0) {
                    return
                }
                lastTabType = 0
                updateTabStyles()
                setDateRange(-1, -1)
            }
            R.id.tab_week -> {//本周体重
                val params = ArrayMap<String, String>()
                params["type"] = "bmi"
                TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_week", params)
                Log.e("TAGG", "tab_week")
                tabType = 1

                if (lastTabType == 1) {
                    return
                }
                lastTabType = 1
                updateTabStyles()
                // Resets the week cursor to today's midnight so the tab opens on the current week.
                currentWeek.setTime(Date())
                DateUtils2.clearTime(currentWeek)


                changeWeek(0)
            }
            R.id.tab_month -> {//本月体重
                val params = ArrayMap<String, String>()
                params["type"] = "bmi"
                TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_month", params)
                Log.e("TAGG", "tab_month")
                tabType = 2

                if (lastTabType == 2) {
                    return
                }
                lastTabType = 2
                updateTabStyles()

                // Rebuilds the range from currentMonth as it stands, without moving it.
                changeMonth(0)
            }
            R.id.tab_year -> {//今年体重
                val params = ArrayMap<String, String>()
                params["type"] = "bmi"
                TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_year", params)
                Log.e("TAGG", "tab_year")
                tabType = 3

                if (lastTabType == 3) {
                    return
                }
                lastTabType = 3
                updateTabStyles()

                //获取当前年份
                val year = Calendar.getInstance().get(Calendar.YEAR)
                // The year tab always reopens on the current calendar year.
                currentYear = year
                setDateRange(currentYear, -1)
            }

            // The back arrow is never disabled; each tab steps one period into the past.
            R.id.date_before -> {
                when (tabType) {
                    0 ->
                        changeDay(-1)
                    1 ->
                        changeWeek(-1)
                    2 -> {
                        changeMonth(-1)
                    }

                    3 -> {
                        currentYear--
                        setDateRange(currentYear, -1)
                    }
                }
            }


                // Only reachable while refreshDateText left the arrow clickable, i.e. the range is
                // before the current period.
                R.id.date_after -> {
                    when (tabType) {
                        0 ->
                            changeDay(1)
                        1 ->
                            changeWeek(1)
                        2 -> {
                            changeMonth(1)
                        }
                        3 -> {
                            currentYear++
                            setDateRange(currentYear, -1)
                        }
                    }

                }
            }

        }


    override fun showHealthModules(list: MutableList<HealthModuleTabBean>?) {

    }

    override fun showSportData(bean: SportDataBean?) {
    }

    /**
     * Inflates the layout that every ViewIds lookup in getCachedView searches.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weight, container, false)
    }

    /**
     * 清空缓存
     */
    fun clearViewCache() {
        // Only empties the map; the next lookup searches the current view again.
        viewCache?.clear()
    }

    /**
     * Looks an id up in the map first and searches the fragment view only on a miss.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!! [viewId]

        if (view == null) {
            // Returns null while the fragment has no view, before creation or after destruction.
            val parent = view ?: this.view ?: return null

            view = parent.findViewById(viewId)
            // A null result is also stored, but the null check above makes the next call search
            // again.
            viewCache!! [viewId] = view
        }
        return view
    }


    /**
     * rangeStart and rangeEnd are placeholders until initListeners calls setDateRange(-1, -1).
     */
    init {
        this.currentRole = mCurrentRoleBean


        //获取当前日期
        today = Date()

        // rangeStart starts as the same Date object as today.
        rangeStart = today
        rangeEnd = Date()

        currentYear = Calendar.getInstance().get(Calendar.YEAR)


        currentMonth = Calendar.getInstance()
        currentWeek = Calendar.getInstance()

    }
}
