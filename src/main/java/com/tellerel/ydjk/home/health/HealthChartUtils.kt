/*
 * Builds MPAndroidChart bar and line charts for health readings: one bar chart with a single value
 * per time scope, and line charts of blood pressure (systolic, diastolic and pulse as three
 * series), blood sugar and weight over a day, a week, a month or a year. Each line-chart function
 * first scans its input for the largest and smallest reading, turns records into AxisData points,
 * pads or orders them, converts them to Entry objects and wraps them in styled LineDataSets. It
 * then calls g() on the chart before setData, installs label lambdas and axis values, adds
 * background bands for blood pressure or a target limit line for weight, attaches one of three
 * marker views and invalidates the chart. No state is kept between calls except the read-only
 * weekNames array, and every call reconfigures the chart it is given.
 */
package com.tellerel.ydjk.home.health

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.core.content.ContextCompat
import cn.lorlerio.yidunhealthapp.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Fill
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.HealthIndicatorVo
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.ScopeTimeData
import com.tellerel.ydjk.view.custom.ColorBand
import com.tellerel.ydjk.view.custom.KgMarkerView
import com.tellerel.ydjk.view.custom.MyLineChart
import com.tellerel.ydjk.view.custom.ValueMarkerCopyView
import com.tellerel.ydjk.view.custom.ValueMarkerView
import e.d.a.a.c.d_2
import e.d.a.a.d.c
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 关于图表配置的方法类
 */
object HealthChartUtils {

/**
 * Labels for the seven x slots of the week charts, looked up by index: slot 0 shows "一" and slot 6
 * shows "日". The week label lambdas index this array with value.toInt(), so only x values 0 to 6
 * have a label, and any other value would throw ArrayIndexOutOfBoundsException.
 */
val weekNames = arrayOf("一", "二", "三", "四", "五", "六", "日")

/**
 * Puts a ValueMarkerView built from R.layout.custom_marker_view on the chart and sets a new
 * value-selected listener. The marker receives the chart through chartView before it is assigned,
 * and type is passed to the marker unchanged. The blood pressure charts use this variant, and each
 * call creates a fresh marker and listener, so calling it again replaces what the previous call
 * set.
 */
fun attachMarkerView(
    mContext: Context,
    line_chart: MyLineChart,
    type: Int
) {
    val marker = ValueMarkerView(mContext, R.layout.custom_marker_view, type)
    marker.chartView = line_chart
    line_chart.marker = marker

    // Both callbacks of this listener only write to the log. a() logs the entry and its second
    // argument, and b() logs a fixed message, so the listener changes no state.
    line_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun a(entry: Entry, h: c) {
            Log.e("TAGGe", entry.toString())
            Log.e("TAGGh", h.toString())
        }

        override fun b() {
            Log.e("TAGG", "onNothingSelected")
        }
    })
}


/**
 * Same wiring as attachMarkerView, but it builds a ValueMarkerCopyView. Every blood sugar chart
 * (history, week, month and year) calls this one, so a change to how sugar values are marked
 * belongs here or in that class rather than in the pressure variant.
 */
fun attachMarkerViewSecond(
    mContext: Context,
    line_chart: MyLineChart,
    type: Int
) {
    val marker = ValueMarkerCopyView(mContext, R.layout.custom_marker_view, type)
    marker.chartView = line_chart
    line_chart.marker = marker

    line_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun a(e: Entry, h: c) {
            Log.e("TAGGe", e.toString())
            Log.e("TAGGh", h.toString())
        }

        override fun b() {
            Log.e("TAGG", "onNothingSelected")
        }
    })
}


/**
 * Same wiring again, this time with a KgMarkerView, and every weight chart uses it. The three
 * attach functions differ only in the marker class they construct, so a change to the listener has
 * to be repeated in all three.
 */
fun attachMarkerViewThird(
    mContext: Context,
    line_chart: MyLineChart,
    type: Int
) {
    val marker = KgMarkerView(mContext, R.layout.custom_marker_view, type)
    marker.chartView = line_chart
    line_chart.marker = marker

    line_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun a(e: Entry, h: c) {
            Log.e("TAGGe", e.toString())
            Log.e("TAGGh", h.toString())
        }

        override fun b() {
            Log.e("TAGG", "onNothingSelected")
        }
    })
}

/**
 * Fills a bar chart with one bar per ScopeHealthData, using the distance of its first
 * HealthIndicatorVo as the height, and labels bar i from mScopeList[i]. type picks the labelling:
 * 0 per day, 1 per week, 2 per month, 3 per year, and any other value prints the raw x value.
 * patientHealthData and mScopeList are matched only by index, so both must list the same scopes in
 * the same order. bean is not read.
 */
