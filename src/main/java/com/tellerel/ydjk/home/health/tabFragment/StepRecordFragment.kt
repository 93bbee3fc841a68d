/*
 * Shows step records as a bar chart over a date window, with arrows that move the window and a
 * link to a history web page. initViews wires the clicks, sets up the chart and calls
 * setDateRange, which sets startDate and endDate and calls refreshDateLabel. refreshDateLabel
 * updates the label and arrow state, then asks the presenter for scope data through
 * requestHealthData. The presenter answers through the HealthView callbacks, and showScopeHealth
 * stores the list and hands it, with the same date window, to HealthChartUtils to draw the bars.
 * The chart's selection listener later reads that stored list to fill the distance and calorie
 * text.
 */
package com.tellerel.ydjk.home.health.tabFragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.lorlerio.yidunhealthapp.R

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.DateUtils2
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
import com.tellerel.ydjk.view.custom.KmMarkerView
import com.tellerel.ydjk.view.custom.MultiLineAxisRenderer
import com.tellerel.ydjk.view.custom.RoundedBarChartRenderer

import kotlinx.android.synthetic.main.fragment_step_record.*

import java.util.Calendar
import java.util.Date

/**
 * The role passed in is kept in currentRole and is the only source of the id used for loading data
 * and for the history link; with no role, no data is requested and the history click does nothing.
 */
class StepRecordFragment(mCurrentRoleBean: RoleBean? = null) : BaseFragment() , HealthView , View.OnClickListener {
    lateinit var presenter: HealthPresenter
    /**
     * Passed to the chart setup in showScopeHealth; setHealthGoal only stores it, so a goal set
     * after data arrives is used at the next redraw.
     */
    private  var healthGoal: HealthGoalBean? = null


    /**
     * Last non-empty list drawn in the chart; the selection listener indexes it by bar x value. An
     * empty response leaves the older list in place.
     */
    private var scopeHealthList: MutableList<ScopeHealthData>? = null

    private var currentRole: RoleBean? = null

    //时间模式: 0 小时, 1 天, 2 月, 3 年
    private var dateMode: Int = 1

    private var baseDate = Date()
    private val selectedYear = Calendar.getInstance().get(Calendar.YEAR)
    private val selectedMonth = Calendar.getInstance()


    private var startDate: Date = baseDate
    /**
     * Set to a midnight one step past the last day shown; refreshDateLabel shifts it back 10
     * seconds in place each time it runs.
     */
    private var endDate = Date()

