/*
 * Shows a person's weight records on a line chart for a chosen period and opens a history page on
 * request. After the view is created, initOnViewCreated builds the presenter, wires the arrows and
 * the history row, styles the chart and sets curWeek to today's midnight. shiftDate then feeds
 * computeRange, which sets startDate and endDate, and updateDateDisplay refreshes the arrow and
 * the label before requestData asks the presenter for data. The presenter answers through
 * showScopeHealth or showHistoryHealth, which switch the empty layout and draw the chart. All view
 * lookups go through findCachedView, whose cache is dropped in onDestroyView.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.os.Bundle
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
import com.tellerel.ydjk.view.custom.MyLineChart
import java.util.Calendar
import java.util.Date

/**
 * mCurrentRoleBean seeds roleBean; while it is null, no data is requested and the history row does
 * nothing.
 */
class WeightRecordFragment(mCurrentRoleBean: RoleBean? = null) : BaseFragment(), View.OnClickListener, HealthView {

    lateinit var presenter: HealthPresenter
    /**
     * Maps view ids to views of the current view hierarchy; findCachedView creates it lazily and
     * onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Only assigned here, so the week branches are the ones that run; the other branches run only
     * if this value changes.
     */
    private var dateMode = 1      // 日历模式 0:日 1:周 2:月 3:年
    /**
     * Passed to every chart builder; it stays null until setHealthGoal is called.
     */
    private var healthGoal: HealthGoalBean? = null

    private var roleBean: RoleBean? = mCurrentRoleBean


    /** 选择的day */
    private var startDate: Date = Date()
    /**
     * Exclusive end of the range: in week mode it is the next Monday at midnight, until
     * updateDateDisplay pulls it back ten seconds.
     */
    private var endDate: Date = Date()
    //选择的年
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    private var rangeArray = IntArray(2)
    /**
     * Anchor of the shown week. computeRange moves it onto that week's Monday and then its Sunday,
     * and shiftDate steps it by whole weeks.
     */
    private var curWeek = Calendar.getInstance()
    /**
     * 按周移动日期
     *
     * @param moveDay 移动的周数
     */
    private fun shiftDate(moveDay: Int) {
        // Adding to WEEK_OF_MONTH moves the date seven days per unit and crosses month and year
        // ends. For example, -1 from a Sunday lands on the previous Sunday, and computeRange then
        // takes that week's Monday as the new start.
        curWeek.add(Calendar.WEEK_OF_MONTH, moveDay)
        computeRange(0, 0)
    }