fun setupWeekBarChart(
    mContext: Context,
    chart: BarChart,
    patientHealthData: List<ScopeHealthData>,
    bean: HealthGoalBean?,
    type: Int,
    mScopeList: List<ScopeTimeData>
) {
    val xAxis = chart.xAxis
    // Label object for the x axis. For each axis value it uses the integer part as an index into
    // mScopeList, parses that scope's startTime and endTime, and compares endTime with today's
    // Calendar after DateUtils2.setDayZeroTime has adjusted it. A scope ending at or after that
    // instant gets the current-period word; an earlier one gets a date built from its times.
    xAxis.W(object : d_2{
        override fun a(value: Float, axis: AxisBase?): String {
            var name: String = ""
            when (type) {
                0 -> {//按日
                    // Values at or past the end of mScopeList keep the empty label, so axis values
                    // beyond the last scope show nothing. A value such as 2.7 is truncated to
                    // index 2.
                    if (value.toInt() < mScopeList.size) {
                        // Both times must match the pattern "yyyy-MM-dd HH:mm:ss". A string that
                        // does not match makes parse throw ParseException, and nothing in this
                        // lambda catches it. The same parsing is repeated in each branch below.
                        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startTime: Date = sd.parse(mScopeList[value.toInt()].startTime)
                        val endTime: Date = sd.parse(mScopeList[value.toInt()].endTime)
                        var today = Calendar.getInstance();
                        DateUtils2.setDayZeroTime(today);
                        // Per-day label. A scope ending at or after today's adjusted time reads
                        // "今日". An earlier one shows its start as unpadded month/day, so day 5 of
                        // month 3 gives "3/5".
                        name = if (endTime.time >= today.time.time) {
                            "今日"
                        } else {
                            DateUtils2.formatDate(startTime, "M/d")
                        }


                    }

                }
                1 -> {//按周
                    if (value.toInt() < mScopeList.size) {
                        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startTime: Date = sd.parse(mScopeList[value.toInt()].startTime)
                        val endTime: Date = sd.parse(mScopeList[value.toInt()].endTime)
                        var today = Calendar.getInstance();
                        DateUtils2.setDayZeroTime(today);
                        name = if (endTime.time >= today.time.time) {
                            "本周"
                        } else {
                            // Per-week label. A past week shows its start and end on two lines,
                            // with a dash before the end, for example "3/5", a line break, then
                            // "-3/11". The week reaching today's adjusted time reads "本周".
                            DateUtils2.formatDate(
                                startTime,
                                "M/d"
                            ) + "\n" + "-" + DateUtils2.formatDate(
                                endTime,
                                "M/d"
                            )
                        }
                    }

                }
                2 -> {//按月
                    if (value.toInt() < mScopeList.size) {
                        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startTime: Date = sd.parse(mScopeList[value.toInt()].startTime)
                        val endTime: Date = sd.parse(mScopeList[value.toInt()].endTime)
                        var today = Calendar.getInstance();
                        DateUtils2.setDayZeroTime(today);
                        name = if (endTime.time >= today.time.time) {
                            "本月"
                        } else {
                            // Per-month label. It is the start's month number followed by 月, so a
                            // scope starting in month 5 gives "5月". The month reaching today's
                            // adjusted time reads "本月".
                            DateUtils2.formatDate(startTime, "M月")
                        }
                    }

                }
                3 -> {//按年
                    if (value.toInt() < mScopeList.size) {
                        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startTime: Date = sd.parse(mScopeList[value.toInt()].startTime)
                        val endTime: Date = sd.parse(mScopeList[value.toInt()].endTime)
                        var today = Calendar.getInstance();
                        DateUtils2.setDayZeroTime(today);
                        name = if (endTime.time >= today.time.time) {
                            "今年"
                        } else {
                            // Per-year label. It is the four-digit year of the start, and the year
                            // reaching today's adjusted time reads "今年".
                            DateUtils2.formatDate(startTime, "yyyy")
                        }

                    }
                }
                else -> {
                    // For an unknown type the Float is appended to the empty name, so 2f becomes
                    // "2.0".
                    name += value.toString()
                }
            }

            return name
        }
    })

    // Builds one BarEntry per scope at x = index. A scope with no indicators gets height 0 rather
    // than being skipped, which keeps bar i aligned with the label taken from mScopeList[i].
    val yVals: ArrayList<BarEntry> = ArrayList<BarEntry>()
    for (i in patientHealthData.indices) {
        if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
            yVals.add(BarEntry(i.toFloat(), 0f))
        } else {
            yVals.add(
                BarEntry(
                    i.toFloat(),
                    patientHealthData[i].healthIndicatorVos[0].distance.toFloat()
                )
            )
        }

    }


    // If the chart already holds BarData whose f() is above 0, the first data set, e(0), receives
    // the new entries through y0, then r() is called on the data and v() on the chart. Styling set
    // by an earlier call is left as it was. Otherwise a new BarDataSet is built and styled from
    // scratch. The casts rely on the chart's data being BarData, which a BarChart provides.
    if (chart.data != null &&
        (chart.data as BarData).f() > 0
    ) {
        val set1 = (chart.data as BarData).e(0) as BarDataSet
        set1.y0(yVals)
        (chart.data as BarData).r()
        //更新
        chart.v()

    } else {
        //创建
        val set1 = BarDataSet(yVals, "")
        set1.r0(false)
        //渐变着色器
        val startColor: Int = ContextCompat.getColor(mContext!!, R.color.home_color_8ABEFF)
        val endColor: Int = ContextCompat.getColor(mContext!!, R.color.home_color_A1CEFF)
        val fillColors: ArrayList<Fill> = ArrayList()
        fillColors.add(Fill(startColor, endColor))
        set1.E0(fillColors)

        set1.A0(mContext!!.getResources().getColor(R.color.m_app_color_326DFF))
        set1.s0(0)
        val dataSets: ArrayList<e.d.a.a.e.b.a> = ArrayList<e.d.a.a.e.b.a>()
        dataSets.add(set1)
        // The BarData wraps only this one set. s receives 10f and u receives 0.3f before the data
        // is assigned to chart.data, so the bar data is fully configured when the chart takes it.
        val data = BarData(dataSets)
        data.s(10f)
        data.u(0.3f)
        chart.data = data


    }
    //当有数据的时候 默认选中最后一个

    if (mScopeList.size > 0) {
        // Runs whenever mScopeList is not empty, even if patientHealthData is. It passes the last
        // scope index to n as x, together with 0f and 0; for example, 7 scopes give x = 6. With an
        // empty list the call is skipped, which avoids x = -1.
        chart.n((mScopeList.size-1).toFloat(), 0f, 0)
    }
    //更新
    chart.invalidate()

}

/**
 * Draws one day of blood pressure readings as three curves (systolic, diastolic, pulse) on an axis
 * of minutes counted from dStart. Records may arrive in any order because each series is sorted
 * after collection. The left axis is given 0 and 110% of the highest systolic value, two colour
 * bands go behind the curves, and the ValueMarkerView marker is attached with type. bean is not
 * read.
 */