    init {
        currentRole = mCurrentRoleBean
    }





    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step_record, container, false)
    }

    override fun initOnViewCreated() {
        presenter = HealthPresenter(activity, this)
        // BaseFragment.initOnViewCreated calls initViews, which needs the presenter.
        super.initOnViewCreated()
    }



    /**
     * Moves the window by offset days, then refreshes the label, which also reloads the data.
     */
    private fun changeWeek(offset: Int) {
        if (offset>0){
            Log.e("TAGGchangeWeek",offset.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.clearTime(calendar)
            Log.e("TAGGchangeWeek0",startDate.toString())
            calendar.time = startDate
            // The new start is offset days after the old start, and the end is set another offset
            // days later.
            calendar.add(Calendar.DATE,offset)
            startDate = calendar.time

            Log.e("TAGGchangeWeek1",startDate.toString())
            calendar.add(Calendar.DATE, offset)
            endDate = calendar.time

        }else{
            Log.e("TAGGchangeWeek",offset.toString())
            val calendar = Calendar.getInstance()
            DateUtils2.clearTime(calendar)
            Log.e("TAGGchangeWeek0",startDate.toString())
            calendar.time = startDate
            // The old start becomes the new end and the start moves back by offset, so with -49 a
            // 49-day window shifts back by exactly its length.
            endDate = calendar.time

            calendar.add(Calendar.DATE,offset)
            startDate = calendar.time

        }
        refreshDateLabel()
    }

    /**
     * 刷新日期标签
     */
    private fun  refreshDateLabel() {
        val currentDate = Calendar.getInstance().time
        val currentWeek = dateMode == 0 || dateMode == 1 || dateMode == 3 || dateMode == 2
        // The forward arrow is disabled once endDate reaches the present; the check runs before
        // the 10-second shift below, so with endDate at tomorrow's midnight the arrow stays
        // disabled.
        val currentShow = currentWeek && endDate.time >= currentDate.time

        val right_selected = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val right_normal = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        date_after.setColorFilter(if (currentShow) right_normal else right_selected)
        // setOnClickListener makes a view clickable again, and initViews calls setDateRange after
        // setting the listener, so this value is the one that holds.
        date_after.isClickable = !currentShow
        Log.e("TAGGdStart", DateUtils2.formatDate(startDate,"yyyy-MM-dd HH:mm:ss"))
        Log.e("TAGGdEnd", DateUtils2.formatDate(endDate, "yyyy-MM-dd HH:mm:ss"))
        when (dateMode) {
            0 -> {
                //小时模式
                endDate.time = endDate.time - 10 * 1000
                tv_time.text =
                        DateUtils2.formatDate(startDate,"M月d日")+"至"+ DateUtils2.formatDate(endDate,"M月d日")
            }
            1 -> {
                //天模式
                endDate.time = endDate.time - 10 * 1000
                tv_time.text =
                        DateUtils2.formatDate(startDate,"M月d日")+"至"+ DateUtils2.formatDate(endDate,"M月d日")
            }
            2 -> {
                //月模式
                endDate.time = endDate.time - 10 * 1000
                tv_time.text =
                        DateUtils2.formatDate(startDate,"M月")+"至"+ DateUtils2.formatDate(endDate,"M月")
            }
            3 -> {
                //年模式
                endDate.time = endDate.time - 10 * 1000
                // With the year window from setDateRange, which ends at Jan 1 of Y+1, the
                // 10-second shift makes the label end at year Y rather than Y+1.
                tv_time.text =
                        DateUtils2.formatDate(startDate,"yyyy")+"年至"+ DateUtils2.formatDate(endDate,"yyyy")+"年"
            }
        }

        // Every label refresh also triggers a new load, so any change to the window reaches the
        // server through here.
        requestHealthData()
    }

    /**
     * Builds the time scopes JSON from the current window and dateMode and asks the presenter for
     * data; skipped when no role is set or the JSON is empty. The result arrives in
     * showScopeHealth.
     */
    private fun requestHealthData() {
        when(dateMode){
            0, 1, 3, 2->{
                val timeScopesJson = buildTimeScopesJsonByWeek(dateMode,startDate, endDate)
                if ( currentRole != null && timeScopesJson.isNotEmpty()) {
                    presenter.loadScopeHealth("10", currentRole!!.id, timeScopesJson,"1")
                }
            }

        }
    }


    override fun showSportData(sportData: SportDataBean?){
    }



    override fun showHistoryHealth(healthData: MutableList<HistoryHealthData>) {
        Log.e("TAGGweigHistoryHealthData",healthData.toString())
        handleHistoryData(healthData)
    }

    private fun handleHistoryData(healthData: MutableList<HistoryHealthData>) {
    }

    override fun showHealthGoal(healthGoal: HealthGoalBean) {
    }

    /**
     * 初始化图表视图
     */
    private fun initChart() {
        val barChart = bar_chart

        // Uses the entry's x value as an index into scopeHealthList, so bar x positions must match
        // list positions. Only the first indicator of each item is shown, and an item with none
        // leaves the previous text.
        barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                Log.e("TAGG", "select " + e + h)

                scopeHealthList?.let {
                    if (it[e!!.x.toInt()].healthIndicatorVos.isEmpty()) return
                    Log.e("TAGG",it[e.x.toInt()].healthIndicatorVos[0].calorie.toString())
                    tv_kio.text=it[e.x.toInt()].healthIndicatorVos[0].distance.toString()
                    // Calorie is truncated to a whole number, e.g. 85.9 shows as 85, while
                    // distance keeps its decimal form.
                    tv_calorie.text  = it[e.x.toInt()].healthIndicatorVos[0].calorie.toInt().toString()


                }
            }

            // When the selection clears, the text falls back to the last item in the list.
            override fun onNothingSelected() {
                Log.e("TAGG", "select onNothingSelected" )
                // 显示最后一个点的数据
                scopeHealthList?.let {
                    if (it[it.size-1].healthIndicatorVos.isEmpty()) return
                    tv_kio.text=it[it.size-1].healthIndicatorVos[0].distance.toString()
                    tv_calorie.text  = it[it.size-1].healthIndicatorVos[0].calorie.toInt().toString()

                }
            }

        })
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        // 不显示图表的描述
        barChart.description.g(false)
        barChart.setMaxVisibleValueCount(60)
        // 扩展/缩放
        barChart.setPinchZoom(false)
        // 绘制背景
        barChart.setDrawGridBackground(false)
        /**
         * X轴样式
         */
        val xAxis = barChart.xAxis
        xAxis.b0(XAxis.XAxisPosition.BOTTOM)
        xAxis.P(false)
        xAxis.Q(1f)
        xAxis.S(7)
        xAxis.O(false)
        xAxis.K(Color.RED)
        xAxis.h(ContextCompat.getColor(mContext, R.color.m_app_color_66000000))
        xAxis.i(12f)

        /**
         * y轴和右方y轴样式
         */
        val leftAxis = barChart.axisLeft
        val rightAxis = barChart.axisRight
        leftAxis.N(0f)
        rightAxis.N(0f)

        leftAxis.O(false)
        leftAxis.h(Color.TRANSPARENT)
        leftAxis.m(5f,5f,0f)
        leftAxis.R(resources.getColor(R.color.home_color_979797))

        rightAxis.g(false)

        val l = barChart.getLegend()
        l.g(false)

        val mv = KmMarkerView(mContext)
        mv.chartView = barChart
        barChart.marker =  mv

        barChart.setScaleEnabled(false)
        barChart.setDragEnabled(false)

        // Custom renderers replace the chart's default bar and x-axis drawing; both share the
        // chart's viewport handler so they draw in the same area.
        val barChartRenderer = RoundedBarChartRenderer(barChart, barChart.animator, barChart.viewPortHandler)
        barChart.renderer = barChartRenderer
        barChart.xAxisRenderer =  MultiLineAxisRenderer( barChart.viewPortHandler, barChart.xAxis,  barChart.a(YAxis.AxisDependency.LEFT))
    }

    override fun showRoleList(roleList: MutableList<RoleBean>) {
    }

    override fun showPatientHealth(item: PatientHealthData?) {

    }

    override fun showHealthModules(modules: MutableList<HealthModuleTabBean>) {
    }

    fun setHealthGoal(healthGoal: HealthGoalBean){
        this.healthGoal =   healthGoal
    }

    fun setPatientHealthData(myHealthData: PatientHealthData){
    }


    override fun showError() {
    }

    /**
     * 初始化所有的控件
     */
    override fun initViews() {
        /**
         * 添加事件点击
         */
         date_before.setOnClickListener(this)
         date_after.setOnClickListener(this)
         ll_history.setOnClickListener(this)
        /**
         * 初始化图表视图
         */
        initChart()
        // Year and month are both 0, so neither -1 branch runs, the month branch is skipped while
        // dateMode is 1, and the final step sets a 49-day window ending today.
        setDateRange(0,0)

    }

    /**
     * Sets startDate and endDate to midnights and then refreshes the label. year = -1 with month =
     * -1 gives 7 days up to today, month = -1 alone gives 7 whole years ending with year, and in
     * month mode it gives 7 months ending with month. When dateMode is 1 the last step continues
     * from wherever the calendar stands; with no branch taken it is today's midnight, giving end =
     * tomorrow 00:00 and start 49 days before that.
     */
    private fun setDateRange(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        DateUtils2.clearTime(calendar)
        if (year == -1 && month == -1) {
            //从当前日期回退
            calendar.add(Calendar.DATE, 1)
            endDate = calendar.time
            calendar.add(Calendar.DATE, -7)
            startDate = calendar.time
        } else if (month == -1) {
            // Sets year, January, day 1; for year Y the window runs from Jan 1 of Y-6 to Jan 1 of
            // Y+1.
            calendar[year, 0] = 1
            calendar.add(Calendar.YEAR, 1)
            endDate = calendar.time
            calendar.add(Calendar.YEAR, -7)
            startDate = calendar.time
        } else if (dateMode == 2) {
            // Month is 0-based as Calendar expects; the window covers the given month and the six
            // before it.
            calendar[year, month] = 1
            calendar.add(Calendar.MONTH, 1)
            endDate = calendar.time
            calendar.add(Calendar.MONTH, -7)
            startDate = calendar.time
        }
        if (dateMode == 1) {
            calendar.add(Calendar.DATE, 1)
            endDate = calendar.time
            calendar.add(Calendar.DATE, -49)
            startDate = calendar.time
        }
        refreshDateLabel()
    }


    //构造时间条 用来生成x轴文字
    override fun showScopeHealth(scopeHealthList: MutableList<ScopeHealthData>?) {
        // A null list changes nothing on screen; an empty one shows the placeholder and keeps the
        // old stored list for the listener.
        if (scopeHealthList ==null){
            return
        }
        val  emptyLl = ll_empty
        val  chartLl = ll_chart
        if (isHealthDataEmpty(scopeHealthList)){
            emptyLl.visibility =  View.VISIBLE
            // INVISIBLE rather than GONE keeps the chart's space in the layout.
            chartLl.visibility =  View.INVISIBLE
            return
        }
        this.scopeHealthList = scopeHealthList
        emptyLl.visibility =  View.INVISIBLE
        chartLl.visibility =  View.VISIBLE
        if (dateMode ==0||dateMode ==1||dateMode ==3||dateMode ==2) {
            // Scopes are rebuilt from the same startDate and endDate used for the request, so the
            // axis labels follow the current window.
            val scopes = buildTimeScopes(dateMode, startDate, endDate)
            val barChart = bar_chart
            HealthChartUtils.setupWeekBarChart(mContext, barChart,scopeHealthList, healthGoal,dateMode,scopes)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.date_before -> {
                // The arrows move the window only in day mode, by 49 days, the same length as the
                // window setDateRange builds.
                if (dateMode == 1){
                    changeWeek(-7 * 7)
                }
            }
            R.id.date_after -> {
                if (dateMode == 1){
                    changeWeek(7 * 7)
                }
            }
            R.id.ll_history ->{
                // Without a role the click is ignored; otherwise the patient id is put in the
                // history page query, and the URL is passed through WebUrls.appendChannelParam.
                val role = currentRole ?: return

                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(WebUrls.historyDataUrl()+"?type=bushu&patientId=${role.id}"), false, "");

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
