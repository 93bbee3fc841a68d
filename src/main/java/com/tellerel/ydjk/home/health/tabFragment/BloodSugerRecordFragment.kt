/*
 * Shows one role's blood sugar readings on a line chart for a period, in practice a calendar week,
 * because dateType is never reassigned here and stays 1. Setup runs setupViews, then shiftWeek,
 * setDateRange, updateDateDisplay and requestRecords, which asks HealthPresenter for data. The
 * presenter answers through showHistoryHealth or showScopeHealth; these switch between the empty
 * and chart panels and pass the list to HealthChartUtils. All of these steps share rangeStart,
 * rangeEnd, dateType and curWeek, and healthGoal is only drawn if setHealthGoal ran before the
 * data arrives.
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
 * The role may be null; then no data is requested and the history link does nothing.
 */
class BloodSugerRecordFragment(mCurrentRoleBean: RoleBean? = null) : BaseFragment(), View.OnClickListener,
    HealthView {
    lateinit var presenter: HealthPresenter
    /**
     * The label formats show the meaning of each value: 0 is a day, 1 a week, 2 a month and 3 a
     * year.
     */
    private var dateType = 1
    private var healthGoal: HealthGoalBean? = null

    private var currentRole: RoleBean? = mCurrentRoleBean
    private var startDate: Date = Date()
    /**
     * The range bounds are replaced on every setDateRange call, so this starting value is only a
     * placeholder until setup runs.
     */
    private var rangeStart: Date = startDate
    private var rangeEnd: Date = Date()
    private var currentYear = Calendar.getInstance()[Calendar.YEAR]
    private var selectedYearMonth = IntArray(2)
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Holds some day inside the displayed week; only its week matters, because setDateRange snaps
     * it to Monday and Sunday.
     */
    private var curWeek: Calendar = Calendar.getInstance()

    /**
     * Created lazily by findViewCached and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Adding weeks to WEEK_OF_MONTH moves the date by seven days per unit and rolls across month
     * and year borders.
     */
    private fun shiftWeek(weeks: Int) {
        curWeek.add(Calendar.WEEK_OF_MONTH, weeks)
        setDateRange(0, 0)
    }

    private fun updateDateDisplay() {
        val today = Calendar.getInstance()
        val nowDate = today.time
        var isToday: Boolean
        //check if date is in future
        isToday = when (dateType) {
            0, 1 -> rangeEnd.time >= nowDate.time
            2 -> rangeStart.year == Date().year && rangeStart.month == Date().month
            3 -> nowDate.year == currentYear - 1900
            else -> false
        }
        // The forward arrow gets the colorCannot tint and stops taking clicks when the range
        // reaches now, so the user cannot page into the future.
        val colorCan = mContext.resources.getColor(R.color.m_app_color_358DFF)
        val colorCannot = mContext.resources.getColor(R.color.m_app_color_FFFFFF)
        (findViewCached(R.id.date_after) as ImageView).setColorFilter(if (isToday) colorCannot else colorCan)
        (findViewCached(R.id.date_after) as ImageView).isClickable = isToday.not()
        Log.e("TAGGdStart", DateUtils2.format(rangeStart, "yyyy-MM-dd HH:mm:ss"))
        Log.e("TAGGdEnd", DateUtils2.format(rangeEnd, "yyyy-MM-dd HH:mm:ss"))

        when (dateType) {
            0 -> {
                (findViewCached(R.id.tv_time) as TextView).text =
                    DateUtils2.format(rangeStart, "M月d日")
            }

            1 -> {
                // Trims 10,000 ms so that an end of next Monday 00:00 shows as Sunday in the
                // label. The trimmed end is also what gets requested. setDateRange makes a new
                // rangeEnd each time, so the trim happens once per range.
                rangeEnd.time = rangeEnd.time - 1000 * 10
                (findViewCached(R.id.tv_time) as TextView).text =
                    DateUtils2.format(rangeStart, "M月d日") + "-" + DateUtils2.format(
                        rangeEnd,
                        "M月d日"
                    )
            }

            2 -> {
                (findViewCached(R.id.tv_time) as TextView).text =
                    DateUtils2.format(rangeStart, "M月")
            }

            3 -> {
                (findViewCached(R.id.tv_time) as TextView).text =
                    DateUtils2.format(rangeStart, "yyyy") + "年"
            }
        }
        // Every range change ends in a data request; the chart updates only when the presenter
        // calls back.
        requestRecords()
    }

    private fun requestRecords() {
        when (dateType) {
            0 -> {
                // Day mode asks for raw history between the two formatted bounds, and the reply
                // arrives in showHistoryHealth.
                currentRole?.let { role ->
                    presenter.loadHistoryHealth(
                        "11",
                        role.id,
                        DateUtils2.format(rangeStart, "yyyy-MM-dd HH:mm:ss"),
                        DateUtils2.format(rangeEnd, "yyyy-MM-dd HH:mm:ss")
                    )
                }
            }

            1, 2, 3 -> {
                // The other modes send a JSON list of time scopes, and the reply arrives in
                // showScopeHealth. The request is skipped when the list is empty or there is no
                // role.
                val timeScopes = buildTimeScopesJson(dateType, rangeStart, rangeEnd)
                val role = currentRole
                if (role != null && timeScopes.isNotEmpty()) {
                    presenter.loadScopeHealth(
                        "11",
                        role.id,
                        timeScopes,
                        ""
                    )
                }
            }
        }
    }

    private fun setupChart() {
        (findViewCached(R.id.line_chart) as MyLineChart).apply {
            xAxis.apply {
                P(false)
                axisRight.P(false)
                axisRight.isEnabled = false

                axisLeft.K(0)
                L(0f)
                position = XAxis.XAxisPosition.BOTTOM
                K(0)
                textColor = ContextCompat.getColor(
                    this@BloodSugerRecordFragment.mContext,
                    R.color.m_app_color_66000000
                )
                i(12f)
                a0(0f)
            }
            axisLeft.apply {
                m(10f, 10f, 0f)
                this.R(this@BloodSugerRecordFragment.mContext.resources.getColor(R.color.m_app_color_1A000000))
                n0(false)
                textColor = ContextCompat.getColor(
                    this@BloodSugerRecordFragment.mContext,
                    R.color.m_app_color_66000000
                )
                i(14f)
            }
            // Description and legend are hidden, and scaling and dragging are turned off, so the
            // chart stays fixed to the chosen range.
            description.isEnabled = false
            legend.isEnabled = false
            setExtraBottomOffset(5f)
            setScaleEnabled(false)
            setDragEnabled(false)
        }
    }

    private fun setupViews() {
        (findViewCached(R.id.date_before) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.date_after) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.ll_history)as LinearLayout).setOnClickListener(this)

        // 图表初始化
        setupChart()

        // Clearing the time makes the week bounds fall on midnight. shiftWeek(0) then computes the
        // current week and fires the first request.
        curWeek.time = Date()
        DateUtils2.clearTime(curWeek)
        shiftWeek(0)
    }

    private fun setDateRange(year: Int, month: Int) {
        selectedYearMonth[0] = year
        // Stored 1-based: month 0 is saved as 1.
        selectedYearMonth[1] = month + 1
        val c = Calendar.getInstance()
        DateUtils2.clearTime(c)
        // (-1, -1) gives today 00:00 up to tomorrow 00:00.
        if (year == -1 && month == -1) {
            rangeStart = c.time
            c.add(Calendar.DAY_OF_MONTH, 1)
            rangeEnd = c.time
        } else if (month == -1) {
            c[year, 0] = 1
            rangeStart = c.time
            c.add(Calendar.YEAR, 1)
            rangeEnd = c.time
        } else if (dateType == 2) {
            c[year, month] = 1
            rangeStart = c.time
            c.add(Calendar.MONTH, 1)
            rangeEnd = c.time
        }
        // Week mode ignores the arguments and overrides any branch above with the week taken from
        // curWeek.
        if (dateType == 1) {
            curWeek.firstDayOfWeek = Calendar.MONDAY
            // With Monday as the first day, setting MONDAY and then SUNDAY gives the Monday and
            // the following Sunday of the same week.
            curWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            rangeStart = curWeek.time
            curWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            var weekEnd = curWeek.time
            // One day of 86,400,000 ms is added, so the end is the next Monday 00:00, an exclusive
            // bound.
            weekEnd = Date(weekEnd.time + 24 * 60 * 60 * 1000)
            rangeEnd = weekEnd
        }
        updateDateDisplay()
    }


    private fun showHistoryChart(list: List<HistoryHealthData>?) {
        //verify data set
        Log.e("TAGG", "SetLineChartData")
        // A null list changes nothing, so the previous chart stays visible.
        if (list != null) {
            // INVISIBLE hides the chart but keeps its layout space.
            if (list.isEmpty()) {
                (findViewCached(R.id.ll_empty)as LinearLayout).visibility = View.VISIBLE
                (findViewCached(R.id.ll_chart) as LinearLayout).visibility = View.INVISIBLE
                return
            }
            (findViewCached(R.id.ll_empty) as LinearLayout).visibility = View.INVISIBLE
            (findViewCached(R.id.ll_chart)as LinearLayout).visibility = View.VISIBLE
            //set data
            HealthChartUtils.setBloodSugarHistoryChart(
                mContext, findViewCached(R.id.line_chart) as MyLineChart,
                list,
                healthGoal,
                rangeStart,
                dateType
            )

        }
    }

    /**
     * The HealthView callbacks that are empty here need no action in this fragment.
     */
    override fun showPatientHealth(data: PatientHealthData?) {}

    override fun showHealthModules(modules: MutableList<HealthModuleTabBean>) {
    }


    override fun showHistoryHealth(list: MutableList<HistoryHealthData>?) {
        Log.e("TAGGweigHistoryHealthData", list.toString())
        showHistoryChart(list)
    }

    override fun showScopeHealth(list: List<ScopeHealthData>?) {
        if (list != null) {
            // isHealthDataEmpty decides whether the list has anything to plot; the list can be
            // non-empty and still count as empty.
            if (isHealthDataEmpty(list)) {
                (findViewCached(R.id.ll_empty) as LinearLayout).visibility = View.VISIBLE
                (findViewCached(R.id.ll_chart)as LinearLayout).visibility = View.INVISIBLE
                return
            }
            (findViewCached(R.id.ll_empty) as LinearLayout).visibility = View.INVISIBLE
            (findViewCached(R.id.ll_chart) as LinearLayout).visibility = View.VISIBLE

            // choose time scope chart
            when (dateType) {
                // Week and year charts get no date, while the month chart also gets rangeEnd.
                // dateType 0 never reaches this path.
                1 -> HealthChartUtils.setBloodSugarWeekChart(mContext, findViewCached(R.id.line_chart) as MyLineChart,
                        list, healthGoal, dateType)

                2 -> HealthChartUtils.setBloodSugarMonthChart(mContext, findViewCached(R.id.line_chart) as MyLineChart, list,
                        healthGoal, rangeEnd, dateType)

                3 -> HealthChartUtils.setBloodSugarYearChart(mContext, findViewCached(R.id.line_chart) as MyLineChart,list, healthGoal, dateType)
            }
        }
    }

    override fun showSportData(sportData: SportDataBean?) {
    }

    override fun showHealthGoal(bean: HealthGoalBean?) {

    }

    override fun showRoleList(roles: MutableList<RoleBean>?) {

    }

    override fun showError() {
    }


    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before setupViews, because setupViews ends in a request. It
        // must also run after the view exists, because findViewCached reads getView().
        presenter = HealthPresenter(activity, this)
        setupViews()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both arrows act only in week mode, and each press moves one week.
            R.id.date_before -> {
                if (dateType == 1) {
                    shiftWeek(-1)
                }
            }

            R.id.date_after -> {
                if (dateType == 1) {
                    shiftWeek(1)
                }
            }
            // Opens the web history page with the role's id as patientId.
            R.id.ll_history ->{
                currentRole?.let { role ->
                    OperateUrlUtils.openUrl(
                        mContext,
                        WebUrls.appendChannelParam(WebUrls.historyDataUrl() + "?type=xuetang&patientId=" + role.id), false, ""
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blood_suger_record, container, false)
    }

    /**
     * Only stores the goal; it shows up the next time a chart is drawn, not right away.
     */
    fun setHealthGoal(healthGoalBean: HealthGoalBean){
        this.healthGoal = healthGoalBean
    }

    fun setPatientHealthData(patientHealthData: PatientHealthData) {
    }
    fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * The call sites cast the result without a null check, so the id must exist in the inflated
     * layout.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        val cache = viewCache ?: return null
        var view = cache[id]
        // Misses are not cached, so a view that is not found is looked up again on every call.
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            cache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so that a recreated view is not served stale
        // references.
        clearViewCache()
    }
}