fun setBloodPressureHistoryChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<HistoryHealthData>, bean: HealthGoalBean?,dStart:Date,type:Int
) {
    val systolicList = ArrayList<AxisData>()
    val diastolicList = ArrayList<AxisData>()
    val pulseList = ArrayList<AxisData>()

    // maxValue starts at 0, so it ends as the highest systolic reading, or 0 for an empty list.
    // minValue is seeded from the first record's diastolic value and then lowered, so it ends as
    // the lowest diastolic reading. Only maxValue affects the chart; minValue is only logged.
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        try {
            Log.e("TAGGpatientHealthData",((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat().toString())
            // x is the whole number of minutes between dStart and createTime, both in
            // milliseconds, truncated by Long division. A reading 9 h 30 min 45 s after dStart
            // gives 34,245,000 / 1000 / 60 = 570, and a reading more than a minute before dStart
            // gives a negative x.
            systolicList.add(
                AxisData(
                ((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat(),
                StringUtils2.formatNumber(patientHealthData[i].systolicPressure.toDouble()).toFloat()))
            diastolicList.add(
                AxisData(
                ((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat(),
                StringUtils2.formatNumber(patientHealthData[i].diastolicPressure.toDouble()).toFloat()))
            pulseList.add(AxisData(
                ((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat(),
                StringUtils2.formatNumber(patientHealthData[i].pulseRate.toDouble()).toFloat()))

        } catch (e: Exception) {
            // Any exception while building a record's three points is logged and the loop
            // continues. Points already added for that record stay, so the three lists can end up
            // with different lengths. The max and min updates below still run for the failing
            // record.
            Log.e("TAG,", e.message + e.stackTraceToString())
        }
        if (i==0){
            val k= (patientHealthData[i].createTime - dStart.time) / 1000 / 60    }
        if (i==patientHealthData.size-1){
            val k= (patientHealthData[i].createTime - dStart.time) / 1000 / 60
        }
        // The extremes use the raw readings, not the formatNumber values that are plotted. A
        // systolic reading of 142 sets maxValue to 142, and the left axis later receives 156.2.
        if (patientHealthData[i].systolicPressure.toFloat()>maxValue) {
            maxValue = patientHealthData[i].systolicPressure.toFloat()
        }
        if (i==0){
            minValue = patientHealthData[i].diastolicPressure.toFloat()
        }
        if (patientHealthData[i].diastolicPressure.toFloat()<minValue) {
            minValue = patientHealthData[i].diastolicPressure.toFloat()
        }

    }
    // A LineDataSet expects its entries in ascending x order. That holds here only if AxisData's
    // compareTo orders by xData, and each of the three lists is sorted on its own.
    systolicList.sort()
    diastolicList.sort()
    pulseList.sort()
    // Each AxisData becomes an Entry with the same x and y, with no filtering, so two readings in
    // the same minute become two entries at the same x.
    val systolicEntrys = ArrayList<Entry>();
    for (z in 0 until systolicList.size) {
        systolicEntrys.add(Entry(systolicList[z].xData, systolicList[z].yData))

    }
    val diastolicEntrys = ArrayList<Entry>();
    for (z in 0 until diastolicList.size) {
        diastolicEntrys.add(Entry(diastolicList[z].xData, diastolicList[z].yData))

    }
    val pulseEntrys = ArrayList<Entry>();
    for (z in 0 until pulseList.size) {
        pulseEntrys.add(Entry(pulseList[z].xData, pulseList[z].yData))
    }




    Log.e("TAGGlist", systolicEntrys.toString())


    // The three series share the same styling calls and differ only in colour. Systolic uses
    // home_health_data_detail_point_blue for q0 and E0, diastolic uses m_app_color_00BF62, and
    // pulse uses m_app_color_FF6363. The same three colours recur in the week, month and year
    // pressure charts, so a colour change has to be repeated there.
    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    // D0 takes white from com.ixverel.wyblesdk.R rather than the app's own R, so that resource has
    // to stay available from that library.
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)

    Log.e("TAGGlist", systolicEntrys.toString())

    val diastolicDataSets = LineDataSet(diastolicEntrys, "")
    diastolicDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.B0(2f)
    diastolicDataSets.O(10f)
    diastolicDataSets.s0(
        mContext.getResources().getColor(R.color.home_color_transparent)
    )
    diastolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    diastolicDataSets.G0(6f)
    diastolicDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.F0(4f)
    diastolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)



    Log.e("TAGGlist", systolicEntrys.toString())

    val pulseDataSets = LineDataSet(pulseEntrys, "")
    pulseDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.B0(2f)
    pulseDataSets.O(10f)
    pulseDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    pulseDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    pulseDataSets.G0(6f)
    pulseDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.F0(4f)
    pulseDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)


    // g() is called on the chart before the new LineData is set, the same order as in every
    // line-chart function here. The three sets are passed as systolic, diastolic, pulse, which
    // fixes their index inside the LineData.
    line_chart.g()

    val linedata = LineData(systolicDataSets, diastolicDataSets, pulseDataSets)
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // Hour labels take the minute value, truncate it and divide by 60 with integer division. So x
    // = 570 shows "9时", and every value from 540 to 599 shows the same hour.
    defaultXAxis.W { value, _ -> (value.toInt() / 60).toString() + "时" }

    // The x axis receives 0 and 1440 through N and M. 1440 is 24 × 60, one day in the minute unit
    // of the x values. T receives 4 with true, and j(10f) is then called on the left axis.
    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(1440f)
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)


    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())

    line_chart.axisLeft.N(0f)
    // The left axis receives 0 and maxValue × 1.1 through N and M. With an empty list maxValue
    // stays 0, so both values are 0.
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)





    // Two ColorBands go to MyLineChart.setBgColor: 0 to 90 with m_app_color_1000BF62, and 91 to
    // 110% of the highest systolic value with m_app_color_103F86FF. With a systolic peak of 140
    // the second band spans 91 to 154. If the peak is below about 82.7, 110% of it is under 91 and
    // the second band ends below where it starts.
    val set1bg: MutableList<ColorBand> = ArrayList()
    set1bg.add(
        ColorBand(
            0f,
            (90).toFloat(),
            mContext!!.getResources().getColor(R.color.m_app_color_1000BF62)
        )
    )
    set1bg.add(
        ColorBand(
            91f,
            maxValue * 1.1f,
            mContext.getResources().getColor(R.color.m_app_color_103F86FF)
        )
    )
    line_chart.setBgColor(set1bg)

    // The marker is attached only after data and axes are configured, and invalidate() then asks
    // the view to redraw.
    attachMarkerView(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * Plots one day of blood sugar readings as a single series on the same minute axis as the pressure
 * history. x is the minutes since dStart, y is the formatted bloodSugar value, and the left axis
 * is given 0 and 110% of the highest reading. No bands or limit lines are added, and the
 * ValueMarkerCopyView marker is attached. bean is not read.
 */
fun setBloodSugarHistoryChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<HistoryHealthData>, bean: HealthGoalBean?,dStart:Date,type:Int
) {
    val sugarList = ArrayList<AxisData>()
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {

        Log.e("TAGGpatientHealthData",((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat().toString())
        // Unlike the pressure history there is no try/catch here. An exception from formatNumber
        // or a conversion while building a point ends the whole call before the chart is touched.
        sugarList.add(AxisData(((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat(),StringUtils2.formatNumber(patientHealthData[i].bloodSugar.toDouble()).toFloat()))
        if (patientHealthData[i].bloodSugar.toFloat()>maxValue){
            maxValue = patientHealthData[i].bloodSugar.toFloat();
        }
        // minValue is seeded from the first record and then lowered. It is only logged, and the
        // left axis still starts at 0.
        if (i==0){
            minValue = patientHealthData[i].bloodSugar.toFloat();
        }
        if (patientHealthData[i].bloodSugar.toFloat()<minValue){
            minValue = patientHealthData[i].bloodSugar.toFloat();
        }
    }
    // Sorted by AxisData's compareTo like the pressure series. An empty input gives an empty data
    // set and leaves maxValue at 0.
    sugarList.sort()

    val sugarEntrys = ArrayList<Entry>();
    for (z in 0 until sugarList.size) {
        sugarEntrys.add(Entry(sugarList[z].xData, sugarList[z].yData))

    }


    Log.e("TAGGlist", sugarEntrys.toString())


    val sugarDataSets = LineDataSet(sugarEntrys, "")
    sugarDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    sugarDataSets.B0(2f)
    sugarDataSets.O(10f)
    sugarDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    sugarDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    sugarDataSets.G0(6f)
    sugarDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    sugarDataSets.F0(4f)
    sugarDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)


    // The LineData is built before g() but set only after it, which gives the same final
    // g()-then-setData order as the other functions.
    val linedata = LineData(sugarDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W { value, _ -> (value.toInt() / 60).toString() + "时" }

    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(1440f)
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    // A sugar peak of 7.8 gives 8.58 for the left axis. The left-axis lambda truncates to whole
    // numbers, so a tick value of 4.29 prints "4".
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)

    // All sugar charts reach ValueMarkerCopyView through attachMarkerViewSecond, passing type
    // unchanged.
    attachMarkerViewSecond(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 体重历史数据
 */
fun setWeightHistoryChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<HistoryHealthData>, bean: HealthGoalBean?,dStart:Date,type:Int
) {
    // Builds the one-day weight curve. Compared with the sugar history it adds a target line from
    // bean, labels the left axis with formatNumber plus "kg", and gives the left axis 90% of the
    // lowest weight as its first value instead of 0.
    val weightList = ArrayList<AxisData>()
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        Log.e("TAGGpatientHealthData",((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat().toString())
        weightList.add(AxisData(((patientHealthData[i].createTime - dStart.time) / 1000 / 60).toFloat(),StringUtils2.formatNumber(patientHealthData[i].weight.toDouble()).toFloat()))
        // weight is compared without conversion, so it is already a Float here. maxValue starts at
        // 0 and minValue is seeded from record 0, so weights of 60.5, 62 and 61 give 60.5 and 62.
        if (patientHealthData[i].weight>maxValue){
            maxValue = patientHealthData[i].weight;
        }
        if (i==0){
            minValue = patientHealthData[i].weight;
        }
        if (patientHealthData[i].weight<minValue){
            minValue = patientHealthData[i].weight;
        }
    }
    weightList.sort()

    val weightEntrys = ArrayList<Entry>();
    for (z in 0 until weightList.size) {
        weightEntrys.add(Entry(weightList[z].xData, weightList[z].yData))

    }


    Log.e("TAGGlist", weightEntrys.toString())


    val weightDataSets = LineDataSet(weightEntrys, "")
    weightDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    weightDataSets.B0(2f)
    weightDataSets.O(10f)
    weightDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    weightDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    weightDataSets.G0(6f)
    weightDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    weightDataSets.F0(4f)
    weightDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)


    val linedata = LineData(weightDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> StringUtils2.formatNumber(value.toDouble()).toString() + "kg" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W { value, _ -> (value.toInt() / 60).toString() + "时" }

    if (bean != null) {
        Log.e("TAGGll", StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat().toString())
        // The target is bean.weightNum converted to text, passed through removeTrailingZeros and
        // parsed back to a Float. The label appends that Float, which Kotlin prints with at least
        // one decimal, so a target of 65 gives "目标65.0". Text that does not parse makes toFloat
        // throw NumberFormatException.
        val leftLine = LimitLine(StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat(),"目标"+StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat())
        leftLine.u(0.5f)
        leftLine.i(8f)
        leftLine.h(Color.rgb(63, 134, 255))
        leftLine.t(Color.rgb(63, 134, 255))
        // J() is called on the left axis before k adds the new line. The line and its text both
        // use Color.rgb(63, 134, 255), and the label position is RIGHT_BOTTOM. Without a bean, all
        // of these calls are skipped.
        leftLine.k(15f, 15f, 0f)
        leftLine.s(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        line_chart.axisLeft.J()
        line_chart.axisLeft.k(leftLine)
    }


    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(1440f)
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    // Only the weight history does this: the left axis receives minValue × 0.9 and maxValue × 1.1.
    // Weights between 60 and 70 give 54 and 77.
    line_chart.axisLeft.N(minValue * 0.9f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)

    // Weight charts use KgMarkerView through attachMarkerViewThird.
    attachMarkerViewThird(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 血压月数据
 */
fun setBloodPressureMonthChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,dEnd:Date,type:Int
) {
    // Draws a month of daily blood pressure readings. Element i of patientHealthData is day i + 1,
    // and only its first HealthIndicatorVo is plotted. dEnd sets how many days the month has and
    // which month number the labels show. The left axis is given 0 and 110% of the highest
    // systolic value, behind the same two colour bands as the pressure history. bean is not read.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].systolicPressure>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].systolicPressure.toFloat()
            }
            // minValue uses 0 to mean "not yet set". It takes the first non-empty diastolic value,
            // and if a later reading drives it to 0, the next record seeds it again. Only the log
            // reads it.
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].diastolicPressure<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
        }

    }

    val today = Calendar.getInstance();
    DateUtils2.setDayZeroTime(today);
    var todayDate = today.time

    val calendar = Calendar.getInstance();
    // Moves dEnd back 10,000 ms before reading its month, so an end given as midnight at the start
    // of the next month counts toward the month shown. For example, 00:00:00 on day 1 of month 4
    // becomes 23:59:50 on the last day of month 3, and getActualMaximum returns 31 rather than 30.
    // dEnd belongs to the caller and is changed in place, so passing the same object again moves
    // it back another 10 seconds.
    dEnd.time = (dEnd.time-10000)
    calendar.time = dEnd
    // days is the number of days in the calendar's month, 28 to 31. It sets both the padding
    // length and the second x-axis value.
    val days: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


    val systolicList = ArrayList<AxisData>()
    val diastolicList = ArrayList<AxisData>()
    val pulseList = ArrayList<AxisData>()

    // With at least days records, each record becomes one point at x = i + 1, so extra records
    // give x values past the month's end. Otherwise the loop runs days times and gives days
    // without a record a 0. For example, 20 records in a 31-day month give days 1 to 20 from data
    // and 21 to 31 as 0.
    if (patientHealthData.size>=days){
        for (i in 0 until patientHealthData.size) {
            // An empty healthIndicatorVos gives 0 in all three series rather than leaving a gap,
            // so a day with no reading plots at 0.
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData((i + 1).toFloat(), 0f))
                diastolicList.add(AxisData((i + 1).toFloat(), 0f))
                pulseList.add(AxisData((i + 1).toFloat(), 0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].systolicPressure.toString()+"")
                systolicList.add(
                    AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                diastolicList.add((
                    AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                )
                pulseList.add(AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat()))

            }
        }
    }else{
        for (i in 0..(days-1)){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData((i + 1).toFloat(), 0f))
                    diastolicList.add(AxisData((i + 1).toFloat(), 0f))
                    pulseList.add(AxisData((i + 1).toFloat(), 0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].systolicPressure)
                    systolicList.add(
                        AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                    diastolicList.add((
                        AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                    )
                    pulseList.add(AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData((i + 1).toFloat(), 0f))
                diastolicList.add(AxisData((i + 1).toFloat(), 0f))
                pulseList.add(AxisData((i + 1).toFloat(), 0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    val diastolicEntrys = ArrayList<Entry>();
    val pulseEntrys = ArrayList<Entry>();
    // All points are used only when the record count equals days exactly. In every other case only
    // the first patientHealthData.size points become entries, so in the 20-record example the 0
    // padding for days 21 to 31 is dropped and the curves end at day 20.
    if (patientHealthData.size==days){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
        for (z in diastolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+diastolicList[z].xData)
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
        }
        for (z in pulseList.indices) {
            Log.e("TAGG", "xlist.indices:"+pulseList[z].xData)
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)



    val diastolicDataSets = LineDataSet(diastolicEntrys, "")
    diastolicDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.B0(2f)
    diastolicDataSets.O(10f)
    diastolicDataSets.s0(
        mContext.getResources().getColor(R.color.home_color_transparent)
    )
    diastolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    diastolicDataSets.G0(6f)
    diastolicDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.F0(4f)
    diastolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)




    val pulseDataSets = LineDataSet(pulseEntrys, "")
    pulseDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.B0(2f)
    pulseDataSets.O(10f)
    pulseDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    pulseDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    pulseDataSets.G0(6f)
    pulseDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.F0(4f)
    pulseDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)


    line_chart.g()



    // These bands match the pressure history (0 to 90, and 91 to 110% of maxValue). Here they are
    // set after g() and before setData.
    val set1bg: MutableList<ColorBand> = ArrayList()
    set1bg.add(
        ColorBand(
            0f,
            (90).toFloat(),
            mContext!!.getResources().getColor(R.color.m_app_color_1000BF62)
        )
    )
    set1bg.add(
        ColorBand(
            91f,
            maxValue * 1.1f,
            mContext.getResources().getColor(R.color.m_app_color_103F86FF)
        )
    )
    line_chart.setBgColor(set1bg)




    val linedata = LineData(systolicDataSets, diastolicDataSets, pulseDataSets)
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // Month labels read "<month>/<day>". The month comes from the captured calendar, adding 1
    // because Calendar.MONTH counts from 0, and the day comes from the truncated x value, so x =
    // 15 in month 2 shows "2/15". The lambda keeps its reference to calendar after this function
    // returns.
    defaultXAxis.W(object :d_2{
        override fun a(value: Float, axis: AxisBase?): String {
            return "" + (calendar.get(Calendar.MONTH)+1).toString() + "/" +
                   "" + (value.toInt()).toString()
        }

    })
    // The x axis receives 1 and days through N and M, matching the day numbers i + 1 used for the
    // points. T receives 4 with true.
    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(days.toFloat())
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)


    // Pressure charts attach ValueMarkerView last, after bands, data and axes, and then
    // invalidate.
    attachMarkerView(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 血糖月数据
 */
fun setBloodSugarMonthChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,dEnd:Date,type:Int
) {
    // Same month layout as the pressure month chart, but with a single blood sugar series held in
    // systolicList and systolicEntrys. There are no colour bands, the ValueMarkerCopyView marker
    // is used, and the left axis is given 0 and 110% of the highest sugar reading.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            // minValue again treats 0 as unset and is only logged. maxValue starts at 0, so a
            // month with no readings gives 0 to both left-axis calls.
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
        }

    }

    val today = Calendar.getInstance();
    DateUtils2.setDayZeroTime(today);
    var todayDate = today.time

    val calendar = Calendar.getInstance();
    // Applies the same 10-second shift as the pressure month chart, again changing the caller's
    // dEnd, and days is read from the shifted time.
    dEnd.time = (dEnd.time-10000)
    calendar.time = dEnd
    val days: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


    val systolicList = ArrayList<AxisData>()

    if (patientHealthData.size>=days){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].bloodSugar)
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..(days-1)){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData(
                        (i + 1).toFloat(),
                        0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].bloodSugar)
                    systolicList.add(AxisData(
                        (i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    0f)
            )
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    // All points become entries when the record count equals days, otherwise only the first
    // patientHealthData.size points do. With 0 records nothing is plotted, even though days zero
    // points were built.
    if (patientHealthData.size==days){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)




    // A single LineDataSet, with g() called between building the LineData and setData, as in the
    // sugar history.
    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W(object :d_2{
        override fun a(value: Float, axis: AxisBase?): String {
            return "" + (calendar.get(Calendar.MONTH)+1).toString() + "/" +
                   "" + (value.toInt()).toString()
        }

    })
    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(days.toFloat())
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)


    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)



    // Uses the sugar marker, then invalidates.
    attachMarkerViewSecond(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 体重月数据
 */
fun setWeightMonthChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,dEnd:Date,type:Int
) {
    // Month layout for weight: one series at x = day number, left labels in whole kilograms, and
    // an optional target line from bean. Unlike the weight history, the left axis starts from 0
    // rather than 90% of the lowest weight, and minValue is only logged.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
        }

    }

    val today = Calendar.getInstance();
    DateUtils2.setDayZeroTime(today);
    var todayDate = today.time

    val calendar = Calendar.getInstance();
    dEnd.time = (dEnd.time-10000)
    calendar.time = dEnd
    val days: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


    val systolicList = ArrayList<AxisData>()
    if (patientHealthData.size>=days){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    0f)
            )
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].weight.toString()+"")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..(days-1)){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData(
                        (i + 1).toFloat(),
                        0f)
                )
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].weight)
                    systolicList.add(AxisData(
                        (i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    0f)
            )
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    if (patientHealthData.size==days){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)








    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    // Labels truncate to whole kilograms, so a tick at 72.6 shows "72kg". The history and year
    // weight charts pass the value through formatNumber instead.
    defaultYAxis.W { value, _ -> value.toInt().toString() + "kg" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W(object :d_2{
        override fun a(value: Float, axis: AxisBase?): String {
            return "" + (calendar.get(Calendar.MONTH)+1).toString() + "/" +
                    "" +  (value.toInt()).toString()
        }

    })


    // The target line is built the same way as in the weight history, after the label lambdas and
    // before the axis values. A weightNum of 58.5 gives the label "目标58.5".
    if (bean != null) {
        Log.e("TAGGll", StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat().toString())
        val leftLine = LimitLine(StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat(),"目标"+StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat())
        leftLine.u(0.5f)
        leftLine.i(8f)
        leftLine.h(Color.rgb(63, 134, 255))
        leftLine.t(Color.rgb(63, 134, 255))
        leftLine.k(15f, 15f, 0f)
        leftLine.s(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        line_chart.axisLeft.J()
        line_chart.axisLeft.k(leftLine)
    }

    // The x axis is given 1 and days. A 30-day month gives points and labels for x from 1 through
    // 30.
    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(days.toFloat())
    line_chart.xAxis.T( 4, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)


    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    // A weight peak of 80 gives 88 for the second left-axis value.
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)



    attachMarkerViewThird(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 血压周数据
 */
fun setBloodPressureWeekChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type: Int
) {
    // Draws seven daily slots of blood pressure at x = 0 to 6, matching weekNames, with the same
    // three series, colour bands and marker as the other pressure charts. Element i of
    // patientHealthData is slot i, and since no date is passed, the weekday of each slot comes
    // only from weekNames. bean is not read.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].systolicPressure>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].systolicPressure.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].diastolicPressure<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
        }

    }
    val systolicList = ArrayList<AxisData>()
    val diastolicList = ArrayList<AxisData>()
    val pulseList = ArrayList<AxisData>()

    // Exactly seven records map one to one onto x = 0 to 6. Any other count goes through the
    // padded loop, which always builds seven points and fills missing or empty slots with 0.
    if (patientHealthData.size==7){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(i.toFloat(), 0f))
                diastolicList.add(
                    AxisData(i.toFloat(),
                    0f))
                pulseList.add(AxisData(i.toFloat(), 0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].systolicPressure.toString()+"")
                systolicList.add(
                    AxisData(i.toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                diastolicList.add(
                    AxisData(i.toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                pulseList.add(AxisData(i.toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..6){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData(i.toFloat(), 0f))
                    diastolicList.add(
                        AxisData(i.toFloat(),
                        0f))
                    pulseList.add(AxisData(i.toFloat(), 0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].systolicPressure)
                    systolicList.add(
                        AxisData(i.toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                    diastolicList.add(
                        AxisData(i.toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                    pulseList.add(AxisData(i.toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData(i.toFloat(), 0f))
                diastolicList.add(AxisData(i.toFloat(), 0f))
                pulseList.add(AxisData(i.toFloat(), 0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    val diastolicEntrys = ArrayList<Entry>();
    val pulseEntrys = ArrayList<Entry>();
    // All seven points are used for exactly seven records; otherwise only the first
    // patientHealthData.size points are. For example, 4 records plot slots "一" to "四", and the
    // padded zeros for slots 4 to 6 are dropped.
    if (patientHealthData.size==7){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
        for (z in diastolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+diastolicList[z].xData)
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
        }
        for (z in pulseList.indices) {
            Log.e("TAGG", "xlist.indices:"+pulseList[z].xData)
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+diastolicList[z].xData)
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
        }
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+pulseList[z].xData)
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)



    val diastolicDataSets = LineDataSet(diastolicEntrys, "")
    diastolicDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.B0(2f)
    diastolicDataSets.O(10f)
    diastolicDataSets.s0(
        mContext.getResources().getColor(R.color.home_color_transparent)
    )
    diastolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    diastolicDataSets.G0(6f)
    diastolicDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.F0(4f)
    diastolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)




    val pulseDataSets = LineDataSet(pulseEntrys, "")
    pulseDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.B0(2f)
    pulseDataSets.O(10f)
    pulseDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    pulseDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    pulseDataSets.G0(6f)
    pulseDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.F0(4f)
    pulseDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)


    line_chart.g()



    val set1bg: MutableList<ColorBand> = ArrayList()
    set1bg.add(
        ColorBand(
            0f,
            (90).toFloat(),
            mContext!!.getResources().getColor(R.color.m_app_color_1000BF62)
        )
    )
    set1bg.add(
        ColorBand(
            91f,
            maxValue * 1.1f,
            mContext.getResources().getColor(R.color.m_app_color_103F86FF)
        )
    )
    line_chart.setBgColor(set1bg)




    val linedata = LineData(systolicDataSets, diastolicDataSets, pulseDataSets)
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // Slot labels come from weekNames, so x = 0 shows "一" and x = 6 shows "日". The axis values 0
    // and 6 and the count 7 passed to T line up with the seven names.
    defaultXAxis.W { value, _ -> weekNames[value.toInt()] }
    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(6f)
    line_chart.xAxis.T( 7, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    // The left axis receives 0 and 110% of the highest systolic reading, so a peak of 150 gives
    // 165.
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)



    attachMarkerView(mContext,line_chart,type)
    //更新
    line_chart.invalidate()

}

/**
 * 折线图 血糖周数据
 */
fun setBloodSugarWeekChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type: Int
) {
    // Seven-slot blood sugar chart: one series at x = 0 to 6 labelled from weekNames, the left
    // axis given 0 and 110% of the highest reading, no bands, and the ValueMarkerCopyView marker.
    // The 0-means-unset rule for minValue and the padding rule match the pressure week chart.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
        }

    }
    val systolicList = ArrayList<AxisData>()

    if (patientHealthData.size==7){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    i.toFloat(),
                    0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].bloodSugar.toString()+"")
                systolicList.add(AxisData(
                    i.toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..6){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData(
                        i.toFloat(),
                        0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].bloodSugar)
                    systolicList.add(AxisData(
                        i.toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    i.toFloat(),
                    0f)
            )
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    if (patientHealthData.size==7){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }else{
        // With fewer than seven records only the first slots get entries, so the curve stops at
        // the last record instead of dropping to 0 for the rest of the week.
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(
                systolicList[z].xData,
                (systolicList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)








    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // The label lookup throws for x values outside 0 to 6, so the x-axis values set below have to
    // stay within weekNames.
    defaultXAxis.W { value, _ -> weekNames[value.toInt()] }
    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(6f)
    line_chart.xAxis.T( 7, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)


    attachMarkerViewSecond(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 体重周数据
 */
fun setWeightWeekChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type: Int
) {
    // Seven-slot weight chart with the optional target line from bean. Labels are truncated to
    // whole kilograms, the left axis starts from 0 rather than the lowest weight, and slots
    // without a record plot as 0.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
        }

    }
    val systolicList = ArrayList<AxisData>()
    if (patientHealthData.size==7){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(i.toFloat(), 0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].weight.toString()+"")
                systolicList.add(AxisData(i.toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..6){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(AxisData(i.toFloat(), 0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].weight)
                    systolicList.add(AxisData(i.toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData(i.toFloat(), 0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    if (patientHealthData.size==7){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }
    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)






    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    // The label is truncated before "kg" is added, so 65.9 shows "65kg".
    defaultYAxis.W { value, _ -> value.toInt().toString() + "kg" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W { value, _ -> weekNames[value.toInt()] }

    if (bean != null) {
        Log.e("TAGGll", StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat().toString())
        // Builds the target line the same way as the history and month weight charts.
        // removeTrailingZeros runs three times on the same text: once for the log, once for the
        // value and once for the label.
        val leftLine = LimitLine(StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat(),"目标"+StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat())
        leftLine.u(0.5f)
        leftLine.i(8f)
        leftLine.h(Color.rgb(63, 134, 255))
        leftLine.t(Color.rgb(63, 134, 255))
        leftLine.k(15f, 15f, 0f)
        leftLine.s(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        line_chart.axisLeft.J()
        line_chart.axisLeft.k(leftLine)
    }


    line_chart.xAxis.N(0f)
    line_chart.xAxis.M(6f)
    line_chart.xAxis.T( 7, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    // A weight peak of 90 gives 99 for the second left-axis value, while the first stays 0
    // whatever the lowest weight is.
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)


    attachMarkerViewThird(mContext,line_chart,type)
    //更新
    line_chart.invalidate()
}

/**
 * 折线图 血压 年数据
 */
fun setBloodPressureYearChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type: Int
) {
    // Twelve monthly slots of blood pressure at x = i + 1, from 1 to 12, labelled with the month
    // number and 月. The series, colour bands, marker and left-axis values otherwise follow the
    // other pressure charts. bean is not read.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].systolicPressure>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].systolicPressure.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].diastolicPressure<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toFloat()
            }
        }

    }

    val systolicList = ArrayList<AxisData>()
    val diastolicList = ArrayList<AxisData>()
    val pulseList = ArrayList<AxisData>()


    // Exactly 12 records map onto months 1 to 12. Any other count is padded to twelve points, with
    // 0 for months that have no record or an empty indicator list.
    if (patientHealthData.size==12){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData((i + 1).toFloat(), 0f))
                diastolicList.add(
                    AxisData((i + 1).toFloat(),
                    0f))
                pulseList.add(
                    AxisData((i + 1).toFloat(),
                    0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].systolicPressure.toString()+"")
                systolicList.add(
                    AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                diastolicList.add(AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                pulseList.add((
                    AxisData((i + 1).toFloat(),
                    StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat())))
            }
        }
    }else{
        for (i in 0..11){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(
                        AxisData((i + 1).toFloat(),
                        0f))
                    diastolicList.add(AxisData((i + 1).toFloat(), 0f))
                    pulseList.add(AxisData((i + 1).toFloat(), 0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].systolicPressure)
                    systolicList.add(
                        AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].systolicPressure.toDouble()).toFloat()))
                    diastolicList.add(AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].diastolicPressure.toDouble()).toFloat()))
                    pulseList.add((
                        AxisData((i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].pulseRate.toDouble()).toFloat())))

                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(AxisData((i + 1).toFloat(), 0f))
                diastolicList.add(
                    AxisData((i + 1).toFloat(),
                    0f))
                pulseList.add(AxisData((i + 1).toFloat(), 0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())




    val systolicEntrys = ArrayList<Entry>();
    val diastolicEntrys = ArrayList<Entry>();
    val pulseEntrys = ArrayList<Entry>();
    // With any count other than 12, only the first patientHealthData.size points are plotted. For
    // example, 5 records plot months 1 to 5, and the 0 padding for months 6 to 12 is dropped.
    if (patientHealthData.size==12){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
        for (z in diastolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+diastolicList[z].xData)
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
        }
        for (z in pulseList.indices) {
            Log.e("TAGG", "xlist.indices:"+pulseList[z].xData)
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+diastolicList[z].xData)
            diastolicEntrys.add(Entry(diastolicList[z].xData, (diastolicList[z].yData)))
        }
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+pulseList[z].xData)
            pulseEntrys.add(Entry(pulseList[z].xData, (pulseList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)





    val diastolicDataSets = LineDataSet(diastolicEntrys, "")
    diastolicDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.B0(2f)
    diastolicDataSets.O(10f)
    diastolicDataSets.s0(
        mContext.getResources().getColor(R.color.home_color_transparent)
    )
    diastolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    diastolicDataSets.G0(6f)
    diastolicDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_00BF62))
    diastolicDataSets.F0(4f)
    diastolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)




    val pulseDataSets = LineDataSet(pulseEntrys, "")
    pulseDataSets.q0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.B0(2f)
    pulseDataSets.O(10f)
    pulseDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    pulseDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    pulseDataSets.G0(6f)
    pulseDataSets.E0(mContext.getResources().getColor(R.color.m_app_color_FF6363))
    pulseDataSets.F0(4f)
    pulseDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)



    val linedata = LineData(systolicDataSets, diastolicDataSets, pulseDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // x = 3 shows "3月". Fractional tick values are truncated, so 3.5 also shows "3月".
    defaultXAxis.W { value, _ -> value.toInt().toString() + "月" }
    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(12f)
    // The x axis is given 1 and 12, and T receives 12 with true, matching the twelve month values.
    line_chart.xAxis.T( 12, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)


    // In this chart the bands are set after the axes rather than right after g(), as in the week
    // and month pressure charts. In every case they are in place before invalidate().
    val set1bg: MutableList<ColorBand> = ArrayList()
    set1bg.add(
        ColorBand(
            0f,
            (90).toFloat(),
            mContext!!.getResources().getColor(R.color.m_app_color_1000BF62)
        )
    )
    set1bg.add(
        ColorBand(
            91f,
            maxValue * 1.1f,
            mContext.getResources().getColor(R.color.m_app_color_103F86FF)
        )
    )
    line_chart.setBgColor(set1bg)


    attachMarkerView(mContext,line_chart,type)
    //更新
    line_chart.invalidate()

}

