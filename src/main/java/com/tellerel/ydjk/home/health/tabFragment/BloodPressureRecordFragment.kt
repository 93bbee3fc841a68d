/*
 * Shows a blood pressure line chart for the given role over a one-week window, with arrows that
 * move the window by whole weeks and a link to a history web page. After initOnViewCreated builds
 * the presenter, setupViews configures the chart and calls shiftDate(0), which runs shiftDate →
 * updateDateRange → updateDateLabel → requestData. The presenter answers through showScopeHealth,
 * or showHistoryHealth when timeMode is 0, and these draw through HealthChartUtils. weekCalendar,
 * selectStartDate and endDate are shared state rewritten on every shift, and endDate is changed in
 * place between label and request.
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

import java.util.Calendar
import java.util.Date

/**
 * currentRole defaults to an empty RoleBean, and its id is sent with every data request and the
 * history link.
 */
class BloodPressureRecordFragment (private val currentRole: RoleBean = RoleBean()) : BaseFragment(),
    View.OnClickListener, HealthView {

    private var healthGoal :HealthGoalBean? = null

    lateinit var presenter: HealthPresenter

    /**
     * timeMode is never reassigned here, so only the week branches run; 0 would pick the raw
     * history request instead of the scope request.
     */
    private  var timeMode = 1 // 1 -> 周视图 2 -> 月视图 3 -> 年视图

    //当前显示的 起始日期和结束日期
    private var startDate : Date = Date() //最外层的时间段
    /**
     * Start of the window shown and requested; updateDateRange sets it to the week's Monday taken
     * from weekCalendar.
     */
    private var selectStartDate : Date = startDate
    /**
     * In week mode this is first the Monday after the week; updateDateLabel then subtracts 10 s,
     * and requestData sends that moved value.
     */
    private var endDate : Date = Date()

    //记录选中天的 索引_0 最外层的索引 _1 最内层的索引
    private var dateIndex = IntArray(2)

    //记录当前显示的日期
    private var weekCalendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        return inflater.inflate(R.layout.fragment_blood_pressure_record, container, false)
    }
    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before setupViews, because shiftDate(0) there already reaches
        // requestData.
        presenter = HealthPresenter(activity, this)
        setupViews()
    }
    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.date_before).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.date_after).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_history).setOnClickListener(this)

        // The chart is configured before the first request, so any response draws onto an already
        // set-up chart.
        initLineChart()
        weekCalendar.time = Date()
        DateUtils2.clearTime(weekCalendar)
        // This runs after the listeners are set: setOnClickListener makes date_after clickable
        // again, so the isClickable = false set in updateDateLabel has to come later to hold.
        shiftDate(0)

    }

    /**
     * Called only from shiftDate with (0, 0); in week mode it reads the Monday and the Sunday of
     * the week holding weekCalendar, then refreshes the label and the data.
     */
    private fun updateDateRange(startX: Int, endX: Int){
        dateIndex[0] = startX
        dateIndex[1] = endX+1

        if(timeMode == 1){
            //周视图 传递本周的起始日期和结束日期
            weekCalendar.firstDayOfWeek = Calendar.MONDAY
            // With Monday as first day, this moves to that week's Monday, e.g. Wed 10th → Mon 8th,
            // and a Sunday goes back six days. weekCalendar is left on the Sunday, which the next
            // ±1 week shift still lands in the right neighbouring week.
            weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            selectStartDate = weekCalendar.time

            weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            endDate = weekCalendar.time
            // 86,400,000 ms fits in an Int; Sunday 00:00 becomes the next Monday 00:00, an
            // exclusive end for the week.
            endDate.time += 1000*60*60*24
        }
        //1 更新时间 2 更新数据
        updateDateLabel()
    }

    private fun shiftDate(dateLong: Int){
        // Moves by whole weeks: -1 goes seven days back, 0 keeps the date and only recomputes the
        // window.
        weekCalendar.add(Calendar.WEEK_OF_MONTH, dateLong)
        updateDateRange(0, 0)
    }

    private fun updateDateLabel(){
        val now = Calendar.getInstance().time

        val clickAfter = when(timeMode){
            0,1 -> {//周图表
                // True while the window has not ended yet, i.e. it is the current week, so the
                // forward arrow is disabled.
                endDate.time >= now.time //无法切换到 晚于今天的时间段
            }
            2 -> { //月图表
                val currMonth = Date()
                // Month mode would block only while the selected month is the current one.
                selectStartDate.year == currMonth.year && selectStartDate.month == currMonth.month
            }
            3 -> { //年 图表
                false
            }else -> {false}
        }
        val colorAfterNotClick = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        val colorAfterClick = mContext.resources.getColor(R.color.m_app_color_358DFF)
        // A blocked arrow gets the FFFFFF colour resource and stops taking clicks; otherwise it
        // gets the 358DFF colour and stays clickable.
        requireView().findViewById<ImageView>(R.id.date_after).setColorFilter(if(clickAfter) colorAfterNotClick else colorAfterClick)
        requireView().findViewById<ImageView>(R.id.date_after).isClickable = !clickAfter

        Log.e("TAGGdStart", DateUtils2.formatDate(selectStartDate, "yyyy-MM-dd HH:mm:ss"))
        Log.e("TAGGdEnd", DateUtils2.formatDate(endDate, "yyyy-MM-dd HH:mm:ss"))

        when(timeMode){
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_time).text = DateUtils2.formatDate(selectStartDate, "M月d日")
            }
            1 -> {
                // 10,000 ms back turns Monday 00:00 into Sunday 23:59:50, so the label reads e.g.
                // "3月4日-3月10日"; the request below also uses this shifted end.
                endDate.time -= 10000
                requireView().findViewById<TextView>(R.id.tv_time).text = DateUtils2.formatDate(selectStartDate, "M月d日")+"-"+DateUtils2.formatDate(endDate, "M月d日")
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_time).text = DateUtils2.formatDate(selectStartDate, "M月")
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_time).text = DateUtils2.formatDate(selectStartDate, "yyyy")+"年"
            }
        }
        // The data request runs last, after endDate has its final value.
        requestData()
    }



    //请求基本信息
    private fun requestData(){
        when(timeMode){
            // Raw records for the exact window; the result comes back through showHistoryHealth.
            0 ->{
                //请求历史数据
                presenter.loadHistoryHealth(
                "1",
                currentRole.id,DateUtils2.formatDate(selectStartDate,"yyyy-MM-dd HH:mm:ss"),
                DateUtils2.formatDate(endDate,"yyyy-MM-dd HH:mm:ss"))
            }
            1,2,3 -> {
                val scopesJson = buildTimeScopesJson(timeMode, selectStartDate, endDate)
                // If no scopes are built, nothing is requested and the chart keeps whatever it
                // showed before.
                if (scopesJson.isNotEmpty()) {
                    presenter.loadScopeHealth("1", currentRole.id, scopesJson, "")
                }
            }
        }
    }



    /**
     * 初始化 折线图表
     */
    private fun initLineChart(){
        // Runs once from setupViews; it hides the right axis, description and legend and turns off
        // scaling and dragging, leaving data to the HealthChartUtils calls.
        val lineChart = requireView().findViewById<MyLineChart>(R.id.line_chart)
        /******  轴设置 ******/
        lineChart.xAxis.P(false)
        lineChart.axisRight.P(false)
        lineChart.axisRight.isEnabled = false

        lineChart.axisLeft.K(0)
        lineChart.xAxis.L(0f) //两个点之间的距离(粒度)
        //设置x轴的数据
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM   //X轴显示位置[BOTTOM,BOTTOM_INSIDE,TOP,TOP_INSIDE,BOTH_SIDED] -》 目前【底部】【顶部】【两侧】
        lineChart.xAxis.K(0)
        lineChart.xAxis.textColor = ContextCompat.getColor(mContext, R.color.m_app_color_66000000)//颜色
        lineChart.xAxis.i(12f)//文字大小
        lineChart.xAxis.a0(0f)
        //设置左边Y轴的数据
        val leftAxis = lineChart.axisLeft//通过这个对象设置左边
        leftAxis.m(10f,10f,0f)
        leftAxis.R(mContext.resources.getColor(R.color.m_app_color_1A000000))
        leftAxis.n0(false)
        leftAxis.textColor = ContextCompat.getColor(mContext, R.color.m_app_color_66000000)//颜色
        leftAxis.i(14f)//文字大小
        lineChart.description.isEnabled = false//不设置描述
        lineChart.legend.isEnabled = false//是否显示图例

        lineChart.setExtraBottomOffset(5f)//抬高X轴的数据显示位置

        lineChart.setScaleEnabled(false) //数据的缩放是否可用 -》 【XY轴】【X轴】【Y轴】同时生效
        lineChart.setDragEnabled(false)// 拖动是否可用
    }




    private fun setLineChartData(datas: List<HistoryHealthData>?){
        Log.e("TAGG", "SetLineChartData")
        // A null list leaves the view untouched; an empty one shows ll_empty and makes the chart
        // INVISIBLE, which keeps its layout space.
        if(datas==null) return
        if(datas?.isEmpty() == true){
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility = View.INVISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility = View.VISIBLE
            val lineChart = requireView().findViewById<MyLineChart>(R.id.line_chart)
            // healthGoal may still be null here if setHealthGoal has not been called.
            HealthChartUtils.setBloodPressureHistoryChart(mContext, lineChart, datas!!, healthGoal, selectStartDate, timeMode)
        }
    }


    /**
     * Each arrow click moves one week; date_after gets no clicks while updateDateLabel keeps it
     * unclickable.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.date_before ->{
                shiftDate(-1)
            }

            R.id.date_after ->{
                shiftDate(1)
            }

            R.id.ll_history -> {
                // Opens the history web page for blood pressure ("xueya") and the current role,
                // with the channel parameter added by WebUrls.
                OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(WebUrls.historyDataUrl() + "?type=xueya" + "&patientId=" + currentRole.id), false, "")
            }
        }
    }

    override fun showRoleList(list: List<RoleBean>?) {
    }

    override fun showHealthModules(list: List<HealthModuleTabBean>?) {
    }

    override fun showHealthGoal(bean: HealthGoalBean?) {
    }

    override fun showPatientHealth(bean: PatientHealthData?) {
    }

    override fun showSportData(bean: SportDataBean?) {
    }

    override fun showHistoryHealth(list: MutableList<HistoryHealthData>?) {
        Log.e("TAGGweigHistoryHealthData", list.toString())
        setLineChartData(list)
    }

    /**
     * A null list is ignored; otherwise timeMode picks the week, month or year builder, and only
     * the month builder also gets endDate.
     */
    override fun showScopeHealth(list: List<ScopeHealthData>?) {
        if(list == null) return
        if(isHealthDataEmpty(list)){
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility = View.INVISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_chart).visibility = View.VISIBLE
            val lineChart = requireView().findViewById<MyLineChart>(R.id.line_chart)
            when(timeMode){
                1 -> {  //周视图
                    HealthChartUtils.setBloodPressureWeekChart(mContext, lineChart, list, healthGoal, timeMode)
                }
                2 -> {  //月视图
                    HealthChartUtils.setBloodPressureMonthChart(mContext, lineChart, list, healthGoal, endDate, timeMode)
                }
                3 -> {
                    HealthChartUtils.setBloodPressureYearChart(mContext, lineChart, list, healthGoal, timeMode)
                }
            }
        }
    }

    override fun showError() {
    }


    /**
     * Only stored: the goal shows on the next chart draw, as nothing is redrawn here.
     */
    fun setHealthGoal(healthGoalBean: HealthGoalBean) {
        healthGoal = healthGoalBean
    }

    fun updatePatientHealthData(patientHealthData: PatientHealthData) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