    /** 更新日历显示 */
    private fun updateDateDisplay(): Unit {
        // True means the next period would reach past now, so the forward arrow gets the disabled
        // tint and stops taking clicks. This check runs before endDate is shortened below.
        val nextIsDisabled = isEnableNext()
        val activeColor = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val disableColor = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        var nColor = activeColor
        if (nextIsDisabled) {
            nColor = disableColor
        }
        // 下一个日期的颜色状态
        (findCachedView(ViewIds.date_after) as ImageView).setColorFilter(nColor)
        // 下一个日期的可点击状态
        (findCachedView(ViewIds.date_after) as ImageView).setClickable(!nextIsDisabled)
        Log.e("TAGGdStart", DateUtils2.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"));
        Log.e("TAGGdEnd", DateUtils2.formatDate(endDate, "yyyy-MM-dd HH:mm:ss"));
        when (dateMode) {
            0 ->
                (findCachedView(ViewIds.tv_time) as TextView).setText(DateUtils2.formatDate(startDate, "M月d日"))
            1 -> {
                // Pulls the exclusive end back ten seconds so the label shows Sunday rather than
                // the next Monday. It changes endDate itself, so requestData sees Sunday 23:59:50;
                // computeRange creates a fresh endDate each time, so the cut never piles up.
                endDate.setTime(endDate.getTime() - 10000)
                (findCachedView(ViewIds.tv_time) as TextView).setText(DateUtils2.formatDate(startDate, "M月d日")
                        + "-" + DateUtils2.formatDate(endDate, "M月d日"))
            }
            2 -> (findCachedView(ViewIds.tv_time) as TextView).setText(DateUtils2.formatDate(startDate, "M月"))
            3 -> (findCachedView(ViewIds.tv_time) as TextView).setText(DateUtils2.formatDate(startDate, "yyyy") + "年")
        }

        // Every date change ends here, so each move reloads data for the new range.
        requestData()
    }

    /**
     * 判断日期是否超出当前可选范围
     *
     * @return true 大于当前时间 false 小于当前时间
     */
    private fun isEnableNext(): Boolean {
        var result: Boolean = false

        val calendar = Calendar.getInstance()
        var currendDateTemp = calendar.getTime()
        when (dateMode) {
            // For the current week the end (next Monday 00:00) is later than now, which gives
            // true. A past week ends on or before this Monday, which gives false.
            0 -> result = (this.endDate.getTime() >= currendDateTemp.getTime())
            1 -> result = this.endDate.getTime() >= currendDateTemp.getTime()
            // Date.year counts from 1900 and month from 0. Both sides use the same getters, so
            // they compare directly, while the year branch has to subtract 1900 from currentYear.
            2 -> result = this.startDate.year == Date().year
                    && this.startDate.month == Date().month
            3 -> result = currendDateTemp.year == this.currentYear - 1900
        }

        return result

    }

    /** 请求数据 */
    private fun requestData() {
        var startTemp = startDate
        var endTemp = endDate
        var userData = roleBean
        var st = ""
        // Day mode asks for raw records between the two timestamps. The other modes send a JSON
        // scope built from the range and skip the call when that JSON is empty or no person is
        // set.
        when (dateMode) {
            0 -> {
                if(userData != null)
                    presenter.loadHistoryHealth("5", userData.id, DateUtils2.formatDate(startTemp, "yyyy-MM-dd HH:mm:ss"), DateUtils2.formatDate(endTemp, "yyyy-MM-dd HH:mm:ss"))
            }
            1, 2, 3 -> {
                st = buildTimeScopesJson(dateMode, startTemp, endTemp)
                if(userData != null && st.isNotEmpty())
                    presenter.loadScopeHealth("5", userData.id, st, "")
            }
        }
    }

    /**
     * Styles the chart once, before any data arrives: the x-axis sits at the bottom, colors come
     * from the app palette, and scaling and dragging are off so the view stays fixed on the chosen
     * range.
     */
    private fun setupChart() {
        var chart: MyLineChart = findCachedView(ViewIds.line_chart) as MyLineChart
        chart.xAxis.P(false)
        chart.axisRight.P(false)
        chart.axisRight.g(false)

        chart.axisLeft.K(0)
        chart.xAxis.L(0f)
        chart.xAxis.b0(XAxis.XAxisPosition.BOTTOM)
        chart.xAxis.K(0)
        chart.xAxis.h(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
        chart.xAxis.i(12f)
        chart.xAxis.a0(0f)

        // đường trục trái
        chart.axisLeft.apply {
            m(10f, 10f, 0f)
            R(mContext.resources.getColor(R.color.m_app_color_1A000000))
            n0(false)
            h(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
            i(14f)
        }

        chart.description.g(false)

        chart.legend.g(false)

        chart.setExtraBottomOffset(5f)
        chart.setScaleEnabled(false)
        chart.setDragEnabled(false)
    }

    /** 初始化控件 */
    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before setupViews runs, because setupViews ends in shiftDate,
        // which reaches requestData.
        presenter = HealthPresenter(activity, this)
        setupViews()
    }

    /** 初始化view */
    private fun setupViews() {
        (findCachedView(ViewIds.date_before) as ImageView).setOnClickListener(this)
        (findCachedView(ViewIds.date_after) as ImageView).setOnClickListener(this)
        (findCachedView(ViewIds.ll_history) as LinearLayout).setOnClickListener(this)

        // 设置图表参数
        setupChart()

        // Today's midnight is the starting anchor, so the first range covers the current week.
        curWeek.time = Date()
        DateUtils2.clearTime(curWeek)

        // This has to come after the click listeners are set, because setOnClickListener makes the
        // arrow clickable again and updateDateDisplay would not get to disable it.
        shiftDate(0)
    }

    /**
     * 计算选中时间段的起止日期
     *
     * @param moveType  年份，-1 表示当天
     * @param moveValue 月份，-1 表示整年
     */
    private fun computeRange(moveType: Int, moveValue: Int) {
        // (-1, -1) gives today to tomorrow, a year with -1 gives January 1 to the next January 1,
        // and month mode uses a 0-based month, so (Y, 0) covers January of Y up to February 1.
        // shiftDate passes (0, 0), which matches none of these while dateMode is 1, so the week
        // block alone sets the range.
        rangeArray[0] = moveType
        rangeArray[1] = moveValue + 1
        val cb = Calendar.getInstance()
        DateUtils2.clearTime(cb)
        // 日
        if (moveType == -1 && moveValue == -1) {
            startDate = cb.time
            cb.add(Calendar.DAY_OF_MONTH, 1)
            endDate = cb.time
        } else if (moveValue == -1) { // 年
            cb.set(moveType, Calendar.JANUARY, 1)
            startDate = cb.time
            cb.add(Calendar.YEAR, 1)
            endDate = cb.time
        } else if (dateMode == 2) { // 月
            cb.set(moveType, moveValue, 1)
            startDate = cb.time
            cb.add(Calendar.MONTH, 1)
            endDate = cb.time
        }

        if (dateMode == 1) { // 周
            val cal = curWeek
            // With Monday as the first day, setting SUNDAY resolves to the end of the same week
            // instead of its start.
            cal.setFirstDayOfWeek(Calendar.MONDAY)
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

            startDate = cal.getTime()
            // 星期日
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            endDate = cal.getTime()
            // One day past Sunday 00:00 makes the end exclusive: the next Monday at midnight.
            endDate.setTime(endDate.getTime() + 24 * 60 * 60 * 1000)
        }

        updateDateDisplay()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.date_before -> {
                // The arrows only move weeks; in other modes a click does nothing.
                if (dateMode == 1) {
                    shiftDate(-1)
                }
            }
            R.id.date_after -> {
                if (dateMode == 1) {
                    shiftDate(1)
                }

            }
            R.id.ll_history -> {//历史数据
                if(roleBean != null){
                    // The history page gets the type and the person's id as query parameters
                    // before the channel parameter is added.
                    var url = WebUrls.historyDataUrl() + "?type=" + "tizhong" + "&patientId=" + roleBean!!.id
                    url = WebUrls.appendChannelParam(url)
                    OperateUrlUtils.openUrl(mContext,url, false, "")
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_weight_record, container, false)
        return view;
    }

    /** 展示历史数据 */
    override fun showHistoryHealth(historyHealthData: List<HistoryHealthData>?) {
        // Reply to the day-mode request.
        showHistoryChart(historyHealthData)
    }

    fun setHealthGoal(healthGoal: HealthGoalBean) {
        // Only stored; the new goal appears the next time a chart is drawn.
        this.healthGoal = healthGoal
    }

    /** 展示指定日期内的平均数值分析 */
    override fun showScopeHealth(scopeHealthData: List<ScopeHealthData>?) {
        // A null reply leaves the current chart or empty state as it is.
        if (scopeHealthData == null)
            return
        var data = scopeHealthData
        // INVISIBLE keeps the space of the hidden layout reserved, so switching between the two
        // states does not move the layout.
        if (isHealthDataEmpty(scopeHealthData)) {
            (findCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.VISIBLE)
            (findCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.INVISIBLE)
            return
        }
        (findCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.INVISIBLE)
        (findCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.VISIBLE)

        // Each mode has its own builder, and the month builder also takes endDate. Day mode has no
        // branch here because its data comes through showHistoryHealth.
        when (dateMode) {
            1 -> {
                var chart = findCachedView(ViewIds.line_chart) as MyLineChart
                HealthChartUtils.setWeightWeekChart(mContext, chart, data, healthGoal, dateMode)
            }
            2 -> {
                var chart = findCachedView(ViewIds.line_chart) as MyLineChart
                HealthChartUtils.setWeightMonthChart(mContext, chart, data, healthGoal, endDate, dateMode)
            }
            3 -> {
                var chart = findCachedView(ViewIds.line_chart) as MyLineChart
                HealthChartUtils.setWeightYearChart(mContext, chart, data, healthGoal, dateMode)
            }
        }
    }

    private fun showHistoryChart(scopeHealthData: List<HistoryHealthData>?) {
        if (scopeHealthData == null)
            return
        var data = scopeHealthData

        // Here emptiness means an empty list, unlike the helper check used for scope data.
        if (scopeHealthData.size == 0) {
            (findCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.VISIBLE)
            (findCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.INVISIBLE)
            return
        } else {
            (findCachedView(ViewIds.ll_empty) as LinearLayout).setVisibility(View.INVISIBLE)
            (findCachedView(ViewIds.ll_chart) as LinearLayout).setVisibility(View.VISIBLE)
        }
        val chart = findCachedView(ViewIds.line_chart) as MyLineChart
        // The history chart is anchored on startDate, not endDate.
        HealthChartUtils.setWeightHistoryChart(mContext, chart, data, healthGoal, startDate, dateMode)
    }

    /**
     * These HealthView callbacks do nothing on this screen.
     */
    override fun showPatientHealth(healthData: PatientHealthData?) {
    }

    override fun showSportData(sportDataBean: SportDataBean?) {
    }

    fun setPatientData(patientHealthData: PatientHealthData) {
    }

    override fun showRoleList(roleList: List<RoleBean>?) {
    }

    override fun showHealthGoal(healthGoal: HealthGoalBean?) {
    }

    override fun showHealthModules(healthModules: List<HealthModuleTabBean>?) {
    }

    override fun showError() {
    }

    /** 清除视图缓存 */
    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        // Returns null while the fragment has no view. A miss stores whatever findViewById
        // returns, and a stored null counts as a miss, so that id is looked up again next time.
        if (viewCache == null) { viewCache = HashMap() }

        var view = viewCache!!.get(id)
        if (view == null) {
            val currentView = getView() ?: return null
            view = currentView.findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views of a destroyed hierarchy must not be handed out after the view is recreated, so
        // the cache is emptied here.
        clearViewCache()
    }
}