/**
 * 折线图 血糖 年数据
 */
fun setBloodSugarYearChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type:Int
) {
    // Twelve monthly blood sugar values on one series at x = 1 to 12, labelled with 月. The left
    // axis is given 0 and 110% of the highest reading, and the marker comes from
    // attachMarkerViewSecond. bean is not read.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].bloodSugar.toFloat()
            }
        }

    }
    val systolicList = ArrayList<AxisData>()
    // Same padding rule as the other year charts: 12 records are taken as months 1 to 12, and any
    // other count is padded to twelve points with 0.
    if (patientHealthData.size==12){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(AxisData(
                    (i + 1).toFloat(),
                    0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].bloodSugar.toString()+"")
                systolicList.add(
                    AxisData(
                        (i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..11){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(
                        AxisData(
                            (i + 1).toFloat(),
                            0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].bloodSugar)
                    systolicList.add(
                        AxisData(
                            (i + 1).toFloat(),
                            StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].bloodSugar.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(
                    AxisData(
                        (i + 1).toFloat(),
                        0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    if (patientHealthData.size==12){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }else{
        // When the count is not 12, only the first patientHealthData.size points become entries,
        // and an empty list leaves the data set empty.
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)








    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    defaultYAxis.W { value, _ -> value.toInt().toString() + "" }

    val defaultXAxis = line_chart.xAxis
    // Month labels are the truncated x value plus 月, so they only read as months while the x
    // values stay between 1 and 12.
    defaultXAxis.W { value, _ -> value.toInt().toString() + "月" }
    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(12f)
    line_chart.xAxis.T( 12, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)



    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)

    attachMarkerViewSecond(mContext,line_chart,type)
    //更新
    line_chart.invalidate()

}

/**
 * 折线图 体重 年数据
 */
fun setWeightYearChart(
    mContext: Context, line_chart: MyLineChart,
    patientHealthData: List<ScopeHealthData>, bean: HealthGoalBean?,type:Int
) {
    // Twelve monthly weight values with the optional target line. Unlike the weekly and monthly
    // weight charts, the left labels pass through formatNumber before "kg", as in the weight
    // history, while the left axis still starts from 0.
    val indicators = ArrayList<HealthIndicatorVo>();
    var maxValue = 0f;
    var minValue = 0f;
    for (i in 0 until patientHealthData.size) {
        if (!patientHealthData[i].healthIndicatorVos.isEmpty()) {
            indicators.add(patientHealthData[i].healthIndicatorVos[0])

            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()>maxValue){
                maxValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (minValue==0f){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
            if (patientHealthData[i].healthIndicatorVos[0].weight.toFloat()<minValue){
                minValue = patientHealthData[i].healthIndicatorVos[0].weight.toFloat()
            }
        }

    }
    val systolicList = ArrayList<AxisData>()
    if (patientHealthData.size==12){
        for (i in 0 until patientHealthData.size) {
            if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                Log.e("TAGGpatientHealthData1", i.toString()+":"+"0")
                systolicList.add(
                    AxisData(
                        (i + 1).toFloat(),
                        0f))
            }else{
                Log.e("TAGGpatientHealthData2", patientHealthData[i].healthIndicatorVos[0].weight.toString()+"")
                systolicList.add(
                    AxisData(
                        (i + 1).toFloat(),
                        StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
            }
        }
    }else{
        for (i in 0..11){
            if (patientHealthData.size>i){
                if (patientHealthData[i].healthIndicatorVos.isEmpty()) {
                    Log.e("TAGGpatientHealthData3", i.toString()+":"+"0")
                    systolicList.add(
                        AxisData(
                            (i + 1).toFloat(),
                            0f))
                }else{
                    Log.e("TAGGpatientHealthData4", i.toString()+":"+patientHealthData[i].healthIndicatorVos[0].weight)
                    systolicList.add(
                        AxisData(
                            (i + 1).toFloat(),
                            StringUtils2.formatNumber(patientHealthData[i].healthIndicatorVos[0].weight.toDouble()).toFloat()))
                }

            }else{
                Log.e("TAGGpatientHealthData5", i.toString()+":"+"0")
                systolicList.add(
                    AxisData(
                        (i + 1).toFloat(),
                        0f))
            }

        }
    }

    Log.e("TAGGxlist", systolicList.toString())


    val systolicEntrys = ArrayList<Entry>();
    if (patientHealthData.size==12){
        for (z in systolicList.indices) {
            Log.e("TAGG", "xlist.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }else{
        for (z in 0 until patientHealthData.size) {
            Log.e("TAGG", "patientHealthData.indices:"+systolicList[z].xData)
            systolicEntrys.add(Entry(systolicList[z].xData, (systolicList[z].yData)))
        }
    }



    Log.e("TAGGlist", systolicEntrys.toString())


    val systolicDataSets = LineDataSet(systolicEntrys, "")
    systolicDataSets.q0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.B0(2f)
    systolicDataSets.O(10f)
    systolicDataSets.s0(mContext.getResources().getColor(R.color.home_color_transparent))
    systolicDataSets.D0(mContext.getResources().getColor(com.ixverel.wyblesdk.R.color.white))
    systolicDataSets.G0(6f)
    systolicDataSets.E0(mContext.getResources().getColor(R.color.home_health_data_detail_point_blue))
    systolicDataSets.F0(4f)
    systolicDataSets.H0(LineDataSet.Mode.HORIZONTAL_BEZIER)






    val linedata = LineData(systolicDataSets)
    line_chart.g()
    line_chart.setData(linedata)

    val defaultYAxis = line_chart.axisLeft
    // The tick value goes through formatNumber rather than being truncated, so fractional ticks
    // are not cut to whole kilograms.
    defaultYAxis.W { value, _ -> StringUtils2.formatNumber(value.toDouble()).toString() + "kg" }

    val defaultXAxis = line_chart.xAxis
    defaultXAxis.W { value, _ -> value.toInt().toString() + "月" }

    if (bean != null) {
        Log.e("TAGGll", StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat().toString())
        // Same target line as the other weight charts, added only when bean is non-null.
        val leftLine = LimitLine(StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat(),"目标"+StringUtils2.removeTrailingZeros(bean.weightNum.toString()).toFloat())
        leftLine.u(0.5f)
        leftLine.i(8f)
        leftLine.h(Color.rgb(63, 134, 255))
        leftLine.t(Color.rgb(63, 134, 255))
        leftLine.k(15f, 15f, 0f)
        leftLine.s(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
        line_chart.axisLeft.J()
        line_chart.axisLeft.k(leftLine)
    }

    line_chart.xAxis.N(1f)
    line_chart.xAxis.M(12f)
    line_chart.xAxis.T( 12, true)

    val defaultYAxisLeft = line_chart.axisLeft
    defaultYAxisLeft.j(10f)


    Log.e(("TAGGmaxmin"),maxValue.toString()+":"+minValue.toString())
    // A weight peak of 75 gives 82.5 for the second left-axis value, and minValue only reaches the
    // log.
    line_chart.axisLeft.N(0f)
    line_chart.axisLeft.M(maxValue * 1.1f)
    line_chart.axisLeft.T( 5, true)



    // The weight year chart uses KgMarkerView like the other weight charts, then invalidates so
    // the new data and axes are drawn.
    attachMarkerViewThird(mContext,line_chart,type)
    //更新
    line_chart.invalidate()

}
}
